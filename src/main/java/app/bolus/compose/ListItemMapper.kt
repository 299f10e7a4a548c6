/*
 * Behaves like ListIndexMapper: indexes items, then transforms; out-of-range indexes throw.
 */
package app.bolus.compose

internal class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
