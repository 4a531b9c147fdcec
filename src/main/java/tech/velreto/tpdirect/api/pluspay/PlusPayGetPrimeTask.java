/*
 * Turns the get-prime HTTP response into an event on the default EventBus. An accepted result_code
 * yields a success event with the prime and the content object. Any other code yields a
 * GetPrimeFailed event carrying the server message. Malformed JSON yields an Unknown event
 * carrying the exception text.
 */
package tech.velreto.tpdirect.api.pluspay;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class PlusPayGetPrimeTask extends HttpPostTask {

    public PlusPayGetPrimeTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject responseJO) {
        try {
            // Both keys are required. If either is missing, getInt or getString throws, and the
            // catch below reports Unknown.
            int resultCode = responseJO.getInt("result_code");
            String message = responseJO.getString("message");

            // null means no success status restrictions
            if (dto.getSuccessStatus() == null || dto.getSuccessStatus().contains(resultCode)) {
                // With PlusPayUtils' list of {0}, only result_code 0 reaches here. A missing
                // content object or prime also falls to the Unknown branch.
                JSONObject content = responseJO.getJSONObject("content");
                String prime = content.getString("prime");
                PlusPayEventObserver.PlusPayGetPrimeSuccessEvent plusPayGetPrimeResult =
                        new PlusPayEventObserver.PlusPayGetPrimeSuccessEvent(prime, content);
                EventBus.getDefault().post(plusPayGetPrimeResult);

            } else {
                // For example, result_code 500 gives GetPrimeFailed with the server's message
                // text.
                PlusPayEventObserver.PlusPayGetPrimeFailEvent plusPayGetPrimeFailEvent =
                        new PlusPayEventObserver.PlusPayGetPrimeFailEvent(PlusPayEventObserver.PlusPayGetPrimeFailEvent.FAILURE_REASON.GetPrimeFailed);
                plusPayGetPrimeFailEvent.setMessage(message);
                EventBus.getDefault().post(plusPayGetPrimeFailEvent);
            }
        } catch (JSONException e) {
            PlusPayEventObserver.PlusPayGetPrimeFailEvent plusPayGetPrimeFailEvent =
                    new PlusPayEventObserver.PlusPayGetPrimeFailEvent(PlusPayEventObserver.PlusPayGetPrimeFailEvent.FAILURE_REASON.Unknown);
            plusPayGetPrimeFailEvent.setMessage(e.getMessage());
            EventBus.getDefault().post(plusPayGetPrimeFailEvent);
        } finally {
            // Cleared after every outcome, so dto must not be used again after this method
            // returns.
            this.dto = null;
        }
    }
}
