package membership

/**
 * What a tab's toolbar shows for the user's membership: the plain title ([Default]) or the
 * membership button with the user's [MembershipType] ([Visible]).
 */
sealed class MembershipButtonState {
    object Default : MembershipButtonState()

    data class Visible(val membershipType: MembershipType) : MembershipButtonState()
}
