package com.h2.dashboard.chart

import com.github.mikephil.charting.data.BarEntry
import comparison.ComparisonUtils

class BarXComparator<T> : Comparator<T> {

    /**
     * Orders bar entries by x; anything that is not a BarEntry throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        return ComparisonUtils.compareValues((a as BarEntry).x, (b as BarEntry).x)
    }
}
