package tech.velreto.tpdirect.callback;

/**
 * Receives why a card could not be turned into a prime. TPDCard calls it on the main thread.
 */
public interface TPDCardTokenFailureCallback {
    void onFailure(int status, String reportMsg);
}
