package dashboard.presenter

import app.cgm.repository.StepsRepository
import app.chart.model.StepData
import app.connect.repository.WearableRepository
import app.connect.steps.ExerciseDataWrapper
import app.connect.steps.StepsDataWrapper
import app.dashboard2.ListPageView
import app.dashboard2.StepGoalView
import app.settings2.UserSettings
import app.settings3.SettingsRepository
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.FriendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import preferences.ExercisePreferences
import java.util.Date

/**
 * Shared loading for the week and month exercise screens: the diaries between startDate and
 * endDate (the friend's when the repository is a friend's), the daily steps of the subclass's step
 * range, and the connect card, shown until it is dismissed or a steps or exercise source is
 * connected. Each bar keeps its diaries in friendDiaryGroups, in bar order.
 */
abstract class BaseExerciseDetailPresenter(
    private val friendRepository: FriendRepository,
    diaryRemoteRepository: DiaryRemoteRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val settingsRepository: SettingsRepository,
    private val connectRepository: WearableRepository,
    private val stepsRepository: StepsRepository,
    private val exercisePreferences: ExercisePreferences,
    private val stepsDataWrapper: StepsDataWrapper,
    private val exerciseDataWrapper: ExerciseDataWrapper,
    private val view: StepGoalView,
) : ListPageView {

    abstract var startDate: Date
    abstract var endDate: Date

    /** The dates whose daily steps the chart shows. */
    abstract fun getStepDateRange(): Pair<Date, Date>

    /** Receives the diaries between startDate and endDate. */
    abstract fun showExerciseDiaries(diaryList: List<Diary>)

    protected val friendDiaryGroups = mutableListOf<List<Diary>>()
    protected var settings: UserSettings = settingsRepository.getLocalSettings()

    private var scope = CoroutineScope(Dispatchers.Main)

    override fun start() {
        showEmptyList()
    }

    /** Reloads the diaries, the steps and the connect card for the current range. */
    override fun showEmptyList() {
        scope.launch {
            view.hideLoading()
            friendDiaryGroups.clear()
            val isFriend = friendRepository.isFriend()
            settings = if (isFriend) friendRepository.getUserSettings() ?: settings else settingsRepository.getLocalSettings()
            val diaries = if (isFriend) {
                friendRepository.getDiaryListByTime(startDate, endDate) ?: emptyList()
            } else {
                diaryLocalRepository.getDiaryListByDateRange(startDate, endDate)
            }
            showExerciseDiaries(diaries)
            showSteps(isFriend)
            if (!isFriend) showConnectCard()
            view.showLoading()
        }
    }

    private suspend fun showSteps(isFriend: Boolean) {
        val (from, to) = getStepDateRange()
        val steps: List<Steps> = if (isFriend) {
            friendRepository.getStepsListByDate(from, to, true) ?: emptyList()
        } else {
            stepsRepository.getStepsFromLocal(from, to, true)
        }
        val dailyGoal = settings.targetRange.dailySteps
        val stepDays = steps.filter { it.value > 0 }
        if (stepDays.isEmpty()) {
            view.setStepGoal(dailyGoal)
        } else {
            view.showStepSummary(steps.map { StepData(it.date, it.value) }, stepDays.sumOf { it.value } / stepDays.size, dailyGoal)
        }
    }

    private suspend fun showConnectCard() {
        val isConnected = settingsRepository.isLocalReady() ||
                stepsDataWrapper.checkAvailability() ||
                exerciseDataWrapper.checkAvailability() ||
                connectRepository.getWearableStatusListFromLocal().any { it.isExercise() && it.isConnected }
        if (exercisePreferences.getShowConnectCard() && !isConnected) view.hideServerError() else view.showNoData()
    }

    /** The connect card was closed: it stays hidden from now on. */
    override fun refreshList() {
        exercisePreferences.setShowConnectCard(false)
    }

    override fun release() {
        scope.cancel()
        scope = CoroutineScope(Dispatchers.Main)
    }

    /** Opens the diaries behind the tapped bar. */
    override fun scrollToPosition(position: Int) {
        val diaries = friendDiaryGroups.getOrNull(position) ?: return
        view.showFriendDiaries(diaries.toMutableList(), friendRepository.friendId, settings)
    }
}
