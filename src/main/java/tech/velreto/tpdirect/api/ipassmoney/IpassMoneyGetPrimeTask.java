/*
 * Parses the JSON response of the get-prime POST. It posts either a success event carrying the
 * prime or a get-prime failure event on the default EventBus, where IpassMoneyEventObserver turns
 * it into the merchant's success or failure callback.
 */
package tech.velreto.tpdirect.api.ipassmoney;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class IpassMoneyGetPrimeTask extends HttpPostTask {

    public IpassMoneyGetPrimeTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject json) {
        try {
            int resultCode = json.getInt("result_code");
            String message = json.getString("message");

            // IpassMoneyUtils supplies [0] as the success list. Code 0 goes on to read
            // content.prime, and any other code, such as 1, becomes GetPrimeFailed with the server
            // message, which the observer reports as -4.
            if (dto.getSuccessStatus() == null || dto.getSuccessStatus().contains(resultCode)) {
                JSONObject content = json.getJSONObject("content");
                String prime = content.getString("prime");
                // The full content object travels with the prime, though only the prime is read
                // downstream.
                IpassMoneyEventObserver.IpassMoneyGetPrimeSuccessEvent event = new IpassMoneyEventObserver.IpassMoneyGetPrimeSuccessEvent(prime, content);
                EventBus.getDefault().post(event);
            } else {
                IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent event = new IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent(IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent.FAILURE_REASON.GetPrimeFailed);
                event.setMessage(message);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            // A missing key anywhere, including content or prime on a success code, ends here as
            // Unknown, which is reported as -4 with the exception text.
            IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent event = new IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent(IpassMoneyEventObserver.IpassMoneyGetPrimeFailureEvent.FAILURE_REASON.Unknown);
            event.setMessage(e.getMessage());
            EventBus.getDefault().post(event);
        } finally {
            // Cleared after every response, whether it succeeded or failed.
            dto = null;
        }
    }
}
