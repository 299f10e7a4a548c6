/*
 * Runs a Bluetooth meter sync session as a reply-driven state machine: each frame arriving on
 * SyncHandler is classified by the low four bits of its first byte, parsed, and answered with the
 * next request. Requests leave through sendPlain or sendCommand, which both arm timeoutTask with
 * the current timeout and reset retryCount to 3, so each step gets three resends before failure is
 * reported. Meter replies are validated by unwrapFrame; a failed parse reposts timeoutTask after
 * 50 ms instead of advancing. Records are then fetched one index at a time until recordIndex is
 * passed or a record is not new, and the switch-off request ends the session.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BleMeterSync extends BleMeterSession2 {

    /**
     * Payload sent as a plain cable-level command once the firmware reply has been parsed.
     */
    char[] cableBuffer = { };

    int syncTimeout = 300;

    /**
     * Meter request payloads; sendCommand writes a checksum into the last element in place before
     * each send, so that slot is reserved.
     */
    char[] setupBuffer = { };
    char[] modelRequest = { };
    char[] versionRequest = { };
    char[] serialRequest = { };
    char[] unitRequest = { };
    char[] dateTimeRequest = { };
    /**
     * Elements 4 and 5 carry the requested record number, high byte then low byte, rewritten
     * before every record request.
     */
    char[] recordRequest = { };

    /**
     * Receives device data; the constructor registers it with the connection.
     */
    protected android.os.Handler handler6;

    /**
     * Handles one incoming frame per message and issues the request for the next step.
     */
    class SyncHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once the session has failed, later replies are ignored.
            if (failed)
                return;

            // When msg.what is consumed as an error code, there is no frame to process.
            if (handleErrorCode(msg.what))
                return;

            byte[] buffer = (byte[]) msg.obj;

            // Type 0 frames need at least 8 bytes because the subject is read from index 7.
            if (buffer == null || buffer.length == 0 || ((buffer[0] & 0x0F) == 0 && buffer.length < 8))
                return;

            // While autoReconnect is set, from onConnected until a subject 0x06 reply, the armed
            // timeout is kept; otherwise any accepted frame cancels it.
            if (!autoReconnect)
                handler.removeCallbacks(timeoutTask);

            // For example a first byte of 0x3B gives 0x0B, which is 11, the model-name branch.
            int type = buffer[0] & 0x0F;

            switch (type) {
                case 0: {
                    int subject = buffer[7];

                    switch (subject) {
                        case 0x05: { // firmware version

                            firmwareVersion = parseFirmware(buffer);
                            batteryStrength = parseBattery(buffer);

                            // Plain cable-level commands are sent with pendingCount 0.
                            pendingCount = 0;
                            sendPlain(0, cableBuffer);
                            break;
                        }

                        case 0x02: {
                            sendCommand(4);
                            break;
                        }

                        case 0x03: {
                            sendCommand(1);

                            // In sync mode the pairing is reported as successful instead of
                            // starting the meter information chain.
                            if (syncMode) {
                                notifyPairSuccess();
                            }
                            else {
                                // Meter-level steps get a longer 3000 ms timeout.
                                timeout = 3000;

                                // The first combineBytes argument here and in later branches
                                // matches the type handled next, giving the chain 11, 15, 12, 3,
                                // 13, then 1.
                                pendingCount = combineBytes(0x0B, meterId);

                                sendCommand(pendingCount, setupBuffer, (byte)7);
                            }

                            break;
                        }

                        case 0x06: {

                            // The timeout is cancelled explicitly here because the check above
                            // skipped it while autoReconnect was set.
                            autoReconnect = false;
                            handler.removeCallbacks(timeoutTask);

                            deviceId = parseFirmware(buffer);

                            pendingCount = 0;
                            sendPlain(0, MeterState.finishRequest);
                            break;
                        }
                    }
                    break;
                }

                case 1: {
                    if (parseRecordTotal(buffer)) { // record total num
                        sendCommand(2);

                        if (syncMode)
                            notifyPairSuccess();
                    }
                    else {
                        // A bad frame is not answered; timeoutTask runs after 50 ms, uses a retry
                        // and resends the pending command.
                        handler.postDelayed(timeoutTask, 50);
                    }
                    break;
                }

                case 2: {
                    handleRecordResult(buffer);
                    break;
                }

                case 3: {

                    if (parseMeterUnit(buffer)) {
                        pendingCount = combineBytes(13, meterId);

                        sendCommand(pendingCount, unitRequest, (byte)9);
                    }
                    else {
                        handler.postDelayed(timeoutTask, 50);
                    }
                    break;
                }

                case 11: {

                    if (parseModelName(buffer)) {
                        // Clearing active makes a later timeout failure report the sync-failure
                        // message instead of the not-ready one.
                        active = false;

                        pendingCount = combineBytes(15, meterId);

                        sendCommand(pendingCount, modelRequest, (byte)7);
                    }
                    else {
                        handler.postDelayed(timeoutTask, 50);
                    }
                    break;
                }

                case 12: {

                    if (parseSerialNumber(buffer)) {
                        pendingCount = combineBytes(03, meterId);

                        sendCommand(pendingCount, serialRequest, (byte)5);
                    }
                    else {
                        handler.postDelayed(timeoutTask, 50);
                    }
                    break;
                }

                case 13: {

                    if (parseMeterDateTime(buffer)) {
                        pendingCount = combineBytes(01, meterId);

                        sendCommand(pendingCount, dateTimeRequest, (byte)5);
                    }
                    else {
                        handler.postDelayed(timeoutTask, 50);
                    }
                    break;
                }

                case 15: {

                    if (parseMeterVersion(buffer)) {
                        pendingCount = combineBytes(12, meterId);

                        sendCommand(pendingCount, versionRequest, (byte)19);
                    }
                    else {
                        handler.postDelayed(timeoutTask, 50);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Sends an array without a checksum; command 0 is tagged as cable info, any other as meter
     * info.
     */
    private void sendPlain(int command, char[] array) {
        MeterState.InfoType state = command == 0 ? MeterState.InfoType.CableInfo : MeterState.InfoType.MeterInfo;
        byte[] frame = connection.buildCommand(command, array);
        connection.sendCommand(frame, 0, state);
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    /**
     * Adds the checksum to the array before framing it with its full length and the kind byte.
     */
    private void sendCommand(int command, char[] array, byte kind) {
        addChecksum(array);
        MeterState.InfoType state = command == 0 ? MeterState.InfoType.CableInfo : MeterState.InfoType.MeterInfo;
        byte[] frame = connection.buildCommandWithChecksum(command, array, array.length, kind);
        connection.sendCommand(frame, 0, state);

        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    @Override
    protected void onConnected() {
        logger.info("", "BLE MS_Alliance startSyncMeter");
        autoReconnect = true;
        sendPlain(0, MeterState.startRequest);
    }

    @Override
    public void onSyncComplete() {
        logger.info("", "MS_Alliance syncRecordData");
        logger.info("", "lastRecordDataTime:" + dataCache);

        if (recordIndex == 0) {
            logger.info("", "switch off");
            pendingCount = 0;

            sendPlain(0, MeterState.switchOffRequest);
        }
        else {
            // Downloading starts at record 1, so byte 4 becomes 0 and byte 5 becomes 1.
            recordCount = 01;
            recordRequest[5] = (char)(01 & 0x00FF);
            recordRequest[4] = (char)(01 >> 8 & 0x00FF);

            pendingCount = combineBytes(2, meterId);

            sendCommand(pendingCount, recordRequest, (byte)13);
        }
    }

    // Skips the 6-byte header, checks the 'A' marker and the trailing checksum, returns the payload.
    public byte[] unwrapFrame(byte[] data) {
        // Nine bytes is the minimum of six header bytes, the marker, the byte after it and the
        // checksum; such a frame yields an empty payload.
        if (data == null || data.length < 9)
            return null;

        byte[] source = Arrays.copyOfRange(data, 6, data.length);

        if (source == null)
            return null;

        int limit = source.length - 1;

        if (source[0] == 'A') {
            byte checksum = 0;

            // The byte accumulator wraps modulo 256, so the checksum covers every byte after the
            // header except the last.
            for (int position = 0; position < limit; position++) {
                checksum += source[position];
            }

            if (checksum == source[limit])
                return Arrays.copyOfRange(source, 2, source.length - 1);
        }

        return null;
    }

    /**
     * Stores the sum of all elements but the last into the last element, wrapping modulo 65536;
     * for example {1, 2, 0} becomes {1, 2, 3}.
     */
    public char[] addChecksum(char[] data) {
        int limit = data.length - 1;
        char sum = 0;

        for (int position = 0; position < limit; position++) {
            sum += data[position];
        }

        data[limit] = sum;

        return data;
    }

    /**
     * Retries the pending command on timeout and reports failure once retries run out.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {

            if (failed)
                return;

            // Removing first keeps at most one instance of this task queued from here.
            handler.removeCallbacks(timeoutTask);

            // With retryCount reset to 3 the resend path runs three times, logging 2, 1 and 0, and
            // the fourth timeout sends message 5 with code 160.
            if (retryCount-- > 0) {
                logger.e("", "TimeOut:" + retryCount);
                connection.sendPendingCommand();
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 0xC0);
            }
            else {
                sendMessage(5, 160,
                        context.getString(active ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Moves the record loop forward from the outcome of parseRecord.
     */
    void handleRecordResult(byte[] buffer) {

        StepResult result = parseRecord(buffer);

        switch (result) {
            case success: {
                recordCount++;

                // With recordIndex 3, record 3 raises recordCount to 4, which exceeds 3 and
                // switches off.
                if (recordCount <= recordIndex) {
                    recordRequest[5] = (char)(recordCount & 0x00FF);
                    recordRequest[4] = (char)(recordCount >> 8 & 0x00FF);

                    pendingCount = combineBytes(2, meterId);

                    sendCommand(pendingCount, recordRequest, (byte)13);
                }
                else {
                    logger.info("", "switch off");
                    pendingCount = 0;

                    sendPlain(0, MeterState.switchOffRequest);
                }
                break;
            }

            // A record that is neither new nor past system time stops the download early.
            case end: {
                logger.info("", "switch off");
                pendingCount = 0;

                sendPlain(0, MeterState.switchOffRequest);
                break;
            }

            // An unreadable record is retried through the timeout path after 50 ms.
            case error:
                handler.postDelayed(timeoutTask, 50);
                break;
        }
    }

    /**
     * Routes connection data to SyncHandler, so replies are handled on that handler.
     */
    public BleMeterSync(Context context, int key, String address) {
        super(context, key, address);

        handler6 = new SyncHandler();
        connection.setDataHandler(handler6);

        logger.info("", "BLE MS_Alliance create, id=[" + key + "],DeviceAddr=[" + address + "]");
    }

    /**
     * Decodes the payload as trimmed UTF-8; any frame that passes unwrapFrame counts as success,
     * even when decoding throws.
     */
    boolean parseModelName(byte[] buffer) {

        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null) {

            try {
                String key = new String(valueBytes, "UTF-8");
                modelName = key.trim();

                logger.info("", "MeterModelName=" + modelName);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Same decoding as parseModelName, stored as deviceName.
     */
    boolean parseSerialNumber(byte[] buffer) {

        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null) {

            try {
                String key = new String(valueBytes, "UTF-8");
                deviceName = key.trim();

                logger.info("", "MeterSerialNumber=" + deviceName);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * A second payload byte of 0xFE sets meterType 1; any other value sets 0.
     */
    boolean parseMeterUnit(byte[] buffer) {

        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null && valueBytes.length >= 2) {
            if (valueBytes[1] == (byte) 0xFE)
                meterType = 1;
            else
                meterType = 0;

            logger.info("", "MeterUnit=" + meterType);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Same decoding as parseModelName, stored as deviceInfo.
     */
    boolean parseMeterVersion(byte[] buffer) {

        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null) {

            try {
                String key = new String(valueBytes, "UTF-8");
                deviceInfo = key.trim();

                logger.info("", "MeterVersion=" + deviceInfo);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Needs six payload bytes, each read as unsigned, and stores the result in hardwareVersion.
     */
    boolean parseMeterDateTime(byte[] buffer) {

        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null && valueBytes.length >= 6) {
            String dateTime = String.format("", valueBytes[0] & 0x00FF, valueBytes[1] & 0x00FF, valueBytes[2] & 0x00FF, valueBytes[3] & 0x00FF, valueBytes[4] & 0x00FF, valueBytes[5] & 0x00FF);
            hardwareVersion = dateTime;

            logger.info("", "MeterDateTime=" + hardwareVersion);

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Reads the first two payload bytes as an unsigned big-endian count.
     */
    boolean parseRecordTotal(byte[] buffer) {

        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null && valueBytes.length >= 2) {
            // For example bytes 0x01 and 0x2C give 256 + 44 = 300.
            recordIndex = (((valueBytes[0] & 0x00FF) << 8) | (valueBytes[1] & 0x00FF));

            logger.info("", "RecordTotalNum=" + recordIndex);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Needs nine payload bytes: bytes 2 to 6 hold the timestamp fields and bytes 7 and 8 the
     * value.
     */
    StepResult parseRecord(byte[] buffer) {
        byte[] valueBytes = unwrapFrame(buffer);

        if (valueBytes != null && valueBytes.length >= 9) {
            String dateTime = String.format("", valueBytes[2] & 0x00FF, valueBytes[3] & 0x00FF, valueBytes[4] & 0x00FF, valueBytes[5] & 0x00FF, valueBytes[6] & 0x00FF);

            // checkRecordState decides whether the record is forwarded, reported as later than
            // system time, or ends the download.
            MeterState.RecordStatus state = checkRecordState("", dateTime);

            // The mask after the shift drops sign extension, so bytes 0x01 and 0x2C give 300.0.
            float glucose = ((valueBytes[7] << 8) & 0xFF00) | (valueBytes[8] & 0x00FF);

            logger.info("", "Record=" + dateTime + "[" + glucose + "],mealStatus=" + 00);

            int mealStatus = 0x20;

            if (state == MeterState.RecordStatus.NewRecord) {
                sendGlucoseMeal(mealStatus, dateTime, glucose, 0, 0);
                return StepResult.success;
            }
            else if (state == MeterState.RecordStatus.OverSystemTime) {
                logger.info("", "RecordTimeOver:" + dateTime);
                // A record later than system time is reported with message 6 and code 197 but
                // still counts as success, so the download continues.
                sendMessage(6, 197, dateTime);
                return StepResult.success;
            }
            else {
                return StepResult.end;
            }
        }

        return StepResult.error;
    }
}
