/*
 * Custom LinearLayout that inflates its ConnectTransferBinding layout into itself and lets callers
 * change the transfer app icon it shows based on a ConnectOption.
 */
package com.h2.connect.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import app.binding.ConnectTransferBinding
import app.cgm.ConnectOption

@StabilityInferred(parameters = 0)
class ConnectTransferView : LinearLayout {
  /**
   * This initializer runs after the super constructor, so context is already set, and attaching
   * with true adds the inflated layout as this view's children.
   */
  private val binding: ConnectTransferBinding =
      ConnectTransferBinding.inflate(LayoutInflater.from(context), this, true)

  @JvmOverloads
  constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0,
  ) : super(context, attrs, defStyleAttr)

  fun setTransferIcon(type: ConnectOption) {
    binding.imageTransferApp.setImageResource(type.iconRes)
  }
}
