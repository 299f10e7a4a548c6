/*
 * Handles a confirm. onConfirm calls onDismiss first. Only when AccountManager has a current user
 * does it save that user's profile on a Main-dispatcher coroutine, then call onRetry and
 * showNotice after the save returns.
 */
package app.onboarding.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import partner.invite.ui.ConfirmPresenter
import partner.invite.ui.ConfirmView
import profile3.ProfileRepository
import user.account.AccountManager

class EntryPresenter(
    private val profileRepository: ProfileRepository,
    private val view: ConfirmPresenter
) : ConfirmView {

    override fun start() {

    }

    override fun onConfirm() {
        view.onDismiss()
        // With no current user, nothing happens after onDismiss.
        AccountManager.getInstance().getUser()?.let {
            CoroutineScope(Dispatchers.Main).launch {
                profileRepository.updateProfileData(it, true)
                view.onRetry()
                view.showNotice()
            }
        }
    }
}
