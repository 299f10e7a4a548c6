/*
 * Exposes a single read-only favorite flag, which FoodDetails mixes into its contract.
 */
package app.food

interface Favoritable {
    val isFavorite: Boolean
}
