/*
 * Pairs a user tag type with a mutable selected flag, unselected by default.
 */
package com.h2.sync.data.item

data class MeterUserTagItem(val userTagType: Int, var isSelected: Boolean = false)
