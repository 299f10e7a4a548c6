/*
 * Holds a phone number and invitation code, both empty by default, and reports whether both are
 * filled.
 */
package verification2

data class OnboardInfo(
    val phoneNumber: String = "",
    val invitationCode: String = "",
) {
    /**
     * Whitespace-only values count as missing.
     */
    fun isComplete(): Boolean {
        return phoneNumber.isNotBlank() && invitationCode.isNotBlank()
    }
}
