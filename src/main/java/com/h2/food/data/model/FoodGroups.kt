/*
 * Holds six mutable food-group amounts, filled from defaults or from a FoodGroupsEntity. Callers
 * read and write one group at a time through a string key, and isEmpty or isNotEmpty check whether
 * any amount is positive.
 */
package com.h2.food.data.model

import com.h2.food.data.entity.FoodGroupsEntity
import java.io.Serializable

data class FoodGroups(
    var fruit: Float = 0f,
    var vegetable: Float = 0f,
    var protein: Float = 0f,
    var dairy: Float = 0f,
    var grain: Float = 0f,
    var oil: Float = 0f
) : Serializable {
    /**
     * Each null entity field becomes 0, so a fully null entity gives an object for which isEmpty
     * returns true.
     */
    constructor(entity: FoodGroupsEntity) : this(
        fruit = entity.fruit ?: 0f,
        vegetable = entity.vegetable ?: 0f,
        protein = entity.protein ?: 0f,
        dairy = entity.dairy ?: 0f,
        grain = entity.grain ?: 0f,
        oil = entity.oil ?: 0f,
    )

    /**
     * Keys match setValue exactly: plural "vegetables" and "fruits", singular for the other four;
     * any other string throws IllegalArgumentException.
     */
    fun getValue(type: String): Float {
        return when (type) {
            "vegetables" -> vegetable
            "fruits" -> fruit
            "protein" -> protein
            "oil" -> oil
            "grain" -> grain
            "dairy" -> dairy
            else -> throw IllegalArgumentException("Illegal FoodGroupType")
        }
    }

    fun setValue(type: String, value: Float) {
        when (type) {
            "vegetables" -> vegetable = value
            "fruits" -> fruit = value
            "protein" -> protein = value
            "dairy" -> dairy = value
            "grain" -> grain = value
            "oil" -> oil = value
            else -> throw IllegalArgumentException("Illegal FoodGroupType")
        }
    }

    /**
     * Negative amounts count as empty, so fruit = -1 with every other group at 0 returns true.
     */
    fun isEmpty(): Boolean {
        return fruit <= 0f
                && vegetable <= 0f
                && protein <= 0f
                && dairy <= 0f
                && grain <= 0f
                && oil <= 0f
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
