package util

/**
 * List helpers for values that come back untyped, such as lists read from a Bundle.
 */
object ListUtils {
    /** Makes target hold exactly the items, in their order. */
    @Suppress("UNCHECKED_CAST")
    fun <T> replaceAll(target: MutableList<T>, items: List<*>) {
        target.clear()
        target.addAll(items as List<T>)
    }
}
