/*
 * Reads stored measurement records from a meter that exchanges fixed 8-byte frames (head, command,
 * four data bytes, tail, additive checksum) through requestData. startSyncMeter, run from
 * startSyncTask, sets up the UART and sends a handshake. It then reads a device address, a date
 * stored in modelName, the serial in two halves, and the record count into syncFlags, and
 * broadcasts command 2. parseRecords either sends command 80 and switches off when the count is
 * zero, or posts syncRecordTask. syncNextRecord then fetches each record by index lastError in two
 * halves, reschedules itself, and sends command 80 again when the sync finishes.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;

/// <summary>
/// Protocol:
/// Frame Layout[8]:
///     [0]: Head
///     [1]: Command
///     [2]: Data 0
///     [3]: Data 1
///     [4]: Data 2
///     [5]: Data 3
///     [6]: Tail
///     [7]: Check Sum
///
/// Command Layout:
///     [0]: Head
///     [1]: Command
///     [6]: Tail
///     [7]: Check Sum
///
/// </summary>

public class ForaGd40aMeter extends CableMeterSync {

    /**
     * Passed to initUart when syncing starts.
     */
    char[] initCommand = {
            (char)0x11,
            (char)0x04
    };
    int pendingIndex = 0;
    public ForaGd40aMeter(Context context, int id) {
        super(context, id);
        log.info("Control", "OTG MS_FORA_GD40a create, id=[" + id + "]");

        // The messageHandler field initializer runs before this constructor body, so the handler
        // already exists when it is given to the connector.
        connector.handler = messageHandler;
        blockSize = 8;
        triggerRetries = 7;
        pollLimit = 100;
    }

    @Override
    protected void readRecords() {
        handler.postDelayed(startSyncTask, 5);
    }

    final Runnable syncRecordTask = new Runnable() {
        public void run() {
            handler.removeCallbacks(syncRecordTask);

            if (stopped) {
                return;
            }

            syncNextRecord();
        }
    };

    final Runnable startSyncTask = new Runnable() {
        public void run() {
            handler.removeCallbacks(startSyncTask);

            if (stopped) {
                return;
            }

            try {
                startSyncMeter();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (stopped) {
                return;
            }

            handleMessage2(msg.what);
        }
    };

    @Override
    public void parseRecords() {
        log.info("Control", "MS_FORA_GD40a syncRecordData");
        log.info("Control", "lastRecordDataTime:" + recordTime);

        // With no records, the meter receives command 80 under flag 9 and the sync ends at once.
        if (syncFlags == 0) {
            log.info("OTG", "RecordTotalNum = 0 , meter off");
            cableFlag = packCommand(9, deviceType);
            try {
                requestData(cableFlag, buildCommand((byte) 80), (byte) 8);
                switchOff();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            broadcastCommand(4);
            return;
        }

        // lastError is the index of the next record, starting at 0. cableFlag packed with 2 is
        // reused for every record request.
        retryCount = retryLimit;
        lastError = 0;
        cableFlag = packCommand(2, deviceType);
        handler.postDelayed(syncRecordTask, 1);
    }

    /**
     * A reply is accepted only if it is exactly 8 bytes, echoes the expected command at index 1,
     * has tail 0xA5 at index 6, and has a checksum byte equal to the low 8 bits of the sum of
     * bytes 0 to 6.
     */
    public boolean isValidFrame(byte[] frame, byte expectedCommand) {
        if (frame == null) return false;
        if (frame.length == 8 && frame[1] == expectedCommand && frame[6] == (byte)0xa5) {
            int sum = 0;
            for (int i = 0; i < 7; i++) {
                sum += frame[i];
            }
            if (frame[7] == (byte)(sum & 0xFF)){
                return true;
            }
        }

        return  false;
    }

    /**
     * Requests use head 0x51 and tail 0xA3 and leave the four data bytes zero.
     */
    public char[] buildCommand(byte meterCmd) {
        byte[] cmdData = new byte[8];
        cmdData[0] = (byte)0x51;
        cmdData[1] = meterCmd;
        cmdData[6] = (byte)0xa3;
        return encodeFrame(cmdData);
    }

    /**
     * The checksum is the low byte of the sum of bytes 0 to 6, and it is also written into data[7]
     * of the caller's array. Example for command 34: 0x51 + 0x22 + 0xA3 = 278, and 278 & 0xFF is
     * 0x16.
     */
    public char[] encodeFrame(byte[] data) {
        char[] frame = new char[8];
        int sum = 0;
        for(int i = 0; i < 7; i++) {
            sum += data[i];
            frame[i] = (char)(data[i]);
        }
        data[7] = (byte)(sum & 0xFF);
        frame[7] = (char)(data[7]);

        String msg = "(" + data.length + ")->[ ";
        for(int i = 0; i < data.length - 1; i++) {
            msg += ("0x" + Integer.toHexString(data[i] & 0xFF) + ", ");
        }
        msg += ("0x" + Integer.toHexString(data[data.length - 1] & 0xFF) + " ]");
        log.info("OTG", msg);

        return frame;
    }

    /**
     * The value goes in little-endian in data bytes 2 and 3. Example: index 300 becomes 0x2C,
     * 0x01.
     */
    public char[] buildCommandWithValue(byte meterCmd, int value) {
        byte[] cmdData = new byte[8];
        cmdData[0] = (byte)0x51;
        cmdData[1] = meterCmd;
        cmdData[2] = (byte)(value & 0xFF);
        cmdData[3] = (byte)((value >> 8) & 0xFF);
        cmdData[6] = (byte)0xa3;
        return encodeFrame(cmdData);
    }

    /**
     * Reads a 4-byte date. Byte 1 holds the year in bits 7 to 1 and the month's high bit in bit 0.
     * Byte 0 holds the month's low three bits at the top and the day in its low five bits. Byte 2
     * gives the minute and byte 3 the hour. Example: byte 1 = 0x30 and byte 0 = 0x6F give
     * "2024-03-15".
     */
    String parseDateTime(byte[] data) {
        byte primaryData = data[1];
        byte secondaryData = data[0];
        byte hour = (byte)(data[3] & 0x1F);
        byte minute = (byte)(data[2] & 0x3F);

        String recordTime = "";
        recordTime += "20";
        int year = ((primaryData >> 1) & 0x7F);
        recordTime += Integer.toString(year+100).substring(1,3) + "-";
        int month =((primaryData << 3) & 0x08) | ((secondaryData >> 5) & 0x07);
        recordTime += Integer.toString(month+100).substring(1,3) + "-";
        int day = (secondaryData & 0x1F);
        recordTime += Integer.toString(day+100).substring(1,3) + " ";
        recordTime += Integer.toString(hour+100).substring(1,3) + ":";
        recordTime += Integer.toString(minute+100).substring(1,3) + ":";
        recordTime += "00";
        return recordTime;
    }

    /**
     * Each 4-byte half is printed in reverse byte order. startSyncMeter puts the command 40 data
     * in bytes 0 to 3 and the command 39 data in bytes 4 to 7.
     */
    boolean parseSerial(byte[] data) {
        productName = String.format("%02X%02X%02X%02X%02X%02X%02X%02X",
                data[3], data[2], data[1], data[0], data[7], data[6], data[5], data[4]);

        return true;
    }

    String parseDeviceAddress(byte[] data) {
        // The address is little-endian and printed in hex without padding. Example: 0x34 and 0x12
        // give "1234".
        int address = ((data[3] << 8) & 0xFF00) | (data[2] & 0xFF);
        return Integer.toHexString(address);
    }
    /**
     * Bytes 0 to 3 hold the date and time and bytes 4 to 7 hold the value. The value has 14 bits:
     * the low six bits of byte 5 above byte 4. The top two bits of byte 5 are the tag: 3 is
     * skipped as success, 1 maps to meal flag 1, and 2 maps to meal flag 2. An OverSystemTime
     * record also returns success, so syncing continues past it.
     */
    Outcome parseRecord(byte[] records) {
        String recordTime = parseDateTime(records);
        int resultValue = ((records[5] & 0x3F) << 8) | (records[4] & 0xFF);
        float fResultValue = resultValue;
        byte standardTag = (byte)((records[5] >> 6) & 0x03);
        if (standardTag == 3) {
            log.info("OTG", "Record Data is CONTROL SOLUTION ");
            broadcastCommandParam(6, 196);
            return Outcome.success;
        }
        int mealFlag = 0;
        if(standardTag == 1) {
            mealFlag = 1;
        }
        if (standardTag == 2) {
            mealFlag = 2;
        }

        MeterState.RecordStatus recordStatus = checkRecordState(recordTime);
        if (recordStatus == MeterState.RecordStatus.NewRecord) {
            broadcastRecordWithMeal(32, recordTime, fResultValue, 0, mealFlag);
            return Outcome.success;
        }
        if(recordStatus == MeterState.RecordStatus.OverSystemTime) {
            log.info("OTG", "RecordTimeOver:" + recordTime);
            broadcastMessage(6, 197, recordTime);
            return Outcome.success;
        }
        return Outcome.end;
    }

    boolean parseTotalNum(byte[] data) {
        // The count is little-endian in data bytes 2 and 3.
        syncFlags = ((((data[3] & 0xFF) << 8) & 0xFF00) | (data[2] & 0xFF));
        log.info("OTG", "RecordTotalNum  --------" + syncFlags);
        broadcastMessage(6, 195, "TotalNum = " + syncFlags);
        return true;
    }

    protected void startSyncMeter() throws InterruptedException {
        log.info("Control", "OTG Fora GD40a startSyncMeter");
        initUart(initCommand);

        // The handshake with command 34 is sent three times. A bad reply waits one second, and a
        // bad reply on the third attempt aborts with a not-ready message.
        for (int prs_try = 0; prs_try < 3; prs_try++) {

            cableFlag = packCommand(0, deviceType);
            byte[] data = requestData(cableFlag, buildCommand((byte) 34), (byte) 8);
            if(!isValidFrame(data, (byte) 34)) {
                if(prs_try == 2) {
                    broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
                    return;
                }
                Thread.sleep(1000);
            }
        }

        cableFlag = packCommand(11, deviceType);
        byte[] data = requestData(cableFlag, buildCommand((byte) 36), (byte) 8);
        if(!isValidFrame(data, (byte) 36)) {
            broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            return;
        }
        deviceAddress = parseDeviceAddress(data);

        cableFlag = packCommand(14, deviceType);
        data = requestData(cableFlag, buildCommand((byte) 35), (byte) 8);
        if(!isValidFrame(data, (byte) 35)) {
            broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            return;
        }
        // Bytes 2 to 5 of the command 35 reply are decoded as a date and stored in modelName.
        data = Arrays.copyOfRange(data, 2, 6);
        modelName = parseDateTime(data);

        cableFlag = packCommand(12, deviceType);
        data = requestData(cableFlag, buildCommand((byte) 39), (byte) 8);
        if(!isValidFrame(data, (byte) 39)) {
            broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            return;
        }
        // The serial is built from two replies that share cableFlag 12. Command 39 data goes to
        // bytes 4 to 7 and command 40 data goes to bytes 0 to 3.
        byte[] date = new byte[8];
        System.arraycopy(data, 2, date, 4, 4);
        data = requestData(cableFlag, buildCommand((byte) 40), (byte) 8);
        if(!isValidFrame(data, (byte) 40)) {
            broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            return;
        }
        System.arraycopy(data, 2, date, 0, 4);

        parseSerial(date);

        cableFlag = packCommand(1, deviceType);
        data = requestData(cableFlag, buildCommand((byte) 43), (byte) 8);
        if(!isValidFrame(data, (byte) 43)) {
            broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            return;
        }

        parseTotalNum(data);

        broadcastCommand(2);
    }

    /**
     * Each record takes two requests carrying the same index: command 37 supplies the date and
     * time, and command 38 supplies the value and tag. An invalid reply to either one switches off
     * and reports failure with no retry.
     */
    public void syncNextRecord() {
        byte[] timeData = new byte[8];

        try {

            byte[] data = requestData(cableFlag, buildCommandWithValue((byte) 37, lastError), (byte) 8);
            if(!isValidFrame(data, (byte) 37)) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
            System.arraycopy(data, 2, timeData, 0, 4);

            data = requestData(cableFlag, buildCommandWithValue((byte) 38, lastError), (byte) 8);
            if(!isValidFrame(data, (byte) 38)) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
            System.arraycopy(data, 2, timeData, 4, 4);

            switch (parseRecord(timeData)) {
                case end:
                    // Like the empty-count path, command 80 under flag 9 is sent before switching
                    // off.
                    cableFlag = packCommand(9, deviceType);
                    data = requestData(cableFlag, buildCommand((byte) 80), (byte) 8);
                    switchOff();
                    broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                    broadcastCommand(4);
                    break;
                case error:
                    if (retryCount-- > 0) {
                        errorCount++;
                        cableFlag = packCommand(2, deviceType);
                        log.e("OTG", "Record data wrong, retry :" + retryCount);
                        broadcastMessage(6, 195, "Record data wrong, retry :" + retryCount);
                        handler.postDelayed(syncRecordTask, 1);
                    } else {
                        switchOff();
                        broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    }
                    break;
                case success:
                    // The retry budget is refilled and the index advances. Once it reaches the
                    // total from parseTotalNum, command 80 is sent and the sync ends with command
                    // 4.
                    retryCount = retryLimit;
                    lastError ++;
                    if(lastError < syncFlags) {
                        handler.postDelayed(syncRecordTask, 1);
                    } else {
                        cableFlag = packCommand(9, deviceType);
                        data = requestData(cableFlag, buildCommand((byte) 80), (byte) 8);
                        broadcastMessage(6, 195, "DataWrongCount:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                        switchOff();
                        broadcastCommand(4);
                    }
                    break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
