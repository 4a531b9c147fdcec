/*
 * Immutable record of one PI wallet trade outcome. The constructor sets all four fields once and
 * the getters only read them back. No argument is checked, so any of the three strings may be
 * null, and status is whatever code the response held.
 */
package tech.velreto.tpdirect.api;

/**
 * Trade data taken from "content" of a PI wallet confirm response and delivered through
 * onParseSuccess. It is also the event type PiWalletEventObserver recognises.
 */
public class TPDPiWalletResult {

    private final int status;
    private final String recTradeId;
    private final String bankTransactionId;
    private final String orderNumber;

    public TPDPiWalletResult(int status, String recTradeId, String bankTransactionId, String orderNumber) {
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

    @Override
    public String toString() {
        // The three strings are printed inside single quotes, so a null id shows as 'null'.
        return "TPDPiWalletResult{" +
                "status=" + status +
                ", recTradeId='" + recTradeId + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
