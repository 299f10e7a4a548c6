package app.notification3

import android.content.Context
import android.content.Intent
import com.h2.conference.activity.RejectActivity
import com.h2.conference.activity.VideoCallActivity
import app.appointment.StartAppointment

/**
 * Abstract class used for instantiating intents for building call notifications
 */
abstract class CallIntentFactory(private val context: Context, private val appointment: StartAppointment) {

    /**
     * Creates and returns new video-call intent
     */
    fun createVideoCallIntent(): Intent {
        val videoCallIntent = Intent(context, VideoCallActivity::class.java)
        // NEW_TASK lets the activity start from a non-activity context. SINGLE_TOP delivers to an
        // existing top instance instead of stacking another.
        videoCallIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // Both intents put appointment.toJson() under "start_appointment", so the receiving
        // activities read it the same way.
        videoCallIntent.putExtra("start_appointment", appointment.toJson())

        return videoCallIntent
    }

    /**
     * Creates and returns reject call intent
     */
    fun createRejectIntent(): Intent {
        val videoRejectIntent = Intent(context, RejectActivity::class.java)
        videoRejectIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        videoRejectIntent.putExtra("start_appointment", appointment.toJson())

        return videoRejectIntent
    }
}
