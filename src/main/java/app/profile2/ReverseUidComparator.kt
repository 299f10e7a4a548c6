package app.profile2

import com.h2.medication.model.data.Medicine
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Sorts Medicine.Custom items by uid in reverse order, as compareValues gets the uids swapped.
 */
class ReverseUidComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Any element that is not a Medicine.Custom throws ClassCastException here.
        val secondUid = (second as Medicine.Custom).uid
        val firstUid = (first as Medicine.Custom).uid
        return compareValues(secondUid, firstUid)
    }
}
