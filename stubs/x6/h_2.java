// Stand-in for a library holder: d a job that kind 23 may end, c what it clears.
package x6;

public final class h_2 {
    public Job d;
    public Object c;

    /** A job with its state b; g() ends it. */
    public static class Job {
        public final Object b;
        public boolean ended;

        public Job(Object state) {
            this.b = state;
        }

        public void g() {
            ended = true;
        }
    }
}
