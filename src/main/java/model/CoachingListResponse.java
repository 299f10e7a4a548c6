package model;

import java.util.Date;
import java.util.List;

import com.dalverex.h2.model.payment.AvailableSubscription;
import com.dalverex.h2.model.payment.PaymentInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The coaching courses on offer, with what the purchase pages need besides: the user's saved card
 * and the date a course bought now starts.
 */
public class CoachingListResponse {
    @SerializedName("subscriptions")
    public List<AvailableSubscription> subscriptions;

    @SerializedName("pricing")
    public Pricing pricing;

    public static class Pricing {
        /** Null when the user has no saved card. */
        @SerializedName("payment_info")
        public PaymentInfo paymentInfo;

        /** Null when a course bought now starts at once. */
        @SerializedName("effective_date")
        public Date effectiveDate;
    }
}
