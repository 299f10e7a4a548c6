/*
 * Declares a read-only title string and a selected flag.
 */
package app.food

interface Labeled {
    val title: String
    val isSelected: Boolean
}
