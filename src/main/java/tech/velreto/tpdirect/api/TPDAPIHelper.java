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
     * Only Production selects the production hosts; every other server type, null included, uses
     * the sandbox ones. Confirm goes to the redirect host and get-prime to the API host.
     */
    public static String url(TPDServerType serverType, TPDAPI api) {
        boolean production = serverType == TPDServerType.Production;
        switch (api) {
            case ConfirmPiWallet:
                return (production ? TPDUrls.REDIRECT_PRODUCTION_URL : TPDUrls.REDIRECT_SANDBOX_URL)
                        + "/redirect/pi-wallet/mobile";
            case GetSamsungPayPrime:
            default:
                return (production ? TPDUrls.PRODUCTION_URL : TPDUrls.SANDBOX_URL)
                        + "/tpc/samsung-pay/get-prime-mobile";
        }
    }
}
