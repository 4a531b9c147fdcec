package tech.velreto.tpdirect.api.card;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.callback.TPDCardTokenFailureCallback;
import tech.velreto.tpdirect.callback.TPDCardTokenSuccessCallback;
import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;

/**
 * Parses the card get-prime response and answers the card's callbacks directly. The response
 * arrives on the main looper, so the callbacks run on the main thread.
 */
public class CardGetPrimeTask extends HttpPostTask {

    private final TPDCardTokenSuccessCallback successCallback;
    private final TPDCardTokenFailureCallback failureCallback;

    public CardGetPrimeTask(HttpPostTaskDto dto,
                            TPDCardTokenSuccessCallback successCallback,
                            TPDCardTokenFailureCallback failureCallback) {
        super(dto);
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onPostExecute(JSONObject json) {
        try {
            int resultCode = json.getInt("result_code");
            String message = json.getString("message");
            // The success list is [0]. Any other code is passed on with the server message, a
            // failed connection included (-4).
            if (dto.getSuccessStatus() == null || dto.getSuccessStatus().contains(resultCode)) {
                successCallback.onSuccess(json.getJSONObject("content").getString("prime"));
            } else {
                failureCallback.onFailure(resultCode, message);
            }
        } catch (JSONException e) {
            // A malformed response is reported as -4 with the parse error text.
            failureCallback.onFailure(-4, e.getMessage());
        } finally {
            dto = null;
        }
    }
}
