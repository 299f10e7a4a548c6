/*
 * Shows the details of one subscription on a PlanDetailView and handles payment callbacks as a
 * PaymentView. start shows the refund state, then picks one of three binders by category; each
 * binder pushes a plan name key, title, date range, details and price into the view. Clinic and
 * supplier plans also set price and offer visibility. For a promoted plan with a positive clinic
 * id, they load the clinic from the local partner source in the background to decide whether to
 * offer the clinic plan. Both payment callbacks read the same servicePlan and do nothing when it
 * is null.
 */
package app.premium.plans

import app.billing.model.Payment
import app.premium3.PromotedPlans
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import com.h2.subscription.model.data.ServicePlan
import com.h2.subscription.model.data.Subscription
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import plan.PlanCategory
import subscription.ui2.PaymentView
import subscription.ui2.PlanDetailView

class SubscriptionDetailPresenterImpl(
    private val view: PlanDetailView,
    private val clinicId: Long,
    private val subscription: Subscription,
    private val partnerLocalSource: PartnerLocalDataSource
) : PaymentView {

    override fun start() {
        view.showRefundState(subscription.hasRefundReason)
        // Clinic and supplier share one binder. Coach uses the plan's currency with the
        // subscription's finalPrice. Premium reads title, details, currency and price from the
        // subscription itself, so it is the only branch that works without a servicePlan.
        when (subscription.category) {
            PlanCategory.CLINIC, PlanCategory.SUPPLIER -> bindStandardPlan()
            PlanCategory.COACH -> bindCoachPlan()
            PlanCategory.PREMIUM -> bindPremiumPlan()
        }
    }

    private fun bindStandardPlan() {
        // Without a servicePlan, only the refund state set in start reaches the view.
        val plan = subscription.servicePlan ?: return
        val showOriginalPrice = !plan.isPriceHidden
        // Ends true only when the subscription both can renew and is active.
        var enterable = subscription.canRenew
        if (enterable) {
            enterable = subscription.isActive
        }
        // Promoted plans get the "About_Program" key instead of "Current_Subscription".
        if (PromotedPlans.containsPromotedPlan(listOf(plan.id))) {
            view.showPlanName("About_Program")
        } else {
            view.showPlanName("Current_Subscription")
        }
        view.showTitle(plan.name)
        view.showDateRange(subscription.startDate, subscription.dueDate, true)
        view.showDetailList(plan.detailList)
        updatePriceVisibility(showOriginalPrice, enterable, plan)
        setupPurchaseRenewVisibility(plan.id)
    }

    private fun bindCoachPlan() {
        val plan = subscription.servicePlan ?: return
        view.showPlanName("H2_Subscription_Payment")
        view.showTitle(plan.name)
        view.showDateRange(subscription.startDate, subscription.dueDate, true)
        view.showDetailList(plan.detailList)
        view.showPriceTitle(plan.currencyCode, subscription.finalPrice.toFloat(), R.string.subscription_info_coaching_original_price_title)
    }

    private fun bindPremiumPlan() {
        view.showPlanName("Premium_Subscription_Details")
        view.showTitle(subscription.title)
        view.showDateRange(subscription.startDate, subscription.dueDate, true)
        view.showDetailList(subscription.detailList)
        view.hideDetails()
        view.showPriceTitle(subscription.currencyCode, subscription.price.toFloat(), R.string.payment_paid_amount)
    }

    override fun showProcessing() {
        val plan = subscription.servicePlan ?: return
        view.showServicePlan(plan)
    }

    override fun showPaymentResult(code: String, payment: Payment) {
        // A negative final price counts as 0, so the amounts below never start from a negative
        // payment.
        val paymentAmount = payment.finalPrice.takeIf { it >= 0 }?.toInt() ?: 0
        val plan = subscription.servicePlan ?: return
        val planAmount = plan.specialPrice
        // This is the gap between what was paid and the plan's special price. For example, a
        // payment of 800 against 1000 gives 200, and a payment of 1200 also gives 200 because of
        // the absolute value.
        val couponAmount = Math.abs(paymentAmount - planAmount)
        val finalDate = payment.dueDate

        view.showPrices(code, plan.currencyCode, couponAmount, planAmount, paymentAmount, finalDate, plan.isPriceHidden)
    }

    private fun updatePriceVisibility(showOriginalPrice: Boolean, enterable: Boolean, servicePlan: ServicePlan) {
        // There are three outcomes. Price shown: offer and button visible, and the special price
        // is set as the title. Price hidden but enterable: offer visible, button hidden. Neither:
        // offer hidden and nothing else is set.
        if (showOriginalPrice || enterable) {
            view.setSpecialOfferVisible(true)
            view.setEnterable(enterable)
            if (showOriginalPrice) {
                view.setButtonVisible(true)
                view.showPriceTitle(servicePlan.currencyCode, servicePlan.specialPrice.toFloat(), R.string.subscription_info_clinic_original_price_title)
            } else {
                view.setButtonVisible(false)
            }
        } else {
            view.setSpecialOfferVisible(false)
        }
    }

    private fun setupPurchaseRenewVisibility(planId: Long) {
        // A clinic id of zero or below skips the lookup, so the clinic plan is never offered.
        if (clinicId > 0 && PromotedPlans.containsPromotedPlan(listOf(planId))) {
            // Each call makes a new Main-dispatcher scope. isActive is checked after the
            // suspending lookup, because the view may have stopped by the time it returns.
            CoroutineScope(Dispatchers.Main).launch {
                val partner = partnerLocalSource.getClinicById(clinicId)
                // The clinic plan is offered only when the clinic exists, has no pending
                // subscription, and has an active one.
                if (partner != null && partner.pendingSubscription == null
                    && partner.activeSubscription != null && view.isActive()
                ) {
                    view.showClinicPlan(clinicId, planId)
                }
            }
        }
    }
}
