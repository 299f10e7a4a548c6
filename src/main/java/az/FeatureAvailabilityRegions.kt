package az

import com.google.gson.annotations.SerializedName

/**
 * The countries (ISO 3166 alpha-2 codes such as "JP") where a feature is offered.
 */
data class FeatureAvailabilityRegions(
    @SerializedName("countries") val countries: List<String>,
)
