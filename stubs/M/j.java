// Stand-in for a library callback that kind 17 of the dispatcher runs.
package M;

public interface j {
    void b();
}
