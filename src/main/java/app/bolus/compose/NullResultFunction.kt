package app.bolus.compose

/**
 * Returns null for every argument, null included, and holds no state.
 */
internal object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
