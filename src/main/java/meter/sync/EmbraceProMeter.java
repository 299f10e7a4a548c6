/*
 * Reads stored measurement records from a meter through a cable bridge whose registers carry
 * framed commands and replies. readRecords schedules startSyncTask, which runs startSyncMeter: it
 * sets up the UART, reads the serial number (first sending the current local time if the meter
 * reports a blank serial), then reads the record count into syncFlags and broadcasts command 2.
 * parseRecords then resets the counters and posts syncRecordTask, which calls syncNextRecord once
 * per record; each call reschedules itself on the handler until the count is reached, the record
 * status ends the sync, or retries run out. Every exchange goes through sendCommand, and the tasks
 * return early once stopped is set.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EmbraceProMeter extends CableMeterSync {

    /**
     * FRAME_START is the first byte of every frame buildFrame produces, and isValidFrame requires
     * it. CMD_TRIGGER is also the value written to register 0x20 and expected back from register
     * 0x21 in sendCommand.
     */
    final char FRAME_START = 0x80;
    final char FRAME_ZERO = 0;
    final char CMD_TRIGGER = 1;
    final char CMD_RECORD = 2;
    final char CMD_SYNC = 3;
    final char CMD_END = 4;
    /**
     * Passed to initUart at the start of every sync.
     */
    char[] pendingCodes = new char[] {
            (char)0x02,
            (char)0x03
    };
    /**
     * Index in a reply where frame parsing starts; nothing in this class changes it from 0.
     */
    int recordOffset = 0;

    public EmbraceProMeter(Context context, int id) {
        super(context, id);
        log.info("Control", "OTG MS_EmbracePro create, id=[" + id + "]");

        // Drops messages once stopped is set and passes the message code to handleMessage2. It is
        // handed to the connector below so that cable events arrive on this handler.
        messageHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (stopped) {
                    return;
                }

                handleMessage2(msg.what);
            }
        };

        connector.handler = messageHandler;
        blockSize = 8;
        // These two values bound the trigger loop in sendCommand: up to 7 trigger writes, each
        // polled up to 100 times with a 1 ms sleep between polls.
        triggerRetries = 7;
        pollLimit = 100;
    }

    final Runnable startSyncTask = new Runnable() {
        public void run() {
            // Removing pending copies of this task first makes sure repeated posts run the start
            // sequence only once.
            handler.removeCallbacks(startSyncTask);
            if(stopped) {
                return;
            }

            try {
                startSyncMeter();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void readRecords() {
        // The start sequence runs later on the handler, not inside the caller.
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

    protected Handler messageHandler;

    @Override
    public void parseRecords() {
        log.info("Control", "MS_EmbracePro syncRecordData");
        log.info("Control", "lastRecordDataTime:" + recordTime);

        // lastError serves as the index of the next record to request, starting at 0. retryCount
        // is the budget of error retries and is refilled after each good record.
        retryCount = retryLimit;
        lastError = 0;
        // syncNextRecord reuses this cableFlag for every record request.
        cableFlag = packCommand(CMD_RECORD, deviceType);
        handler.postDelayed(syncRecordTask, 1);
    }

    /**
     * A frame needs at least six bytes: start, length, inverted length, command and two check
     * bytes. sum1 XORs the even indexes and sum2 the odd indexes up to len-3. The frame passes only
     * if both trailing bytes equal their inverted sums.
     */
    public boolean isValidFrame(byte[] frame) {
        if (null == frame || frame.length < 6 || frame[0] != (byte)FRAME_START) {
            return false;
        }

        int len = frame.length;
        byte sum1 = frame[0];
        byte sum2 = frame[1];
        for (int i = 2; i < len - 2; i++) {
            if (i % 2 == 0) {
                sum1 ^= frame[i];
            } else {
                sum2 ^= frame[i];
            }
        }

        // The casts to byte are needed because ~ promotes to int, and the frame bytes are compared
        // as signed bytes.
        return frame[len - 2] == (byte)~sum1 && frame[len - 1] == (byte)~sum2;
    }

    /**
     * Lays out start, length, inverted length, command, payload, then two check bytes. The length
     * field counts the payload plus the command byte. Example with a 2-char payload: dataLen is 3,
     * the frame has 8 chars, the payload sits at indexes 4 and 5, and the check bytes sit at 6 and
     * 7. With null data the frame has 6 chars.
     */
    public char[] buildFrame(char command, char[] data) {
        char sum1;
        char sum2;

        int dataLen = null == data ? 1 : (data.length + 1);
        char[] frame = new char[4 + 1 + dataLen];
        frame[0] = FRAME_START;
        frame[1] = (char)(dataLen & 0xFF);
        frame[2] = (char)(~dataLen & 0xFF);
        frame[3] = command;
        if (null != data) {
            System.arraycopy(data, 0, frame, 4, data.length);
        }

        int len = frame.length;
        sum1 = frame[0];
        sum2 = frame[1];
        for (int i = 2; i < len - 2; i++) {
            if (i % 2 == 0) {
                sum1 ^= frame[i];
            } else {
                sum2 ^= frame[i];
            }
        }
        // The check bytes are the complements of the same even/odd XOR sums that isValidFrame
        // recomputes.
        frame[len - 2] = (char)~sum1;
        frame[len - 1] = (char)~sum2;

        return frame;
    }

    /**
     * Works in three phases: it writes the request, triggers the meter and polls until it
     * acknowledges, then reads the reply. It returns null if a write fails or every trigger times
     * out. The readData buffer is reused for all register traffic.
     */
    protected  byte[] sendCommand(int otgFlag, char command, char[] data, byte checkOut) throws InterruptedException {
        byte[] readData = new byte[8];

        char[] commandData = buildFrame(command, data);
        byte[] commandBytes = buildFrame(otgFlag, commandData, commandData.length, checkOut, false);

        int offset = 0, offset2 = 8;
        // The request goes out in chunks of up to 8 bytes at register 0x40 plus the byte offset.
        // Example with 14 bytes: 8 bytes go to 0x40, then 6 bytes go to 0x48.
        while (offset < commandBytes.length) {
            if (offset2 > commandBytes.length) {
                offset2 = commandBytes.length;
            }

            int bytesToRead = offset2-offset;
            if (bytesToRead >= 8) {
                bytesToRead = 8;
            }

            System.arraycopy(commandBytes, offset, readData, 0, bytesToRead);

            if (!cable.writeRegister(0x40 + offset, bytesToRead, readData)) {
                return null;
            }

            offset += 8;
            offset2 += 8;
        }

        // Each attempt writes CMD_TRIGGER to register 0x20 and polls register 0x21 until it reads
        // back CMD_TRIGGER. maxReadCount keeps the largest poll count that succeeded. A timed-out
        // attempt raises timeoutCount, and a timeout on the last attempt returns null.
        for (int prs_try = 0; prs_try < triggerRetries; prs_try++) {
            readData[0] = CMD_TRIGGER;
            cable.writeRegister(0x20, 1, readData);

            int prs_count = 0;
            for (; prs_count < pollLimit; prs_count++) {
                cable.readRegister(0x21, 1, readData);
                if (readData[0] != CMD_TRIGGER) {
                    Thread.sleep(1);
                } else {
                    if (maxReadCount < prs_count) {
                        maxReadCount = prs_count;
                    }
                    break;
                }
            }
            if (readData[0] == CMD_TRIGGER) {
                break;
            }
            broadcastMessage(6, 195, "TriggerMeterCmd timeout:" + pollLimit);
            log.e("OTG", "TriggerMeterCmd timeout:" + pollLimit);
            timeoutCount++;
            if (prs_try == triggerRetries - 1) {
                return null;
            }
        }

        // Byte 2 of register 0x90 gives the reply length, read as unsigned. The reply comes back
        // in 8-byte registers starting at 0xA0, one register per 8 bytes. Example with 14 bytes:
        // the whole of 0xA0 is copied, then the first 6 bytes of 0xA1.
        cable.readRegister(0x90, 4, readData);
        int readValue = toUnsigned(readData[2]);
        byte[] retData = new byte[readValue];
        int i = 0;
        for (i = 0; i < readValue / 8; i++){
            cable.readRegister(0xA0+i, 8, readData);
            System.arraycopy(readData, 0, retData, i * 8, 8);
        }
        if (readValue % 8 > 0) {
            cable.readRegister(0xA0+i, 8, readData);
            System.arraycopy(readData, 0, retData, i * 8, readValue % 8);
        }

        return retData;
    }

    /**
     * After validation, the payload is taken between the 4 header bytes and the 2 check bytes. A
     * payload starting with three 0xFF bytes sets productName to empty, which tells startSyncMeter
     * to send the clock. Any other payload needs at least 7 bytes, which are formatted as 14 hex
     * digits. A null or invalid reply returns false.
     */
    boolean parseMeterSerial(byte[] records) {
        if(null == records) {
            return false;
        }

        byte[] data = Arrays.copyOfRange(records, recordOffset, records.length);
        if (isValidFrame(data)) {
            data = Arrays.copyOfRange(data, 4, data.length - 2);
            if (data.length >= 3 && data[0] == (byte)0xFF && data[1] == (byte)0xFF && data[2] == (byte)0xFF) {
                productName = "";
            } else if (data.length < 7) {
                return false;
            } else {
                productName = String.format("%02X%02X%02X%02X%02X%02X%02X", data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
                log.info("OTG", "meter SN:" + productName);
            }
        } else {
            return false;
        }
        return true;
    }

    Outcome parseRecord(byte[] records) {
        log.info("OTG", "parserRecord");
        if (null == records) {
            return Outcome.error;
        }

        byte[] data = Arrays.copyOfRange(records, recordOffset, records.length);
        if (isValidFrame(data)) {
            // The record fields start 6 bytes into the reply.
            data = Arrays.copyOfRange(data, 6, records.length - 2);

            int resultValue;
            String recordTime = new String();
            // Year is bits 7 to 1 of byte 0 plus 2000. Month takes bit 0 of byte 0 as its high bit
            // and the top three bits of byte 1 below it. Day is the low five bits of byte 1.
            // Example: bytes 0x30 and 0x6F give 2024, month 3 and day 15.
            int year = ((data[0] >> 1) & 0x7F) + 2000;
            int month = ((data[1] & 0xE0) >> 5) | ((data[0] & 0x01) << 3);
            int day = data[1] & 0x1F;
            byte hour = (byte)((data[5] & 0xC0) >> 6 | (data[4] & 0x03) << 2);
            byte minute = (byte)(data[5] & 0x3F);
            recordTime += Integer.toString(year) + "-";
            // Adding 100 and keeping the last two digits zero-pads the value, so 7 becomes "107"
            // and then "07".
            recordTime += Integer.toString(month+100).substring(1,3) + "-";
            recordTime += Integer.toString(day+100).substring(1,3) + " ";
            recordTime += Integer.toString(hour+100).substring(1,3) + ":";
            recordTime += Integer.toString(minute+100).substring(1,3) + ":";
            recordTime += "00";

            int mealFlag = 0;
            // The top two bits of byte 4 choose the meal flag: 1 maps to 2 and 2 maps to 1. Tag 3
            // is reported and returned as success without broadcasting a record, so the index
            // still advances.
            int tag = (data[4] >> 6) & 0x03;
            if (tag == 1) {
                mealFlag = 2;
            } else if (tag == 2) {
                mealFlag = 1;
            } else if (tag == 3) {
                log.info("Control", "Record Data is CONTROL SOLUTION ");
                broadcastCommandParam(6, 196);
                return Outcome.success;
            }

            // The result has 10 bits: the low two bits of byte 2 above byte 3. Example: 0x01 and
            // 0x2C give 300.
            resultValue = (data[2] & 0x03) << 8 | (data[3] & 0xFF) ;
            float fResultValue = resultValue;

            // A NewRecord is broadcast, and an OverSystemTime record is reported while syncing
            // goes on. Any other status returns end, which stops the sync.
            MeterState.RecordStatus recordStatus = checkRecordState(recordTime);
            if (recordStatus == MeterState.RecordStatus.NewRecord) {
                broadcastRecordWithMeal(32, recordTime, fResultValue, 0, mealFlag);
                log.info("OTG", "isNewRecord");
            } else if(recordStatus == MeterState.RecordStatus.OverSystemTime) {
                log.info("OTG", "RecordTimeOver:" + recordTime);
                broadcastMessage(6, 197, recordTime);
            } else{
                log.info("OTG", "end");
                return Outcome.end;
            }
            return Outcome.success;
        } else{
            return Outcome.error;
        }
    }

    boolean parseTotalNum(byte[] records) {
        if(null == records) {
            return false;
        }

        byte[] data = Arrays.copyOfRange(records, recordOffset, records.length);
        if (isValidFrame(data)) {
            // The count is big-endian in frame bytes 4 and 5. Example: 0x01 and 0x02 give 258. An
            // invalid reply zeroes it.
            syncFlags = (data[4] << 8 & 0xFF00) | (data[5] & 0xFF);
            log.info("Control", "RecordTotalNum  --------" + syncFlags);
            broadcastMessage(6, 195, "TotalNum = " + syncFlags);
        } else {
            syncFlags = 0;
            log.info("Control", "fail RecordTotalNum  --------");
            return false;
        }
        return true;
    }

    protected void startSyncMeter() throws InterruptedException {
        log.info("Control", "OTG EmbracePro startSyncMeter");
        initUart(pendingCodes);

        cableFlag = packCommand(12, deviceType);
        // Command 9 asks for the serial. The ten-argument-free reply check is done by
        // parseMeterSerial, and a failure here ends the start sequence with a not-ready message.
        byte[] snData = sendCommand(cableFlag, '\t', null, (byte) 13);
        if (!parseMeterSerial(snData)) {
            broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
            return;
        }

        // An empty productName means the meter returned the all-0xFF serial, so the current local
        // time is sent next.
        if (productName == "") {
            cableFlag = packCommand(12, deviceType);
            Calendar calendar = new GregorianCalendar();
            int year = calendar.get(Calendar.YEAR);
            char[] date = new char[7];
            // Year goes out high byte first. Calendar.MONTH counts from 0, so January is sent as
            // 1.
            date[0] = (char)(year >> 8 & 0XFF);
            date[1] = (char)(year & 0XFF);
            date[2] = (char)(calendar.get(Calendar.MONTH) + 1);
            date[3] = (char)calendar.get(Calendar.DAY_OF_MONTH);
            date[4] = (char)calendar.get(Calendar.HOUR_OF_DAY);
            date[5] = (char)calendar.get(Calendar.MINUTE);
            date[6] = (char)calendar.get(Calendar.SECOND);
            // The reply to the clock command is parsed as a serial frame again and refreshes
            // productName.
            snData = sendCommand(cableFlag, '\b', date, (byte) 13);
            if (!parseMeterSerial(snData)) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
                return;
            }
        }

        // read total
        cableFlag = packCommand(CMD_TRIGGER, deviceType);
        byte[] readData = sendCommand(cableFlag, '\0', null, (byte) 8);
        // Command 2 is broadcast only when the count reply is valid. Otherwise the start sequence
        // ends with no broadcast.
        if (parseTotalNum(readData)){
            broadcastCommand(2);
        }
    }

    public void syncNextRecord() {
        char[] data = new char[2];
        // The record index goes out big-endian as a two-byte payload. Example: index 300 becomes
        // 0x01, 0x2C.
        data[0] = (char)((lastError >>> 8) & 0xFF);
        data[1] = (char)(lastError & 0xFF);

        try {
            byte[] retData = sendCommand(cableFlag, CMD_TRIGGER, data, (byte) 14);
            switch (parseRecord(retData)) {
                case end:
                    switchOff();
                    broadcastMessage(6, 195, "TimeOut:" + errorCount +",TriggerFailCount:"+timeoutCount+",MaxTriggerResponse:"+ maxReadCount);
                    broadcastCommand(4);
                    break;
                case error:
                    // Because of the post-decrement, retryLimit retries are allowed after the
                    // first failure. lastError is left unchanged, so the same index is requested
                    // again.
                    if (retryCount-- > 0) {
                        errorCount ++;
                        cableFlag = packCommand(CMD_RECORD, deviceType);
                        log.e("OTG", "Record data wrong, retry :" + retryCount);
                        broadcastMessage(6, 195, "Record data wrong, retry :" + retryCount);
                        handler.postDelayed(syncRecordTask, 1);
                    } else {
                        switchOff();
                        broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    }
                    break;
                case success:
                    // Once the index reaches the total from parseTotalNum, the sync finishes,
                    // switches off and broadcasts command 4.
                    retryCount = retryLimit;
                    lastError ++;
                    if(lastError < syncFlags) {
                        data[0] = (char)((lastError >>> 8) & 0xFF);
                        data[1] = (char)(lastError & 0xFF);
                        handler.postDelayed(syncRecordTask, 50);
                    } else {
                        broadcastMessage(6, 195, "DataWrongCount:" + errorCount +",TriggerFailCount:"+timeoutCount+",MaxTriggerResponse:"+ maxReadCount);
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
