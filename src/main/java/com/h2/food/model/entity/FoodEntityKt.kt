/*
 * Helpers that FoodEntity's secondary constructor uses to turn Food collections into entity
 * collections.
 */
package com.h2.food.model.entity

import com.h2.food.model.data.Nutrition
import com.h2.models.diary.DiaryPhoto

/**
 * A null input gives an empty map. Otherwise each key is kept and its value is wrapped in a
 * NutritionEntity.
 */
internal fun toNutritions(nutritions: Map<String, Nutrition>?): HashMap<String, NutritionEntity> {
    val nutritionEntities = HashMap<String, NutritionEntity>()
    if (nutritions != null) {
        for (entry in nutritions) {
            nutritionEntities[entry.key] = NutritionEntity(entry.value)
        }
    }
    return nutritionEntities
}

/**
 * Photos for which isPhotoFromServer() is false are dropped, so a null list or one with no server
 * photos gives an empty list.
 */
internal fun toPictureUrls(photos: List<DiaryPhoto>?): List<PictureEntity> {
    val pictureEntities = ArrayList<PictureEntity>()
    if (photos != null) {
        for (photo in photos) {
            if (photo.isPhotoFromServer())
                pictureEntities.add(PictureEntity(photo))
        }
    }
    return pictureEntities
}
