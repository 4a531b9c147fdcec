/*
 * Adapts the task listener interface to the event bus. A GetSamsungPayPrime result is wrapped in a
 * success event holding the JSON response, or in a failure event holding the status and message,
 * and then posted. Results tagged with any other API type are dropped.
 */
package tech.velreto.tpdirect.api.samsungpay;

import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDAPIHelper;
import tech.velreto.tpdirect.model.TPDTaskListener;
import tech.velreto.tpdirect.utils.eventbus.EventBus;
import tech.velreto.tpdirect.utils.eventbus.ITappayEventBus;

/**
 * Implement TPDTaskListener 的 Class
 * 會把 GetSamsungPayPrime 的結果以事件發送到 EventBus
 */

public class SamsungPayGetPrimeResultListener implements TPDTaskListener {

    public static class SamsungPayGetPrimeSuccessEvent {
        private final JSONObject jsonResponse;

        public SamsungPayGetPrimeSuccessEvent(JSONObject jsonResponse) {
            this.jsonResponse = jsonResponse;
        }

        public JSONObject getJsonResponse() {
            return jsonResponse;
        }

    }

    public static class SamsungPayGetPrimeFailureEvent {
        private final String errorMsg;
        private final int status;


        public SamsungPayGetPrimeFailureEvent(int status, String errorMsg) {
            this.status = status;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public int getStatus() {
            return status;
        }
    }


    /**
     * Defaults to the shared EventBus. setEventBus replaces it, and later results go to the new
     * bus.
     */
    private ITappayEventBus eventBus;

    public SamsungPayGetPrimeResultListener() {
        setEventBus(EventBus.getDefault());
    }


    public void setEventBus(ITappayEventBus eventBus) {
        this.eventBus = eventBus;
    }


    //if API fail, this method will be callbacked
    public void onTaskFailed(int status, String errorMsg, TPDAPIHelper.TPDAPI apiType) {
        // The API type check keeps this listener from posting events for other tasks.
        if (apiType == TPDAPIHelper.TPDAPI.GetSamsungPayPrime) {
            eventBus.post(new SamsungPayGetPrimeFailureEvent(status, errorMsg));
        }

    }

    //if API success, this method will be callbacked
    public void onTaskSuccess(JSONObject jsonResponse, TPDAPIHelper.TPDAPI apiType) {
        // The response object is posted as it is, with no field checks. SamsungPayEventObserver
        // reads prime and card_info from it later.
        if (apiType == TPDAPIHelper.TPDAPI.GetSamsungPayPrime) {
            eventBus.post(new SamsungPayGetPrimeSuccessEvent(jsonResponse));
        }
    }
}
