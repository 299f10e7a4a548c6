/*
 * Pairs a status string with an active flag, and finds the status that matches a given flag.
 */
package app.status

enum class ActivityStatus(
    val value: String,
    val active: Boolean,
) {
    ACTIVE(value = "active", active = true),
    INACTIVE(value = "inactive", active = false),
    ;

    /**
     * Each flag matches exactly one entry, so the ACTIVE fallback is never reached.
     */
    companion object {
        /** [isActive] が一致する [ActivityStatus] を返します。該当しない場合は [ACTIVE] */
        fun fromActive(isActive: Boolean) =
            values().firstOrNull { it.active == isActive } ?: ACTIVE
    }
}
