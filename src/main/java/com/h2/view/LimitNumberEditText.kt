/*
 * Decimal-input field that caps the number of integer digits and fraction digits. applyAttributes
 * reads both counts from XML, or setDigitFilter can be called directly. That call derives a
 * numeric ceiling and a regex from the counts and installs a single InputFilter. The filter checks
 * each edit against the text it would produce: it rejects insertions that break the pattern and
 * blocks deletions that would push the value above the ceiling.
 */
package com.h2.view

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

/**
 * Automatically limit fractional part after dot and left side integer part.
 */
class LimitNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Without XML attributes, no filter is installed until setDigitFilter is called.
        attrs?.let(::applyAttributes)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.LimitNumberEditText)
        // index 1: digits before the point, index 0: digits after it
        setDigitFilter(
            ta.getInteger(
                1,
                10
            ), ta.getInteger(
                0,
                2
            )
        )
        // The TypedArray must be recycled after reading.
        ta.recycle()
    }

    /**
     * Builds the largest value the digit counts allow, for example (3, 2) gives "999.99". The -1f
     * fallback is the same value filterInput treats as no limit.
     */
    private fun computeLimit(leftSideDigits: Int, rightSideDigits: Int): Float {
        var digitStr = ""
        for (i in 1..leftSideDigits) {
            digitStr += "9"
        }
        digitStr += "."
        for (i in 1..rightSideDigits) {
            digitStr += "9"
        }
        return NumberFormatter.parseFloat(digitStr, -1f)
    }

    private fun filterInput(
        limitNum: Float,
        regexStr: String,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Splices the incoming text into the current text: dest "12.3", dstart = dend = 4, source
        // "4" gives "12.34".
        val inputAfterFilter =
            "" + dest.subSequence(0, dstart) +
                    source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)
        if ((source.isEmpty() &&
                    limitNum != -1f &&
                    NumberFormatter.parseFloat(inputAfterFilter, -1f) > limitNum)
        ) {
            // On a deletion such as removing the dot, the result can grow, for example "999.99"
            // becoming "99999". Returning the removed span keeps the text unchanged.
            return dest.subSequence(dstart, dend)
        } else if (!inputAfterFilter.matches(regexStr.toRegex())) {
            // For an insertion, "" drops the typed text. For a deletion, "" still lets it go
            // through.
            return ""
        }
        return null
    }

    fun setDigitFilter(leftSideDigits: Int, rightSideDigits: Int) {
        val limitNum = computeLimit(leftSideDigits, rightSideDigits)
        // Needs at least one integer digit; the separator may be a comma or a dot. With (3, 2),
        // "12.34" passes and "12.345" fails.
        val regexStr =
            "(^([0-9]{1,$leftSideDigits})([,.](\\d){0,$rightSideDigits})?$)"
        val digitFilter = InputFilter { source, start, end, dest, dstart, dend ->
            filterInput(
                limitNum,
                regexStr,
                source,
                start,
                end,
                dest,
                dstart,
                dend
            )
        }
        // Replaces the whole filter array, so any filter set earlier (such as maxLength) is
        // dropped.
        filters = arrayOf(digitFilter)
    }
}
