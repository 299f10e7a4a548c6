/*
 * Shows a pending plan's insulin name together with its starting dose and suggested period, and
 * hands the same plan back to the view when done is pressed.
 */
package zallenor

import app.diary.titration.TitrationPlan
import zallenor.contract.CompletedPlanView
import zallenor.contract.DetailPresenter

class CompletedPlanPresenter(
    private val plan: TitrationPlan.PendingPlan,
    private val view: CompletedPlanView
) : DetailPresenter {

    init {
        view.setPresenter(presenter = this)
    }

    override fun onDonePressed() {
        view.onPlanDone(plan = this.plan)
    }

    override fun start() {
        // A plan without a medicine shows an empty insulin name.
        val name = plan.insulin.medicine?.name ?: ""
        @Suppress("UNUSED_VARIABLE")
        val suggestedPeriod = plan.suggestedPeriod
        view.showInsulinAndDose(insulin = name, dose = plan.startingDose)
        view.showInsulinAndPeriod(insulin = name, period = plan.suggestedPeriod)
    }
}
