package callback

import h2.com.basemodule.sync.data.model.AudioDetectPattern

/** What an audio-cable meter session reports through AudioReceiver. */
interface AudioCallback {
    fun onError2(errorCode: Int, message: String)
    fun handleStatusCode(noticeCode: Int, message: String)
    fun onPatternDetected(pattern: AudioDetectPattern)
}
