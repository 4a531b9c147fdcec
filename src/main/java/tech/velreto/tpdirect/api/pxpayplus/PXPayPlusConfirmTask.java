/*
 * Turns the JSON reply of the confirm request into either a TPDPXPayPlusResult or a
 * PXPayPlusConfirmFailureEvent, and posts it to the default EventBus so PXPayPlusEventObserver can
 * turn it into listener calls. Any result_code outside the dto's success list becomes a
 * ConfirmPXPayPlusFailure event, and any JSON parse error becomes an Unknown event. Only a passing
 * code with a complete content block yields a result.
 */
package tech.velreto.tpdirect.api.pxpayplus;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class PXPayPlusConfirmTask extends HttpPostTask {

    private static final String TAG = PXPayPlusConfirmTask.class.getSimpleName();

    public PXPayPlusConfirmTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        try {
            int resultCode = jsonObject.getInt("result_code");
            String message = jsonObject.getString("message");

            SDKLog.d(TAG, "json result: " + jsonObject);

            // A null success list accepts every result_code. With the confirm list {0, 924}, code
            // 924 goes on to parsing, while code 5 posts ConfirmPXPayPlusFailure carrying the
            // server's message.
            if (dto.getSuccessStatus() != null && !dto.getSuccessStatus().contains(resultCode)) {
                postConfirmFailure(message, PXPayPlusEventObserver.PXPayPlusConfirmFailureEvent.FAILURE_REASON.ConfirmPXPayPlusFailure);

                return;
            }

            // If any of the content fields below is missing, a JSONException is thrown and the
            // catch posts an Unknown failure instead of a result.
            JSONObject content = jsonObject.getJSONObject("content");

            final int status = content.getInt("status");
            final String recTradeId = content.getString("rec_trade_id");
            final String bankTransactionId = content.getString("bank_transaction_id");
            final String orderNumber = content.getString("order_number");

            TPDPXPayPlusResult tpdpxPayPlusResult = new TPDPXPayPlusResult(
                    status, recTradeId, bankTransactionId, orderNumber);

            EventBus.getDefault()
                    .post(tpdpxPayPlusResult);

        } catch (JSONException e) {
            postConfirmFailure(e.getMessage(), PXPayPlusEventObserver.PXPayPlusConfirmFailureEvent.FAILURE_REASON.Unknown);
        } finally {
            // This runs on every path, including the early return above, so the task drops its dto
            // once a response has been handled.
            dto = null;
        }
    }

    // post failure event

    private void postConfirmFailure(String message, PXPayPlusEventObserver.PXPayPlusConfirmFailureEvent.FAILURE_REASON reason) {
        PXPayPlusEventObserver.PXPayPlusConfirmFailureEvent confirmFailureEvent = new PXPayPlusEventObserver.PXPayPlusConfirmFailureEvent(reason);
        confirmFailureEvent.setMessage(message);

        EventBus.getDefault()
                .post(confirmFailureEvent);
    }
}
