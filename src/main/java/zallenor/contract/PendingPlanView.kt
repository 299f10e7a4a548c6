package zallenor.contract

import app.diary.titration.TitrationPlan

/**
 * First introduction step of a pending plan: the clinic and the plan's insulin.
 */
interface PendingPlanView {
    fun setPresenter(presenter: DetailPresenter?)
    fun showClinicName(clinicName: String)
    fun showInsulinName(insulinName: String)
    fun onPlanDone(plan: TitrationPlan.PendingPlan)
    fun onCompleted()
}
