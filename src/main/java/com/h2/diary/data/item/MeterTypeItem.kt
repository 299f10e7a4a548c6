/*
 * Data class pairing a label string resource with an icon drawable resource.
 */
package com.h2.diary.data.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MeterTypeItem constructor(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int
)
