/*
 * The contract a home screen implements so its services can drive navigation, dialogs, tab
 * switching and content refresh; it also extends Callback2.
 */
package app.launch

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.auth4.LogoutReason
import app.di3.AppServices
import app.fragments.PeerGuestBookFragment
import app.navigation2.Callback2
import com.h2.partner.model.data.Partner

interface HomeView : Callback2 {
	val presenter: AppServices

	fun openProgram(programId: Long)

	fun hideLoading()

	fun refreshContent()

	fun addLifecycleObserver(lifecycleOwner: LifecycleOwner)

	/**
	 * Callers that omit isFromDeleteAccount get false, so the logout is treated as not coming from
	 * account deletion.
	 */
	fun logout(logoutType: LogoutReason, isFromDeleteAccount: Boolean = false)

	/**
	 * arguments defaults to null, so a tab can be opened without any extra data.
	 */
	fun switchTab(tabItemType: Int, arguments: Bundle? = null)

	fun dismissDialog()

	fun updateNotificationBadge(isNewNotification: Boolean)

	fun showPartner(partner: Partner)

	fun showInfoDialog(info: PeerGuestBookFragment.CommentAlertInfo)

	fun refreshTabs()

	fun launchIntent(intent: Intent)

	fun openCamera(arguments: Bundle? = null)

	fun handleCode(code: String)

	fun navigateBack()

	fun openIdentify(identify: String)

	fun openDiaryEntryPanel(isFromFoodAIModalWindow: Boolean = false)
}
