package tappay

import I5.b_2
import tech.velreto.tpdirect.callback.TPDCardTokenFailureCallback
import tech.velreto.tpdirect.callback.TPDCardTokenSuccessCallback
import tech.velreto.tpdirect.callback.TPDEasyWalletGetPrimeSuccessCallback
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback
import tech.velreto.tpdirect.callback.TPDIpassMoneyGetPrimeSuccessCallback

/**
 * Answers one call from Dart with the outcome of a prime request. [kind] tells which callback this
 * is: 5/6 card token, 7/8 iPass Money, 9/10 Easy Wallet (success/failure).
 */
class TapPayResultCallback(private val result: b_2, val kind: Int) :
    TPDCardTokenSuccessCallback, TPDCardTokenFailureCallback,
    TPDIpassMoneyGetPrimeSuccessCallback, TPDEasyWalletGetPrimeSuccessCallback,
    TPDGetPrimeFailureCallback {

    override fun onSuccess(prime: String?) {
        result.a(prime)
    }

    /** The status goes as the error code, in text. */
    override fun onFailure(status: Int, reportMsg: String?) {
        result.c(status.toString(), reportMsg, null)
    }
}
