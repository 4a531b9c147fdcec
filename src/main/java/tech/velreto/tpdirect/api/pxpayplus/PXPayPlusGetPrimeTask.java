/*
 * Turns the JSON reply of the get-prime request into a prime success or failure event and posts it
 * to the default EventBus. A result_code outside the dto's success list yields GetPrimeFailed with
 * the server message, a parse error yields Unknown with the exception text, and otherwise
 * content.prime is sent along with the content object.
 */
package tech.velreto.tpdirect.api.pxpayplus;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class PXPayPlusGetPrimeTask extends HttpPostTask {

    public PXPayPlusGetPrimeTask(HttpPostTaskDto dto) {
        super(dto);
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        try {
            int resultCode = jsonObject.getInt("result_code");
            String message = jsonObject.getString("message");

            // With the prime success list {0}, any non-zero result_code, such as 1, posts
            // GetPrimeFailed; a null list lets every code through.
            if (dto.getSuccessStatus() != null && !dto.getSuccessStatus().contains(resultCode)) {
                PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent getPrimeEvent
                        = new PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent(PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent.FAILURE_REASON.GetPrimeFailed);
                getPrimeEvent.setMessage(message);
                EventBus.getDefault().post(getPrimeEvent);

                return;
            }

            // A missing content object or prime field throws, and the catch below reports it as an
            // Unknown failure.
            JSONObject content = jsonObject.getJSONObject("content");
            String prime = content.getString("prime");

            PXPayPlusEventObserver.PXPayPlusGetPrimeSuccessEvent getPrimeEvent
                    = new PXPayPlusEventObserver.PXPayPlusGetPrimeSuccessEvent(prime, content);
            EventBus.getDefault().post(getPrimeEvent);
        } catch (JSONException e) {
            PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent getPrimeEvent
                    = new PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent(PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent.FAILURE_REASON.Unknown);

            getPrimeEvent.setMessage(e.getMessage());
            EventBus.getDefault().post(getPrimeEvent);
        } finally {
            // Because finally runs even after the early return, the dto is cleared on every path.
            dto = null;
        }
    }
}
