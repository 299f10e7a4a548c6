/*
 * Holds an immutable snapshot of a video room's audio, camera, recording and connection state,
 * where each change produces a new copy.
 */
package videoroom

import app.conference.ui.ParticipantStatus

data class VideoRoomState(
    val remoteAudioStatus: ParticipantStatus = ParticipantStatus.UNSUBSCRIBED,
    val localAudioStatus: ParticipantStatus = ParticipantStatus.ENABLED,
    val isRemoteCameraEnabled: Boolean = true,
    val isCameraEnabled: Boolean = true,
    val recording: Boolean = false,
    val remoteParticipantConnected: Boolean = false
) {
    /**
     * Omitted arguments default to the current values, so withTrackStatuses(local = X) replaces
     * only localAudioStatus and keeps every other field.
     */
    fun withTrackStatuses(
        remote: ParticipantStatus = remoteAudioStatus,
        local: ParticipantStatus = localAudioStatus
    ): VideoRoomState =
        copy(
            remoteAudioStatus = remote,
            localAudioStatus = local
        )
}
