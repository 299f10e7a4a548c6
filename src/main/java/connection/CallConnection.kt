package connection

import android.telecom.Connection
import android.telecom.DisconnectCause

/**
 * The telecom connection of one video call. H2Application holds it while the call rings or runs;
 * it stays pending until the call is answered.
 */
class CallConnection : Connection() {

    interface CallConnectionListener {
        fun onCallDisconnected()
        fun onCallAnswered()
    }

    private val listeners = mutableListOf<CallConnectionListener>()
    private var pending = true

    fun isPending(): Boolean = pending

    fun addListener(listener: CallConnectionListener) {
        listeners.add(listener)
    }

    /**
     * Answering twice does nothing the second time, so a listener may answer again safely.
     */
    override fun onAnswer() {
        if (!pending) return
        pending = false
        setActive()
        listeners.toList().forEach { it.onCallAnswered() }
    }

    override fun onDisconnect() {
        setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
        destroy()
        listeners.toList().forEach { it.onCallDisconnected() }
        listeners.clear()
    }
}
