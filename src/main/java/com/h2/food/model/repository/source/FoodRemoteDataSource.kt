/*
 * Suspending remote food calls for barcode lookup, autocomplete, paged search, custom food
 * creation with photos and favorite updates; barcode, autocomplete and search each pair with a
 * cancel method, and the last two also with a loading check.
 */
package com.h2.food.model.repository.source

import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodSearchResult
import java.io.File

interface FoodRemoteDataSource {

    suspend fun getFoodByBarcode(barcode: String, country: String): Food?

    fun cancelFoodBarcode()

    suspend fun foodAutoComplete(keyword: String, country: String): List<String>?

    //自动补全
    fun cancelFoodAutoComplete()

    fun isAutoCompleteLoading(): Boolean

    suspend fun searchFood(query: String, page: Int, country: String): FoodSearchResult?

    //搜索接口
    fun cancelSearchFood()

    fun isSearchFoodLoading(): Boolean

    suspend fun createCustomFood(food: Food, photoList: List<File>): Food?

    suspend fun updateFavoriteFood(foodId: Long, isFavorite: Boolean): Boolean
}
