/*
 * Reacts to verification events by opening tab 3 with the invitation code in its arguments; every
 * other event is ignored.
 */
package com.dalverex.h2

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector
import verification2.VerificationEvent

internal class InviteEventCollector constructor(
    private val activity: MainActivity
) : FlowCollector<VerificationEvent> {
    override suspend fun emit(value: VerificationEvent) {
        when (value) {
            is VerificationEvent.ShowInvitationCodeInput -> {
                // The code is passed under argument_invite_code so the target tab receives it with
                // its arguments.
                activity.switchTab(
                    3,
                    bundleOf("argument_invite_code" to value.invitationCode)
                )
            }
            else -> {}
        }
    }
}
