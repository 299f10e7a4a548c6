package videoroom

import app.conference.ui.ParticipantStatus

data class VideoRoomState(
    val remoteAudioTrackStatus: ParticipantStatus = ParticipantStatus.UNSUBSCRIBED,
    val localAudioTrackStatus: ParticipantStatus = ParticipantStatus.ENABLED,
    val isRemoteCameraEnabled: Boolean = true,
    val isLocalCameraEnabled: Boolean = true,
    val isRecording: Boolean = false,
    val isRemoteParticipantConnected: Boolean = false
) {
    /**
     * Changes only the two audio statuses. An omitted argument keeps its current value, so passing
     * only local leaves the remote status unchanged.
     */
    fun withTrackStatuses(
        remote: ParticipantStatus = remoteAudioTrackStatus,
        local: ParticipantStatus = localAudioTrackStatus
    ): VideoRoomState =
        copy(
            remoteAudioTrackStatus = remote,
            localAudioTrackStatus = local
        )
}
