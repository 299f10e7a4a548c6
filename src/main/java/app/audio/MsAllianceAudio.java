/*
 * Runs a request-and-reply exchange with a meter over an audio channel. Each reply reaches the
 * handler as a byte array, is checked and parsed, and then triggers the next framed request. A
 * shared timeout task retries or reports failure when no reply comes in time. startSync arms that
 * task with ready set, so its first expiry sends the wake packet. From there the replies step
 * through the meter's info requests, and startRecording fetches records by index until the total
 * is reached or a record is not new, then sends switch-off.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import meter.protocol.MeterState;
import app.res.StringResources;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * MS_Alliance メーターのオーディオ通信
 */
public class MsAllianceAudio extends MeterSyncController {
  /**
   * Receives each meter reply; it is wired to patternWriter in the constructor.
   */
  protected Handler handler;
  char[] idleCommand = new char[0];
  int defaultTimeoutMs = 300;
  char[] startCommand = new char[0];
  char[] modelCommand = new char[0];
  char[] versionCommand = new char[0];
  char[] serialCommand = new char[0];
  char[] unitCommand = new char[0];
  char[] dateTimeCommand = new char[0];
  /**
   * Bytes 4 and 5 carry the record index, high then low, and appendChecksum overwrites the last
   * element before each send.
   */
  char[] syncRecordCommand = new char[0];//レコード取得

  //応答待ちタイムアウト処理
  final Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      // Fires when a reply deadline passes. The first expiry after startSync wakes the meter;
      // later expiries retry the last request, move on to the next detection pattern, or report
      // failure.
      if (stopped) return;
      if (ready) {
        ready = false;
        counter = 0;
        sendPacket(0, MeterState.wakeCommand);
        scheduleTimeout();
        return;
      }
      // scheduleTimeout sets level to 7, and the post-decrement allows retries while it is 7 down
      // to 1, so there are seven retries and the log shows 6 through 0.
      if (level-- > 0) {
        packetWriter.pending = true;
        logger.error("Audio", "TimeOut:" + level);
        delayHandler.postDelayed(timeoutTask, timeoutMs);
        sendCommandWithParam(6, 192);
      } else if (autoDetecting) {
        if (detectNextPattern()) {
          counter = 0;
          sendPacket(0, MeterState.wakeCommand);
          scheduleTimeout();
        } else {
          clearPattern();
          sendMessage(5, 165, context.getString(StringResources.sdk_auto_detect_not_support));
        }
      } else {
        // enabled is cleared once the model-name reply parses, so a timeout after that point
        // reports the sync-failure text instead of the not-ready text.
        sendMessage(5, 160, context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
      }
    }
  };

  public MsAllianceAudio(Context context, int channelType) {
    super(context, channelType);

    handler = new Handler() {
      @Override
      public void handleMessage(Message message) {
        super.handleMessage(message);
        byte[] data = (byte[]) message.obj;

        if (stopped) return;
        // A true result from handleRecordFailure ends handling before the pending timeout is
        // cancelled.
        if (handleRecordFailure(message.what)) return;
        // Cancelled before any branch re-arms it, so only one deadline is pending at a time.
        delayHandler.removeCallbacks(timeoutTask);

        // A seven-byte frame ending in 0x07 only extends the wait by timeoutMs. level is not reset
        // and nothing is parsed.
        if (data.length == 7 && data[6] == 0x07) {//スレーブ応答
          delayHandler.postDelayed(timeoutTask, timeoutMs);
          return;
        }

        //データ解析
        int cmdType = (data[0] & 0x0F);
        // Only the low nibble of the first byte picks the step, so 0x3B is handled as 0x0B. In
        // each branch below, the value given to combineBytes equals the case label that handles
        // the following step.
        switch (cmdType) {
          case 0: {//受信コマンド
            // For type 0, byte 7 holds the sub-code.
            switch (data[7]) {
              case 5:
                firmwareVersion = readSerialNumber(data);//デジタルメーターシリアル番号
                recordCount = readBattery(data);//電池残量

                sendPacket(0, idleCommand); //switch on
                scheduleTimeout();

                break;
              case 6: //wake meter done.
                // After wake, the deadline rises to 1400 ms and the device-info packet goes to
                // address 0.
                deviceAddress = readFirmwareVersion(data);

                ready = false;
                timeoutMs = 1400;
                counter = 0;
                sendPacket(counter, MeterState.deviceInfoCommand);
                scheduleTimeout();

                break;
              case 3: {
                // Reaching this sub-code ends auto-detection, so later timeouts take the plain
                // failure branch.
                autoDetecting = false;
                sendCommand(1);


                timeoutMs = 1500;
                counter = combineBytes(0x0B, meterId);
                sendFrame(counter, startCommand, (char) 0x07);
                scheduleTimeout();

                break;
              }
              case 2: {
                sendCommand(4);

                break;
              }
            }
            break;
          }
          case 1: {
            if (parseRecordTotal(data))//レコード数
            {
              sendCommand(2);
            } else {
              // A frame that fails extractPayload brings the timeout path on after 50 ms, without
              // resetting level, so repeated bad frames use up the same retry budget.
              delayHandler.postDelayed(timeoutTask, 50);
            }

            break;
          }
          case 2: {
            handleRecordStatus(data);//レコードステータス

            break;
          }
          case 3: {
            if (parseMeterUnit(data))//体重の単位
            {
              counter = combineBytes(0x0D, meterId);
              sendFrame(counter, unitCommand, (char) 0x09);
              scheduleTimeout();
            } else {
              delayHandler.postDelayed(timeoutTask, 50);
            }

            break;
          }
          case 0x0B: // 0BH
          {
            if (parseMeterModelName(data))//メーターのモデル取得
            {

              enabled = false;

              counter = combineBytes(0x0f, meterId);
              sendFrame(counter, modelCommand, (char) 0x07);
              scheduleTimeout();
            } else {
              delayHandler.postDelayed(timeoutTask, 50);
            }

            break;
          }
          case 0x0C: // 0CH
          {
            if (parseMeterSerialNumber(data))//メーターシリアル番号
            {
              counter = combineBytes(0x03, meterId);
              sendFrame(counter, serialCommand, (char) 0x05);
              scheduleTimeout();
            } else {
              delayHandler.postDelayed(timeoutTask, 50);
            }

            break;
          }
          case 0x0D: // 0DH
          {
            if (parseMeterDateTime(data))//メーター時刻
            {
              counter = combineBytes(0x01, meterId);
              sendFrame(counter, dateTimeCommand, (char) 0x05);
              scheduleTimeout();
            } else delayHandler.postDelayed(timeoutTask, 50);
            break;
          }
          case 0x0F://バージョン
          {
            if (parseMeterVersion(data)) {
              counter = combineBytes(0x0C, meterId);
              sendFrame(counter, versionCommand, (char) 0x13);
              scheduleTimeout();

            } else delayHandler.postDelayed(timeoutTask, 50);

            break;
          }
        }
      }
    };
    // Without this call, no reply would reach the handler.
    patternWriter.setHandler(handler);

    logger.info("Audio", "Audio MS_Alliance create, id=[" + channelType + "]");
  }


  /**
   * メーター同期開始
   */
  @Override
  protected void startSync() {
    logger.info("Audio", "MS_Alliance startSyncMeter");

    // ready makes the first 2500 ms expiry send the wake packet instead of counting as a failed
    // reply.
    timeoutMs = 2500;
    ready = true;
    delayHandler.postDelayed(timeoutTask, 2500);

  }

  /**
   * レコードを同期
   */
  @Override
  public void startRecording() {
    logger.info("Audio", "MS_Alliance syncRecordData");
    logger.info("Audio", "lastRecordDataTime:" + recordStartTime);

    // resendCount holds the record total parsed in step 1. With zero records, the session goes
    // straight to switch-off.
    if (resendCount == 0) {//レコードがない場合
      logger.info("Audio", "switch off");

      sendPacket(0, MeterState.switchOffCommand);//レコードがなくても最後のコマンドを送信
      scheduleTimeout();
      return;
    }
    // Record indexes start at 1 and are split big-endian, so index 300 gives [4]=1 and [5]=44.
    errorCount = 1;
    syncRecordCommand[5] = (char) (errorCount & 0xff);
    syncRecordCommand[4] = (char) (errorCount >> 8 & 0xff);
    counter = combineBytes(0x02, meterId);
    sendFrame(counter, syncRecordCommand, (char) 0x0D);

    scheduleTimeout();
  }

  /**
   * Called after every fresh request: it restores the full retry budget of 7 and arms the deadline
   * with the current timeoutMs, unless the session has stopped.
   */
  private void scheduleTimeout() {
    if (stopped) return;
    packetWriter.pending = true;
    pending = false;
    level = 7;
    delayHandler.postDelayed(timeoutTask, timeoutMs);
  }

  /**
   * Drops the first six bytes, requires 0x41 at the start of the rest, and checks that the
   * byte-wrapped sum of all but the last byte equals the last byte. For [0x41,0x05,0x10,0x20,0x76]
   * the sum is 0x76, which matches, so [0x10,0x20] is returned. Any mismatch returns null.
   */
  public byte[] extractPayload(byte[] data) {
    if (data == null || data.length == 0) return null;//空の処理

    //先頭6バイトを除く
    data = Arrays.copyOfRange(data, 6, data.length);
    if (data == null) return null;

    byte checksum = 0;                                             //checksum
    int max = data.length - 1;
    {
      if (data[0] == 0x41)                        //check sum
      {
        for (int index = 0; index < max; ++index) {  //最後の1バイト以外を合計
          checksum += data[index];                   //do checksum
        }
        if (checksum != data[max])                             //check sum must be correct
          return null;
      } else return null;
    }

    return Arrays.copyOfRange(data, 2, data.length - 1);//先頭2バイトと末尾1バイトを除く
  }

  /**
   * The checksum is written into the caller's array itself before the frame is sent with the order
   * code.
   */
  public void sendFrame(int addr, char[] data, char order) {
    data = appendChecksum(data);
    packetWriter.sendCommandWithCode(addr, data, data.length, order);
  }

  @Override
  public void sendPacket(int addr, char[] data) {
    packetWriter.sendCommand(addr, data, data.length);
  }


  /**
   * Sums every element but the last into a 16-bit char and stores it in the last slot, so
   * [0x10,0x20,0] becomes [0x10,0x20,0x30].
   */
  public char[] appendChecksum(char[] data) {
    int max = data.length - 1;

    char checksum = 0;                                             //checksum
    for (int index = 0; index < max; ++index) {  //最後の1要素以外を合計
      checksum += data[index];                   //do checksum
    }

    data[max] = checksum;
    return data;
  }

  void handleRecordStatus(byte[] data) {
    switch (parseRecord(data))//レコードステータス
    {
      case success:
        // errorCount is the index just received. With a total of 3, records 1, 2 and 3 are
        // requested, and then 4 exceeds the total and switch-off is sent.
        if (++errorCount <= resendCount) {
          syncRecordCommand[5] = (char) (errorCount & 0xff);
          syncRecordCommand[4] = (char) (errorCount >> 8 & 0xff);
          counter = combineBytes(0x02, meterId);
          sendFrame(counter, syncRecordCommand, (char) 0x0D);
          scheduleTimeout();
        } else {
          logger.info("Audio", "switch off");

          sendPacket(0, MeterState.switchOffCommand);
          scheduleTimeout();
        }

        break;
      case error:
        // A bad record frame retries through the timeout path after 50 ms and keeps the current
        // level.
        delayHandler.postDelayed(timeoutTask, 50);
        break;
      // A record that is neither new nor past system time ends the sync early.
      case end:
        logger.info("Audio", "switch off");

        sendPacket(0, MeterState.switchOffCommand);
        scheduleTimeout();
        break;
    }
  }

  boolean parseMeterDateTime(byte[] data) {
    data = extractPayload(data);

    // Any payload that passes extractPayload counts as success, and the formatted result is kept
    // in hardwareVersion.
    if (data != null) {
      hardwareVersion = String.format("", data[0] & 0xFF, data[1] & 0xFF,
          data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF);//メーター時刻
      logger.info("Audio", "MeterDateTime=" + hardwareVersion);
      return true;
    }
    return false;
  }

  boolean parseMeterVersion(byte[] data) {
    data = extractPayload(data);

    if (data != null) {
      try {
        deviceId = new String(data, "UTF-8").trim();//メーターバージョン
        logger.info("Audio", "MeterVersion=" + deviceId);
      } catch (UnsupportedEncodingException e) {
        // An encoding failure is only printed, and the method still returns true.
        e.printStackTrace();
      }
      return true;
    }
    return false;
  }

  boolean parseMeterModelName(byte[] data) {
    data = extractPayload(data);

    if (data != null) {
      try {
        softwareVersion = new String(data, "UTF-8").trim();//メーターのモデル
        logger.info("Audio", "MeterModelName=" + softwareVersion);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      return true;
    }
    return false;
  }

  boolean parseMeterSerialNumber(byte[] data) {
    data = extractPayload(data);

    if (data != null) {
      try {
        modelName = new String(data, "UTF-8").trim();//メーターシリアル番号
        logger.info("Audio", "MeterSerialNumber=" + modelName);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      return true;
    }
    return false;
  }

  boolean parseMeterUnit(byte[] data) {
    data = extractPayload(data);

    if (data != null) {
      // A payload byte 1 of 0xFE sets maxRetries to 1, and any other value sets 0.
      if (data[1] == (byte) 0xFE) {
        maxRetries = 1;//ポンド
      } else {
        maxRetries = 0;//kg
      }
      logger.info("Audio", "MeterUnit=" + maxRetries);
      return true;
    }
    return false;
  }

  boolean parseRecordTotal(byte[] data) {
    data = extractPayload(data);

    if (data != null) {
      // Big-endian 16-bit count, so 0x01,0x2C gives 300.
      resendCount = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
      logger.info("Audio", "RecordTotalNum=" + resendCount);
      return true;
    }
    return false;
  }

  Outcome parseRecord(byte[] data) {
    data = extractPayload(data);
    if (data != null) {
      //データ解析
      String t = String.format("", data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF,
          data[5] & 0xFF, data[6] & 0xFF);//レコードタイムスタンプ
      // The timestamp built from payload bytes 2 to 6 decides whether the record is new.
      MeterState.RecordStatus state = getRecordState(t);

      // Masking after the shift drops the sign extension of byte 7, so 0x80,0x00 gives 32768.0,
      // not a negative value.
      float u = ((data[7] << 8) & 0x0000ff00) | (data[8] & 0xFF);//測定値

      logger.info("Audio", "Record=" + t + "[" + u + "],mealStatus=0");


      if (state == MeterState.RecordStatus.NewRecord)//取得成功
      {
        sendMealRecord(32, t, u, 0, 0);

        return Outcome.success;
      } else if (state == MeterState.RecordStatus.OverSystemTime)//システム時刻超過
      {
        logger.info("Audio", "RecordTimeOver:" + t);
        // A record past system time is reported but still returns success, so the next index is
        // requested.
        sendMessage(6, 0xC5, t);

        return Outcome.success;
      } else {
        return Outcome.end;
      }
    } else return Outcome.error;
  }
}
