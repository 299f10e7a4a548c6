package stickyheader

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows belong to sections with a header row. RecyclerBuilder asks it, for the
 * first visible row, which header position that row falls under (a negative value: none), and
 * whether a row is itself a header, to show and push the sticky header view.
 */
interface StickyHeaderAdapter {

    fun getHeaderPosition(viewHolder: RecyclerView.ViewHolder): Int

    fun isStickyHeader(viewHolder: RecyclerView.ViewHolder): Boolean

    /**
     * Told when the sticky header shows the header at a position or is hidden. Either override
     * onHeaderChanged/onHeaderCleared, or hand blocks to onHeaderShown/onHeaderHidden.
     */
    open class ListEventListener {
        private var shownBlock: ((Int) -> Unit)? = null
        private var hiddenBlock: (() -> Unit)? = null

        fun onHeaderShown(block: (Int) -> Unit) {
            shownBlock = block
        }

        fun onHeaderHidden(block: () -> Unit) {
            hiddenBlock = block
        }

        open fun onHeaderChanged(position: Int) {
            shownBlock?.invoke(position)
        }

        open fun onHeaderCleared() {
            hiddenBlock?.invoke()
        }
    }
}
