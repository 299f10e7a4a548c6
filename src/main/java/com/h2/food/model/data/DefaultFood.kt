package com.h2.food.model.data

import android.content.Context
import androidx.annotation.DrawableRes
import com.h2.food.model.enums.FoodCategory
import app.files3.ResourceLookup

/**
 * 表示默认范围内内食物的类。它实现了食物的基础类。
 *
 * @property id 默认食物的ID。
 * @property foodDataType 食物数据的类型。定义了食物类型。应默认为“default”。
 * @property servingTip 食物的份量提示。
 * @property category 此食物的食物类别定义了食物归属的主要分类。
 * @property iconBaseName 与此食物相关的图标的基本名称，加上“_s”后缀表示选定状态的图标。
 * @constructor Creates a new default food instance with the specified parameters.
 */
data class DefaultFood(
    override val id: Long,
    override val foodDataType: String = "default",
    override val name: String,
    override var defaultServing: Float = 0f,
    val servingTip: String,
    val category: FoodCategory,
    private val iconBaseName: String = "",
) : BaseFood {


    /**
     * Looked up by name at runtime, so the base name must match a drawable resource.
     */
    @DrawableRes
    fun getIconResId(context: Context) =
        ResourceLookup.getDrawableId(context, iconBaseName)

    @DrawableRes
    fun getSelectedIconResId(context: Context) =
        ResourceLookup.getDrawableId(context, "${iconBaseName}_s")

    /**
     * Fixed ids of the drink entries within the OTHER category, always checked together with it.
     */
    companion object {
        private const val SOFT_DRINK_ID = 15L
        private const val JUICE_ID = 13L
        private const val ALCOHOL_ID = 14L
    }
    /**
     * 确定是否是果汁
     *
     * @return 如果是果汁设置为 true ，否则设置为false 。
     */
    fun isJuice(): Boolean {
        // Drinks share the OTHER category, so the fixed id tells juice, soft drink and alcohol
        // apart; both must match.
        return category == FoodCategory.OTHER && id == JUICE_ID
    }
    /**
     * 判断是否是软饮料
     *
     * @return 如果是软饮料设置为  true ,否则设置为false。
     */
    fun isSoftDrink(): Boolean {
        return category == FoodCategory.OTHER && id == SOFT_DRINK_ID
    }
    /**
     * 判断是否是酒精
     *
     * @return 如果是酒精设置 true ，否则设置为false 。
     */
    fun isAlcohol(): Boolean {
        return category == FoodCategory.OTHER && id == ALCOHOL_ID
    }

    /**
     * 判断是否是谷物
     *
     * @return 如果是种类为谷物则设置true ，否则设置为false 。
     */
    fun isGrain(): Boolean {
        // Plain category checks; unlike the drink checks, the id is ignored.
        return category == FoodCategory.GRAIN
    }

    /**
     * 确定该食物是否为油类。
     *
     * @return 如果该食物属于油类类别，则为true ；否则为false 。
     */
    fun isOil(): Boolean {
        return category == FoodCategory.OIL
    }

    /**
     * 考虑此食物是否为蔬菜。
     *
     * @return 如果是蔬菜设置true ，否则false。
     */
    fun isVegetable(): Boolean {
        return category == FoodCategory.VEGETABLES
    }

    /**
     * 判断是否是水果
     *
     * @return 如果是水果设置为 true ，否则设置为false 。
     */
    fun isFruit(): Boolean {
        return category == FoodCategory.FRUITS
    }

    /**
     * 判断是否是蛋白质.
     *
     * @return 如果属于蛋白质则设置true ,否则为false 。
     */
    fun isProtein(): Boolean {
        return category == FoodCategory.PROTEIN
    }

    /**
     * 确定此食物是否为乳制品。
     *
     * @return 如果属于乳制品则设置为 true ，否则设置为false
     */
    fun isDairy(): Boolean {
        return category == FoodCategory.DAIRY
    }
}
