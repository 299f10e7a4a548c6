/*
 * Listens to a Twilio local participant's publication events and forwards each published local
 * video track to a callback supplied by the owner. Failed audio and video publications are logged
 * with the exception's explanation. Published audio and data tracks, and failed data tracks, are
 * ignored.
 */
package video.room

import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalAudioTrackPublication
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalDataTrackPublication
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.LocalVideoTrackPublication
import com.twilio.video.TwilioException
import app.analytics2.AppLogger

class VideoTrackListener (private val onVideoTrackPublished: (LocalVideoTrack) -> Unit) : LocalParticipant.Listener {

    override fun onAudioTrackPublished(
        localParticipant: LocalParticipant,
        localAudioTrackPublication: LocalAudioTrackPublication
    ) {
    }

    override fun onAudioTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localAudioTrack: LocalAudioTrack,
        twilioException: TwilioException
    ) {
        // Entries use the fixed tag VideoRoomManager, with this class's simple name prefixed to
        // the message, so both failure kinds trace back to this listener.
        AppLogger.error("VideoRoomManager", "$tag onAudioTrackPublicationFailed: ${twilioException.explanation}")
    }

    override fun onVideoTrackPublished(
        localParticipant: LocalParticipant,
        localVideoTrackPublication: LocalVideoTrackPublication
    ) {
        // The track is read from the publication rather than passed in, and the callback runs once
        // per published video track.
        val localVideoTrack = localVideoTrackPublication.localVideoTrack
        onVideoTrackPublished.invoke(localVideoTrack)
    }

    override fun onVideoTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localVideoTrack: LocalVideoTrack,
        twilioException: TwilioException
    ) {
        AppLogger.error("VideoRoomManager", "$tag onVideoTrackPublicationFailed: ${twilioException.explanation}")
    }

    override fun onDataTrackPublished(
        localParticipant: LocalParticipant,
        localDataTrackPublication: LocalDataTrackPublication
    ) {
    }

    override fun onDataTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localDataTrack: LocalDataTrack,
        twilioException: TwilioException
    ) {
    }

    companion object {
        private val tag = VideoTrackListener::class.java.simpleName
    }
}
