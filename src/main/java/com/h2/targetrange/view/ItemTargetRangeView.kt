/*
 * A row view that shows a title, an optional unit, a value and a sub-value, and can put a small
 * icon after the title. It inflates its layout into itself and then reads the targetLabel and
 * targetUnit XML attributes. The sub-value starts hidden and appears the first time setSubValue is
 * called. Callers set text either from string resources or from plain strings, and can add or
 * remove a start margin on the title.
 */
package com.h2.targetrange.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvezo.android.h2syncapp.R
import app.binding.TargetRangeBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

/**
 * There are three types of target range info row:
 *   1. [title]
 *   2. [title] with message icon
 *   3. [title] with [unit]
 */
class ItemTargetRangeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Inflating with attachToRoot set to true makes the layout's children direct children of this
   * ConstraintLayout. This property is declared before the init block, so it is already set when
   * init uses it.
   */
  private val binding: TargetRangeBinding =
    TargetRangeBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // Within this class only setSubValue shows the sub-value again, so rows that never call it
    // keep it hidden.
    binding.textSubValue.hideWithTransition()
    loadAttributes(attrs, defStyleAttr)
  }

  fun setTitle(@StringRes textResId: Int) {
    binding.textTitle.setText(textResId)
  }

  fun setUnit(@StringRes textResId: Int) {
    binding.textUnit.setText(textResId)
  }

  fun setValue(@StringRes textResId: Int) {
    binding.textValue.setText(textResId)
  }

  fun setTitle(text: String) {
    binding.textTitle.text = text
  }

  fun setUnit(text: String) {
    binding.textUnit.text = text
  }

  fun setValue(text: String) {
    binding.textValue.text = text
  }

  private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    // A view built in code has no AttributeSet, so it skips the attribute lookup and keeps the
    // texts from the layout.
    if (attrs == null) return

    context
      .obtainStyledAttributes(attrs, R.styleable.ItemTargetRangeView, defStyleAttr, 0)
      .apply {
        // getString returns null when the attribute is not set in XML, so the title or unit is
        // only overwritten when a value is given.
        getString(R.styleable.ItemTargetRangeView_targetLabel)?.let {
          setTitle(it)
        }

        getString(R.styleable.ItemTargetRangeView_targetUnit)?.let {
          setUnit(it)
        }
        // The TypedArray goes back to the pool here and must not be read after this call.
        recycle()
      }
  }

  fun clearNewNotificationIcon() {
    // Zero in all four relative slots (start, top, end, bottom) removes every compound drawable
    // from the title.
    binding.textTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
  }

  fun showNewNotificationIcon() {
    // The icon goes in the end slot, and the other three slots are cleared.
    binding.textTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
      0, 0, R.drawable.ic_notification_new_orange, 0
    )
  }

  fun setNewNotificationIcon(isShow: Boolean) {
    // true picks the show method and false picks the clear method, so the icon can be toggled by
    // state.
    val action = if (isShow) ::showNewNotificationIcon else ::clearNewNotificationIcon
    action()
  }

  fun setSubValue(text: String) {
    binding.textSubValue.text = text
    binding.textSubValue.showWithTransition()
  }

  /**
   * Applies a start margin on the title, so that a parent view can indent it.
   */
  fun setTitleIndented(indented: Boolean) {
    (binding.layoutTitle.layoutParams as LayoutParams).apply {
      // false sets the margin back to 0, so the same call also removes an indent added earlier.
      marginStart = if (indented) context.resources.getDimensionPixelSize(R.dimen.small) else 0
    }.also {
      // The params are assigned back so that the view requests a new layout; changing the margin
      // alone would not trigger one.
      binding.layoutTitle.layoutParams = it
    }
  }
}
