package com.h2.sync.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The instruction clip of the pairing and document pages: plays a video uri (android.resource://...)
 * in a loop, or first shows a thumbnail that starts the clip when tapped. Playback stops when the
 * owner's view is destroyed.
 */
class H2VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private val thumbnailView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = GONE
    }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(thumbnailView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        videoView.setOnPreparedListener { it.isLooping = true }
    }

    fun playVideo(path: String, owner: LifecycleOwner) {
        thumbnailView.visibility = GONE
        videoView.setVideoURI(Uri.parse(path))
        videoView.start()
        stopWith(owner)
    }

    fun playThumbnailVideo(thumbnailResId: Int, path: String, owner: LifecycleOwner) {
        if (thumbnailResId != 0) {
            thumbnailView.setImageResource(thumbnailResId)
        }
        thumbnailView.visibility = VISIBLE
        thumbnailView.setOnClickListener { playVideo(path, owner) }
    }

    private fun stopWith(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                videoView.stopPlayback()
            }
        })
    }
}
