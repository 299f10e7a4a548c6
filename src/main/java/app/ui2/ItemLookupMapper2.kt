/*
 * Maps a position to transform applied to the list element there.
 */
package app.ui2

class ItemLookupMapper2(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int) = transform(items[p1])
}
