package az

import com.google.gson.annotations.SerializedName

/**
 * The JSON value of the Remote Config "feature_availability_config".
 */
data class FeatureAvailabilityResponse(
    @SerializedName("features") val features: List<FeatureAvailability>?,
)
