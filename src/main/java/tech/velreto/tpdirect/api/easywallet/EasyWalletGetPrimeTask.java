/*
 * Turns the Easy Wallet get-prime response into an event on the default EventBus instead of
 * calling callbacks. A success gives an event carrying the prime; any other outcome gives a
 * failure event with a reason and a message. The subscribed observer passes the event on to the
 * callbacks set in getPrime.
 */
package tech.velreto.tpdirect.api.easywallet;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class EasyWalletGetPrimeTask extends HttpPostTask {

    public EasyWalletGetPrimeTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject json) {
        try {
            int resultCode = json.getInt("result_code");
            String message = json.getString("message");

            // A null success list accepts any code. EasyWalletUtils passes [0], so result_code 0
            // yields the prime and, say, 5 yields GetPrimeFailed.
            if (dto.getSuccessStatus() == null || dto.getSuccessStatus().contains(resultCode)) {
                String prime = json.getJSONObject("content").getString("prime");
                EventBus.getDefault().post(new EasyWalletEventObserver.EasyWalletGetPrimeSuccessEvent(prime));
            } else {
                // Only the server message travels on; the failure event gets no result code.
                postPrimeFailure(message, EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent.FAILURE_REASON.GetPrimeFailed);
            }
        } catch (JSONException e) {
            // A malformed response becomes Unknown carrying the parse error text, also -4.
            postPrimeFailure(e.getMessage(), EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent.FAILURE_REASON.Unknown);
        } finally {
            dto = null;
        }
    }

    private void postPrimeFailure(String message, EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent.FAILURE_REASON reason) {
        EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent event =
                new EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent(reason);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }
}
