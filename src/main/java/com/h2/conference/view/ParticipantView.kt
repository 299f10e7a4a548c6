package com.h2.conference.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.conference.model.ParticipantItem
import app.conference.ui.ParticipantStatus
import app.conference.ui.VideoTileState
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoTrack

/**
 * A video tile of the call screen: renders one participant item's track, or a status image when
 * there is none, and shows the audio status icon over the video in picture-in-picture.
 */
abstract class ParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    protected abstract val videoView: VideoTextureView
    protected abstract val audioStatusView: ImageView
    protected abstract val videoStatusView: ImageView

    private var renderedTrack: VideoTrack? = null

    /** The status the tile shows instead of video; null while it renders a track. */
    protected var tileState: VideoTileState? = null
        private set

    fun setupRenderer(item: ParticipantItem, isMirror: Boolean, isInPip: Boolean) {
        val track = item.videoTrack
        if (track !== renderedTrack) {
            clearRenderMode()
            track?.addSink(videoView)
            renderedTrack = track
        }
        videoView.mirror = item.isLocalCamera && isMirror
        if (track == null) {
            val state = if (item.isLocalCamera || item.isConnected) VideoTileState.VIDEO_OFF else VideoTileState.REMOTE_OFFLINE
            renderStatus(state, isInPip)
        } else {
            videoView.visibility = View.VISIBLE
            videoStatusView.visibility = View.GONE
            tileState = null
        }
    }

    open fun renderStatus(state: VideoTileState, isInPip: Boolean) {
        clearRenderMode()
        videoView.visibility = View.GONE
        videoStatusView.setImageResource(state.imageResId)
        videoStatusView.visibility = View.VISIBLE
        tileState = state
    }

    fun clearRenderMode() {
        renderedTrack?.removeSink(videoView)
        renderedTrack = null
    }

    fun setVisibleWithTransition(isVisible: Boolean, sceneRoot: ViewGroup?) {
        if (isVisible) showWithTransition(sceneRoot) else hideWithTransition(sceneRoot)
    }

    fun updateParticipant(status: ParticipantStatus, isFull: Boolean, isConnected: Boolean) {
        val icon = if (isFull && isConnected) status.getPipIcon(context) else null
        audioStatusView.setImageDrawable(icon)
        audioStatusView.visibility = if (icon != null) View.VISIBLE else View.GONE
    }
}
