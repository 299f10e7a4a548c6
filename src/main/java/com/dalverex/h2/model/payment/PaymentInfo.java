package com.dalverex.h2.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The card the user saved with an earlier payment, as far as it may be shown: the holder's name,
 * the last four digits and the expiry year.
 */
public class PaymentInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("last4")
    private String last4;

    /** Four digits, e.g. "2027". */
    @SerializedName("exp_year")
    private String expYear;

    public String getName() {
        return name;
    }

    public String getLast4() {
        return last4;
    }

    public String getExpYear() {
        return expYear;
    }
}
