/*
 * Returns a new list of the five indices 0 through 4 on each call.
 */
package app.calendar3

class DayIndices {

    companion object {
        fun getWeekdays(): ArrayList<Int> {
            return arrayListOf(0,1,2,3,4)
        }
    }
}
