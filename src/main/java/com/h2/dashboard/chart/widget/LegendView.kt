/*
 * Shows one chart legend entry as a colour swatch view next to a text label, both inflated from a
 * binding into this layout. At construction it reads the LegendView styleable attributes once and
 * falls back to defaults where they are missing. It then applies them through the same public
 * setters that callers use later, so defaults and runtime changes follow one path.
 */
package com.h2.dashboard.chart.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import app.binding.LegendViewBinding

@StabilityInferred(parameters = 0)
class LegendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LegendViewBinding =
        LegendViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        readAttributes(attrs, defStyleAttr)
    }

    fun setLegendText(legendText: CharSequence?) {
        binding.legendText.text = legendText
    }

    fun setLegendText(legendText: String?) {
        binding.legendText.text = legendText
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        with(
            context.obtainStyledAttributes(
                attrs,
                R.styleable.LegendView,
                defStyleAttr,
                0
            )
        ) {
            // Indices into the LegendView styleable array
            val legendText = getString(3)
            // Falls back to gray text, then to the small font dimension for size, when the layout
            // does not set these attributes.
            val legendTextColor = getColor(
                4,
                ContextCompat.getColor(context, R.color.gray_600)
            )
            val legendTextSize =
                getDimension(5, this@LegendView.resources.getDimension(R.dimen.font_small))
            // With no colour and no drawable given, the swatch stays transparent.
            val legendColor = getColor(0, Color.TRANSPARENT)
            val legendDrawable = getResourceId(1, 0)

            // A missing width or height reads as 0, which gives the swatch zero pixels in that
            // direction until setLegendSize is called again.
            val legendWidth = getDimensionPixelSize(6, 0)
            val legendHeight = getDimensionPixelSize(2, 0)
            // All values are copied into locals first, so the typed array can be recycled before
            // the setters run.
            recycle()

            setLegendText(legendText)
            setLegendTextColor(legendTextColor)
            setLegendTextSize(legendTextSize)

            setLegendColor(legendColor)
            // This runs after setLegendColor, so a non-zero drawable replaces the plain colour as
            // the background.
            setLegendDrawable(legendDrawable)
            setLegendSize(legendWidth, legendHeight)
        }
    }

    fun setLegendColor(@ColorInt legendColor: Int) {
        binding.legendView.setBackgroundColor(legendColor)
    }

    fun setLegendDrawable(@DrawableRes drawableResId: Int) {
        // A resource id of 0 means no drawable, and the current background is kept.
        if (drawableResId != 0) {
            binding.legendView.setBackgroundResource(drawableResId)
        }
    }

    fun setLegendSize(legendWidth: Int, legendHeight: Int) {
        // Edits the swatch's existing layout params in place, with both sizes in pixels.
        binding.legendView.layoutParams.apply {
            this.width = legendWidth
            this.height = legendHeight
        }
        invalidate()
    }

    fun setLegendTextColor(@ColorInt legendTextColor: Int) {
        binding.legendText.setTextColor(legendTextColor)
    }

    fun setLegendTextSize(legendTextSize: Float) {
        // The size is taken as raw pixels, which matches getDimension in readAttributes, as that
        // call already returns pixels.
        binding.legendText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            legendTextSize
        )
    }
}
