/*
 * Log entry that holds only a day number, which defaults to 1.
 */
package calendar.items

data class BlankLogItem (override val day: Int = 1) : LogItem(day){

}
