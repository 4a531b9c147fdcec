// Stand-in for the activity library's fully-drawn reporter: c is the static access to its report step.
package d;

public abstract class j {
    public static void c(j reporter) {
        reporter.a();
    }

    /** The report step. */
    protected abstract void a();
}
