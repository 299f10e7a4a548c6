package consententity

import com.google.gson.annotations.SerializedName
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity

/**
 * A country of the consent countries response (ConsentCountriesApi): its code, the age from which
 * a user may give digital consent alone, and its names by language. Absent keys stay null.
 */
data class ConsentEntity(
    @SerializedName("iso2")
    val iso2: String? = null,
    @SerializedName("digital_consent_age")
    val digitalConsentAge: Int? = null,
    @SerializedName("display_names")
    val displayNames: DisplayNamesEntity? = null,
)
