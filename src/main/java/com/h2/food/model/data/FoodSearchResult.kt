/*
 * Wraps one search response as food and recipe lists plus paging.
 */
package com.h2.food.model.data

import com.h2.food.model.entity.FoodSearchEntity

data class FoodSearchResult(val foods: List<Food>, val recipes: List<Food>, val page: FoodPage) {
    /**
     * Missing lists become empty lists, and missing paging becomes FoodPage defaults.
     */
    constructor(entity: FoodSearchEntity) : this(
        foods = entity.foodEntities?.map { Food(it) }.orEmpty(),
        recipes = entity.recipeEntities?.map { Food(it) }.orEmpty(),
        page = entity.pagesEntity?.let { FoodPage(it) } ?: FoodPage()
    )
}
