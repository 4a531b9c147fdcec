package tech.velreto.tpdirect.callback;

/**
 * Receives the prime the server made for this wallet. Called on the main thread.
 */
public interface TPDPiWalletGetPrimeSuccessCallback {
    void onSuccess(String prime);
}
