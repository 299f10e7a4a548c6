/*
 * Turns deep link values into page numbers.
 */
package navigation

class DeepLinkRoutes {
    companion object {
        // deep link value to page number
        fun toPageId(deepLinkValue: String?): Int? {
            // Null and unknown values fall to else and give null; for example, "diary_page" gives
            // 1.
            return when (deepLinkValue) {
                "diary_page" -> 1
                "add_diary" -> 2
                "partner_page" -> 3
                "more_page" -> 4
                else -> null
            }
        }
    }
}
