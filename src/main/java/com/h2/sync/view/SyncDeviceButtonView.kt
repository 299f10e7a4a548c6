/*
 * A LinearLayout that inflates its own button layout and switches between two looks. The
 * auto-syncing look plays a looping animation, disables the container and the text, and sets the
 * disabled label. The idle look stops and hides the animation, re-enables both views and restores
 * the normal label. Callers choose the look by calling one of the two style methods; the view does
 * not record which one is current.
 */
package com.h2.sync.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evvezo.android.h2syncapp.R
import app.binding.ButtonSyncDeviceBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class SyncDeviceButtonView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Only this constructor assigns binding, and the other two delegate to it, so every
        // instance has the binding before any method reads it.
        binding = ButtonSyncDeviceBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: ButtonSyncDeviceBinding

    fun setAutoSyncingStyle() {
        with(binding.viewAnimationIcon) {
            setAnimation("loading_canvas.json")
            // A repeat count of -1 keeps the animation looping until setButtonStyle cancels it.
            repeatCount = -1
            playAnimation()
            showWithTransition()
        }
        binding.containerLayout.isEnabled = false
        binding.actionText.isEnabled = false
        binding.actionText.setText(R.string.sync_meter_page_button_disable)
    }

    fun setButtonStyle() {
        binding.viewAnimationIcon.cancelAnimation()
        binding.viewAnimationIcon.hideWithTransition()
        binding.containerLayout.isEnabled = true
        binding.actionText.isEnabled = true
        binding.actionText.setText(R.string.sync_meter_page_button)
    }
}
