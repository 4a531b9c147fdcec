package tech.velreto.tpdirect.api.pluspay;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * Turns the confirm response into an event on the default EventBus. Success posts a
 * TPDPlusPayResult and failure posts a PlusPayConfirmFailureEvent; PlusPayEventObserver turns both
 * into listener calls.
 */
public class PlusPayConfirmTask extends HttpPostTask {

    private static final String TAG = PlusPayConfirmTask.class.getSimpleName();

    public PlusPayConfirmTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        try {
            // result_code and message are read before the success check, so a response without a
            // message is reported as Unknown even when its code is accepted.
            int resultCode = jsonObject.getInt("result_code");
            String message = jsonObject.getString("message");

            SDKLog.d(TAG, "json result: " + jsonObject);

            // A null success list accepts every result_code. PlusPayUtils accepts 0 and 924.
            if (dto.getSuccessStatus() != null && !dto.getSuccessStatus().contains(resultCode)) {
                postConfirmFailure(message, PlusPayEventObserver.PlusPayConfirmFailureEvent.FAILURE_REASON.ConfirmPlusPayFailure);
                return;
            }

            JSONObject content = jsonObject.getJSONObject("content");
            TPDPlusPayResult result = new TPDPlusPayResult(
                    content.getInt("status"),
                    content.getString("rec_trade_id"),
                    content.getString("bank_transaction_id"),
                    content.getString("order_number"));

            EventBus.getDefault().post(result);
        } catch (JSONException e) {
            postConfirmFailure(e.getMessage(), PlusPayEventObserver.PlusPayConfirmFailureEvent.FAILURE_REASON.Unknown);
        } finally {
            // Runs on every path, including the early return above.
            dto = null;
        }
    }

    private void postConfirmFailure(String message, PlusPayEventObserver.PlusPayConfirmFailureEvent.FAILURE_REASON reason) {
        PlusPayEventObserver.PlusPayConfirmFailureEvent event = new PlusPayEventObserver.PlusPayConfirmFailureEvent(reason);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }
}
