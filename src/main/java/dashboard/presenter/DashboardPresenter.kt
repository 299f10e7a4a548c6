package dashboard.presenter

import user.account.AccountManager
import app.jaldador.JaldaDorType
import dashboard.card.factory.DashboardCardFactory
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.slider.Slide
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.program.model.data.MissionIds
import com.h2.program.model.repository.ProgramRepository
import app.connect.repository.WearableRepository
import app.dashboard2.DashboardPageView
import app.dashboard2.DashboardView
import app.deeplink2.DeepLinkRouter
import feature.FeatureAvailabilityRepository
import app.dashboard.di.DashboardItemFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.labdata.repository.LabDataRepository
import app.food.FoodItemModel
import app.settings.data.HealthSyncSettings
import membership.GetMembershipButtonStateUseCase
import app.goal.CreateMissionItemsUseCase
import app.goal.EncourageModalUseCase
import app.dashboard.CardParameter
import preferences.AccountPreferences
import app.reminder2.ReminderAlarmScheduler
import app.cgm.repository.JaldaDorRepository
import app.cgm.repository.BeginnerProgress
import app.cgm.repository.CgmRepository
import app.cgm.repository.ExpandableSupplements
import app.cgm.repository.SliderRepository
import app.cgm.repository.StepsRepository
import app.settings2.UserSettings
import sync.SyncLabDataUseCase
import retry.TitrationRepository
import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.dashboard.usecase.SetCgmSegmentPropertyUseCase

/**
 * Drives the dashboard page: builds the card factory, forwards its callbacks to the view, and
 * turns user actions into repository writes followed by a reload.
 */
internal class DashboardPresenter(
    private val view: DashboardPageView,
    private val accountPreferences: AccountPreferences,
    private val h2Protocol: DeepLinkRouter,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val sliderRepository: SliderRepository,
    private val titrationRepository: TitrationRepository,
    private val labDataRepository: LabDataRepository,
    private val cgmRepository: CgmRepository,
    private val diaryRepository: DiaryRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val connectRepository: WearableRepository,
    private val stepsRepository: StepsRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
    private val beginnerRepository: BeginnerProgress,
    private val syncLabDataUseCase: SyncLabDataUseCase,
    private val accountManager: AccountManager,
    private val programRepository: ProgramRepository,
    private val programSupplementRepository: ExpandableSupplements,
    private val localizationContent: FoodItemModel,
    private val exerciseConnectionStateChecker: ExerciseConnectionStateChecker,
    private val programLocalReminderAlarmManager: ReminderAlarmScheduler,
    private val getMembershipButtonStateUseCase: GetMembershipButtonStateUseCase,
    private val jaldaDorRepository: JaldaDorRepository,
    private val setUserCGMSegmentPropertyUseCase: SetCgmSegmentPropertyUseCase,
) : DashboardView {
    companion object

    /**
     * Built lazily, so the card factory and its items are first created inside the first
     * loadDashboard coroutine rather than at construction.
     */
    private val presenter by lazy { createPresenter() }

    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var settings: UserSettings? = null
    private var reloadJob: Job? = null
    private var lastReloadMillis = 0L

    private fun createPresenter() =
        DashboardCardFactory(
            DashboardItemFactory.createSliderItem(sliderRepository),
            DashboardItemFactory.createTitrationItem(titrationRepository),
            DashboardItemFactory.createBeginnerItem(
                beginnerRepository = beginnerRepository,
                accountManager = accountManager,
            ),
            DashboardItemFactory.createDiaryItems(
                labDataRepository = labDataRepository,
                cgmRepository = cgmRepository,
                diaryRepository = diaryRepository,
                connectRepository = connectRepository,
                stepsRepository = stepsRepository,
                featureAvailabilityRepository = featureAvailabilityRepository,
                syncLabDataUseCase = syncLabDataUseCase,
                stepsConnection = exerciseConnectionStateChecker,
            ),
            DashboardItemFactory.createMissionItem(
                programRepository,
                CreateMissionItemsUseCase(
                    diaryLocalRepository,
                    stepsRepository,
                    cgmRepository,
                    connectRepository,
                    settingsLocalDataSource,
                    localizationContent,
                ),
                EncourageModalUseCase(accountPreferences),
            ),
            DashboardItemFactory.createSupplementItem(programSupplementRepository),
        )

    /**
     * isRefresh is passed both as CardParameter.isFetched and to showDashboardsScrolled.
     */
    private suspend fun loadDashboard(isRefresh: Boolean) {
        val parameter =
            CardParameter(
                isUpgradingDatabase = accountPreferences.isUpgradeDatabase,
                updateFromServer = isRefresh,
                userSettings = getSettings(),
            )
        presenter.loadCards(
            parameter = parameter,
            listener =
                object : DashboardCardFactory.Listener {
                    override fun publish(items: List<Dashboard>) {
                        view.showLoading()
                        view.showDashboardsScrolled(items, isRefresh)
                        if (labDataRepository.isNewDataAvailable()) {
                            labDataRepository.setShowNotification(false)
                            view.showEmptyDashboard()
                        }
                    }

                    override fun forceUpgrade() {
                        view.clearDashboards()
                    }

                    override fun updateSliderCards(items: List<Dashboard>) {
                        view.showDashboards(items)
                    }

                    override fun updateProgramCards(items: List<Dashboard>) {
                        view.appendDashboards(items)
                        // The daily reminder is scheduled if at least one appended program card is
                        // not ended, and cancelled otherwise. An empty list or no program cards
                        // also cancels it. Example: one ended card and one active card schedules
                        // it.
                        val programs = items.filterIsInstance<Dashboard.ProgramCard>()
                        if (programs.isNotEmpty()) {
                            val hasActiveProgram = programs.any { !it.isEnded }
                            if (hasActiveProgram) {
                                programLocalReminderAlarmManager.scheduleDaily()
                            } else {
                                programLocalReminderAlarmManager.cancel()
                            }
                        } else {
                            programLocalReminderAlarmManager.cancel()
                        }
                    }

                    override fun updateProgramSupplements(items: List<Dashboard>) {
                        view.showSupplements(items.filterIsInstance<Dashboard.ProgramSupplements>().toMutableList())
                    }

                    override fun updateTitrationCards(items: List<Dashboard>) {
                        view.updateDashboards(items)
                    }

                    override fun updateBeginnerCards(items: List<Dashboard>) {
                        view.setDashboards(items)
                    }
                },
        )
    }

    /**
     * Falls back to a fresh read without storing it; only refreshSettings fills the cached value.
     */
    private fun getSettings() = settings ?: settingsLocalDataSource.getUserSettings()

    private fun refreshSettings() {
        updateSettings(settingsLocalDataSource.getUserSettings())
    }

    private fun updateSettings(settings: UserSettings) {
        if (settings != this.settings) this.settings = settings
    }

    override fun updateMissionProgress(ids: MissionIds, progress: Float) {
        scope.launch {
            programRepository.updateTaskRecordValue(ids, progress)
            refreshDashboard(false)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        scope.launch {
            programSupplementRepository.setExpanded(expanded)
        }
    }

    override fun openProgram(dashboardId: Long) {
        scope.launch {
            // Both writes finish before reload(false), so the reload sees the dismissed state.
            programRepository.updateEndMessageReadAt(dashboardId)
            accountPreferences.clearEncourageModalCompleteTime(dashboardId)
            refreshDashboard(false)
        }
    }

    /**
     * lastReloadMillis starts at 0, so the first reload on an active view is never throttled. A
     * reload dropped by the checks below is not retried later, including the one requested after a
     * repository write.
     */
    override fun refreshDashboard(isFetched: Boolean) {
        val now = System.currentTimeMillis()
        // Ignore reloads requested less than a second after the previous one.
        if (!view.isActive() || now - lastReloadMillis < 1000) {
            return
        }
        // Updated only when the reload goes ahead, so the one-second window counts from the last
        // accepted reload.
        lastReloadMillis = now

        view.hideLoading()
        // Cancelling an unfinished reload leaves the newest request as the only one that updates
        // the view.
        reloadJob?.takeIf { !it.isCompleted }?.cancel()
        reloadJob =
            scope.launch {
                // Settings are re-read before loading, so the CardParameter built in loadDashboard
                // uses the current values.
                refreshSettings()
                loadDashboard(isFetched)
                setUserCGMSegmentPropertyUseCase.setSegmentProperty()
            }
    }

    override fun showSection(sectionType: JaldaDorType) {
        scope.launch {
            jaldaDorRepository.incrementSectionEntryCount(sectionType)
        }
    }

    override fun refresh() {
        // The reload runs from the fetch callback, so it still goes through the one-second
        // throttle and the view.isActive check.
        titrationRepository.fetch { refreshDashboard(false) }
    }

    override fun onSlideClicked(slide: Slide) {
        scope.launch {
            sliderRepository.setSliderDismissed(slide)
            refreshDashboard(false)
        }
    }

    override fun hideSlides() {
        // This cancels every running child, including a pending reload, the membership button load
        // and unfinished repository writes. The scope itself stays usable, so later launches still
        // run.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        // After this the scope is cancelled, and any later launch here is cancelled immediately.
        scope.cancel()
    }

    override fun start() {
        updatePremiumButton()
        refreshDashboard(false)
    }

    override fun showSlideDetail(slide: Slide) {
        // Any other slide type opens nothing, but the slide is still marked acted and a reload is
        // requested.
        when (slide.type) {
            "interactive_form" -> {
                h2Protocol.handleUrlWithDefaultContext(slide.actionLink)
            }

            "web_page" -> {
                view.openBrowser(slide.actionLink, slide.isExternalBrowser)
            }

            "h2_scheme" -> {
                h2Protocol.handleUrlWithDefaultContext(slide.actionLink)
            }

            "pdf" -> {
                view.openUrl(slide.actionLink)
            }
        }
        scope.launch {
            sliderRepository.setSliderActed(slide)
            refreshDashboard(false)
        }
    }

    private fun updatePremiumButton() {
        scope.launch {
            val state = getMembershipButtonStateUseCase.getButtonState()
            view.showMembershipButton(state)
        }
    }
}
