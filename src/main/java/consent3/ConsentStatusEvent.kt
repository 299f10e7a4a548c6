/*
 * Event carrying consent status and profile data; a secondary constructor builds the profile from
 * an age instead.
 */
package consent3

import java.util.Calendar

data class ConsentStatusEvent(
    val isFirstTime: Boolean,
    val latestVersion: String,
    val consentCategory: ConsentCategory,
    val consentProfile: ConsentProfile,
) {
    constructor(
        isFirstTime: Boolean,
        latestVersion: String,
        consentCategory: ConsentCategory,
        age: Int?
    ) : this(
        isFirstTime = isFirstTime,
        latestVersion = latestVersion,
        consentCategory = consentCategory,
        consentProfile = ConsentProfile().apply {
            // Birthday becomes today minus age years (age 16 gives this date sixteen years
            // earlier); a null age leaves it null.
            age?.let {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.YEAR, -age)
                birthday = calendar.time
            }
        },
    )
}
