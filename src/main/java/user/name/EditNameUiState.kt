/*
 * Holds the first and last name being edited, plus a language flag read once when the state is
 * created. Names count as valid only when both are non-empty and neither is flagged invalid by
 * NameUtils.
 */
package user.name

import com.h2.models.user.utils.NameUtils
import app.files3.LanguageHelper

data class EditNameUiState(
    val firstName: String = "",
    val lastName: String = "",
    val isArabic: Boolean = LanguageHelper.isArabic
) {
    fun hasValidNames(): Boolean =
        firstName.isNotEmpty() &&
                !NameUtils.isInvalidName(firstName) &&
                lastName.isNotEmpty() &&
                !NameUtils.isInvalidName(lastName)
}
