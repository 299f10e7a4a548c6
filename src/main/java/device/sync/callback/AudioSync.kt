package device.sync.callback

import audiodetect.AutoDetectCallback

/** An audio-cable session as the sync screens drive it. */
interface AudioSync {
    fun setListener(listener: AutoDetectCallback): AudioSync
    fun stop()
}
