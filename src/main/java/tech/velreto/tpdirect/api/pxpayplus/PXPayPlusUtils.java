/*
 * Builds and starts the two HTTP requests of the wallet flow. getPrime sends app identity and
 * return targets to the get-prime endpoint, and confirmPXPayPlus sends the action and url_id taken
 * from the return URI to the redirect endpoint. Each request is described by an HttpPostTaskDto
 * that carries the URL, headers built from the app key, a JSON body and the list of result codes
 * counted as success; the task classes read that list when they parse the reply. isUriInvalid is
 * the guard that decides whether a return URI holds enough data to confirm.
 */
package tech.velreto.tpdirect.api.pxpayplus;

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
import tech.velreto.tpdirect.api.enumeration.TPDPlatformType;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.model.TPNetworkHelper;
import tech.velreto.tpdirect.utils.SDKLog;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

public class PXPayPlusUtils {

    private static final String TAG = PXPayPlusUtils.class.getSimpleName();

    /**
     * Only TPDServerType.Production selects the production redirect base; every other server type
     * falls back to sandbox, and the wallet path is appended to either base.
     */
    private static String getRedirectUrl(Context context) {
        String url;

        url = TPDSetup.getInstance(context).getServerType().equals(TPDServerType.Production) ?
                TPDUrls.REDIRECT_PRODUCTION_URL : TPDUrls.REDIRECT_SANDBOX_URL;

        return url + "/redirect/px-pay-plus/mobile";
    }

    /**
     * This uses the API base URLs rather than the redirect bases, with the same rule that only
     * Production selects the production base.
     */
    private static String getPrimeUrl(Context context) {
        String url;

        url = TPDSetup.getInstance(context).getServerType().equals(TPDServerType.Production) ?
                TPDUrls.PRODUCTION_URL : TPDUrls.SANDBOX_URL;

        return url + "/tpc/px-pay-plus/get-prime";
    }

    /**
     * The confirm request treats both 0 and 924 as success, so PXPayPlusConfirmTask parses content
     * for either code.
     */
    private static List<Integer> getConfirmSuccessStatuses() {
        List<Integer> successStatuses = new ArrayList<>();
        successStatuses.add(0);
        successStatuses.add(924);

        return successStatuses;
    }

    /**
     * Get-prime accepts only 0; any other code becomes a GetPrimeFailed event.
     */
    private static List<Integer> getPrimeSuccessStatuses() {
        List<Integer> successStatuses = new ArrayList<>();
        successStatuses.add(0);

        return successStatuses;
    }

    /**
     * The app key is sent twice, once as the origin header and once as the x-api-key header.
     */
    private static Map<String, String> buildHeaders(String appKey) {
        Map<String, String> headers = new HashMap<>();
        headers.put("origin", appKey);
        headers.put("x-api-key", appKey);

        return headers;
    }

    /**
     * Both requests use a connect timeout of 4000 and a read timeout of 30000. The context is held
     * only through a WeakReference in the dto.
     */
    private static HttpPostTaskDto buildGetPrimeTaskDto(Context context,
                                                        String primeSourceUrl,
                                                        JSONObject jsonObject,
                                                        Map<String, String> headers,
                                                        List<Integer> successStatuses) {
        return new HttpPostTaskDto.Builder()
                .tag(TAG)
                .weakContext(new WeakReference<>(context))
                .url(primeSourceUrl)
                .headers(headers)
                .requestJO(jsonObject)
                .successStatus(successStatuses)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
    }

    /**
     * Starts from the SDK info object returned by TPNetworkHelper and adds app identity and return
     * targets. When called from TPDPXPayPlus.getPrime, exactly one of the two merchant return
     * fields is non-empty.
     */
    private static JSONObject buildPrimeRequestInfo(int appId, String appKey,
                                                    String appName,
                                                    String universalLinks, String appLaunchUri) throws JSONException {
        JSONObject jsonObject = TPNetworkHelper.getSDKInfoJO();
        jsonObject.put("app_id", appId);
        jsonObject.put("app_key", appKey);
        jsonObject.put("app_name", appName);
        // This is sent as the string "false", not as a JSON boolean.
        jsonObject.put("is_web_on_pc", String.valueOf(false));
        jsonObject.put("platform_type", TPDPlatformType.WALLET_PAY_ANDROID.getPlatformType());
        jsonObject.put("merchant_universal_links", universalLinks);
        jsonObject.put("merchant_app_launch_uri", appLaunchUri);
        jsonObject.put("tappay_sdk_version", "3.11.0");

        return jsonObject;
    }

    /**
     * The body carries only the SDK info plus the action and url_id taken from the return URI.
     */
    private static JSONObject buildConfirmRequestInfo(String action, String urlId) throws JSONException {

        JSONObject jsonObject = TPNetworkHelper.getSDKInfoJO();
        jsonObject.put("action", action);
        jsonObject.put("url_id", urlId);

        return jsonObject;
    }

    private static HttpPostTaskDto buildPostTaskDto(Context context,
                                                    String urlIdSourceUrl,
                                                    JSONObject jsonObject,
                                                    Map<String, String> headers,
                                                    List<Integer> successStatuses) {
        return new HttpPostTaskDto.Builder()
                .tag(TAG)
                .weakContext(new WeakReference<>(context))
                .url(urlIdSourceUrl)
                .headers(headers)
                .requestJO(jsonObject)
                .successStatus(successStatuses)
                .connectTimeout(4000)
                .readTimeout(30000)
                .build();
    }

    /**
     * A JSONException from building the body is passed to the caller. TPDPXPayPlus catches it and
     * reports 88031, so no confirm task is started in that case.
     */
    public static void confirmPXPayPlus(Context context,
                                        String appKey,
                                        String action,
                                        String urlId) throws JSONException {
        SDKLog.d(TAG, "appkey = " + appKey);
        SDKLog.d(TAG, "action = " + action);
        SDKLog.d(TAG, "urlId = " + urlId);

        HttpPostTaskDto postTaskDto = buildPostTaskDto(context, getRedirectUrl(context),
                buildConfirmRequestInfo(action, urlId), buildHeaders(appKey),
                getConfirmSuccessStatuses());

        new PXPayPlusConfirmTask(postTaskDto).startTask();
    }

    /**
     * The package name is sent as app_name, and the app id and key come from TPDSetup.
     */
    public static void getPrime(Context context,String universalLinks, String appLaunchUri) {
        String appName = context.getPackageName();

        int appId = TPDSetup.getInstance(context)
                .getAppID();
        String appKey = TPDSetup.getInstance(context)
                .getAppKey();

        String primeSourceUrl = getPrimeUrl(context);

        try {
            HttpPostTaskDto postTaskDto = buildGetPrimeTaskDto(context, primeSourceUrl,
                    buildPrimeRequestInfo(appId, appKey, appName, universalLinks, appLaunchUri),
                    buildHeaders(appKey),getPrimeSuccessStatuses());

            new PXPayPlusGetPrimeTask(postTaskDto).startTask();
        } catch (Exception e) {
            PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent getPrimeEvent
                    = new PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent(PXPayPlusEventObserver.PXPayPlusGetPrimeFailureEvent.FAILURE_REASON.Unknown);

            getPrimeEvent.setMessage(e.getMessage());
            EventBus.getDefault().post(getPrimeEvent);
        }
    }

    /**
     * This returns true for a null URI, an empty URI string, a missing action or url_id parameter,
     * or any exception thrown while reading the query (for example, Android's Uri throws on opaque
     * URIs). A parameter that is present but empty, as in action=&url_id=7, reads as "" rather
     * than null and is not flagged.
     */
    public static boolean isUriInvalid(Uri uri) {
        if (uri == null || uri.toString()
                .isEmpty()) {
            return true;
        }

        try {
            String action = uri.getQueryParameter("action");
            if (action == null) {
                return true;
            }
            String urlId = uri.getQueryParameter("url_id");
            if (urlId == null) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }

        return false;
    }

}
