package validation

import android.util.Patterns

/**
 * Checks the phone number typed for an SMS invitation.
 */
class Validator {

    fun isValid(phoneNumber: String): Boolean =
        phoneNumber.isNotBlank() && Patterns.PHONE.matcher(phoneNumber).matches()
}
