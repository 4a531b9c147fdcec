// Stand-in for a library executor: p takes a step to run.
package v2;

public interface g {
    void p(Runnable step);
}
