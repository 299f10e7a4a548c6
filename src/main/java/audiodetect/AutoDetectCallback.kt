package audiodetect

import h2.com.basemodule.sync.data.model.AudioDetectPattern

/** How detecting an audio-cable meter's pattern ends. */
interface AutoDetectCallback {
    fun onFailure(code: Int, message: String)
    fun onSuccess(audioDetectPattern: AudioDetectPattern)
}
