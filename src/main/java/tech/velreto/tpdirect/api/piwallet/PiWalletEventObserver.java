/*
 * Singleton that receives PI Wallet events and delivers them to the callbacks the app registered,
 * always on the Android main thread. handleEvent checks the type of each event. Get-prime success
 * and failure events go to the pair set by setPrimeCallbacks. Parse results and confirm failures
 * go to the listener set by setTPDPiWalletResultListener. All callbacks live in plain fields of
 * the one shared instance, so each setter replaces the earlier value, and callbacks must be set
 * before a matching event arrives. The nested event classes carry the prime, reason or message
 * from the tasks that post them.
 */
package tech.velreto.tpdirect.api.piwallet;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDPiWalletResult;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDPiWalletGetPrimeSuccessCallback;
import tech.velreto.tpdirect.callback.TPDPiWalletResultListener;
import tech.velreto.tpdirect.model.IEventObserverable;
import tech.velreto.tpdirect.utils.SDKLog;

public class PiWalletEventObserver implements IEventObserverable{
    private TPDPiWalletGetPrimeSuccessCallback primeSuccessCallback;
    private TPDGetPrimeFailureCallback failureCallback;
    private TPDPiWalletResultListener resultListener;

    /**
     * Created on the first getInstance call. The second null check inside the class lock keeps two
     * racing first callers from each creating an instance.
     */
    private static PiWalletEventObserver instance;

    /**
     * Private, so getInstance is the only way to obtain the observer.
     */
    private PiWalletEventObserver(){}

    public static PiWalletEventObserver getInstance(){
        if(instance == null) {
            synchronized (PiWalletEventObserver.class) {
                if(instance == null) {
                    instance = new PiWalletEventObserver();
                }
            }
        }
        return instance;
    }

    /**
     * Events of any type not checked below are ignored.
     */
    @Override
    public void handleEvent(Object event) {
        // if is event of  get prime success event
        if(event instanceof PiWalletGetPrimeSuccessEvent){
            // A new main-looper Handler is made for each event, so the success callback runs on
            // the UI thread whatever thread posted the event.
            Handler handler = new Handler(Looper.getMainLooper());
            PiWalletGetPrimeSuccessEvent successEvent = (PiWalletGetPrimeSuccessEvent) event;
            handler.post(() -> onGetPrimeSuccess(successEvent));


        }
        // if is parse result event
        if(event instanceof TPDPiWalletResult){
            // No Handler is made here because postParseResult does its own null check and
            // main-thread post.
            postParseResult((TPDPiWalletResult) event);
        }

        if(event instanceof PiWalletGetPrimeFailEvent){
            onGetPrimeFail((PiWalletGetPrimeFailEvent) event);
        }

        // if is pi wallet confirm result event
        if(event instanceof PiWalletConfirmFailureEvent){
            onConfirmFailure((PiWalletConfirmFailureEvent) event);
        }

    }


    /**
     * the get prime succeed event, notify the callback with prime
     */
    private void onGetPrimeSuccess(PiWalletGetPrimeSuccessEvent event){
        String prime = PiWalletGetPrimeSuccessEvent.getPrime(event);
        // primeSuccessCallback must already have been set through setPrimeCallbacks when a success
        // event is delivered.
        primeSuccessCallback.onSuccess(prime);
    }

    private void notifyParseSuccess(TPDPiWalletResult piWalletResult){
        resultListener.onParseSuccess(piWalletResult);
    }

    /**
     * If no listener is registered, the result is logged and dropped; nothing is kept for a
     * listener set later.
     */
    public void postParseResult(TPDPiWalletResult piWalletResult){
        if (resultListener == null) {
            SDKLog.e("PiWalletEventObserver", "piWalletResultListener is null!");
            SDKLog.e("PiWalletEventObserver", piWalletResult.toString());
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> notifyParseSuccess(piWalletResult));
    }

    /**
     * Reason and message are read on the caller's thread. Only the values, not the event, are
     * captured for the posted delivery.
     */
    private void onConfirmFailure(PiWalletConfirmFailureEvent event) {
        PiWalletConfirmFailureEvent.FAILURE_REASON reason = PiWalletConfirmFailureEvent.getReason(event);
        String message = PiWalletConfirmFailureEvent.getMessage(event);

        if (resultListener == null) {
            SDKLog.e("PiWalletEventObserver", "piWalletResultListener is null!");
            SDKLog.e("PiWalletEventObserver", event.toString());
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> notifyConfirmFailure(reason, message));
    }

    /**
     * notify failed result
     */
    private void notifyConfirmFailure(PiWalletConfirmFailureEvent.FAILURE_REASON reason,
                                      String message){
        // Unknown passes the event's own message with code -4. ConfirmPiWalletFailure replaces the
        // message with code 88023 and fixed text, so that event's message is not delivered.
        switch(reason){
            case Unknown:
                resultListener.onParseFail(-4, message);
                break;
            case ConfirmPiWalletFailure:
                resultListener.onParseFail(88023, "Invalid data for parsing PI WALLET Result.");
                break;
        }
    }

    private void onGetPrimeFail(final PiWalletEventObserver.PiWalletGetPrimeFailEvent event) {
        // The reason is captured as a final local so the anonymous Runnable can switch on it later
        // on the main thread.
        final PiWalletEventObserver.PiWalletGetPrimeFailEvent.FAILURE_REASON reason = PiWalletEventObserver.PiWalletGetPrimeFailEvent.getReason(event);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            String message;
            @Override
            public void run() {
                // NoNetwork maps to -3 and NoPiWalletAPP to 88022, each with fixed text. The other
                // three reasons end up at -4 with the event's message. For example, GetPrimeFailed
                // with server message "x" yields onFailure(-4, "x").
                switch (reason) {
                    case NoNetwork:
                        PiWalletEventObserver.getFailureCallback(PiWalletEventObserver.this).onFailure(-3, "Internet Unavailable");
                        break;
                    case NoPiWalletAPP:
                        PiWalletEventObserver.getFailureCallback(PiWalletEventObserver.this).onFailure(88022, "PI WALLET is unavailable");
                        break;
                    // These two cases have no statements of their own and fall through into the
                    // Unknown case.
                    case Android_Version_Not_Support:
                    case GetPrimeFailed:
                        // set error response
                    case Unknown:
                        message = PiWalletEventObserver.PiWalletGetPrimeFailEvent.getMessage(event);
                        PiWalletEventObserver.getFailureCallback(PiWalletEventObserver.this).onFailure(-4, message);
                        break;
                }
            }
        });
    }

    /**
     * Reads the field when the Runnable runs, not when it is posted, so a callback replaced in
     * between is the one that gets called.
     */
    private static TPDGetPrimeFailureCallback getFailureCallback(PiWalletEventObserver piWalletEventObserver) {
        return piWalletEventObserver.failureCallback;
    }

    /**
     * Both prime callbacks are replaced together on the shared instance.
     */
    public void setPrimeCallbacks(TPDPiWalletGetPrimeSuccessCallback tpdPiWalletGetPrimeSuccessCallback,
                                  TPDGetPrimeFailureCallback getPrimeFailureCallback){
        this.primeSuccessCallback = tpdPiWalletGetPrimeSuccessCallback;
        this.failureCallback = getPrimeFailureCallback;
    }


    /**
     * Passing null means later parse results and confirm failures are logged and dropped.
     */
    public void setTPDPiWalletResultListener(TPDPiWalletResultListener tpdPiWalletResultListener){
        // set callback for piwallet result
        this.resultListener = tpdPiWalletResultListener;
    }

    /**
     * Use to define what kind of event can post as the event of {@link tech.velreto.tpdirect.utils.eventbus.EventBus}.
     */
    public static class PiWalletGetPrimeSuccessEvent {
        /**
         * Only prime is read by onGetPrimeSuccess; the full content JSON travels alongside it in
         * json.
         */
        private final String prime;
        private JSONObject json;

        public PiWalletGetPrimeSuccessEvent(String prime, JSONObject json){
            this.prime = prime;
            this.json = json;
        }

        public static String getPrime(PiWalletGetPrimeSuccessEvent event) {
            return event.prime;
        }

        public JSONObject getJson() {
            return json;
        }

        public void setJson(JSONObject json) {
            this.json = json;
        }
    }

    public static class PiWalletGetPrimeFailEvent {
        public  enum FAILURE_REASON{
            NoNetwork,
            NoPiWalletAPP,
            Unknown,
            GetPrimeFailed,
            Android_Version_Not_Support,
        }

        private final FAILURE_REASON reason;
        /**
         * Stays null unless setMessage is called, and that null is what the -4 failure path hands
         * to onFailure.
         */
        private String message;

        public PiWalletGetPrimeFailEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(PiWalletEventObserver.PiWalletGetPrimeFailEvent event) {
            return event.reason;
        }

        public static String getMessage(PiWalletEventObserver.PiWalletGetPrimeFailEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Use to define what kind of event can post as the event of {@link tech.velreto.tpdirect.utils.eventbus.EventBus}.
     */
    public static class PiWalletConfirmFailureEvent {
        /**
         * Fixed at construction; only message can change afterwards.
         */
        private final FAILURE_REASON reason;
        private String message;

        public PiWalletConfirmFailureEvent(FAILURE_REASON reason) {
            this.reason = reason;
        }

        public static FAILURE_REASON getReason(PiWalletConfirmFailureEvent event) {
            return event.reason;
        }

        public static String getMessage(PiWalletConfirmFailureEvent event) {
            return event.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "PiWalletConfirmFailureEvent{" +
                    "reason=" + reason +
                    ", message='" + message + '\'' +
                    '}';
        }

        /**
         * Both values are handled by the switch in notifyConfirmFailure.
         */
        public enum FAILURE_REASON {
            ConfirmPiWalletFailure,
            Unknown
        }
    }
}
