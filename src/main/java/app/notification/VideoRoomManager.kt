/*
 * connect builds the options, creates the local tracks, then joins the room. When the room reports
 * the local participant, roomListener attaches the local listener, hands the participant to
 * LocalTrackPublisher and publishes the tracks made earlier. Every remote participant gets the
 * same shared listener, which turns audio and video events into listener calls. disconnect
 * releases the local tracks, sets the audio mode back to normal, then leaves the room.
 */
package app.notification

import android.content.Context
import android.media.AudioManager
import app.conference.ui.ParticipantStatus
import app.conference.ui.VideoSource
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.Video
import app.conference.model.ParticipantItem
import conference.TwilioRoomInfo
import video.room.RemoteParticipantListener
import video.room.RoomListener
import video.room.VideoTrackListener

/**
 * Owns the Twilio [Room] lifecycle: connection, local track management and remote
 * participant tracking, and resets the audio mode on disconnect.
 *
 * All callbacks go through a single [listener].
 */
class VideoRoomManager(
    private val context: Context,
    private val twilioRoomItem: TwilioRoomInfo
) {
    // ── Callback ────────────────────────────────────────────────────────────
    var listener: CallToolbarController.CallToolbarListener? = null

    // ── Manager instances ───────────────────────────────────────────────────
    private val localManager: LocalTrackPublisher by lazy {
        // Created on first use, one publisher per manager, and kept across connect and disconnect.
        LocalTrackPublisher(context)
    }
    /**
     * Null means not connected; connect does nothing while it holds a room.
     */
    private var room: Room? = null

    // ── Local participant listener (video tracks) ────────────────────────────
    private val localParticipantListener: LocalParticipant.Listener = VideoTrackListener { track ->
        listener?.onParticipantChanged(ParticipantItem(VideoSource.LOCAL_CAMERA, track, isConnected = true))
    }

    // ── Remote participant listener ─────────────────────────────────────────
    private val remoteParticipantListener: RemoteParticipant.Listener = RemoteParticipantListener(
        { enabled ->
            if (enabled) listener?.onLocalAudioStatus(ParticipantStatus.ENABLED)
            else listener?.onLocalAudioStatus(ParticipantStatus.MUTED)
        },
        { listener?.onLocalAudioStatus(ParticipantStatus.UNSUBSCRIBED) },
        { track ->
            listener?.onParticipantChanged(ParticipantItem(VideoSource.REMOTE_CAMERA, track, true, true))
        },
        { listener?.onTrackConnectionChanged(VideoSource.REMOTE_CAMERA, true) },
        { track ->
            listener?.onParticipantChanged(ParticipantItem( VideoSource.REMOTE_SCREEN, track, true, true))
        },
        { listener?.onTrackConnectionChanged(VideoSource.REMOTE_SCREEN, true) }
    )

    // ── Room listener ───────────────────────────────────────────────────────
    private val roomListener = RoomListener(
        { listener?.onSpeakerClicked() },
        { localParticipant ->
            localParticipant.setListener(localParticipantListener)
            // The participant must be set before publishAll, because the publish calls do nothing
            // while it is null.
            localManager.localParticipant= localParticipant
            localManager.publishAll()
        },
        { remoteParticipant -> remoteParticipant.setListener(remoteParticipantListener) },
        { listener?.onPipRequested() },
        { code -> listener?.onErrorCode(code) },
        { listener?.onExitRequested() }
    )

    // ── Public API ──────────────────────────────────────────────────────────

    fun connect() {
        if (room == null) {
            // build3 throws if the token or room name is empty, before any local tracks are
            // created.
            val options = RoomConnectOptions
                .withAccessToken(twilioRoomItem.accessToken)
                .withRoomName(twilioRoomItem.roomName)
                .build3()
            // Tracks are made before joining and are only published once the local participant
            // callback arrives.
            localManager.createLocalTracks()
            room = Video.connect(context, options, roomListener)
        }
    }

    fun disconnect() {
        // Tracks are released even when no room is connected, and the audio mode is reset to
        // MODE_NORMAL each time.
        localManager.releaseTracks()
        resetAudioMode()
        room?.let {
            it.disconnect()
            room = null
        }
    }

    /**
     * Stays false until toggleVideo has registered the capturer callback and that callback has
     * fired.
     */
    fun isCameraOn(): Boolean = localManager.cameraEnabled

    fun isMicMuted(): Boolean = !localManager.isAudioEnabled()

    fun toggleAudio() = localManager.toggleAudio()

    fun toggleVideo() = localManager.toggleCamera()

    fun enableCamera() = localManager.enableCamera()

    /**
     * Releases the video track entirely; enableCamera creates a new one.
     */
    fun disableCamera() = localManager.releaseVideoTrack()

    private fun resetAudioMode() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    companion object
}
