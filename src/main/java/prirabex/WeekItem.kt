/*
 * List item of the week type that carries an integer week value.
 */
package prirabex

class WeekItem(val weekType: Int) : ItemType(ItemType.TYPE_WEEK)
