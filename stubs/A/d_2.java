// Stand-in for a library's posted step: kind 9 applies a K5.a_2's current name.
package A;

public final class d_2 implements Runnable {
    public final Object a;
    public final int b;

    public d_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
        if (b == 9) {
            ((K5.a_2) a).applyName();
        }
    }
}
