package com.h2.food.data.model

import com.h2.food.data.entity.NutritionEntity

/**
 * A null map gives an empty map. Each value is copied, so edits to the result never reach the
 * source.
 */
fun Map<String, Nutrition>?.copyNutritionMap(): Map<String, Nutrition> {
    return hashMapOf<String, Nutrition>().apply {
        this@copyNutritionMap?.forEach { (t, u) ->
            this[t] = u.copy()
        }
    }
}

/**
 * A null map also gives an empty map.
 */
fun Map<String, NutritionEntity>?.toNutritionMap(): HashMap<String, Nutrition> {
    return hashMapOf<String, Nutrition>().apply {
        this@toNutritionMap?.forEach { (t, u) ->
            this[t] = Nutrition(u)
        }
    }
}
