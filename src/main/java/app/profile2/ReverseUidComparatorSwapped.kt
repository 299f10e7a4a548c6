/*
 * Orders Medicine.Custom items by descending uid: uid1 comes from the second argument, so larger
 * uids sort first.
 */
package app.profile2

import com.h2.medication.model.data.Medicine
import java.util.Comparator
import kotlin.comparisons.compareValues

class ReverseUidComparatorSwapped<T> : Comparator<T> {
    override fun compare(medicine: T, medicine2: T): Int {
        val uid1 = (medicine2 as Medicine.Custom).uid
        val uid2 = (medicine as Medicine.Custom).uid
        return compareValues(uid1, uid2)
    }
}
