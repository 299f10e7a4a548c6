/*
 * Gives each adapter position a column span based on the view type the adapter reports for it.
 */
package com.h2.diary.layoutmanager

import androidx.recyclerview.widget.GridLayoutManager
import app.diary.list2.DiaryFeelingListAdapter

class ItemSpanSizeLookup(
    private val adapter: DiaryFeelingListAdapter
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val itemViewType = adapter.getItemViewType(position)
        // View types 0 and 2 fill both columns of the two-span grid, while type 1 and any other
        // type take one column, so two type-1 items share a row.
        return when (itemViewType) {
            0 -> 2
            1 -> 1
            2 -> 2
            else -> 1
        }
    }
}
