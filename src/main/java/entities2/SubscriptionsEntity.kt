/*
 * Groups subscription records into three lists, read from the JSON keys clinic, coach and premium.
 */
package entities2

import com.google.gson.annotations.SerializedName

data class SubscriptionsEntity(
    @SerializedName("clinic") var clinicList: List<SubscriptionEntity>,
    @SerializedName("coach") var coachList: List<SubscriptionEntity>,
    @SerializedName("premium") var premiumList: List<SubscriptionEntity>,
)
