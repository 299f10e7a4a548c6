/*
 * A clickable indicator row that shows either a static icon or an asset animation beside a
 * message, with an arrow shown only while a click handler is set. playAnimation and setIcon each
 * show one visual and hide the other, so whichever is called last wins. setOnClick and hideArrow
 * likewise set or clear the listener and the arrow together.
 */
package com.h2.diary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import app.binding.DiaryIndicatorBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

@StabilityInferred(parameters = 0)
class DiaryIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated straight into this layout, so the child views exist from construction on.
     */
    private val binding = DiaryIndicatorBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun hideArrow() {
        setOnClickListener(null)
        binding.imageArrow.hideWithTransition()
    }

    fun playAnimation(assetName: String, isLoop: Boolean = false) {
        binding.viewAnimationIcon.apply {
            setAnimation(assetName)
            // -1 repeats the animation forever
            repeatCount = if (isLoop) -1 else 0
            playAnimation()
            showWithTransition()
        }

        binding.imageIcon.hideWithTransition()
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        binding.imageIcon.apply {
            setImageResource(iconResId)
            showWithTransition()
        }

        binding.viewAnimationIcon.apply {
            // Stops a running or looping animation so it does not keep playing while hidden.
            cancelAnimation()
            hideWithTransition()
        }
    }

    fun setMessage(@StringRes textResId: Int) {
        binding.message.setText(textResId)
    }

    fun setMessage(text: String) {
        binding.message.text = text
    }

    fun setOnClick(onClicked: () -> Unit) {
        setOnClickListener { onClicked.invoke() }
        binding.imageArrow.showWithTransition()
    }
}
