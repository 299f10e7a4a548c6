/*
 * Singleton function that ignores its argument and always returns null.
 */
package app.ui2

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
