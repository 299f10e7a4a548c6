/*
 * Pairs a food group, named by a plain string, with a mutable quantity that starts at zero.
 */
package com.h2.food.model.item

data class GroupItem(
    val foodGroupType: String,
    var quantity: Float = 0f
)
