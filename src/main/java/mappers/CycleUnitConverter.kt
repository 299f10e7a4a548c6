package mappers

/**
 * The billing cycle unit of a plan as the price texts compare it: "Day", "Week", "Month" or
 * "Year", whatever case the server sends. A missing or unknown unit is "Month".
 */
object CycleUnitConverter {

    fun toCycleUnit(value: String?): String =
        when (value?.lowercase()) {
            "day" -> "Day"
            "week" -> "Week"
            "year" -> "Year"
            else -> "Month"
        }
}
