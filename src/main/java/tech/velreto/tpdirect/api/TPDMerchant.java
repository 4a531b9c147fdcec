package tech.velreto.tpdirect.api;

/**
 * The merchant of a Samsung Pay in-app payment. Its Samsung merchant id goes with the credentials
 * to get-prime, and its name and currency are shown on the payment sheet.
 */
public class TPDMerchant {

    private String merchantName;
    private String samsungMerchantId;
    private String currencyCode;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getSamsungMerchantId() {
        return samsungMerchantId;
    }

    public void setSamsungMerchantId(String samsungMerchantId) {
        this.samsungMerchantId = samsungMerchantId;
    }

    /**
     * ISO 4217 code of the sheet's amounts, such as "TWD".
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
