/*
 * Orders items ascending by Medicine name via compareValues; an item that is not a Medicine makes
 * the cast throw.
 */
package app.profile2

import com.h2.medication.model.data.Medicine
import java.util.Comparator
import kotlin.comparisons.compareValues

class MedicineNameComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues((a as Medicine).name, (b as Medicine).name)
    }
}
