// Stand-in for a library object whose executor d takes kind 20's step.
package u2;

public final class h_2 {
    public final Object d;

    public h_2(Object executor) {
        this.d = executor;
    }
}
