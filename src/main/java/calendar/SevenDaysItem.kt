/*
 * Bundles a row of calendar entries with flags saying whether next and previous navigation are
 * enabled.
 */
package calendar

class SevenDaysItem(
    val dateList: List<CalendarEntry>,
    val isNextEnabled: Boolean,
    val isPreviousEnabled: Boolean,
) {
    /**
     * dateList compares element-wise through each CalendarEntry's own equals, so two items match
     * only when every entry and both flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SevenDaysItem) return false

        if (dateList != other.dateList) return false
        if (isNextEnabled != other.isNextEnabled) return false
        if (isPreviousEnabled != other.isPreviousEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dateList.hashCode()
        result = 31 * result + isNextEnabled.hashCode()
        result = 31 * result + isPreviousEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "SevenDaysCalendarItem(dateList=$dateList, isNextEnabled=$isNextEnabled, " +
                "isPreviousEnabled=$isPreviousEnabled)"
    }
}
