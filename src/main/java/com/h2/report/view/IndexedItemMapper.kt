/*
 * Turns an index into the mapped list element at that position.
 */
package com.h2.report.view

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any?{
    override fun invoke(p1: Int): Any? {
        return mapper(items[p1])
    }
}
