/*
 * No-argument action that passes its stored index and lab item to callback.
 */
package app.ui2

import app.labtest.LabItem

internal class IndexedClickAction(
    private val callback: (Int, LabItem) -> Unit,
    private val index: Int,
    private val item: LabItem
) : () -> Unit {
    override fun invoke() = callback(index, item)
}
