/*
 * Forwards Twilio Room lifecycle events to six callbacks given at construction and logs each
 * event. On connect it first signals success, then hands over the local participant and each
 * remote participant already in the room. Participants who join later come through the same
 * remote-participant callback, so the owner gets one call per remote participant either way. A
 * disconnect passes on the exception's code, or -1 when there is no exception. Reconnecting,
 * reconnected and recording events are not forwarded.
 */
package video.room

import app.analytics2.AppLogger
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException

class RoomListener(
        onConnected: () -> Unit,
        onCaughtLocalParticipant: (LocalParticipant) -> Unit,
        onCaughtRemoteParticipant: (RemoteParticipant) -> Unit,
        onRemoteParticipantDisconnected: () -> Unit,
        onDisconnected: (Int) -> Unit,
        onConnectFailure: () -> Unit

) : Room.Listener {

    private val connectedCallback = onConnected
    private val localParticipantCallback = onCaughtLocalParticipant
    private val remoteParticipantCallback = onCaughtRemoteParticipant
    private val remoteParticipantDisconnectedCallback = onRemoteParticipantDisconnected
    private val disconnectedCallback = onDisconnected
    private val connectFailureCallback = onConnectFailure

    companion object {
        private val TAG = RoomListener::class.java.simpleName
    }

    /**
     * The room and exception are only logged; the failure callback carries no detail.
     */
    override fun onConnectFailure(room: Room, twilioException: TwilioException) {
        AppLogger.error(
                "VideoRoomManager",
                "$TAG [onConnectFailure] Room name: ${room.name} \nException: $twilioException"
        )
        connectFailureCallback.invoke()
    }

    override fun onConnected(room: Room) {
        AppLogger.debug("VideoRoomManager", "$TAG [onConnected] Room name: ${room.name}")
        connectedCallback.invoke()

        // localParticipant is nullable, so the local callback is skipped when it is absent; it
        // runs after connectedCallback, so the owner hears of the connection before any
        // participant.
        room.localParticipant?.let(localParticipantCallback::invoke)

        // Each participant present at connect passes through the same callback that
        // onParticipantConnected uses.
        room.remoteParticipants.iterator().forEach(remoteParticipantCallback::invoke)
    }

    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        AppLogger.debug(
                "VideoRoomManager",
                "$TAG [onDisconnected] Room name: ${room.name} \nException(${twilioException?.code}): $twilioException"
        )

        // A non-null exception's code is passed as is, while a null exception gives -1, so the
        // owner always receives an Int.
        disconnectedCallback.invoke(twilioException?.code ?: -1)
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        AppLogger.debug(
                "VideoRoomManager",
                "$TAG [onParticipantConnected] Remote participant: ${remoteParticipant.identity} \nstate: ${room.state}"
        )

        remoteParticipantCallback.invoke(remoteParticipant)
    }

    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        AppLogger.warn(
                "VideoRoomManager",
                "$TAG [onParticipantDisconnected] Remote participant: ${remoteParticipant.identity} \nstate: ${room.state}"
        )

        // No participant is passed, so the owner cannot tell from this callback which one left.
        remoteParticipantDisconnectedCallback.invoke()
    }

    override fun onReconnected(room: Room) {
        AppLogger.debug(
                "VideoRoomManager",
                "$TAG [onReconnected] Room name: ${room.name} \nstate: ${room.state}"
        )
    }

    /**
     * Reconnect events are only logged and never reach any callback.
     */
    override fun onReconnecting(room: Room, twilioException: TwilioException) {
        AppLogger.debug(
                "VideoRoomManager",
                "$TAG [onReconnecting] Room name: ${room.name} \nException: $twilioException"
        )
    }

    /**
     * Recording start and stop are ignored.
     */
    override fun onRecordingStarted(room: Room) {

    }

    override fun onRecordingStopped(room: Room) {

    }
}
