// Stand-in for a library callback that kind 24 of the dispatcher runs.
package x6;

public interface j1_2 {
    void e();
}
