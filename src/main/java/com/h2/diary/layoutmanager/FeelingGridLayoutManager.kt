/*
 * Lays out the feeling list on a two-column grid and lets ItemSpanSizeLookup decide each item's
 * width from the adapter's view types.
 */
package com.h2.diary.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.diary.list2.DiaryFeelingListAdapter

class FeelingGridLayoutManager(
    context: Context,
    adapter: DiaryFeelingListAdapter
) : GridLayoutManager(context, 2) {

    init {
        spanSizeLookup = ItemSpanSizeLookup(adapter)
    }
}
