/*
 * Extends StepGoalView and an MvpPresenter of MonthPickerView and FriendDiaryView with exercise
 * lists, a summary, an empty state, date selection and a year/month setter.
 */
package app.dashboard2

import app.chart.model.ExerciseData
import mvp.MvpPresenter
import java.util.Date

interface ExerciseView : StepGoalView, MvpPresenter<MonthPickerView, FriendDiaryView> {
    fun showExercises(exercises: MutableList<ExerciseData>, fullMoving: Int)
    fun showExerciseSummary(fullMoving: Int, exercises: MutableList<ExerciseData>)
    fun showEmpty()
    fun selectDate(date: Date)
    fun setYearMonth(year: Int, month: Int)
}
