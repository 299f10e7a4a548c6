/*
 * Drives a meter plugged into the audio jack. startSync registers a broadcast receiver for meter
 * messages and then starts the cable syncer. The receiver's callbacks report either a detected
 * pattern or an error to the listener set beforehand. Both outcomes unregister the receiver, so a
 * sync listens only until its first result.
 */
package app.meter.nfc

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import meter.AudioMeter
import audiodetect.AutoDetectCallback
import callback.AudioCallback
import h2.com.basemodule.sync.data.model.AudioDetectPattern
import h2.com.basemodule.sync.receiver.AudioReceiver
import sync.cable.CableSyncer

class AudioMeterController(context: Context) : BaseMeterSync(context), AudioMeter, AudioCallback {


    private val context3 = context
    /**
     * Lazy and synchronized so the very same receiver instance is both registered and later
     * unregistered.
     */
    private val audioReceiver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioReceiver(this) }
    private val meterHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CableSyncer(context3) }

    /**
     * Unregistering is wrapped in runCatching because unregisterReceiver throws when the receiver
     * is not registered, for example after a second result or without a prior startSync.
     */
    private fun setReceiverRegistered(isEnable: Boolean) {
        if (isEnable) {
            ContextCompat.registerReceiver(
                context3,
                audioReceiver,
                IntentFilter("com.Health2Sync.SDK.Meter.handleMsg"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else runCatching { context3.unregisterReceiver(audioReceiver) }
    }

    override fun isReady(): Boolean {
        return getBleManager().connectByCableType(
            getReferNumber().toInt(),
            1
        )
    }

    override fun onNotReady() {
        onError(-1, "Connected audio jack meter fail.(H2)")
    }

    override fun onError2(code: Int, message: String) {
        setReceiverRegistered(false)
        listener3?.onFailure(code, message)
    }

    override fun onPatternDetected(audioDetectPattern: AudioDetectPattern) {
        setReceiverRegistered(false)
        listener3?.onSuccess(audioDetectPattern)
    }

    /**
     * Stays null until setListener is called; results arriving earlier are silently dropped by the
     * safe calls.
     */
    private var listener3: AutoDetectCallback? = null
    fun setListener(listener: AutoDetectCallback): AudioMeter {
        this.listener3 = listener
        return this
    }

    /**
     * The receiver is registered before the syncer starts so that no early message is missed.
     */
    fun startSync() {
        setReceiverRegistered(true)
        meterHelper.start()
    }
}
