package app.bolus.compose

/**
 * Returns null for every argument, null included, and holds no state.
 */
// Always yields null, whatever the item.
internal object NullResultFunction : (Any?) -> Nothing? {
    /**
     * Because the result type is Nothing?, it fits any function that expects a nullable result.
     */
    override fun invoke(index: Any?): Nothing? = null
}
