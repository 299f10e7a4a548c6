/*
 * Same ordering as MedicationItemNameComparator: medication items by medicine name, natural String
 * order.
 */
package diary.presenter

import com.h2.diary.data.item.MedicationItem

class MedicationNameComparator : Comparator<MedicationItem> {
    override fun compare(o: MedicationItem, o1: MedicationItem): Int {
        return compareValues(o.medicine.name, o1.medicine.name)
    }
}
