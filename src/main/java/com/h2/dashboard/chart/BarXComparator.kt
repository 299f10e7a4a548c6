/*
 * Orders bar entries by their x value, casting each argument to BarEntry.
 */
package com.h2.dashboard.chart

import com.github.mikephil.charting.data.BarEntry
import kotlin.comparisons.compareValues

class BarXComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues((a as BarEntry).x, (b as BarEntry).x)
    }
}
