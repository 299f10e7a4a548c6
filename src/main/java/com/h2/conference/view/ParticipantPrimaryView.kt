package com.h2.conference.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.binding.ParticipantPrimaryBinding
import app.conference.ui.VideoTileState
import com.twilio.video.VideoTextureView

/** The large video tile; tapping it toggles the call controls. */
class ParticipantPrimaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ParticipantView(context, attrs) {

    interface PrimaryClickListener {
        fun onPrimaryClicked()
    }

    private val binding = ParticipantPrimaryBinding.inflate(LayoutInflater.from(context), this, true)

    override val videoView: VideoTextureView get() = binding.videoView
    override val audioStatusView: ImageView get() = binding.imageAudioStatus
    override val videoStatusView: ImageView get() = binding.imageVideoStatus

    private var assigneeName: String = ""

    fun setAssigneeAndListener(name: String, listener: PrimaryClickListener?) {
        assigneeName = name
        setOnClickListener { listener?.onPrimaryClicked() }
    }

    override fun renderStatus(state: VideoTileState, isInPip: Boolean) {
        super.renderStatus(state, isInPip)
        binding.imageDefaultHead.setImageResource(state.defaultHeadResId)
        binding.imageDefaultHead.visibility = View.VISIBLE
        binding.textNotJoined.text = context.getString(state.messageResId, assigneeName)
        binding.textNotJoined.visibility = if (isInPip) View.GONE else View.VISIBLE
    }
}
