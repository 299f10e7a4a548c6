package app.conference.model

import app.conference.ui.VideoSource
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.VideoTrack

/**
 * One video source of a call and the track it currently carries. The view controller moves these
 * between the call's three video views.
 */
data class ParticipantItem(
    val videoTrackType: VideoSource,
    var videoTrack: VideoTrack? = null,
    var isConnected: Boolean = false,
    var isPrimary: Boolean = false,
) {
    val remoteVideoTrack: RemoteVideoTrack?
        get() = videoTrack as? RemoteVideoTrack

    val isLocalCamera: Boolean
        get() = videoTrackType == VideoSource.LOCAL_CAMERA

    val isRemoteCamera: Boolean
        get() = videoTrackType == VideoSource.REMOTE_CAMERA

    val isScreenShare: Boolean
        get() = videoTrackType == VideoSource.REMOTE_SCREEN
}
