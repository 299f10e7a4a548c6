/*
 * Wraps callback-style food API requests in suspending functions. Each function resumes its
 * coroutine once: with the response on success, or with null on failure (false for favorites).
 * Autocomplete, search and barcode requests are kept in fields so that they can be cancelled, and
 * the autocomplete and search fields also report loading state. Each new call overwrites its
 * field. Create and favorite requests are not kept, so they cannot be cancelled here.
 */
package com.h2.food.model.repository.remote

import com.h2.food.model.api.FoodAutoCompleteApi
import com.h2.food.model.api.FoodBarcodeApi
import com.h2.food.model.api.FoodCreateApi
import com.h2.food.model.api.FoodFavoriteApi
import com.h2.food.model.api.FoodSearchApi
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodSearchResult
import com.h2.food.model.repository.source.FoodRemoteDataSource
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FoodRemoteSource : FoodRemoteDataSource {
    private var foodAutoCompleteApi: FoodAutoCompleteApi? = null
    private var foodSearchApi: FoodSearchApi? = null
    private var foodBarcodeApi: FoodBarcodeApi? = null

    override suspend fun foodAutoComplete(keyword: String, country: String) = suspendCoroutine { continuation ->
        foodAutoCompleteApi = FoodAutoCompleteApi(keyword, country)
            .success {
                continuation.resume(it)
            }.fail { _, _ ->
                continuation.resume(null)
            }.start()
    }

    /**
     * Returns false before any autocomplete request has been made.
     */
    override fun isAutoCompleteLoading() = foodAutoCompleteApi?.isLoading ?: false

    override fun cancelFoodAutoComplete() {
        // The field is not cleared after cancel, so isAutoCompleteLoading still reads the
        // cancelled request's state.
        foodAutoCompleteApi?.cancel()
    }


    /**
     * Page values of zero or below are sent as 1. For example, page 0 becomes 1, while page 3
     * stays 3.
     */
    override suspend fun searchFood(query: String, page: Int, country: String) = suspendCoroutine { continuation ->
        foodSearchApi = FoodSearchApi(query, page.takeIf { it > 0 } ?: 1, country)
            .success {
                continuation.resume(it)
            }.fail { _, _ ->
                continuation.resume(null)
            }.start()
    }

    /**
     * Returns false before any search request has been made.
     */
    override fun isSearchFoodLoading() = foodSearchApi?.isLoading ?: false

    override fun cancelSearchFood() {
        foodSearchApi?.cancel()
    }


    /**
     * Only cancellation is offered for barcode lookups; there is no loading check.
     */
    override suspend fun getFoodByBarcode(barcode: String, country: String) = suspendCoroutine { continuation ->
        foodBarcodeApi = FoodBarcodeApi(barcode, country)
            .success {
                continuation.resume(it)
            }.fail { _, _ ->
                continuation.resume(null)
            }.start()
    }

    override fun cancelFoodBarcode() {
        foodBarcodeApi?.cancel()
    }

    override suspend fun createCustomFood(food: Food, photoList: List<File>) = suspendCoroutine { continuation ->
        FoodCreateApi(food).apply {
            // Photo files are set only when at least one file is given.
            photoList.takeIf { it.isNotEmpty() }?.let {
                setPhotoFiles(it)
            }
        }.success {
            continuation.resume(it)
        }.fail { _, _ ->
            continuation.resume(null)
        }.start()
    }

    override suspend fun updateFavoriteFood(foodId: Long, isFavorite: Boolean) = suspendCoroutine { continuation ->
        FoodFavoriteApi(foodId, isFavorite).success {
            // The success payload is discarded; callers learn only true or false.
            continuation.resume(true)
        }.fail { _, _ ->
            continuation.resume(false)
        }.start()
    }

}
