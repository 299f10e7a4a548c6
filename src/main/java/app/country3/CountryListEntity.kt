/*
 * Gson fills the response's updated_at and countries fields here; any missing field stays null.
 */
package app.country3

import com.google.gson.annotations.SerializedName

data class CountryListEntity(
    @SerializedName("updated_at")
    val updateAt: String? = null,
    @SerializedName("countries")
    val countryList: List<CountryEntity>? = null
)
