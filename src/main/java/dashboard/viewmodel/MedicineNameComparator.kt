/*
 * Orders medicines by name, ascending, for each diary's combined medication list.
 */
package dashboard.viewmodel

import com.h2.medication.model.data.Medicine

class MedicineNameComparator : Comparator<Medicine> {
    override fun compare(a: Medicine, b: Medicine): Int {
        return compareValues(a.name, b.name)
    }
}
