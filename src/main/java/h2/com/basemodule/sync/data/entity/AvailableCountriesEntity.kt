package h2.com.basemodule.sync.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 可用國家資訊。
 *
 */
data class AvailableCountriesEntity(
    /**
     * 模式。
     */
    @SerializedName("mode")
    val mode: String? = null,
    /**
     * 國家列表。
     */
    @SerializedName("countries")
    val countryList: List<String>? = null,
)
