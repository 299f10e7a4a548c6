/*
 * Drives an audio-link sync with a FreeStyle glucose meter as a timeout-driven state machine.
 * startSync arms timeoutRunnable with ready set, so the first expiry sends SYNC_START. Each reply
 * arrives on messageHandler, which cancels the pending timeout, dispatches on the low nibble of
 * byte 0, sends the next packet and calls armTimeout again. Text replies are cut into lines at
 * CRLF offsets, giving the model name, the meter time and one log record per reply. Record
 * requests carry a three-digit index held in errorCount, which goes up by one per record until the
 * meter reports no more and SWITCH_OFF is sent.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvezo.android.h2syncapp.R;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * FreeStyle 血糖仪音频同步
 */

public class FreeStyleMeter extends MeterSyncController {

    int state = 0;

    /**
     * Packet sent after the 0x05 control reply.
     */
    char[] pingCommand = {};

    char[] recordTemplate = {};

    /**
     * Index where CRLF scanning begins, so bytes 0 to 5 of a reply are never matched as a line
     * break.
     */
    int scanStart = 6;

    /**
     * Runs when no reply arrived within timeoutMs. It first serves the deferred SYNC_START from
     * startSync. It then retries while level counts down from 7, which gives seven retries after
     * armTimeout. Once those are used up, it either tries auto-detection or reports a failure.
     */
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (stopped)
                return;
            if (ready) {
                //发送同步起始报文
                ready = false;
                counter = 0;
                sendPacket(0, MeterState.SYNC_START);
                armTimeout();
                return;
            }
            if (level-- > 0) {
                // pending is set only by a 7-byte acknowledgement ending in 0x07, so SYNC_RETRY is
                // resent only when the meter acknowledged but sent no full reply.
                if (pending)
                    sendPacket(0, MeterState.SYNC_RETRY);
                packetWriter.pending = true;
                logger.e("Audio", "TimeOut:" + level);
                // Re-posting itself keeps the retry loop going without armTimeout, which would
                // reset level to 7.
                delayHandler.postDelayed(this, timeoutMs);
                sendCommandWithParam(6, 0xC0);
                return;
            }
            // In auto-detect mode, switch to the next pattern and restart from SYNC_START, or
            // report 0xA5 when none is left. Otherwise report 0xA0, with the text chosen by
            // enabled, which is cleared once the meter's identity reply parses.
            if (autoDetecting) {
                if (detectNextPattern()) {
                    counter = 0;
                    sendPacket(0, MeterState.SYNC_START);
                    armTimeout();
                } else {
                    clearPattern();
                    sendMessage(5, 0xA5, context.getString(R.string.sdk_auto_detect_not_support));
                }
            } else
                sendMessage(5, 0xA0, context.getString(enabled
                        ? R.string.sdk_meter_not_ready : R.string.sdk_sync_fail));
        }
    };

    /**
     * Receives decoded packets from patternWriter as byte arrays in msg.obj. Each reply that
     * passes the stop and failure checks cancels the running timeout before it is acted on.
     */
    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] syncData = (byte[]) msg.obj;
            if (stopped)
                return;
            if (handleRecordFailure(msg.what))
                return;
            delayHandler.removeCallbacks(timeoutRunnable);
            // A short acknowledgement restarts the timeout instead of advancing, and marks pending
            // so that an expiry resends SYNC_RETRY.
            if (syncData.length == 7 && syncData[6] == 0x07) {
                delayHandler.postDelayed(timeoutRunnable, timeoutMs);
                pending = true;
                return;
            }
            switch (syncData[0] & 0x0F) {
                case 0:
                    // Control replies are told apart by byte 7. Each step stores what it read and
                    // sends the next packet of the handshake.
                    switch (syncData[7]) {
                        case 0x06:
                            deviceAddress = readFirmwareVersion(syncData);
                            ready = false;
                            timeoutMs = 1400;
                            counter = 0;
                            sendPacket(0, MeterState.DEVICE_ADDRESS);
                            armTimeout();
                            break;
                        case 0x05:
                            firmwareVersion = readSerialNumber(syncData);
                            recordCount = readBattery(syncData);
                            sendPacket(0, pingCommand);
                            armTimeout();
                            break;
                        case 0x03:
                            // The handshake is done, so auto-detection ends and the record
                            // template is sent with a longer 1800 ms timeout.
                            autoDetecting = false;
                            sendCommand(1);
                            timeoutMs = 1800;
                            counter = combineBytes(0x0C, meterId);
                            sendPacket(counter, recordTemplate);
                            armTimeout();
                            break;
                        case 0x02:
                            sendCommand(4);
                            break;
                    }
                    break;
                case 2:
                    // processRecordEntry returns true for a new or too-new record, so the next
                    // index is requested. For any other state it returns false, which leads to
                    // SWITCH_OFF.
                    if (processRecordEntry(syncData)) {
                        //读取下一记录
                        errorCount++;
                        counter = combineBytes(2, meterId);
                        sendPacket(counter, recordCommand(errorCount));
                        armTimeout();
                    } else {//从机响应无记录，应该发送关闭机器的命令
                        logger.info("Audio", "switch off");
                        sendPacket(0, MeterState.SWITCH_OFF);
                        armTimeout();
                    }
                    break;
                case 12:
                    // && keeps parseMeterTime from running unless the model line was found.
                    if (extractMessageText(syncData) && parseMeterTime(syncData)) {
                        enabled = false;
                        sendCommand(2);
                    } else {
                        //解析失败，50ms 后进入超时处理
                        delayHandler.postDelayed(timeoutRunnable, 50);
                    }
                    break;
            }
        }
    };

    /**
     * Starts a fresh wait for the next reply: it clears pending, restores the seven-retry budget
     * and posts timeoutRunnable after the current timeoutMs. Callers send their packet first, then
     * arm.
     */
    private void armTimeout() {
        if (stopped)
            return;
        packetWriter.pending = true;
        pending = false;
        level = 7;
        delayHandler.postDelayed(timeoutRunnable, timeoutMs);
    }

    /**
     * Routes packets decoded by patternWriter into messageHandler, which makes them the input of
     * the state machine.
     */
    public FreeStyleMeter(Context context, int meterId) {
        super(context, meterId);
        patternWriter.setHandler(messageHandler);
        logger.info("Audio", "Audio MS_FreeStyle create, id=[" + meterId + "]");
        maxRetries = 8;
    }

    /**
     * Sends nothing itself: ready makes the first expiry of timeoutRunnable, 2500 ms later, send
     * SYNC_START.
     */
    @Override
    protected void startSync() {
        logger.info("Audio", "MS_FreeStyle startSyncMeter");
        timeoutMs = 2500;
        // sync start is sent when the delay expires
        ready = true;
        delayHandler.postDelayed(timeoutRunnable, 2500);
    }

    /**
     * Starts reading the log at record 1. Later records are requested from the case 2 branch of
     * messageHandler.
     */
    @Override
    public void startRecording() {
        logger.info("Audio", "MS_FreeStyle syncRecordData");
        logger.info("Audio", "lastRecordDataTime:" + recordStartTime);
        errorCount = 1;
        counter = combineBytes(2, meterId);
        sendPacket(counter, recordCommand(errorCount));
        armTimeout();
    }

    /**
     * Returns the index of each CR in a CR LF pair from scanStart on, in ascending order, or null
     * if there is none. Callers treat the bytes between consecutive offsets as one line, which
     * starts two bytes after a CR.
     */
    int[] findCrlfOffsets(byte[] bytes) {
        int[] locations = new int[8];
        int count = 0, k;
        for (k = scanStart; k < bytes.length - 1; k++) {
            if (bytes[k] == 0x0d && bytes[k + 1] == 0x0a) {
                locations[count++] = k;
            }
        }
        return count > 0 ? Arrays.copyOfRange(locations, 0, count) : null;
    }

    /**
     * Writes the index as three ASCII digits into positions 5 to 7 of recordTemplate itself, since
     * command is the same array and not a copy. For example, 123 gives '1','2','3' and 7 gives
     * '0','0','7'.
     */
    char[] recordCommand(int index) {
        char[] command = recordTemplate;
        command[5] = (char) ((int) '0' + index / 100);//百位数
        command[6] = (char) ((int) '0' + index % 100 / 10);//十位数
        command[7] = (char) ((int) '0' + index % 10);//个位数
        return command;
    }

    /**
     * Reorders the space-separated tokens month, day, year, time into year-MM-day time. When token
     * 1 is empty (two spaces after the month), offsetYear shifts the day, year and time indices by
     * one. A month that matches no branch leaves the month part out.
     */
    String parseRecordTime(byte[] data, DataFormat format) {
        String str = null;
        try {
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String[] stringList = str.split(" ");
        int offsetYear = stringList[1].length() == 0 ? 1 : 0;
        String recordTime = stringList[2 + offsetYear] + "-";

        if (stringList[0].equals("")) {
            recordTime = recordTime + "01-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "02-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "03-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "04-";
        } else if (stringList[0].equals("May")) {
            recordTime = recordTime + "05-";
        } else if (stringList[0].equals("June")) {
            recordTime = recordTime + "06-";
        } else if (stringList[0].equals("July")) {
            recordTime = recordTime + "07-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "08-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "09-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "10-";
        } else if (stringList[0].equals("")) {
            recordTime = recordTime + "11-";
        } else if (stringList[0].equals("Dec")) {
            recordTime = recordTime + "12-";
        }

        recordTime = recordTime + stringList[1 + offsetYear] + " ";

        // Meter time keeps its clock text unchanged, while record times get ":00" appended.
        if (format == DataFormat.MeterSysyem)
            recordTime = recordTime + stringList[3 + offsetYear];
        else
            recordTime = recordTime + stringList[3 + offsetYear] + ":00";
        return recordTime;
    }

    boolean parseMeterTime(byte[] syncData) {
        int[] offsets = findCrlfOffsets(syncData);
        // Needs more than four line breaks. The meter time is the third line, between the third
        // and fourth CRLF, and is stored in hardwareVersion.
        if (offsets != null && offsets.length > 4) {
            byte[] dateData = Arrays.copyOfRange(syncData,
                    offsets[2] + 2, offsets[3]);
            hardwareVersion = parseRecordTime(dateData, DataFormat.MeterSysyem);
            return true;
        }
        return false;
    }

    boolean extractMessageText(byte[] syncData) {
        boolean result = false;
        int[] offsets = findCrlfOffsets(syncData);
        // The model name is the text between the first two CRLFs. result is true once that line
        // exists, even if decoding fails.
        if (offsets != null && offsets.length > 2) {
            byte[] brandData = Arrays.copyOfRange(syncData,
                    offsets[0] + 2, offsets[1]);
            result = true;
            try {
                modelName = new String(brandData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The record is the fourth line. Glucose is its first three ASCII digits, so '1','0','5' give
     * 1*100+0*10+5 = 105. The time text starts five bytes into the line.
     */
    boolean processRecordEntry(byte[] syncData) {
        int[] offsets = findCrlfOffsets(syncData);
        byte[] dataByte = Arrays.copyOfRange(syncData,
                offsets[3] + 2, offsets[4]);
        String recordData = null;
        try {
            recordData = new String(dataByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (recordData.equals("Log Not Found")) {
            return false;
        }
        byte[] timeByte = Arrays.copyOfRange(syncData,
                offsets[3] + 7, offsets[4]);
        String datetime = parseRecordTime(timeByte, DataFormat.RecordData);

        MeterState.RecordStatus recordStatus = getRecordState(datetime);
        float glucose = (dataByte[0] & 0x0F) * 100 + (dataByte[1] & 0x0F) * 10
                + (dataByte[2] & 0x0F);

        // A new record is sent only when bytes 27 to 30 of the line read "0x00"; otherwise 0xC4 is
        // reported. Either way, true makes the handler request the next record.
        if (recordStatus == MeterState.RecordStatus.NewRecord) {
            if (dataByte[27] == (byte) '0' && dataByte[28] == (byte) 'x'
                    && dataByte[29] == (byte) '0' && dataByte[30] == (byte) '0') {
                sendRecord(0x20, datetime, glucose, 0);
            } else {
                sendCommandWithParam(6, 0xC4);
            }
            return true;
        } else if (recordStatus == MeterState.RecordStatus.OverSystemTime) {
            logger.info("Audio", "RecordTimeOver:" + datetime);
            sendMessage(6, 0xC5, datetime);
            return true;
        }
        return false;
    }

    /**
     * Selects how parseRecordTime finishes the time part.
     */
    enum DataFormat {
        MeterSysyem,
        RecordData,
    }
}
