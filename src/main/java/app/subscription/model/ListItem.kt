/*
 * Sealed row model for a plan list: title rows carry type 0, and plan rows carry type 1 with a
 * mutable selection flag.
 */
package app.subscription.model

import com.h2.subscription.model.data.ServicePlan

sealed class ListItem private constructor(val type: Int) {
    data class TitleItem(val title: String) : ListItem(0)

    data class PlanItem(
        val servicePlan: ServicePlan? = null,
        var isSelected: Boolean = false
    ) :
        ListItem(1)
}
