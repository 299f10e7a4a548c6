package app.country3

import com.google.gson.annotations.SerializedName

/** Map countries response JSON to [CountryEntity]. */
data class CountryEntity(
    @SerializedName("iso2")
    val iso2: String? = null,
    @SerializedName("countryName")
    val countryName: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("displayOrder")
    val displayOrder: Int? = null
)
