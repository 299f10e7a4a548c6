/*
 * Runs a video call screen that reads a JSON appointment from its launch intent and builds an
 * AppointmentController, which loads the appointment and reports back through callbacks. When the
 * start time arrives, the controller's callback builds the participant layout controller and the
 * toolbar controller. UI state lives in one VideoRoomState value, callState, which is replaced
 * with copy and then pushed to the views by the update helpers. Permission requests run as a
 * chain: camera, then microphone, then Bluetooth on Android S and later when Bluetooth is on, and
 * the chain ends by enabling the camera. Stopping posts a return-to-call notification, resuming
 * cancels it, and destroy releases the session, layout and toolbar controllers and disconnects the
 * shared call connection.
 */
package com.h2.conference.activity

import user.account.AccountManager
import app.analytics2.logEvent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.appointment.StartAppointment
import app.hardware.BluetoothUtils
import calldialog.DialogHelper
import com.dalverex.h2.H2Application
import com.h2.conference.view.ParticipantPrimaryView
import com.evvezo.android.h2syncapp.R
import connection.CallConnection
import app.binding.VideoCallBinding
import dialog.CancelListener
import dialog.DialogClickListener
import h2.com.basemodule.activity.BaseActivity
import app.common.WindowInsetsApplier
import app.permission.CallPermissionHelper
import app.notification3.ReturnToCallNotification
import app.conference.ui.ParticipantStatus
import app.conference.ui.VideoSource
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker
import premium.PremiumStatus
import app.conference.model.ParticipantItem
import conference.TwilioRoomInfo
import app.notification.AppointmentController
import app.notification.CallToolbarController
import app.notification.ParticipantViewController
import app.notification.PictureInPictureManager
import app.notification.VideoCallNotifier
import app.notification.VideoRoomManager
import videoroom.VideoRoomState
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition

/**
 * Registers itself as the toolbar listener, so control taps, track changes and room errors from
 * CallToolbarController arrive through the overrides below.
 */
class VideoCallActivity : BaseActivity(), CallToolbarController.CallToolbarListener {
    private lateinit var activityBinding: VideoCallBinding
    private var callPresenter: CallToolbarController? = null
    private var layoutManager: ParticipantViewController? = null
    /**
     * Treated as immutable: every change builds a new copy, and the update helpers read from it,
     * so a change is not shown until the matching helper runs.
     */
    private var callState = VideoRoomState()
    /**
     * Set at the start of releaseCall, so a disconnect callback fired by the teardown itself does
     * not call finish a second time.
     */
    private var isDisconnecting = false
    private var callSession: AppointmentController? = null
    private val callbackListener = object : CallConnection.CallConnectionListener {
        override fun onCallDisconnected() {
            // A remote or system disconnect closes the screen only when the activity is not
            // already tearing down.
            if (!isDisconnecting) {
                finish()
            }
        }

        override fun onCallAnswered() {
            getCallConnection()?.onAnswer()
        }
    }

    /**
     * Enabled from creation, so this callback always replaces the default back behaviour for this
     * activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Finish when picture-in-picture is unsupported or could not be entered
            if (!pipController.isPipSupported() ||
                !pipController.enterPip()
            ) {
                finish()
            }
        }
    }

    /**
     * Lazy, so each helper is built on first use, after the activity has a usable context, not
     * while fields are initialised.
     */
    private val mediaHelperLazy = lazy { createMediaHelper() }
    private val dialogHelperLazy = lazy { createDialogHelper() }
    private val pipControllerLazy = lazy { createPipController() }

    private fun createMediaHelper(): CallPermissionHelper {
        return CallPermissionHelper(this)
    }

    private fun createDialogHelper(): DialogHelper {
        return DialogHelper(this)
    }

    private fun createPipController(): PictureInPictureManager {
        return PictureInPictureManager(this)
    }

    private val mediaHelper: CallPermissionHelper by mediaHelperLazy
    private val dialogHelper: DialogHelper by dialogHelperLazy
    private val pipController: PictureInPictureManager by pipControllerLazy

    /**
     * The connection is held by the application object and can be null, so every caller uses a
     * safe call.
     */
    private fun getCallConnection(): CallConnection? {
        return (application as H2Application).getSessionListener()
    }

    private fun getParticipantName(): String {
        // A missing assignee at any level gives an empty string, which then falls back to the
        // placeholder string resource.
        val name = callSession?.item?.appointmentInfo?.assignee?.getDisplayName(this) ?: ""
        return if (name.isNotEmpty()) name else getString(R.string.placeholder_participant_name)
    }

    private fun startCallFromIntent() {
        val startAppointmentStr = intent.getStringExtra(EXTRA_START_APPOINTMENT) ?: ""
        val fromIncomingCall = intent.getBooleanExtra(EXTRA_FROM_INCOMING_CALL, false)
        // The null check makes this run once per activity instance even though onStart repeats
        // after every stop. Intents from start() carry no appointment extra, so the empty string
        // skips creation.
        if (callSession == null && startAppointmentStr.isNotEmpty()) {
            val startAppt = StartAppointment.fromJson(startAppointmentStr)

            // Hides the exit button, both bars and the REC label before any controller exists, so
            // nothing shows until setupCall runs.
            setupControls()

            val newController = AppointmentController(startAppt).apply {
                // The connection listener is attached only once the controller reports the
                // connection as ready.
                initCallConnection(application as H2Application) {
                    onConnectionReady()
                }
                // Hang-up requests open the leave confirmation, a start time triggers setupCall,
                // and errors show the error dialog.
                loadAppointment(AccountManager.getInstance().userId,
                    { onHangupRequested() },
                    { startTime -> onCallTimestamp(startTime) },
                    { errorCode, message -> onCallError(errorCode, message) })
            }
            callSession = newController

            // The null check on the parsed appointment guards only this analytics event.
            if (fromIncomingCall && startAppt != null) {
                logEvent(
                    "tap_accept_video_call_notification",
                    bundleOf("appointment_id" to startAppt.appointmentId.toString())
                )
            }
        }
    }

    private fun onConnectionReady() {
        getCallConnection()?.addListener(callbackListener)
    }

    private fun onHangupRequested() {
        showLeaveConfirmation()
    }

    private fun onCallTimestamp(startTime: Long) {
        // Stored in the companion so it can be read without the activity instance; releaseCall
        // resets it to null.
        callStartTime = startTime
        setupCall()
    }

    private fun onCallError(errorCode: Int, message: String) {
        showCallError(errorCode)
    }

    private fun setupCall() {
        // finish() returns Unit, so a missing room item ends the activity and leaves this method
        // in one step.
        val roomInfo = callSession?.item ?: return finish()

        callState = callState.copy(recording = roomInfo.appointmentInfo.appointment.isRecording)

        // Both creators return early when their controller already exists, so setupCall can run
        // again from the consent path without building duplicates.
        createLayoutManager(roomInfo)
        createCallController(roomInfo)
        // A non-silent check starts the permission chain camera, microphone, Bluetooth, and the
        // chain ends by enabling the camera.
        checkCameraPermission()
        updateRecIndicator()
        updateRemoteAudioStatus()
        pipController.updatePipParams()
    }

    private fun bindViews() {
        WindowInsetsApplier.applyVerticalInsets(activityBinding.videoCallLayout)
        WindowInsetsApplier.applyContentMargins(activityBinding.textRemoteParticipantAudioStatus)
        WindowInsetsApplier.applyContentMargins(activityBinding.viewThumbParticipantPrimary)
        WindowInsetsApplier.applyContentMargins(activityBinding.viewThumbParticipantSecondary)
        WindowInsetsApplier.applyContentMargins(activityBinding.textRec)
        WindowInsetsApplier.applyContentMargins(activityBinding.buttonExitFullscreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = VideoCallBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        bindViews()
        // Tied to this lifecycle owner, so the dispatcher drops the callback when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this@VideoCallActivity, backPressedCallback)
        if (PremiumStatus.getState().isPremium) {
            dialogHelper.showPremiumDialog(object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    finish()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        startCallFromIntent()

        // Silent checks run only when both controllers exist, which means on restarts after
        // setupCall. They pick up permissions changed while the screen was stopped.
        layoutManager?.let {
            callPresenter?.let {
                checkCameraPermission(true)
                checkMicrophonePermission(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Removes the return-to-call notification that onStop posts when the user leaves the
        // screen.
        VideoCallNotifier.create(this).cancelCallNotification()
        callPresenter?.checkCameraStatus()
    }

    override fun onStop() {
        super.onStop()
        callPresenter?.disableCameraAccess()
        // Rebuilds a StartAppointment from the live room, so the notification can relaunch the
        // call with the same room, token and appointment id.
        callSession?.item?.let { session ->
            val info = StartAppointment(
                session.roomName, session.accessToken,
                session.appointmentInfo.appointment.id
            )
            val notification = ReturnToCallNotification.ReturnToCallBuilder(this, info)
                .setName(session.appointmentInfo.clinicName)
                .build()
            VideoCallNotifier.create(this).showCallNotification(notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The notification is cancelled again here because onStop posts it before onDestroy runs.
        VideoCallNotifier.create(this).cancelCallNotification()
        releaseCall()
    }

    /**
     * Entering picture-in-picture hides the exit button. The status label, local media, REC label
     * and layout are then all refreshed for the new mode.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            activityBinding.buttonExitFullscreen.hideWithTransition()
        }
        callPresenter?.onPipChanged(isInPictureInPictureMode)

        layoutManager?.onPipModeChanged(callState.remoteParticipantConnected, isInPictureInPictureMode)
        updateRemoteAudioStatus()
        updateLocalMedia()
        updateRecIndicator()
        layoutManager?.let { pipController.updateLayout(isInPictureInPictureMode, activityBinding, it) }
    }

    override fun onLocalAudioStatus(status: ParticipantStatus) {
        callState = callState.copy(remoteAudioStatus = status)
        updateRemoteAudioStatus()
    }

    override fun onControlsHidden() {
        // Paired with onControlsInteraction, which runs the inverse check. onPrimaryClicked picks
        // one of the two based on whether the exit button is visible.
        if (callPresenter?.canShowControls() == true) {
            activityBinding.buttonExitFullscreen.showWithTransition(activityBinding.videoCallLayout)
            callPresenter?.showControls(activityBinding.videoCallLayout)
        }
    }

    override fun onControlsInteraction() {
        if (callPresenter?.canShowControls() == false) {
            activityBinding.buttonExitFullscreen.hideWithTransition(activityBinding.videoCallLayout)
            callPresenter?.hideControls(activityBinding.videoCallLayout)
        }
    }

    override fun onControlsShown() {
        mediaHelper.showMicrophoneDeniedAlert()
    }

    override fun onCameraClicked() {
        // The toolbar controller decides the camera state and reports it back. The result only
        // changes the mirroring of the layout.
        callPresenter?.checkCameraAccess { cameraEnabled ->
            onVideoStateChanged(cameraEnabled)
        }
    }

    override fun onMicClicked() {
        callPresenter?.checkMicrophoneAccess { accessEnabled ->
            onLocalAudioToggled(accessEnabled)
        }
    }

    override fun onSpeakerClicked() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        callPresenter?.stopBottomBarAnimation()
    }

    override fun onFlipClicked() {
        pipController.enterPip()
    }

    /**
     * The event is logged only when the appointment is known. finish then leads to onDestroy,
     * which calls releaseCall.
     */
    override fun onHangUpClicked() {
        callSession?.item?.appointmentInfo?.appointment?.let { appt ->
            logEvent(
                "tap_leave_video_call",
                bundleOf("appointment_id" to appt.id.toString())
            )
        }
        finish()
    }

    override fun onExitRequested() {
        // In picture-in-picture the confirmation dialog is skipped and the screen closes at once.
        if (pipController.isInPip()) {
            finish()
            return
        }
        dialogHelper.showExitDialog(object : DialogClickListener() {
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                finish()
            }
        })
    }

    override fun onTrackConnectionChanged(type: VideoSource, isConnected: Boolean) {
        layoutManager?.setTrackConnected(type, isConnected)
        // Only the remote camera changes callState. Any remote camera change clears
        // isRemoteCameraEnabled, and a disconnect also marks the remote participant as gone.
        if (VideoSource.REMOTE_CAMERA === type) {
            callState = callState.copy(isRemoteCameraEnabled = false, remoteParticipantConnected = isConnected)
        }
    }

    override fun onPipRequested() {
        // Marks both remote tracks as disconnected, refreshes the remote status label and shows a
        // toast naming the participant.
        onTrackConnectionChanged(VideoSource.REMOTE_CAMERA, false)
        onTrackConnectionChanged(VideoSource.REMOTE_SCREEN, false)
        updateRemoteAudioStatus()
        val textMsg = getString(R.string.toast_participant_leaves_call, getParticipantName())
        showToast(textMsg)
    }

    override fun onErrorCode(errorCode: Int) {
        // The session is released before any dialog, so the call is already torn down while the
        // user reads the error.
        callSession?.release()
        if (pipController.isInPip()) {
            finish()
            return
        }
        // The fatal dialog is shown only while the activity is resumed and not finishing. In any
        // other state the error leaves no visible trace here.
        if (!isFinishing &&
            Lifecycle.State.RESUMED === lifecycle.currentState) {
            showFatalError(errorCode)
        }
    }

    /**
     * The layout is updated for every source. A screen share adds a toast, and a remote camera
     * marks the participant as connected with its camera on.
     */
    override fun onParticipantChanged(participantItem: ParticipantItem) {
        layoutManager?.updateParticipant(participantItem)
        val source = participantItem.videoTrackType
        when (source) {
            VideoSource.REMOTE_SCREEN -> {
                val textMsg = getString(R.string.toast_screen_sharing_starts, getParticipantName())
                showToast(textMsg)
            }
            VideoSource.REMOTE_CAMERA -> {
                callState = callState.copy(isRemoteCameraEnabled = true, remoteParticipantConnected = true)
            }
            VideoSource.LOCAL_CAMERA -> {}
        }
    }

    private fun setupControls() {
        activityBinding.buttonExitFullscreen.hideWithTransition()
        activityBinding.viewTopBar.hideWithTransition()
        activityBinding.viewBottomBar.hideWithTransition()
        activityBinding.textRec.hideWithTransition()

        // The exit button reuses the interaction handler, which hides the controls only when the
        // toolbar says they cannot be shown.
        activityBinding.buttonExitFullscreen.setOnClickListener { onControlsInteraction() }
    }

    /**
     * Silent mode reads the current grant and calls back only when it differs from callState. For
     * example, if isCameraEnabled is true and the grant was revoked, the callback gets false.
     * Otherwise the permission is requested and the chain moves on to the microphone.
     */
    private fun checkCameraPermission(silentCheck: Boolean = false) {
        val callback = { hasPermission: Boolean ->
            onCameraPermissionResult(hasPermission)
        }

        if (silentCheck) {
            val hasPermission = PermissionChecker.hasPermissions(this, Permission.CAMERA)
            if (callState.isCameraEnabled != hasPermission) {
                callback(hasPermission)
            }
        } else {
            mediaHelper.requestCameraPermission { hasPermission ->
                callback(hasPermission)
                checkMicrophonePermission()
            }
        }
    }

    private fun checkMicrophonePermission(silentCheck: Boolean = false) {
        val callback = { hasPermission: Boolean ->
            onAudioPermissionResult(hasPermission)
        }

        if (silentCheck) {
            val hasPermission = PermissionChecker.hasPermissions(
                this,
                Permission.ONLY_MICROPHONE
            )
            // Any stored status other than UNSUBSCRIBED counts as granted. A MUTED user who still
            // holds the permission compares true to true, so the mute is kept.
            if ((callState.localAudioStatus != ParticipantStatus.UNSUBSCRIBED) != hasPermission) {
                callback(hasPermission)
            }
        } else {
            mediaHelper.requestMicrophonePermission { hasPermission ->
                callback(hasPermission)
                checkPipPermission()
            }
        }
    }

    private fun checkPipPermission() {
        // The runtime Bluetooth permission only exists from Android S onward, so older versions
        // and a disabled adapter go straight to enabling the camera.
        if (BluetoothUtils.isBluetoothEnabled(this@VideoCallActivity) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mediaHelper.requestBluetoothPermission { isGranted ->
                onPipPermissionResult(isGranted)
            }
        } else {
            callPresenter?.enableCamera()
        }
    }

    private fun onPipPermissionResult(isGranted: Boolean) {
        // The camera is enabled whether or not the Bluetooth permission was granted, so this step
        // ends the chain in both cases.
        callPresenter?.enableCamera()
    }

    private fun onAudioPermissionResult(isGranted: Boolean) {
        // A denied permission maps to UNSUBSCRIBED rather than MUTED, which the silent microphone
        // check treats as no permission.
        val newAudioStatus = if (isGranted) ParticipantStatus.ENABLED else ParticipantStatus.UNSUBSCRIBED
        callState = callState.copy(localAudioStatus = newAudioStatus)
        updateLocalMedia()
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        callState = callState.copy(isCameraEnabled = isGranted)
        callPresenter?.setCameraPermission(isGranted)
        // Rebinds every participant view so the local preview reflects the new camera permission.
        layoutManager?.bindAll()
    }

    private fun onVideoStateChanged(enabled: Boolean) {
        layoutManager?.setMirrored(enabled)
    }

    private fun onLocalAudioToggled(enabled: Boolean) {
        // A user toggle maps to ENABLED or MUTED and never to UNSUBSCRIBED, so it cannot look like
        // a missing permission.
        callState = callState.copy(
            localAudioStatus = if (enabled) ParticipantStatus.ENABLED else ParticipantStatus.MUTED
        )
        updateLocalMedia()
    }

    private fun releaseCall() {
        // Set before the connection is told to disconnect, so the resulting onCallDisconnected
        // does not call finish.
        isDisconnecting = true
        callSession?.release()
        // Each reference is cleared after release, so later callbacks hit the null-safe calls and
        // do nothing.
        callSession = null

        layoutManager?.release()
        layoutManager = null

        callPresenter?.startBottomBarAnimation()
        callPresenter?.release()
        callPresenter = null

        // The shared connection is told to disconnect after the local controllers are gone.
        getCallConnection()?.onDisconnect()
        callStartTime = null
    }

    private fun showSessionEnded() {
        dialogHelper.showSessionEndedDialog(object : DialogClickListener() {
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                finish()
            }
        })
    }

    private fun showLeaveConfirmation() {
        dialogHelper.showLeaveConfirmationDialog(
            object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    // Accepting records consent. A successful update reruns setupCall, which only
                    // fills in parts not built yet; a failed update goes through the exit flow.
                    callSession?.setConsent(true) { isConsentUpdated ->
                        if (isConsentUpdated) {
                            setupCall()
                        } else {
                            onExitRequested()
                        }
                    }
                }
            },
            object : CancelListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    // Declining records refused consent and shows the session-ended dialog, which
                    // closes the screen when dismissed.
                    callSession?.setConsent(false)
                    showSessionEnded()
                }
            }
        )
    }

    private fun bindPrimaryParticipant(roomInfo: TwilioRoomInfo) {
        this.activityBinding.videoViewPrimary.setAssigneeAndListener(
            roomInfo.appointmentInfo.assignee.getDisplayName(this),
            object : ParticipantPrimaryView.PrimaryClickListener {
                override fun onPrimaryClicked() {
                    // The visibility of the exit button serves as the marker for whether the
                    // controls are currently shown.
                    if (activityBinding.buttonExitFullscreen.isVisible()) {
                        onControlsInteraction()
                    } else {
                        onControlsHidden()
                    }
                }
            }
        )
    }

    private fun createLayoutManager(roomInfo: TwilioRoomInfo) {
        if (layoutManager == null) {
            layoutManager = ParticipantViewController(
                this,
                activityBinding.videoCallLayout,
                activityBinding.videoViewPrimary.also {
                    bindPrimaryParticipant(
                        roomInfo
                    )
                },
                activityBinding.viewThumbParticipantPrimary,
                activityBinding.viewThumbParticipantSecondary
            )
        }
    }


    private fun createCallController(roomInfo: TwilioRoomInfo) {
        if (callPresenter != null) {
            return
        }
        // The room manager is handed to the toolbar controller, which then owns it; this activity
        // keeps only the controller.
        val roomSession = VideoRoomManager(this, roomInfo)
        CallToolbarController(
            roomSession,
            activityBinding.viewTopBar,
            activityBinding.viewBottomBar
        ).apply {
            callPresenter = this
            setListener(this@VideoCallActivity)
            val clinicName = roomInfo.appointmentInfo.clinicName
            // With a clinic name the title reads "clinic / participant". An empty clinic name
            // leaves just the participant name or the placeholder.
            val title =
                if (clinicName.isNotEmpty()) "$clinicName / ${getParticipantName()}" else getParticipantName()
            setTitle(title)

            setPipSupported(pipController.isPipSupported())
            // Starts the auto-hide timer, whose expiry the controller reports back through the
            // listener methods.
            restartHideTimer()
        }
    }

    private fun updateLocalMedia() {
        val status = callState.localAudioStatus
        val isPip = pipController.isInPip()
        layoutManager?.setLocalViewStatus(status, isPip)

        // In picture-in-picture only the layout is updated; the toolbar audio status is refreshed
        // the next time this runs outside that mode.
        if (!isPip) {
            callPresenter?.setLocalAudioStatus(status)
        }
    }

    private fun updateRecIndicator() {
        // REC shows only while the appointment is recording and the screen is not in
        // picture-in-picture.
        if (callState.recording && !pipController.isInPip()) {
            activityBinding.textRec.text = "REC"
            activityBinding.textRec.showWithTransition()
        } else {
            activityBinding.textRec.hideWithTransition()
        }
    }

    private fun updateRemoteAudioStatus() {
        val audioStatus = callState.remoteAudioStatus
        val isConnected = callState.remoteParticipantConnected
        val isPip = pipController.isInPip()
        layoutManager?.setRemoteViewStatus(audioStatus, isConnected, isPip)

        val statusLabel = activityBinding.textRemoteParticipantAudioStatus

        if (pipController.isInPip()) {
            statusLabel.hideWithTransition()
        } else if (isConnected && audioStatus !== ParticipantStatus.ENABLED) {
            statusLabel.setCompoundDrawablesWithIntrinsicBounds(audioStatus.getRemoteIcon(statusLabel.context), null, null, null)
            statusLabel.text = audioStatus.getStatusMessage(statusLabel.context, getParticipantName())
            statusLabel.showWithTransition(activityBinding.videoCallLayout)
        } else {
            statusLabel.hideWithTransition(activityBinding.videoCallLayout)
        }
    }

    private fun showCallError(errorCode: Int) {
        if (pipController.isInPip()) {
            finish()
            return
        }
        dialogHelper.showErrorDialog(errorCode, object : DialogClickListener() {
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                finish()
            }
        })
    }

    /**
     * Unlike showCallError there is no picture-in-picture check here, because onErrorCode handles
     * that case before calling this.
     */
    private fun showFatalError(errorCode: Int) {
        dialogHelper.showFatalErrorDialog(errorCode, object : DialogClickListener() {
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                finish()
            }
        })
    }

    private fun showToast(text: String) {
        // Toasts are suppressed in picture-in-picture.
        if (pipController.isInPip()) {
            return
        }

        with(Toast.makeText(this, text, Toast.LENGTH_LONG)) {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            // The vertical margin is a fraction of the screen height. For example, 60 over a
            // 600dp-tall screen gives 0.1, which places the toast about 60dp above the bottom.
            val scale = 60f / resources.configuration.screenHeightDp
            setMargin(0f, scale)
            show()
        }
    }

    companion object {
        private const val EXTRA_START_APPOINTMENT = "start_appointment"
        private const val EXTRA_FROM_INCOMING_CALL = "is_from_incoming_call_notify"

        fun start(context: Context) {
            val intent = Intent(context, VideoCallActivity::class.java)
            // Reuses an existing instance by bringing it to the front rather than stacking a new
            // one, and passes no appointment extra.
            intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }

        fun startWithAppointment(context: Context, startAppointment: StartAppointment) {
            val intent = Intent(context, VideoCallActivity::class.java)
            intent.putExtra(EXTRA_START_APPOINTMENT, startAppointment.toJson())
            // NEW_TASK lets a non-activity context, such as a notification handler, start the
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Readable from anywhere, but written only inside this class, by onCallTimestamp and
         * releaseCall.
         */
        var callStartTime: Long? = null
            private set
    }
}
