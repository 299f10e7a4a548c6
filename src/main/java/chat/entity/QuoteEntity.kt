/*
 * Wraps a quote's source label and its data for serialization.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.model.data.Quote
import mapping.DiaryTypeMapper

data class QuoteEntity(
    @SerializedName("source") val source: String? = null,
    @SerializedName("data") val data: QuoteDataEntity? = null
) {
    /**
     * source is the normalized diary type of quote.sourceType, and data is built only when
     * quoteData is non-null, otherwise it is left null.
     */
    constructor(quote: Quote) : this(
        source = DiaryTypeMapper.normalizeDiaryType(quote.sourceType),
        data = quote.quoteData?.let { QuoteDataEntity(it) }
    )
}
