/*
 * Provides an on-screen numeric keypad that passes button taps to a single registered listener.
 * The init block wires ten digit buttons, a locale decimal separator, a delete button and an
 * action button to private handlers. Each handler just calls the matching listener method. Until
 * setKeyboardListener is called, taps are dropped, because every handler uses a safe call. The
 * action button's label and its enabled look are set from outside through setImeOption and
 * setActionEnable.
 */
package com.h2.diary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import app.binding.DigitKeyboardBinding
import format.number.NumberFormatter
import java.text.DecimalFormatSymbols

class DigitKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = DigitKeyboardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read from the default locale once, at construction, so the separator shown and reported
     * stays fixed even if the locale changes later.
     */
    private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    private var listener: KeyboardListener? = null

    interface KeyboardListener {
        fun onDigitClick(digit: Int)

        fun onSeparatorClick(separator: Char)

        fun onBackClick()

        fun onActionClick()
    }

    init {
        // Order matters: each button's position is the digit it reports and displays, so
        // buttonZero must stay at index 0 and buttonNine at index 9.
        val buttonList = listOf(
            binding.buttonZero,
            binding.buttonOne,
            binding.buttonTwo,
            binding.buttonThree,
            binding.buttonFour,
            binding.buttonFive,
            binding.buttonSix,
            binding.buttonSeven,
            binding.buttonEight,
            binding.buttonNine
        )

        buttonList.forEachIndexed { index, button ->
            button.setOnClickListener { clicked -> onDigitClicked(index, clicked) }
            // The label comes from the number formatter rather than a fixed string, so each digit
            // follows the formatter's output for its index.
            button.text = NumberFormatter.formatInt(index)
        }

        // apply returns the button itself, so the separator label can be set and the click handler
        // attached in one chain.
        binding.buttonDecimalPoint.apply {
            text = decimalSeparator.toString()
        }.setOnClickListener(::onSeparatorClicked)

        binding.buttonDelete.setOnClickListener(::onBackClicked)

        binding.buttonAction.setOnClickListener(::onActionClicked)
    }

    private fun onDigitClicked(digit: Int, @Suppress("UNUSED_PARAMETER") clicked: View) {
        listener?.onDigitClick(digit)
    }

    private fun onSeparatorClicked(@Suppress("UNUSED_PARAMETER") clicked: View) {
        listener?.onSeparatorClick(decimalSeparator)
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") clicked: View) {
        listener?.onBackClick()
    }

    private fun onActionClicked(@Suppress("UNUSED_PARAMETER") clicked: View) {
        listener?.onActionClick()
    }

    /**
     * Besides toggling enabled, this switches the text color between green and gray so the
     * disabled state is visible.
     */
    fun setActionEnable(isEnabled: Boolean) {
        if (isEnabled) {
            binding.buttonAction.isEnabled = true
            binding.buttonAction.setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        } else {
            binding.buttonAction.isEnabled = false
            binding.buttonAction.setTextColor(ContextCompat.getColor(context, R.color.gray_300))
        }
    }

    fun setImeOption(imeOption: Int) {
        // Only IME_ACTION_NEXT shows the next label; every other option falls back to the done
        // label.
        if (imeOption == EditorInfo.IME_ACTION_NEXT) {
            binding.buttonAction.text = context.getString(R.string.next)
        } else {
            binding.buttonAction.text = context.getString(R.string.done)
        }
    }

    fun setKeyboardListener(listener: KeyboardListener) {
        this.listener = listener
    }
}
