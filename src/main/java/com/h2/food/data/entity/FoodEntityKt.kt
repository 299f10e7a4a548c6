/*
 * Provides conversions from domain nutrition maps and diary photos to the entity types that
 * FoodEntity serialises. Each conversion returns a new collection, which may be empty but is never
 * null, even when the receiver is null.
 */
@file:JvmName("FoodEntityKt")

package com.h2.food.data.entity

import com.h2.diary.data.model.DiaryPhoto
import com.h2.food.data.model.Nutrition

internal fun Map<String, Nutrition>?.toNutritions(): HashMap<String, NutritionEntity> {
    return HashMap<String, NutritionEntity>().apply {
        // A null map ends the safe-call chain before the loop, which leaves the map empty.
        // Otherwise each key keeps its string and its value is wrapped in a NutritionEntity.
        this@toNutritions?.entries?.iterator()?.forEach {
            set(
                key = it.key,
                value = NutritionEntity(it.value)
            )
        }
    }
}

// Only photos already uploaded to the server are included
internal fun List<DiaryPhoto>?.toPictureUrls(): List<PictureEntity> {
    val imgsUrl = arrayListOf<PictureEntity>()
    // A null list skips the filtering, so the result is an empty list rather than null.
    this?.filter { it.isPhotoFromServer }?.forEach {
        imgsUrl.add(PictureEntity(it))
    }
    return imgsUrl
}
