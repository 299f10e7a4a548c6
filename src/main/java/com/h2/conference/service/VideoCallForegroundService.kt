/*
 * Runs a foreground service that keeps the video-call notification up during a call. start puts
 * the appointment as JSON and the clinic name into the intent. onStartCommand builds the
 * notification from those extras and calls startForeground. The companion flags handle a stop that
 * arrives before the service has started: stop records mStopRequested, and the next onStartCommand
 * then stops the service and clears the request instead of marking it running.
 */
package com.h2.conference.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import appointment.AppointmentInfo
import call.CallNotification
import notification.NotificationChannelType
import room.TwilioRoomItem

class VideoCallForegroundService: Service() {

    companion object {
        private var mIsRunning = false
        private var mStopRequested = false

        fun stop(context: Context) {
            if (!mIsRunning) {
                mStopRequested = true
            }
            stopIfRunning(context)
        }

        fun start(context: Context, twilioRoomItem: TwilioRoomItem) {
            // Resetting this flag means a stop that arrives before onStartCommand is kept as a
            // pending request instead of being sent to stopService.
            mIsRunning = false
            Intent(context, VideoCallForegroundService::class.java).apply {
                putExtra("start_appointment", AppointmentInfo(
                    appointmentId = twilioRoomItem.appointmentId,
                    roomSid = twilioRoomItem.roomSid,
                    startAppointmentTimeStamp = twilioRoomItem.appointment.schedule.startTimestamp
                ).toJson())
                putExtra("clinic_name", twilioRoomItem.appointment.clinicName)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(this)
                } else {
                    context.startService(this)
                }
            }
        }

        fun stopIfRunning(context: Context) {
            if (mIsRunning) {
                Intent(context, VideoCallForegroundService::class.java).let {intent ->
                    context.stopService(intent)
                }

            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        startForegroundNotification(intent)
        // The notification is posted before this check even when stopping, because a service
        // started with startForegroundService must call startForeground.
        if (VideoCallForegroundService.mStopRequested) {
            stopSelf()
            VideoCallForegroundService.mStopRequested = false
        } else {
            VideoCallForegroundService.mIsRunning = true
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    private fun startForegroundNotification(intent: Intent?) {
        val notification = CallNotification.Builder(applicationContext, appointment = intent?.getStringExtra("start_appointment").let { AppointmentInfo.fromJson(it) ?: AppointmentInfo() })
            .setClinicName(intent?.getStringExtra("clinic_name") ?: "")
            .build()
        startForeground(NotificationChannelType.VIDEO_CALL.notificationId, notification)
    }

}
