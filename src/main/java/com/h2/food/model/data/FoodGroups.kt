/*
 * Stores six mutable food group quantities, filled from defaults, from an entity with nulls read
 * as zero, or by setValue; getValue reads them back by the same string keys.
 */
package com.h2.food.model.data

import com.h2.food.model.entity.FoodGroupsEntity
import java.io.Serializable

data class FoodGroups(
    var fruit: Float = 0f,
    var vegetable: Float = 0f,
    var protein: Float = 0f,
    var dairy: Float = 0f,
    var grain: Float = 0f,
    var oil: Float = 0f,
) : Serializable {
    /**
     * Null entity fields become 0, so an all-null entity gives an empty instance.
     */
    constructor(entity: FoodGroupsEntity) : this(
        entity.fruit ?: 0f,
        entity.vegetable ?: 0f,
        entity.protein ?: 0f,
        entity.dairy ?: 0f,
        entity.grain ?: 0f,
        entity.oil ?: 0f,
    )

    /**
     * Only vegetables and fruits take plural keys; any other string throws
     * IllegalArgumentException.
     */
    fun getValue(type: String): Float {
        return when (type) {
            "vegetables" -> vegetable
            "fruits" -> fruit
            "protein" -> protein
            "oil" -> oil
            "dairy" -> dairy
            "grain" -> grain
            else -> throw IllegalArgumentException("Illegal FoodGroupType")
        }
    }

    fun setValue(type: String, quantity: Float) {
        when (type) {
            "vegetables" -> vegetable = quantity
            "fruits" -> fruit = quantity
            "protein" -> protein = quantity
            "oil" -> oil = quantity
            "dairy" -> dairy = quantity
            "grain" -> grain = quantity
            else -> throw IllegalArgumentException("Illegal FoodGroupType")
        }
    }

    /**
     * Negative quantities count as absent too, so fruit -1 with the rest at 0 is empty.
     */
    fun isEmpty(): Boolean {
        return this.fruit <= 0f && this.vegetable <= 0f && this.protein <= 0f && this.dairy <= 0f && this.grain <= 0f && this.oil <= 0f
    }

    fun isNotEmpty() = !isEmpty()
}
