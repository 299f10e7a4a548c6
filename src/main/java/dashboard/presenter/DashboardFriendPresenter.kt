/*
 * Shows a dashboard page built from a friend's data. refreshDashboard runs only while the view is
 * active. It cancels any unfinished load and starts a new one through the CoroutinesManager. That
 * load first resolves the user settings, then passes a CardParameter to a DashboardLoader, which
 * hands the resulting items to the view. Settings come from friendRepository when it reports
 * custom info, and otherwise from local HealthSyncSettings. The loader and the fetched settings
 * are cached in fields and reused by later refreshes, while most other DashboardView callbacks do
 * nothing.
 */
package dashboard.presenter

import app.dashboard.CardParameter
import app.dashboard.di.DashboardItemFactory
import app.dashboard2.DashboardPageView
import app.dashboard2.DashboardView
import app.labdata.repository.LabDataRepository
import com.dalverex.h2.H2Application
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import app.jaldador.JaldaDorType
import com.h2.diary.data.repository.FriendRepository
import com.h2.program.model.data.MissionIds
import com.h2.dashboard.model.slider.Slide
import core.async.CoroutinesManager
import dashboard.card.factory.DashboardLoader
import membership.MembershipButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import feature.FeatureAvailabilityRepository

class DashboardFriendPresenter(
    private val view: DashboardPageView,
    private val friendRepository: FriendRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val labDataRepository: LabDataRepository,
) : DashboardView {
    /**
     * Tracks the current refresh task so that refreshDashboard can cancel one that is still
     * unfinished before starting another.
     */
    private val pendingLoad: CoroutinesManager<Unit> = CoroutinesManager()
    /**
     * Stays null until friendRepository returns settings, and nothing shown clears it; once it is
     * set, later refreshes skip the remote fetch.
     */
    private var userSettings: UserSettings? = null
    /**
     * Built on the first load and reused afterwards, so the friend item list is created once per
     * presenter.
     */
    private var dashboardLoader: DashboardLoader? = null
    private fun loadDashboard(updateFromServer: Boolean) {
        val cardParameter = CardParameter(
            isUpgradingDatabase = false,
            updateFromServer = updateFromServer,
            userSettings = getUserSettingsOrDefault()
        )
        // The callback receives the built items, which are shown with the updateFromServer flag
        // this load was started with.
        getOrCreateDashboardLoader(getUserSettingsOrDefault()).load(cardParameter) { items ->
            view.showLoading()
            view.showDashboardsScrolled(items, updateFromServer)
        }
    }

    /**
     * Only the first call constructs a loader from the friend item factory; every later call
     * returns the cached instance.
     */
    private fun getOrCreateDashboardLoader(userSettings: UserSettings): DashboardLoader =
        dashboardLoader ?: DashboardLoader(
            DashboardItemFactory.createFriendItems(
                labDataRepository,
                friendRepository,
                FeatureAvailabilityRepository.getInstance(H2Application.requireInstance())
            )
        ).also { dashboardLoader = it }

    private fun getUserSettingsOrDefault(): UserSettings =
        userSettings ?: settingsLocalDataSource.getUserSettings()

    private fun setUserSettings(
        userSettings: UserSettings,
    ) {
        if (userSettings != this.userSettings) {
            this.userSettings = userSettings
        }
    }

    /**
     * Calls onLoaded once on each path: at once when settings are already cached, otherwise after
     * the fetch in a coroutine on the main dispatcher.
     */
    private fun loadFriendUserSettings(onLoaded: () -> Unit) {
        if (userSettings != null) {
            onLoaded()
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            val hasCustomInfo: Boolean = friendRepository.fetchCustomInfo()
            // Without custom info the settings stay null, so the dashboard uses local settings and
            // the next refresh tries the fetch again.
            if (!hasCustomInfo) {
                onLoaded()
                return@launch
            }
            // A null result also leaves userSettings unset, which gives the same local fallback.
            friendRepository.getUserSettings()?.let(::setUserSettings)
            onLoaded()
        }
    }

    override fun start() {
        view.showMembershipButton(MembershipButtonState.Default)
        // Passing false makes the first load skip updating from the server.
        refreshDashboard(false)
    }

    override fun refreshDashboard(updateFromServer: Boolean) {
        // An inactive view gets no load at all and its loading state is left unchanged.
        if (!view.isActive()) {
            return
        }

        view.hideLoading()
        if (!pendingLoad.isDone()) {
            pendingLoad.cancel()
        }

        pendingLoad
            .setDoInBackground {
                loadFriendUserSettings {
                    loadDashboard(updateFromServer)
                }
            }
            .start()
    }

    override fun onSlideClicked(slide: Slide) = Unit

    override fun openProgram(programId: Long) = Unit

    override fun updateMissionProgress(ids: MissionIds, progress: Float) = Unit

    override fun showSection(sectionType: JaldaDorType) = Unit

    override fun hideSlides() = Unit

    override fun showSlideDetail(slide: Slide) = Unit

    override fun setExpanded(isExpand: Boolean) = Unit

    override fun refresh() = Unit

    override fun onDestroy() = Unit
}
