/*
 * A card whose title row toggles an expandable section explaining why FBG or insulin data is
 * insufficient. The expanded flag tracks the open state, and collapse and expand flip it, rotate
 * the dropdown arrow to 0 or 180 degrees and hide or show the section. Each setter fills its
 * reason and hint texts from InsufficientCardData, shows them, then expands the card, so filling
 * either section leaves the card open.
 */
package com.h2.titration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.h2.models.titration.InsufficientCardData
import com.evvezo.android.h2syncapp.R
import app.binding.TitrationInsufficientDataBinding
import app.format2.formatSkeleton
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class InsufficientDataCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {
    private val binding = TitrationInsufficientDataBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts false, so the first tap on the title expands the card.
     */
    private var expanded = false

    init {
        binding.titleLayout.setOnClickListener {
            if (expanded)
                collapse()
            else
                expand()
        }
    }

    private fun collapse() {
        expanded = false
        binding.dropdownImage.animate().rotation(0f).start()
        hideWithTransition(binding.layoutInsufficientData)
    }

    private fun expand() {
        expanded = true
        binding.dropdownImage.animate().rotation(180f).start()
        showWithTransition(binding.layoutInsufficientData, this)
    }

    fun setInsufficientFBGView(data: InsufficientCardData) {
        binding.apply {
            // The start and end dates, formatted with the "date" skeleton, and missingDays fill
            // the reason's placeholders; minimumDays and observationPeriod fill the hint, which is
            // wrapped in parentheses.
            fbgReasonText.text = context.getString(
                R.string.titration_calendar_insufficient_fbg_reason,
                formatSkeleton(data.startDate, "date"),
                formatSkeleton(data.endDate, "date"),
                data.missingDays
            )

            fbgHintText.text = "(" +
                context.getString(
                    R.string.titration_plan_instructions_step1_part2,
                    data.minimumDays,
                    data.observationPeriod
                ) + ")"

            showWithTransition(fbgReasonText)
            showWithTransition(fbgHintText)
        }

        // Runs even if the card is already expanded, animating the arrow to 180 again and
        // re-showing the section.
        expand()
    }

    fun setInsufficientInsulinView(data: InsufficientCardData) {
        binding.apply {
            insulinReasonText.text = context.getString(
                R.string.titration_calendar_insufficient_insulin_reason,
                formatSkeleton(data.startDate, "date"),
                formatSkeleton(data.endDate, "date"),
                data.missingDays
            )

            insulinHintText.text = "(" + context.getString(
                R.string.titration_plan_instructions_step3_part2,
                data.minimumDays,
                data.observationPeriod
            ) + ")"

            showWithTransition(insulinReasonText)
            showWithTransition(insulinHintText)
        }

        expand()
    }
}
