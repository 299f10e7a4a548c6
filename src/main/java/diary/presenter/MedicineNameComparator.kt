/*
 * Orders Medicine objects by name using natural, case-sensitive String ordering.
 */
package diary.presenter

import com.h2.medication.model.data.Medicine

class MedicineNameComparator : Comparator<Medicine> {
    override fun compare(o: Medicine, o1: Medicine): Int {
        return compareValues(o.name, o1.name)
    }
}
