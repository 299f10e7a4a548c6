/*
 * The shared contract for diary food list rows; type tells the row kinds apart, for example 2, 3
 * and 4.
 */
package com.h2.food.data.item

interface DiaryFoodListItem {
    val type: Int
}
