/*
 * Creates, publishes, toggles and releases the local microphone and camera tracks for one Twilio
 * participant. Tracks can be created before localParticipant is set; publishing does nothing until
 * the caller sets it and calls publishAll. Each add method returns early without the needed
 * permission or when its track already exists, so there is at most one track of each kind until it
 * is released. cameraEnabled changes only through the capturer callback that toggleCamera
 * registers.
 */
package app.notification

import camera.CameraCapturer
import app.analytics2.AppLogger
import android.content.Context
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.VideoDimensions
import com.twilio.video.VideoFormat
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker

class LocalTrackPublisher(private val context: Context) {

    /** Twilio SDK local-track handles. */
    private var audioTrack: LocalAudioTrack? = null
    private var videoTrack: LocalVideoTrack? = null
    var localParticipant: LocalParticipant? = null
    var cameraEnabled = false
        private set

    /**
     * Created once on first use and shared by every video track; the result may be null, which
     * skips video track creation.
     */
    private val cameraCapturer by lazy { CameraCapturer.create(context) }

    // ── Track creation ──────────────────────────────────────────────────────────

    private fun addAudioTrack() {
        // The early return keeps repeated calls from creating a second microphone track.
        if (!PermissionChecker.hasPermissions(context, Permission.ONLY_MICROPHONE) || audioTrack != null) return
        val track =
            LocalAudioTrack.create(context, true, "microphone")
        if (track != null) {
            audioTrack = track
            publishAudioTrack(track)
        } else {
            AppLogger.error("VideoRoomManager", "Failed to create local audio track")
        }
    }

    private fun addVideoTrack() {
        if (!PermissionChecker.hasPermissions(context, Permission.CAMERA) || videoTrack != null) return
        // Captures at 720p and 30 frames per second.
        val format = VideoFormat(VideoDimensions.HD_720P_VIDEO_DIMENSIONS, 30)
        val capturer = cameraCapturer
        videoTrack = capturer?.let {
            LocalVideoTrack.create(
                context,
                true,
                it,
                format,
                "camera"
            )
        }
        // Logs an error when the capturer is null or track creation failed, leaving videoTrack
        // null.
        videoTrack?.let { publishVideoTrack(it) }
            ?: AppLogger.error("VideoRoomManager", "Failed to create the local camera video track")
    }

    // ── Publish / unpublish ─────────────────────────────────────────────────────

    private fun publishAudioTrack(track: LocalAudioTrack) {
        localParticipant?.publishTrack(track)
    }

     fun publishAll() {
        audioTrack?.let(::publishAudioTrack)
        videoTrack?.let(::publishVideoTrack)
    }

    private fun publishVideoTrack(track: LocalVideoTrack) {
        localParticipant?.publishTrack(track)
    }

    private fun unpublishAudioTrack(track: LocalAudioTrack) {
        localParticipant?.unpublishTrack(track)
    }

    private fun unpublishVideoTrack(track: LocalVideoTrack) {
        localParticipant?.unpublishTrack(track)
    }

    // ── Release tracks ──────────────────────────────────────────────────────────

    private fun removeAudioTrack() {
        audioTrack?.let {
            unpublishAudioTrack(it)
            it.release()
            // Clearing the field lets a later add or enable call build a fresh track.
            audioTrack = null
        }
    }

    fun releaseVideoTrack() {
        videoTrack?.let {
            unpublishVideoTrack(it)
            it.release()
            videoTrack = null
        }
    }

    fun createLocalTracks() {
        addAudioTrack()
        addVideoTrack()
    }

    fun releaseTracks() {
        removeAudioTrack()
        releaseVideoTrack()
    }

    fun enableCamera() {
        // Creates the track if none exists, which also needs camera permission, and otherwise
        // re-enables the existing one.
        if (videoTrack == null) {
            addVideoTrack()
        } else {
            videoTrack?.enable(true)
        }
    }

    fun toggleCamera() {
        // Switches nothing itself; it registers a callback so cameraEnabled follows the capturer's
        // reported state.
        cameraCapturer?.setOnCameraStateChanged {
            cameraEnabled = it
        }
    }

    fun toggleAudio() {
        if(audioTrack == null)
            addAudioTrack()
        // A new track starts enabled, so the first toggle with no track creates it and then mutes
        // it: isAudioEnabled() is true, so enable(false).
        audioTrack?.enable(isAudioEnabled().not())
    }


    /**
     * Returns false when no audio track exists.
     */
    fun  isAudioEnabled(): Boolean = audioTrack?.isEnabled == true
}
