/*
 * Base diary item holding a type code, an editability flag and an order value.
 */
package com.h2.diary.data.item

open class DiaryItem(
    val type: Int,
    open val isEditable: Boolean,
    val order: Int
)
