/*
 * Gets the payment SDK, CryptoStore and the object store ready before Flutter starts, then gives
 * each channel handler a method channel on the engine. Afterwards it forwards each new intent to
 * every handler and records, on each touch, whether the window was covered.
 */
package tw.com.youbike.plus

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import app.channel.ChannelHandler
import app.channel.MultiChannelHandler
import app.channel.SystemChannelHandler
import app.channel.TapPayPlugin
import g6.r_2
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import storage.CryptoStore
import storage.ObjectBoxHolder
import tech.velreto.tpdirect.api.TPDServerType
import tech.velreto.tpdirect.api.TPDSetup

/** The start: sets up what the channels read, then joins every channel handler to the engine. */
class MainActivity : FlutterActivity() {
    /**
     * Kept for the activity's life, so onNewIntent reaches the same handlers that
     * configureFlutterEngine wired up.
     */
    private val handlers = ArrayList<ChannelHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        TPDSetup.initInstance(
            applicationContext,
            resources.getInteger(R.integer.tappay_app_id),
            getString(R.string.tappay_app_key),
            TPDServerType.valueOf(getString(R.string.tappay_server_type))
        )
        CryptoStore.instance = CryptoStore(applicationContext)
        ObjectBoxHolder.open()
        // Called last because FlutterActivity.onCreate attaches the engine and calls
        // configureFlutterEngine, so the handlers are only made once everything above is ready.
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        handlers += listOf(
            TapPayPlugin(this),
            MultiChannelHandler(0),
            MultiChannelHandler(1),
            MultiChannelHandler(2),
            SystemChannelHandler(this),
            SystemChannelHandler(window)
        )
        for (handler in handlers) {
            handler.channel = r_2(flutterEngine.messenger, handler.channelName)
            handler.channel.setMethodCallHandler { call, result -> handler.handleCall(call, result) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handlers.forEach { it.onNewIntent(intent) }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val obscured = MotionEvent.FLAG_WINDOW_IS_OBSCURED or MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED
        // Follows the last touch only: with FLAG_WINDOW_IS_OBSCURED set, flags and obscured is not
        // 0, so true; a next touch with flags 0 sets it back to false.
        MultiChannelHandler.overlayDetected = event.flags and obscured != 0
        return super.dispatchTouchEvent(event)
    }
}
