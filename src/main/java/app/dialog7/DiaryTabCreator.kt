/*
 * Builds the dashboard tab fragment and injects a DashboardPresenter assembled from AppServices
 * plus two use cases, then points the fragment's presenter at the HomeView. Both use cases are
 * lazy properties of the creator. Every fragment built by the same creator therefore shares one
 * instance of each, created on the first create call.
 */
package app.dialog7

import belnedex.DashboardFragment
import analytics2.AnalyticsManager
import androidx.fragment.app.Fragment
import app.dashboard.usecase.SetCgmSegmentPropertyUseCase
import app.di3.AppServices
import app.launch.HomeView
import dashboard.presenter.DashboardPresenter
import sync.SyncLabDataUseCase

class DiaryTabCreator(
    private val callback: HomeView,
    private val dataContainer: AppServices
) : TabFragmentCreator {

    private val summaryViewModel by lazy { createSummaryViewModel() }
    private val viewModel by lazy { createViewModel() }

    override fun create(): Fragment {
        // A fresh fragment and presenter are built on each call, with -1L passed to
        // DashboardFragment.create. Only viewModel and summaryViewModel are reused across calls.
        return DashboardFragment.create(-1L).apply {
            // The arguments are positional, so their order must match the DashboardPresenter
            // constructor.
            dashboardPresenter = (
                DashboardPresenter(
                    this,
                    dataContainer.authClient,
                    dataContainer.syncWorker,
                    dataContainer.userStore,
                    dataContainer.reminderScheduler,
                    dataContainer.timelineStore,
                    dataContainer.goalStore,
                    dataContainer.sessionManager,
                    dataContainer.diaryRepository,
                    dataContainer.diaryLocalRepository,
                    dataContainer.appConfig,
                    dataContainer.themeProvider,
                    dataContainer.calendarStore,
                    dataContainer.contentCache,
                    viewModel,
                    dataContainer.appSettings,
                    dataContainer.programRepository,
                    dataContainer.diaryDataSource,
                    dataContainer.deviceSnapshot,
                    dataContainer.analytics,
                    dataContainer.favoriteStore,
                    dataContainer.purchaseStore,
                    dataContainer.adBridge,
                    summaryViewModel
                )
            )
            // Set inside apply after the presenter, so the fragment is fully configured before
            // create returns it.
            presenter = callback
        }
    }

    /**
     * Uses only the goal store from AppServices.
     */
    private fun createViewModel(): SyncLabDataUseCase =
        SyncLabDataUseCase(dataContainer.goalStore)

    /**
     * AnalyticsManager.firebaseTracker is read on first use of the lazy value, not when the creator
     * is built.
     */
    private fun createSummaryViewModel(): SetCgmSegmentPropertyUseCase =
        SetCgmSegmentPropertyUseCase(dataContainer.sessionManager, AnalyticsManager.firebaseTracker)
}
