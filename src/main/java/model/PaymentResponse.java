package model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a course payment: the transaction, its status and the amount charged.
 */
public class PaymentResponse {
    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("status")
    private String status;

    @SerializedName("amount")
    private double amount;

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }
}
