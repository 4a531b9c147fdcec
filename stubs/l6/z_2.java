// Stand-in for the webview plugin's instance manager.
package l6;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public final class z_2 {
    /** Identifiers to weak references. */
    public final HashMap<Long, u6.b_2> c = new HashMap<>();
    /** Identifiers to the instances held strongly. */
    public final HashMap<Long, Object> d = new HashMap<>();
    /** Where finalized weak references arrive. */
    public final ReferenceQueue<Object> e = new ReferenceQueue<>();
    /** Weak references to identifiers. */
    public final HashMap<u6.b_2, Long> f = new HashMap<>();
    public final Handler g = new Handler(Looper.getMainLooper());
    /** Whether the finalization listener has stopped. */
    public boolean i;
    /** Milliseconds between clean-ups. */
    public final long j;
    /** The finalization listener. */
    public final Object k;
    /** The clean-up task. */
    public Runnable l;

    public z_2(Object finalizationListener, long cleanupIntervalMillis) {
        this.k = finalizationListener;
        this.j = cleanupIntervalMillis;
    }

    /** Releases the finalized instances now. */
    public void h() {
        l.run();
    }
}
