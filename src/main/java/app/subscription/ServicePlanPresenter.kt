/*
 * Lists a clinic's service plans under a title row and tracks one selected plan. start rebuilds
 * the list sorted by price with the first plan selected. showPlan moves the selection by plan id,
 * and showNoPlans passes the selected plan to the view.
 */
package app.subscription

import app.billing.model.PaymentClinic
import app.subscription.format.PlanDetailView
import app.subscription.format.PlanListView
import app.subscription.model.ListItem
import com.h2.subscription.model.data.ServicePlan

class ServicePlanPresenter(
        private val paymentClinic: PaymentClinic,
        private val identityCode: String,
        private val view: PlanListView) : PlanDetailView {

    private var plans: MutableList<ListItem> = mutableListOf()

    override fun showNoPlans() {
        // Nothing happens if no plan row is selected or if its servicePlan is null; before start
        // the list is empty.
        val selected = plans.filterIsInstance(ListItem.PlanItem::class.java).firstOrNull {
            it.isSelected
        }
        selected?.servicePlan?.let {
            view.showIdentityPlan(paymentClinic, identityCode, it)
        }
    }

    override fun showPlan(servicePlan: ServicePlan) {
        plans.filterIsInstance(ListItem.PlanItem::class.java).forEach {
            // Rows are matched by id, so plans that share an id are all selected together.
            it.isSelected = (it.servicePlan?.id == servicePlan.id)
        }
        view.showItemList(plans)
    }

    override fun start() {
        buildPlanItems()
        view.showItemList(plans)
    }

    private fun buildPlanItems() {
        // Clearing first keeps repeated start calls from duplicating rows; the title row always
        // comes first.
        plans.clear()
        plans.add(ListItem.TitleItem(paymentClinic.name))
        plans.addAll(
                paymentClinic.planList.sortedWith(ServicePlanComparator()).mapIndexed { index, servicePlan ->
                    ListItem.PlanItem(servicePlan).apply {
                        isSelected = (index == 0)
                    }
                })
    }

    private class ServicePlanComparator: Comparator<ServicePlan> {
        override fun compare(o1: ServicePlan, o2: ServicePlan): Int {
            return compareValues(o1.price, o2.price)
        }
    }
}
