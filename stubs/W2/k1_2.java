// Stand-in for a library's main-thread runner: runs at once on the main thread, else posts to it.
package W2;

import android.os.Handler;
import android.os.Looper;

public final class k1_2 {
    private k1_2() {
    }

    public static void c(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
