package com.h2.diary.model.data

/**
 * 复制饮食项的密封接口
 */
sealed interface CopyDietItem {
    /**
     * 日期章节
     */
    data class DateSection(val date: String = "") : CopyDietItem

    /**
     * 内容项
     */
    data class Content(val diary: DietDiary) : CopyDietItem
}
