/*
 * Models a service plan entry as one of two kinds, CGM or non-CGM, both carrying a plan name. Only
 * the CGM kind has a checklist, which defaults to CheckListItem.defaultItems(). Each kind compares
 * and hashes only its own fields, and a CgmServicePlan never equals a NonCgmServicePlan.
 */
package app.billing.model

import app.subscription.model.CheckListItem

/**
 * servicePlanName is open and overridden in each subclass, which passes the same value up, so both
 * always agree.
 */
sealed class ServicePlanItem(open val servicePlanName: String) {

    class CgmServicePlan(
        override val servicePlanName: String,
        val checkListItems: List<CheckListItem> = CheckListItem.defaultItems()
    ) : ServicePlanItem(servicePlanName) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CgmServicePlan) return false
            if (servicePlanName != other.servicePlanName) return false
            // The checklists are compared as lists, in order and element by element.
            if (checkListItems != other.checkListItems) return false
            return true
        }

        override fun hashCode(): Int {
            var result = servicePlanName.hashCode()
            result = 31 * result + checkListItems.hashCode()
            return result
        }

        override fun toString(): String {
            // The text form labels the entry CGMVersion instead of the class name.
            return "CGMVersion(servicePlanName=$servicePlanName, checkListItems=$checkListItems)"
        }
    }

    class NonCgmServicePlan(override val servicePlanName: String) : ServicePlanItem(servicePlanName) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NonCgmServicePlan) return false
            if (servicePlanName != other.servicePlanName) return false
            return true
        }

        override fun hashCode(): Int {
            return servicePlanName.hashCode()
        }

        override fun toString(): String {
            return "NonCGMVersion(servicePlanName=$servicePlanName)"
        }
    }
}
