/*
 * One row of a nutrition breakdown, made of a colour swatch, a title, an optional percent with its
 * sign, and a gram amount. Everything is filled in by a single setViews call, which can be
 * repeated with new data. A null percent hides the percent views, and a missing or non-positive
 * gram amount shows a dash.
 */
package com.h2.targetrange.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.TargetDietNutritionSettingBinding
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt

class NutritionSettingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  private val binding: TargetDietNutritionSettingBinding =
    TargetDietNutritionSettingBinding.inflate(LayoutInflater.from(context), this, true)

  private fun hidePercentViews() {
    binding.textPercentSign.makeInvisible()
    binding.textNutritionPercent.makeInvisible()
  }

  private fun showPercentViews() {
    binding.textPercentSign.showWithTransition()
    binding.textNutritionPercent.showWithTransition()
  }

  /**
   * The lint warning is suppressed because the code sets a literal dash as the gram text.
   */
  @SuppressLint("SetTextI18n")
  fun setViews(
    @ColorRes colorResId: Int,
    @StringRes titleResId: Int,
    percentValue: Int?,
    gram: Float?
  ) {
    binding.textNutritionTitle.setText(titleResId)

    // Only null hides the percent. Any Int, including 0, shows the percent views and formats the
    // value.
    when (percentValue) {
      null -> hidePercentViews()
      else -> {
        showPercentViews()
        binding.textNutritionPercent.text = formatInt(percentValue)
      }
    }

    // If gram is null, 0 or negative, the text is "-". Any positive amount is passed to
    // formatFloat with the argument 1.
    binding.textNutritionGram.text = when {
      gram != null && gram > 0 -> formatFloat(gram, 1)
      else -> "-"
    }

    // ContextCompat resolves the colour resource into a colour int before it is set as the swatch
    // background.
    binding.imageNutritionRectangle.setBackgroundColor(
      ContextCompat.getColor(context, colorResId)
    )
  }
}
