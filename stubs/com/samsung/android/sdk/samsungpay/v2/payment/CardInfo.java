// Stands in for the Samsung Pay SDK's CardInfo: the card chosen on the payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment;

public class CardInfo {
}
