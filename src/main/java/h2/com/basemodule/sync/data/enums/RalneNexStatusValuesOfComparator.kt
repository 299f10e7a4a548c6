/*
 * Orders RalneNexStatus items by their value in descending order, so sorting puts the highest
 * value first.
 */
package h2.com.basemodule.sync.data.enums

class RalneNexStatusValuesOfComparator : Comparator<RalneNexStatus> {
    override fun compare(o1: RalneNexStatus, o2: RalneNexStatus): Int {
        return compareValues(o2.value, o1.value)
    }
}
