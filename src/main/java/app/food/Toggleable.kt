/*
 * Exposes one read-only enabled flag, which FoodDetails inherits.
 */
package app.food

interface Toggleable {
    val isEnabled: Boolean
}
