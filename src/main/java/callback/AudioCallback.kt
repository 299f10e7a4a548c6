package callback

import h2.com.basemodule.sync.data.model.AudioDetectPattern

/** What an audio-cable meter session reports through AudioReceiver. */
interface AudioCallback {
    fun onError(errorCode: Int, message: String)
    fun onNotice(noticeCode: Int, message: String)
    fun onAutoDetect(pattern: AudioDetectPattern)
}
