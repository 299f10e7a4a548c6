/*
 * Log entry that holds only its day, which the caller must supply.
 */
package calendar.items

data class ToDoLogItem(override val day: Int) : LogItem(day){

}
