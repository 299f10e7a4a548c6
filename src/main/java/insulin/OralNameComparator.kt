/*
 * Orders uid and medicine pairs by medicine name; compareValues ranks a null name first.
 */
package insulin

import com.h2.medication.model.data.Medicine

class OralNameComparator : Comparator<Pair<Long, Medicine.Oral>> {
    override fun compare(p1: Pair<Long, Medicine.Oral>, p2: Pair<Long, Medicine.Oral>): Int = compareValues(
        p1.second.name,
        p2.second.name
    )
}
