/*
 * Groups two read-only flags, synced and read-only, for FoodDetails to inherit.
 */
package app.food

interface FlagsState {
    val isSynced: Boolean
    val isReadOnly: Boolean
}
