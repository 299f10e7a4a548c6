/*
 * Puts a local food store and a remote food service behind one repository, which itself implements
 * the local data source interface. Local reads and writes go straight to the local source on the
 * caller's context. Remote calls and batch saves switch to the injected dispatcher. After a
 * successful remote create or favorite change, the food is written locally through saveOrUpdate,
 * so the local copy follows the server's answer.
 */
package com.h2.food.model.repository

import com.h2.diary.data.model.DiaryData
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodSearchResult
import com.h2.food.model.repository.source.FoodLocalDataSource
import com.h2.food.model.repository.source.FoodRemoteDataSource
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO, and passing another one changes where every
 * withContext block below runs.
 */
class FoodRepository(
    private val foodRemoteSource: FoodRemoteDataSource,
    private val foodLocalSource: FoodLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FoodLocalDataSource {
    /**
     * ============ Food Database Operations ===================
     */

    override suspend fun saveOrUpdate(food: Food, saveType: String) {
        return foodLocalSource.saveOrUpdate(food, saveType)
    }

    override suspend fun getFoodsByKeyword(keyword: String): List<Food> {
        return foodLocalSource.getFoodsByKeyword(keyword)
    }

    override suspend fun getRecentFoods(): List<Food> {
        return foodLocalSource.getRecentFoods()
    }

    override suspend fun getFavoriteFoods(): List<Food> {
        return foodLocalSource.getFavoriteFoods()
    }

    override suspend fun toCustomFoodList(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food> {
        return foodLocalSource.toCustomFoodList(diaryCustomFoodList)
    }

    override suspend fun getFood(foodId: Long): Food? {
        return foodLocalSource.getFood(foodId)
    }

    override suspend fun getNeedToUploadFoods(): List<Food> {
        return foodLocalSource.getNeedToUploadFoods()
    }

    suspend fun saveOrUpdateFoods(foodList: List<Food>) {
        withContext(dispatcher) {
            // Foods are saved one at a time, each with the fixed save type "return_to_diary", and
            // an empty list saves nothing.
            foodList.forEach { saveOrUpdate(it, "return_to_diary") }
        }
    }

    /**
     * ============ Food Remote Source Operations ===================
     */
    suspend fun searchFood(query: String, page: Int, country: String): FoodSearchResult? {
        return withContext(dispatcher) {
            foodRemoteSource.searchFood(query, page, country)
        }
    }

    suspend fun searchFoodByBarcode(barcode: String, country: String): Food? {
        return withContext(dispatcher) {
            foodRemoteSource.getFoodByBarcode(barcode, country)
        }
    }

    suspend fun foodAutoComplete(keyword: String, country: String): List<String>? {
        return withContext(dispatcher) {
            foodRemoteSource.foodAutoComplete(keyword, country)
        }
    }

    /**
     * These four calls are not suspend functions, so they run on the caller's thread without
     * switching dispatcher.
     */
    fun isSearchFoodLoading() = foodRemoteSource.isSearchFoodLoading()

    fun cancelSearchFood() = foodRemoteSource.cancelSearchFood()

    fun isAutoCompleteLoading() = foodRemoteSource.isAutoCompleteLoading()

    fun cancelAutoComplete() = foodRemoteSource.cancelFoodAutoComplete()

    suspend fun createCustomFood(customFood: Food, photoList: List<File>?): Food? {
        return withContext(dispatcher) {
            // A null photo list becomes an empty list, so the remote call always receives a list.
            val food = foodRemoteSource.createCustomFood(customFood, photoList ?: emptyList())
            // Only a non-null server result is stored locally, with "update_modified_time". A null
            // result is returned as is, and nothing is saved.
            if (food != null) {
                saveOrUpdate(food, "update_modified_time")
            }
            food
        }
    }

    // upload custom food to server
    suspend fun uploadCustomFood(customFood: Food, photoList: List<File>?) {
        withContext(dispatcher) {
            // This makes the same remote call as createCustomFood, but stores the result with
            // "default" and returns nothing.
            val food = foodRemoteSource.createCustomFood(customFood, photoList ?: emptyList())
            if (food != null) {
                saveOrUpdate(food, "default")
            }
        }
    }

    suspend fun updateFavoriteFood(food: Food, isFavorite: Boolean): Food? {
        return withContext(dispatcher) {
            var result: Food? = null
            // The passed food is changed in place only when the server reports success. Otherwise
            // it keeps its old flag, and the method returns null.
            if (foodRemoteSource.updateFavoriteFood(food.id, isFavorite)) {
                food.isFavorite = isFavorite
                saveOrUpdate(food, "update_modified_time")
                result = food
            }
            result
        }
    }
}
