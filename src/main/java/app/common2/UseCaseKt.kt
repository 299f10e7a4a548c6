package app.common2

/**
 * Convenience function to execute [UseCase] implementations that take no parameters.
 */
suspend fun <Result> UseCase<Unit, Result>.invokeWithUnit(): Result {
    // Same as invoke(Unit), so it also runs on the use case's dispatcher.
    return this(Unit)
}
