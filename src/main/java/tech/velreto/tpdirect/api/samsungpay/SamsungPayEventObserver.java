/*
 * Turns Samsung Pay events from the event bus into the caller's callbacks, and drives the second
 * half of a payment: exchanging the Samsung Pay credentials for a prime. handleEvent schedules
 * each known event on the main looper through a SamsungPayEventTask, and the static dispatch
 * methods route it to the matching handler. A transaction success parses the credentials, keeps
 * the last four card digits and starts the prime request, whose outcome comes back as a prime
 * success or failure event. Both prime outcomes unregister the observer from the default EventBus.
 * last4Digits is the state carried from the transaction step to the prime step.
 */
package tech.velreto.tpdirect.api.samsungpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDAPIHelper;
import tech.velreto.tpdirect.api.TPDServerType;
import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.TPDUrls;
import tech.velreto.tpdirect.api.pluspay.SamsungPayEventTask;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayGetPrimeResultListener.SamsungPayGetPrimeFailureEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayGetPrimeResultListener.SamsungPayGetPrimeSuccessEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayStatusListener.SamsungPayStatusEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayTransactionResultCallback.TransactionFailureEvent;
import tech.velreto.tpdirect.api.samsungpay.SamsungPayTransactionResultCallback.TransactionSuccessEvent;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDSamsungPayGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDSamsungPayStatusListener;
import tech.velreto.tpdirect.callback.dto.TPDCardDto;
import tech.velreto.tpdirect.callback.dto.TPDCardInfoDto;
import tech.velreto.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;
import tech.velreto.tpdirect.model.GetSamsungPayPrimeTask;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.utils.SamsungPayErrorCodeUtil;
import tech.velreto.tpdirect.utils.TPDUtil;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class SamsungPayEventObserver implements IEventObserverable {

    private final Context context;

    /**
     * Must be set before a status event arrives, because onSamsungPayStatusUpdate calls it
     * directly.
     */
    private TPDSamsungPayStatusListener statusListener;
    /**
     * Either prime callback may be null, and the handlers check before calling them.
     */
    private TPDSamsungPayGetPrimeSuccessCallback primeSuccessCallback;
    private TPDGetPrimeFailureCallback primeFailureCallback;
    /**
     * Filled from the credentials in onTransactionSuccess and read in onGetPrimeSuccess to build
     * the card dto. It holds whatever the latest transaction success stored.
     */
    private String last4Digits;

    public SamsungPayEventObserver(Context context) {
        this.context = context;
    }

    @Override
    public void handleEvent(Object eventObject) {
        // These are separate checks. Each one posts a new task to the main looper, with a code
        // fixed per event type, and an object of none of these types is ignored.
        if (eventObject instanceof SamsungPayStatusEvent) {
            new Handler(Looper.getMainLooper())
                    .post(new SamsungPayEventTask(4, SamsungPayEventObserver.this,
                            eventObject));
        }
        if (eventObject instanceof TransactionFailureEvent) {
            new Handler(Looper.getMainLooper())
                    .post(new SamsungPayEventTask(5, SamsungPayEventObserver.this,
                            eventObject));
        }
        if (eventObject instanceof TransactionSuccessEvent) {
            new Handler(Looper.getMainLooper())
                    .post(new SamsungPayEventTask(6, SamsungPayEventObserver.this,
                            eventObject));
        }
        if (eventObject instanceof SamsungPayGetPrimeFailureEvent) {
            new Handler(Looper.getMainLooper())
                    .post(new SamsungPayEventTask(7, SamsungPayEventObserver.this,
                            eventObject));
        }
        if (eventObject instanceof SamsungPayGetPrimeSuccessEvent) {
            new Handler(Looper.getMainLooper())
                    .post(new SamsungPayEventTask(8, SamsungPayEventObserver.this,
                            eventObject));
        }
    }

    /**
     * Failures are reported through the same listener as server results, so every outcome is
     * posted as a prime event. Without a network connection it fails at once with -3 and sends
     * nothing.
     */
    private void requestGetPrime(
            Context context,
            int appId,
            String appKey,
            String samsungPayResp,
            String samsungMerchantId,
            SamsungPayGetPrimeResultListener resultListener) {
        TPDAPIHelper.TPDAPI apiType = TPDAPIHelper.TPDAPI.GetSamsungPayPrime;
        // Check internet
        if (!TPDUtil.isNetworkAvailable(context)) {
            resultListener.onTaskFailed(-3, "Internet Unavailable", apiType);
            return;
        }
        // The endpoint depends on the configured server type, and the application id sent is the
        // app's package name.
        TPDServerType serverType = TPDSetup.getServerType();
        String url = getPrimeUrl(serverType);
        String applicationId = context.getPackageName();

        // Any exception while starting the task is reported as 88004 "Parameter Wrong Format".
        try {
            GetSamsungPayPrimeTask.start(
                    context,
                    url,
                    appId,
                    appKey,
                    applicationId,
                    samsungPayResp,
                    samsungMerchantId,
                    resultListener, apiType);
        } catch (Exception e) {
            if (resultListener != null) {
                resultListener.onTaskFailed(88004, "Parameter Wrong Format", apiType);
            }
        }
    }

    /**
     * Forwards the readiness flag and the error text unchanged.
     */
    public void onSamsungPayStatusUpdate(SamsungPayStatusEvent event) {
        statusListener.onReadyToPayChecked(event.getIsReadyToPay(), event.getError());
    }

    /**
     * Requests a prime with the credentials of a successful Samsung Pay payment
     */
    public void onTransactionSuccess(TransactionSuccessEvent event) {
        // A fresh listener per transaction, which posts the prime result to the default EventBus.
        SamsungPayGetPrimeResultListener resultListener = new SamsungPayGetPrimeResultListener();


        try {
            String samsungPayResp = event.getCredentials();
            // The credentials must be a JSON object with a payment_last4_fpan field. Otherwise the
            // catch reports 88004, which is posted as a prime failure event just like a server
            // error.
            JSONObject credentials = new JSONObject(samsungPayResp);
            last4Digits = credentials.getString("payment_last4_fpan");
            // The app id and key come from the TPDSetup instance for this context. The merchant id
            // is the one the transaction callback carried.
            int appId = TPDSetup.getInstance(context).getAppID();
            String appKey = TPDSetup.getInstance(context).getAppKey();
            String samsungMerchantId = event.getMerchantId();
            requestGetPrime(context, appId, appKey,
                    samsungPayResp, samsungMerchantId, resultListener);
        } catch (JSONException e) {
            resultListener.onTaskFailed(88004, "Parameter Wrong Format", TPDAPIHelper.TPDAPI.GetSamsungPayPrime);
        }
    }

    public void onTransactionFailure(TransactionFailureEvent event) {
        // Nothing is reported when no failure callback is set. A user cancel maps to 88012, and
        // any other code maps to 88011. For example, code -7 yields a message starting "Samsung
        // Pay Error. Error Code:-7, msg:" followed by the looked-up name.
        int errorCode = event.getErrorCode();
        if (primeFailureCallback != null) {
            String errorMsg;
            int status;

            if (errorCode == SpaySdk.ERROR_USER_CANCELED) {
                status = 88012;
                errorMsg = "Samsung Pay canceled by user.";
            } else {
                status = 88011;
                errorMsg = "Samsung Pay Error. Error Code:" + errorCode + ", msg:" +
                        SamsungPayErrorCodeUtil.getInstance().getErrorCodeName(errorCode);
            }
            primeFailureCallback.onFailure(status, errorMsg);
        }
    }

    /**
     * The failure is passed on as it came, whether from the network check, a format error or the
     * server. The observer then leaves the EventBus even when no callback is set.
     */
    public void onGetPrimeFailure(SamsungPayGetPrimeFailureEvent event) {
        if (primeFailureCallback != null) {
            primeFailureCallback.onFailure(event.getStatus(), event.getErrorMsg());
        }
        EventBus.getDefault().unregister(this);
    }

    public void onGetPrimeSuccess(SamsungPayGetPrimeSuccessEvent event) {
        JSONObject response = event.getJsonResponse();
        try {
            // prime and card_info are required, and a missing one throws so the caller gets -4
            // "Unknown Error". merchant_reference_info is optional because optJSONObject gives
            // null when it is absent.
            String prime = response.getString("prime");
            TPDCardInfoDto cardInfo = TPDCardInfoDto.valueOf(response.getJSONObject("card_info"));
            TPDMerchantReferenceInfoDto merchantRefInfo = TPDMerchantReferenceInfoDto.valueOf(response.optJSONObject("merchant_reference_info"));
            // Uses the digits saved from the transaction credentials.
            TPDCardDto cardDto = TPDCardDto.getInstance(last4Digits);
            if (primeSuccessCallback != null) {
                primeSuccessCallback.onSuccess(prime, cardInfo, merchantRefInfo, cardDto);
            }
        } catch (JSONException e) {
            if (primeFailureCallback != null) {
                primeFailureCallback.onFailure(-4, "Unknown Error");
            }
        } finally {
            // Runs on both the success and the JSON error path, so one prime result ends this
            // observer's subscription.
            EventBus.getDefault().unregister(this);
        }
    }

    private String getPrimeUrl(TPDServerType serverType) {
        String url = "";
        // Sandbox uses the sandbox base of TPDUrls. Every other server type, including null, uses
        // the production base.
        if (serverType == TPDServerType.Sandbox) {
            url = TPDUrls.SANDBOX_URL + "/tpc";
        } else {
            url = TPDUrls.PRODUCTION_URL + "/tpc";
        }
        // For example, Sandbox yields SANDBOX_URL followed by "/tpc/samsung-pay/get-prime-mobile".
        return url + "/samsung-pay/get-prime-mobile";
    }

    /**
     * Each invoke method casts the event back to its type. They are private and are reached only
     * through the static dispatch methods below.
     */
    private void invokeGetPrimeSuccess(Object eventObject) {
        onGetPrimeSuccess((SamsungPayGetPrimeSuccessEvent) eventObject);
    }

    private void invokeGetPrimeFailure(Object eventObject) {
        onGetPrimeFailure((SamsungPayGetPrimeFailureEvent) eventObject);
    }

    private void invokeTransactionSuccess(Object eventObject) {
        onTransactionSuccess((TransactionSuccessEvent) eventObject);
    }

    private void invokeTransactionFailure(Object eventObject) {
        onTransactionFailure((TransactionFailureEvent) eventObject);
    }

    private void invokeStatusUpdate(Object eventObject) {
        onSamsungPayStatusUpdate((SamsungPayStatusEvent) eventObject);
    }


    public void setSamsungPayStatusListener(TPDSamsungPayStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setPrimeCallbacks(TPDSamsungPayGetPrimeSuccessCallback primeSuccessCallback, TPDGetPrimeFailureCallback primeFailureCallback) {
        this.primeSuccessCallback = primeSuccessCallback;
        this.primeFailureCallback = primeFailureCallback;
    }


    /**
     * These static entry points take a typed event, so the cast in each invoke method always
     * matches. They let code outside the class run the private handlers on a given observer.
     */
    public static void dispatchGetPrimeSuccess(SamsungPayEventObserver observer, SamsungPayGetPrimeSuccessEvent event) {
        observer.invokeGetPrimeSuccess(event);
    }

    public static void dispatchGetPrimeFailure(SamsungPayEventObserver observer, SamsungPayGetPrimeFailureEvent event) {
        observer.invokeGetPrimeFailure(event);
    }

    public static void dispatchTransactionSuccess(SamsungPayEventObserver observer, TransactionSuccessEvent event) {
        observer.invokeTransactionSuccess(event);
    }

    public static void dispatchTransactionFailure(SamsungPayEventObserver observer, TransactionFailureEvent event) {
        observer.invokeTransactionFailure(event);
    }

    public static void dispatchStatusUpdate(SamsungPayEventObserver observer, SamsungPayStatusEvent event) {
        observer.invokeStatusUpdate(event);
    }



}
