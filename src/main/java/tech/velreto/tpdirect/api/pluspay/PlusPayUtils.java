/*
 * Builds and starts the HTTP requests behind Plus Pay: fetching a prime and confirming a result.
 * Each request picks its base URL from the server type in TPDSetup, builds a JSON body and
 * headers, and wraps them in an HttpPostTaskDto with its accepted result codes. It then starts a
 * task whose outcome is posted as events rather than returned. It also screens incoming result
 * URIs before a confirm is sent.
 */
package tech.velreto.tpdirect.api.pluspay;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.api.TPDServerType;
import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.TPDUrls;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.model.TPNetworkHelper;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class PlusPayUtils {

    private static final String TAG = PlusPayUtils.class.getSimpleName();

    /**
     * The confirm request treats both 0 and 924 as success codes.
     */
    static private List<Integer> getConfirmSuccessStatus() {
        List<Integer> success_status = new ArrayList<>();
        success_status.add(0);
        success_status.add(924);
        return success_status;
    }

    /**
     * Get-prime accepts only 0, and PlusPayGetPrimeTask reports every other code as
     * GetPrimeFailed.
     */
    static private List<Integer> getPrimeSuccessStatus() {
        List<Integer> success_status = new ArrayList<>();
        success_status.add(0);
        return success_status;
    }

    /**
     * Connect timeout 4000 ms and read timeout 30000 ms. The context is held only through a
     * WeakReference.
     */
    private static HttpPostTaskDto buildConfirmDto(Context context, String url,
                                                   JSONObject paymentJO,
                                                   Map<String, String> header,
                                                   List<Integer> success_status) {
        return new HttpPostTaskDto.Builder()
                .tag(TAG)
                .weakContext(new WeakReference<>(context))
                .url(url)
                .headers(header)
                .requestJO(paymentJO)
                .successStatus(success_status)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
    }

    /**
     * Same settings as buildConfirmDto; only the body passed in differs.
     */
    private static HttpPostTaskDto buildGetPrimeDto(Context context, String url,
                                                    JSONObject sdkInfo,
                                                    Map<String, String> header,
                                                    List<Integer> success_status) {
        return new HttpPostTaskDto.Builder()
                .tag(TAG)
                .weakContext(new WeakReference<>(context))
                .url(url)
                .headers(header)
                .requestJO(sdkInfo)
                .successStatus(success_status)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
    }

    /**
     * Adds app credentials and both return targets to the shared SDK info object. TPDPlusPay
     * passes one of returnUrl or fallbackUrl as an empty string, depending on whether its return
     * URL starts with http. is_web_on_pc is sent as the string "false", not as a boolean.
     */
    private static JSONObject buildSdkInfo(int appID, String appKey, String packageName, String returnUrl, String fallbackUrl) throws JSONException {
        JSONObject sdkInfo = TPNetworkHelper.getSDKInfoJO();

        sdkInfo.put("app_id", appID);
        sdkInfo.put("app_key", appKey);
        sdkInfo.put("app_name", packageName);
        sdkInfo.put("is_web_on_pc", String.valueOf(false));
        sdkInfo.put("platform_type", 3);
        sdkInfo.put("merchant_universal_links", returnUrl);
        sdkInfo.put("merchant_app_launch_uri", fallbackUrl);
        sdkInfo.put("tappay_sdk_version", "3.11.0");
        return sdkInfo;
    }


    /**
     * The same app key is sent in both headers.
     */
    private static Map<String, String> buildHeaders(String appKey) {
        Map<String, String> header = new HashMap<>();
        header.put("origin", appKey);
        header.put("x-api-key", appKey);
        return header;
    }

    public static JSONObject buildUrlIdInfo(String urlId) throws JSONException {
        JSONObject sdkInfo = TPNetworkHelper.getSDKInfoJO();

        sdkInfo.put("url_id", urlId);

        return sdkInfo;
    }

    /**
     * Always returns 0 once the task is started. The confirm outcome arrives later through
     * PlusPayConfirmTask, and a JSONException while building the body reaches the caller.
     */
    public static int confirmPlusPay(Context context, String appKey, String urlId) throws JSONException {
        SDKLog.d(TAG, "appkey = ***");
        SDKLog.d(TAG, "urlId = " + urlId);


        // The returned instance is unused; the call runs before the static server type is read.
        TPDSetup.getInstance(context);

        String targetUrl = TPDSetup.getServerType().
                equals(TPDServerType.Production) ?
                TPDUrls.REDIRECT_PRODUCTION_URL :
                TPDUrls.REDIRECT_SANDBOX_URL;
        // For example, a Production setup posts to REDIRECT_PRODUCTION_URL followed by
        // /redirect/plus-pay/mobile.
        targetUrl = targetUrl + "/redirect/plus-pay/mobile";

        HttpPostTaskDto httpPostTaskDto = buildConfirmDto(context,
                targetUrl,
                buildUrlIdInfo(urlId),
                buildHeaders(appKey),
                getConfirmSuccessStatus());
        new PlusPayConfirmTask(httpPostTaskDto).startTask();

        return 0;
    }

    /**
     * Never throws for request-building errors. Those become an Unknown failure event, so the
     * caller learns of them through the prime failure callback.
     */
    public static void getPrime(Context context, String returnUrl, String fallbackUrl) {
        String packageName = context.getPackageName();
        int appID = TPDSetup.getInstance(context).getAppID();
        String appKey = TPDSetup.getInstance(context).getAppKey();
        TPDSetup.getInstance(context);
        String targetUrl = TPDSetup.getServerType().
                equals(TPDServerType.Production) ?
                TPDUrls.PRODUCTION_URL :
                TPDUrls.SANDBOX_URL;
        targetUrl = targetUrl + "/tpc/plus-pay/get-prime";
        try {
            JSONObject sdkInfo = buildSdkInfo(appID, appKey, packageName, returnUrl, fallbackUrl);
            Map<String, String> headers = buildHeaders(appKey);
            HttpPostTaskDto httpPostTaskDto = buildGetPrimeDto(
                    context,
                    targetUrl,
                    sdkInfo,
                    headers,
                    getPrimeSuccessStatus());
            new PlusPayGetPrimeTask(httpPostTaskDto).startTask();
        } catch (Exception e) {
            PlusPayEventObserver.PlusPayGetPrimeFailEvent plusPayGetPrimeFailEvent = new PlusPayEventObserver.PlusPayGetPrimeFailEvent(PlusPayEventObserver.PlusPayGetPrimeFailEvent.FAILURE_REASON.Unknown);
            plusPayGetPrimeFailEvent.setMessage(e.getMessage());
            EventBus.getDefault().post(plusPayGetPrimeFailEvent);
        }

    }

    public static boolean isUriInvalid(Uri uri) {
        if (uri == null || uri.toString().isEmpty()) {
            return true;
        } else {
            try {
                String urlId = uri.getQueryParameter("url_id");
                if (urlId == null)
                    return true;
            } catch (Exception e) {
                return true;
            }
        }
        return false;
    }
}
