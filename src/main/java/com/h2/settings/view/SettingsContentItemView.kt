/*
 * Builds a settings row from an inflated binding that holds an icon, a title, an optional action
 * value text, a notify icon and an action image. XML attributes are read once in init, and the
 * public setters change the row afterwards. Views are shown and hidden through showWithTransition
 * and hideWithTransition on the binding's views.
 */
package com.h2.settings.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SettingsContentBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R

class SettingsContentItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding = SettingsContentBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    applyAttributes(attrs, defStyleAttr)

    // These calls run after the attributes are applied, so the notify icon and action image always
    // start hidden whatever the XML says. setNotifyIconResource shows the notify icon again.
    hideNotifyIcon()
    hideActionImage()
  }

  @SuppressLint("CustomViewStyleable")
  private fun applyAttributes(
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) {
    // Without attributes nothing is applied, so the action text keeps its layout default
    // visibility instead of being hidden.
    if (attrs == null) return
    val array = context.obtainStyledAttributes(
      attrs,
      R.styleable.ItemSettingsContentView,
      defStyleAttr,
      0
    )
    // Attribute indices: 0 = action text, 1 = icon, 2 = title
    setIconResource(array.getResourceId(1, 0))
    array.getString(2)
      ?.let { title -> setTitle(title) }
    // A missing action text attribute hides the value text, and a present one is set and shown.
    array.getString(0)
      ?.let { actionText -> setActionTextVisible(actionText) } ?: setActionTextGone()
    // Recycling returns the TypedArray, so it must come after all reads.
    array.recycle()
  }

  fun hideActionImage() {
    binding.imageAction.hideWithTransition()
  }

  fun hideImageIcon() {
    binding.imageIcon.hideWithTransition()
  }

  fun hideNotifyIcon() {
    binding.notifyIcon.hideWithTransition()
  }

  fun setIconResource(@DrawableRes iconResId: Int) {
    binding.imageIcon.apply {
      setImageResource(iconResId)
      showWithTransition()
    }
  }

  fun setNotifyIconResource(@DrawableRes iconResId: Int) {
    binding.notifyIcon.apply {
      setImageResource(iconResId)
      showWithTransition()
    }
  }

  fun setActionTextGone() {
    binding.textValue.hideWithTransition()
  }

  fun setActionTextVisible(actionText: String) {
    binding.textValue.apply {
      text = actionText
      showWithTransition()
    }
  }

  fun setTextColor(color: Int) {
    binding.textContent.setTextColor(color)
  }

  fun setTitle(title: String) {
    binding.textContent.text = title
  }
}
