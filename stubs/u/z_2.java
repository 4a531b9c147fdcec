// Stand-in for the camera library's scheduled reopen: b says it was cancelled, d is its state callback.
package u;

public final class z_2 {
    public boolean b;
    public final Object d;

    public z_2(Object stateCallback) {
        this.d = stateCallback;
    }
}
