/*
 * Holds a single instance that receives Plus Pay event objects in handleEvent and forwards them to
 * merchant callbacks on the Android main thread. Get-prime success and failure events go to the
 * two callbacks stored by setPrimeCallbacks. Result and confirm-failure events go to the listener
 * stored by setTPDPlusPayResultListener. Those callbacks are fields shared by every user of the
 * single instance, so each setter call replaces what an earlier caller stored. The prime callbacks
 * must be set before a prime event is handled, while result-side events are logged and dropped
 * when no listener is set.
 */
package tech.velreto.tpdirect.api.pluspay;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDPlusPayGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDPlusPayResultListener;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.utils.SDKLog;

public class PlusPayEventObserver implements IEventObserverable {

    private static final String TAG = PlusPayEventObserver.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every caller, together with the callback fields
     * below.
     */
    private static PlusPayEventObserver instance;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists. The inner
     * test stops two threads that both saw null from each building their own instance.
     */
    public static PlusPayEventObserver getInstance() {
        if (instance == null) {
            synchronized (PlusPayEventObserver.class) {
                if (instance == null) {
                    instance = new PlusPayEventObserver();
                }
            }
        }
        return instance;
    }

    private PlusPayEventObserver() {
        super();
    }

    /**
     * The prime callbacks are called inside posted runnables without a null check, so they must
     * already be set when a prime event is handled.
     */
    private TPDGetPrimeFailureCallback primeFailureCallback;
    private TPDPlusPayGetPrimeSuccessCallback primeSuccessCallback;
    private TPDPlusPayResultListener resultListener;


    /**
     * Both callbacks are replaced together on the shared instance. A second getPrime request
     * therefore redirects the outcome of the first to the newer callbacks.
     */
    public void setPrimeCallbacks(TPDPlusPayGetPrimeSuccessCallback createPlusPaySuccessCallback, TPDGetPrimeFailureCallback createPlusPayFailureCallback) {
        this.primeSuccessCallback = createPlusPaySuccessCallback;
        this.primeFailureCallback = createPlusPayFailureCallback;
    }

    public void setTPDPlusPayResultListener(TPDPlusPayResultListener tpdAllWinPayResultListener) {
        this.resultListener = tpdAllWinPayResultListener;
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof PlusPayGetPrimeSuccessEvent) {
            new Handler(Looper.getMainLooper())
                    .post(() -> notifyPrimeSuccess((PlusPayGetPrimeSuccessEvent) event));
        }
        if (event instanceof TPDPlusPayResult) {
            handleResult((TPDPlusPayResult) event);
        }
        if (event instanceof PlusPayGetPrimeFailEvent) {
            handlePrimeFail((PlusPayGetPrimeFailEvent) event);
        }
        if (event instanceof PlusPayConfirmFailureEvent) {
            handleConfirmFailure((PlusPayConfirmFailureEvent) event);
        }
    }

    /**
     * Runs on the main thread. The callback field is read at that moment, so it is the one most
     * recently stored by setPrimeCallbacks.
     */
    private void notifyPrimeSuccess(PlusPayGetPrimeSuccessEvent event) {
        String prime = PlusPayGetPrimeSuccessEvent.getPrime(event);
        primeSuccessCallback.onSuccess(prime);
    }

    /**
     * The reason is read before posting. The message is read inside the runnable, only for the
     * cases that need it.
     */
    private void handlePrimeFail(PlusPayGetPrimeFailEvent event) {
        final PlusPayGetPrimeFailEvent.FAILURE_REASON reason = PlusPayGetPrimeFailEvent.getReason(event);
        new Handler(Looper.getMainLooper())
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                String message;

                                // NoNetwork maps to -3 and NoPlusPayAPP to 88026, each with fixed
                                // text. The remaining three reasons map to -4 with the event's own
                                // message. TPDPlusPay.postPrimeFailure sets no message, so
                                // Android_Version_Not_Support arrives as -4 with a null message.
                                switch (reason) {
                                    case NoNetwork:
                                        primeFailureCallback.onFailure(
                                                -3,
                                                "Internet Unavailable"
                                        );
                                        break;
                                    case NoPlusPayAPP:
                                        primeFailureCallback.onFailure(
                                                88026,
                                                "Plus Pay is unavailable"
                                        );
                                        break;
                                    // 取得 prime 失敗、Android 版本不支援 https applink、未知的錯誤
                                    case Android_Version_Not_Support:
                                    case GetPrimeFailed:
                                    case Unknown:
                                        message = PlusPayGetPrimeFailEvent.getMessage(event);
                                        primeFailureCallback.onFailure(
                                                -4,
                                                message
                                        );
                                        break;
                                    // All five enum values are listed above, so this branch only
                                    // matters if a reason is added. In that case no callback fires
                                    // at all.
                                    default:
                                        break;
                                }

                            }
                        }
                );
    }

    private void notifyResultSuccess(TPDPlusPayResult tpdPlusPayResult) {
        resultListener.onParseSuccess(tpdPlusPayResult);
    }

    /**
     * Public, so it can also be called directly. With no listener set, the result is only written
     * to the log and never delivered.
     */
    public void handleResult(TPDPlusPayResult tpdPlusPayResult) {
        if (this.resultListener == null) {
            SDKLog.e(TAG, "tpdAllWinPayResultListener is null!");
            SDKLog.e(TAG, tpdPlusPayResult.toString());
        } else {
            // The null check happens now, but notifyResultSuccess reads the field again when the
            // runnable runs.
            new Handler(Looper.getMainLooper())
                    .post(() -> notifyResultSuccess(tpdPlusPayResult));
        }
    }

    private void handleConfirmFailure(PlusPayConfirmFailureEvent plusPayConfirmFailureEvent) {

        // Reason and message are taken out of the event before posting, so the lambda carries
        // plain values.
        PlusPayConfirmFailureEvent.FAILURE_REASON failureReason = PlusPayConfirmFailureEvent.getReason(plusPayConfirmFailureEvent);
        String message = PlusPayConfirmFailureEvent.getMessage(plusPayConfirmFailureEvent);

        if (this.resultListener == null) {
            SDKLog.e(TAG, "tpdAllWinPayResultListener is null!");
            SDKLog.e(TAG, plusPayConfirmFailureEvent.toString());
        } else {
            new Handler(Looper.getMainLooper()).post(() -> dispatchConfirmFailure(failureReason, message));
        }
    }

    private void dispatchConfirmFailure(PlusPayConfirmFailureEvent.FAILURE_REASON reason, String failMessage) {
        notifyConfirmFailure(reason, failMessage);
    }

    /**
     * Unknown passes the event's message on with code -4. ConfirmPlusPayFailure discards that
     * message and reports code 88027 with fixed text.
     */
    private void notifyConfirmFailure(final PlusPayConfirmFailureEvent.FAILURE_REASON reason, final String message) {
        switch (reason) {
            case Unknown:
                this.resultListener.onParseFail(
                        -4, message);
                break;
            case ConfirmPlusPayFailure:
                // 驗證沒有通過
                this.resultListener.onParseFail(
                        88027,
                        "Invalid data for parsing Plus Pay Result."
                );
                break;
            //基本上應該不太會出現其它 case
            default:
                break;
        }
    }


    /**
     * Carries the prime and the whole content object from the get-prime response. The prime is
     * fixed at construction, while the JSON can be replaced.
     */
    public static class PlusPayGetPrimeSuccessEvent {
        private JSONObject json;
        private final String prime;

        public PlusPayGetPrimeSuccessEvent(String prime, JSONObject json) {
            this.prime = prime;
            this.json = json;
        }

        public static String getPrime(PlusPayGetPrimeSuccessEvent event) {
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
     * The reason is fixed at construction. The message stays null unless setMessage is called
     * before the event is handled.
     */
    public static class PlusPayConfirmFailureEvent {

        public enum FAILURE_REASON {
            ConfirmPlusPayFailure,
            Unknown,
        }

        private String message;
        private final FAILURE_REASON reason;

        public PlusPayConfirmFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(PlusPayConfirmFailureEvent plusPayConfirmFailureEvent) {
            return plusPayConfirmFailureEvent.reason;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static String getMessage(PlusPayConfirmFailureEvent plusPayConfirmFailureEvent) {
            return plusPayConfirmFailureEvent.message;
        }

        /**
         * Written to the log by handleConfirmFailure when no result listener is set.
         */
        @Override
        public String toString() {
            return "PlusPayConfirmFailureEvent{" +
                    "reason=" + reason +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * The reason is fixed at construction. The message is optional, and PlusPayGetPrimeTask sets
     * it from the server or from the exception.
     */
    public static class PlusPayGetPrimeFailEvent {

        public enum FAILURE_REASON {
            NoNetwork,
            NoPlusPayAPP,
            Unknown,
            GetPrimeFailed,
            Android_Version_Not_Support,
        }

        private final FAILURE_REASON reason;
        private String message;

        public PlusPayGetPrimeFailEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(PlusPayGetPrimeFailEvent plusPayGetPrimeFailEvent) {
            return plusPayGetPrimeFailEvent.reason;
        }

        public static String getMessage(PlusPayGetPrimeFailEvent plusPayGetPrimeFailEvent) {
            return plusPayGetPrimeFailEvent.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
