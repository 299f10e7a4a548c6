package app.hardware

import app.comparison.ComparisonUtils
import h2.com.basemodule.sync.data.model.Insulin

class InsulinDateComparator : Comparator<Insulin> {
    /**
     * The ordering, including ties, comes entirely from ComparisonUtils.compareDates.
     */
    override fun compare(a: Insulin, b: Insulin): Int = ComparisonUtils.compareDates(a.date, b.date)
}
