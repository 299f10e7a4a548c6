/*
 * Reads and writes food records in the local Room database, turning each FoodRecord row into a
 * Food and back. The public suspend methods switch to the injected dispatcher, which is IO by
 * default, before calling the DAO. The private helpers do not switch, so they rely on the caller
 * already being inside withContext. saveOrUpdate builds a record with getFoodRecord, then sets a
 * timestamp or the upload flag depending on the save type before writing it. toCustomFoodList
 * turns diary custom foods into Food objects through the private getFood overload.
 */
package com.h2.food.model.repository.local

import com.h2.db.H2RoomDb
import com.h2.diary.data.model.DiaryData
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.record.FoodRecord
import com.h2.food.model.repository.source.FoodLocalDataSource
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodLocalSource(
    private val foodDao: FoodDao = H2RoomDb.getInstance().foodDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): FoodLocalDataSource {
    /**
     * Returns null when the DAO has no row for the id.
     */
    override suspend fun getFood(foodId: Long): Food? =
        withContext(dispatcher) {
            foodDao.getFoodByFoodId(foodId)?.let { foodRecord ->
                Food(foodRecord)
            }
        }

    // Database foods take the unit given by the caller as their default unit
    private suspend fun getFood(foodId: Long, customFoodUnit: String): Food? =
        foodDao.getFoodByFoodId(foodId)?.let { foodRecord ->
            Food(foodRecord).also { food ->
                if (FoodDataSource.isDatabaseFood(food.foodDataType)) {
                    food.defaultUnit = customFoodUnit
                }
            }
        }

    private suspend fun getFoodRecord(food: Food, saveType: String): FoodRecord? {
        // Ids of zero or below return null, so saveOrUpdate writes nothing for such foods.
        if (food.id <= 0) {
            return null
        }

        // Starting from the stored row, when there is one, keeps the values of fields not copied
        // below, such as addInDiaryTime and modifiedTime; otherwise a new FoodRecord is used.
        return (foodDao.getFoodByFoodId(food.id) ?: FoodRecord())
            .apply {
                id = food.id
                name = food.name
                source = food.source
                barcode = food.barcode
                brandName = food.brandName
                foodGroups = food.foodGroups
                ingredients = food.ingredients
                nutritions = food.nutritions
                isFavorite = food.isFavorite
                isCustomized = food.isCustomized
                externalLink = food.externalLink
                isShared = food.isShared
                // Cleared on every save; only the "mark_for_upload" branch in saveOrUpdate sets it
                // back to true.
                isNeedToUpload = false
                photos = food.photos

                // Unit and serving are replaced only when the stored unit is empty, when saving to
                // the diary, or when updating the modified time of a customized food. For example,
                // "return_to_diary" on a row that already has a unit keeps the stored unit and
                // serving.
                if (defaultUnit.isEmpty() || saveType == "save_to_diary" ||
                    (saveType == "update_modified_time" && food.isCustomized)
                ) {
                    defaultUnit = food.defaultUnit
                    defaultServing = food.defaultServing
                }
            }
    }

    override suspend fun getFavoriteFoods(): List<Food> =
        withContext(dispatcher) {
            foodDao.getFoodRecordListIsFavoriteOrCustomized()
                .map { foodRecord ->
                    Food(foodRecord)
                }
        }

    override suspend fun getFoodsByKeyword(keyword: String): List<Food> =
        withContext(dispatcher) {
            foodDao.getFoodRecordListIsFavoriteWithKeyword(keyword)
                .map { foodRecord ->
                    Food(foodRecord)
                }
        }

    override suspend fun getNeedToUploadFoods(): List<Food> =
        withContext(dispatcher) {
            foodDao.getFoodRecordListNeedToUpload()
                .map { foodRecord ->
                    Food(foodRecord)
                }
        }

    override suspend fun getRecentFoods(): List<Food> =
        withContext(dispatcher) {
            foodDao.getFoodRecordListRecentlyUsed()
                .map { foodRecord ->
                    Food(foodRecord)
                }
        }

    /**
     * Any other saveType string still saves the record, with no timestamp changed and the upload
     * flag cleared.
     */
    override suspend fun saveOrUpdate(food: Food, saveType: String) {
        withContext(dispatcher) {
            getFoodRecord(food, saveType)?.apply {
                when (saveType) {
                    "save_to_diary", "return_to_diary" -> {
                        addInDiaryTime = Date()
                    }
                    "mark_for_upload" -> {
                        isNeedToUpload = true
                    }
                    "update_modified_time" -> {
                        modifiedTime = Date()
                    }
                }
            }?.also { foodRecord ->
                foodDao.saveOrUpdate(foodRecord)
            }
        }
    }

    override suspend fun toCustomFoodList(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food> =
        withContext(dispatcher) {
            if (diaryCustomFoodList.isEmpty()) {
                return@withContext listOf()
            }

            // The result is sorted by id in ascending order, not kept in diary order.
            mutableListOf<Food>().apply {
                // Entries with ids of zero or below are dropped, and ids with no stored row are
                // skipped because getFood returns null for them.
                diaryCustomFoodList.filter { it.id > 0 }
                    .forEach { customFood ->
                        val customFoodId = customFood.id

                        val customFoodUnit = customFood.unit ?: ""
                        // A serving of zero or less falls back to 1, so serving 0 gives
                        // defaultServing 1f.
                        val serving = if (customFood.serving > 0) customFood.serving else 1f

                        getFood(customFoodId, customFoodUnit)?.also { food ->
                            food.defaultServing = serving
                            add(food)
                        }
                    }
            }.sortedBy { it.id }
        }
}
