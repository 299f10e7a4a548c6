/*
 * Lists year items with one styled text holder per row, each given the listener that reports a
 * tapped year, and a position with no item is left unbound.
 */
package app.calendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import calendar.YearItem
import app.calendar.view.StyledTextViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.binding.ItemYearBinding

class YearAdapter(private val listener: OnYearClickListener) : BaseListAdapter<YearItem>() {
    interface OnYearClickListener {
        fun onYearTapped(year: Int)
    }

    override fun onBindItem(
        viewHolder: ItemViewHolder<YearItem>,
        position: Int,
    ) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder<YearItem> {
        // One layout only, so the view type is ignored.
        val binding = ItemYearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StyledTextViewHolder(binding, listener)
    }
}
