package com.h2.conference.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import app.binding.ParticipantThumbBinding
import app.conference.ui.VideoTileState
import com.twilio.video.VideoTextureView

/**
 * A small video tile. A tap asks to swap it with the large tile, or, while it shows that the
 * camera permission is denied, reports that instead.
 */
class ParticipantThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ParticipantView(context, attrs) {

    interface RenderListener {
        fun onThumbClicked(view: ParticipantThumbView)
        fun onPermissionDenied()
    }

    private val binding = ParticipantThumbBinding.inflate(LayoutInflater.from(context), this, true)

    override val videoView: VideoTextureView get() = binding.videoView
    override val audioStatusView: ImageView get() = binding.audioStatus
    override val videoStatusView: ImageView get() = binding.videoStatus

    private var listener: RenderListener? = null

    init {
        setOnClickListener {
            if (tileState == VideoTileState.LOCAL_PERMISSION_DENIED) {
                listener?.onPermissionDenied()
            } else {
                listener?.onThumbClicked(this)
            }
        }
    }

    fun setListener(listener: RenderListener?) {
        this.listener = listener
    }
}
