/*
 * Maps each glucose band to a background color resource: orange for high, purple for low, white
 * for normal and none.
 */
package com.h2.dashboard.model.cgm

import androidx.annotation.ColorRes
import colorscheme.ColorScheme
import com.evvezo.android.h2syncapp.R

class CGMTableBgColorProvider : ColorScheme {
    @ColorRes
    override fun getNormalColorRes(): Int = R.color.white
    @ColorRes
    override fun getLowColorRes(): Int = R.color.warning_purple
    @ColorRes
    override fun getHighColorRes(): Int = R.color.warning_orange
    /**
     * The none band uses the same white as normal, so those cells look alike.
     */
    @ColorRes
    override fun getNoneColorRes(): Int = R.color.white
}
