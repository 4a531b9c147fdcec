// Stand-in for the camera library's logger.
package M2;

import android.util.Log;

public final class a_2 {
    /** A warning. */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
