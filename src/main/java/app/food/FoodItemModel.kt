/*
 * Extends FoodDetails with phone, user-status and label members, and adds none itself.
 */
package app.food

interface FoodItemModel : FoodDetails, PhoneInfo, UserStatus, Labeled
