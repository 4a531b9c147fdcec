// Stand-in for the activity library's fully-drawn executor: b is the action waiting to run.
package d;

public final class h_2 {
    public Runnable b;
}
