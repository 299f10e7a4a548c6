package plan

/**
 * The state of a subscription as the server names it.
 */
enum class SubscriptionStatus(val value: String) {
    ACTIVE("active"),
    PENDING("pending"),
    INACTIVE("inactive");

    companion object {
        /** The status of a server value (any case); INACTIVE for a missing or unknown one. */
        @JvmStatic
        fun fromString(value: String?): SubscriptionStatus =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: INACTIVE
    }
}
