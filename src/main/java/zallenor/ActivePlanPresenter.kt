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
        view.setPresenter(presenter = this)
    }

    override fun start() {
        view.showLoading()
        // A null plan, or any state other than an active plan, shows the empty view.
        repository.getPlanOrLoad { plan ->
            if ("active" == plan?.state && plan is TitrationPlan.ActivePlan) {
                val insulinName = plan.insulin.medicine?.name ?: ""

                // Unit 0 formats both bounds with argument 0. Every other unit uses 1.
                val (low, high) = if (plan.glucoseUnit == 0) {
                    formatFloat(plan.target.low, 0) to formatFloat(plan.target.high, 0)
                } else {
                    formatFloat(plan.target.low, 1) to formatFloat(plan.target.high, 1)
                }

                view.showTargetRange(mgdl = low to high, unit = plan.glucoseUnit)
                view.showDurationGoal(period = plan.observationPeriod, fbgDays = plan.minimumFbgDays)
                view.showInsulinName(insulinName)
                view.showInsulinDetail(insulinDetail = insulinName)
                view.showObservationPeriod(period = plan.observationPeriod, insulinDays = plan.minimumInsulinDays)
                // The date is shown only when the plan has both a duration goal and an expiration
                // date.
                if (plan.durationGoal != null && plan.planExpirationDate != null) {
                    view.showPlanExpirationDate(expirationDate = plan.planExpirationDate)
                } else {
                    view.hidePlanExpirationDate()
                }
                // Loading is hidden only after every field is filled.
                view.hideLoading()
            } else {
                view.hideLoading()
                view.showEmpty()
            }
        }
    }
}
