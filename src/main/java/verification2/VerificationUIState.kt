/*
 * Immutable verification state whose derived flags check a picked birthday against a stored one
 * and validate both names.
 */
package verification2

import com.h2.models.user.utils.NameUtils
import java.time.LocalDate
import java.time.Month
import java.time.MonthDay

/**
 * The picked birthday defaults to January 1 of the current year.
 */
data class VerificationUiState(
    val selectedBirthday: LocalDate = LocalDate.now()
        .withMonth(Month.JANUARY.value)
        .withDayOfMonth(1),
    val birthday: LocalDate? = null,
    val firstName: String = "",
    val lastName: String = "",
    val showBirthdayConfirmDialog: Boolean = false,
    val isLoading: Boolean = false,
) {
    /**
     * Only month and day are compared, so 1990-03-05 matches 2024-03-05.
     */
    val isBirthdayMatched: Boolean
        get() = firstName.isNotBlank() && lastName.isNotBlank()
                && birthday != null && MonthDay.from(selectedBirthday) == MonthDay.from(birthday)

    /**
     * Blank names fail before NameUtils.isInvalidName is called.
     */
    val hasValidName: Boolean
        get() = firstName.isNotBlank() && !NameUtils.isInvalidName(firstName)
                && lastName.isNotBlank() && !NameUtils.isInvalidName(lastName)
}
