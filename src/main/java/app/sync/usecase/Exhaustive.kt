package app.sync.usecase

/**
 * Read after a `when` to use it as an expression, so the compiler requires a branch for every
 * subclass of a sealed type.
 */
val <T> T.exhaustive: T
    get() = this
