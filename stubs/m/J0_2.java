// Stand-in for a library dispatcher (target, kind) that the default kind queues as a step.
package m;

public final class J0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public J0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The step belongs to its target's library; this stand-in does nothing more. */
    @Override
    public void run() {
    }
}
