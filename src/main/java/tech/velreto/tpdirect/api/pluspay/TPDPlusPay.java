package tech.velreto.tpdirect.api.pluspay;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import tech.velreto.tpdirect.api.TPDServerType;
import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.base.TPDBasePaymentType;
import tech.velreto.tpdirect.api.pluspay.PlusPayEventObserver.PlusPayGetPrimeFailEvent;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDPlusPayGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDPlusPayResultListener;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.TPDUtil;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * This class enables merchant to do the following operations:
 * <br/>1. Create a new Plus Pay
 * <br/>2. Execute confirming a Plus Pay result.
 * <br/>3. Parse the Plus Pay result to TPDPlusPayResult.
 */
public class TPDPlusPay extends TPDBasePaymentType {

    private final static String TAG = TPDPlusPay.class.getSimpleName();

    private final PlusPayEventObserver eventObserver;
    private TPDPlusPayResultListener resultListener;

    private final String returnUrl;

    /**
     * returnUrl is fixed for the life of the instance. getPrime uses it to decide whether it is
     * sent as the universal link or as the launch URI.
     */
    public TPDPlusPay(Context context, String returnUrl) {
        super(context);
        preCheckReturnUrl(returnUrl);
        saveUriToTPDSetup(context, returnUrl);
        this.returnUrl = returnUrl;
        this.eventObserver = PlusPayEventObserver.getInstance();
        super.setEventBus(EventBus.getDefault());
    }

    /**
     * It will call <b>onSuccess()</b> once it get Prime from server, which is for checkout.
     * <br/> Or, it will trigger <b>onFailure()</b> of callback if something goes wrong
     *
     * @param createPlusPaySuccessCallback callback for Prime API
     * @param createPlusPayFailureCallback callback for Prime API
     */
    public void getPrime(TPDPlusPayGetPrimeSuccessCallback createPlusPaySuccessCallback,
                         TPDGetPrimeFailureCallback createPlusPayFailureCallback) {
        // The callbacks are set before the readiness checks, because the failures those checks
        // post are delivered to these callbacks.
        ensureEventObserverIsRegistered(this.eventObserver);
        this.eventObserver.setPrimeCallbacks(createPlusPaySuccessCallback, createPlusPayFailureCallback);
        if (!checkPlusPayReady()) return;

        // Build.VERSION.SDK is the API level as a string; it is parsed to compare against M (23).
        int androidVersion = Integer.parseInt(Build.VERSION.SDK);
        String httpsOrApplink = "";
        String fallbackUrl = "";
        if (returnUrl.toLowerCase().startsWith("http")) {
            if (androidVersion < Build.VERSION_CODES.M) {
                postPrimeFailure(PlusPayGetPrimeFailEvent.FAILURE_REASON.Android_Version_Not_Support);
                return;
            }
            httpsOrApplink = returnUrl;
        } else {
            fallbackUrl = returnUrl;
        }

        PlusPayUtils.getPrime(
                this.context,
                httpsOrApplink,
                fallbackUrl
        );
    }

    /**
     * Posted without a message, so -4 failures from this path reach the callback with a null
     * message.
     */
    private void postPrimeFailure(PlusPayEventObserver.PlusPayGetPrimeFailEvent.FAILURE_REASON reason) {
        PlusPayGetPrimeFailEvent plusPayGetPrimeFailEvent = new PlusPayGetPrimeFailEvent(reason);
        this.eventBus.post(plusPayGetPrimeFailEvent);
    }

    /**
     * Network is checked before app presence. The first failing check posts its reason and stops
     * the flow.
     */
    private boolean checkPlusPayReady() {
        if (!TPDUtil.isNetworkAvailable(this.context)) {
            postPrimeFailure(PlusPayGetPrimeFailEvent.FAILURE_REASON.NoNetwork);
            return false;
        }

        if (!isPlusPayAvailable(this.context)) {
            postPrimeFailure(PlusPayGetPrimeFailEvent.FAILURE_REASON.NoPlusPayAPP);
            return false;
        }

        return true;
    }

    /**
     * The "skip_pay_available" preference bypasses the package check. Otherwise Production needs
     * its package at version 434 or higher, and Sandbox needs a different package at version 2 or
     * higher.
     */
    public static boolean isPlusPayAvailable(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("tech.velreto.tpdirect", Context.MODE_PRIVATE);
        if (sharedPrefs.getBoolean("skip_pay_available", false))
            return true;

        SDKLog.d(TAG, "ServerType: " + TPDSetup.getServerType());
        String packageName = "grasea.familife";
        int minVersionCode = 434;
        if (TPDSetup.getServerType() == TPDServerType.Sandbox) {
            packageName = "tw.com.pluspay.vendor.uat";
            minVersionCode = 2;
        }

        return TPDUtil.isPackageSupported(
                context, packageName,
                minVersionCode
        );
    }


    /**
     * Parses the result of a Plus Pay payment from the given URI, confirms it with the server
     * and sends the result to the <b>TPDPlusPayResultListener</b>.
     * @param context      - The context.
     * @param uri          - The URI to parse.
     * @param tpdResultListener - The TPDPlusPayResultListener which is used to update the UI after getting the Plus Pay result.
     */
    public void parseToPlusPayResult(Context context, Uri uri, TPDPlusPayResultListener tpdResultListener) {
        // Without a listener nothing can be reported, so the call is only logged.
        if (tpdResultListener == null) {
            Log.e(TAG, "TPDPlusPayResultListener must be given.");
            return;
        }
        this.resultListener = tpdResultListener;
        this.eventObserver.setTPDPlusPayResultListener(this.resultListener);

        if (PlusPayUtils.isUriInvalid(uri)) {
            reportInvalidResult();
            return;
        }

        // This failure and the invalid-URI one call the listener directly on the calling thread,
        // not through the main-looper post.
        if (!TPDUtil.isNetworkAvailable(context)) {
            this.resultListener.onParseFail(
                    -3, "Internet Unavailable"
            );
            return;
        }

        String appKey = TPDSetup.getInstance(context).getAppKey();
        String urlId = uri.getQueryParameter("url_id");
        // Only an exception while starting the request yields 88028. Server-side outcomes arrive
        // later through the observer.
        try {
            PlusPayUtils.confirmPlusPay(context, appKey, urlId);
        } catch (Exception e) {
            SDKLog.e(TAG, e.getMessage());
            this.resultListener.onParseFail(
                    88028,
                    "Error occurs when sending request to confirm result."
            );
        }
    }

    private void reportInvalidResult() {
        this.resultListener.onParseFail(
                88027,
                "parameter error, Invalid data for parsing Plus Pay Result."
        );
    }
}
