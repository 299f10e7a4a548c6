package plan

/**
 * The kind of plan a subscription belongs to, as the server names it; the subscription list is
 * grouped by it under its display name.
 */
enum class PlanCategory(val value: String, private val displayName: String) {
    CLINIC("clinic", "Clinic"),
    SUPPLIER("supplier", "Supplier"),
    COACH("coach", "Coach"),
    PREMIUM("premium", "Premium");

    fun getDisplayName(): String = displayName

    companion object {
        /** The category of a server value (any case); null for an unknown one. */
        @JvmStatic
        fun fromString(value: String): PlanCategory? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
