/*
 * Merchant-facing entry point for iPass Money. The constructor validates and stores the return URL
 * and binds to the shared observer and the default bus. getPrime registers the observer, installs
 * the callbacks, checks the network, and starts the prime request, and the outcome comes back
 * through the observer on the main thread. parseToIpassMoneyResult takes the URI the app is
 * reopened with, checks it, and starts the confirm request. Errors found before sending go
 * straight to the listener, and server outcomes arrive through the observer.
 */
package tech.velreto.tpdirect.api.ipassmoney;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.base.TPDBasePaymentType;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDIpassMoneyGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDIpassMoneyResultListener;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.TPDUtil;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class TPDIpassMoney extends TPDBasePaymentType {
    private static final String TAG = "TPDIpassMoney";
    private final String returnUrl;
    private final IpassMoneyEventObserver eventObserver;
    private TPDIpassMoneyResultListener resultListener;

    public TPDIpassMoney(Context context, String returnUrl) {
        super(context);
        // Throws before anything is saved, so an invalid URL leaves TPDSetup unchanged and no
        // instance is created.
        super.preCheckReturnUrl(returnUrl);
        super.saveUriToTPDSetup(context, returnUrl);
        this.returnUrl = returnUrl;
        this.eventObserver = IpassMoneyEventObserver.getInstance();
        super.setEventBus(EventBus.getDefault());
    }

    private boolean checkNetworkAvailable() {
        boolean isNetworkAvailable = TPDUtil.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            // The failure reaches the merchant only through the bus and the observer, as
            // onFailure(-3, "Internet Unavailable").
            postPrimeFailure(IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent.FAILURE_REASON.NoNetwork);
        }
        return isNetworkAvailable;
    }

    public void getPrime(TPDIpassMoneyGetPrimeSuccessCallback successCallback, TPDGetPrimeFailureCallback failureCallback) {
        // Order matters: the observer and callbacks must be in place before the network check,
        // because a failure there is delivered through the bus.
        super.ensureEventObserverIsRegistered(eventObserver);
        eventObserver.setPrimeCallbacks(successCallback, failureCallback);

        if (!checkNetworkAvailable()) return;

        String universalLinks = "";
        String appLaunchUri = "";
        if (returnUrl.toLowerCase().startsWith("http")) {
            universalLinks = returnUrl;
        } else {
            appLaunchUri = returnUrl;
        }
        IpassMoneyUtils.getPrime(context, universalLinks, appLaunchUri);
    }

    /**
     * Failures found here call the listener synchronously on the caller's thread. The confirm
     * response arrives later through the observer. Uses the context parameter, not the field.
     */
    public void parseToIpassMoneyResult(Context context, Uri uri, TPDIpassMoneyResultListener tpdIpassMoneyResultListener) {
        if (tpdIpassMoneyResultListener == null) {
            Log.e(TAG, "TPDIpassMoneyResultListener must be given.");
            return;
        }
        this.resultListener = tpdIpassMoneyResultListener;
        // Set on the shared observer so the confirm task's result and failure events reach this
        // listener.
        this.eventObserver.setTPDIpassMoneyResultListener(tpdIpassMoneyResultListener);

        if (IpassMoneyUtils.isUriInvalid(uri)) {
            notifyInvalidData();
            return;
        }

        boolean isNetworkAvailable = TPDUtil.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            resultListener.onParseFail(-3, "Internet Unavailable");
            return;
        }

        String appKey = TPDSetup.getInstance(context).getAppKey();
        // isUriInvalid has already ensured this parameter exists.
        String urlId = uri.getQueryParameter("url_id");
        try {
            IpassMoneyUtils.confirmIpassMoney(context, appKey, urlId);
        } catch (Exception e) {
            SDKLog.e(TAG, e.getMessage());
            // Any failure building or starting the confirm request is reported as 88034, and the
            // exception text only goes to the log.
            resultListener.onParseFail(88034, "Error occurs when sending request to confirm result.");
        }
    }

    private void notifyInvalidData() {
        // Uses the same code, 88033, as a rejected confirm response, but with its own text.
        resultListener.onParseFail(88033, "parameter error, Invalid data for parsing iPass Money Result.");
    }

    private void postPrimeFailure(IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent.FAILURE_REASON reason) {
        IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent event = new IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent(reason);
        // eventBus was set to the default bus in the constructor, so this does not rely on lazy
        // setup.
        eventBus.post(event);
    }

}
