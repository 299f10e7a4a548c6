package settings2

// Keeps the value only when it is greater than zero
internal fun Float?.positiveFloatOrNull(): Float? = if (this != null && this.compareTo(0f) > 0) this else null
/**
 * Same rule for a non-null Int: zero and negatives become null.
 */
internal fun Int.positiveIntOrNull(): Int?
    = if (this > 0) this else null
