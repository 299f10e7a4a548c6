package com.h2.diary.data.item

/**
 * Pairs an id and a key with a mutable selected flag; data class equality also compares that flag.
 */
data class DiaryPageFilterItem(
    val id: Int,
    val key: Int,
    var isSelected: Boolean,
)
