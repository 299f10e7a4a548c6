/*
 * Chart modes for the comparison view, each mapped to a label resource.
 */
package com.h2.dashboard.model.comparison

import androidx.annotation.Keep

import com.evvezo.android.h2syncapp.R

@Keep
enum class ChartType {
    RELATIVE, ACTUAL;

    /**
     * Returns a string resource id, not text.
     */
    fun getDisplayName(): Int = when (this) {
        RELATIVE -> R.string.cgm_compare_view_spike
        ACTUAL -> R.string.cgm_compare_view_actual
    }
}
