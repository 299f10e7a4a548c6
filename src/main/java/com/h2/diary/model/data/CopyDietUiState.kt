package com.h2.diary.model.data

import com.h2.food.model.enums.CopyMealType

/**
 * 复制饮食页面的UI状态
 */
data class CopyDietUiState(
    val selectedMealType: CopyMealType = CopyMealType.ALL,
    val itemsMap: Map<CopyMealType, List<CopyDietItem>> = LinkedHashMap(),
    val isLoading: Boolean = false
) {
    /**
     * 判断是否为空状态
     */
    fun isEmpty(): Boolean = itemsMap.values.all { it.isEmpty() }
}
