/*
 * Orders Medicine.Custom items by descending uid, since compareValues receives b's uid before a's,
 * reversing the natural order.
 */
package app.profile2

import com.h2.medication.model.data.Medicine
import java.util.Comparator
import kotlin.comparisons.compareValues

class ReverseUidComparatorCopy<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val uidB = (b as Medicine.Custom).uid
        val uidA = (a as Medicine.Custom).uid
        return compareValues(uidB, uidA)
    }
}
