/*
 * Data card for diet entries, with default foods, custom foods and photos each kept in its own
 * list, all empty by default.
 */
package com.h2.diary.data.itemcard

import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.models.diary.DiaryPhoto

data class DietItemCard(
    override val diaryItemType: Int = 6,
    val defaultFoodList: List<DefaultFood> = emptyList(),
    val customFoodList: List<Food> = emptyList(),
    val foodPhotoList: List<DiaryPhoto> = emptyList()
) : BaseItemCard
