package app.hardware

import h2.com.basemodule.sync.data.model.Insulin

class InsulinDateComparator : Comparator<Insulin> {
    /**
     * The ordering, including ties, comes entirely from compareValues on the dates.
     */
    override fun compare(a: Insulin, b: Insulin): Int = compareValues(a.date, b.date)
}
