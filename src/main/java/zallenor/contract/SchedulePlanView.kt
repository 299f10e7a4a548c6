package zallenor.contract

import app.diary.titration.TitrationPlan
import java.util.Date

/**
 * The goal of a pending plan: its target range, and for a fixed duration the weeks and end date.
 */
interface SchedulePlanView {
    fun setPresenter(presenter: DetailPresenter?)
    fun showTargetRange(mgdl: Pair<String, String>, unit: Int)
    fun showScheduleWithDuration(mgdl: Pair<String, String>, unit: Int, weeks: Int, date: Date)
    fun onPlanDone(plan: TitrationPlan.PendingPlan)
}
