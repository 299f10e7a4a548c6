/*
 * An edit text that replaces the platform hint with one it paints itself, right-aligned against
 * the end padding, while the field is empty. The XML hint is saved at construction and then
 * cleared, so the normal hint never draws, and onDraw paints the saved copy. setPadding waits for
 * layout and reserves room for a unit label and an optional title, with a separate branch for
 * right-to-left.
 */
package com.h2.diary.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.evvezo.android.h2syncapp.R
import com.dalverex.h2.customview.CustomEditText

class DiaryItemEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
) : CustomEditText(context, attrs, defStyleAttr) {

    /**
     * The initializer runs before the init block, so the hint is captured before clearHint blanks
     * it.
     */
    private val originalHint: CharSequence = hint ?: ""
    init {
        clearHint()
    }

    private fun clearHint() {
        hint = ""
    }

    private fun drawHint(canvas: Canvas) {
        canvas.save()
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.RIGHT
        textPaint.color = hintTextColors.getColorForState(drawableState, 0)
        // The x value is the right edge of the content area, offset by scrollX so the hint stays
        // fixed on screen when the text scrolls.
        canvas.drawText(originalHint, 0, originalHint.length,
            (scrollX + width - paddingRight).toFloat(), baseline.toFloat(), textPaint)
        canvas.restore()
    }

    fun getHintWidth(): Int {
        val bounds = Rect()
        paint.getTextBounds(originalHint.toString(), 0, originalHint.length, bounds)
        return bounds.width()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text.isNullOrEmpty()) {
            drawHint(canvas)
        }
    }

    fun setPadding(unitTextWidth: Int, titleWidth: Int? = null) {
        // Posted because width is still zero before layout, and the right-to-left branch subtracts
        // from it.
        post { applyRelativePadding(this, unitTextWidth, titleWidth)  }
    }

    companion object {
        private fun applyRelativePadding(view: DiaryItemEditText, unitTextWidth: Int, titleWidth: Int?) {
            if (view.context.resources.getBoolean(com.evvezo.android.h2syncapp.R.bool.is_rtl)) {
                // Example: width 600, unit 80 and hint 120 give a start padding of 400.
                view.setPaddingRelative(view.width - unitTextWidth - view.getHintWidth(), 0, 0,
                    0)
            } else {
                // Left-to-right: the start padding is the title width, or 0 if there is none, and
                // the end padding leaves room for the unit text.
                view.setPaddingRelative(titleWidth ?: 0, 0, unitTextWidth, 0)
            }
        }
    }
}
