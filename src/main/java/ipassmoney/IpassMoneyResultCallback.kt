/*
 * Sends both outcomes of parsing an iPass Money return to the one Dart method onIpassMoneyResult,
 * each as a map built by plugin.buildStatusMap.
 */
package ipassmoney

import app.channel.TapPayPlugin
import tech.velreto.tpdirect.api.ipassmoney.TPDIpassMoneyResult
import tech.velreto.tpdirect.callback.TPDIpassMoneyResultListener

/**
 * Hands the confirmed iPass Money outcome to Dart through the plugin's channel.
 */
class IpassMoneyResultCallback(private val plugin: TapPayPlugin, val kind: Int) : TPDIpassMoneyResultListener {

    override fun onParseSuccess(result: TPDIpassMoneyResult) {
        plugin.channel.invokeMethod("onIpassMoneyResult", plugin.buildStatusMap(result.status))
    }

    /**
     * Failure also puts the message in the map; success sends only the result's status.
     */
    override fun onParseFail(status: Int, msg: String?) {
        plugin.channel.invokeMethod("onIpassMoneyResult", plugin.buildStatusMap(status, msg))
    }
}
