package tech.velreto.tpdirect.api.samsungpay;

import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import tech.velreto.tpdirect.api.TPDMerchant;

/**
 * Builds the custom-sheet payment info of an in-app payment: one amount box with the item total,
 * tax and shipping lines and the total.
 */
public class PaymentInfoBuilder {

    /**
     * SamsungPayTransactionResultCallback looks the box and its items up by these ids, so they
     * must stay the same in both places.
     */
    private static final String AMOUNT_CONTROL_ID = "amountControlId";
    private static final String ITEM_PRICE = "itemTotalAmountId";
    private static final String TAX = "taxId";
    private static final String SHIPPING = "shippingPriceId";

    private final TPDMerchant merchant;

    public PaymentInfoBuilder(TPDMerchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Each amount must be a decimal string such as "12.50", or Double.parseDouble throws.
     */
    public CustomSheetPaymentInfo build(String itemTotal, String shippingPrice, String tax, String total) {
        AmountBoxControl amountBoxControl = new AmountBoxControl(AMOUNT_CONTROL_ID, merchant.getCurrencyCode());
        amountBoxControl.addItem(ITEM_PRICE, "Item", Double.parseDouble(itemTotal));
        amountBoxControl.addItem(TAX, "Tax", Double.parseDouble(tax));
        amountBoxControl.addItem(SHIPPING, "Shipping", Double.parseDouble(shippingPrice));
        amountBoxControl.setAmountTotal(Double.parseDouble(total), "_price_only_");

        CustomSheet customSheet = new CustomSheet();
        customSheet.addControl(amountBoxControl);

        return new CustomSheetPaymentInfo.Builder()
                .setMerchantId(merchant.getSamsungMerchantId())
                .setMerchantName(merchant.getMerchantName())
                .setCustomSheet(customSheet)
                .build();
    }
}
