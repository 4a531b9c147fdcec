// Stand-in for a camera library object whose i is run by kind 16 of the dispatcher.
package u;

public final class O_2 {
    public final Step i;

    public O_2(Step step) {
        this.i = step;
    }

    public interface Step {
        void c();
    }
}
