/*
 * Closed set of verification events: two carry a phone number or invitation code and two carry no
 * data, so a `when` over them can be exhaustive.
 */
package verification2

sealed class VerificationEvent {
    data class SendSMS(
        val phoneNumber: String,
    ): VerificationEvent()

    data class ShowInvitationCodeInput(
        val invitationCode: String
    ): VerificationEvent()

    data object ShowServerError: VerificationEvent()

    data object ToEnterPhoneNumber: VerificationEvent()
}
