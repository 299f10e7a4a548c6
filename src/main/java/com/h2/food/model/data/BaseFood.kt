/*
 * Serializable contract shared by food types: id, name, a data type tag and a mutable default
 * serving.
 */
package com.h2.food.model.data

import java.io.Serializable

/**
 * 定义食物的基础接口，以导入不同类型的食物的相关属性。
 */
sealed interface BaseFood  : Serializable {
    /**
     * 食物的默认份量
     *
     */
    var defaultServing: Float
    /**
     * 食物的ID
     *
     */
    val id: Long

    val foodDataType: String

    val name: String
}
