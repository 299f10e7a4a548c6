/*
 * Confirmation presenter contract driving ConfirmView, with notice, retry and dismiss actions.
 */
package partner.invite.ui

import mvp.MvpPresenter

interface ConfirmPresenter : MvpPresenter<ConfirmView, InvitationScreen> {
    fun showNotice()

    fun onRetry()

    fun onDismiss()
}
