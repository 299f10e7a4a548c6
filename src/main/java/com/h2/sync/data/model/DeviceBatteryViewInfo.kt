/*
 * Groups Android resource ids for a battery display: two strings, a color and an icon, each typed
 * by its resource annotation.
 */
package com.h2.sync.data.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DeviceBatteryViewInfo(@StringRes val textResId: Int,
                               @StringRes val descriptionResId: Int,
                               @ColorRes val colorResId: Int,
                               @DrawableRes val iconResId: Int)
