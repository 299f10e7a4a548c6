/*
 * Binds a suggestion card in the diary guide. It sets a title and icon by record type, a
 * weekly-frequency sentence with the count in green, and a follower line whose wording depends on
 * the rule-type string. The divider and card background depend on whether the item is last. The
 * current item's rule type is kept in selectedRuleType, so the info icon, wired once in init,
 * reports it for whichever item the holder shows.
 */
package diary.guide.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import app.diary.items.DiaryListItem2
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition

import com.h2.models.obralix.enums.RecommendRecordType
import com.evvezo.android.h2syncapp.R

import app.binding.SyveLorSuggestionBinding

import format.number.NumberFormatter.formatInt

class SyveLorSuggestionViewHolder(
    private val binding: SyveLorSuggestionBinding,
    private val onSuggestionItemInfoClicked: (String) -> Unit
) : ItemViewHolder<DiaryListItem2>(binding.root) {

    /**
     * This stays null until a SuggestionItem is bound, so taps on the info icon before then are
     * ignored.
     */
    private var selectedRuleType: String? = null

    init {
        binding.imageInfo.setOnSingleTapListener {
            selectedRuleType?.let {
                onSuggestionItemInfoClicked(it)
            }
        }
    }

    /**
     * The match is exact and case-sensitive on the rule string. Several keys share a label: both
     * type-2 insulin variants map to the t2 label, and both "not sure" variants map to the
     * not_sure label. Any string not listed falls back to the generic follower label.
     */
    @StringRes
    private fun getFollowerLabelRes(ruleType: String): Int {
        return when (ruleType) {
            "diabetes_type2_no_insulin" -> R.string.diary_guide_main_bg_follower_t2
            "diabetes_other_is_insulin" -> R.string.diary_guide_main_bg_follower_other
            "pre_diabetes_no_type" -> R.string.diary_guide_main_bg_follower_pre
            "diabetes_not_sure_no_insulin",
            "diabetes_not_sure_is_insulin" -> R.string.diary_guide_main_bg_follower_not_sure

            "diabetes_type1" -> R.string.diary_guide_main_bg_follower_t1
            "diabetes_gdm" -> R.string.diary_guide_main_bg_follower_gdm

            "diabetes_type2_is_insulin" -> R.string.diary_guide_main_bg_follower_t2
            "diabetes_other_no_insulin" -> R.string.diary_guide_main_bg_follower_other

            else -> R.string.diary_guide_main_follower
        }
    }

    /**
     * This uses the same type-to-icon mapping as the add holder but with the record_* titles. All
     * five record types are covered.
     */
    private fun bindRecordType(recordType: RecommendRecordType) {
        when (recordType) {
            RecommendRecordType.BLOOD_GLUCOSE -> {
                binding.textTitle.setText(R.string.diary_guide_main_record_bg)
                binding.imageIcon.setImageResource(R.drawable.icon_diary_glucose_colorful)
            }
            RecommendRecordType.BLOOD_PRESSURE -> {
                binding.textTitle.setText(R.string.diary_guide_main_record_bp)
                binding.imageIcon.setImageResource(R.drawable.icon_diary_pressure_colorful)
            }
            RecommendRecordType.WEIGHT -> {
                binding.textTitle.setText(R.string.diary_guide_main_record_bw)
                binding.imageIcon.setImageResource(R.drawable.icon_diary_weight_colorful)
            }
            RecommendRecordType.DIET -> {
                binding.textTitle.setText(R.string.diary_guide_main_record_diet)
                binding.imageIcon.setImageResource(R.drawable.icon_diary_diet_colorful)
            }
            RecommendRecordType.EXERCISE -> {
                binding.textTitle.setText(R.string.diary_guide_main_record_exercise)
                binding.imageIcon.setImageResource(R.drawable.icon_diary_exercise_colorful)
            }
        }
    }

    override fun bind(data: DiaryListItem2) {
        if (data is DiaryListItem2.SuggestionItem) {
            selectedRuleType = data.recommendRuleType

            bindRecordType(data.recommendRecordType)

            // The number is formatted once and reused both as the string argument and as the
            // search text, so the highlighted range matches the digits exactly as shown.
            val numberText = formatInt(data.totalCount)
            val fullText =
                itemView.context.getString(R.string.diary_guide_main_frequency, numberText)

            // indexOf finds the first occurrence. For example, numberText "7" found at index 4
            // gives a span from 4 to 5.
            val startIndex = fullText.indexOf(numberText)
            val endIndex = startIndex + numberText.length

            // SPAN_INCLUSIVE_EXCLUSIVE would extend the color to text inserted at the span's start
            // but not at its end. The text is set once here.
            binding.textWeeklyRecord.text =
                SpannableString(fullText).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.primary_green
                            )
                        ), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            // The follower count is formatted and put into whichever label the rule type picks.
            val followerLabelRes = getFollowerLabelRes(data.recommendRuleType)
            binding.textFollowers.text =
                itemView.context.getString(followerLabelRes, formatInt(data.followers))

            // Both branches set the divider and the background, so a reused holder does not keep
            // the rounded bottom or hidden divider from an earlier last item. Only the last card
            // gets the bottom-corner background and no divider.
            if (data.isLastItem) {
                binding.viewDivider.hideWithTransition()
                binding.cardView.setBackgroundResource(R.drawable.bg_with_bottom_corner)
            } else {
                binding.viewDivider.showWithTransition()
                binding.cardView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
            }
        }
    }

}
