// Stands in for the Samsung Pay SDK's PaymentManager: this device's payment sheet (no card to pay with unless a test sets one).
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager extends SpaySdk {

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet);

        void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String credentials, Bundle bundle);

        void onFailure(int errorCode, Bundle bundle);
    }

    /** Null while there is no card to pay with; then the payment fails with payError. */
    private static String payCredentials;
    private static int payError = ERROR_DEVICE_NOT_SAMSUNG;

    /** The sheet the device shows now. */
    public static CustomSheet shownSheet;

    private final Context context;
    private final PartnerInfo partnerInfo;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** A test's own call: payments succeed with a card whose number ends in last4. */
    public static void setCardToPay(String last4) {
        try {
            payCredentials = new JSONObject().put("payment_last4_fpan", last4).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own call: payments succeed with these credentials, as they are. */
    public static void setCredentials(String credentials) {
        payCredentials = credentials;
    }

    /** A test's own call: payments fail with this error code. */
    public static void setPayError(int errorCode) {
        payCredentials = null;
        payError = errorCode;
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo paymentInfo,
                                             CustomSheetTransactionInfoListener listener) {
        shownSheet = paymentInfo.getCustomSheet();
        listener.onCardInfoUpdated(new CardInfo(), shownSheet);
        if (payCredentials != null) {
            listener.onSuccess(paymentInfo, payCredentials, new Bundle());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_ERROR_REASON, payError);
            listener.onFailure(payError, bundle);
        }
    }

    public void updateSheet(CustomSheet customSheet) {
        shownSheet = customSheet;
    }
}
