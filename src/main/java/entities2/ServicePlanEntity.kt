/*
 * Gson model of one service plan that PaymentPlansEntity lists: price and special offer,
 * descriptive text and string lists, a billing cycle with its unit, language, currency and renewal
 * flag. Every field is nullable with a null default, so a key missing from the JSON leaves that
 * field null.
 */
package entities2

import com.google.gson.annotations.SerializedName

data class ServicePlanEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("special_offer") val specialOffer: Int? = null,
    @SerializedName("syllabus") val syllabus: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("key_points") val keyPoints: List<String>? = null,
    @SerializedName("coordinates") val coordinates: List<String>? = null,
    @SerializedName("details") val details: List<String>? = null,
    @SerializedName("hide_price") val hidePrice: Boolean? = null,
    @SerializedName("cycle") val cycle: Int? = null,
    @SerializedName("cycle_unit") val cycleUnit: String? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("currency_code") val currencyCode: String? = null,
    @SerializedName("allow_renew") val allowRenew: Boolean? = null,
)
