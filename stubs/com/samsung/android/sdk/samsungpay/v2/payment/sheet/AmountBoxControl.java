// Stands in for the Samsung Pay SDK's AmountBoxControl: the amounts box of a custom payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.LinkedHashMap;
import java.util.Map;

public class AmountBoxControl extends SheetControl {
    private final String currencyCode;
    private final Map<String, String> titles = new LinkedHashMap<>();
    private final Map<String, Double> values = new LinkedHashMap<>();
    private double amountTotal;
    private String totalDisplayOption;

    public AmountBoxControl(String controlId, String currencyCode) {
        super(controlId);
        this.currencyCode = currencyCode;
    }

    public void addItem(String id, String title, double price) {
        titles.put(id, title);
        values.put(id, price);
    }

    public void updateValue(String id, double price) {
        values.put(id, price);
    }

    public void setAmountTotal(double price, String displayOption) {
        amountTotal = price;
        totalDisplayOption = displayOption;
    }

    public double getValue(String id) {
        return values.get(id);
    }

    public double getAmountTotal() {
        return amountTotal;
    }
}
