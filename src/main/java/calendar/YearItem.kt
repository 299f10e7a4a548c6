/*
 * Pairs a year with a mutable selection flag and defines value equality over both.
 */
package calendar

/**
 * Item of select year in calendar view.
 */
class YearItem(
    val year: Int,
    var isYearSelected: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YearItem) return false

        if (year != other.year) return false
        if (isYearSelected != other.isYearSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the year itself; for year 10, unselected, this gives 10 * 31 + 1237 = 1547,
        // since false hashes to 1237.
        var result = year
        result = 31 * result + isYearSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectYearItem(year=$year, isYearSelected=$isYearSelected)"
    }
}
