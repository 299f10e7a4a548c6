/*
 * Base for list items, tagging each with a week or standard-period type code.
 */
package prirabex

open class ItemType(val itemType: Int) {
    companion object {
        const val TYPE_WEEK = 0
        const val TYPE_STANDARD_PERIOD = 1
    }
}
