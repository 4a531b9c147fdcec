/*
 * Sends both outcomes of parsing an Easy Wallet return to the one Dart method onEasyWalletResult;
 * the map built by plugin.buildStatusMap is what tells them apart.
 */
package easywallet

import app.channel.TapPayPlugin
import tech.velreto.tpdirect.api.easywallet.TPDEasyWalletResult
import tech.velreto.tpdirect.callback.TPDEasyWalletResultListener

/**
 * Hands the confirmed Easy Wallet outcome to Dart through the plugin's channel.
 */
class EasyWalletResultCallback(private val plugin: TapPayPlugin, val kind: Int) : TPDEasyWalletResultListener {

    override fun onParseSuccess(result: TPDEasyWalletResult) {
        plugin.channel.invokeMethod("onEasyWalletResult", plugin.buildStatusMap(result.status))
    }

    /**
     * Also reached synchronously from parseToEasyWalletResult, with 88035, -3 or 88036.
     */
    override fun onParseFail(status: Int, msg: String?) {
        plugin.channel.invokeMethod("onEasyWalletResult", plugin.buildStatusMap(status, msg))
    }
}
