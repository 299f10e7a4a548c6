package az

import com.google.gson.annotations.SerializedName

/**
 * One entry of the Remote Config "feature_availability_config": a feature, named by its key
 * (a connect type's key such as "cgm_dexcom"), and the countries where it is offered.
 */
data class FeatureAvailability(
    @SerializedName("key") val key: String,
    @SerializedName("regions") val regions: FeatureAvailabilityRegions,
)
