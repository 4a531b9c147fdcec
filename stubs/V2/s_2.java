// Stand-in for a library's debug logger.
package V2;

import android.util.Log;

public final class s_2 {
    private s_2() {
    }

    public static void a(String message) {
        Log.d("Triggers", message);
    }
}
