package tech.velreto.tpdirect.utils;

import android.util.Log;

/**
 * The SDK's log lines, written through android.util.Log.
 */
public class SDKLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
