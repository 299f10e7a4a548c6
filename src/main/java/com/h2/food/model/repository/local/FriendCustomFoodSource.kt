/*
 * Keeps an in-memory map of custom foods keyed by id. setCustomFoods replaces the whole map, so
 * getFood and toCustomFoodList see only the last list that was set. Both call deepCopy on the
 * stored entry before changing its unit or serving. The shared instance is created without locking
 * on first access; newTestInstance gives tests a separate, empty store.
 */
package com.h2.food.model.repository.local

import androidx.annotation.RestrictTo
import com.h2.diary.data.model.DiaryData
import com.h2.food.model.data.Food
import com.h2.food.model.repository.source.FriendCustomFoodDataSource

class FriendCustomFoodSource private constructor(): FriendCustomFoodDataSource {

    companion object {
        private var sharedInstance: FriendCustomFoodDataSource? = null

        val instance: FriendCustomFoodDataSource
            get() {
                if (sharedInstance == null) {
                    sharedInstance = FriendCustomFoodSource()
                }
                return sharedInstance!!
            }

        @RestrictTo(RestrictTo.Scope.TESTS)
        fun newTestInstance(): FriendCustomFoodSource {
            return FriendCustomFoodSource()
        }
    }

    private val customFoodMap: LinkedHashMap<Long, Food> = LinkedHashMap()

    override fun deleteAll() {
        customFoodMap.clear()
    }

    override fun getFood(id: Long, foodUnit: String): Food? {
        val food = customFoodMap[id]?.deepCopy() ?: return null
        if (foodUnit.isNotEmpty()) {
            food.defaultUnit = foodUnit
        }
        return food
    }

    override fun setCustomFoods(foodList: List<Food>) {
        deleteAll()
        for (food in foodList) {
            // With duplicate ids, the later food replaces the earlier one but keeps the earlier
            // one's insertion slot.
            customFoodMap[food.id] = food
        }
    }

    override fun toCustomFoodList(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food> {
        if (diaryCustomFoodList.isEmpty()) {
            return emptyList()
        }
        val validFoodList = ArrayList<Food>()
        // Entries whose id is <= 0, or whose id is not in the map, are dropped silently.
        for (customFood in diaryCustomFoodList.filter { it.id > 0 }) {
            val food = customFoodMap[customFood.id]?.deepCopy() ?: continue
            if (customFood.unit?.isNotEmpty() == true) {
                food.defaultUnit = customFood.unit ?: ""
            }
            // A serving of zero or below becomes 1; for example, serving 0f gives defaultServing
            // 1f.
            food.defaultServing = if (customFood.serving > 0f) customFood.serving else 1f
            validFoodList.add(food)
        }
        // The result is ordered by food id, not by the diary's order.
        return validFoodList.sortedBy { it.id }
    }

}
