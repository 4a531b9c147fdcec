/*
 * Receives the Easy Wallet prime, called on the main thread.
 */
package tech.velreto.tpdirect.callback;

public interface TPDEasyWalletGetPrimeSuccessCallback {
    void onSuccess(String prime);
}
