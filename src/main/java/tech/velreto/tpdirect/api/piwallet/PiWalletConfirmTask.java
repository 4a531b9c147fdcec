package tech.velreto.tpdirect.api.piwallet;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDPiWalletResult;
import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * Turns the confirm response into an event on the default EventBus. Success posts a
 * TPDPiWalletResult and failure posts a PiWalletConfirmFailureEvent; PiWalletEventObserver turns
 * both into listener calls.
 */
public class PiWalletConfirmTask extends HttpPostTask {

    private static final String TAG = PiWalletConfirmTask.class.getSimpleName();

    public PiWalletConfirmTask(HttpPostTaskDto dto) {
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

            // A null success list accepts every result_code. A rejected code returns before
            // "content" is read.
            if (dto.getSuccessStatus() != null && !dto.getSuccessStatus().contains(resultCode)) {
                postConfirmFailure(message, PiWalletEventObserver.PiWalletConfirmFailureEvent.FAILURE_REASON.ConfirmPiWalletFailure);
                return;
            }

            JSONObject content = jsonObject.getJSONObject("content");
            TPDPiWalletResult result = new TPDPiWalletResult(
                    content.getInt("status"),
                    content.getString("rec_trade_id"),
                    content.getString("bank_transaction_id"),
                    content.getString("order_number"));

            EventBus.getDefault().post(result);
        } catch (JSONException e) {
            // Any missing or mistyped field, including those inside "content", is Unknown with the
            // parser's text.
            postConfirmFailure(e.getMessage(), PiWalletEventObserver.PiWalletConfirmFailureEvent.FAILURE_REASON.Unknown);
        } finally {
            // Runs on every path, including the early return above.
            dto = null;
        }
    }

    private void postConfirmFailure(String message, PiWalletEventObserver.PiWalletConfirmFailureEvent.FAILURE_REASON reason) {
        PiWalletEventObserver.PiWalletConfirmFailureEvent event = new PiWalletEventObserver.PiWalletConfirmFailureEvent(reason);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }
}
