/*
 * Wraps a quoted record's mapped source type and its optional detail data.
 */
package com.h2.chat.model.data

import chat.entity.QuoteEntity
import java.io.Serializable
import mapping.DiaryTypeMapper

data class Quote(
    val sourceType: String?,
    val quoteData: QuoteData?,
) : Serializable {
    /**
     * A null entity.data gives a null quoteData rather than an empty one.
     */
    constructor(entity: QuoteEntity) : this(
        sourceType = DiaryTypeMapper.findDiaryType(entity.source),
        quoteData = entity.data?.let { QuoteData(it) },
    )
}
