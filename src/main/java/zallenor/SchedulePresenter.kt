/*
 * Shows the plan's target glucose range and, when the plan has a duration goal, also the number of
 * weeks and the projected end date.
 */
package zallenor

import app.diary.titration.TitrationPlan
import format.number.NumberFormatter.formatFloat
import zallenor.contract.DetailPresenter
import zallenor.contract.SchedulePlanView
import java.util.Calendar

class SchedulePresenter(
    private val plan: TitrationPlan.PendingPlan,
    private val view: SchedulePlanView
) : DetailPresenter {

    init {
        view.setPresenter(presenter = this)
    }

    override fun onDonePressed() {
        view.onPlanDone(plan = this.plan)
    }

    override fun start() {
        // The range has zero decimal places for unit 0 and one decimal place otherwise.
        val (low, high) = if (plan.glucoseUnit == 0) {
            formatFloat(plan.target.low, 0) to formatFloat(plan.target.high, 0)
        } else {
            formatFloat(plan.target.low, 1) to formatFloat(plan.target.high, 1)
        }
        val durationGoal = plan.durationGoal
        if (durationGoal != null) {
            val weeks = durationGoal.durationWeeks
            // Counted from the current time in the default time zone. For example, a 12-week goal
            // yields the date 12 weeks from now.
            val time = Calendar.getInstance().also { calendar ->
                calendar.add(Calendar.WEEK_OF_YEAR, weeks)
            }.time
            view.showScheduleWithDuration(mgdl = low to high, unit = plan.glucoseUnit, weeks = weeks, date = time)
        } else {
            // Without a duration goal, only the target range is shown.
            view.showTargetRange(mgdl = low to high, unit = plan.glucoseUnit)
        }
    }
}
