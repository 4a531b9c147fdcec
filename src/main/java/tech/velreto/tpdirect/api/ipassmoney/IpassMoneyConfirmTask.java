/*
 * Handles the JSON response of the iPass Money confirm POST. It turns the response either into a
 * TPDIpassMoneyResult or into a confirm-failure event, and posts it on the default EventBus, where
 * IpassMoneyEventObserver forwards it to the merchant's result listener.
 */
package tech.velreto.tpdirect.api.ipassmoney;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class IpassMoneyConfirmTask extends HttpPostTask {

    private static final String TAG = "IpassMoneyConfirmTask";

    public IpassMoneyConfirmTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject json) {
        try {
            // Both top-level keys are read first. If either is missing, a JSONException is thrown
            // and the response is reported as an Unknown failure even when it would have counted
            // as success.
            int resultCode = json.getInt("result_code");
            String message = json.getString("message");
            SDKLog.d(TAG, "json result: " + json);
            // A null success list accepts any code. The confirm request is built with [0, 924], so
            // result_code 924 also takes this path and then needs all four content fields.
            if (dto.getSuccessStatus() == null || dto.getSuccessStatus().contains(resultCode)) {
                JSONObject content = json.getJSONObject("content");
                int status = content.getInt("status");
                String iPassMoneyReceiptId = content.getString("rec_trade_id");
                String bankTransactionId = content.getString("bank_transaction_id");
                String orderNumber = content.getString("order_number");
                TPDIpassMoneyResult result = new TPDIpassMoneyResult(status,
                        iPassMoneyReceiptId, bankTransactionId, orderNumber);
                EventBus.getDefault().post(result);
            } else {
                // The server message is attached to the event, but the observer replaces it with
                // fixed text for this reason.
                postConfirmFailure(message, IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent.FAILURE_REASON.ConfirmIpassMoneyFailure);
            }
        } catch (JSONException e) {
            postConfirmFailure(e.getMessage(), IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent.FAILURE_REASON.Unknown);
        } finally {
            // Runs on every outcome, so the task drops its request data once a response has been
            // handled.
            dto = null;
        }
    }

    /**
     * Wraps the message and reason in one event so the success and parse-error paths report
     * failures the same way.
     */
    private void postConfirmFailure(String message, IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent.FAILURE_REASON reason) {
        IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent event =
                new IpassMoneyEventObserver.IpassMoneyConfirmFailureEvent(reason);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }
}
