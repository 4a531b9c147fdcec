/*
 * Holds the fields of a confirmed payment: the status plus the trade id, bank transaction id and
 * order number read from the confirm response's content. PXPayPlusConfirmTask creates it, posts it
 * on the EventBus, and the observer hands it to the listener's onParseSuccess. Every field also
 * has a setter, so a receiver can change it after delivery.
 */
package tech.velreto.tpdirect.api.pxpayplus;

public class TPDPXPayPlusResult {

    private int status;
    private String recTradeId;
    private String bankTransactionId;
    private String orderNumber;


    public TPDPXPayPlusResult(int status, String recTradeId, String bankTransactionId, String orderNumber) {
        this.status = status;
        this.recTradeId = recTradeId;
        this.bankTransactionId = bankTransactionId;
        this.orderNumber = orderNumber;
    }

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getRecTradeId() {
        return recTradeId;
    }

    public int getStatus() {
        return status;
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
     * The observer logs this text when a result arrives but no listener is set.
     */
    @Override
    public String toString() {
        return "TPDPXPayPlusResult{" +
                "status=" + status +
                ", recTradeId='" + recTradeId + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
