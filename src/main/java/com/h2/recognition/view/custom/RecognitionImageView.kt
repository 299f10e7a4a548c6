/*
 * Draws the detected items as labelled boxes on top of the image. setFoodCoordinateItems replaces
 * the item list and calls invalidate, which causes onDraw to run again. For each item, onDraw
 * scales the item's edges through NutritionLabelUtils.toScaledPx and strokes a white outline. It
 * then fills a white tag at the box's top-left corner and writes the item's text on it in bold
 * black, shortened to 70dp. One RectF is shared by every draw step.
 */
package com.h2.recognition.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.KeyboardUtils
import com.github.mikephil.charting.utils.Utils
import com.evvezo.android.h2syncapp.R
import nutrition.label.NutritionLabelUtils
import coordinate.AnimationHelper

class RecognitionImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

  /**
   * Opaque white outline, 3px wide, drawn around each item's box.
   */
  private val strokePaint = Paint().apply {
    color = 0xFFFFFFFF.toInt()
    strokeWidth = 3f
    style = Paint.Style.STROKE
  }
  private val fillPaint = Paint().apply {
    color = 0xFFFFFFFF.toInt()
    style = Paint.Style.FILL
  }
  private val textPaint: TextPaint = TextPaint().apply {
    isAntiAlias = true
    textSize = context.resources.getDimension(R.dimen.font_12_dp)
    color = Color.BLACK
    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
  }
  /**
   * Reused for both the outline and the tag on every item, so onDraw creates no RectF per item.
   * setRectBounds overwrites all four edges each time, so no value carries over from the previous
   * item.
   */
  private val rectBounds = RectF()
  private val textMaxWidth = KeyboardUtils.dpToPx(70)
  private val textPadding = KeyboardUtils.dpToPx(4)
  /**
   * Owned by this view and filled only through setFoodCoordinateItems. When it is empty, onDraw
   * draws only the image.
   */
  private val foodCoordinateItems = mutableListOf<AnimationHelper>()

  private fun setRectBounds(left: Int, top: Int, right: Int, bottom: Int) {
    rectBounds.left = left.toFloat()
    rectBounds.top = top.toFloat()
    rectBounds.right = right.toFloat()
    rectBounds.bottom = bottom.toFloat()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    foodCoordinateItems.forEach {
      // The scaled edges are cut to Int, so any fraction of a pixel is dropped before drawing.
      val left = NutritionLabelUtils.toScaledPx(context, it.left).toInt()
      val top = NutritionLabelUtils.toScaledPx(context, it.top).toInt()
      val right = NutritionLabelUtils.toScaledPx(context, it.right).toInt()
      val bottom = NutritionLabelUtils.toScaledPx(context, it.bottom).toInt()

      // bounding box
      setRectBounds(left, top, right, bottom)
      canvas.drawRect(rectBounds, strokePaint)

      // name
      val ellipsizeText =
        TextUtils.ellipsize(
          it.text,
          textPaint,
          textMaxWidth.toFloat(),
          TextUtils.TruncateAt.END
        ).toString()
      // Both sizes are measured on the shortened string, so the tag fits the text that is actually
      // drawn.
      val textWidth = Utils.calcTextWidth(textPaint, ellipsizeText)
      val textHeight = Utils.calcTextHeight(textPaint, ellipsizeText)
      val xStart = left + textPadding.toFloat()
      // The baseline sits textHeight below the box top plus half the padding. This keeps the text
      // inside the tag, whose height is textHeight plus two paddings.
      val yStart = top + textPadding / 2 + textHeight.toFloat()

      // rect
      setRectBounds(
        left,
        top,
        (left + textPadding * 2 + textWidth).toInt(),
        (top + textPadding * 2 + textHeight).toInt()
      )
      // The tag is drawn after the outline and covers that corner. Its right edge is left plus
      // twice the padding plus the text width: with an 8px padding and 60px of text, the right
      // edge is at left+76.
      canvas.drawRect(rectBounds, fillPaint)

      // text
      canvas.drawText(ellipsizeText, xStart, yStart, textPaint)
    }
  }

  /**
   * Replaces the list rather than adding to it, and then asks for a redraw. Passing an empty list
   * removes every box.
   */
  fun setFoodCoordinateItems(items: List<AnimationHelper>) {
    foodCoordinateItems.clear()
    foodCoordinateItems.addAll(items)
    invalidate()
  }
}
