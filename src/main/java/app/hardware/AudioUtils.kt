/*
 * Detects an attached wired or USB headset or wired headphones by scanning AudioManager's output
 * devices; a null Context gives false.
 */
package app.hardware

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

internal object AudioUtils {
    @JvmStatic
    fun hasWiredAudioOutput(context: Context?): Boolean {
        if (context === null) {
            return false
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices: Array<AudioDeviceInfo> = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (deviceInfo in devices) {
            // The first matching type returns true; other outputs, such as the speaker, are
            // skipped, and no match falls through to false.
            when (deviceInfo.type) {
                AudioDeviceInfo.TYPE_USB_HEADSET -> return true
                AudioDeviceInfo.TYPE_WIRED_HEADSET -> return true
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> return true
            }
        }
        return false
    }
}
