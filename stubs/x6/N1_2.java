// Stand-in for a library object whose e has an executor b that the default kind queues a step on.
package x6;

public final class N1_2 {
    public final Owner e;

    public N1_2(Owner owner) {
        this.e = owner;
    }

    public static final class Owner {
        public final Executor b;

        public Owner(Executor executor) {
            this.b = executor;
        }
    }

    public interface Executor {
        void a(Runnable step);
    }
}
