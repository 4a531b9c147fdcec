// Stands in for the Samsung Pay SDK's SpaySdk: service types, wallet states and error codes.
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {

    public enum ServiceType {
        INAPP_PAYMENT
    }

    /** States that getSamsungPayStatus reports. */
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    /** Bundle key of the reason that goes with a state or an error. */
    public static final String EXTRA_ERROR_REASON = "errorReason";

    public static final int ERROR_USER_CANCELED = -7;
    public static final int ERROR_DEVICE_NOT_SAMSUNG = -350;
    public static final int ERROR_SPAY_SETUP_NOT_COMPLETED = -356;
    public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;
}
