package zallenor.contract

import app.diary.titration.TitrationPlan
import com.h2.medication.model.enums.TakeTimeType

/**
 * Last introduction step: the starting dose and the injection time of the plan's insulin.
 */
interface CompletedPlanView {
    fun setPresenter(presenter: DetailPresenter?)
    fun showInsulinAndDose(insulin: String, dose: Int)
    fun showInsulinAndPeriod(insulin: String, period: TakeTimeType)
    fun onPlanDone(plan: TitrationPlan.PendingPlan)
}
