/*
 * Feeling list entry with code 2, a divider flag, and the add_mood string resource.
 */
package com.h2.diary.data.item

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class EditFeelingItem(
    val isDisplayDivider: Boolean
) : DiaryFeelingListItem(
    2
) {

    @StringRes
    val resId: Int = R.string.add_mood
}
