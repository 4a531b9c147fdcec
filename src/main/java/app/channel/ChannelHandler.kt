/*
 * Base for handlers that each name one channel and answer its calls; onNewIntent does nothing
 * unless overridden.
 */
package app.channel

import I5.b_2
import android.content.Intent
import g6.o_2
import g6.r_2

abstract class ChannelHandler {
    lateinit var channel: r_2

    abstract val channelName: String
    abstract fun handleCall(call: o_2, result: b_2)

    open fun onNewIntent(intent: Intent) {}
}
