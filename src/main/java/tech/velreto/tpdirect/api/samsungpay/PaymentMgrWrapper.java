/*
 * Wraps the Samsung Pay PaymentManager for an in-app payment shown on a custom sheet. The
 * constructor builds partner info tagged as an in-app payment service, then the PaymentManager,
 * then a transaction result callback bound to the merchant's Samsung merchant id. Callers must
 * call setTransactionInfo before startInAppPay. The amounts feed both the payment info built at
 * start and the callback that later redraws the sheet.
 */
package tech.velreto.tpdirect.api.samsungpay;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import tech.velreto.tpdirect.api.TPDMerchant;

public class PaymentMgrWrapper {

    /**
     * Holds the four amounts as strings, exactly as passed in. They are parsed to numbers only
     * when the result callback updates the sheet.
     */
    public static class TransactionInfo {

        final String itemTotal;
        final String shippingPrice;
        final String tax;
        final String total;

        public TransactionInfo(String itemTotal,
                               String shippingPrice,
                               String tax,
                               String total) {
            this.itemTotal = itemTotal;
            this.shippingPrice = shippingPrice;
            this.tax = tax;
            this.total = total;
        }
    }

    private PartnerInfo partnerInfo;
    private final TPDMerchant merchant;
    private final PaymentManager paymentManager;
    private SamsungPayTransactionResultCallback resultCallback;
    private Context context;
    private TransactionInfo transactionInfo;

    private InAppPaymentHelper inAppPaymentHelper;

    /**
     * Builds the sheet payload from the merchant and the current amounts, so transactionInfo has
     * to be set first.
     */
    private CustomSheetPaymentInfo buildPaymentInfo() {
        PaymentInfoBuilder builder = new PaymentInfoBuilder(merchant);
        return builder.build(transactionInfo.itemTotal,
                transactionInfo.shippingPrice,
                transactionInfo.tax,
                transactionInfo.total);
    }

    /**
     * Partner info is created only once, so later calls keep the first partner name.
     */
    private void initPartnerInfo(String partnerName) {
        if (partnerInfo == null) {
            Bundle partnerInfoBundle = new Bundle();
            partnerInfoBundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
            partnerInfo = new PartnerInfo(partnerName, partnerInfoBundle);
        }
    }

    public PaymentMgrWrapper(Context context, String partnerName, TPDMerchant merchant) {
        this.context = context;
        this.merchant = merchant;

        // Must run before the PaymentManager is constructed, because the manager takes the partner
        // info.
        initPartnerInfo(partnerName);
        paymentManager = new PaymentManager(context, partnerInfo);
        resultCallback = new SamsungPayTransactionResultCallback(paymentManager, merchant.getSamsungMerchantId());
    }

    private void initInAppPaymentHelper() {
        if (inAppPaymentHelper == null) {
            inAppPaymentHelper = new InAppPaymentHelper(paymentManager);
            Bundle paymentMode = new Bundle();
            paymentMode.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
            inAppPaymentHelper.setBundle(paymentMode);
        }
    }

    public void setTransactionInfo(String itemTotal, String shippingPrice, String tax, String total) {
        transactionInfo = new TransactionInfo(itemTotal, shippingPrice, tax, total);
        // The same object goes to the callback, so the payment info and the redrawn sheet use the
        // same amounts.
        resultCallback.setTransactionInfo(transactionInfo);
    }

    public void startInAppPay() {
        // The helper is created on the first start and reused on later ones.
        initInAppPaymentHelper();
        CustomSheetPaymentInfo paymentInfo = buildPaymentInfo();
        paymentManager.startInAppPayWithCustomSheet(paymentInfo, resultCallback);
    }
}
