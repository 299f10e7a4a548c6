/*
 * Holds up to three preformatted range strings keyed by gender. It returns either the single
 * string for a user's gender or a multi-line localized description of all set ranges.
 */
package lab.test

import android.content.Context
import app.resources.StringIds
import com.h2.models.user.enums.GenderType

/**
 * Gender-specific range display. Handles how ranges are shown to users.
 */
data class LabDisplayRange(
    private val male: String? = null,
    private val female: String? = null,
    val unknown: String? = null
) {
    /**
     * When neither male nor female is set, unknown is returned for any gender. Otherwise each
     * gender reads its own field, so male set with female null gives null for FEMALE.
     */
    fun getRangeForGender(userGenderType: GenderType): String? {
        return if (isUnknownOnly()) unknown
        else when (userGenderType) {
            GenderType.MALE -> this.male
            GenderType.FEMALE -> this.female
            GenderType.NA -> this.unknown
        }
    }

    fun getDisplayText(context: Context, userGenderType: GenderType): String {
        if (isUnknownOnly()) return unknown ?: ""

        return buildString {
            male?.let {
                append(context.getString(StringIds.reference_range_male, "$it\n"))
            }
            female?.let {
                append(context.getString(StringIds.reference_range_female, "$it\n"))
            }
            unknown?.let {
                append(context.getString(StringIds.reference_range_unknown_gender, "$it\n"))
            }
            if (userGenderType == GenderType.NA) {
                append(context.getString(StringIds.lab_data_gender_unknown_reminder) + "\n")
            }
            // Drops the last character, which is the trailing newline when the last appended piece
            // ends with it. The check avoids deleting from an empty builder.
            if (isNotEmpty()) {
                deleteCharAt(length - 1)
            }
        }
    }

    fun hasNoRanges(): Boolean = male == null && female == null && unknown == null
    /**
     * Also true when all three are null, so hasNoRanges implies isUnknownOnly.
     */
    fun isUnknownOnly(): Boolean = male == null && female == null
}
