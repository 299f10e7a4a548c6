/*
 * Maps each glucose band to a text color resource: dark gray for normal and none, white for low
 * and high.
 */
package com.h2.dashboard.model.cgm

import colorscheme.ColorScheme
import com.evvezo.android.h2syncapp.R

class CGMTableTextColorProvider : ColorScheme {
    override fun getNormalColorRes(): Int = R.color.gray_900
    /**
     * Low and high use white text, while the background provider gives those bands purple and
     * orange.
     */
    override fun getLowColorRes(): Int = R.color.white
    override fun getHighColorRes(): Int = R.color.white
    override fun getNoneColorRes(): Int = R.color.gray_900
}
