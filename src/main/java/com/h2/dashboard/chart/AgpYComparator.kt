/*
 * Orders chart entries by their y value, casting each argument to Entry.
 */
package com.h2.dashboard.chart

import com.github.mikephil.charting.data.Entry
import kotlin.comparisons.compareValues

class AgpYComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Entry).y, (b as Entry).y)
    }
}
