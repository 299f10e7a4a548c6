/*
 * Declares opening a survey with dose info when needed, with an optional ignore callback, and
 * showing diaries.
 */
package retry

import com.h2.diary.data.model.Diary
import com.h2.models.titration.SurveyDoseInfo

interface SurveyPrompt {
    fun openSurveyIfNeed(
        onOpen: (SurveyDoseInfo) -> Unit,
        onIgnore: (() -> Unit)? = null,
    )

    fun showDiaries(diaries: List<Diary>): Unit
}
