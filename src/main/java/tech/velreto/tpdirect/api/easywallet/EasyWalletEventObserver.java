/*
 * Receives Easy Wallet events through handleEvent and forwards each to the matching merchant
 * callback on the main thread. Confirm results and failures come from EasyWalletConfirmTask, and
 * get-prime outcomes come from EasyWalletGetPrimeTask and EasyWalletUtils. The callbacks are plain
 * fields shared by all events and are read when the posted Runnable runs, not when the event
 * arrives. A callback replaced in between therefore receives the event.
 */
package tech.velreto.tpdirect.api.easywallet;

import android.os.Handler;
import android.os.Looper;

import tech.velreto.tpdirect.callback.TPDEasyWalletGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDEasyWalletResultListener;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.utils.SDKLog;

/**
 * Process-wide singleton that turns bus events into merchant callbacks. Each setter replaces the
 * stored callbacks, so the most recent caller's callbacks receive every later event.
 */
public class EasyWalletEventObserver implements IEventObserverable {

    /**
     * Set only through setPrimeCallbacks and setTPDEasyWalletResultListener, and stored as given.
     */
    private TPDEasyWalletGetPrimeSuccessCallback primeSuccessCallback;
    private TPDGetPrimeFailureCallback primeFailureCallback;
    private TPDEasyWalletResultListener resultListener;
    private static final String TAG = "EasyWalletEventObserver";
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static EasyWalletEventObserver instance;

    /**
     * Posted for a failed get-prime. The reason is fixed at construction, and the message stays
     * null unless setMessage is called.
     */
    public static class EasyWalletGetPrimeFailureEvent {
        private final FAILURE_REASON reason;
        private String message;

        public enum FAILURE_REASON {
            NoNetwork,
            Unknown,
            GetPrimeFailed
        }

        public EasyWalletGetPrimeFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        /**
         * The accessors are static and take the event, and the observer reads both fields through
         * them.
         */
        public static FAILURE_REASON getReason(EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Carries the prime from a successful get-prime response to primeSuccessCallback.
     */
    public static class EasyWalletGetPrimeSuccessEvent {
        private final String prime;

        public EasyWalletGetPrimeSuccessEvent(String prime) {
            this.prime = prime;
        }

        public static String getPrime(EasyWalletEventObserver.EasyWalletGetPrimeSuccessEvent event) {
            return event.prime;
        }
    }

    /**
     * Posted for a failed confirm. Its reason decides which code onConfirmFailure hands the
     * listener.
     */
    public static class EasyWalletConfirmFailureEvent {
        private final FAILURE_REASON reason;
        private String message;

        public enum FAILURE_REASON {
            ConfirmEasyWalletFailure,
            Unknown
        }

        public EasyWalletConfirmFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(EasyWalletEventObserver.EasyWalletConfirmFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(EasyWalletEventObserver.EasyWalletConfirmFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * This text is what gets logged when a confirm failure arrives with no listener set.
         */
        @Override
        public String toString() {
            return "EasyWalletConfirmFailureEvent{" +
                    "reason=" + reason +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    private EasyWalletEventObserver() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static EasyWalletEventObserver getInstance() {
        if (instance == null) {
            synchronized (EasyWalletEventObserver.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new EasyWalletEventObserver();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleEvent(Object event) {
        // Every event is logged at error level before dispatch, including ones that match no
        // branch.
        SDKLog.e(TAG, "[handleEvent] event >>> " + event);

        // An event matching none of the types, such as another wallet's, is ignored after logging.
        if (event instanceof EasyWalletGetPrimeSuccessEvent) {
            // A final copy is needed so the anonymous Runnable can capture it.
            final EasyWalletGetPrimeSuccessEvent successEvent = (EasyWalletGetPrimeSuccessEvent) event;
            // Posting to the main looper makes the merchant callback run on the UI thread,
            // whatever thread delivered the event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The field is read here, on the main thread, so whichever callback is set at
                    // that moment gets the prime.
                    primeSuccessCallback.onSuccess(EasyWalletGetPrimeSuccessEvent.getPrime(successEvent));
                }
            });
        }

        // The checks are separate ifs, not else-if. Each shown event type is a distinct class, so
        // an event still takes only one branch.
        if (event instanceof TPDEasyWalletResult) {
            onResultEvent((TPDEasyWalletResult) event);
        }

        if (event instanceof EasyWalletGetPrimeFailureEvent) {
            onGetPrimeFailureEvent((EasyWalletGetPrimeFailureEvent) event);
        }

        if (event instanceof EasyWalletConfirmFailureEvent) {
            onConfirmFailureEvent((EasyWalletConfirmFailureEvent) event);
        }
    }

    private void onResultEvent(final TPDEasyWalletResult result) {
        // Without a listener the result is only logged and never delivered.
        if (resultListener == null) {
            SDKLog.e(TAG, "tpdEasyWalletResultListener is null!");
            SDKLog.e(TAG, result.toString());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    resultListener.onParseSuccess(result);
                }
            });
        }
    }

    private void onConfirmFailureEvent(final EasyWalletConfirmFailureEvent event) {
        // Reason and message are copied into finals before posting so the Runnable can capture
        // them.
        final EasyWalletConfirmFailureEvent.FAILURE_REASON reason = EasyWalletConfirmFailureEvent.getReason(event);
        final String message = EasyWalletConfirmFailureEvent.getMessage(event);
        if (resultListener == null) {
            SDKLog.e(TAG, "tpdEasyWalletResultListener is null!");
            SDKLog.e(TAG, event.toString());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onConfirmFailure(reason, message);
                }
            });
        }
    }

    /**
     * ConfirmEasyWalletFailure maps to 88035 with a fixed text, and the server message is dropped.
     * Unknown maps to -4 with the exception message.
     */
    private void onConfirmFailure(EasyWalletConfirmFailureEvent.FAILURE_REASON reason, String message) {
        // Both confirm reasons have a case, so each confirm failure that reaches here calls
        // onParseFail once.
        switch (reason) {
            case ConfirmEasyWalletFailure:
                resultListener.onParseFail(88035, "Invalid data for parsing Easy Wallet Result.");
                break;
            case Unknown:
                resultListener.onParseFail(-4, message);
                break;
        }
    }

    /**
     * Code mapping: Unknown and GetPrimeFailed give -4 with the event's message. NoNetwork gives
     * -3. primeFailureCallback must be set before any failure event is posted.
     */
    private void onGetPrimeFailureEvent(final EasyWalletGetPrimeFailureEvent event) {
        // Only the reason is captured up front. The message is read from the event when the
        // Runnable runs.
        final EasyWalletGetPrimeFailureEvent.FAILURE_REASON reason = EasyWalletGetPrimeFailureEvent.getReason(event);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // All three get-prime reasons have a case, so each failure event produces exactly
                // one onFailure call.
                switch (reason) {
                    case Unknown:
                    case GetPrimeFailed:
                        primeFailureCallback.onFailure(-4, EasyWalletGetPrimeFailureEvent.getMessage(event));
                        break;
                    case NoNetwork:
                        primeFailureCallback.onFailure(-3, "Internet Unavailable");
                        break;
                }
            }
        });
    }

    /**
     * Both callbacks are replaced together.
     */
    public void setPrimeCallbacks(TPDEasyWalletGetPrimeSuccessCallback primeSuccessCallback,
                                  TPDGetPrimeFailureCallback primeFailureCallback) {
        this.primeSuccessCallback = primeSuccessCallback;
        this.primeFailureCallback = primeFailureCallback;
    }

    /**
     * One listener serves both result and confirm-failure events. Passing null makes both of them
     * only log.
     */
    public void setTPDEasyWalletResultListener(TPDEasyWalletResultListener tpdEasyWalletResultListener) {
        this.resultListener = tpdEasyWalletResultListener;
    }
}
