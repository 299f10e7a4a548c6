package zallenor.contract

import java.util.Date

/**
 * The details of the active titration plan. Glucose bounds come formatted, with their unit.
 */
interface PlanListView {
    fun setPresenter(presenter: Presenter)
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
    fun showTargetRange(mgdl: Pair<String, String>, unit: Int)
    fun showDurationGoal(period: Int, fbgDays: Int)
    fun showInsulinName(insulinName: String)
    fun showInsulinDetail(insulinDetail: String)
    fun showObservationPeriod(period: Int, insulinDays: Int)
    fun showPlanExpirationDate(expirationDate: Date)
    fun hidePlanExpirationDate()
}
