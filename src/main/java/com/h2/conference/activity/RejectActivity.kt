package com.h2.conference.activity

import android.app.Activity
import android.os.Bundle
import app.notification.VideoCallNotifier
import app.notification3.CallTimeoutRegistry

/**
 * Started by the decline button of the incoming-call notification: stops the ringing timeout,
 * takes the call notification away and closes, showing nothing.
 */
class RejectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CallTimeoutRegistry.instance.cancelTimeoutAndClear()
        VideoCallNotifier.create(this).cancelCallNotification()
        finish()
    }
}
