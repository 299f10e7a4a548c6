/*
 * Captures mono 16-bit microphone audio at 44100 Hz on a background thread and feeds each block it
 * reads to a SignalDecoder, which turns the signal into messages for the handler. Call setHandler
 * and setCallback before start: decoded messages and recorder failures both go through the
 * handler, and the pattern chooses the decoder's thresholds. start does nothing while a recording
 * is running. stop only clears a volatile flag that the read loop checks after each block, so the
 * thread finishes its current read before it stops and releases the recorder.
 */
package audio.sync;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import meter.protocol.MeterState.PatternId;

public class AudioRecorder {
  SignalDecoder decoder = new SignalDecoder();
  RecordThread recordThread;
  private Handler handler;

  /**
   * The minimum buffer size is in bytes, so each read asks for half as many 16-bit samples.
   */
  private int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
  AudioRecord audioRecord;
  private volatile boolean recording = false;

  public void setHandler(Handler handler) {
    decoder.handler = handler;
    this.handler = handler;
  }

  /**
   * The pattern is copied into the decoder and applied at once, replacing the decoder's thresholds
   * and bit timings.
   */
  public void setCallback(PatternId pattern) {
    decoder.pattern = pattern;
    decoder.applyPattern();
  }

  public void start() {

    if (this.recording)
      return;

    this.recording = true;
    this.recordThread = new RecordThread();
    // Clears any frame left half received, so a new session does not add bytes to an earlier one.
    this.decoder.reset();

    this.recordThread.start();
  }

  public void stop() {
    this.recording = false;
  }

  class RecordThread extends Thread {
    /**
     * Each 16-bit sample takes two bytes, so this array holds exactly one minimum-size buffer.
     */
    short[] buffer = new short[bufferSize / 2];

    @Override
    public void run() {

      audioRecord = new AudioRecord(
          MediaRecorder.AudioSource.MIC, 44100,
          AudioFormat.CHANNEL_IN_MONO,
          AudioFormat.ENCODING_PCM_16BIT,
          bufferSize);

      if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        // 164 reports a recorder failure to the handler
        handler.sendMessage(handler.obtainMessage(164, null));
        audioRecord.release();
        return;
      }

      try {
        audioRecord.startRecording();

        int wLen;
        do {
          // The count from read is passed on unchanged; if it is zero or negative, the decoder's
          // loop does no work for this block.
          wLen = audioRecord.read(buffer, 0, bufferSize / 2);
          decoder.decode(buffer, wLen);
        } while (recording);
      } catch (Exception ex) {
        handler.sendMessage(handler.obtainMessage(164, null));
        ex.printStackTrace();
        audioRecord.release();
        return;
      }

      audioRecord.stop();
      audioRecord.release();
    }
  }
}
