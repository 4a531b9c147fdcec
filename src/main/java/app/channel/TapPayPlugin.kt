/*
 * Exposes card validation, card tokenization and two wallet payment flows over a named method
 * channel: handleCall switches on call.a, reads string or int arguments, and replies through
 * result. The init call must come before redirect or createThirdPartyPayPrime, because those read
 * the lateinit ipassMoney and easyWallet fields directly. Returning deep links reach onNewIntent,
 * which routes each link by its URI path suffix to the matching wallet's result parser.
 */
package app.channel

import I5.b_2
import easywallet.EasyWalletResultCallback
import g6.o_2
import ipassmoney.IpassMoneyResultCallback
import tappay.TapPayResultCallback

import android.content.Context
import android.content.Intent

import tech.velreto.tpdirect.api.TPDCard
import tech.velreto.tpdirect.api.TPDEasyWallet
import tech.velreto.tpdirect.api.ipassmoney.TPDIpassMoney

class TapPayPlugin(context: Context) : ChannelHandler() {
    /**
     * Holds the application context rather than the one passed in, so the plugin keeps no
     * reference to an activity.
     */
    val context: Context = context.applicationContext

    lateinit var easyWallet: TPDEasyWallet
    lateinit var ipassMoney: TPDIpassMoney

    fun buildStatusMap(status: Int, errorMsg: String? = null) =
        HashMap<String, Any>().apply {
            put("status", status)
            if (errorMsg != null) put("errorMsg", errorMsg)
        }

    override val channelName = "tw.com.youbike.plus/tap_pay"
    override fun onNewIntent(intent: Intent) {
        // Intents without a data URI are ignored; a null path becomes empty, which matches neither
        // suffix and falls to the else branch.
        val uri = intent.data ?: return
        val uriPath = uri.path.orEmpty()
        when {
            uriPath.endsWith("/ipassmoney") -> {
                // A link can arrive before init has set the field; this check drops it instead of
                // throwing UninitializedPropertyAccessException.
                if (::ipassMoney.isInitialized) {
                    ipassMoney.parseToIpassMoneyResult(
                        context,
                        uri,
                        IpassMoneyResultCallback(this, 28),
                    )
                }
            }
            uriPath.endsWith("/easy-wallet") -> {
                if (::easyWallet.isInitialized) {
                    easyWallet.parseToEasyWalletResult(
                        context,
                        uri,
                        EasyWalletResultCallback(this, 1),
                    )
                }
            }
            else -> Unit
        }
    }

    override fun handleCall(call: o_2, result: b_2) {
        when (call.a) {
            "hasIPassMoney" -> {
                // Becomes false only if both the release and beta package lookups throw, so either
                // package being installed reports true.
                var installed = true
                try {
                    context.packageManager.getPackageInfo("com.ipass.ipassmoney", 0)
                } catch (e: Exception) {
                    try {
                        context.packageManager.getPackageInfo("com.ipass.ipassmoney.beta", 0)
                    } catch (e: Exception) {
                        installed = false
                    }
                }
                result.a(installed)
            }
            "hasEasyWallet" -> {
                result.a(TPDEasyWallet.isAvailable(context))
            }
            "validate" -> {
                val validation = TPDCard.validate(
                    StringBuffer(call.a<String>("cardNumber").orEmpty()),
                    StringBuffer(call.a<String>("month").orEmpty()),
                    StringBuffer(call.a<String>("year").orEmpty()),
                    StringBuffer(call.a<String>("ccv").orEmpty())
                )
                val validatedMap = hashMapOf(
                    "isCardNumberValid" to validation.isCardNumberValid,
                    "isCCVValid" to validation.isCCVValid,
                    "isExpiryDateValid" to validation.isExpiryDateValid
                )
                result.a(validatedMap)
            }
            "init" -> {
                // requireNotNull throws if a link argument is missing. If iPassMoneyLink is
                // missing, neither field is set; if only easyWalletLink is missing, ipassMoney is
                // already set.
                ipassMoney = TPDIpassMoney(context, requireNotNull(call.a<String>("iPassMoneyLink")))
                easyWallet = TPDEasyWallet(context, requireNotNull(call.a<String>("easyWalletLink")))
                result.a(true)
            }
            "redirect" -> {
                val paymentUrl = call.a<String>("paymentUrl").orEmpty()
                // A type of 1 selects ipassMoney and 2 selects easyWallet. Any other or missing
                // type returns early through result.b, so result.a(true) is not sent.
                when (call.a<Int>("type")) {
                    PAYMENT_IPASS -> ipassMoney.redirectWithUrl(paymentUrl)
                    PAYMENT_EASY_WALLET -> easyWallet.redirectWithUrl(paymentUrl)
                    else -> return result.b()
                }
                result.a(true)
            }
            "createToken" -> {
                val cardNumber = StringBuffer(call.a<String>("cardNumber").orEmpty())
                val month = StringBuffer(call.a<String>("month").orEmpty())
                val year = StringBuffer(call.a<String>("year").orEmpty())
                val ccv = StringBuffer(call.a<String>("ccv").orEmpty())

                // The reply comes later from whichever callback fires, since both hold result;
                // this branch itself returns without replying.
                TPDCard(context, cardNumber, month, year, ccv)
                    .onSuccessCallback(TapPayResultCallback(result, 5))
                    .onFailureCallback(TapPayResultCallback(result, 6))
                    .createToken("UNKNOWN")
            }
            "createThirdPartyPayPrime" -> {
                when (call.a<Int>("type")) {
                    PAYMENT_IPASS -> ipassMoney.getPrime(TapPayResultCallback(result, 7), TapPayResultCallback(result, 8))
                    PAYMENT_EASY_WALLET -> easyWallet.getPrime(TapPayResultCallback(result, 9), TapPayResultCallback(result, 10))
                    else -> return result.b()
                }
            }
            else -> result.b()
        }
    }

    companion object {
        const val PAYMENT_IPASS = 1
        const val PAYMENT_EASY_WALLET = 2
    }
}
