package tech.velreto.tpdirect.api;

/**
 * Full addresses of the APIs that are looked up by name rather than built by their callers.
 */
public class TPDAPIHelper {

    public enum TPDAPI {
        ConfirmPiWallet,
        GetSamsungPayPrime
    }

    /**
     * Only Production selects the production host; every other server type, null included, uses
     * the sandbox one. Only ConfirmPiWallet is looked up here: it goes to the redirect host.
     */
    public static String url(TPDServerType serverType, TPDAPI api) {
        return (serverType == TPDServerType.Production ? TPDUrls.REDIRECT_PRODUCTION_URL : TPDUrls.REDIRECT_SANDBOX_URL)
                + "/redirect/pi-wallet/mobile";
    }
}
