/*
 * Distinguishes picking a specific subscription from picking a plan category.
 */
package premium.model2

import com.h2.subscription.model.data.Subscription
import plan.PlanCategory

sealed class PremiumSelection {
    class SubscriptionSelection(val subscription: Subscription) : PremiumSelection()

    class CategorySelection(val category: PlanCategory) : PremiumSelection()
}
