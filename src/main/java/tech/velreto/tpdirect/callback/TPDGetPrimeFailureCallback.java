package tech.velreto.tpdirect.callback;

/**
 * Receives why a wallet's get-prime failed: -3 without network, -4 with the server's or the
 * parser's message, or the wallet's own code when its app is unavailable. Called on the main
 * thread.
 */
public interface TPDGetPrimeFailureCallback {
    void onFailure(int status, String reportMsg);
}
