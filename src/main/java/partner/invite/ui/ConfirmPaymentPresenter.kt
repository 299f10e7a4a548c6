/*
 * Payment-confirmation presenter contract with backward, forward and completion steps reported to
 * InvitationScreen.
 */
package partner.invite.ui

import mvp.MvpPresenter
import app.loader2.Starter

interface ConfirmPaymentPresenter : MvpPresenter<Starter, InvitationScreen> {
    fun previous()

    fun next()

    fun complete()
}
