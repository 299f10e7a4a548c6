/*
 * Exposes one read-only locked flag, which FoodDetails inherits.
 */
package app.food

interface Lockable {
    val isLocked: Boolean
}
