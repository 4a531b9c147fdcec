/*
 * Translates the Samsung Pay status check result into one SamsungPayStatusEvent posted on the
 * default EventBus. Ready maps to true with an empty error. Every other outcome maps to false with
 * the name of the reason code read from the bundle. When Samsung Pay is not ready because setup is
 * incomplete or the app needs updating, it also opens the matching Samsung Pay screen.
 */
package tech.velreto.tpdirect.api.samsungpay;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;

import tech.velreto.tpdirect.utils.SamsungPayErrorCodeUtil;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * Callback for the result of GetSamsungPayStatus API
 */
public class SamsungPayStatusListener implements StatusListener {
    public static class SamsungPayStatusEvent {
        boolean isReadyToPay;
        String error;

        public SamsungPayStatusEvent(boolean isReadyToPay, String error) {
            this.isReadyToPay = isReadyToPay;
            this.error = error;

        }

        public String getError() {
            return error;
        }

        public boolean getIsReadyToPay() {
            return isReadyToPay;
        }

        @Override
        public String toString() {
            return "SamsungPayStatusEvent{" +
                    "isReadyToPay=" + isReadyToPay +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * Used only to open the activation or update page in the not-ready case.
     */
    private final SamsungPay samsungPay;

    public SamsungPayStatusListener(SamsungPay samsungPay) {
        this.samsungPay = samsungPay;
    }

    @Override
    public void onSuccess(int status, Bundle bundle) {
        String errorMessage;
        SamsungPayStatusEvent event;

        // Bundle.getInt returns 0 when the key is absent, so the name lookup then runs on 0.
        int errorReason = bundle.getInt("errorReason");

        switch (status) {
            case SpaySdk.SPAY_READY:
                event = new SamsungPayStatusEvent(true, "");
                EventBus.getDefault().post(event);
                return;
            case SpaySdk.SPAY_NOT_SUPPORTED:
                errorMessage = SamsungPayErrorCodeUtil.getInstance().getErrorCodeName(errorReason);
                event = new SamsungPayStatusEvent(false, errorMessage);
                EventBus.getDefault().post(event);
                return;
            case SpaySdk.SPAY_NOT_READY:
                errorMessage = SamsungPayErrorCodeUtil.getInstance().getErrorCodeName(errorReason);
                event = new SamsungPayStatusEvent(false, errorMessage);
                EventBus.getDefault().post(event);
                // The event is posted first, so listeners learn the status before Samsung Pay
                // opens its own screen.
                if (errorReason == SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED) {
                    samsungPay.activateSamsungPay();
                }
                if (errorReason == SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE) {
                    samsungPay.goToUpdatePage();
                }
                return;
        }

        // Any other status falls through the switch and is reported as not ready, with the reason
        // name.
        errorMessage = SamsungPayErrorCodeUtil.getInstance().getErrorCodeName(errorReason);

        event = new SamsungPayStatusEvent(false, errorMessage);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFail(int errorCode, Bundle bundle) {
        // Reported the same way as a not-ready status, using errorReason from the bundle rather
        // than errorCode.
        int errorReason = bundle.getInt("errorReason");
        String errorMessage = SamsungPayErrorCodeUtil.getInstance().getErrorCodeName(errorReason);
        SamsungPayStatusEvent event = new SamsungPayStatusEvent(false,errorMessage);
        EventBus.getDefault().post(event);
    }

}
