/*
 * Holds the details of a quoted diary record, built from a stored entity with defaults filled in.
 */
package com.h2.chat.model.data

import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import chat.entity.QuoteDataEntity
import java.io.Serializable
import mapping.RecordTypeMapper

data class QuoteData(
    val id: Long,
    val recordedAt: String?,
    @DiaryStateType.Type
    val state: String = "other",
    @DiaryMealType.Type
    val mealType: String?,
    val title: String,
    val category: String?,
    val content: Content?,
    val photoUrlList: List<String>,
) : Serializable {
    /**
     * A missing id becomes -1L, a missing title "" and missing photo URLs an empty list; category
     * and content both come from mapping the same entity category, so the content subtype follows
     * the category key.
     */
    constructor(entity: QuoteDataEntity) : this(
        id = entity.id ?: -1L,
        recordedAt = entity.recordedAt,
        state = DiaryStateType.valueOf(entity.state),
        mealType = DiaryMealType.valueOf(entity.mealType),
        title = entity.title ?: "",
        category = RecordTypeMapper.findRecordType(entity.category),
        content = entity.toContent(),
        photoUrlList = entity.picUrlList ?: emptyList(),
    )
}
