package app.subscription.format

import app.loader2.Starter
import com.h2.subscription.model.data.ServicePlan

/**
 * Empty results go to showNoPlans, so showPlan always gets a plan.
 */
interface PlanDetailView : Starter {
    /**
     * show No Plans
     *
     */
    fun showNoPlans()

    /**
     * show Plan Details
     *
     * @param servicePlan servicePlan
     */
    fun showPlan(servicePlan: ServicePlan)
}
