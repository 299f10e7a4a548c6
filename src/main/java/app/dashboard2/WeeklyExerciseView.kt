/*
 * Extends StepGoalView and an MvpPresenter of DateRangeView and FriendDiaryView for a weekly
 * exercise screen with a week picker, exercise lists and minute summaries.
 */
package app.dashboard2

import app.chart.model.ExerciseData
import mvp.MvpPresenter
import com.h2.dashboard.model.data.WeeklyPickerData
import java.util.Date

interface WeeklyExerciseView : StepGoalView, MvpPresenter<DateRangeView, FriendDiaryView> {
    fun showExerciseList(exercises: MutableList<ExerciseData>)
    fun clearWeek()
    /**
     * selectedWeek is a Date that the picker uses to mark one entry of weeks.
     */
    fun showWeekPicker(weeks: MutableList<WeeklyPickerData>, selectedWeek: Date)
    fun showWeekExercises(exercises: MutableList<ExerciseData>)
    /**
     * The light, moderate, vigorous and total minutes are separate values. The total is not
     * computed from the three here.
     */
    fun showMinuteSummary(lightMinutes: Int, moderateMinutes: Int, vigorousMinutes: Int, totalMinutes: Int)
    /**
     * The targets follow the same order as showMinuteSummary, so the two calls can be matched
     * position by position.
     */
    fun showMinuteTargets(lightTarget: Int, moderateTarget: Int, vigorousTarget: Int, totalTarget: Int)
    fun showWeekRange(startDate: Date, endDate: Date)
}
