/*
 * Shows one month of exercise as a calendar, summing each week's exercise minutes per intensity
 * against the weekly goal from settings. selectedDate marks the month, and startDate and endDate
 * are derived from it by WeekRangeCalculator. showMonth moves all three together, and refreshMonth
 * reports the month back to the view. Loaded diaries arrive in showExerciseDiaries, which shows
 * either an empty summary or one ExerciseData per week range.
 */
package dashboard.presenter

import app.cgm.repository.StepsRepository
import app.chart.WeekRangeCalculator
import app.chart.axis.ScaleCalculator
import app.chart.model.ExerciseData
import app.connect.repository.WearableRepository
import app.connect.steps.ExerciseDataWrapper
import app.connect.steps.StepsDataWrapper
import app.dashboard2.ExerciseView
import app.dashboard2.MonthPickerView
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.diary.enums.ExerciseIntensity
import app.settings3.SettingsRepository
import preferences.ExercisePreferences
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.exercise.model.data.Exercise
import java.util.Calendar
import java.util.Date

class ExerciseCalendarPresenter(
    private val view4: ExerciseView,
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
    view4
), MonthPickerView {
    /**
     * Both bounds start from today's month, and showMonth recomputes them for any newly chosen
     * month.
     */
    override var startDate =
        WeekRangeCalculator.getMonthFirstWeekStart(Calendar.getInstance().time)
    override var endDate =
        WeekRangeCalculator.getMonthLastWeekEnd(Calendar.getInstance().time)
    private var selectedDate = Calendar.getInstance().time

    override fun start() {
        super.start()
        showExerciseSummary()
    }

    private fun showExerciseSummary() {
        view4.selectDate(selectedDate)
        view4.showExerciseSummary(weeklyGoal, ScaleCalculator.buildDateRangeCells(startDate, endDate).toMutableList())
    }

    /**
     * True only past the last moment of the current month, so any day of this month or an earlier
     * one passes.
     */
    private fun isInFuture(selectedDate: Date): Boolean {
        val endOfCurrentMonth = Calendar.getInstance().apply {
            set(Calendar.DATE, getActualMaximum(Calendar.DATE))
            setEndOfDay()
        }
        return selectedDate.after(endOfCurrentMonth.time)
    }

    /**
     * month is 1-based: showMonth(y, 3) sets Calendar.MONTH to 2, which is March, on day 1 at the
     * start of the day.
     */
    override fun showMonth(year: Int, month: Int) {
        val newSelectedDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DATE, 1)
            setStartOfDay()
        }.time
        // A future month shows the empty view and leaves selectedDate and both bounds unchanged.
        if (isInFuture(newSelectedDate)) {
            view4.showEmpty()
            return
        }
        selectedDate = newSelectedDate
        startDate = WeekRangeCalculator.getMonthFirstWeekStart(newSelectedDate)
        endDate = WeekRangeCalculator.getMonthLastWeekEnd(newSelectedDate)
        view4.selectDate(newSelectedDate)
        showEmptyList()
    }

    override fun refreshMonth() {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        val year = calendar[Calendar.YEAR]
        // Calendar months are 0-based, so one is added to match the 1-based month that showMonth
        // takes.
        val month = calendar[Calendar.MONTH] + 1
        view4.setYearMonth(year, month)
    }

    // First and last moment of the month that contains the selected date
    override fun getStepDateRange(): Pair<Date, Date> {
        val monthStart = Calendar.getInstance().apply {
            time = selectedDate
            set(Calendar.DATE, 1)
            setStartOfDay()
        }.time
        // getActualMaximum gives that month's own length, so the end lands on day 28, 29, 30 or 31
        // as the month requires.
        val monthEnd = Calendar.getInstance().apply {
            time = selectedDate
            set(Calendar.DATE, getActualMaximum(Calendar.DATE))
            setEndOfDay()
        }.time
        return Pair(monthStart, monthEnd)
    }

    override fun showExerciseDiaries(diaryList: List<Diary>) {
        // With no diaries, the summary of empty date cells for startDate to endDate is shown
        // instead of zero totals.
        if (diaryList.isEmpty())
            showExerciseSummary()
        else {
            val exerciseDataList = buildExerciseDataList(diaryList)
            showExerciseData(exerciseDataList)
        }
    }

    private fun showExerciseData(exerciseDataList: List<ExerciseData>) {
        view4.selectDate(selectedDate)
        view4.showExercises(exerciseDataList.toMutableList(), weeklyGoal)
    }

    /**
     * Read from settings on every access, so a changed target shows up on the next display.
     */
    private val weeklyGoal: Int
        get() {
            val rangeSettings = settings.targetRange
            return rangeSettings.weeklyExerciseMinutes
        }

    /**
     * Walks each range from splitIntoWeekRanges in order, collects that range's diaries, groups
     * their exercises by intensity and sums durations. Each range yields one ExerciseData stamped
     * with its start, so the result has one entry per range, empty ranges included.
     */
    private fun buildExerciseDataList(diaryList: List<Diary>): List<ExerciseData> {
        val exerciseDataList: MutableList<ExerciseData> = ArrayList()
        val weekRanges = WeekRangeCalculator.splitIntoWeekRanges(startDate, endDate)
        for (range in weekRanges) {
            val weekDiaryList: MutableList<Diary> = ArrayList()
            for (diary in diaryList) {
                val date = diary.recordedAt.time
                // Bounds are inclusive at both ends in milliseconds, and diaries without exercise
                // are skipped.
                if (date >= range.first.time && date <= range.second.time && diary.hasExercise()) weekDiaryList.add(
                    diary
                )
            }
            // Every range's group, including an empty one, is appended to friendDiaryGroups in
            // range order.
            friendDiaryGroups.add(weekDiaryList)
            val exerciseList =
                weekDiaryList.asSequence().flatMap { it.exerciseList }
            val groupingIntensityMinutes =
                ExerciseGrouping(exerciseList)
            // Total exercise minutes per intensity for this week
            val eachIntensityTotalMinutes: Map<ExerciseIntensity, Int?> =
                groupingIntensityMinutes.fold(0) { total, exercise -> total + exercise.duration }
            // An intensity with no exercise that week has no key in the map and counts as 0. For
            // example, LOW 20 and 15 plus HIGH 30 gives 35, 0 and 30.
            val lowMinutes: Int = (eachIntensityTotalMinutes[ExerciseIntensity.LOW] ?: 0)
            val moderateMinutes: Int = (eachIntensityTotalMinutes[ExerciseIntensity.MODERATE] ?: 0)
            val highMinutes: Int = (eachIntensityTotalMinutes[ExerciseIntensity.HIGH] ?: 0)
            val exerciseData = ExerciseData(lowMinutes, moderateMinutes, highMinutes, range.first)
            exerciseDataList.add(exerciseData)
        }
        return exerciseDataList
    }

    /**
     * Adapts a sequence of exercises to a Kotlin Grouping keyed by intensityType, so fold can
     * total per intensity. Each aggregation asks sourceIterator for a fresh iterator of the
     * sequence.
     */
    internal class ExerciseGrouping(private val sequence: Sequence<Exercise>) :
        Grouping<Exercise, ExerciseIntensity> {
        override fun sourceIterator(): Iterator<Exercise> {
            return sequence.iterator()
        }

        override fun keyOf(element: Exercise): ExerciseIntensity {
            return element.intensityType
        }

    }
}
