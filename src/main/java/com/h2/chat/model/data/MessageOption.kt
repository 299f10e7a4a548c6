/*
 * Pairs a drawable icon and a string title with a click action.
 */
package com.h2.chat.model.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MessageOption(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, val onClick: () -> Unit)
