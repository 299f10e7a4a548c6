/*
 * A header row in the feeling list that carries a string resource title.
 */
package com.h2.diary.data.item

import androidx.annotation.StringRes

class FeelingHeaderItem(@StringRes val titleResId: Int) : DiaryFeelingListItem(0)
