package app.bolus.compose

// Always yields null, whatever the item.
object NullResultFunction : Function1<Any?, Nothing?> {
    /**
     * Because the result type is Nothing?, it fits any function that expects a nullable result.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
