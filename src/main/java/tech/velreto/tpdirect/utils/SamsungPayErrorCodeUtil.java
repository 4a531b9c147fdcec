package tech.velreto.tpdirect.utils;

import android.util.SparseArray;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

/**
 * Names the Samsung Pay error codes, for the messages that report them.
 */
public class SamsungPayErrorCodeUtil {

    private static SamsungPayErrorCodeUtil instance;

    private final SparseArray<String> names = new SparseArray<>();

    public static synchronized SamsungPayErrorCodeUtil getInstance() {
        if (instance == null) {
            instance = new SamsungPayErrorCodeUtil();
        }
        return instance;
    }

    private SamsungPayErrorCodeUtil() {
        names.put(SpaySdk.ERROR_USER_CANCELED, "ERROR_USER_CANCELED");
        names.put(SpaySdk.ERROR_DEVICE_NOT_SAMSUNG, "ERROR_DEVICE_NOT_SAMSUNG");
        names.put(SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED, "ERROR_SPAY_SETUP_NOT_COMPLETED");
        names.put(SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE, "ERROR_SPAY_APP_NEED_TO_UPDATE");
    }

    /**
     * A code the SDK does not define gives "UNKNOWN_ERROR".
     */
    public String getErrorCodeName(int errorCode) {
        return names.get(errorCode, "UNKNOWN_ERROR");
    }
}
