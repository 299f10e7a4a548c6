package com.h2.program.model.enum_

/**
 * The type of the view content.
 * @param value The type value.
 */
enum class ViewContentDataType(
    val value: String,
    val order: Int
) {
    ARTICLE("article", 1),
    FORM("form", 2),
    /**
     * The value "report" differs from the constant name, so use enumValueOf rather than valueOf.
     */
    BUILT_IN_REPORT("report", 3);

    companion object {
        /**
         * Matching ignores case. Null or an unknown value returns null.
         */
        fun enumValueOf(value: String?): ViewContentDataType? =
            entries.find { it.value.equals(value, ignoreCase = true) }
    }
}
