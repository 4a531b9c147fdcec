package tech.velreto.tpdirect.model;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the part every request body shares: which SDK sends it and from what device.
 */
public class TPNetworkHelper {

    private static final String SDK_VERSION = "3.11.0";

    /**
     * A new object on every call, so each request adds its own fields without touching another's.
     */
    public static JSONObject getSDKInfoJO() {
        JSONObject sdkInfo = new JSONObject();
        try {
            sdkInfo.put("sdk_platform", "android");
            sdkInfo.put("sdk_version", SDK_VERSION);
            sdkInfo.put("os_version", Build.VERSION.RELEASE);
            sdkInfo.put("api_level", Build.VERSION.SDK_INT);
            sdkInfo.put("device_model", Build.MODEL);
            sdkInfo.put("device_manufacturer", Build.MANUFACTURER);
        } catch (JSONException ignored) {
            // put only throws for a null key or a non-finite number, neither of which occurs here.
        }
        return sdkInfo;
    }
}
