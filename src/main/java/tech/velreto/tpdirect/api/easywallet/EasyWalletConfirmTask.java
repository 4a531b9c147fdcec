/*
 * Handles the Easy Wallet confirm response and reports the outcome as events that
 * EasyWalletEventObserver turns into listener calls. A code in the dto's success list yields a
 * TPDEasyWalletResult built from "content". A rejected code yields a ConfirmEasyWalletFailure
 * event with the server message. Any JSON read error yields Unknown with the parser's text.
 */
package tech.velreto.tpdirect.api.easywallet;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * Handles the confirm response. It posts either a TPDEasyWalletResult or an
 * EasyWalletConfirmFailureEvent on the default bus, never both.
 */
public class EasyWalletConfirmTask extends HttpPostTask {

    private static final String TAG = "EasyWalletConfirmTask";

    public EasyWalletConfirmTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject json) {
        try {
            // result_code and message are both read before the success check, so a response
            // lacking message becomes Unknown even when its code is accepted.
            int resultCode = json.getInt("result_code");
            String message = json.getString("message");
            SDKLog.d(TAG, "json result: " + json);
            // The confirm list built in EasyWalletUtils accepts 0 and 924.
            if (dto.getSuccessStatus() == null || dto.getSuccessStatus().contains(resultCode)) {
                JSONObject content = json.getJSONObject("content");
                TPDEasyWalletResult result = new TPDEasyWalletResult(content.getInt("status"),
                        content.getString("rec_trade_id"),
                        content.getString("bank_transaction_id"),
                        content.getString("order_number"));
                // The result is posted only after all four content fields were read, so a missing
                // field leaves nothing posted but the Unknown failure.
                EventBus.getDefault().post(result);
            } else {
                postConfirmFailure(message, EasyWalletEventObserver.EasyWalletConfirmFailureEvent.FAILURE_REASON.ConfirmEasyWalletFailure);
            }
        } catch (JSONException e) {
            postConfirmFailure(e.getMessage(), EasyWalletEventObserver.EasyWalletConfirmFailureEvent.FAILURE_REASON.Unknown);
        } finally {
            // The dto is released once the response is handled, on success and failure alike.
            dto = null;
        }
    }

    /**
     * The message is set after construction because the event's constructor takes only the reason.
     */
    private void postConfirmFailure(String message, EasyWalletEventObserver.EasyWalletConfirmFailureEvent.FAILURE_REASON reason) {
        EasyWalletEventObserver.EasyWalletConfirmFailureEvent event =
                new EasyWalletEventObserver.EasyWalletConfirmFailureEvent(reason);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }
}
