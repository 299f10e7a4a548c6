/*
 * Adds list refresh, an empty state, release and scrolling to a position on top of Starter.
 */
package app.dashboard2

import app.loader2.Starter

interface ListPageView : Starter {
    fun refreshList()
    fun showEmptyList()
    fun release()
    fun scrollToPosition(position: Int)
}
