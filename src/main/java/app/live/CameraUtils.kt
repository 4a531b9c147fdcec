package app.live

import android.os.Handler
import android.os.Looper
import B.t_2
import H.d_2

object CameraUtils {

    /**
     * Collects the camera id of [primary], followed by that of [secondary] if given,
     * together with the compatibility id of [primary].
     */
    @JvmStatic
    fun buildCameraInfo(primary: d_2, secondary: d_2?): t_2 {
        // The primary id always comes first in the list, and the second entry is present only when
        // secondary is given.
        val concurrentIds = if (secondary != null) listOf(primary.a.g(), secondary.a.g()) else listOf(primary.a.g())
        return t_2(concurrentIds, primary.c.L)
    }

    /** Asynchronous handler on the main looper, created lazily on first use. */
    @JvmField
    @Volatile
    var mainHandler: Handler? = null

    @JvmStatic
    fun getMainHandler(): Handler {
        // The fast path reads the volatile field without locking. The synchronized block checks
        // again, so only one handler is ever stored.
        mainHandler?.let { return it }
        return synchronized(CameraUtils::class.java) {
            mainHandler ?: Handler.createAsync(Looper.getMainLooper()).also { mainHandler = it }
        }
    }
}
