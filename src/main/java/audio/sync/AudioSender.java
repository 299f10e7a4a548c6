/*
 * Encodes command bytes as a square-wave audio signal and plays it at 48000 Hz, mono, 16-bit. A
 * carrier square wave with a 16-sample period and a shorter marker wave are built in the
 * constructor and rebuilt by setPattern. sendBytes encodes each byte into outputBuffer as a
 * marker, eight data bits, a parity bit and a stop run, then records the sample count in
 * commandLength. PlayThread writes the carrier until the public pending flag is set and
 * commandLength is positive, then plays outputBuffer one minBufferSize chunk at a time. The thread
 * reads these fields without locking, so sendBytes must return before pending is set.
 */
package audio.sync;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import meter.protocol.HexUtil;
import meter.protocol.MeterState.PatternId;

public class AudioSender {
  public boolean playing = false;
  private PlayThread playThread;
  public boolean pending = false;

  private int minBufferSize;
  private HexUtil logger = new HexUtil();

  private PatternId pattern;
  public int chunkSize = 31;
  private short[] marker;
  private int commandLength;

  private short[] scratch;
  private short[] carrier;

  private short[] outputBuffer;

  private AudioTrack audioTrack;

  public AudioSender() {

    this.minBufferSize = AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    logger.info("Control", "sendMessage MinbufferSize = "+ minBufferSize);

    // Holds 50 samples, but only the first chunkSize of them are copied before each byte.
    marker = new short[50];

    int totalBytes = 0;

    carrier = new short[this.minBufferSize]; //16bit per item
    scratch = new short[this.minBufferSize]; //16bit per item

    // whole playback buffers, at least 0x3030 samples
    while (0x3030 > totalBytes)
      totalBytes += this.minBufferSize;

    outputBuffer = new short[totalBytes];

    if (carrier == null || scratch == null) {
      logger.e("Control", "sendMessage alloc memory fail");
      carrier = null;
    } else
      buildCarrier();
  }

  private void buildCarrier() { //PHONE_PATTERN_01
    // sin(PI/8 * i) repeats every 16 samples, so copying from offset 0 or offset 8 gives two
    // phases half a period apart; sendBytes uses these two phases for 1 and 0 bits.
    for (int i=0; i<this.minBufferSize; i++) {
      double sample = 32767 * Math.sin( (Math.PI/8)*i);
      carrier[i] = (short)((sample >= 0) ? 32767 : -32768);
    }

    for (int i=0; i<this.marker.length; i++) {
      // The marker repeats every 11 samples. Its first sample is then forced high so every byte
      // starts at the same level.
      double sample = 32767 * Math.sin( (Math.PI/5.5)*(i+1));
      marker[i] = (short)((sample >= 0) ? 32767 : -32768);
    }
    marker[0] = 32767;
  }

  private void buildCarrierShifted() { //PHONE_PATTERN_02
    for (int i=0; i<this.minBufferSize; i++) {
      // Shifting by 8 samples swaps the two phases compared with buildCarrier, so 1 and 0 bits
      // come out inverted.
      double sample = 32767 * Math.sin( (Math.PI/8)*(i+8));
      carrier[i] = (short)((sample >= 0) ? 32767 : -32768);
    }

    for (int i=0; i<this.marker.length; i++) {
      double sample = 32767 * Math.sin( (Math.PI/5.5)*(i+0.5*8));
      marker[i] = (short)((sample >= 0) ? 32767 : -32768);
    }
    marker[0] = 32767;
  }

  /**
   * Frame layout: bytes 0 and 1 hold the action (high byte first), byte 2 holds payloadLength + 6,
   * byte 4 holds the control code, bytes 3 and 5 stay zero, the payload starts at byte 6, and the
   * last byte is a checksum. With a 2-char payload the frame has 9 chars, and index 8 gets the XOR
   * of indices 0 to 7.
   */
  private char[] buildFrame(int action, char[] payload, int payloadLength, char controlCode) {
    int lengthL = payloadLength + 7, index, sum=0;
    char[] toSend = new char[lengthL];
    toSend[0] =(char)((action >> 8)&0xFF);
    toSend[1] =(char)(action&0xFF);
    toSend[2] =(char)(payloadLength + 6);
    toSend[4] = controlCode;
    System.arraycopy(payload,0, toSend,6, payloadLength);

    // the last char is the XOR of all previous ones
    String hexText = "Send (Lens="+ lengthL +")->[ ", tmp;
    for (index=0; index<=payloadLength+5; index++) {
      sum ^= toSend[index];
      tmp = Integer.toHexString(toSend[index]&0xFF);
      hexText += "0x"+ tmp +",";
    }
    tmp = Integer.toHexString(sum&0xFF);
    hexText += "0x"+ tmp +" ]";
    logger.info("AudioSync", hexText);

    // When the loop ends, index equals payloadLength + 6, which is the last slot of the frame.
    toSend[index] = (char)sum;

    return toSend;
  }

  /**
   * Same layout as buildFrame, except that byte 5 carries the readall value, so it is also
   * included in the checksum.
   */
  private char[] buildFrameReadAll(int action, char[] payload, int payloadLength, char controlCode, char readall) {
    int lengthL = payloadLength + 7, index, sum=0;
    char[] toSend = new char[lengthL];
    toSend[0] =(char)((action >> 8)&0xFF);
    toSend[1] =(char)(action&0xFF);
    toSend[2] =(char)(payloadLength + 6);
    toSend[4] = controlCode;
    toSend[5] = readall;
    System.arraycopy(payload,0, toSend,6, payloadLength);

    String hexText = "Send-ReadAll (Lens="+ lengthL +")->[ ", tmp;
    for (index=0; index<=payloadLength+5; index++) {
      sum ^= toSend[index];
      tmp = Integer.toHexString(toSend[index]&0xFF);
      hexText += "0x"+ tmp +",";
    }
    tmp = Integer.toHexString(sum&0xFF);
    hexText += "0x"+ tmp +"]";
    logger.info("AudioSync", hexText);

    toSend[index] = (char)sum;

    return toSend;
  }

  public void sendCommand(int action, char[] payload, int payloadLength) {
    sendCommandWithCode(action, payload, payloadLength, (char)0);
  }

  public void sendCommandWithCode(int action, char[] payload, int payloadLength, char controlCode) {
    char[] frame = buildFrame(action, payload, payloadLength, controlCode);
    sendBytes(frame);
  }

  public void sendReadAll(int action, char[] payload, int payloadLength, char controlCode, char readall) {
    char[] frame = buildFrameReadAll(action, payload, payloadLength, controlCode, readall);
    sendBytes(frame);
  }

  public void sendBytes(char[] payload) {

    // Cleared first, so the play thread sees no command until encoding is finished.
    commandLength = 0;

    // The carrier fills the start of the buffer, and the first byte begins at sample 64, so the
    // receiver hears a carrier before data.
    System.arraycopy(carrier,0, outputBuffer,0, carrier.length);

    int index = 64;
    for (int i=0; i<payload.length; i++) {

      // Each byte takes 31 + 8 * 16 + 16 + 80 = 255 samples. If there is no room for one more
      // byte, the command is dropped and commandLength stays 0.
      if (outputBuffer.length < index + 257) { //It's not a big enough payload to send
        logger.e("AudioSync", "sendCommand too large");
        return ;
      }

      System.arraycopy(marker,0, outputBuffer, index, chunkSize);
      index += chunkSize;

      boolean parityEven = false;
      // Shifting left by j moves bit 7 - j into the 0x80 position; for j = 7 that is bit 0, so
      // bits are sent least significant first.
      for (int j=7; j>=0; j--) { // most significant bit first
        if ((payload[i] << j & 0x80) == 0x80) { //BIT1
          System.arraycopy(carrier,0, outputBuffer, index, 16);
          // The flag flips for every 1 bit, so it ends true when the count of ones is odd. That
          // value is then sent as the parity bit, which makes the total number of ones even; for
          // 0x03 (two ones) the parity bit is 0.
          parityEven = !parityEven;
        } else //BIT0
          System.arraycopy(carrier, 8, outputBuffer, index, 16);
        index += 16;
      }

      // parity BIT
      if (parityEven) System.arraycopy(carrier,0, outputBuffer, index, 16);
      else            System.arraycopy(carrier, 8, outputBuffer, index, 16);
      index += 16;

      // STOP BIT, idle bit
      System.arraycopy(carrier,0, outputBuffer, index, 80);
      index += 80;
    }

    // pad the command up to a whole playback buffer
    if (index > minBufferSize)
      System.arraycopy(carrier,0, outputBuffer, index, minBufferSize - index%minBufferSize);

    commandLength = index;
  }

  public void setPattern(PatternId pattern) {
    this.pattern = pattern;

    // Only the first two patterns change the waveform. Every other pattern keeps the current
    // waveform and sets chunkSize back to 31.
    switch (pattern) {
      case PHONE_PATTERN_01:
        this.buildCarrier();
        break;

      case PHONE_PATTERN_02:
        this.buildCarrierShifted();
        break;

      case PHONE_PATTERN_03:
      case PHONE_PATTERN_04:
        this.chunkSize = 31;
        break;

      default:
        this.chunkSize = 31;
    }
  }

  public void start() {
    if (this.playing)
      return;

    this.playing = true;
    (this.playThread = new PlayThread()).start();
  }

  public void stop() {
    this.playing = false;
  }

  class PlayThread extends Thread {
    @Override
    public void run() {
      long lastTime = System.currentTimeMillis();
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 48000,
          AudioFormat.CHANNEL_OUT_MONO,
          AudioFormat.ENCODING_PCM_16BIT,
          minBufferSize, AudioTrack.MODE_STREAM);
      audioTrack.setVolume(1.0f);
      audioTrack.play();

      int offset = 0;
      // Each pass writes one chunk of the command or half a buffer of carrier. playing is checked
      // only after the write, so stop takes effect after the current write.
      while (carrier != null) {
        if (pending && commandLength > 0) {
          System.arraycopy(outputBuffer, offset, scratch, 0, minBufferSize);
          audioTrack.write(scratch, 0, minBufferSize);
          // With commandLength 4000 and minBufferSize 3000, the first pass writes samples 0 to
          // 2999 and moves on. The second pass writes samples 3000 to 5999 (including padding),
          // sees 6000 > 4000, and clears pending.
          if (minBufferSize + offset > commandLength) { // whole command written
            pending = false;
            offset = 0;
          } else
            offset += minBufferSize;

          long now = System.currentTimeMillis();
          logger.info("AudioSync", "SendCmd Time:" + (now - lastTime) + " [" + commandLength + "/" + minBufferSize + "]");
          lastTime = now;
        } else {
          // keep playing the carrier while there is nothing to send
          audioTrack.write(carrier, 0, minBufferSize / 2);
        }

        if (!playing)
          break;
      }

      super.run();
      audioTrack.stop();
      audioTrack.release();
    }
  }
}
