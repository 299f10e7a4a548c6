/*
 * Minimal contract for a food entry: a nullable id and serving amount.
 */
package com.h2.diary.data.entity

interface BaseDiaryFoodEntity {
    val id: Long?
    val serving: Float?
}
