/*
 * Loads the plan and, if it is pending, shows its clinic and insulin names and keeps it for the
 * done action. Any other result completes the view.
 */
package zallenor

import app.diary.titration.TitrationPlan
import zallenor.contract.DetailPresenter
import zallenor.contract.PendingPlanView
import retry.TitrationRepository

class PendingPlanPresenter(
    private val repository: TitrationRepository,
    private val view: PendingPlanView
) : DetailPresenter {

    /**
     * Stays null until `start`'s callback accepts a pending plan. Pressing done before that, or
     * after a non-pending result, calls `onCompleted` instead of `onPlanDone`.
     */
    private var pendingPlan: TitrationPlan.PendingPlan? = null

    init {
        view.setPresenter(presenter = this)
    }

    override fun onDonePressed() {
        when (val plan = pendingPlan) {
            null -> view.onCompleted()
            else -> view.onPlanDone(plan)
        }
    }

    override fun start() {
        repository.getPlanOrLoad { plan ->
            if ("pending" == plan?.state && plan is TitrationPlan.PendingPlan) {
                pendingPlan = plan
                view.showClinicName(plan.clinicName)
                view.showInsulinName(plan.insulin.medicine?.name ?: "")
            } else {
                view.onCompleted()
            }
        }
    }
}
