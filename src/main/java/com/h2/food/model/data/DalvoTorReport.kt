/*
 * Holds the rating and the overall and detailed feedback text for one analysis. It can be built
 * from a nullable entity and is Serializable.
 */
package com.h2.food.model.data

import android.text.Spanned
import app.ui.ext.toSpannedHtml
import app.util.HtmlFormatter
import com.h2.food.model.entity.DalvoTorReportEntity
import com.h2.food.model.enums.DalvoTorRatingLevel
import java.io.Serializable

data class DalvoTorReport(
    val analysisId: Long = -1,
    val rating: Int = 0,
    val overallFeedback: String = "",
    val detailedFeedback: String = "",

    var isSurveyCompleted: Boolean = false,
    var diaryRecordId: Long = -1,
    var diaryId: Long = -1
) : Serializable {
    /**
     * A null entity or null fields fall back to -1, 0 and empty strings. The survey flag and diary
     * ids keep their defaults.
     */
    constructor(entity: DalvoTorReportEntity?) : this(
        entity?.mealAIAnalysisId ?: -1L,
        entity?.mealRating ?: 0,
        entity?.overallMealFeedback ?: "",
        entity?.detailedMealFeedback ?: ""
    )

    /**
     * Recomputed on every read: the shared HtmlFormatter formats the text, which is then converted
     * to a Spanned.
     */
    val detailedFeedbackAsHtml: Spanned
        get() = HtmlFormatter.instance.toHtml(detailedFeedback).toSpannedHtml()

    val ratingLevel get() = DalvoTorRatingLevel.valueOf(rating)

    companion object {
        const val TOTAL_RATING = 10
    }
}
