/*
 * Drives the call's top and bottom toolbars and a VideoRoomManager from one place. setListener
 * passes a single listener to all three and to a five-second hide timer, so nothing is reported
 * until it is set. Show and hide animate both bars together and cancel the timer. Camera and
 * microphone checks toggle the room's track first and then report the new state.
 */
package app.notification

import android.os.CountDownTimer
import android.view.ViewGroup
import app.conference.model.ParticipantItem
import app.conference.ui.ParticipantStatus
import app.conference.ui.VideoSource
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.conference.view.VideoCallBottomBar
import com.h2.conference.view.VideoCallTopBar
import java.util.concurrent.TimeUnit

class CallToolbarController(
    private val roomManager: VideoRoomManager,
    private val topToolbar: VideoCallTopBar,
    private val bottomToolbar: VideoCallBottomBar,
) {
    interface CallToolbarListener {
        fun onControlsHidden()
        fun onControlsShown()
        fun onControlsInteraction()
        fun onTrackConnectionChanged(videoTrackType: VideoSource, isConnected: Boolean)
        fun onParticipantChanged(videoTrackItem: ParticipantItem)
        fun onErrorCode(code: Int)
        fun onExitRequested()
        fun onPipRequested()
        fun onLocalAudioStatus(status: ParticipantStatus)
        fun onHangUpClicked()
        fun onMicClicked()
        fun onCameraClicked()
        fun onFlipClicked()
        fun onSpeakerClicked()
    }

    /**
     * Ticks every second but ignores them; when the five seconds run out it only calls
     * onControlsHidden and leaves hiding the bars to the listener.
     */
    private val hideTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(5), 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            listener?.onControlsHidden()
        }
    }

    private var listener: CallToolbarListener? = null

    fun checkCameraStatus() {
        roomManager.connect()
    }

    /**
     * The listener is nulled in every holder before the room disconnects; the hide timer is not
     * cancelled, but its finish callback then finds no listener.
     */
    fun release() {
        setListener(null)
        roomManager.disconnect()
    }

    fun showControls(rootView: ViewGroup?) {
        hideTimer.cancel()
        topToolbar.showWithTransition(rootView)
        bottomToolbar.showWithTransition(rootView)
    }

    fun canShowControls(): Boolean {
        return topToolbar.isShowing() && bottomToolbar.isShowing()
    }

    fun onPipChanged(inPipMode: Boolean) {
        if (inPipMode) {
            showControls(null)
        } else {
            hideControls(null)
        }
    }

    fun enableCamera() {
        roomManager.enableCamera()
    }

    fun disableCameraAccess() {
        roomManager.disableCamera()
    }

    fun setCameraPermission(isAccess: Boolean) {
        topToolbar.setCameraPermission(isAccess)
    }

    /**
     * One listener object goes to the controller, the room manager and both bars; passing null
     * detaches all four.
     */
    fun setListener(listener: CallToolbarListener?) {
        this.listener = listener
        roomManager.listener = listener
        topToolbar.setListener(listener)
        bottomToolbar.setListener(listener)
    }

    fun setLocalAudioStatus(status: ParticipantStatus) {
        bottomToolbar.setLocalAudioTrackStatus(status)
    }

    fun setPipSupported(isPipSupported: Boolean) {
        topToolbar.setPipSupported(isPipSupported)
    }

    fun setTitle(title: String) {
        topToolbar.setTitle(title)
    }

    fun hideControls(rootView: ViewGroup?) {
        hideTimer.cancel()
        topToolbar.hideWithTransition(rootView)
        bottomToolbar.hideWithTransition(rootView)
    }

    /**
     * Reports the interaction first, then cancels and starts the timer so the countdown begins
     * again from the full five seconds.
     */
    fun restartHideTimer() {
        listener?.onControlsInteraction()
        hideTimer.cancel()
        hideTimer.start()
    }

    fun stopBottomBarAnimation() {
        bottomToolbar.startTimer()
    }

    fun startBottomBarAnimation() {
        bottomToolbar.stopTimer()
    }

    /**
     * Toggles the video track and then reports whether the camera is now on, so the result is the
     * state after the toggle.
     */
    fun checkCameraAccess(onResult: (Boolean) -> Unit) {
        roomManager.toggleVideo()
        onResult(roomManager.isCameraOn())
    }

    /**
     * Uses the same toggle-then-report order for audio; the callback gets true when the microphone
     * is now unmuted.
     */
    fun checkMicrophoneAccess(onResult: (Boolean) -> Unit) {
        roomManager.toggleAudio()
        onResult(!roomManager.isMicMuted())
    }
}
