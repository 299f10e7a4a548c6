/*
 * Binds one lab result row with the test name, the value and unit, and an optional reference-range
 * line. Click listeners set once in init read fields that bind fills in. The row reports the bound
 * LabTest, and the range text and its icon report the current range and user gender. bind chooses
 * among three cases: a missing formatted range, an unknown-only range, or a real range. Only the
 * real-range case makes the text clickable and shows the icon.
 */
package app.lab.holders

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import app.lab.model.LabReportDetailsItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import app.binding.LabReportItemBinding
import lab.test.LabDisplayRange
import lab.test.LabTest

class ReferenceRangeViewHolder(
    private val binding: LabReportItemBinding,
    private val onItemClicked: (LabTest) -> Unit,
    private val onReferenceClicked: (LabDisplayRange, GenderType) -> Unit
) : ItemViewHolder<LabReportDetailsItem>(binding.root) {

    /**
     * Read by the row click listener and replaced on every bind.
     */
    private var currentItem: LabReportDetailsItem? = null
    /**
     * Both this and currentGender must be non-null for either reference view to fire
     * onReferenceClicked. The two are set together only for a real range.
     */
    private var currentReferenceRange: LabDisplayRange? = null
    private var currentGender: GenderType? = null

    init {
        binding.root.setOnClickListener {
            currentItem?.let { onItemClicked(it.labTest) }
        }

        binding.textReference.setOnClickListener {
            val referenceRange = currentReferenceRange
            val genderType = currentGender
            if (referenceRange != null && genderType != null) {
                onReferenceClicked(referenceRange, genderType)
            }
        }

        // The icon repeats the text's listener, so either view opens the same range details.
        binding.imageReferenceIcon.setOnClickListener {
            val referenceRange = currentReferenceRange
            val genderType = currentGender
            if (referenceRange != null && genderType != null) {
                onReferenceClicked(referenceRange, genderType)
            }
        }
    }

    override fun bind(data: LabReportDetailsItem) {
        val context = itemView.context
        currentItem = data

        binding.textLabtestDisplayName.text = data.labTest.getLocalizedName(context)

        binding.textValue.text = SpannableStringBuilder().apply {
            // A null formatted value is shown as an empty string. The value and unit are joined by
            // one space and styled separately, so "5.6" and "mmol/L" become "5.6 mmol/L".
            append(formatValue(data.getFormattedValue().orEmpty(), data.isValueNormal))
            append(" ")
            append(formatUnit(data.unit))
        }

        val refRange = data.referenceRange?.formatForDisplay(context)
        // No formattable range blanks the line, makes it unclickable, hides the icon and returns
        // early.
        if (refRange == null) {
            binding.textReference.text = ""
            binding.textReference.isClickable = false
            binding.imageReferenceIcon.hideWithTransition()
            return
        }

        // The text is built before the clickability check, so an unknown-only range still displays
        // its text.
        binding.textReference.text = buildReferenceRangeText(context, refRange)

        // An unknown-only range is displayed but not tappable, so the stored range and gender are
        // cleared and the icon is hidden.
        if (refRange.isUnknownOnly()) {
            currentReferenceRange = null
            currentGender = null
            binding.textReference.isClickable = false
            binding.imageReferenceIcon.hideWithTransition()
        } else {
            currentReferenceRange = refRange
            currentGender = data.userGenderType
            binding.textReference.isClickable = true
            binding.imageReferenceIcon.showWithTransition()
        }
    }

    /**
     * The builder has three outcomes: empty when hasNoRanges, the label plus highlighted unknown
     * text when unknown-only, or a fixed details prompt otherwise.
     */
    private fun buildReferenceRangeText(context: Context, referenceRange: LabDisplayRange): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            if (!referenceRange.hasNoRanges()) {
                if (referenceRange.isUnknownOnly()) {
                    // Spans start at this.length - length, so only the appended unknown text is
                    // styled and the label is not. A 16-character label plus a 2-character unknown
                    // text gives spans over 16 to 18.
                    val length = referenceRange.unknown?.length ?: 0

                    append("${context.getString(R.string.reference_range)} ")
                    append(referenceRange.unknown ?: "")

                    // Highlight the trailing range text just appended
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_dark)),
                        this.length - length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Enlarges the range text to 1.2 times the surrounding size.
                    setSpan(
                        RelativeSizeSpan(1.2f),
                        this.length - length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    append(context.getString(R.string.reference_range_details))
                }
            }
        }
    }

    private fun formatValue(value: String, isValueNormal: Boolean): SpannableString {
        val context = itemView.context
        return SpannableString(value).apply {
            // Normal values use gray_900 and abnormal ones use exercise_high.
            val valueTextColor = context.getColor(
                if (isValueNormal) R.color.gray_900 else R.color.exercise_high
            )
            setSpan(
                ForegroundColorSpan(valueTextColor),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Sized in pixels from the font_30_sp dimension, which makes it larger than the unit.
            setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.font_30_sp)),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun formatUnit(unit: String): SpannableString {
        val context = itemView.context
        // A word joiner after each slash keeps the unit from wrapping at the slash
        return SpannableString(unit.replace("/", "/\u2060")).apply {
            // The spans cover the replaced string, joiners included, so "mg/dL" becomes six
            // characters.
            setSpan(
                ForegroundColorSpan(context.getColor(R.color.gray_500)),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The unit is sized in pixels from font_14_dp and colored gray_500, so it reads as
            // secondary to the value.
            setSpan(
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.font_14_dp)),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
