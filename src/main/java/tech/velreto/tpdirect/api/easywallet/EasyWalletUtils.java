/*
 * Builds and starts the two Easy Wallet requests. Get-prime sends the merchant's return link and
 * asks for a prime; confirm sends the url_id taken from the wallet's return URI. Both share one
 * DTO builder, the same headers and the same timeouts, and differ only in URL, body and accepted
 * result codes. Outcomes come later from the task classes, not from these methods. TPDSetup must
 * be initialised first, because the app id, key and server type are read from it.
 */
package tech.velreto.tpdirect.api.easywallet;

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

public class EasyWalletUtils {
    private static final String TAG = "EasyWalletUtils";

    /**
     * Build errors are not thrown. Any exception, whether a JSON error or one from buildPrimeUrl,
     * is posted as an Unknown failure event with the exception message, so the caller hears of it
     * only through the bus.
     */
    public static void getPrime(Context context, String universalLinks, String appLaunchUri) {
        String packageName = context.getPackageName();
        // Both values come from the process-wide TPDSetup; before initInstance they are still 0
        // and null.
        int appId = TPDSetup.getInstance(context).getAppID();
        String appKey = TPDSetup.getInstance(context).getAppKey();
        try {
            HttpPostTaskDto dto = buildPostTaskDto(context,
                    buildPrimeUrl(context),
                    buildGetPrimeBody(appId, appKey, packageName, universalLinks, appLaunchUri),
                    buildHeaders(appKey),
                    getPrimeSuccessStatuses());
            // The outcome is posted later by EasyWalletGetPrimeTask.onPostExecute, not returned to
            // the caller.
            new EasyWalletGetPrimeTask(dto).startTask();
        } catch (Exception e) {
            EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent event = new EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent(EasyWalletEventObserver.EasyWalletGetPrimeFailureEvent.FAILURE_REASON.Unknown);
            event.setMessage(e.getMessage());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Unlike getPrime, this throws to the caller. TPDEasyWallet turns that into error 88036.
     */
    public static void confirmEasyWallet(Context context, String appKey, String urlId) throws JSONException {
        // Only whether the key is null is logged, never its text.
        SDKLog.d(TAG, "appkey = " + (appKey == null ? null : "***"));
        SDKLog.d(TAG, "urlId = " + urlId);
        HttpPostTaskDto dto = buildPostTaskDto(context,
                buildRedirectUrl(context),
                buildConfirmBody(urlId),
                buildHeaders(appKey),
                getConfirmSuccessStatuses());
        new EasyWalletConfirmTask(dto).startTask();
    }

    /**
     * Timeouts in ms: connect 4000, read 30000. The context is held weakly.
     */
    private static HttpPostTaskDto buildPostTaskDto(Context context,
                                                    String url,
                                                    JSONObject body,
                                                    Map<String, String> headers,
                                                    List<Integer> successStatuses) {
        return new HttpPostTaskDto.Builder()
                .tag(TAG)
                .weakContext(new WeakReference<Context>(context))
                .url(url)
                .headers(headers)
                .requestJO(body)
                .successStatus(successStatuses)
                .connectTimeout(4 * 1000)
                .readTimeout(30 * 1000)
                .build();
    }

    private static JSONObject buildConfirmBody(String urlId) throws JSONException {
        JSONObject body = TPNetworkHelper.getSDKInfoJO();
        body.put("url_id", urlId);
        return body;
    }

    private static Map<String, String> buildHeaders(String appKey) {
        Map<String, String> headers = new HashMap<>();
        headers.put("origin", appKey);
        // The app key goes in both the origin and the x-api-key headers.
        headers.put("x-api-key", appKey);
        return headers;
    }

    private static List<Integer> getPrimeSuccessStatuses() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        return list;
    }

    /**
     * Confirm accepts result code 924 as well as 0, so a 924 answer takes the success path of the
     * confirm task.
     */
    private static List<Integer> getConfirmSuccessStatuses() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(924);
        return list;
    }

    private static JSONObject buildGetPrimeBody(int appId, String appKey, String packageName, String universalLinks, String appLaunchUri) throws JSONException {
        JSONObject body = TPNetworkHelper.getSDKInfoJO();
        body.put("app_id", appId);
        body.put("app_key", appKey);
        body.put("app_name", packageName);
        // Sent as the string "false", not as a JSON boolean.
        body.put("is_web_on_pc", String.valueOf(false));
        body.put("platform_type", TPDPlatformType.WALLET_PAY_ANDROID.getPlatformType());
        // TPDEasyWallet fills exactly one of these two and passes an empty string for the other.
        body.put("merchant_universal_links", universalLinks);
        body.put("merchant_app_launch_uri", appLaunchUri);
        body.put("tappay_sdk_version", "3.11.0");
        return body;
    }

    private static String buildPrimeUrl(Context context) {
        // This call refreshes the kept context. The server type is static and set only by
        // initInstance, which must have run, since equals is called on the value.
        TPDSetup.getInstance(context);
        // Only Production selects the production host; every other server type goes to sandbox.
        return (TPDSetup.getServerType().equals(TPDServerType.Production) ? TPDUrls.PRODUCTION_URL : TPDUrls.SANDBOX_URL) + "/tpc/easy-wallet/get-prime";
    }

    private static String buildRedirectUrl(Context context) {
        TPDSetup.getInstance(context);
        // The confirm goes to the redirect hosts, which the TPDUrls properties can point somewhere
        // other than the get-prime hosts.
        return (TPDSetup.getServerType().equals(TPDServerType.Production) ? TPDUrls.REDIRECT_PRODUCTION_URL : TPDUrls.REDIRECT_SANDBOX_URL) +
                "/redirect/easy-wallet/mobile";
    }

    /**
     * Invalid when null, empty, lacking url_id, or when reading the query throws, as it does for
     * non-hierarchical URIs.
     */
    public static boolean isUriInvalid(Uri uri) {
        if (uri == null || uri.toString().isEmpty()) {
            return true;
        }
        try {
            return uri.getQueryParameter("url_id") == null;
        } catch (Exception ex) {
            return true;
        }
    }
}
