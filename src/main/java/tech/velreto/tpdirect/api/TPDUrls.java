package tech.velreto.tpdirect.api;

/**
 * Base addresses of the TapPay servers, with no path: callers add "/tpc/..." for get-prime and
 * "/redirect/..." for confirm. Each can be replaced through the system property of the same name,
 * for example to point the SDK at a local server.
 */
public class TPDUrls {

    public static final String PRODUCTION_URL =
            System.getProperty("tpdirect.production.url", "https://prod.tappaysdk.com");

    public static final String SANDBOX_URL =
            System.getProperty("tpdirect.sandbox.url", "https://sandbox.tappaysdk.com");

    public static final String REDIRECT_PRODUCTION_URL =
            System.getProperty("tpdirect.redirect.production.url", "https://prod.tappaysdk.com");

    public static final String REDIRECT_SANDBOX_URL =
            System.getProperty("tpdirect.redirect.sandbox.url", "https://sandbox.tappaysdk.com");

    private TPDUrls() {
    }
}
