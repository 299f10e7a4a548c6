/*
 * Calendar row that carries no data and passes type 2.
 */
package calendar.items

class SpacerLogItem: CalendarItem(2) {
}
