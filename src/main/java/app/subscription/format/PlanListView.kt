/*
 * Presenter contract over PlanDetailView and PaymentView that renders a list of ListItem and,
 * through showIdentityPlan, takes a clinic, identity code and non-null plan together.
 */
package app.subscription.format

import app.billing.model.PaymentClinic
import app.subscription.model.ListItem
import com.h2.subscription.model.data.ServicePlan
import mvp.MvpPresenter

interface PlanListView : MvpPresenter<PlanDetailView, PaymentView> {
    /**
     * show Plan List
     *
     * @param itemList itemList
     */
    fun showItemList(itemList: List<ListItem>)
    /**
     * show identity plan
     *
     */
    fun showIdentityPlan(paymentClinic: PaymentClinic, identityCode: String, servicePlan: ServicePlan)

}
