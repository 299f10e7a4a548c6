/*
 * Applies transform to the item at the given index; an out-of-range index throws.
 */
package app.bolus.compose

internal class ListIndexMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
