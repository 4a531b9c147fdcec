package tech.velreto.tpdirect.callback;

import tech.velreto.tpdirect.api.pluspay.TPDPlusPayResult;

/**
 * Receives the outcome of confirming a payment from the link the wallet app sent the user back
 * with.
 */
public interface TPDPlusPayResultListener {
    void onParseSuccess(TPDPlusPayResult result);

    void onParseFail(int status, String msg);
}
