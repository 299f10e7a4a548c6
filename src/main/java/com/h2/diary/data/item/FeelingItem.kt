/*
 * Wraps one feeling with its edit mode and mutable selection state.
 */
package com.h2.diary.data.item

import com.h2.diary.data.model.Feeling

class FeelingItem(
    val feeling: Feeling,
    val isEditMode: Boolean = true,
    var isSelected: Boolean
) : DiaryFeelingListItem(1)
