/*
 * Plays chat voice messages one at a time through a single MediaPlayer, and downloads the audio
 * file first when it is not on disk. play finds the file for the message. For the message already
 * loaded it toggles between pause and resume; for any other message it releases the old player and
 * starts a new one. While audio plays, a Runnable posted on the Handler reports position and
 * length to the listener. releasePlayer clears the shared player, current message and progress
 * loop together.
 */
package app.chat.audio

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import app.analytics2.AppLogger
import app.files3.FileUtils
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.model.Message
import java.io.File
import imagecache.ImageLoader

class AudioPlayer {
    private val tag = AudioPlayer::class.java.simpleName
    /**
     * Handler() binds to the Looper of the thread that creates this object, so progress callbacks
     * run on that thread.
     */
    private val handler = Handler()
    private var mediaPlayer: MediaPlayer? = null
    private var progressTask: Runnable? = null
    private var downloader: AudioDownloader? = null
    private var listener: AudioPlayerListener? = null
    private var currentMessage: Message? = null

    /**
     * Both values read 0 when no player exists, so a report after release shows 0 of 0.
     */
    val duration get() = if (mediaPlayer != null) mediaPlayer!!.duration else 0
    val currentPosition get() = if (mediaPlayer != null) mediaPlayer!!.currentPosition else 0

    private fun startProgressUpdates() {
        progressTask = Runnable {
            listener?.onProgress(currentPosition, duration)
            // The Runnable re-posts itself every 10 ms until cancelProgress removes it, and the
            // run() call below sends the first update at once.
            handler.postDelayed(progressTask!!, 10)
        }
        progressTask!!.run()
    }

    private fun cancelProgress() {
        // Removing the pending post is what ends the loop; without it the Runnable would keep
        // re-posting itself.
        if (progressTask != null) handler.removeCallbacks(progressTask!!)
        progressTask = null
    }

    private fun downloadAndPlay(context: Context, message: Message) {
        listener?.onPreparing()
        if (downloader == null) downloader = AudioDownloader(context)
        // On success this only notifies the listener through onDownloaded; nothing here starts
        // playback.
        downloader?.download(message, {
            listener?.onDownloaded(message)
        }, {
            listener?.onDownloadFailed()
        })
    }

    private fun startPlaying(file: File, message: Message) {
        currentMessage = message
        listener?.onStart()
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.setOnPreparedListener {
                startProgressUpdates()
            }
            player.setOnCompletionListener {
                // Completion frees the player and clears currentMessage, so the next play of the
                // same message starts from the beginning.
                releasePlayer()
                listener?.onStop()
            }
            player.start()
            mediaPlayer = player
        } catch (e: Exception) {
            AppLogger.error(tag, "startPlaying Exception : ${e.message}")
            releasePlayer()
            listener?.onStop()
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        currentMessage = null
        cancelProgress()
    }

    private fun resumePlayback() {
        mediaPlayer?.seekTo(currentPosition)
        listener?.onResume()
        mediaPlayer?.start()
        startProgressUpdates()
    }

    fun pausePlayback() {
        cancelProgress()
        mediaPlayer?.pause()
        listener?.onPaused()
    }

    fun isCurrentMessage(message: Message): Boolean {
        return currentMessage?.recordId == message.recordId
    }

    fun isPlayingMessage(message: Message): Boolean {
        return isCurrentMessage(message) && mediaPlayer?.isPlaying == true
    }

    fun setListener(audioPlayerListener: AudioPlayerListener?) {
        this.listener = audioPlayerListener
    }

    fun release() {
        this.listener = null
        this.downloader?.cancel()
        this.downloader = null
        // This also cancels any running download, and the next download builds a new downloader.
        releasePlayer()
    }

    fun play(context: Context, message: Message) {
        // Messages still SENDING or in FAIL play from their locally stored attachment. All others
        // play from a cache file whose name ImageLoader derives from the url, using an empty url
        // when it is null.
        val file = if (MessageStatus.SENDING == message.status ||
            MessageStatus.FAIL == message.status) {
            FileUtils.getStorageFile(context, "audio", message.attachLocalName)
        } else {
            FileUtils.getCacheFile(context, "audio",
                ImageLoader().fileNameFor(message.url ?: ""))
        }
        if (!file.exists()) {
            downloadAndPlay(context, message)
        } else {
            when {
                // Play or pause current message
                isCurrentMessage(message) -> {
                    // Playing the loaded message again pauses it when it is playing and resumes it
                    // otherwise.
                    if (mediaPlayer?.isPlaying == true) pausePlayback() else resumePlayback()
                }
                // Play from beginning
                else -> {
                    releasePlayer()
                    startPlaying(file, message)
                }
            }
        }
    }

    interface AudioPlayerListener {
        fun onPreparing()
        fun onStart()
        fun onPaused()
        fun onResume()
        fun onStop()
        fun onDownloaded(message: Message)
        fun onDownloadFailed()
        fun onProgress(progress: Int, duration: Int)
    }
}
