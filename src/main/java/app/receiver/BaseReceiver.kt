package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * A receiver registered at runtime: register puts it on a context with a filter, each broadcast
 * then reaches onConnectionChanged, and onReceiverStop takes it off again.
 */
abstract class BaseReceiver : BroadcastReceiver() {
    private var registered = false

    fun register(contextWrapper: ContextWrapper, filter: IntentFilter, flags: Int) {
        ContextCompat.registerReceiver(contextWrapper, this, filter, flags)
        registered = true
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        onConnectionChanged(context, intent)
    }

    abstract fun onConnectionChanged(context: Context?, intent: Intent?)

    /**
     * Unregisters only a receiver that register put on, so a second stop does nothing.
     */
    open fun onReceiverStop(context: Context?) {
        if (registered && context != null) {
            context.unregisterReceiver(this)
            registered = false
        }
    }
}
