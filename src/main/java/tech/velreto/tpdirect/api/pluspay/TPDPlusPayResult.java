/*
 * Mutable holder for one Plus Pay outcome: status, recTradeId, bankTransactionId and orderNumber.
 * It is filled in through the constructor and can be changed through the setters.
 * PlusPayEventObserver hands it to TPDPlusPayResultListener.onParseSuccess on the main thread, or
 * writes toString to the log when no listener is set.
 */
package tech.velreto.tpdirect.api.pluspay;

/**
 * Stores the Plus Pay result.
 */
public class TPDPlusPayResult {
    /**
     * Set only by the constructor or setStatus; nothing shown here checks its range.
     */
    private int status;
    private String recTradeId;
    private String bankTransactionId;
    private String orderNumber;


    public TPDPlusPayResult(int status, String recTradeId, String bankTransactionId, String orderNumber) {
        this.status = status;
        this.recTradeId = recTradeId;
        this.bankTransactionId = bankTransactionId;
        this.orderNumber = orderNumber;
    }

    /**
     * @return the bankTransactionId which is the trade Id of bank.
     */
    public String getBankTransactionId() {
        return this.bankTransactionId;
    }

    /**
     * @return the order number.
     */
    public String getOrderNumber() {
        return this.orderNumber;
    }

    /**
     * @return the recTradeId of Plus Pay.
     */
    public String getRecTradeId() {
        return this.recTradeId;
    }

    /**
     * @return the status code of Plus Pay.
     */
    public int getStatus() {
        return this.status;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRecTradeId(String recTradeId) {
        this.recTradeId = recTradeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The two log calls in PlusPayEventObserver.handleResult print this form when no listener is
     * set. Null strings appear as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "TPDPlusPayResult{" +
                "status=" + status +
                ", recTradeId='" + recTradeId + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
