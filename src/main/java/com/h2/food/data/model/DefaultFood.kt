/*
 * Turns a stored food entity into a displayable food, using a Context to produce its name, serving
 * tip and both drawable ids, and mapping its group to a category.
 */
package com.h2.food.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import com.h2.food.data.entity.DefaultFoodEntity
import com.h2.food.data.enums.FoodCategory
import com.h2.food.data.enums.FoodDataType
import hs.IconResolver
import rv.resolve

/**
 * As a data class, equality covers every constructor property, while the inherited compareTo
 * orders by id alone.
 */
data class DefaultFood(override val id: Long,
                       override val foodDataType: FoodDataType = FoodDataType.DEFAULT,
                       override var name: String,
                       override var defaultServing: Float = 0f,
                       val servingTip: String,
                       val category: FoodCategory,
                       @DrawableRes val imageResId: Int,
                       @DrawableRes val selectedImageResId: Int) : BaseFood() {

    /**
     * foodDataType and defaultServing are not taken from the entity, so they stay DEFAULT and 0f.
     */
    constructor(context: Context, entity: DefaultFoodEntity) : this(
            id = entity.id,
            name = resolve(context, entity.name),
            servingTip = resolve(context, entity.servingTip),
            category = FoodCategory.enumValueOf(entity.group),
            imageResId = IconResolver.resolve(context, entity.iconName),
            // the selected-state icon uses the same name with an "_s" suffix
            selectedImageResId = IconResolver.resolve(context, "${entity.iconName}_s")
    )

    /**
     * Lists every constructor property in declaration order.
     */
    override fun toString(): String {
        return "DefaultFood(id=$id, foodDataType=$foodDataType, name=$name, defaultServing=$defaultServing, servingTip=$servingTip, category=$category, imageResId=$imageResId, selectedImageResId=$selectedImageResId)"
    }
}
