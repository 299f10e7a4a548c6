package com.h2.dashboard.model.cgm

import androidx.annotation.ColorRes
import colorscheme.ColorScheme
import com.evvezo.android.h2syncapp.R

/**
 * Normal and none share white, so in-range and empty cells get the same background; low is purple,
 * high orange.
 */
class CGMTableBgColorProvider : ColorScheme {
    @get:ColorRes
    override val normalColorRes: Int = R.color.white
    @get:ColorRes
    override val lowColorRes: Int = R.color.warning_purple
    @get:ColorRes
    override val highColorRes: Int = R.color.warning_orange
    @get:ColorRes
    override val noneColorRes: Int = R.color.white
}
