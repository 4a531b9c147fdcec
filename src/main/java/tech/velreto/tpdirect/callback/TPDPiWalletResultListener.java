package tech.velreto.tpdirect.callback;

import tech.velreto.tpdirect.api.TPDPiWalletResult;

/**
 * Receives the outcome of confirming a payment from the link the wallet app sent the user back
 * with.
 */
public interface TPDPiWalletResultListener {
    void onParseSuccess(TPDPiWalletResult result);

    void onParseFail(int status, String msg);
}
