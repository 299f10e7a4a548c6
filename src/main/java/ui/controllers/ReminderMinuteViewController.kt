/*
 * Displays three reminder offsets (before meal, after meal and before bed) as text with the number
 * coloured green, and reports taps back to a listener. setMinutes stores the values and redraws
 * all three labels. Each tap passes the matching MinuteType with the value stored for it, which is
 * 0 until setMinutes is first called. Click listeners are wired once at construction, and the
 * factory rejects a null binding.
 */
package ui.controllers

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.h2.medication.model.enums.MinuteType
import com.evvezo.android.h2syncapp.R
import app.binding.MealTimesBinding
import format.number.formatInt

class ReminderMinuteViewController private constructor(
    private val binding: MealTimesBinding,
    private val listener: MinuteListener
) {
    /**
     * These hold the last values from setMinutes, and a tap reports them as they are, not a newly
     * chosen value.
     */
    private var beforeMealMinute = 0
    private var afterMealMinute = 0
    private var beforeBedMinute = 0

    interface MinuteListener {
        fun onMinuteChanged(minuteType: MinuteType, currentMinute: Int)
    }

    init {
        bindClicks()
    }

    private fun bindClicks() {
        binding.textBeforeMeal.setOnClickListener(::onBeforeMealClicked)
        binding.textAfterMeal.setOnClickListener(::onAfterMealClicked)
        binding.textBeforeBed.setOnClickListener(::onBeforeBedClicked)
    }

    private fun onBeforeMealClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        listener.onMinuteChanged(MinuteType.BEFORE_MEAL, beforeMealMinute)
    }

    private fun onAfterMealClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        listener.onMinuteChanged(MinuteType.AFTER_MEAL, afterMealMinute)
    }

    private fun onBeforeBedClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        listener.onMinuteChanged(MinuteType.BEFORE_BED, beforeBedMinute)
    }

    private fun updateTexts() {
        styleMinuteText(
            binding.textBeforeMeal,
            beforeMealMinute,
            R.string.some_minute_before
        )
        styleMinuteText(
            binding.textAfterMeal,
            afterMealMinute,
            R.string.some_minute_after
        )
        // Before bed reuses the "before" template, so its label differs from the before-meal one
        // only by its number and view.
        styleMinuteText(
            binding.textBeforeBed,
            beforeBedMinute,
            R.string.some_minute_before
        )
    }

    fun setMinutes(
        beforeMeal: Int,
        afterMeal: Int,
        beforeBed: Int
    ) {
        beforeMealMinute = beforeMeal
        afterMealMinute = afterMeal
        beforeBedMinute = beforeBed
        updateTexts()
    }

    private fun styleMinuteText(textView: TextView, minute: Int, @StringRes textResId: Int) {
        val minuteText = minute.formatInt()
        // The template gets the raw Int while the span search uses formatInt's text, so both must
        // write the number the same way. If indexOf finds no match it returns -1, and setSpan then
        // throws.
        val fullText = textView.context.getString(textResId, minute)
        // The SPANNABLE buffer type makes textView.text a Spannable, which the cast below relies
        // on.
        textView.setText(fullText, TextView.BufferType.SPANNABLE)
        val color = ContextCompat.getColor(textView.context, R.color.primary_green)
        // Only the first match is coloured: for a text reading "15 min before", minute 15 gives
        // the span 0 until 2.
        val spanStart = fullText.indexOf(minuteText)
        val spanEnd = spanStart + minuteText.length
        (textView.text as Spannable).setSpan(
            ForegroundColorSpan(color),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    companion object {
        fun create(binding: MealTimesBinding?, listener: MinuteListener): ReminderMinuteViewController {
            // A missing layout fails here at creation instead of at the first view access.
            if (binding == null) {
                throw IllegalStateException("Must have root layout to init ReminderMinuteViewController.")
            }
            return ReminderMinuteViewController(binding, listener)
        }
    }
}
