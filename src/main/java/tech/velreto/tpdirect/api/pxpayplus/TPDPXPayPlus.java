/*
 * Entry point for the wallet payment on Android: it fetches a prime and then parses the URI the
 * app is reopened with into a payment result. getPrime stores the callbacks on the shared
 * PXPayPlusEventObserver, checks the network, and lets PXPayPlusUtils start the request; the
 * outcome comes back asynchronously through EventBus events. parseToPXPayPlusResult validates the
 * return URI and starts the confirm request; some errors are reported to the listener at once on
 * the calling thread, while server outcomes arrive later on the main thread through the observer.
 */
package tech.velreto.tpdirect.api.pxpayplus;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.base.TPDBasePaymentType;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDPXPayPlusGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDPXPayPlusResultListener;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.TPDUtil;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class TPDPXPayPlus
        extends TPDBasePaymentType {
    private static final String TAG = TPDPXPayPlus.class.getSimpleName();

    private final PXPayPlusEventObserver eventObserver;

    private TPDPXPayPlusResultListener resultListener;
    private final String returnUrl;

    /**
     * The return URL is checked and saved through the base class before it is stored here, and it
     * later decides which merchant return field getPrime fills.
     */
    public TPDPXPayPlus(Context context, String returnUrl) {
        super(context);
        super.preCheckReturnUrl(returnUrl);
        super.saveUriToTPDSetup(context, returnUrl);

        this.returnUrl = returnUrl;
        this.eventObserver = PXPayPlusEventObserver.getInstance();

        super.setEventBus(EventBus.getDefault());
    }

    public void getPrime(TPDPXPayPlusGetPrimeSuccessCallback primeSuccessCallback,
                         TPDGetPrimeFailureCallback primeFailureCallback) {
        // The callbacks are stored before the network check, so the NoNetwork event posted by
        // checkNetworkAvailable already has a failure callback to reach.
        ensureEventObserverIsRegistered(this.eventObserver);

        this.eventObserver.setPrimeCallbacks(primeSuccessCallback, primeFailureCallback);

        if (!checkNetworkAvailable()) return;
        String universalLinks = "";
        String appLaunchUri = "";
        // The check is case-insensitive and matches any string beginning with http, including
        // https. Such URLs go as universal links, and anything else, such as a custom-scheme URI,
        // goes as the app launch URI.
        if (returnUrl.toLowerCase()
                .startsWith("http")) {
            universalLinks = returnUrl;
        } else {
            appLaunchUri = returnUrl;
        }

        PXPayPlusUtils.getPrime(this.context,universalLinks,appLaunchUri);
    }

    /**
     * On failure this posts a NoNetwork event with no message, which the observer maps to -3
     * "Internet Unavailable".
     */
    private boolean checkNetworkAvailable() {
        if (!TPDUtil.isNetworkAvailable(context)) {
            postPrimeFailure(PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent.FAILURE_REASON.NoNetwork);
            return false;
        }

        return true;
    }

    // post failure event

    private void postPrimeFailure(PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent.FAILURE_REASON reason) {
        PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent getPrimeFailureEvent = new PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent(reason);
        eventBus.post(getPrimeFailureEvent);
    }

    /**
     * A null listener is only logged, because there would be nowhere to report errors.
     */
    public void parseToPXPayPlusResult(Context context, Uri uri,
                                       TPDPXPayPlusResultListener tpdPXPayPlusResultListener) {
        if (tpdPXPayPlusResultListener == null) {
            Log.e(TAG, "TPDPXPayPlusResultListener must be given.");
            return;
        }

        // The observer gets the listener before validation, so the asynchronous confirm outcome
        // can reach it later.
        this.resultListener = tpdPXPayPlusResultListener;
        this.eventObserver.setTPDPXPayPlusResultListener(tpdPXPayPlusResultListener);

        // The invalid-URI, no-network and request-building errors are reported synchronously on
        // the caller's thread with codes 88030, -3 and 88031.
        if (PXPayPlusUtils.isUriInvalid(uri)) {
            reportParseError();
            return;
        }

        if (!TPDUtil.isNetworkAvailable(context)) {
            this.resultListener.onParseFail(-3, "Internet Unavailable");
            return;
        }

        final String appKey = TPDSetup.getInstance(context).getAppKey();

        final String action = uri.getQueryParameter("action");

        final String urlId = uri.getQueryParameter("url_id");


        try {
            PXPayPlusUtils.confirmPXPayPlus(context, appKey, action, urlId);
        } catch (Exception e) {
            SDKLog.e(TAG, e.getMessage());
            this.resultListener.onParseFail(88031, "Error occurs when sending request to confirm result.");
        }
    }


    // report error to listener

    private void reportParseError() {
        resultListener.onParseFail(88030,
                "parameter error, Invalid data for parsing PX Pay Plus Result.");
    }
}
