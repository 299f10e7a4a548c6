/*
 * Loads the titration plan and, if it is active, fills the plan list view with the target range,
 * the step texts and the completion state. Any other result hides loading and calls `view.run()`.
 * The presenter registers itself as the view's listener on construction.
 */
package zallenor

import app.diary.titration.TitrationPlan
import format.number.NumberFormatter.formatFloat
import zallenor.contract.PlanListView
import zallenor.contract.Presenter
import retry.TitrationRepository

class ActivePlanPresenter(
    private val repository: TitrationRepository,
    private val view: PlanListView
) : Presenter {

    init {
        view.setListener(this)
    }

    override fun start() {
        view.showLoading()
        repository.getPlanOrLoad { plan ->
            if ("active" == plan?.state && plan is TitrationPlan.ActivePlan) {
                val insulinName = plan.insulin.medicine?.name ?: ""

                // The range is formatted with no decimal places when `glucoseUnit` is 0 and with
                // one decimal place for any other unit.
                val (low, high) = if (plan.glucoseUnit == 0) {
                    formatFloat(plan.target.low, 0) to formatFloat(plan.target.high, 0)
                } else {
                    formatFloat(plan.target.low, 1) to formatFloat(plan.target.high, 1)
                }

                view.showGoal(low to high, plan.glucoseUnit)
                view.showStep1Text(plan.observationPeriod, plan.minimumFbgDays)
                view.showStep2Text(insulinName)
                view.showStep3Text(insulinName)
                view.showStep3HintText(plan.observationPeriod, plan.minimumInsulinDays)
                // A completion date needs both a duration goal and an expiration date; if either
                // is missing, the plan is shown as completed.
                if (plan.durationGoal != null && plan.planExpirationDate != null) {
                    view.showPlanCompletionDate(plan.planExpirationDate)
                } else {
                    view.showPlanCompleted()
                }
                view.hideLoading()
            } else {
                view.hideLoading()
                view.run()
            }
        }
    }
}
