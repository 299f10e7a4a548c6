package zallenor.contract

import java.util.Date

/**
 * The details of the active titration plan. Glucose bounds come formatted; [run] leaves the page.
 */
interface PlanListView {
    fun getPresenterOrNull(): Presenter?
    fun setListener(listener: Presenter?)
    fun showLoading()
    fun hideLoading()
    fun run()
    fun showGoal(targetPair: Pair<String, String>, glucoseUnit: Int)
    fun showStep1Text(observationPeriod: Int, minimumFBGDays: Int)
    fun showStep2Text(insulinName: String)
    fun showStep3Text(insulinName: String)
    fun showStep3HintText(observationPeriod: Int, minimumInsulinDays: Int)
    fun showPlanCompletionDate(expirationDate: Date)
    fun showPlanCompleted()
}
