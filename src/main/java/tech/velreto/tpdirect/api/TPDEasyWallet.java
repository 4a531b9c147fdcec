package tech.velreto.tpdirect.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import tech.velreto.tpdirect.api.base.TPDBasePaymentType;
import tech.velreto.tpdirect.api.easywallet.EasyWalletEventObserver;
import tech.velreto.tpdirect.api.easywallet.EasyWalletUtils;
import tech.velreto.tpdirect.callback.TPDEasyWalletGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDEasyWalletResultListener;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.TPDUtil;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * Entry point for Easy Wallet. Each instance is bound to one return URL, and it reports through
 * the shared EasyWalletEventObserver.
 */
public class TPDEasyWallet extends TPDBasePaymentType {
    private static final String TAG = "TPDEasyWallet";
    private static final String EASY_WALLET_PACKAGE = "com.easycard.wallet";
    private final String returnUrl;
    private final EasyWalletEventObserver eventObserver;
    private TPDEasyWalletResultListener resultListener;

    public TPDEasyWallet(Context context, String returnUrl) {
        super(context);
        // An invalid URL throws from the constructor, and nothing is stored.
        super.preCheckReturnUrl(returnUrl);
        super.saveUriToTPDSetup(context, returnUrl);
        this.returnUrl = returnUrl;
        this.eventObserver = EasyWalletEventObserver.getInstance();
        super.setEventBus(EventBus.getDefault());
    }

    /**
     * True when the Easy Wallet app is installed, whatever its version.
     */
    public static boolean isAvailable(Context context) {
        return TPDUtil.isPackageSupported(context, EASY_WALLET_PACKAGE, 0);
    }

    private boolean checkNetworkAvailable() {
        boolean isNetworkAvailable = TPDUtil.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            postPrimeFailure(EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent.FAILURE_REASON.NoNetwork);
        }
        return isNetworkAvailable;
    }

    public void getPrime(TPDEasyWalletGetPrimeSuccessCallback successCallback, TPDGetPrimeFailureCallback failureCallback) {
        // Registration and callbacks are set before the network check. The NoNetwork failure is
        // itself delivered through the observer.
        super.ensureEventObserverIsRegistered(eventObserver);
        eventObserver.setPrimeCallbacks(successCallback, failureCallback);

        if (!checkNetworkAvailable()) return;

        String universalLinks = "";
        String appLaunchUri = "";
        // URLs starting "http" (also "https", in any case) go as universal links; anything else
        // goes as an app launch URI.
        if (returnUrl.toLowerCase().startsWith("http")) {
            universalLinks = returnUrl;
        } else {
            appLaunchUri = returnUrl;
        }
        EasyWalletUtils.getPrime(context, universalLinks, appLaunchUri);
    }

    public void parseToEasyWalletResult(Context context, Uri uri, TPDEasyWalletResultListener tpdEasyWalletResultListener) {
        // With no listener there is nowhere to report, so the call only logs and does nothing.
        if (tpdEasyWalletResultListener == null) {
            Log.e(TAG, "TPDEasyWalletResultListener must be given.");
            return;
        }
        this.resultListener = tpdEasyWalletResultListener;
        // The listener is set on the observer before the checks, so the asynchronous confirm
        // outcome reaches it. As with the sibling wallets, the observer is on the bus only once
        // getPrime has run in this process.
        this.eventObserver.setTPDEasyWalletResultListener(tpdEasyWalletResultListener);

        // The checks below fail synchronously: 88035 for a bad URI, -3 for no network, 88036 when
        // the request can't be built. Other outcomes arrive later on the main thread.
        if (EasyWalletUtils.isUriInvalid(uri)) {
            resultListener.onParseFail(88035, "parameter error, Invalid data for parsing Easy Wallet Result.");
            return;
        }

        if (!TPDUtil.isNetworkAvailable(context)) {
            resultListener.onParseFail(-3, "Internet Unavailable");
            return;
        }

        String appKey = TPDSetup.getInstance(context).getAppKey();
        String urlId = uri.getQueryParameter("url_id");
        try {
            EasyWalletUtils.confirmEasyWallet(context, appKey, urlId);
        } catch (Exception e) {
            SDKLog.e(TAG, e.getMessage());
            resultListener.onParseFail(88036, "Error occurs when sending request to confirm result.");
        }
    }

    private void postPrimeFailure(EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent.FAILURE_REASON reason) {
        EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent event = new EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent(reason);
        eventBus.post(event);
    }
}
