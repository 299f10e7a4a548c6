package app.bolus.compose

// Applies the transform to the list item at the given index.
class IndexedListMapper(
    private val transform: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws before transform is called.
     */
    override fun invoke(p1: Int): Any? {
        return transform(items[p1])
    }
}
