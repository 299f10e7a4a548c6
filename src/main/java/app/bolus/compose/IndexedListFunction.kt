package app.bolus.compose

// Applies the transform to the list item at the given index.
class IndexedListFunction(
    private val transform: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Out-of-range indices throw at the list lookup; transform never sees them.
     */
    override fun invoke(p1: Int): Any? {
        return transform(items[p1])
    }
}
