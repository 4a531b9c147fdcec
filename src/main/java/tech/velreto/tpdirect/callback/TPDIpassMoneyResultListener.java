package tech.velreto.tpdirect.callback;

import tech.velreto.tpdirect.api.ipassmoney.TPDIpassMoneyResult;

/**
 * Receives the outcome of confirming a payment from the link the wallet app sent the user back
 * with.
 */
public interface TPDIpassMoneyResultListener {
    void onParseSuccess(TPDIpassMoneyResult result);

    void onParseFail(int status, String msg);
}
