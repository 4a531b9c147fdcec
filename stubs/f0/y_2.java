// Stand-in for a library callback that kind 8 of the dispatcher runs.
package f0;

public interface y_2 {
    void a();
}
