package tech.velreto.tpdirect.callback;

/**
 * Receives the prime the server made for a card. TPDCard calls it on the main thread.
 */
public interface TPDCardTokenSuccessCallback {
    void onSuccess(String prime);
}
