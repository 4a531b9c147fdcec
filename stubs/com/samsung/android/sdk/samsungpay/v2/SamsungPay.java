// Stands in for the Samsung Pay SDK's SamsungPay: this device's wallet (not supported unless a test sets another state).
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

public class SamsungPay extends SpaySdk {

    private static int deviceStatus = SPAY_NOT_SUPPORTED;
    private static int deviceErrorReason = ERROR_DEVICE_NOT_SAMSUNG;

    /** How many times the wallet was asked to activate, and to open its update page. */
    public static int activateRequests;
    public static int updatePageRequests;

    private final Context context;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** A test's own call: the state (SPAY_*) and reason this device reports from now on. */
    public static void setDeviceState(int status, int errorReason) {
        deviceStatus = status;
        deviceErrorReason = errorReason;
    }

    public void getSamsungPayStatus(StatusListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ERROR_REASON, deviceErrorReason);
        listener.onSuccess(deviceStatus, bundle);
    }

    public void activateSamsungPay() {
        activateRequests++;
    }

    public void goToUpdatePage() {
        updatePageRequests++;
    }
}
