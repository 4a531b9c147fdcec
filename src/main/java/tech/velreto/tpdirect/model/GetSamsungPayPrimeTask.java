package tech.velreto.tpdirect.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.velreto.tpdirect.api.TPDAPIHelper;

/**
 * Sends the credentials of a Samsung Pay payment to get-prime. The answer goes to the listener:
 * the response's "content" on success, or its result_code and message on failure.
 */
public class GetSamsungPayPrimeTask extends HttpPostTask {

    private static final String TAG = GetSamsungPayPrimeTask.class.getSimpleName();

    private final TPDTaskListener listener;
    private final TPDAPIHelper.TPDAPI apiType;

    private GetSamsungPayPrimeTask(HttpPostTaskDto dto, TPDTaskListener listener, TPDAPIHelper.TPDAPI apiType) {
        super(dto);
        this.listener = listener;
        this.apiType = apiType;
    }

    /**
     * The credentials are sent as the wallet gave them, a JSON text in a string field.
     */
    public static void start(Context context,
                             String url,
                             int appId,
                             String appKey,
                             String applicationId,
                             String samsungPayCredentials,
                             String samsungMerchantId,
                             TPDTaskListener listener,
                             TPDAPIHelper.TPDAPI apiType) throws JSONException {
        JSONObject body = TPNetworkHelper.getSDKInfoJO();
        body.put("app_id", appId);
        body.put("app_key", appKey);
        body.put("application_id", applicationId);
        body.put("samsung_pay_credentials", samsungPayCredentials);
        body.put("samsung_merchant_id", samsungMerchantId);

        // The app key is sent under both header names, as for the other get-prime calls.
        Map<String, String> headers = new HashMap<>();
        headers.put("origin", appKey);
        headers.put("x-api-key", appKey);

        List<Integer> successStatus = new ArrayList<>();
        successStatus.add(0);

        HttpPostTaskDto dto = new HttpPostTaskDto.Builder()
                .tag(TAG)
                .weakContext(new WeakReference<>(context))
                .url(url)
                .headers(headers)
                .requestJO(body)
                .successStatus(successStatus)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
        new GetSamsungPayPrimeTask(dto, listener, apiType).startTask();
    }

    @Override
    public void onPostExecute(JSONObject responseJO) {
        try {
            int resultCode = responseJO.getInt("result_code");
            String message = responseJO.getString("message");
            if (dto.getSuccessStatus().contains(resultCode)) {
                listener.onTaskSuccess(responseJO.getJSONObject("content"), apiType);
            } else {
                listener.onTaskFailed(resultCode, message, apiType);
            }
        } catch (JSONException e) {
            // A response without the expected fields is reported as -4 with the parser's text.
            listener.onTaskFailed(-4, e.getMessage(), apiType);
        } finally {
            dto = null;
        }
    }
}
