/*
 * Shows an audio chat message as play and pause buttons, a progress seek bar and a time label, and
 * keeps that display in step with a shared AudioPlayer. bindMessage picks the starting state by
 * asking the player whether this message is playing, is the current but not-playing one, or
 * neither. Starting playback registers this holder as the player's listener before playing, and
 * the player's callbacks (preparing, downloaded, progress, paused, resumed, failed) then switch
 * the views. All view access goes through the nullable binding, so nothing happens until
 * createContentView or setBinding supplies one.
 */
package app.chat.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.AudioMessageBinding
import app.chat.audio.AudioPlayer
import app.chat.audio.AudioPlayer.AudioPlayerListener
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import chat.ui.MessageListAdapter.MessageListener
import com.h2.chat.data.model.Message
import com.evvezo.android.h2syncapp.R
import java.util.concurrent.TimeUnit

open class  AudioMessageViewHolder(
    parent: ViewGroup,
    private val isMine: Boolean,
    onMessageListener: MessageListener,
    private val audioPlayerController: AudioPlayer
) : BaseMessageViewHolder(parent, isMine, onMessageListener),
        AudioPlayerListener {

    /**
     * Set by createContentView or setBinding. Every use is null-safe, so styling, clicks and
     * updates are skipped while it is null.
     */
    private var binding: AudioMessageBinding? = null
    private val listener: MessageListener = onMessageListener

    init {
        applyStyle()
        bindClickListeners()
    }

    /**
     * Runs once from init, so isMine fixes the style for the holder's lifetime rather than for
     * each bound message.
     */
    private fun applyStyle() {
        // Own messages use the white-on-green style
        if (isMine) {
            binding?.apply {
                val ctx: Context = root.context
                layout.setBackgroundResource(R.drawable.bg_message_view_round_corner_border_green)
                imagePlayAudio.setImageResource(R.drawable.ic_play_music_white)
                imagePauseAudio.setImageResource(R.drawable.ic_pause_music_white)
                seekBar.thumb = ContextCompat.getDrawable(ctx, R.drawable.ic_audio_cricle_white)
                seekBar.progressDrawable =
                    ContextCompat.getDrawable(ctx, R.drawable.bg_audio_message_mine)

                val white = ContextCompat.getColor(ctx, R.color.white)
                audioProgress.indeterminateTintList = ColorStateList.valueOf(white)
                audioDuration.setTextColor(white)
            }
        }
        // The seek bar only displays playback progress
        binding?.seekBar?.splitTrack = false
        binding?.seekBar?.isEnabled = false
    }

    /**
     * The holder registers before play, so callbacks fired while playback starts already reach it,
     * including onDownloaded, which calls back here to start playing the fetched message.
     */
    private fun startPlayback(message: Message) {
        audioPlayerController.setListener(this)
        audioPlayerController.play(itemView.context, message)
    }

    private fun bindClickListeners() {
        // Play starts playback of the bound message and then reports it to
        // listener.onMessageDeleted. Pause likewise pauses and then reports. Both do nothing if no
        // message is bound.
        binding?.imagePlayAudio?.setOnClickListener {
            message?.let {
                startPlayback(it)
                listener.onMessageDeleted(it)
            }
        }
        binding?.imagePauseAudio?.setOnClickListener {
            message?.let {
                audioPlayerController.pausePlayback()
                listener.onMessageDeleted(it)
            }
        }
        // Returns true only when a message is bound, so the long press is consumed only then.
        binding?.layout?.setOnLongClickListener { v ->
            message?.also { binding?.layout?.let { layout -> listener.onMessageViewClicked(it, layout) } }
            message != null
        }
    }

    private fun showDuration() {
        // numbers is treated as the length in seconds, with null meaning 0. For 75, the seek bar
        // max becomes 75000 ms and the label reads 01:15.
        val duration: Long = message?.numbers?.toLong() ?: 0
        binding?.apply {
            seekBar.progress = 0
            seekBar.max = TimeUnit.SECONDS.toMillis(duration).toInt()
            audioDuration.text = DateUtils.formatElapsedTime(duration)
        }
    }

    private fun showPauseButton() {
        binding?.apply {
            imagePauseAudio.showWithTransition()
            imagePlayAudio.hideWithTransition()
        }
    }

    private fun showPlayButton() {
        binding?.apply {
            imagePlayAudio.showWithTransition()
            imagePauseAudio.hideWithTransition()
        }
    }

    /**
     * progress and duration are in milliseconds. The label shows whole elapsed seconds, so 65400
     * ms truncates to 65 and reads 01:05.
     */
    private fun updateProgress(progress: Int, duration: Int) {
        binding?.apply {
            seekBar.max = duration
            seekBar.progress = progress
            audioDuration.text = DateUtils.formatElapsedTime((progress / 1000).toLong())
        }
    }

    /**
     * If this message is playing, the holder re-registers as listener so later callbacks reach it,
     * and shows pause. If it is the current but not-playing message, the holder shows play and
     * restores the player's position and duration. Otherwise it shows play and the full length
     * taken from the message.
     */
    override fun bindMessage(message: Message) {
        if (audioPlayerController.isPlayingMessage(message)) {
            audioPlayerController.setListener(this)
            showPauseButton()
        } else if (audioPlayerController.isCurrentMessage(message)) {
            showPlayButton()
            val progress: Int = audioPlayerController.currentPosition
            val duration: Int = audioPlayerController.duration
            updateProgress(progress, duration)
        } else {
            showPlayButton()
            showDuration()
        }
    }

    /**
     * Lets subclasses supply or replace the binding that every method here uses.
     */
    protected fun setBinding(binding: AudioMessageBinding?) {
        this.binding = binding
    }

    /**
     * Undoes onPreparing: it hides the spinner, shows the label and seek bar again, and offers
     * play.
     */
    override fun onDownloadFailed() {
        binding?.apply {
            audioProgress.hideWithTransition()
            audioDuration.showWithTransition()
            seekBar.showWithTransition()
        }
        showPlayButton()
    }

    /**
     * Leaves only the spinner visible until onDownloaded or onDownloadFailed shows the label and
     * seek bar again.
     */
    override fun onPreparing() {
        binding?.apply {
            seekBar.hideWithTransition()
            audioDuration.hideWithTransition()
            audioProgress.showWithTransition()
            imagePlayAudio.hideWithTransition()
            imagePauseAudio.hideWithTransition()
        }
    }

    override fun onPaused() {
        showPlayButton()
    }

    override fun onProgress(progress: Int, duration: Int) {
        // Ignores ticks unless the bound message is the one now playing, so a holder rebound to
        // another message does not show that message's progress.
        message?.takeIf(audioPlayerController::isPlayingMessage)?.also {
            updateProgress(progress, duration)
        }
    }

    /**
     * Playback starts with the message passed by the player, not the bound one.
     */
    override fun onDownloaded(message: Message) {
        binding?.apply {
            audioProgress.hideWithTransition()
            audioDuration.showWithTransition()
            seekBar.showWithTransition()
        }
        startPlayback(message)
    }

    override fun onResume() {
        showPauseButton()
    }

    /**
     * Start and stop both forward to listener.onDismissClicked.
     */
    override fun onStart() {
        listener.onDismissClicked()
    }

    override fun onStop() {
        listener.onDismissClicked()
    }

    /**
     * Inflates against parent without attaching to it, stores the binding for all later updates
     * and returns its root.
     */
    override fun createContentView(parent: ViewGroup): View {
        AudioMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        ).also {
            binding = it
            return it.root
        }
    }
}
