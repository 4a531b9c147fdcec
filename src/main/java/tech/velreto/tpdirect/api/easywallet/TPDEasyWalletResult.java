/*
 * Holds four values fixed at construction. Only status has a getter, while toString shows all four
 * and quotes each string field.
 */
package tech.velreto.tpdirect.api.easywallet;

/**
 * The confirm response content: status, rec_trade_id, bank_transaction_id and order_number. It is
 * also the event type the observer recognises.
 */
public class TPDEasyWalletResult {
    private final int status;
    private final String recTradeId;
    private final String bankTransactionId;
    private final String orderNumber;

    /**
     * No argument is checked, so a null string is stored as given and prints as null in toString.
     */
    public TPDEasyWalletResult(int status, String recTradeId, String bankTransactionId, String orderNumber) {
        this.status = status;
        this.recTradeId = recTradeId;
        this.bankTransactionId = bankTransactionId;
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // For example, status 0 with order number "A1" prints as status=0 and orderNumber='A1'
        // inside EasyWalletResult{...}.
        return "EasyWalletResult{" +
                "status=" + status +
                ", recTradeId='" + recTradeId + '\'' +
                ", bankTransactionId='" + bankTransactionId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
