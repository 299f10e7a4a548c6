package com.h2.food.model.item

import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.enums.FoodSectionType

/**
 * 食物搜索列表项的密封接口，定义了搜索界面中不同类型的列表项。
 */
sealed interface SearchFoodItem {

    /**
     * 加载项，用于显示加载指示器。
     * @see SearchFoodItem
     */
    data object LoadingItem : SearchFoodItem

    /**
     * 搜索关键字项，表示搜索历史或自动补全建议。
     * @property keywordType 关键字类型（历史或自动补全），默认为[KeywordType.AUTOCOMPLETE]。
     * @property keyword 关键字文本。
     * @see SearchFoodItem
     */
    data class KeywordItem(
        val keywordType: KeywordType = KeywordType.AUTOCOMPLETE,
        val keyword: String,
    ) : SearchFoodItem

    /**
     * 章节标题项，用于分组展示不同类型的食物。
     * @property sectionType 章节类型，如常吃、食品或食谱。
     * @see SearchFoodItem
     */
    data class SectionItem(
        val sectionType: FoodSectionType,
    ) : SearchFoodItem

    /**
     * 食物项，表示单个食物或食谱的信息。
     * @property sectionType 章节类型，如常吃、食品或食谱。
     * @property food 食物或食谱数据。
     * @property selectedServing 选中的份数，默认为0。
     * @property totalNutrition 总营养值，默认为[Nutrition]的默认实例。
     * @see SearchFoodItem
     */
    data class FoodItem(
        val sectionType: FoodSectionType,
        val food: Food,
        val selectedServing: Float = 0f,
        val totalNutrition: Nutrition = Nutrition(),
    ) : SearchFoodItem {
        /**
         * 判断食物或食谱是否被选中。
         * @return 如果选中份数大于0，返回true，否则返回false。
         */
        fun isSelected(): Boolean = selectedServing > 0f

        /**
         * 判断是否需要显示图片。
         * @return 如果章节类型为常吃或食谱，返回true，否则返回false。
         */
        fun isShowImage(): Boolean = sectionType == FoodSectionType.FAVORITE || sectionType == FoodSectionType.RECIPE
    }

    /**
     * 底部项，用于显示操作按钮或状态信息。
     * @property footerType 底部类型，如无结果、失败或网络错误。
     * @property showActionButton 是否显示操作按钮，默认为true。
     * @see SearchFoodItem
     */
    data class FooterItem(
        val footerType: FooterType,
        val showActionButton: Boolean = true,
    ) : SearchFoodItem


    /**
     * 底部类型枚举，定义搜索结果的不同状态。
     * - EMPTY_RESULT: 无搜索结果。
     * - MORE_ACTION: 提供更多操作。
     * - FAIL_RESULT: 搜索失败。
     * - NETWORK_ERROR: 网络错误。
     */
    enum class FooterType {
        /**
         * FooterItem shows the action button by default for every footer type, so a type that
         * should have no button must be created with showActionButton set to false.
         */
        EMPTY_RESULT,
        MORE_ACTION,
        FAIL_RESULT,
        NETWORK_ERROR,
    }

    /**
     * 关键字类型枚举，定义搜索关键字的来源。
     * - AUTOCOMPLETE: 自动补全建议。
     * - HISTORY: 搜索历史。
     */
    enum class KeywordType {
        /**
         * KeywordItem uses this value by default, so a keyword item created without a type is
         * treated as an autocomplete suggestion rather than history.
         */
        AUTOCOMPLETE,
        /**
         * History items must always pass this type explicitly, because leaving it out falls back
         * to AUTOCOMPLETE.
         */
        HISTORY,
    }
}
