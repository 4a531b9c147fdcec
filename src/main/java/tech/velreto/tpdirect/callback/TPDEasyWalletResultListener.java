/*
 * Receives the Easy Wallet confirm outcome on the main thread: a result, or 88035 or -4.
 */
package tech.velreto.tpdirect.callback;

import tech.velreto.tpdirect.api.easywallet.TPDEasyWalletResult;

public interface TPDEasyWalletResultListener {
    void onParseSuccess(TPDEasyWalletResult result);

    void onParseFail(int status, String msg);
}
