/*
 * Receives the Samsung Pay custom sheet callbacks for one payment and forwards them. When the card
 * changes, it rewrites the amount box from the stored transaction amounts and pushes the sheet
 * back through the PaymentManager. Success and failure are posted on the event bus, as events
 * carrying the credentials and merchant id or the error code. setTransactionInfo must run before
 * the first card update, which reads the amounts.
 */
package tech.velreto.tpdirect.api.samsungpay;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import tech.velreto.tpdirect.utils.eventbus.EventBus;
import tech.velreto.tpdirect.utils.eventbus.ITappayEventBus;

public class SamsungPayTransactionResultCallback implements PaymentManager.CustomSheetTransactionInfoListener {

    /**
     * Carries the idvData string given to onSuccess as credentials, which the observer parses as
     * JSON.
     */
    public static class TransactionSuccessEvent {
        String credentials;
        private final String merchantId;

        public TransactionSuccessEvent(String credentials, String merchantId) {
            this.credentials = credentials;
            this.merchantId = merchantId;
        }

        public String getCredentials() {
            return credentials;
        }

        public String getMerchantId() {
            return merchantId;
        }
    }

    /**
     * Holds the raw Samsung Pay error code. The observer maps it to its own status values.
     */
    public static class TransactionFailureEvent {
        int errorCode;

        public TransactionFailureEvent(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private final PaymentManager paymentManager;
    private final String merchantId;
    private PaymentMgrWrapper.TransactionInfo transactionInfo;
    private ITappayEventBus eventBus;


    /**
     * Parses each stored amount string with Double.parseDouble, so "12.50" becomes 12.5 and a
     * non-numeric string throws NumberFormatException. The control and item ids must match those
     * the sheet holds.
     */
    private AmountBoxControl updateAmountBox(CustomSheet sheet) {
        String AMOUNT_CONTROL_ID = "amountControlId";
        String ITEM_PRICE = "itemTotalAmountId";
        String TAX = "taxId";
        String SHIPPING = "shippingPriceId";

        AmountBoxControl amountBoxControl = (AmountBoxControl) sheet.getSheetControl(AMOUNT_CONTROL_ID);

        amountBoxControl.updateValue(ITEM_PRICE, Double.parseDouble(transactionInfo.itemTotal));
        amountBoxControl.updateValue(TAX, Double.parseDouble(transactionInfo.tax));
        amountBoxControl.updateValue(SHIPPING, Double.parseDouble(transactionInfo.shippingPrice));
        // The total is set apart from the item values and is used as given, not summed here.
        amountBoxControl.setAmountTotal(Double.parseDouble(transactionInfo.total), "_price_only_");

        return amountBoxControl;
    }

    public void setTransactionInfo(PaymentMgrWrapper.TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public void setEventBus(ITappayEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public SamsungPayTransactionResultCallback(PaymentManager paymentManager, String samsungMerchantId) {
        this.paymentManager = paymentManager;
        this.merchantId = samsungMerchantId;
        setEventBus(EventBus.getDefault());
    }

    @Override
    public void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet) {
        AmountBoxControl amountBoxControl = updateAmountBox(customSheet);

        // The updated control must be written into the sheet before updateSheet sends the sheet
        // back to Samsung Pay.
        customSheet.updateControl(amountBoxControl);
        paymentManager.updateSheet(customSheet);
    }

    @Override
    public void onFailure(int error, Bundle bundle) {
        eventBus.post(new TransactionFailureEvent(error));


    }

    @Override
    public void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String idvData, Bundle bundle) {
        // Only idvData and the merchant id leave this class. The payment info and the bundle are
        // not forwarded.
        eventBus.post(new TransactionSuccessEvent(idvData, merchantId));
    }
}
