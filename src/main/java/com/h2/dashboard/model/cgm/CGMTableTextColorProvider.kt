package com.h2.dashboard.model.cgm

import colorscheme.ColorScheme
import com.evvezo.android.h2syncapp.R

/**
 * White text on low and high cells stands against their purple and orange backgrounds.
 */
class CGMTableTextColorProvider : ColorScheme {
    override val normalColorRes: Int get() = R.color.gray_900
    override val lowColorRes: Int get() = R.color.white
    override val highColorRes: Int get() = R.color.white
    override val noneColorRes: Int get() = R.color.gray_900
}
