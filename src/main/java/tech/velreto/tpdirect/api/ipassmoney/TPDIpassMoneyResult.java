/*
 * Mutable holder for a confirmed iPass Money payment. IpassMoneyConfirmTask fills it from the
 * response content fields status, rec_trade_id, bank_transaction_id and order_number, and
 * IpassMoneyEventObserver passes it to the merchant through
 * TPDIpassMoneyResultListener.onParseSuccess.
 */
package tech.velreto.tpdirect.api.ipassmoney;

public class TPDIpassMoneyResult {
    /**
     * Copied from content.status as the server returned it. No value is interpreted here.
     */
    private int status;
    /**
     * Holds the response field rec_trade_id.
     */
    private String recTradeId;
    private String bankTransactionId;
    private String orderNumber;

    /**
     * Argument order is status, recTradeId, bankTransactionId, orderNumber. The confirm task
     * passes them in that order, and swapping the three strings would not cause a compile error.
     */
    public TPDIpassMoneyResult(int status, String recTradeId, String bankTransactionId, String orderNumber) {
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

    @Override
    public String toString() {
        // The observer logs this text when a result arrives with no listener set.
        return "IpassMoneyResult{" +
                "status=" + status +
                ", recTradeId='" + recTradeId + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
