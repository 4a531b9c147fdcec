package tech.velreto.tpdirect.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide merchant setup: the app id, app key and server type every request of the SDK
 * carries. initInstance is called once at start; getInstance returns the same instance anywhere
 * after that.
 */
public class TPDSetup {

    /**
     * The SDK's own preferences. TPDPlusPay reads "skip_pay_available" from the same file.
     */
    private static final String PREFERENCES_NAME = "tech.velreto.tpdirect";
    private static final String KEY_MERCHANT_APP_LAUNCH_URI = "merchant_app_launch_uri";

    private static TPDSetup instance;
    private static TPDServerType serverType;

    private Context context;
    private int appId;
    private String appKey;

    private TPDSetup(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the one instance, creating it when needed. The application context of the given
     * context is kept, so the instance never holds an Activity.
     */
    public static synchronized TPDSetup getInstance(Context context) {
        if (instance == null) {
            instance = new TPDSetup(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Sets up the merchant. A later call replaces the earlier values for every caller.
     */
    public static synchronized TPDSetup initInstance(Context context, int appId, String appKey,
                                                     TPDServerType serverType) {
        TPDSetup setup = getInstance(context);
        setup.appId = appId;
        setup.appKey = appKey;
        TPDSetup.serverType = serverType;
        return setup;
    }

    public int getAppID() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Null until initInstance has been called.
     */
    public static TPDServerType getServerType() {
        return serverType;
    }

    /**
     * Keeps the merchant's return URL, the address a wallet app sends the user back to.
     */
    public void saveMerchantAppLaunchUri(String uri) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_MERCHANT_APP_LAUNCH_URI, uri).apply();
    }
}
