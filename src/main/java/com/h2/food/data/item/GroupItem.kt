/*
 * A food group key paired with a mutable quantity that starts at zero.
 */
package com.h2.food.data.item

data class GroupItem(val foodGroupType: String, var quantity: Float = 0f)
