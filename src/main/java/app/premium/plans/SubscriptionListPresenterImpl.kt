/*
 * Loads the user's subscriptions and shows them as a list with a category header wherever the
 * category group changes. When NetworkMonitor reports no connection, start skips the fetch and
 * only calls onViewReady. Otherwise it shows loading and fetches. On success it builds and shows
 * the rows. On failure it hides loading and calls loadPlanList.
 */
package app.premium.plans

import com.h2.subscription.model.data.Subscription
import app.files3.NetworkMonitor
import premium.model2.PremiumSelection
import plan.PlanCategory
import subscription.SubscriptionRepository
import subscription.ui2.PlanListPresenter
import subscription.ui2.PlanListView

class SubscriptionListPresenterImpl(
    private val view: PlanListPresenter,
    private val repository: SubscriptionRepository
) : PlanListView {

    override fun start() {
        if (NetworkMonitor.instance.isDisconnected) {
            view.onViewReady()
        } else {
            view.showLoading()
            repository.fetchSubscriptions(
                {
                    showSubscriptions(it)
                },
                {
                    view.hideLoading()
                    view.loadPlanList()
                }
            )
        }
    }

    /**
     * Clinic and supplier count as one group. A null on either side never matches, so the first
     * subscription always gets a header.
     */
    private fun isSameCategoryGroup(category1: PlanCategory?, category2: PlanCategory?): Boolean {
        return when {
            category1 == null || category2 == null -> false
            category1 == category2 -> true
            category1 == PlanCategory.CLINIC && category2 == PlanCategory.SUPPLIER -> true
            category1 == PlanCategory.SUPPLIER && category2 == PlanCategory.CLINIC -> true
            else -> false
        }
    }

    private fun showSubscriptions(list: List<Subscription>) {
        val planItems = mutableListOf<PremiumSelection>()
        var lastCategory: PlanCategory? = null
        // Input order is kept, not sorted. For example, CLINIC, SUPPLIER, COACH, CLINIC gives
        // header CLINIC, clinic, supplier, header COACH, coach, header CLINIC, clinic.
        for (subscription in list) {
            if (!isSameCategoryGroup(lastCategory, subscription.category)) {
                // Only set on a group change, so a run headed by CLINIC keeps CLINIC as its label
                // even when SUPPLIER items follow.
                lastCategory = subscription.category
                planItems.add(PremiumSelection.CategorySelection(subscription.category))
            }
            planItems.add(PremiumSelection.SubscriptionSelection(subscription))
        }
        view.showPlanList(planItems)
        view.hideLoading()
    }
}
