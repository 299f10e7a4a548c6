/*
 * Turns the Twilio SDK's per-participant track events into the six plain callbacks given at
 * construction, and holds no state beyond those callbacks. The remote audio state reaches the
 * owner as one Boolean callback, fed by enable, disable and subscribe events. Losing the audio,
 * whether by unsubscription or by a failed subscription, goes to a separate no-argument callback.
 * Video subscriptions go to the screen or camera callback by a case-insensitive "share-screen"
 * name prefix, and losing a video track takes the same test through dispatchTrackUnsubscribed.
 * Data track events and video publish, unpublish, enable and disable events are ignored, while
 * priority and switch-off or switch-on changes are only logged.
 */
package video.room

import app.analytics2.AppLogger
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TrackPriority
import com.twilio.video.TwilioException

class RemoteParticipantListener(onAudioTrackEnable: (Boolean) -> Unit,
                                onAudioTrackUnsubscribed: () -> Unit,
                                onCameraTrackSubscribed: (RemoteVideoTrack) -> Unit,
                                onCameraTrackUnsubscribed: () -> Unit,
                                onScreenTrackSubscribed: (RemoteVideoTrack) -> Unit,
                                onScreenTrackUnsubscribed: () -> Unit) : RemoteParticipant.Listener {

    /**
     * Each override calls one of these stored lambdas; audioTrackEnabledCallback receives the
     * remote audio's current on or off state as true or false.
     */
    private val audioTrackEnabledCallback = onAudioTrackEnable
    private val audioTrackUnsubscribedCallback = onAudioTrackUnsubscribed

    private val cameraTrackSubscribedCallback = onCameraTrackSubscribed
    private val cameraTrackUnsubscribedCallback = onCameraTrackUnsubscribed

    private val screenTrackSubscribedCallback = onScreenTrackSubscribed
    private val screenTrackUnsubscribedCallback = onScreenTrackUnsubscribed

    companion object {
        private val TAG = RemoteParticipantListener::class.java.simpleName
    }

    // Screen-share tracks are told apart from camera tracks by their name.
    private fun dispatchTrackUnsubscribed(trackName: String) {
        // For example, "Share-Screen-main" matches despite its case and reaches the screen
        // callback, while "webcam" falls through to the camera callback.
        if (trackName.startsWith("share-screen", ignoreCase = true)) {
            screenTrackUnsubscribedCallback.invoke()
        } else {
            cameraTrackUnsubscribedCallback.invoke()
        }
    }

    override fun onAudioTrackDisabled(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        // Disabling sends false through the same callback that enabling and subscribing use, so
        // the owner can treat these three events as one stream of audio state.
        audioTrackEnabledCallback.invoke(false)
    }

    override fun onAudioTrackEnabled(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        audioTrackEnabledCallback.invoke(true)
    }

    override fun onAudioTrackPublishPriorityChanged(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            trackPriority: TrackPriority
    ) {
        // Priority changes are logged only; TAG puts the class name in the message under the
        // shared logger tag.
        AppLogger.debug("VideoRoomManager", "$TAG onAudioTrackPublishPriorityChanged: $trackPriority")
    }

    /**
     * Publishing alone tells the owner nothing; audio is reported only once it is subscribed.
     */
    override fun onAudioTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
    }

    override fun onAudioTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            remoteAudioTrack: RemoteAudioTrack
    ) {
        // A track can already be disabled when it is subscribed, so its current isEnabled value is
        // passed on instead of a fixed true.
        audioTrackEnabledCallback.invoke(remoteAudioTrack.isEnabled)
    }

    override fun onAudioTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            twilioException: TwilioException
    ) {
        // A failed subscription is reported exactly like an unsubscription, so the owner needs no
        // separate failure path; only the exception's explanation is logged.
        AppLogger.error("VideoRoomManager", "$TAG onAudioTrackSubscriptionFailed: ${twilioException.explanation}")
        audioTrackUnsubscribedCallback.invoke()
    }

    override fun onAudioTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
    }

    override fun onAudioTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            remoteAudioTrackPublication: RemoteAudioTrackPublication,
            remoteAudioTrack: RemoteAudioTrack
    ) {
        audioTrackUnsubscribedCallback.invoke()
    }

    /**
     * Data tracks are never passed to the owner; every data event below is a no-op.
     */
    override fun onDataTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
    }

    override fun onDataTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication,
            remoteDataTrack: RemoteDataTrack
    ) {
    }

    override fun onDataTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication,
            twilioException: TwilioException
    ) {
    }

    override fun onDataTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
    }

    override fun onDataTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            remoteDataTrackPublication: RemoteDataTrackPublication,
            remoteDataTrack: RemoteDataTrack
    ) {
    }

    /**
     * Unlike audio, video enable and disable events are ignored, so the owner is not told when a
     * remote video track is paused.
     */
    override fun onVideoTrackDisabled(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
    }

    override fun onVideoTrackEnabled(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
    }

    override fun onVideoTrackPublishPriorityChanged(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            trackPriority: TrackPriority
    ) {
        AppLogger.debug("VideoRoomManager", "$TAG onVideoTrackPublishPriorityChanged: $trackPriority")
    }

    override fun onVideoTrackPublished(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {

    }

    override fun onVideoTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            remoteVideoTrack: RemoteVideoTrack
    ) {
        // Example: a track named "share-screen-1" goes to the screen callback and one named
        // "webcam" to the camera callback; the track object itself is handed over so the owner can
        // render it.
        val name = remoteVideoTrack.name
        if (name.startsWith("share-screen", ignoreCase = true)) {
            screenTrackSubscribedCallback.invoke(remoteVideoTrack)
        } else {
            cameraTrackSubscribedCallback.invoke(remoteVideoTrack)
        }
    }

    override fun onVideoTrackSubscriptionFailed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            twilioException: TwilioException
    ) {
        // This callback receives no track object, so the publication's trackName is used for the
        // same prefix test that decides which unsubscribed callback runs.
        AppLogger.error("VideoRoomManager", "$TAG onVideoTrackSubscriptionFailed: ${twilioException.explanation}")
        dispatchTrackUnsubscribed(remoteVideoTrackPublication.trackName)
    }

    override fun onVideoTrackSwitchedOff(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrack: RemoteVideoTrack
    ) {
        // Switch-off is only logged; the track stays with the owner and no unsubscribed callback
        // runs.
        AppLogger.warn("VideoRoomManager", "$TAG onVideoTrackSwitchedOff: ${remoteVideoTrack.name}")
    }

    override fun onVideoTrackSwitchedOn(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrack: RemoteVideoTrack
    ) {
        AppLogger.debug("VideoRoomManager", "$TAG onVideoTrackSwitchedOn: ${remoteVideoTrack.name}")
    }

    override fun onVideoTrackUnpublished(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {

    }

    override fun onVideoTrackUnsubscribed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            remoteVideoTrack: RemoteVideoTrack
    ) {
        // Routed by the track's own name with the same prefix rule as onVideoTrackSubscribed, so a
        // screen track's removal reaches the screen callback and not the camera one.
        dispatchTrackUnsubscribed(remoteVideoTrack.name)
    }
}
