package tech.velreto.tpdirect.api.samsungpay;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

/**
 * Keeps the payment manager of an in-app payment together with the partner data bundle that
 * goes with it.
 */
public class InAppPaymentHelper {

    private final PaymentManager paymentManager;
    private Bundle bundle;

    public InAppPaymentHelper(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
