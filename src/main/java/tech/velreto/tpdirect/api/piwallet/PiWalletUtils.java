package tech.velreto.tpdirect.api.piwallet;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDAPIHelper;
import tech.velreto.tpdirect.api.TPDServerType;
import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.TPDUrls;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.model.TPNetworkHelper;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * Use to invoke piwallet's getPrime or confirmPiWallet API.
 */

public class PiWalletUtils {
    /**
     * To confirm the pi wallet iff success, the result code of confirm piwallet should be 0 or 924
     */
    private static List<Integer> piWalletSuccessCodes() {
        // Confirm accepts 0 and 924; getPrime accepts only 0. Each call builds a new list.
        List<Integer> piWalletSuccessCodes = new ArrayList<>();
        piWalletSuccessCodes.add(0);
        piWalletSuccessCodes.add(924);

        return piWalletSuccessCodes;
    }

    /**
     * Success result codes of the getPrime API.
     */
    private static List<Integer> defaultSuccessCodes() {
        List<Integer> piWalletSuccessCodes = new ArrayList<>();
        piWalletSuccessCodes.add(0);
        return piWalletSuccessCodes;
    }


    /**
     * The request body of getPrime request
     * @throws JSONException
     */
    private static JSONObject buildPrimeRequest(int appId, String appKey, String appName, String packName, String openLink) throws JSONException {
        // Starts from the SDK info object; any key put below replaces a value of the same name
        // from it.
        JSONObject requestParamsJO = TPNetworkHelper.getSDKInfoJO();
        requestParamsJO.put("app_id", appId);
        requestParamsJO.put("app_key", appKey);
        requestParamsJO.put("app_name", appName);
        requestParamsJO.put("platform_type", "3");
        requestParamsJO.put("can_open_piwallet_app", true);
        // The caller's packName and openLink are sent as given, while app_name is the package name
        // from context.
        requestParamsJO.put("merchant_universal_links", packName);
        requestParamsJO.put("merchant_app_launch_uri", openLink);
        requestParamsJO.put("tappay_sdk_version", "3.11.0");
        return requestParamsJO;
    }

    /**
     * Builds the HTTP headers for the getPrime and confirmPiWallet API request.
     * @param appKey Application key for authentication.
     * @return Map containing the headers required for the API request.
     */
    private static Map<String, String> buildHeaders(String appKey) {
        Map<String, String> headers = new HashMap<>();
        // The same app key fills both headers.
        headers.put("origin", appKey);
        headers.put("x-api-key", appKey);
        return headers;
    }

    /**
     * Build the Request body of confirm piWallet API
     * @param urlId The url_id from the URL which contact PI wallet called to our SDK.
     * @throws JSONException
     */
    public static JSONObject buildConfirmRequest(String urlId) throws JSONException {
        JSONObject requestParamsJO = TPNetworkHelper.getSDKInfoJO();
        requestParamsJO.put("url_id", urlId);
        return requestParamsJO;
    }


    /**
     * Connect timeout is 4000 ms and read timeout is 30000 ms, so a slow server response can take
     * up to 30 s before failing.
     */
    private static HttpPostTaskDto buildTaskDto(Context context, String url, JSONObject requestParamsJO, Map<String, String> headers, List<Integer> successCodes) {
        return new HttpPostTaskDto.Builder()
                .tag(PiWalletUtils.class.getSimpleName())
                .weakContext(new WeakReference<>(context))
                .url(url)
                .headers(headers)
                .requestJO(requestParamsJO)
                .successStatus(successCodes)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
    }

    private static HttpPostTaskDto buildPostTaskDto(Context context, String url, JSONObject requestParamsJO, Map<String, String> headers, List<Integer> successCodes) {
        return new HttpPostTaskDto.Builder()
                .tag(PiWalletUtils.class.getSimpleName())
                .weakContext(new WeakReference<>(context))
                .url(url)
                .headers(headers)
                .requestJO(requestParamsJO)
                .successStatus(successCodes)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
    }

    /**
     * Sends the confirm PI Wallet request for the given url_id.
     * @param context the application context
     * @param appKey the key for identifying user
     * @param urlId the url_id from the URL which contact PI wallet called to our SDK.
     * @throws JSONException
     */
    public static int confirmPiWallet(Context context, String appKey, String urlId) throws JSONException {
        // The key is masked in the log, while url_id is logged as is.
        SDKLog.d("PiWalletUtils", "appkey = " + (appKey == null ? "null" : "***"));
        SDKLog.d("PiWalletUtils", "urlId = " + urlId);

        TPDAPIHelper.TPDAPI api = TPDAPIHelper.TPDAPI.ConfirmPiWallet;
        String url = TPDAPIHelper.url(TPDSetup.getServerType(), api);
        JSONObject requestParamsJO = buildConfirmRequest(urlId);
        Map<String, String> headers = buildHeaders(appKey);
        List<Integer> successCodes = piWalletSuccessCodes();

        // build: dto
        HttpPostTaskDto dto = buildPostTaskDto(context, url, requestParamsJO, headers, successCodes);
        // create and start: task
        new PiWalletConfirmTask(dto).startTask();

        // Returns 0 whenever no exception is thrown. The confirm outcome comes from
        // PiWalletConfirmTask, not from this value.
        return 0;
    }

    /**
     * Sends the getPrime request; the result is posted on the event bus.
     * @param context the application context
     */
    public static void getPrime(Context context, String packName, String openLink) {
        String packageName = context.getPackageName();
        int appId = TPDSetup.getInstance(context).getAppID();
        String appKey = TPDSetup.getInstance(context).getAppKey();
        TPDSetup.getInstance(context);

        String getPrimeApiPath = "/tpc/pi-wallet/get-prime";
        // Production uses the production base, and every other server type uses the sandbox one.
        // For example, the sandbox base with "/tpc/pi-wallet/get-prime" appended gives the request
        // URL.
        String getPrimeUrl = (TPDSetup.getServerType().equals(TPDServerType.Production) ? TPDUrls.PRODUCTION_URL : TPDUrls.SANDBOX_URL)
                .concat(getPrimeApiPath);
        try {
            JSONObject requestParamsJO = buildPrimeRequest(appId, appKey, packageName, packName, openLink);
            Map<String, String> headers = buildHeaders(appKey);
            List<Integer> defaultSuccessCodes = defaultSuccessCodes();
            // build: dto
            HttpPostTaskDto dto = buildTaskDto(context, getPrimeUrl, requestParamsJO, headers, defaultSuccessCodes);
            // create and start: task
            new PiWalletGetPrimeTask(dto).startTask();
        } catch (Exception e) {
            // create fail event for get prime failed
            PiWalletEventObserver.PiWalletGetPrimeFailEvent event = new PiWalletEventObserver.PiWalletGetPrimeFailEvent(PiWalletEventObserver.PiWalletGetPrimeFailEvent.FAILURE_REASON.Unknown);
            event.setMessage(e.getMessage());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * True for a null or empty uri, a uri without a url_id parameter, or one whose query can't be
     * read. An empty url_id value ("url_id=") still counts as valid.
     */
    public static boolean isUriInvalid(Uri uri){
        if(uri == null || uri.toString().isEmpty()){
            // uri不存在，判斷為錯誤的Deep Link
            return true;
        }
        // getQueryParameter throws for opaque URIs such as "mailto:x", which the catch treats as
        // invalid.
        try{
            return uri.getQueryParameter("url_id") == null;
        } catch (Exception e){
            return true;
        }
    }
}
