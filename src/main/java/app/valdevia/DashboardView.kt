/*
 * Declares what a dashboard screen shows for its presenter: header, profile, summary, actions,
 * banner text, and loading, retry, error and empty states. Most calls take no data; only
 * setPresenter, showProfile, showActiveState, showIcon and setActive pass values in.
 */
package app.valdevia

import androidx.annotation.DrawableRes
import app.launch.HomeView
import mvp.MvpPresenter
import more.settings.HeaderProfileItem
import java.util.Date

interface DashboardView : MvpPresenter<ValdeViaPresenter, HomeView> {

	fun setPresenter(value: ValdeViaPresenter?)

	fun showHeader()
	fun showProfile(profileItem: HeaderProfileItem)
	fun showSummary()
	fun showCounter()
	fun showDivider()

	fun showActions()
	fun showDialog()
	fun showMenu()

	fun showBanner()
	fun showTitle()
	fun showActiveState(isActive: Boolean, endDate: Date?)
	fun showSubtitle()
	fun showPrompt()
	fun showNotice()

	fun showLoading()
	fun showRetry()
	fun showError()
	fun showEmptyState()
	fun hideProgress()
	fun showIcon(@DrawableRes iconResId: Int)
	fun showFooter()
	fun setActive(isActive: Boolean)
	fun clearSelection()

}
