/*
 * Shows one week of exercise: exercise diaries become per-day minute bars by intensity, plus a
 * week summary against the weekly target from settings. By default the week runs from the start of
 * this calendar week's Sunday to the end of its Saturday, and showRange replaces it.
 * showExerciseDiaries draws either an empty week or the summarised diaries. getStepDateRange hands
 * the same week to the step code. Each summary appends the day's diaries to friendDiaryGroups.
 */
package dashboard.presenter

import app.chart.axis.ScaleCalculator
import app.calendar.CalendarBuilder
import app.chart.WeekRangeCalculator
import app.chart.model.ExerciseData
import com.h2.dashboard.model.overview.Dashboard
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.FriendRepository
import app.dashboard2.DateRangeView
import app.dashboard2.WeeklyExerciseView
import app.connect.steps.ExerciseDataWrapper
import app.connect.steps.StepsDataWrapper
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.diary.enums.ExerciseIntensity
import preferences.ExercisePreferences
import app.settings3.SettingsRepository
import app.cgm.repository.StepsRepository
import app.connect.repository.WearableRepository
import java.util.Calendar
import java.util.Date

class ExerciseWeekPresenter(
    view: WeeklyExerciseView,
    friendRepository: FriendRepository,
    settingsRepository: SettingsRepository,
    diaryRemoteRepository: DiaryRemoteRepository,
    diaryLocalRepository: DiaryLocalRepository,
    connectRepository: WearableRepository,
    stepsRepository: StepsRepository,
    exercisePreferences: ExercisePreferences,
    stepsDataWrapper: StepsDataWrapper,
    exerciseDataWrapper: ExerciseDataWrapper,
) : BaseExerciseDetailPresenter(
        friendRepository,
        diaryRemoteRepository,
        diaryLocalRepository,
        settingsRepository,
        connectRepository,
        stepsRepository,
        exercisePreferences,
        stepsDataWrapper,
        exerciseDataWrapper,
        view,
    ),
    DateRangeView {
    /**
     * The view is kept as WeeklyExerciseView so the week-specific methods can be called; the
     * parent receives the same object.
     */
    private val mView = view
    /**
     * DAY_OF_WEEK is set within the current calendar week. The start is trimmed to the start of
     * Sunday and the end to the end of Saturday.
     */
    override var startDate: Date =
        CalendarBuilder.getEnglishCalendar().apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            this.setStartOfDay()
        }.time

    override var endDate: Date =
        CalendarBuilder.getEnglishCalendar().apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
            this.setEndOfDay()
        }.time

    /**
     * For each day range, the diaries recorded inside it, both ends included, that hold exercise
     * are kept. Their exercise durations are summed per intensity into one ExerciseData dated at
     * the day's start.
     */
    private fun summarizeExercises(exerciseList: List<Diary>): Pair<List<ExerciseData>, Dashboard.Exercise> {
        val values = ArrayList<ExerciseData>()
        var count1 = 0
        var count2 = 0
        var count3 = 0
        val ranges = WeekRangeCalculator.getDailyRanges(startDate)
        for (range in ranges) {
            val rangeList =
                exerciseList
                    .filter { diary ->
                        val time = diary.recordedAt.time
                        time >= range.first.time && time <= range.second.time
                    }.filter { it.hasExercise() }
            // Each day's filtered diaries are appended in day order.
            friendDiaryGroups.add(rangeList)
            // Example: a day with a 20-minute LOW and a 30-minute HIGH exercise gives low 20,
            // moderate 0 and high 30; an intensity with no exercise reads 0.
            val map =
                rangeList.asSequence().flatMap {
                    it.exerciseList.asSequence()
                }.groupingBy {
                    it.intensityType
                }.foldTo(mutableMapOf(), 0) { accumulator, element -> accumulator + element.duration }
            val exerciseData =
                ExerciseData(
                    lowMinutes = map[ExerciseIntensity.LOW] ?: 0,
                    moderateMinutes = map[ExerciseIntensity.MODERATE] ?: 0,
                    highMinutes = map[ExerciseIntensity.HIGH] ?: 0,
                    date = range.first,
                )
            values += exerciseData
            // count1 collects high minutes, count2 moderate and count3 low over the whole week.
            count1 += exerciseData.highMinutes
            count2 += exerciseData.moderateMinutes
            count3 += exerciseData.lowMinutes
        }
        // The total is the sum of the three counts, and the arguments go in the order total, high,
        // moderate, low, weekly target.
        val summary =
            Dashboard.Exercise(
                count1 + count2 + count3,
                count1,
                count2,
                count3,
                settings.targetRange.weeklyExerciseMinutes,
            )
        return values to summary
    }

    override fun showRange(
        startDate: Date,
        endDate: Date,
    ) {
        // The new week is stored before showEmptyList, so later summaries and getStepDateRange use
        // it.
        this.startDate = startDate
        this.endDate = endDate
        showEmptyList()
    }

    /**
     * An empty week shows zero minutes against the weekly target and one blank cell per day from
     * buildWeekCells.
     */
    private fun showEmptyState() {
        mView.showWeekRange(startDate, endDate)
        mView.showMinuteTargets(0, 0, 0, settings.targetRange.weeklyExerciseMinutes)
        mView.clearWeek()
        mView.showWeekExercises(ScaleCalculator.buildWeekCells(startDate).toMutableList())
    }

    private fun renderExercises(exerciseDiaryList: List<Diary>) {
        mView.showWeekRange(startDate, endDate)
        val (exerciseDataList, summary) = summarizeExercises(exerciseDiaryList)
        // Targets and summary get the same four values; a null target shows as 0.
        mView.showMinuteTargets(
            summary.lowIntensity,
            summary.moderateIntensity,
            summary.highIntensity,
            summary.targetMinutes ?: 0,
        )
        mView.showMinuteSummary(
            summary.lowIntensity,
            summary.moderateIntensity,
            summary.highIntensity,
            summary.targetMinutes ?: 0,
        )
        mView.showExerciseList(exerciseDataList.toMutableList())
    }

    override fun getStepDateRange(): Pair<Date, Date> =
        Pair(startDate, endDate)

    override fun showExerciseDiaries(list: List<Diary>) {
        // An empty list draws the empty week; otherwise the diaries are summarised.
        if (list.isEmpty()) {
            showEmptyState()
        } else {
            renderExercises(list)
        }
    }

    override fun start() {
        // The parent's start runs first, then the empty week is drawn until diaries arrive.
        super.start()
        showEmptyState()
    }

    override fun refreshRange() {
        // Weekly pickers start from the week of 26 December 1999
        val weeklyPicker =
            WeekRangeCalculator.getWeeklyPickers(
                CalendarBuilder.getEnglishCalendar()
                    .apply {
                        set(Calendar.YEAR, 1999)
                        set(Calendar.MONTH, Calendar.DECEMBER)
                        set(Calendar.DATE, 26)
                        this.setStartOfDay()
                    }.time,
            )
        // The view receives the pickers built from that fixed start and highlights the current
        // startDate.
        mView.showWeekPicker(weeklyPicker, startDate)
    }
}
