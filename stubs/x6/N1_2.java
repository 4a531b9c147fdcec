// Stand-in for a library object whose e has an executor b that the default kind queues a step on.
package x6;

public final class N1_2 {
    public final Owner e;

    public N1_2(Owner e) {
        this.e = e;
    }

    public static final class Owner {
        public final Executor b;

        public Owner(Executor b) {
            this.b = b;
        }
    }

    public interface Executor {
        void a(Runnable step);
    }
}
