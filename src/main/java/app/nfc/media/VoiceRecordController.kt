/*
 * Records mono AAC audio from the microphone into an MPEG-4 file, holding at most one
 * MediaRecorder in recorder. startRecord launches a coroutine on the dispatcher. Under startMutex,
 * that coroutine stops any current recording before it configures, prepares and starts a new
 * recorder, so overlapping starts run one after another. A setup failure releases the new recorder
 * and calls onException on the main thread. Reaching the time limit stops the recorder in a
 * separate coroutine and calls onTimeReached. isRecording is true from a successful start until
 * stopRecord clears recorder.
 */
package app.nfc.media

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import app.analytics2.CrashReporter
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class VoiceRecordController(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private var recorder: MediaRecorder? = null
    private val startMutex = Mutex()
    val isRecording get() = recorder != null
    fun startRecord(
        file: File,
        onTimeReached: () -> Unit,
        onException: (message: String) -> Unit
    ) {
        CoroutineScope(dispatcher).launch { startMutex.withLock {
            // Releases any earlier recorder before a new one is created.
            stopRecord()
            val mediaRecorder: MediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                MediaRecorder()
            }

            mediaRecorder.apply {
                setOnInfoListener { mr, what, extra ->
                    if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
                        CoroutineScope(dispatcher).launch {
                            stopRecord()
                        }
                        // Runs on the listener's thread without waiting for the launched stop to
                        // finish.
                        onTimeReached()
                    }
                }

                try {
                    setMaxDuration(2 * 60 * 1000) // 2 minutes
                    setOutputFile(file)
                    setAudioChannels(1)
                    setAudioSamplingRate(44100)
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    // 128 * 1024 gives 131072 bits per second.
                    setAudioEncodingBitRate(128 * 1024)
                    prepare()
                    start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    release()

                    withContext(Dispatchers.Main) {
                        onException(e.message ?: "MediaRecorder setup failed")
                    }
                    return@launch
                }
            }
            // Set only after start succeeded, so a failed setup leaves isRecording false.
            recorder = mediaRecorder
        } }

    }

    suspend fun stopRecord() = withContext(dispatcher) {
        try {
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.instance?.apply {
                log("Unexpected when record voice diary")
                recordException(e)
            }
        }
        recorder?.release()
        recorder = null
    }

    companion object
}
