/*
 * Shows an incoming video call over the lock screen and handles the user's answer. onCreate wakes
 * the screen and lifts the keyguard. setupCallScreen then parses the appointment from the intent,
 * fills the caller and clinic text, wires the buttons and listens for the call ending. With no
 * appointment it rejects at once. Accept opens VideoCallActivity only when online. Reject, a
 * remote hang-up or a missing appointment all go through rejectAndFinish, which rejects the shared
 * CallSession before onFinish releases ActivityHelper and finishes.
 */
package com.h2.conference.activity

import analytics.AnalyticsLogger
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import appointment.AppointmentInfo
import call.CallNotifier
import com.dalverex.h2.H2Application
import com.evvezo.android.h2syncapp.R
import dialog.DialogHelper
import h2.com.basemodule.activity.BaseActivity
import helper.ActivityHelper
import network.NetworkChecker
import session.CallSession

class FullscreenIncomingCallActivity : BaseActivity() {

    companion object {

        /**
         * When offline, the screen stays open under an error dialog so the user can retry. When
         * online, the video screen starts before this one finishes, and the event is logged with
         * the appointment id as a string.
         */
        private fun onAcceptClicked(activity: FullscreenIncomingCallActivity, appointment: AppointmentInfo, view: View) {
            if (NetworkChecker.isNetworkAvailable()) {
                VideoCallActivity.start(activity, appointment)
                activity.onFinish()
                AnalyticsLogger.logEvent("tap_accept_video_call_notification", bundleOf("appointment_id" to appointment.appointmentId.toString()))
            } else {
                DialogHelper.showNetworkErrorDialog(activity)
            }
        }

        private fun onRejectClicked(activity: FullscreenIncomingCallActivity, appointment: AppointmentInfo, view: View) {
            activity.rejectAndFinish()
            AnalyticsLogger.logEvent("tap_decline_video_call_notification", bundleOf("appointment_id" to appointment.appointmentId.toString()))
        }
    }

    private fun registerCallListener() {
        CallNotifier.getInstance().setListener(object : CallNotifier.CallListener {
            override fun onCallEnded() {
                // Without this check, a call end that arrives after the user has already left
                // would reject and release a second time.
                if (isFinishing || isDestroyed) return
                rejectAndFinish()
            }
        })
    }

    /**
     * Read from the application on each access. When it is null, rejectAndFinish sends no reject
     * but still finishes.
     */
    private val callSession: CallSession?
        get() {
            val application = application as H2Application
            return application.callSession
        }

    private fun setupCallScreen() {
        // A null result from fromJson, including for a missing extra, takes the run branch below
        // and rejects.
        val appointment = AppointmentInfo.fromJson(intent.getStringExtra("start_appointment"))
        appointment?.let { app ->
            findViewById<TextView>(R.id.text_caller).text = intent.getStringExtra("first_name")
            findViewById<TextView>(R.id.text_clinic_name).text = intent.getStringExtra("clinic_name")

            findViewById<Button>(R.id.button_answer).setOnClickListener { view -> onAcceptClicked(this, app, view)}
            findViewById<Button>(R.id.button_reject).setOnClickListener { view -> onRejectClicked(this, app, view)}
            registerCallListener()
        } ?: run {
            rejectAndFinish()
        }
    }

    /**
     * onResume calls finish() directly instead, so that path skips this release.
     */
    private fun onFinish() {
        ActivityHelper.getInstance(this).release()
        super.finish()
    }

    private fun rejectAndFinish() {
        this.callSession?.let { callSession ->
            callSession.onReject()
        }
        onFinish()
    }


    /**
     * Left empty so Back cannot dismiss the call; the user must answer or reject.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_incoming_call)

        // API 27 and up use the activity-level lock-screen methods; older versions get the
        // matching window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguard = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguard.requestDismissKeyguard(this, null)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        setupCallScreen()
    }

    /**
     * If the session ended while the screen was away, the screen closes without sending a reject.
     */
    override fun onResume() {
        super.onResume()
        this.callSession?.let { session ->
            if (session.isEnded()) {
                finish()
            }
        }
    }
}
