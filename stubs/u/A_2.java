// Stand-in for the camera library's camera state callback: f is its camera, c() whether to resume actively.
package u;

import java.util.ArrayList;
import java.util.List;

public final class A_2 {
    public final Camera f;
    private final boolean activeResume;

    public A_2(Camera camera, boolean activeResume) {
        this.f = camera;
        this.activeResume = activeResume;
    }

    public boolean c() {
        return activeResume;
    }

    /** The camera: its state, and the open attempts made on it. */
    public static final class Camera {
        public y_2 e;
        public final List<String> attempts = new ArrayList<>();

        public Camera(y_2 state) {
            e = state;
        }

        /** Forced open. */
        public void J(boolean fromScheduledReopen) {
            attempts.add("force open " + fromScheduledReopen);
        }

        /** Plain open. */
        public void K(boolean fromScheduledReopen) {
            attempts.add("open " + fromScheduledReopen);
        }
    }
}
