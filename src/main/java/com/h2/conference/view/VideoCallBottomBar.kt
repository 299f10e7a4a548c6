package com.h2.conference.view

import android.content.Context
import android.os.SystemClock
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.VideoCallBottomBarBinding
import app.conference.ui.ParticipantStatus
import app.notification.CallToolbarController

/** The call screen's bottom bar: call duration, microphone, fullscreen and hang-up buttons. */
class VideoCallBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = VideoCallBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var startedAt: Long = 0L

    private val tick = object : Runnable {
        override fun run() {
            val elapsed = (SystemClock.elapsedRealtime() - startedAt) / 1000
            binding.durationText.text = DateUtils.formatElapsedTime(elapsed)
            postDelayed(this, 1000)
        }
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun setListener(listener: CallToolbarController.CallToolbarListener?) {
        binding.disconnectButton.setOnClickListener { listener?.onHangUpClicked() }
        binding.muteSwitchButton.setOnClickListener { listener?.onMicClicked() }
        binding.fullscreenButton.setOnClickListener { listener?.onControlsInteraction() }
    }

    fun setLocalAudioTrackStatus(status: ParticipantStatus) {
        binding.muteSwitchButton.setImageResource(status.localButtonResId)
    }

    fun startTimer() {
        removeCallbacks(tick)
        startedAt = SystemClock.elapsedRealtime()
        tick.run()
    }

    fun stopTimer() {
        removeCallbacks(tick)
    }
}
