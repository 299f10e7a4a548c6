/*
 * Forwards SMS Retriever results to one callback held in the companion, so every receiver
 * instance, including the one the system creates, shares it. Only TIMEOUT and SUCCESS statuses
 * reach the callback.
 */
package com.h2.login.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

// Receives the SMS Retriever broadcast and hands the SMS message, or a timeout,
// to the registered callback.
class SmsBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private var callback: SmsCallback? = null
    }

    fun setSmsCallback(smsCallback: SmsCallback) {
        callback = smsCallback
    }

    fun clearSmsCallback(smsCallback: SmsCallback) {
        // Compared by identity, so an older owner cannot clear a callback registered after it.
        if (callback === smsCallback) {
            callback = null
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Other actions, missing extras and other status codes are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == action) {
            val extras = intent.extras
            if (extras != null) {
                val status: Status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
                when (status.statusCode) {
                    CommonStatusCodes.TIMEOUT -> {
                        callback?.onTimeout()
                    }
                    CommonStatusCodes.SUCCESS -> {
                        callback?.onSuccess(extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String)
                    }
                }
            }
        }

    }

    interface SmsCallback {
        fun onSuccess(message: String?)
        fun onTimeout()
    }
}
