/*
 * Turns the getPrime HTTP response into a success or failure event on the default EventBus, where
 * the observer picks it up and reports to the app's callbacks.
 */
package tech.velreto.tpdirect.api.piwallet;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class PiWalletGetPrimeTask extends HttpPostTask {

    public PiWalletGetPrimeTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject result) {
        try {
            // A missing result_code or message, or a success without content.prime, throws
            // JSONException and becomes an Unknown failure carrying the exception text.
            int resultCode = result.getInt("result_code");
            String resultMessage = result.getString("message");
            // With a null success list every code counts as success. Otherwise, for list [0] and
            // code 5, a GetPrimeFailed event with the server's message is posted.
            if(dto.getSuccessStatus() != null && !dto.getSuccessStatus().contains(resultCode)){
                // create failed event for get prime failed
                PiWalletEventObserver.PiWalletGetPrimeFailEvent event = new PiWalletEventObserver.PiWalletGetPrimeFailEvent(PiWalletEventObserver.PiWalletGetPrimeFailEvent.FAILURE_REASON.GetPrimeFailed);
                event.setMessage(resultMessage);
                EventBus.getDefault().post(event);
                return;
            }

            JSONObject resultContentJSON = result.getJSONObject("content");
            String prime = resultContentJSON.getString("prime");

            EventBus.getDefault().post(new PiWalletEventObserver.PiWalletGetPrimeSuccessEvent(prime, resultContentJSON));
        } catch (JSONException e) {
            // create fail event for get prime failed
            PiWalletEventObserver.PiWalletGetPrimeFailEvent event = new PiWalletEventObserver.PiWalletGetPrimeFailEvent(PiWalletEventObserver.PiWalletGetPrimeFailEvent.FAILURE_REASON.Unknown);
            event.setMessage(e.getMessage());
            EventBus.getDefault().post(event);
        } finally {
            // Runs on every path, including the early return, so the dto is released once the
            // response is handled.
            this.dto = null;
        }
    }
}
