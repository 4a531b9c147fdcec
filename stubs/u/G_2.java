// Stand-in for a library dispatcher (target, kind): kind 10 a step for an executor, kind 11 a reply to a callback.
package u;

import M4.v_2;

public final class G_2 implements Runnable, v_2.Reply {
    private final Object target;
    private final int kind;

    public G_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 10's step belongs to its owner's library; this stand-in does nothing more. */
    @Override
    public void run() {
    }

    /** Kind 11 hands the reply to its callback. */
    @Override
    public void a(Object reply) {
        if (kind == 11) ((v_2.Reply) target).a(reply);
    }
}
