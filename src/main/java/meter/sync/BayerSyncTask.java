/*
 * Reads identity and stored records from a meter over a cable, using checksummed request frames
 * passed to requestData. readRecords schedules syncMeterTask, whose startSyncMeter queries model
 * name, version, serial number, unit, date-time and record total in that order, and stops with a
 * failure broadcast if any step runs out of tries. parseRecords then either finishes when the
 * total is zero or writes record index 1 into recordCommand and starts syncRecordTask. Each record
 * run calls readNextRecord, which advances the index in lastError until it passes the total held
 * in syncFlags, retrying bad frames up to retryLimit times.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BayerSyncTask extends CableMeterSync {
    int timeoutMs = 300;
    char[] startCommand = new char[]{0x0, 0x03};
    char[] syncCommand = new char[]{};
    char[] versionCommand = new char[]{};
    char[] serialCommand = new char[]{};
    char[] unitCommand = new char[]{};
    char[] dateTimeCommand = new char[]{};
    char[] totalCommand = new char[]{};
    char[] recordCommand = new char[]{};

    protected Handler uiHandler;

    public BayerSyncTask(Context ctx, int roleId) {
        super(ctx, roleId);
        
        // Forwards message ids to handleMessage2 unless stopped; it is installed on connector so
        // its messages arrive here.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (stopped) {
                    return;
                }

                handleMessage2(msg.what);
            }
        };
        connector.handler = uiHandler;
        log.info("Control", "OTG MS_Alliance create, id=[" + roleId + "]");
        pollLimit = 200;
        triggerRetries = 3;
    }

    @Override
    protected void readRecords() {
        handler.postDelayed(syncMeterTask, 5);
    }

    /**
     * syncFlags holds the total read by parseRecordTotal. When it is zero the sync ends at once
     * with the summary and command 4; otherwise record numbering starts at 1, stored big-endian in
     * recordCommand[4] (high byte) and [5] (low byte), and the retry budget is reset.
     */
    @Override
    public void parseRecords() {
        log.info("Control", "MS_Alliance syncRecordData");
        log.info("Control", "lastRecordDataTime:" + recordTime);
        if (syncFlags == 0) {
            try {
                switchOff();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
            broadcastCommand(4);
        }
        else {
            lastError = 1;
            recordCommand[5] = (char) ((lastError & 0xFF));
            recordCommand[4] = (char) ((lastError >> 8 & 0xFF));
            cableFlag = packCommand(2, deviceType);
            retryCount = retryLimit;
            handler.postDelayed(syncRecordTask, 1);
        }
    }

    // A valid frame starts with 'A' and ends with the 8-bit sum of all bytes before it;
    // returns the payload between the two header bytes and the checksum.
    public byte[] unwrapFrame(byte[] frame) {
        // valid is a byte, so the sum wraps modulo 256 like the checksum byte. For a frame 'A', h,
        // p, s the check is ('A'+h+p) mod 256 == s and p is returned; a 3-byte frame passes with
        // an empty payload.
        byte valid = 0;
        byte[] result;
        if (frame == null || frame.length < 3) {
            result = null;
        } else if (frame[0] != 0x41) {
            result = null;
        } else {
            int count = frame.length - 1;
            for (int i = 0; i < count; i++)
                valid += frame[i];

            result = null;
            if (valid == frame[count]) {
                result = Arrays.copyOfRange(frame, 2, frame.length - 1);
            }
        }
        return result;
    }

    // Stores the sum of all preceding chars in the last slot.
    public char[] addChecksum(char[] frame) {
        // Overwrites the final element in place and returns the same array, so the caller must
        // leave that slot free; the char cast keeps the low 16 bits of the sum.
        int checksum = 0;
        int count = frame.length - 1;

        for (int i = 0; i < count; ++i)
            checksum += frame[i];

        frame[count] = (char) ((checksum));
        return frame;
    }

    boolean parseDateTime(byte[] frame) {
        boolean result;
        byte[] buffer = unwrapFrame(frame);
        result = false;
        // Needs six payload bytes, each passed unsigned to the formatter; the result is stored in
        // modelName.
        if (buffer != null && buffer.length >= 6) {
            modelName = String.format("", buffer[0] & 0xff, buffer[1] & 0xff, buffer[2] & 0xff, buffer[3] & 0xff, buffer[4] & 0xff, buffer[5] & 0xff);
            log.info("", "MeterDateTime=" + modelName);
            result = true;
        }
        return result;
    }

    boolean parseVersion(byte[] frame) {
        boolean result;
        byte[] buffer = unwrapFrame(frame);
        result = false;
        // Any unwrapped payload counts as success, including an empty one.
        if (buffer != null) {
            try {
                manufacturerName = new String(buffer, "UTF-8");
                log.info("", "MeterVersion=" + manufacturerName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result = true;
        }
        return result;
    }

    /**
     * Unlike the other parsers this one does not unwrap or checksum the frame; any non-null reply
     * succeeds and is stored as text in deviceAddress.
     */
    boolean parseModelName(byte[] frame) {
        boolean result;
        result = false;
        if (frame != null) {
            try {
                deviceAddress = new String(frame, "UTF-8");
                log.info("", "MeterModelName=" + deviceAddress);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result = true;
        }
        return result;
    }

    /**
     * Stores the unwrapped payload as text in productName.
     */
    boolean parseSerialNumber(byte[] frame) {
        boolean result;
        byte[] buffer = unwrapFrame(frame);
        result = false;
        if (buffer != null) {
            try {
                productName = new String(buffer, "UTF-8");
                log.info("", "MeterSerialNumber=" + productName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result = true;
        }
        return result;
    }

    boolean parseUnit(byte[] frame) {
        boolean result;
        byte[] buffer = unwrapFrame(frame);
        result = false;
        if (buffer != null && buffer.length >= 2) {
            // Only the second payload byte matters: -2 (0xFE) sets blockSize to 1, any other value
            // sets 0.
            if (buffer[1] == -2) {
                this.blockSize = 1;
            } else {
                this.blockSize = 0;
            }
            log.info("", "MeterUnit=" + blockSize);
            result = true;
        }
        return result;
    }

    /**
     * Needs nine payload bytes: bytes 2 to 6 form the time, and bytes 7 and 8 form a big-endian
     * unsigned 16-bit value, so 0x01 0x2C gives 300. New records are broadcast with meal status 0,
     * and over-time records report 197 but still count as success. Any other status ends the sync,
     * and a short or invalid frame is an error.
     */
    Outcome handleRecordFrame(byte[] frame) {
        byte[] buffer = unwrapFrame(frame);
        Outcome result;
        if (buffer != null && buffer.length >= 9) {
            String recordTime = String.format("", buffer[2] & 0xff, buffer[3] & 0xff, buffer[4] & 0xff, buffer[5] & 0xff, buffer[6] & 0xff);
            MeterState.RecordStatus recordStatus = checkRecordState(recordTime);
            float recordData = ((buffer[7] << 8) & 0xFF00) | (buffer[8] & 0xFF);
            int recordMeal = 0;
            log.info("", "Record=" + recordTime + "[" + recordData + "],mealStatus=" + recordMeal);
            if (recordStatus == MeterState.RecordStatus.NewRecord) {
                broadcastRecordWithMeal(32, recordTime, recordData, 0, recordMeal);
                result = Outcome.success;
            } else if (recordStatus == MeterState.RecordStatus.OverSystemTime) {
                log.info("", "RecordTimeOver:" + recordTime);
                broadcastMessage(6, 197, recordTime);
                result = Outcome.success;
            } else {
                result = Outcome.end;
            }
        } else {
            result = Outcome.error;
        }
        return result;
    }

    boolean parseRecordTotal(byte[] frame) {
        byte[] buffer = unwrapFrame(frame);
        boolean result = false;
        if (buffer != null && buffer.length >= 2) {
            // The total is big-endian unsigned, 0 to 65535, and becomes the last record index that
            // readNextRecord asks for.
            syncFlags = (((buffer[0] & 0xff) << 8) | (buffer[1] & 0xff));
            log.info("", "RecordTotalNum=" + syncFlags);
            broadcastMessage(6, 195, "RecordTotalNum = " + syncFlags);
            result = true;
        }
        return result;
    }

    /**
     * Each step rebuilds cableFlag and the checksummed request. The model-name step gets five
     * tries and the version step three, both reporting not ready; the other steps get three tries
     * and report sync failure.
     */
    protected void startSyncMeter() throws InterruptedException {
        log.info("Control", "OTG Alliance startSyncMeter");
        initUart(startCommand);

        for (int i = 0; i < 5; i++) {
            cableFlag = packCommand(11, deviceType);
            byte[] frame = requestData(cableFlag, addChecksum(syncCommand), (byte) 0x7);
            if (parseModelName(frame)) {
                break;
            }
            if (i == 4) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
                return;
            }
        }

        for (int i = 0; i < 3; i++) {
            cableFlag = packCommand(15, deviceType);
            byte[] frame = requestData(cableFlag, addChecksum(versionCommand), (byte) 0x7);
            if (parseVersion(frame)) {
                break;
            }
            if (i == 2) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
                return;
            }
        }

        for (int i = 0; i < 3; i++) {
            cableFlag = packCommand(12, deviceType);
            byte[] frame = requestData(cableFlag, addChecksum(serialCommand), (byte) 0x13);
            if (parseSerialNumber(frame)) {
                break;
            }
            if (i == 2) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }

        for (int i = 0; i < 3; i++) {
            cableFlag = packCommand(3, deviceType);
            byte[] frame = requestData(cableFlag, addChecksum(unitCommand), (byte) 0x5);
            if (parseUnit(frame)) {
                break;
            }
            if (i == 2) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }

        for (int i = 0; i < 3; i++) {
            cableFlag = packCommand(13, deviceType);
            byte[] frame = requestData(cableFlag, addChecksum(dateTimeCommand), (byte) 0x9);
            if (parseDateTime(frame)) {
                break;
            }
            if (i == 2) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }

        for (int i = 0; i < 3; i++) {
            cableFlag = packCommand(1, deviceType);
            byte[] frame = requestData(cableFlag, addChecksum(totalCommand), (byte) 0x5);
            if (parseRecordTotal(frame)) {
                // A successful total request broadcasts command 2 and ends the handshake.
                broadcastCommand(2);
                return;
            } else if (i == 2) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }
        broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
    }

    public void onSyncTimer() {
        readNextRecord();
    }

    public void readNextRecord() {
        try {
            // A null or corrupt reply is turned into an error outcome by handleRecordFrame.
            byte[] frameBuffer = requestData(cableFlag, addChecksum(recordCommand), (byte) 0x0D);
            Outcome outcome = handleRecordFrame(frameBuffer);
            switch (outcome) {
                case success:
                    retryCount = retryLimit;
                    // lastError is the index just read. With a total of 3, indices 1, 2 and 3 are
                    // read, and the success after index 3 makes it 4, which ends the sync with
                    // command 4.
                    if (++lastError <= syncFlags) {
                        recordCommand[5] = (char) ((lastError & 0xFF));
                        recordCommand[4] = (char) ((lastError >> 8 & 0xFF));
                        handler.postDelayed(syncRecordTask, 1);
                    } else {
                        switchOff();
                        broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                        broadcastCommand(4);
                    }
                    break;
                case error:
                    // The post-decrement allows retryLimit retries: with retryLimit 2 the third
                    // consecutive error fails. Each success resets the budget.
                    if (retryCount-- <= 0) {
                        switchOff();
                        broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    } else {
                        ++errorCount;
                        log.e("", "Record data wrong, retry :" + retryCount);
                        broadcastMessage(6, 195, "Record data wrong, retry :" + retryCount);
                        handler.postDelayed(syncRecordTask, 1);
                    }
                    break;
                // Reached for any record status other than new or over system time; the sync ends
                // with the normal summary.
                case end:
                    switchOff();
                    broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                    broadcastCommand(4);
                    break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes queued copies of itself before starting the handshake, and does nothing once
     * stopped.
     */
    final Runnable syncMeterTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(syncMeterTask);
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

    /**
     * Each run reads one record; readNextRecord reposts it for the next index or a retry.
     */
    final Runnable syncRecordTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(syncRecordTask);
            if (stopped) {
                return;
            }
            onSyncTimer();
        }
    };
}
