/*
 * Orders medication items by their medicine's name, using case-sensitive natural String ordering.
 */
package diary.presenter

import com.h2.diary.data.item.MedicationItem

class MedicationItemNameComparator : Comparator<MedicationItem> {
    override fun compare(o: MedicationItem, o1: MedicationItem): Int {
        return compareValues(o.medicine.name, o1.medicine.name)
    }
}
