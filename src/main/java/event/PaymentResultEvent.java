package event;

/**
 * A course paid for: the transaction, its status and amount, and the date the course starts when
 * that is later than today.
 */
public class PaymentResultEvent {
    private final String transactionId;
    private final String status;
    private final String amount;
    private String effectiveDate;

    public PaymentResultEvent(String transactionId, String status, String amount) {
        this.transactionId = transactionId;
        this.status = status;
        this.amount = amount;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
