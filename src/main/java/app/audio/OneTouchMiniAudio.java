/*
 * Drives a meter sync session over an audio link as a reply-driven state machine. The handler
 * receives byte packets, picks a branch from the low nibble of byte 0 (and byte 7 when that nibble
 * is 0), parses the reply, sends the next frame and re-arms timeoutTask. timeoutTask covers the
 * first probe, up to seven resends, switching auto-detect patterns and reporting failure. All of
 * these share counter, timeoutMs, ready, level and the record index and total fields, so startSync
 * must run before replies arrive and startRecording begins the record stream.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class OneTouchMiniAudio extends MeterSyncController{
    /*
     *  Command Table
     * */

    //info query
    char[] infoQueryFrame = new char[]{};
    char[] syncAckFrame = new char[]{};
    //records data
    char[] recordNameFrame = new char[]{};
    char[] recordTimeFrame = new char[]{};
    char[] syncStartFrame = new char[]{};
    /**
     * Before each send, bytes 5 and 6 are overwritten with the record index, and sendPacket
     * rewrites its last two chars with a CRC, so this array is changed in place.
     */
    char[] recordRequestFrame = new char[]{};
    char[] extraFrame = new char[]{};


    public OneTouchMiniAudio(Context ctx, int id) {
        super(ctx, id);
        // Field initializers such as handler run after super returns, so handler is already set
        // here and incoming packets reach it.
        patternWriter.setHandler(handler);
        logger.info("Audio", "Audio MS_OneTouchMini create, id=["+id+"]");
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            byte[] rawData = (byte[]) message.obj;
            // A stopped session ignores every reply, so no further frames or timers start after a
            // stop.
            if (stopped) return;
            if (handleRecordFailure(message.what)) return;

            // Cancels the pending timeout before choosing a branch; each branch then re-arms it
            // with either the normal delay or a 50 ms retry.
            delayHandler.removeCallbacks(timeoutTask);

            // 7-byte packet ending in 7: only restart the timeout
            if(rawData.length == 7 &&  rawData[6] == 7){
                delayHandler.postDelayed(timeoutTask, timeoutMs);
                return;
            }
            byte pktFunc = (byte) (rawData[0] & 0x0F);
            switch (pktFunc) {
                case 0:
                    switch (rawData[7]) {
                        case 6:
                            deviceAddress = readFirmwareVersion(rawData);
                            // Clearing ready keeps later timeouts from sending the probe again;
                            // from here on they resend instead.
                            ready = false;
                            timeoutMs = 1400;
                            counter = 0;
                            // A counter of 0 makes sendPacket send the frame without writing a
                            // CRC.
                            sendPacket(counter, MeterState.infoCommand);
                            restartTimeout();
                            break;
                        case 2:
                            sendCommand(4);
                            break;
                        case 5:
                            firmwareVersion = readSerialNumber(rawData);
                            recordCount = readBattery(rawData);
                            sendPacket(0, infoQueryFrame);
                            restartTimeout();
                            break;
                        case 3:
                            // Once this reply arrives, timeouts no longer move on to the next
                            // auto-detect pattern.
                            autoDetecting = false;
                            sendCommand(1);

                            timeoutMs = 1600;
                            counter = combineBytes(12, meterId);
                            sendPacket(counter, syncAckFrame);
                            restartTimeout();
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    if (parseRecordTotal(rawData)) {
                        // The record index is sent as little-endian 16 bits; index 300 (0x012C)
                        // gives byte 5 = 0x2C and byte 6 = 0x01.
                        recordRequestFrame[5] = (char) (errorCount & 0xFF);
                        recordRequestFrame[6] = (char) ((errorCount >>> 8) & 0xFF);
                        counter = combineBytes(2, meterId);
                        sendPacket(counter, recordRequestFrame);
                        restartTimeout();
                    }else{
                        // A bad reply skips restartTimeout, so level keeps counting down and
                        // repeated failures use up the seven resends.
                        delayHandler.postDelayed(timeoutTask, 50);
                    }
                    break;
                case 2:
                    Outcome parsed = handleRecordEntry(rawData);

                    switch (parsed) {
                        case success:
                            errorCount++;
                            // resendCount holds the total from parseRecordTotal; with a total of
                            // 3, after records 0, 1 and 2 the index is 3, which is not below 3, so
                            // control falls through to the switch-off branch.
                            if (errorCount < resendCount) {
                                recordRequestFrame[5] = (char) (errorCount&0xFF);
                                recordRequestFrame[6] = (char) ((errorCount >>> 8) & 0xFF);
                                counter = combineBytes(2, meterId);
                                sendPacket(counter, recordRequestFrame);
                                restartTimeout();
                                break;
                            }
                        case end:
                            logger.info("Audio", "switch off");
                            sendPacket(0, MeterState.switchOffCommand);
                            restartTimeout();
                            break;
                        case error:
                            delayHandler.postDelayed(timeoutTask, 50);
                            break;
                    }
                    break;
                case 3:
                    if(parseRecordFlag(rawData)){
                        sendCommand(2);
                    }else{
                        delayHandler.postDelayed(timeoutTask, 50);
                    }

                    break;
                case 0xC:
                    if(parseRecordName(rawData)) {
                        // Clearing enabled makes a final timeout report sync failure rather than
                        // meter not ready.
                        enabled = false;
                        counter = combineBytes(14, meterId);
                        sendPacket(counter, recordNameFrame);
                        restartTimeout();
                    }else{
                        delayHandler.postDelayed(timeoutTask, 50);
                    }
                    break;
                case 0xE:
                    if(parseRecordTime(rawData)) {
                        counter = combineBytes(3, meterId);
                        sendPacket(counter, recordTimeFrame);
                        restartTimeout();
                    }else{
                        delayHandler.postDelayed(timeoutTask, 50);
                    }
                    break;
            }
        }
    };

    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) return;
            // Only the first timeout after startSync takes this branch, because it sends the probe
            // and clears ready.
            if (ready) {
                ready = false;
                counter = 0;
                sendPacket(counter, MeterState.probeCommand);
                restartTimeout();
            } else if (level-- > 0) {
                packetWriter.pending = true;
                logger.error("Audio", "TimeOut:" + level);
                delayHandler.postDelayed(timeoutTask, timeoutMs);
                sendCommandWithParam(6, 0xC0);
            } else if (autoDetecting) {
                if (detectNextPattern()) {
                    counter = 0;
                    sendPacket(counter, MeterState.probeCommand);
                    restartTimeout();
                } else {
                    clearPattern();
                    // Every pattern has been tried without a reply, so the pattern is cleared and
                    // code 0xA5 is reported.
                    sendMessage(5, 0xA5, context.getString(StringResources.sdk_auto_detect_not_support));
                }
            } else {
                sendMessage(5, 0xA0, context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
            }
        }
    };


    @Override
    protected void startSync() {
        logger.info("Audio","MS_OneTouchMini startSyncMeter");
        timeoutMs = 2500;
        ready = true;
        // The first frame goes out only when this timer fires, through the ready branch of
        // timeoutTask.
        delayHandler.postDelayed(timeoutTask, timeoutMs);

    }

    @Override
    public void startRecording() {
        logger.info("Audio","MS_OneTouchMini syncRecordData");
        logger.info("Audio","lastRecordDataTime:"+recordStartTime);
        // errorCount is used as the next record index and resendCount as the record total, so both
        // start at zero until parseRecordTotal fills in the total.
        errorCount = 0;
        resendCount = 0;
        counter = combineBytes(1, meterId);
        sendPacket(counter, syncStartFrame);
        restartTimeout();
    }

    /**
     * Resets the resend budget to seven and arms the timeout with the current timeoutMs; it does
     * nothing once stopped.
     */
    private void restartTimeout() {
        if (stopped) return;
        packetWriter.pending = true;
        pending = false;
        level = 7;
        delayHandler.postDelayed(timeoutTask, timeoutMs);
    }

    /**
     * Checks a header of 0x02, length byte 6, a third byte with bit 0x04 set and 0x03 at offset,
     * then checks the CRC of the 6-byte block at bytes 6 to 11. Every caller here passes offset 6,
     * so the array needs at least 12 bytes.
     */
    public boolean isValidPacket(byte[] response, int offset) {
        if ((response.length - offset) < 6) return false;

        if (response[offset] == 0x02 && response[offset + 1] == 6
                && (response[offset + 2] & 0x04) == 0x04 && response[offset + 3] == 0x03) {
            byte[] check = Arrays.copyOfRange(response, 6, 12);
            int checkSum = ((check[check.length-1] << 8)& 0xff00) + (check[check.length-2] & 0xff);
            int checkRes = crc16Bytes(check, check.length-2);
            if( checkRes == checkSum )
                return true;
        }
        return false;
    }

    public boolean isValidChecksum(byte[] data) {
        // The last two bytes hold the CRC low byte first, so bytes 0x34, 0x12 give 0x1234; callers
        // check the length first, so there are always at least two bytes.
        int checkSum = ((data[data.length-1] << 8)& 0xff00) + (data[data.length-2] & 0xff);
        int checkRes = crc16Bytes(data, data.length-2);
        boolean res = false;
        if( checkRes == checkSum )
            res = true;
        return res ;
    }

    boolean parseRecordTime(byte[] rawData) {
        if (!isValidPacket(rawData, 6)) return false;

        byte[] resp = Arrays.copyOfRange(rawData, 12, rawData.length);

        if(resp.length < 9 || !isValidChecksum(resp)) {
            return false;
        }

        // Bytes 5 to 8 are little-endian seconds; the 0xFFL masks stop a byte such as 0x80 from
        // sign-extending. Bytes 3C 00 00 00 give 60 s, which is 60000 ms after the epoch.
        long time = ((resp[8] & 0xFFL) << 24) | ((resp[7] & 0xFFL) << 16) | ((resp[6] & 0xFFL) << 8) | (resp[5] & 0xFFL);
        time *= 1000;
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(time);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting in GMT keeps the text independent of the phone's time zone.
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        hardwareVersion = dateFormat.format(c.getTime());

        return true;
    }

    boolean parseRecordName(byte[] rawData) {
        if (!isValidPacket(rawData, 6)) return false;

        byte[] resp = Arrays.copyOfRange(rawData, 12, rawData.length);

        if(resp.length < 9 || !isValidChecksum(resp)) {
            return false;
        }

        // The name runs from byte 5 up to the last three bytes, dropping one trailing byte and the
        // two CRC bytes; a 12-byte resp gives a 4-byte name.
        byte[] nameByte = Arrays.copyOfRange(resp, 5, resp.length-3);
        try {
            modelName = new String(nameByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //flag
    boolean parseRecordFlag(byte[] rawData) {
        if (!isValidPacket(rawData, 6))
            return false;

        byte[] resp = Arrays.copyOfRange(rawData, 12, rawData.length);
        if(resp.length < 6 || !isValidChecksum(resp)) {
            return false;
        }

        // Any nonzero flag byte sets maxRetries to 1.
        if(resp[5] == 0){
            maxRetries = 0;
        }else{
            maxRetries = 1;
        }
        return true;
    }

    MeterSyncController.Outcome handleRecordEntry(byte[] rawData) {
        if(!isValidPacket(rawData, 6)) {
            return Outcome.error;
        }

        byte[] resp = Arrays.copyOfRange(rawData, 12, rawData.length);

        if(resp.length < 13 || !isValidChecksum(resp)) {
            return Outcome.error;
        }
        long time = ((resp[8] & 0xFFL) << 24) | ((resp[7] & 0xFFL) << 16) | ((resp[6] & 0xFFL) << 8) | (0xFFL & resp[5]);
        time *= 1000;
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(time);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(c.getTime());
        // The reading is a little-endian 32-bit int in bytes 9 to 12, after the 4-byte time in
        // bytes 5 to 8.
        int recordValue = ((resp[12] &  0xFF) << 24) | ((resp[11] & 0xFF) << 16) | ((resp[10] & 0xFF) << 8) | (0xFF & resp[9]);
        float record = recordValue;

        // getRecordState compares the record's date; new records are sent on with type 0x20, and
        // records later than system time are reported with 0xC5 but still return success, so the
        // next index is requested.
        MeterState.RecordStatus recordState = getRecordState(date);
        if (recordState == recordState.NewRecord) {
            sendRecord(0x20, date, record, 0);
            return Outcome.success;
        } else if (recordState == recordState.OverSystemTime) {
            logger.info("Audio", "RecordTimeOver:" + date);
            sendMessage(6, 0xC5, date);
            return Outcome.success;
        } else {
            // Any other state ends the stream, which leads the handler to send the switch-off
            // command.
            return Outcome.end;
        }
    }

    boolean parseRecordTotal(byte[] rawData) {
        if (!isValidPacket(rawData, 6)) {
            // Zeroing the total on a bad reply means no record index can pass the bound check in
            // the handler until a valid total arrives.
            resendCount = 0;
            logger.info("Audio", "fail RecordTotalNum  --------");
            return false;
        }

        byte[] resp = Arrays.copyOfRange(rawData, 12, rawData.length);

        if(resp.length < 7 || !isValidChecksum(resp)){
            resendCount = 0;
            logger.info("Audio", "fail RecordTotalNum  --------");
            return false;
        }

        //get data count
        resendCount = (resp[6] << 8) & 0xFF00;
        resendCount = resendCount | (resp[5] & 0x00FF);

        logger.info("Audio", "RecordTotalNum  --------"+(resendCount));
        sendMessage(6, 0xC3, "TotalNum = " + resendCount);

        return true;
    }

    @Override
    public void sendPacket(int counter, char[] data) {
        //append checksum
        if (counter != 0) {
            // The CRC covers everything but the last two chars and is written low byte first, so
            // 0xABCD stores 0xCD then 0xAB into the caller's array.
            int ch = crc16Chars(data, data.length - 2);
            data[data.length - 2] = (char) (ch & 0xFF);
            data[data.length - 1] = (char) ((ch >>> 8) & 0xFF);
        }
        //send data
        packetWriter.sendCommand(counter, data, data.length);
    }
}
