/*
 * Process-wide singleton that receives iPass Money events from the bus and passes them to the
 * merchant's callbacks on the main thread. Get-prime tasks and TPDIpassMoney post prime success
 * and failure events. The confirm task posts a TPDIpassMoneyResult or a confirm failure. Callbacks
 * are installed through setPrimeCallbacks and setTPDIpassMoneyResultListener, and they must be in
 * place before the matching event is handled. Because the instance is shared, the most recent
 * setter call wins for every caller. Each failure reason is turned into a numeric code and a
 * message for the callback.
 */
package tech.velreto.tpdirect.api.ipassmoney;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDIpassMoneyGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDIpassMoneyResultListener;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.utils.SDKLog;

public class IpassMoneyEventObserver implements IEventObserverable {

    /**
     * Both prime callbacks are read without a null check inside main-thread runnables, so they
     * must be set before any prime event arrives.
     */
    private TPDIpassMoneyGetPrimeSuccessCallback primeSuccessCallback;
    private TPDGetPrimeFailureCallback primeFailureCallback;
    /**
     * When this is null, result and confirm-failure events are only logged and then dropped.
     */
    private TPDIpassMoneyResultListener resultListener;
    private static final String TAG = "IpassMoneyEventObserver";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static IpassMoneyEventObserver instance;

    /**
     * Posted when getting a prime fails. The reason is fixed at construction, and the message is
     * optional and stays null unless setMessage is called.
     */
    public static class IpassMoneyGetPrimeFailureEvent {
        private final FAILURE_REASON reason;
        private String message;

        public enum FAILURE_REASON {
            NoNetwork,
            NoIpassMoneyAPP,
            Unknown,
            GetPrimeFailed,
            Android_Version_Not_Support
        }

        public IpassMoneyGetPrimeFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Carries the prime and the whole response content object. The observer reads only the prime.
     */
    public static class IpassMoneyGetPrimeSuccessEvent {
        private final String prime;
        private JSONObject json;

        public IpassMoneyGetPrimeSuccessEvent(String prime, JSONObject json) {
            this.prime = prime;
            this.json = json;
        }

        public static String getPrime(IpassMoneyEventObserver.IpassMoneyGetPrimeSuccessEvent event) {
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
     * Posted by the confirm task when the response is rejected or cannot be parsed.
     */
    public static class IpassMoneyConfirmFailureEvent {
        private final FAILURE_REASON reason;
        private String message;

        public enum FAILURE_REASON {
            ConfirmIpassMoneyFailure,
            Unknown
        }

        public IpassMoneyConfirmFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // Written to the log when no result listener is set, so a dropped failure can still be
            // traced.
            return "IpassMoneyConfirmFailureEvent{" +
                    "reason=" + reason +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    private IpassMoneyEventObserver() {
    }

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from creating two observers.
     */
    public static IpassMoneyEventObserver getInstance() {
        if (instance == null) {
            synchronized (IpassMoneyEventObserver.class) {
                if (instance == null) {
                    instance = new IpassMoneyEventObserver();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleEvent(Object event) {
        SDKLog.e(TAG, "[handleEvent] event >>> " + event);

        if (event instanceof IpassMoneyGetPrimeSuccessEvent) {
            final IpassMoneyGetPrimeSuccessEvent successEvent = (IpassMoneyGetPrimeSuccessEvent) event;
            // Hops to the main looper so the merchant's success callback runs on the UI thread
            // whatever thread posted the event.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPrimeSuccess(successEvent);
                }
            });
        }

        if (event instanceof TPDIpassMoneyResult) {
            // onResultEvent does its own main-thread hop, and only when a listener is set.
            onResultEvent((TPDIpassMoneyResult) event);
        }

        if (event instanceof IpassMoneyGetPrimeFailureEvent) {
            onGetPrimeFailureEvent((IpassMoneyGetPrimeFailureEvent) event);
        }

        if (event instanceof IpassMoneyConfirmFailureEvent) {
            onConfirmFailureEvent((IpassMoneyConfirmFailureEvent) event);
        }
    }

    private void onPrimeSuccess(IpassMoneyGetPrimeSuccessEvent event) {
        String prime = IpassMoneyGetPrimeSuccessEvent.getPrime(event);
        // Only the prime string reaches the callback. The attached content JSON is not passed on.
        primeSuccessCallback.onSuccess(prime);
    }

    /**
     * Checks the listener at event time, not when the runnable runs.
     */
    public void onResultEvent(final TPDIpassMoneyResult result) {

        if (resultListener == null) {
            SDKLog.e(TAG, "tpdIpassMoneyResultListener is null!");
            SDKLog.e(TAG, result.toString());
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyParseSuccess(result);
                }
            });
        }
    }

    private void notifyParseSuccess(TPDIpassMoneyResult result) {
        resultListener.onParseSuccess(result);
    }

    private void onConfirmFailureEvent(final IpassMoneyConfirmFailureEvent event) {
        // Reason and message are read into finals here so the runnable can use them later.
        final IpassMoneyConfirmFailureEvent.FAILURE_REASON reason = IpassMoneyConfirmFailureEvent.getReason(event);
        final String message = IpassMoneyConfirmFailureEvent.getMessage(event);
        if (resultListener == null) {
            SDKLog.e(TAG, "tpdIpassMoneyResultListener is null!");
            SDKLog.e(TAG, event.toString());
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConfirmFailure(reason, message);
                }
            });
        }
    }

    private void onConfirmFailure(IpassMoneyConfirmFailureEvent.FAILURE_REASON reason, String message) {
        // ConfirmIpassMoneyFailure reports 88033 with fixed text and ignores the server message.
        // Unknown reports -4 with the JSON exception text.
        switch (reason) {
            case ConfirmIpassMoneyFailure:
                resultListener.onParseFail(88033, "Invalid data for parsing iPass Money Result.");
                break;
            case Unknown:
                resultListener.onParseFail(-4, message);
                break;
        }
    }

    /**
     * Unlike the confirm path, this does not check for a null callback before posting.
     */
    private void onGetPrimeFailureEvent(final IpassMoneyGetPrimeFailureEvent event) {
        final IpassMoneyGetPrimeFailureEvent.FAILURE_REASON reason = IpassMoneyGetPrimeFailureEvent.getReason(event);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (reason) {
                    // NoIpassMoneyAPP gives 88032. Unknown, GetPrimeFailed and
                    // Android_Version_Not_Support give -4 with the event's message, which is null
                    // if it was never set. NoNetwork gives -3. For example, TPDIpassMoney posts
                    // NoNetwork with no message, and the callback receives (-3, "Internet
                    // Unavailable").
                    case NoIpassMoneyAPP:
                        primeFailureCallback.onFailure(88032, "iPass Money is unavailable.");
                        break;
                    case Unknown:
                    case GetPrimeFailed:
                    case Android_Version_Not_Support:
                        String errMsg = IpassMoneyGetPrimeFailureEvent.getMessage(event);
                        primeFailureCallback.onFailure(-4, errMsg);
                        break;
                    case NoNetwork:
                        primeFailureCallback.onFailure(-3, "Internet Unavailable");
                        break;
                }
            }
        });
    }

    public void setPrimeCallbacks(TPDIpassMoneyGetPrimeSuccessCallback primeSuccessCallback,
                                  TPDGetPrimeFailureCallback primeFailureCallback) {
        // Replaces any callbacks set by an earlier getPrime call, on this or any other
        // TPDIpassMoney instance.
        this.primeSuccessCallback = primeSuccessCallback;
        this.primeFailureCallback = primeFailureCallback;
    }

    public void setTPDIpassMoneyResultListener(TPDIpassMoneyResultListener tpdIpassMoneyResultListener) {
        // Shared by every TPDIpassMoney, so the last listener given receives all later results.
        this.resultListener = tpdIpassMoneyResultListener;
    }
}
