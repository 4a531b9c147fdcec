/*
 * Receives prime and confirm events and hands them to the merchant's callbacks and listener on the
 * Android main thread. A single lazily created instance holds the prime success and failure
 * callbacks and the result listener, so the most recent setter call wins for every caller.
 * handleEvent routes each event by its type. Failure reasons are mapped to numeric codes here:
 * prime failures go to the prime failure callback, and confirm failures go to the result
 * listener's onParseFail. The nested event classes are the payloads that the HTTP tasks and
 * TPDPXPayPlus post to the EventBus.
 */
package tech.velreto.tpdirect.api.pxpayplus;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDPXPayPlusGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDPXPayPlusResultListener;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.utils.SDKLog;

public class PXPayPlusEventObserver implements IEventObserverable {

    private static final String TAG = PXPayPlusEventObserver.class.getSimpleName();

    /**
     * The shared instance is created on the first getInstance call and is never replaced
     * afterwards.
     */
    private static PXPayPlusEventObserver instance;

    private TPDPXPayPlusGetPrimeSuccessCallback primeSuccessCallback;
    private TPDGetPrimeFailureCallback primeFailureCallback;
    private TPDPXPayPlusResultListener resultListener;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static PXPayPlusEventObserver getInstance() {
        if (instance == null) {
            synchronized (PXPayPlusEventObserver.class) {
                if (instance == null) {
                    instance = new PXPayPlusEventObserver();
                }
            }
        }

        return instance;
    }

    private PXPayPlusEventObserver() {
    }

    /**
     * The four checks are independent ifs on unrelated classes, so an event matches at most one
     * branch, and objects of any other type are ignored.
     */
    @Override
    public void handleEvent(Object event) {
        SDKLog.e(TAG, "[handleEvent] event >>> " + event);

        // The success path posts to the main looper without checking primeSuccessCallback first;
        // delivery then reads the prime through deliverPrimeSuccess.
        if (event instanceof PXPayPlusGetPrimeSuccessEvent) {
            new Handler(Looper.getMainLooper())
                    .post(() -> dispatchPrimeSuccess(this, (PXPayPlusGetPrimeSuccessEvent) event));
        }

        if (event instanceof TPDPXPayPlusResult) {
            handleResult((TPDPXPayPlusResult) event);
        }

        if (event instanceof PXPayPlusGetPrimeFailureEvent) {
            handlePrimeFailure((PXPayPlusGetPrimeFailureEvent) event);
        }

        if (event instanceof PXPayPlusConfirmFailureEvent) {
            handleConfirmFailure((PXPayPlusConfirmFailureEvent) event);
        }
    }

    /**
     * These overwrite whatever callbacks an earlier getPrime call stored, because the fields live
     * on the shared singleton.
     */
    public void setPrimeCallbacks(TPDPXPayPlusGetPrimeSuccessCallback primeSuccessCallback,
                                  TPDGetPrimeFailureCallback primeFailureCallback) {
        this.primeSuccessCallback = primeSuccessCallback;
        this.primeFailureCallback = primeFailureCallback;
    }

    public void setTPDPXPayPlusResultListener(TPDPXPayPlusResultListener resultListener) {
        this.resultListener = resultListener;
    }

    // handle Get Prime Fail
    private void handlePrimeFailure(final PXPayPlusGetPrimeFailureEvent primeFailureEvent) {
        final PXPayPlusGetPrimeFailureEvent.FAILURE_REASON reason
                = PXPayPlusGetPrimeFailureEvent.getReason(primeFailureEvent);

        // The reason and the event are read on the posting thread, and the callback is invoked
        // later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String message = "";
                // Unknown, Android_Version_Not_Support and GetPrimeFailed all report -4 with the
                // event's own message; the other two reasons use fixed texts. For example, the
                // NoNetwork event that TPDPXPayPlus posts has no message set, and it becomes -3
                // "Internet Unavailable".
                switch (reason) {
                    case Unknown:
                    case Android_Version_Not_Support:
                    case GetPrimeFailed:
                        message = PXPayPlusGetPrimeFailureEvent.getMessage(primeFailureEvent);
                        primeFailureCallback.onFailure(-4,
                                message);
                        break;
                    case NoNetwork:
                        primeFailureCallback.onFailure(-3,
                                "Internet Unavailable");
                        break;
                    case NoPXPayPlusAPP:
                        primeFailureCallback.onFailure(88029,
                                "PX Pay Plus is unavailable");
                        break;
                }
            }
        });
    }

    // handle Confirm Fail
    private void handleConfirmFailure(final PXPayPlusConfirmFailureEvent confirmFailureEvent) {
        final PXPayPlusConfirmFailureEvent.FAILURE_REASON reason
                = PXPayPlusConfirmFailureEvent.getReason(confirmFailureEvent);
        final String message = PXPayPlusConfirmFailureEvent.getMessage(confirmFailureEvent);

        // Without a listener the failure is only logged and dropped, so nothing is posted to the
        // main thread.
        if (this.resultListener == null) {
            SDKLog.e(TAG, "tpdPXPayPlusResultListener is null!");
            SDKLog.e(TAG, confirmFailureEvent.toString());
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> dispatchFailure(this, reason, message));
    }

    // handle Result
    public void handleResult(final TPDPXPayPlusResult result) {

        // A missing listener means the result is only logged through TPDPXPayPlusResult.toString
        // and never delivered.
        if (this.resultListener == null) {
            SDKLog.e(TAG, "tpdPXPayPlusResultListener is null!");
            SDKLog.e(TAG, result.toString());
            return;

        }

        new Handler(Looper.getMainLooper()).post(() -> dispatchResult(this, result));
    }


    // methods called from the posted tasks

    private void notifyParseSuccess(final TPDPXPayPlusResult result) {
        this.resultListener.onParseSuccess(result);
    }

    /**
     * This goes through reportParseFailure, which holds the reason-to-code mapping for confirm
     * failures.
     */
    private void notifyParseFailure(final PXPayPlusConfirmFailureEvent.FAILURE_REASON reason, final String message) {
        reportParseFailure(reason, message);
    }

    private void deliverPrimeSuccess(final PXPayPlusGetPrimeSuccessEvent event) {

        String prime = PXPayPlusGetPrimeSuccessEvent.getPrime(event);

        this.primeSuccessCallback.onSuccess(prime);
    }


    // static class for event bus

    public static class PXPayPlusGetPrimeSuccessEvent {
        private final String prime;
        private JSONObject json;

        public PXPayPlusGetPrimeSuccessEvent(String prime, JSONObject json) {
            this.prime = prime;
            this.json = json;
        }

        public static String getPrime(PXPayPlusGetPrimeSuccessEvent event) {
            return event.prime;
        }

        public JSONObject getJson() {
            return json;
        }

        public void setJson(JSONObject json) {
            this.json = json;
        }
    }

    /**
     * Posted for prime failures from the network check, from the HTTP task, or from request
     * building; the message is optional and stays null unless setMessage is called.
     */
    public static class PXPayPlusGetPrimeFailureEvent {

        public enum FAILURE_REASON {
            NoNetwork, NoPXPayPlusAPP, Unknown, GetPrimeFailed, Android_Version_Not_Support
        }

        private final FAILURE_REASON reason;
        private String message;

        public PXPayPlusGetPrimeFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(PXPayPlusGetPrimeFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(PXPayPlusGetPrimeFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * Posted by PXPayPlusConfirmTask; the message is either the server's message or the text of a
     * JSON parse exception.
     */
    public static class PXPayPlusConfirmFailureEvent {

        public enum FAILURE_REASON {
            ConfirmPXPayPlusFailure, Unknown
        }

        private final FAILURE_REASON reason;
        private String message;

        public PXPayPlusConfirmFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(PXPayPlusConfirmFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(PXPayPlusConfirmFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "PXPayPlusConfirmFailureEvent{" +
                    "reason=" + reason +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    // handle Get Success
    public static void dispatchPrimeSuccess(PXPayPlusEventObserver observer, PXPayPlusGetPrimeSuccessEvent event) {
        observer.deliverPrimeSuccess(event);
    }

    public static void dispatchResult(PXPayPlusEventObserver observer, TPDPXPayPlusResult result) {
        observer.notifyParseSuccess(result);
    }

    /**
     * Unknown passes the stored message through with code -4. ConfirmPXPayPlusFailure ignores the
     * stored server message and always reports 88030 with a fixed text.
     */
    private void reportParseFailure(PXPayPlusConfirmFailureEvent.FAILURE_REASON reason, String message) {
        switch (reason) {
            case Unknown:
                this.resultListener.onParseFail(-4, message);
                break;
            case ConfirmPXPayPlusFailure:
                this.resultListener.onParseFail(88030,
                        "Invalid data for parsing PX Pay Plus Result.");
                break;
        }
    }

    public static void dispatchFailure(PXPayPlusEventObserver observer,
                                        PXPayPlusConfirmFailureEvent.FAILURE_REASON reason, String message) {
        observer.notifyParseFailure(reason, message);
    }

    public static TPDGetPrimeFailureCallback getFailureCallback(PXPayPlusEventObserver observer) {
        return observer.primeFailureCallback;
    }
}
