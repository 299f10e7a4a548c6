/*
 * Fills TextViews and builds strings for chart values, showing a dash in place of missing or
 * non-positive numbers. Each helper formats through NumberFormatter with a caller-chosen scale.
 * The change helpers print the absolute value and show direction by an arrow drawable or an
 * increase/decrease label, and setStateValueText also colors the text by the value's state.
 */
package app.chart

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import colorscheme.GreenColorScheme
import com.h2.dashboard.model.StateValue
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt

class ValueTextFormatter {
    companion object {
        /**
         * Zero and negative values both become a dash.
         */
        fun formatValueOrDash(
            value: Float,
            floatScale: Int
        ) = if (value <= .0f) "-" else formatFloat(value, floatScale)

        /**
         * Unlike formatValueOrDash, zero is kept: 0 yields the formatted zero followed by percent,
         * and only a negative value or isEmpty gives a dash.
         */
        fun formatSignedPercent(
            value: Float,
            floatScale: Int,
            isEmpty: Boolean,
            percent: String
        ) =
            if (isEmpty || value < .0f) "-" else formatFloat(value, floatScale) + percent

        /**
         * A NaN value fails both comparisons and shows the no-change text with no drawables.
         */
        fun setChangeText(
            textView: TextView,
            value: Float,
            floatScale: Int = 0,
        ) {
            if (value > .0f) {
                textView.text = formatFloat(value, floatScale)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_16_x_16_comman_use_arrow_to_up,
                    0,
                    0,
                    0
                )
            } else if (value < .0f) {
                // The value is negated so the text holds the magnitude: -3.5 shows as 3.5 beside
                // the down arrow.
                textView.text = formatFloat(-value, floatScale)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_16_x_16_comman_use_arrow_to_down,
                    0,
                    0,
                    0
                )
            } else {
                textView.text = textView.context.getString(R.string.no_change)
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        fun setValueText(
            textView: TextView,
            value: Float,
            floatScale: Int
        ) {
            textView.text = if (value <= .0f) "-" else formatFloat(value, floatScale)
        }

        fun setStateValueText(
            textView: TextView,
            stateValue: StateValue,
            floatScale: Int = 0,
            @ColorRes replaceColor: Int = R.color.gray_900
        ) {
            // NO_DATA is checked first, so its color never comes from its state; the dash uses
            // replaceColor, which is gray_900 unless the caller passes another color.
            if (stateValue == StateValue.NO_DATA || stateValue.value <= .0f) {
                textView.text = "-"
                textView.setTextColor(ContextCompat.getColor(textView.context, replaceColor))
            } else {
                textView.text = formatFloat(stateValue.value, floatScale)
                // A new GreenColorScheme is built on each call and handed to the state to choose
                // the text color.
                textView.setTextColor(
                    ContextCompat.getColor(
                        textView.context,
                        stateValue.state.colorRes(GreenColorScheme())
                    )
                )
            }
        }

        fun setIncreaseDecreaseText(
            textView: TextView,
            value: Float,
            floatScale: Int
        ) {
            // Example: -2.5 with scale 1 gives the decrease string, a space, then formatFloat(2.5,
            // 1).
            textView.text = if (value > .0f) {
                val valueFormatted = formatFloat(value, floatScale)
                "${textView.context.getString(R.string.increase)} $valueFormatted"
            } else if (value < .0f) {
                val valueFormatted = formatFloat(-value, floatScale)
                "${textView.context.getString(R.string.decrease)} $valueFormatted"
            } else {
                textView.context.getString(R.string.no_change)
            }
        }

        fun setIntValueText(
            textView: TextView,
            value: Int
        ) {
            textView.text = if (value <= 0) "-" else formatInt(value)
        }
    }
}
