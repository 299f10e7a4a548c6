/*
 * Minimal contract for a medicine entry: a nullable uid and serving amount.
 */
package com.h2.diary.data.entity

interface BaseDiaryMedicineEntity {
    val uid: Long?
    val serving: Float?
}
