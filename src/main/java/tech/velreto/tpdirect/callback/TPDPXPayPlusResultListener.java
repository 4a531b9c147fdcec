package tech.velreto.tpdirect.callback;

import tech.velreto.tpdirect.api.pxpayplus.TPDPXPayPlusResult;

/**
 * Receives the outcome of confirming a payment from the link the wallet app sent the user back
 * with.
 */
public interface TPDPXPayPlusResultListener {
    void onParseSuccess(TPDPXPayPlusResult result);

    void onParseFail(int status, String msg);
}
