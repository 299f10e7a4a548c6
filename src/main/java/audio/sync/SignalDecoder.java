/*
 * Demodulates 16-bit audio samples into bytes and checked frames. Each sample is compared against
 * thresholds set by applyPattern; a sample between the thresholds keeps the previous level. The
 * number of samples between level changes drives a three-state machine: Idle waits for a long
 * positive-to-negative edge, StartBit checks the low run that follows, and DeCode times each data
 * bit from its edges before checking parity and the stop bit. Each accepted byte goes into
 * frameBuffer, where parseFrame checks the sync header, length and XOR checksum. A complete
 * frame's body is sent to the handler as a message whose what value is messageType.
 */
package audio.sync;

import android.os.Handler;

import meter.protocol.HexUtil;
import meter.protocol.MeterState.PatternId;

public class SignalDecoder {

  /**
   * A frame must begin with these four bytes; parseFrame checks each one as it arrives.
   */
  static final byte[] SYNC_HEADER = new byte[]{0x24, 0x48, 0x32, 0x53};
  static final int SYNC_HEADER_LENGTH = SYNC_HEADER.length;

  enum Level {
    Positive,
    Negative,
    Invalid }

  enum DecodeState {
    Idle,
    StartBit,
    DeCode
  }

  enum ParseResult {
    waitStartTag,
    waitData,

    DataComplete,
    DataWrong
  }

  short sample;
  Level currentLevel = Level.Invalid;
  Level previousLevel = Level.Invalid;

  private HexUtil logger = new HexUtil();

  int currentIndex = 0;
  int sinceEdge = 0;
  public int outOfRangeCount = 0;

  private int sampleCount = 0;
  private int lastBitTime = 0;
  private int messageType = 1;

  public SignalDecoder() {
  }

  public SignalDecoder(int type) {
    this.messageType = type;
  }

  int byteIndex;
  int payloadLength;
  /**
   * Called after each stored byte, with bufferIndex equal to the number of bytes stored so far (at
   * least 1). The length is read from bytes 6 and 7 when the eighth byte arrives, and the frame is
   * complete when 4 + payloadLength bytes are stored. For payloadLength 5 that happens at 9 bytes:
   * indices 4 to 7 are XORed and compared with byte 8. Lengths below 5 end in DataWrong, because
   * no later count can still equal 4 + payloadLength. A length of 0 is never complete.
   */
  private ParseResult parseFrame(byte[] buffer, int bufferIndex) {

    ParseResult ret = ParseResult.DataWrong;

    if (bufferIndex <= SYNC_HEADER_LENGTH) {
      if (buffer[bufferIndex-1] == SYNC_HEADER[bufferIndex-1])
        ret = ParseResult.waitStartTag;
      else
        ret = ParseResult.DataWrong;
    } else if ( /* 'is Receive Complete'?*/ payloadLength != 0 && (SYNC_HEADER_LENGTH + payloadLength) == bufferIndex) {
      // XOR checksum over everything after the sync header
      byte parity = 0, check = buffer[bufferIndex-1];
      for (int i=SYNC_HEADER_LENGTH; i<bufferIndex-1; i++)
        parity ^= buffer[i];
      if (parity == check) {
        ret = ParseResult.DataComplete;
        logger.info("AudioSync", "DataComplete:"+ bufferIndex);
      } else {
        ret = ParseResult.DataWrong;
        logger.e("AudioSync", "DataWrong when Complete:"+ bufferIndex);
      }
    } else if ( /*'is Receive Start'?*/ payloadLength == 0 || (SYNC_HEADER_LENGTH + payloadLength) > bufferIndex) {
      // the payload length is carried little endian in bytes 6 and 7
      if (bufferIndex == 8)
        payloadLength = (((int)buffer[7]&0xff)<<8) + ((int)buffer[6]&0xff);
      // a frame has to fit into the receive buffer
      if (SYNC_HEADER_LENGTH + payloadLength > buffer.length || bufferIndex >= buffer.length)
        ret = ParseResult.DataWrong;
      else
        ret = ParseResult.waitData;
    }

    return ret;
  }

  int noEdgeCount = 0;
  public void decode(short[] audioData, int length) {
    Level high, low;
    // Inverting swaps which sign of sample counts as the high level.
    if (this.inverted) { high = Level.Negative;  low = Level.Positive; }
    else               { high = Level.Positive;  low = Level.Negative; }

    for (int i=0; i<length; i++) {

      this.sampleCount++;

      this.sinceEdge++;

      sample = audioData[i];
      // A public counter of samples louder than ±1000. It is never reset here.
      if (!(-1000 <= sample && sample <= 1000)) outOfRangeCount++;

      // During DeCode the narrower decode thresholds are used; with the defaults of 0, every
      // sample is high or low. In other states, more than maxIdleEdges samples in a row between
      // the thresholds force the state back to Idle.
      if (this.state == DecodeState.DeCode) {
        if (decodeHighThreshold <= sample)
          currentLevel = high;
        else if (decodeLowThreshold >= sample)
          currentLevel = low;
      } else {
        if (highThreshold < sample) {
          currentLevel = high;
          noEdgeCount = 0;
        }
        else if (lowThreshold > sample) {
          currentLevel = low;
          noEdgeCount = 0;
        }
        else
          noEdgeCount++;
      }

      if (noEdgeCount > maxIdleEdges)
        this.state = DecodeState.Idle;

      if (currentLevel != previousLevel) { // edge occur
        // currentIndex is the number of samples since the last edge that reset sinceEdge.
        currentIndex = this.sinceEdge;

        switch (this.state) {
          case Idle:
            // A start needs a high run longer than 10 samples that ends in a falling edge.
            if (previousLevel == Level.Positive
                && currentLevel == Level.Negative
                && 10 < currentIndex) {
              state = DecodeState.StartBit;
            }

            break;

          case StartBit:
            if (previousLevel == Level.Negative
                && startBitMin <= currentIndex) {
              bitCount = 0;
              parity = 0;
              currentByte = 0;
              state = DecodeState.DeCode;

              // too long since the previous byte: drop the partial message
              int diff = sampleCount - lastBitTime;
              if (Math.abs(diff) > 1200
                  && byteIndex > 0) {
                this.logger.e("AudioSync", "next byte time over , resetMsg");
                reset();
              }
              lastBitTime = this.sampleCount;
            } else { // not start bit
              this.state = DecodeState.Idle;
            }

            break;

          case DeCode:
            // An edge in this window ends a bit. bitValue holds what the mid-bit edge, if any,
            // decided.
            if (dataStart < currentIndex && currentIndex <= dataEnd) { // a whole bit has passed
              if (this.bitCount < 8) { // data bits, first received ends up as LSB
                // Each new bit enters at bit 7 and earlier bits shift right, so after eight bits
                // the first bit received is bit 0; bits 1, 0, 0, 0, 0, 0, 0, 0 give 0x01.
                currentByte = (byte)(((currentByte >>> 1) & 0x7F) + (bitValue << 7));
                this.bitCount++;
                this.parity += bitValue;
              } else if (this.bitCount == 8) { // parity check
                // parity is the sum of the data bits, and its lowest bit must equal the parity
                // bit. This is even parity, which matches the sender.
                if (bitValue != (parity & 0x01)) {
                  this.logger.e("AudioSync", "error->uartByte:0x" + Integer.toHexString((currentByte & 0xFF)));

                  this.state = DecodeState.Idle;
                  previousLevel = Level.Negative;
                  this.reset();
                } else {
                  this.bitCount++;
                }
              } else { // stop bit
                if (bitValue == 1) { // stop bit correct;

                  this.logger.info("AudioSync", "Get[" + byteIndex + "]:0x" + Integer.toHexString((currentByte & 0xFF)));

                  frameBuffer[byteIndex] = currentByte; // save byte;
                  byteIndex++;

                  ParseResult pret = parseFrame(frameBuffer, byteIndex);

                  if (pret == ParseResult.DataWrong)
                    this.reset();
                  else if (pret == ParseResult.DataComplete) {

                    // The message is the frame without the sync header and without the trailing
                    // checksum byte: payloadLength - 1 bytes starting at index 4.
                    byte[] msgtmp = new byte[payloadLength-1];
                    System.arraycopy(frameBuffer,4, msgtmp,0, payloadLength-1);
                    this.reset();

                    handler.sendMessage(handler.obtainMessage(this.messageType, msgtmp));
                  }

                } else { // stop bit is error;
                  this.logger.e("AudioSync", "GetErr["+ byteIndex +"]0x" + Integer.toHexString((currentByte & 0xFF)));
                  this.reset();
                }

                // After the stop bit, with any result, the machine waits for the next start bit.
                this.state = DecodeState.Idle;
              }
            } else if (currentIndex <= dataEnd) { // edge inside the bit, a late one marks a 1
              // continue skips resetting sinceEdge and bitValue, so the bit is still timed from
              // where it started. An edge after midBitPosition samples marks the bit as 1.
              previousLevel = currentLevel;

              if (currentIndex > midBitPosition)
                bitValue = 1;

              continue;
            } else { // bit too long
              this.state = DecodeState.Idle;
            }

            break;
        }

        sinceEdge = 0;

        // Cleared at each bit boundary, so a bit with no late mid-bit edge reads as 0.
        bitValue = 0;
      }

      previousLevel = currentLevel;
    }
  }

  /**
   * Loads the thresholds and sample timings for the current pattern; the default branch repeats
   * the field initializers. pattern must be set first, because a switch on a null enum throws
   * NullPointerException.
   */
  public void applyPattern() {

    switch (pattern) {
      case PHONE_PATTERN_02:
        this.inverted = false;
        highThreshold = 1700;
        lowThreshold = -1700;
        decodeHighThreshold = 0;
        decodeLowThreshold  = 0;
        startBitMin = 16;
        dataStart = 17;
        dataEnd = 34;
        midBitPosition = 5;
        maxIdleEdges = 8;
        break;

      case PHONE_PATTERN_03:
        this.inverted = true;
        highThreshold = 2000;
        lowThreshold = -2000;
        decodeHighThreshold = 3000;
        decodeLowThreshold  = -3000;
        startBitMin = 16;
        dataStart = 18;
        dataEnd = 39;
        midBitPosition = 5;
        maxIdleEdges = 13;
        break;

      case PHONE_PATTERN_04:
        this.inverted = true;
        highThreshold = 3000;
        lowThreshold = -3000;
        decodeHighThreshold = 0;
        decodeLowThreshold  = 0;
        startBitMin = 20;
        dataStart = 20;
        dataEnd = 33;
        midBitPosition = 8;
        maxIdleEdges = 7;
        break;

      default:
        this.inverted = false;
        highThreshold = 3000;
        lowThreshold = -3000;
        decodeHighThreshold = 0;
        decodeLowThreshold = 0;
        startBitMin = 23;
        dataStart = 20;
        dataEnd = 30;
        midBitPosition = 8;
        maxIdleEdges = 5;
        break;
    }
  }
  /**
   * All timing values below are counts of samples between edges, and the thresholds are raw 16-bit
   * sample levels.
   */
  public PatternId pattern;
  boolean inverted = false;
  short highThreshold = 3000;
  short lowThreshold = -3000;
  short decodeHighThreshold = 0;
  short decodeLowThreshold  = 0;
  int startBitMin = 23;
  int dataStart = 20;
  int dataEnd = 30;
  int midBitPosition = 8;
  int maxIdleEdges = 5;

  public Handler handler;
  DecodeState state = DecodeState.Idle;
  byte bitCount = 0;
  byte parity = 0;
  byte currentByte = 0;
  byte bitValue = 0;
  /**
   * Frames longer than 512 bytes are rejected by parseFrame.
   */
  byte[] frameBuffer = new byte[512];

  /**
   * Clears only the frame position and length. Bit-level state is kept, so a byte already in
   * progress continues.
   */
  public void reset() {
    byteIndex = 0;
    payloadLength = 0;
  }
}
