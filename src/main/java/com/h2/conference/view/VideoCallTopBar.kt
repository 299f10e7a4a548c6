package com.h2.conference.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ViewVideoCallTopBarBinding
import app.notification.CallToolbarController

/** The call screen's top bar: title, picture-in-picture button and camera button. */
class VideoCallTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewVideoCallTopBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun setPipSupported(isPipSupported: Boolean) {
        binding.enterPipButton.visibility = if (isPipSupported) View.VISIBLE else View.GONE
    }

    fun setCameraPermission(isAccess: Boolean) {
        binding.switchCameraButton.isEnabled = isAccess
    }

    fun setListener(listener: CallToolbarController.CallToolbarListener?) {
        binding.enterPipButton.setOnClickListener { listener?.onFlipClicked() }
        binding.switchCameraButton.setOnClickListener { listener?.onCameraClicked() }
    }
}
