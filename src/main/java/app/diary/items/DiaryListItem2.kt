/*
 * Models the rows of a diary list as sealed data classes. Each subclass fixes its own integer type
 * code, 0 through 4, in the base constructor and passes isBasic through unchanged, so callers can
 * branch on either the code or the subclass.
 */
package app.diary.items

import com.h2.models.obralix.enums.RecommendRecordType
import java.util.Date

/**
 * isBasic is open so that each subclass can redeclare it as a data-class property, which puts it
 * into equals and copy.
 */
sealed class DiaryListItem2(val type:Int,
                            open val isBasic: Boolean
) {
    data class InfoItem(override val isBasic: Boolean,
                   val switchPosition:Int,
                   val startDate:Date,
                   val endDate:Date):
        DiaryListItem2(0, isBasic)

    data class RecordCardItem(override val isBasic: Boolean,
                         val recommendRecordType: RecommendRecordType,
                         val totalCount:Int,
                         val diaryCount:Int,
                         val isAnimate:Boolean):
        DiaryListItem2(1, isBasic)

    data class SuggestionTitleItem(override val isBasic:Boolean):
        DiaryListItem2(2, isBasic)

    data class SuggestionItem(
        override val isBasic:Boolean,
        val recommendRecordType: RecommendRecordType,
        val recommendRuleType: String,
        val totalCount:Int,
        val followers: Int,
        val isLastItem:Boolean) :
        DiaryListItem2(3, isBasic)

    data class ResetItem(override val isBasic: Boolean): DiaryListItem2(4, isBasic)
}
