/*
 * Defines the common shape of a food record, serializable and ordered by id alone.
 */
package com.h2.food.data.model

import com.h2.food.data.enums.FoodDataType
import java.io.Serializable

abstract class BaseFood : Serializable, Comparable<BaseFood> {

    abstract val id: Long
    abstract val foodDataType: FoodDataType
    abstract var name: String
    abstract var defaultServing: Float


    /**
     * Equal ids compare as 0 even when names or servings differ.
     */
    override fun compareTo(other: BaseFood): Int {
        return if (this.id > other.id) 1
        else if (this.id < other.id) -1
        else 0
    }
}
