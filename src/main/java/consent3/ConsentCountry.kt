/*
 * Country consent settings, built directly or from a stored entity.
 */
package consent3

import consententity.ConsentEntity
import h2.com.basemodule.sync.data.model.DisplayNames

data class ConsentCountry(
    val digitalConsentAge: Int = 16,
    val iso2: String? = null,
    private val displayNames: DisplayNames? = null,
) {
    /**
     * A missing entity age falls back to 16, the same as the primary default.
     */
    constructor(entity: ConsentEntity) : this(
        digitalConsentAge = entity.digitalConsentAge ?: 16,
        iso2 = entity.iso2,
        displayNames = entity.displayNames?.let { DisplayNames(it) },
    )
}
