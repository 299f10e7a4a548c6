/*
 * Records audio as AAC in an MPEG-4 file in app storage and reports the elapsed time once per
 * second. toggleRecording either starts a MediaRecorder and a Timer, or, when already recording,
 * stops both and reports failure without saving. stopRecording stops them and measures the file to
 * decide between saving and failure. The recording flag, timer, recorder and outputFile are shared
 * across these calls.
 */
package app.chat.audio

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.text.format.DateUtils
import app.files3.FileUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

class AudioRecorder(private val context: Context) {
    private var timer: Timer? = null
    private var recorder: MediaRecorder? = null
    private var recording: Boolean = false
    private var outputFile: File? = null
    private var elapsedSeconds = 0

    private fun startRecorder(file: File, continueToRecord: () -> Unit) {
        // Any earlier recorder is released before a new one is built.
        recorder?.release()
        val mediaRecorder = MediaRecorder()
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setAudioSamplingRate(44100)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder.setOutputFile(file.absolutePath)
        try {
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            throw e
        }
        recorder = mediaRecorder
        continueToRecord()
    }

    private fun stopRecorder() {
        try {
            // MediaRecorder.stop() throws when no valid audio was captured; the error is only
            // printed, and finally still releases the recorder.
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder?.release()
            recorder = null
        }
    }

    private fun measureDuration(file: File): Int {
        var duration = 0
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(file.absolutePath)
            mediaPlayer.prepare()
            // Milliseconds are rounded to whole seconds: 1499 ms gives 1, 1500 ms gives 2, and
            // anything under 500 ms gives 0, which stopRecording treats as a failed recording. Any
            // error also leaves the result at 0.
            duration = (mediaPlayer.duration.toDouble() / 1000).roundToInt()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaPlayer.release()
        }
        return duration
    }

    fun toggleRecording(onStartRecording: () -> Unit, onProgress: (String) -> Unit,
                        onRecordFailed: () -> Unit) {
        if (!recording) {
            recording = true
            val file = FileUtils.getStorageFile(context, "audio", FileUtils.createFileName("audio"))
            outputFile = file
            try {
                startRecorder(file) {
                    onStartRecording()
                    elapsedSeconds = 0
                    timer = Timer()
                    // A delay of 0 with a period of 1000 fires at once, so the first report shows
                    // zero and each later tick adds one second.
                    timer?.scheduleAtFixedRate(RecordTimerTask(onProgress, this@AudioRecorder),
                        0, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                recording = false
                onRecordFailed()
            }
        } else {
            recording = false
            timer?.cancel()
            timer = null
            stopRecorder()
            // Stopping through the toggle neither measures nor saves the file, and it reports
            // onRecordFailed.
            onRecordFailed()
        }
    }

    private class RecordTimerTask(private val onProgress: (String) -> Unit,
                                  private val recorder: AudioRecorder) : TimerTask() {
        override fun run() {
            // This runs on the Timer's background thread and formats before incrementing, so a
            // count of 65 seconds shows as 01:05.
            val formatted = DateUtils.formatElapsedTime(recorder.elapsedSeconds.toLong())
            onProgress(formatted)
            recorder.elapsedSeconds++
        }
    }

    fun stopRecording(onStopRecord: () -> Unit, onRecordFailed: () -> Unit,
                      onSaveAudio: (Int, String, String) -> Unit) {
        if (recording) {
            onStopRecord()
            timer?.cancel()
            timer = null

            stopRecorder()

            outputFile?.let { file ->
                val duration = measureDuration(file)
                if (duration <= 0) onRecordFailed()
                else onSaveAudio(duration, file.absolutePath, file.name ?: "")
            }
            // The flag is cleared only after the save or failure callback has run.
            recording = false
        }
    }
}
