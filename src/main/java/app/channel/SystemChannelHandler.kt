/*
 * Serves one of two channels, fixed by which public constructor is used: a Context builds the area
 * handler over the settings SharedPreferences, and a Window builds the security handler. Each
 * handler casts target back to the type its constructor stored, and the private constructor keeps
 * type and target paired.
 */
package app.channel

import I5.b_2
import android.content.Context
import android.content.SharedPreferences
import android.view.Window
import android.view.WindowManager
import g6.o_2

class SystemChannelHandler private constructor(
    private val type: Type,
    private val target: Any
) : ChannelHandler() {
    constructor(context: Context) : this(
        Type.AREA,
        context.getSharedPreferences("tw.com.youbike.plus.setting", Context.MODE_PRIVATE)
    )
    constructor(window: Window) : this(Type.SECURITY, window)

    override val channelName: String
        get() = when(type) {
            Type.AREA -> "tw.com.youbike.plus/area"
            else -> "tw.com.youbike.plus/security"
        }

    override fun handleCall(call: o_2, result: b_2) {
        when(type) {
            Type.AREA -> handleArea(call, result)
            Type.SECURITY -> handleSecurity(call, result)
        }
    }

    private fun handleArea(call: o_2, result: b_2) {
        val pref = (target as SharedPreferences)
        when(call.a) {
            "getChooseArea" -> result.a(pref.getString("mSelectCity", ""))
            "clearChooseArea" -> {
                // apply writes to disk in the background, but the in-memory value is already gone
                // when true is sent.
                pref.edit().remove("mSelectCity").apply()
                result.a(true)
            }
            else -> result.b()
        }
    }

    private fun handleSecurity(call: o_2, result: b_2) {
        val window = (target as Window)
        when(call.a) {
            "hideView" -> {
                // FLAG_SECURE stops the window's content from being captured in screenshots or
                // shown on non-secure displays.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                result.a(true)
            }
            "showView" -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                result.a(true)
            }
            else -> result.b()
        }
    }

    private enum class Type {
        AREA, SECURITY
    }
}
