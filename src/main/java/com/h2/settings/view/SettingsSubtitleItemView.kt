/*
 * Builds a settings header row with an icon, a title and a subtitle. The row is configured once
 * from XML attributes in init and changed later through setters. The icon has no hide method here,
 * so only the title and subtitle texts toggle visibility.
 */
package com.h2.settings.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SettingsSubtitleBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R

class SettingsSubtitleItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding = SettingsSubtitleBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    applyAttributes(attrs, defStyleAttr)
  }

  @SuppressLint("CustomViewStyleable")
  private fun applyAttributes(
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) {
    if (attrs == null) return
    // An icon id of 0, the default when the attribute is missing, is filtered out, so the image
    // keeps its layout drawable.
    val array = context.obtainStyledAttributes(
      attrs,
      R.styleable.ItemSettingsSubtitleView,
      defStyleAttr,
      0
    )
    // Attribute indices: 0 = icon, 1 = title, 2 = title visibility, 3 = subtitle
    array.getResourceId(0, 0)
      .takeIf { it > 0 }
      ?.let { setIcon(it) }
    array.getString(1)
      ?.let { title -> setTitle(title) }
    // With no subtitle attribute the subtitle is hidden; with one it is set and shown.
    array.getString(3)
      ?.let { title -> setSubtitle(title);setSubtitleTextVisible() } ?: setSubtitleTextGone()

    // Title visibility defaults to true, so the title is hidden only when the attribute is
    // explicitly false.
    if (!array.getBoolean(2, true)) {
      setTitleTextGone()
    }
    array.recycle()
  }

  fun setIcon(@DrawableRes iconResId: Int) {
    binding.imageIcon.setImageResource(iconResId)
  }

  fun setSubtitle(title: String) {
    binding.textSubtitle.text = title
  }

  fun setSubtitleTextGone() {
    binding.textSubtitle.hideWithTransition()
  }

  fun setSubtitleTextVisible() {
    binding.textSubtitle.showWithTransition()
  }

  fun setTitle(title: String) {
    binding.textTitle.text = title
  }

  fun setTitleTextGone() {
    binding.textTitle.hideWithTransition()
  }
}
