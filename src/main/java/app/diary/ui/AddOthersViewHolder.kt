/*
 * Displays a fixed row inflated from its layout; bind ignores the data, so every such row looks
 * the same.
 */
package app.diary.ui

import android.view.ViewGroup
import com.h2.diary.data.item.DiaryItem
import com.evvezo.android.h2syncapp.R
import app.ui.base.ItemViewHolder

class AddOthersViewHolder(parent: ViewGroup) :
    ItemViewHolder<DiaryItem>(R.layout.item_diary_add_others, parent) {

    override fun bind(data: DiaryItem) = Unit

}
