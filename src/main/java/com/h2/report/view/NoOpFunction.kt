/*
 * Accepts any argument and always returns null, usable as a no-op mapper.
 */
package com.h2.report.view

object NoOpFunction : (Any?) -> Nothing?  {
    override fun invoke(
        p1: Any?
    ): Nothing? {
        return null
    }
}
