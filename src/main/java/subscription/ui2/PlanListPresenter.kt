/*
 * Presenter contract for the plan list: it loads plans, hands PremiumSelection items to the view
 * and switches the loading state.
 */
package subscription.ui2

import mvp.MvpPresenter
import premium.model2.PremiumSelection

interface PlanListPresenter : MvpPresenter<PlanListView, PurchaseResultView> {
    fun hideLoading()

    fun loadPlanList()

    fun showPlanList(list: List<PremiumSelection>)

    fun onViewReady()

    fun showLoading()
}
