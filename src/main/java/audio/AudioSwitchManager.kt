/*
 * Wraps one process-wide AudioSwitch so audio routing is started, activated and stopped from a
 * single place. getInstance lazily builds it from the application context with a fixed device
 * preference. start and stop are synchronized on the manager. release stops the current instance
 * and drops it, so the next getInstance creates a fresh one.
 */
package audio

import app.analytics2.AppLogger
import android.content.Context
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch

class AudioSwitchManager private constructor(
    private val audioSwitch: AudioSwitch,
) {
    @Synchronized
    fun start() {
        // A selected device is taken as proof that start already ran, so repeated start calls do
        // nothing; with no device selected, start and activate run again.
        if (audioSwitch.selectedAudioDevice != null) {
            AppLogger.debug(TAG, "Already started with device: ${audioSwitch.selectedAudioDevice}")
            return
        }
        audioSwitch.start { audioDevices, selectedDevice ->
            AppLogger.debug(TAG, "Audio devices: $audioDevices, selected: $selectedDevice")
        }
        // activate runs only after start has registered the device listener.
        audioSwitch.activate()
    }

    @Synchronized
    fun stop() {
        audioSwitch.stop()
    }

    companion object {
        private const val TAG = "AudioSwitchManager"

        @Volatile
        private var _instance: AudioSwitchManager? = null

        // Double-checked locking so only one AudioSwitch is ever created
        fun getInstance(context: Context): AudioSwitchManager = _instance ?: synchronized(this) {
            _instance ?: AudioSwitchManager(
                AudioSwitch(
                    context.applicationContext,
                    loggingEnabled = false,
                    preferredDeviceList = audioDeviceTypes,
                )
            ).also { _instance = it }
        }

        @Synchronized
        fun release() {
            _instance?.stop()
            // Clearing the field lets a later getInstance build a new AudioSwitch; anyone still
            // holding the old manager keeps a stopped one.
            _instance = null
        }

        /**
         * AudioSwitch treats this order as priority when choosing a device: wired headset first,
         * then earpiece, Bluetooth, speakerphone.
         */
        private val audioDeviceTypes = listOf(
            AudioDevice.WiredHeadset::class.java,
            AudioDevice.Earpiece::class.java,
            AudioDevice.BluetoothHeadset::class.java,
            AudioDevice.Speakerphone::class.java,
        )
    }
}
