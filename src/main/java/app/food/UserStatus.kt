/*
 * Declares VIP and verified flags and an integer level, which FoodItemModel inherits.
 */
package app.food

interface UserStatus {
    val isVip: Boolean
    val isVerified: Boolean
    val level: Int
}
