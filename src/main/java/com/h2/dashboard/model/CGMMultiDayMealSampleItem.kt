/*
 * Sample meal cell with fixed trough, peak and rise values and an icon flag.
 */
package com.h2.dashboard.model

import com.evvezo.android.h2syncapp.R

data class CGMMultiDayMealSampleItem(
    val trough: Float,
    val peak: Float,
    val rise: Float,
    val showIcon: Boolean
) {

    companion object {
        private const val MGDL_HIGHLIGHT_VALUE = 162F
        private const val MMOL_HIGHLIGHT_VALUE = 9F
    }


    /**
     * Gray and white swap only when peak exactly equals either highlight constant.
     */
    val bgColor: Int
        get() = if (peak == MGDL_HIGHLIGHT_VALUE || peak == MMOL_HIGHLIGHT_VALUE) R.color.gray_500 else R.color.white

    val textColor: Int
        get() = if (peak == MGDL_HIGHLIGHT_VALUE || peak == MMOL_HIGHLIGHT_VALUE) R.color.white else R.color.gray_500
}
