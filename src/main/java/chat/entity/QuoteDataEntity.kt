/*
 * Converts a quoted diary record from the QuoteData model into its Gson form, turning state and
 * meal type into strings and normalizing the category through RecordTypeMapper.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.model.data.QuoteData
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import mapping.RecordTypeMapper

/**
 * The content key maps to contentEntity and pic_url maps to picUrlList, while recordedAt stays a
 * plain string.
 */
data class QuoteDataEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("recorded_at") val recordedAt: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("meal_type") val mealType: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val contentEntity: ContentEntity? = null,
    @SerializedName("pic_url") val picUrlList: List<String>? = null
) {
    /**
     * id, recordedAt, title and the photo URL list pass through unchanged, and content is
     * converted only when it is non-null, otherwise it stays null.
     */
    constructor(quoteData: QuoteData) : this(
        id = quoteData.id,
        recordedAt = quoteData.recordedAt,
        state = DiaryStateType.toString(quoteData.state),
        mealType = DiaryMealType.toString(quoteData.mealType),
        category = RecordTypeMapper.normalizeRecordType(quoteData.category),
        title = quoteData.title,
        contentEntity = quoteData.content?.toContentEntity(),
        picUrlList = quoteData.photoUrlList
    )
}
