package app.audio

import audio.sync.AudioSender

/** Keeps each payload a meter driver sends by audio cable, in order. */
internal class SentFrames : AudioSender() {
    val payloads = mutableListOf<CharArray>()

    override fun sendCommandWithCode(action: Int, payload: CharArray, payloadLength: Int, controlCode: Char) {
        payloads += payload
    }
}
