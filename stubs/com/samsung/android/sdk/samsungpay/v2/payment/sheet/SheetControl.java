// Stands in for the Samsung Pay SDK's sheet control: one control of a custom payment sheet, by id.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class SheetControl {
    private final String controlId;

    public SheetControl(String controlId) {
        this.controlId = controlId;
    }

    public String getControlId() {
        return controlId;
    }
}
