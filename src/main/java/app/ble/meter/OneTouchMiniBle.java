/*
 * Reads device information and stored readings from a meter over BLE, using either a legacy binary
 * protocol or a newer one, which is chosen when meterId is 0x6a. onConnected picks the command
 * templates and sends the first cable request. After that, messageHandler drives a strict
 * request/reply chain: it sorts each reply by the low nibble of its first byte, parses it and
 * sends the next request. sendInfoRequest and sendRecordPacket arm timeoutTask and reset
 * retryCount to 3, and the task resends the pending command until the retries run out.
 * onSyncComplete requests the record total, and records are then fetched one index at a time from
 * 0 up to that total.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class OneTouchMiniBle extends BleMeterSession2 {
    /**
     * Active templates for the current protocol. onConnected points them at either the legacy or
     * the new arrays, and the send helpers write CRC bytes into their last two slots, so each
     * array is modified in place and reused on every send.
     */
    char[] cableCommand;
    char[] meterCommand;
    char[] recordCommand;
    char[] recordPageCommand;
    char[] syncCommand;
    char[] recordRequest;
    // Epoch of the new-protocol meter clock, added to its relative record times
    long timeBaseOffset;
    /**
     * Legacy-protocol templates, used whenever meterId is not 0x6a. Meter requests built from them
     * get a CRC written into their tail before sending.
     */
    char[] legacyCableCmd = new char[]{};
    char[] legacyMeterCmd = new char[]{};
    char[] legacyRecordCmd = new char[]{};
    char[] legacyRecordPageCmd = new char[]{};
    char[] legacySyncCmd = new char[]{};
    char[] legacyRecordReq = new char[]{};
    char[] legacyExtraCmd = new char[]{};

    /**
     * New-protocol templates, used when meterId is 0x6a. This set has no record-page command
     * because the new flow never requests sync state after the record-time reply.
     */
    char[] newCableCmd = new char[]{};
    char[] newMeterCmd = new char[]{};
    char[] newRecordCmd = new char[]{};
    char[] newSyncCmd = new char[]{};
    char[] newRecordReq = new char[]{};
    /**
     * Substitute record-request buffer: sendRecordPacket copies bytes 4 and 5 into it and sends it
     * instead of recordRequest when byte 5 is 0x10.
     */
    char[] altMeterBuf = new char[]{};
    /**
     * Set by onConnected; selects the parsing branch, the framing used for record requests and the
     * byte order of the record index.
     */
    boolean newProtocol = false;

    /**
     * Reply state machine. Case 0 handles replies to command-0 cable requests. The other cases
     * match the number passed to combineBytes when the request was sent: 12 for the name, 14 for
     * the record time, 3 for sync state, 1 for the record total and 2 for a record. A successful
     * parse sends the next request. A failed one posts timeoutTask after 50 ms, so the retry path
     * resends quickly instead of waiting for the full timeout.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the session has failed, later replies are ignored. An error code in msg.what is
            // consumed by handleErrorCode before any payload is read.
            if (failed) return;
            if (handleErrorCode(msg.what)) return;

            byte[] raw = (byte[]) msg.obj;

            // While autoReconnect is set, from onConnected until cable reply 6, replies leave the
            // pending timeout running. After that, each reply cancels it before the next send arms
            // it again.
            if (!autoReconnect) handler.removeCallbacks(timeoutTask);
            switch (raw[0] & 0xF) {
                case 0:
                    switch (raw[7]) {
                        case 6:
                        autoReconnect = false;
                            break;
                        case 0:
                            // Reply 0 repeats the info request only when byte 2 is 9; otherwise
                            // nothing is sent from here.
                            if (raw[2] != 9) break;
                            sendCableRequest(0, MeterState.INFO_CMD);
                            break;
                        case 2:
                            sendCommand(4);
                            break;
                        case 3:
                            sendCommand(1);
                            // With syncMode set, success is reported and no data is read.
                            // Otherwise the timeout is raised to 1600 ms and the name request,
                            // answered under case 12, starts the read chain. New-protocol
                            // templates go out without an added CRC.
                            if (syncMode) notifyPairSuccess();
                            else {
                                timeout = 1600;
                                pendingCount = combineBytes(12, meterId);
                                sendInfoRequest(pendingCount, meterCommand, !newProtocol);
                            }
                            break;
                        case 5:
                            // Reply 5 carries firmware and battery values; the cable template is
                            // sent next to move the exchange on.
                            firmwareVersion = parseFirmware(raw);
                            batteryStrength = parseBattery(raw);
                            pendingCount = 0;
                            sendCableRequest(0, cableCommand);
                            break;
                        case 10:
                            sendCommand(1);
                            break;
                    }
                    // Reply 6 is finished after the switch: autoReconnect was cleared above, the
                    // timeout is cancelled regardless, the device id is parsed and the battery
                    // entry is requested.
                    if (raw[7] == 6){
                        handler.removeCallbacks(timeoutTask);
                        deviceId = parseDeviceId(raw);
                        pendingCount = 0;
                        sendCableRequest(0, MeterState.BATTERY_ENTRY);
                    }
                    break;
                case 3:
                    // Only the legacy chain requests sync state, with command 3 sent from case 14.
                    // meterType comes from the parsed reply before the session is reported ready.
                    if (parseSyncState(raw)) {
                        sendCommand(2);
                        if (syncMode) notifyPairSuccess();
                    } else handler.postDelayed(timeoutTask, 50);
                    break;
                case 1:
                    // Once the total is parsed, the download starts at index 0. The new protocol
                    // writes the index big-endian into bytes 4..5 and the legacy protocol writes
                    // it little-endian into bytes 5..6. For example, index 300 (0x012C) gives
                    // [4]=0x01, [5]=0x2C in the new protocol and [5]=0x2C, [6]=0x01 in the legacy
                    // one. The new protocol also sets meterId to 58 before combineBytes.
                    if (parseRecordTotal(raw)) {
                        recordCount = 0;
                        if (newProtocol) {
                            meterId = 58;
                            recordRequest[5] = (char) (recordCount & 0xff);
                            recordRequest[4] = (char) (recordCount >>> 8 & 0xff);
                        } else {
                            recordRequest[5] = (char) (recordCount & 0xff);
                            recordRequest[6] = (char) (recordCount >>> 8 & 0xff);
                        }
                        pendingCount = combineBytes(2, meterId);
                        sendRecordPacket(pendingCount, recordRequest, newProtocol);
                    } else handler.postDelayed(timeoutTask, 50);
                    break;
                case 2:
                    switch (parseRecordStatus(raw)) {
                        // A bad record frame schedules a quick retry. Both end and a finished walk
                        // close the download with the record-status cable request.
                        case error:
                            handler.postDelayed(timeoutTask, 50);
                            break;
                        case end:
                            logger.info("", "switch off");
                            pendingCount = 0;
                            sendCableRequest(0, MeterState.RECORD_STATUS);
                            break;
                        case success:
                            // recordCount counts successful records, and the next index is
                            // requested while it stays below recordIndex. With a total of 3,
                            // indices 0, 1 and 2 are fetched, and the third success raises the
                            // count to 3 and sends the status request.
                            if (++recordCount < recordIndex) {
                                if (newProtocol) {
                                    meterId = 58;
                                    recordRequest[5] = (char) (recordCount & 0xff);
                                    recordRequest[4] = (char) (recordCount >>> 8 & 0xff);
                                } else {
                                    recordRequest[5] = (char) (recordCount & 0xff);
                                    recordRequest[6] = (char) (recordCount >>> 8 & 0xff);
                                }
                                pendingCount = combineBytes(2, meterId);
                                sendRecordPacket(pendingCount, recordRequest, newProtocol);
                            } else {
                                logger.info("", "switch off");
                                pendingCount = 0;
                                sendCableRequest(0, MeterState.RECORD_STATUS);
                            }
                            break;
                    }
                    break;
                case 12:
                    if (parseStringPayload(raw)) {
                        // After the name is read, active is cleared, so an exhausted retry later
                        // reports sync failure rather than meter-not-ready. The record-time
                        // request follows and is answered under case 14.
                        active = false;
                        pendingCount = combineBytes(14, meterId);
                        sendInfoRequest(pendingCount, recordCommand, !newProtocol);
                    } else handler.postDelayed(timeoutTask, 50);
                    break;
                case 14:
                    if (parseRecordTime(raw)) {
                        // The new protocol skips the sync-state step and finishes here. The legacy
                        // protocol requests sync state with the page command, always with a CRC.
                        if (newProtocol) {
                            sendCommand(2);
                            if (syncMode) notifyPairSuccess();
                        } else {
                            pendingCount = combineBytes(3, meterId);
                            sendInfoRequest(pendingCount, recordPageCommand, true);
                        }
                    } else handler.postDelayed(timeoutTask, 50);
                    break;
            }
        }
    };

    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) return;
            handler.removeCallbacks(timeoutTask);
            // Each send resets retryCount to 3, so the counter goes 3→2, 2→1 and 1→0 over three
            // resends, and the fourth expiry posts the failure message. That message is worded
            // according to whether active is still set. Each resend arms the task again with the
            // current timeout.
            if (retryCount-- > 0) {
                connection.sendPendingCommand();
                logger.e("", "TimeOut:" + retryCount);
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 0xc0);
            } else
                sendMessage(5, 160, context.getString(active ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
        }
    };

    public OneTouchMiniBle(Context context, int meterId, String address) {
        super(context, meterId, address);
        // Replies from the connection go to messageHandler, which advances the whole exchange.
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_OneTouchMini create, id=[" + meterId + "],DeviceAddr=[" + address + "]");
    }

    @Override
    protected void onConnected() {
        logger.info("", "BLE MS_OneTouchMini startSyncMeter");
        long freq = 2000;
        try {
            // Blocks the calling thread for two seconds before the first request; an interrupt
            // only cuts the wait short.
            Thread.sleep(freq);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // meterId 0x6a selects the new protocol and its templates; any other id uses the legacy
        // set.
        if (meterId != 0x6a) {
            cableCommand = legacyCableCmd;
            meterCommand = legacyMeterCmd;
            recordCommand = legacyRecordCmd;
            recordPageCommand = legacyRecordPageCmd;
            syncCommand = legacySyncCmd;
            recordRequest = legacyRecordReq;
            newProtocol = false;
        } else {
            cableCommand = newCableCmd;
            meterCommand = newMeterCmd;
            recordCommand = newRecordCmd;
            syncCommand = newSyncCmd;
            recordRequest = newRecordReq;
            newProtocol = true;
            // Builds the meter clock epoch as GMT milliseconds and adds it to timeBaseOffset,
            // which parseRecordV2 adds to each record's relative seconds. meterType is fixed at 0
            // because the new flow never reads sync state.
            Calendar meterCal = new GregorianCalendar();
            meterCal.setTimeZone(TimeZone.getTimeZone("GMT"));
            meterCal.set(1999, 12, 1, 0, 0, 0);
            timeBaseOffset += meterCal.getTimeInMillis();
            meterType = 0;
        }
        // Keeps the timeout running across early replies until cable reply 6 clears this flag.
        autoReconnect = true;
        sendCableRequest(0, MeterState.INFO_CMD);
    }

    @Override
    public void onSyncComplete() {
        logger.info("", "MS_OneTouchMini syncRecordData");
        logger.info("", "lastRecordDataTime:" + dataCache);
        // The record walk is reset before the total is requested with command 1. The reply lands
        // in case 1, which starts fetching from index 0.
        recordCount = 0;
        recordIndex = 0;
        pendingCount = combineBytes(1, meterId);
        sendInfoRequest(pendingCount, syncCommand, !newProtocol);
    }

    /**
     * Checks the legacy binary header. At offset there must be at least 6 bytes, which must read
     * 2, 6, a byte with bit 0x04 set, and 3. Then the 6-byte block at fixed positions 6..11 must
     * end in a little-endian CRC of its first four bytes. Trailing bytes 0x34, 0x12 give 0x1234.
     * The fixed positions line up with offset only when offset is 6, as in each call in this
     * class.
     */
    public boolean isValidFrame(byte[] data, int offset) {
        if (data.length - offset < 6)
            return false;
        if ((data[offset] != 2) || (data[(1 + offset)] != 6) || ((0x4 & data[(offset + 2)]) != 4)
                || (data[(3 + offset)] != 3))
            return false;
        byte[] headerByte = Arrays.copyOfRange(data, 6, 12);
        int frameCrc = ((headerByte[(-1 + headerByte.length)] << 8) & 0xFF00) + (headerByte[(-2 + headerByte.length)] & 0xFF);
        return crc16(headerByte, -2 + headerByte.length) == frameCrc;
    }

    /**
     * The last two bytes hold the CRC low byte first, computed over everything before them; data
     * must hold at least two bytes.
     */
    public boolean checkCrc16(byte[] data) {
        return (data[-1 + data.length] << 8 & 0xFF00) + (data[-2 + data.length] & 0xFF)
                == crc16(data, -2 + data.length);
    }

    /**
     * New-protocol ASCII check. The frame must end in CR LF (13, 10), and the four characters
     * before that are a hex checksum. The bytes from offset up to, but not including,
     * data[length-7] are summed as signed Java bytes and compared with it. For example, payload
     * 0x41, 0x42 sums to 0x83 and matches "0083".
     */
    public boolean checkAsciiChecksum(byte[] data, int offset) {
        if ((data == null) || (data.length < offset + 9))
            return false;
        if ((data[(-1 + data.length)] != 10) || (data[(-2 + data.length)] != 13))
            return false;
        byte[] checksumText = Arrays.copyOfRange(data, -6 + data.length, -2 + data.length);
        byte[] payload = Arrays.copyOfRange(data, offset, -7 + data.length);
        int expected = Integer.parseInt(new String(checksumText, Charset.forName("UTF-8")), 16);
        int sum = 0;
        for (int k=0 ; k < payload.length ; k++) sum += payload[k];
        return expected == sum;
    }

    // Collapses doubled 0x10 escape bytes; the last byte is dropped
    byte[] unescapeBytes(byte[] data) {

        // Compacts in place, overwriting the caller's array. For example, 10 10 02 AB X becomes 10
        // 02 AB.
        int i = 0;
        int j = 0;
        while (i < -1 + data.length) {
            if ((data[i] == 16) && (data[(i + 1)] == 16))
                i++;
            data[j] = data[i];
            j++;
            i++;
        }
        return Arrays.copyOf(data, j);
    }

    boolean parseRecordTime(byte[] raw) {
        if (newProtocol) {
            if (!checkAsciiChecksum(raw, 6)) return false;
            // The ASCII text runs from raw[15] to length-8. It is rearranged as "20" plus
            // characters 6–7, then 0–1, then 3–4, then 11–18, and stored in hardwareVersion.
            byte[] timeArray = Arrays.copyOfRange(raw, 15, -8 + raw.length);
            try {
                String timeStr = new String(timeArray, "UTF-8");
                hardwareVersion = new StringBuilder("20").append(timeStr.substring(6, 8)).append("-").append(timeStr.substring(0,2))
                    .append("-").append(timeStr.substring(3, 5)).append(" ").append(timeStr.substring(11, 19)).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            if(isValidFrame(raw,6)){
                byte[] recordTimeArray = Arrays.copyOfRange(raw, 12, raw.length);

                if (recordTimeArray.length >= 9) {
                    if (checkCrc16(recordTimeArray)) {
                        // Bytes 5..8 of the CRC-checked block are little-endian seconds from the
                        // Unix epoch. They are formatted in GMT with no timeBaseOffset, unlike the
                        // new protocol.
                        long recordTimeLong = (((recordTimeArray[8] & 0xffL) << 24)
                                | ((recordTimeArray[7] & 0xffL) << 16) | ((recordTimeArray[6] & 0xffL) << 8) | (0xffL & recordTimeArray[5]))
                                * 1000L;
                        Calendar recordTimeCal = new GregorianCalendar();
                        recordTimeCal.setTimeInMillis(recordTimeLong);
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        df.setTimeZone(TimeZone.getTimeZone("GMT"));
                        hardwareVersion = df.format(recordTimeCal.getTime());
                        return true;
                    }
                }
            }
            return false;
        }
    }

    boolean parseStringPayload(byte [] raw){
        if (newProtocol) {
            if (!checkAsciiChecksum(raw, 6)) return false;
            // The new-protocol name is the ASCII text from raw[9] to length-8. The legacy name
            // runs from byte 5 of the checked block up to its last three bytes, which include the
            // CRC.
            byte[] nameArray = Arrays.copyOfRange(raw, 9, -8 + raw.length);
            try {
                deviceName = new String(nameArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }else{
            if(isValidFrame(raw,6)){
                byte[] recordNameArray = Arrays.copyOfRange(raw, 12, raw.length);
                if (recordNameArray.length >= 9) {
                    if (checkCrc16(recordNameArray)) {
                        byte[] nameArray = Arrays.copyOfRange(recordNameArray, 5, -3 + recordNameArray.length);
                        try{
                            deviceName = new String(nameArray, "UTF-8");
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    boolean parseSyncState(byte[] raw) {
        if(isValidFrame(raw,6)){
            byte[] syncArray = Arrays.copyOfRange(raw, 12, raw.length);
            if (syncArray.length >= 6) {
                if (checkCrc16(syncArray)) {
                    // Any nonzero byte 5 maps to meterType 1.
                    if(syncArray[5] == 0) meterType = 0;
                    else meterType = 1;
                    return  true;
                }
            }
        }
        return false;
    }

    StepResult parseRecordStatus(byte[] raw) {
        if (newProtocol) return parseRecordV2(raw);
        else return parseRecordV1(raw);
    }

    boolean parseRecordTotal (byte[] raw){
        if (newProtocol) {
            if (checkAsciiChecksum(raw, 6)) {
                // The new protocol sends the total as decimal text. The legacy protocol sends a
                // little-endian 16-bit count in bytes 5..6, where 0xF4, 0x01 gives 500.
                byte[] totalArray = Arrays.copyOfRange(raw, 9, -8 + raw.length);
                try {
                    recordIndex = Integer.parseInt(new String(totalArray, "UTF-8"), 10);
                    logger.info("", "RecordTotalNum  --------" + recordIndex);
                    sendMessage(6, 195, "TotalNum = " + recordIndex);
                    return true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if(isValidFrame(raw,6)){
                byte[] recordTotalArray = Arrays.copyOfRange(raw, 12, raw.length);
                if (recordTotalArray.length >= 7) {
                    if (checkCrc16(recordTotalArray)) {
                        recordIndex = ((recordTotalArray[6] << 8) & 0xFF00 | (recordTotalArray[5] & 0xFF));
                        logger.info("", "RecordTotalNum  --------" + recordIndex);
                        sendMessage(6, 195, "TotalNum = " + recordIndex);
                        return true;
                    }
                }
            }
        }
        // Every failed path leaves recordIndex at 0 and returns false, so the handler schedules a
        // retry.
        recordIndex = 0;
        logger.info("", "fail RecordTotalNum  --------");
        return false;
    }

    StepResult parseRecordV1(byte[] raw) {
        if(isValidFrame(raw,6)) {
            byte[] recordArray = Arrays.copyOfRange(raw, 12, raw.length);

            if (recordArray.length >= 13) {
                if (checkCrc16(recordArray)) {
                    long recordTimeLong = (((recordArray[8] & 0xffL) << 24)
                            | ((recordArray[7] & 0xffL) << 16) | ((recordArray[6] & 0xffL) << 8) | ((0xffL) & recordArray[5])) * 1000L;
                    Calendar recordTimeCal = new GregorianCalendar();
                    recordTimeCal.setTimeInMillis(recordTimeLong);
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String recordTime = formatter.format(recordTimeCal.getTime());
                    // The reading is a little-endian 32-bit integer from bytes 9..12, converted to
                    // float without scaling.
                    float recordResult = ((((recordArray[12] & 255) << 24) | ((recordArray[11] & 255) << 16)
                            | ((recordArray[10] & 255) << 8) | (recordArray[9] & 255)));

                    MeterState.RecordStatus recordState = checkRecordState("", recordTime);
                    if (recordState == MeterState.RecordStatus.NewRecord) {
                        sendGlucose(32,recordTime,recordResult,0);
                        return StepResult.success;
                    } else if (recordState == MeterState.RecordStatus.OverSystemTime) {
                        logger.info("", "RecordTimeOver:" + recordTime);
                        sendMessage(6, 197, recordTime);
                        return StepResult.success;
                    }
                    // A record that is neither new nor past the system time returns end, so the
                    // legacy walk stops at the first record already known.
                    return StepResult.end;
                }
            }
        }
        return StepResult.error;
    }

    StepResult parseRecordV2(byte[] raw) {
        // The frame must start at raw[6] with 0x10 0x02. After unescaping, bytes 4..11 are taken:
        // two value bytes, four time bytes, and a two-byte CRC over the first six.
        if(raw[6] == 0x10 && raw[7] == 2){
            byte[] recordArray = unescapeBytes(Arrays.copyOfRange(raw, 6, raw.length));
            recordArray = Arrays.copyOfRange(recordArray, 4, 12);
            if (checkCrc16(recordArray)) {
                // Little-endian seconds counted from the meter epoch, shifted to Unix milliseconds
                // by timeBaseOffset.
                long recordTimeLong = ((((recordArray[5] & 0xffL) << 24) | ((recordArray[4] & 0xffL) << 16) | ((recordArray[3] & 0xffL) << 8) |
                        ((0xffL) & recordArray[2])) * 1000L) + timeBaseOffset;
                Calendar recordTimeCal = new GregorianCalendar();
                recordTimeCal.setTimeInMillis(recordTimeLong);
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                String recordTime = formatter.format(recordTimeCal.getTime());
                // The 16-bit little-endian word is halved by a right shift; for example, 0xC8,
                // 0x00 is 200 and gives 100.
                float recordResult = (((recordArray[1] & 255) << 8) | (recordArray[0] & 255)) >> 1;

                MeterState.RecordStatus recordState = checkRecordState("", recordTime);
                if (recordState == MeterState.RecordStatus.NewRecord) {
                    sendGlucose(32,recordTime,recordResult,0);
                    return StepResult.success;
                } else if (recordState == MeterState.RecordStatus.OverSystemTime) {
                    logger.info("", "RecordTimeOver:" + recordTime);
                    sendMessage(6, 197, recordTime);
                    return StepResult.success;
                } else {
                    sendCommandWithParam(6, 0xc1);
                    logger.info("", "Old Record:" + recordTime);
                    return StepResult.success;
                }
            }
        }
        return StepResult.error;
    }

    /**
     * Cable requests always use command 0, so sendInfoRequest never adds a CRC to them.
     */
    private void sendCableRequest(int command, char[] payload) {
        sendInfoRequest(command, payload, true);
    }

    /**
     * Command 0 goes out as CableInfo unchanged. Any other command is sent as MeterInfo. When
     * withCrc is set, a CRC over all but the last two slots is written into them low byte first,
     * so CRC 0xABCD stores 0xCD and then 0xAB.
     */
    private void sendInfoRequest(int command, char[] payload, boolean withCrc) {
        MeterState.InfoType type;
        final int CRC_LEN = 2;
        if (command == 0) type = MeterState.InfoType.CableInfo;
        else {
            type = MeterState.InfoType.MeterInfo;
            if (withCrc) {
                int crc = crc16Chars(payload, payload.length - CRC_LEN);
                payload[(payload.length - CRC_LEN)] = ((char)(crc & 0xFF));
                payload[(payload.length - 1)] = ((char)(0xFF & crc >>> 8));
            }
        }
        byte[] packet = connection.buildCommand(command, payload);
        connection.sendCommand(packet, 0, type);
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    private void sendRecordPacket(int command, char[] payload, boolean newFrame) {
        byte highCmd;
        int frameCrc;
        byte[] packet;
        final MeterState.InfoType type = MeterState.InfoType.MeterInfo;
        final int CRC_LEN = 2;
        // The CRC is taken over payload range 2..6 before any buffer swap. Byte 5 picks the extra
        // header byte: 0x0F gives 0x11 and anything else gives 0x10. Byte 5 equal to 0x10 also
        // sends altMeterBuf instead. So record 15 goes out with 0x11, and record 16 goes out in
        // the substitute buffer.
        if(newFrame) {
            frameCrc = crc16Range(payload, 2, 6);
            if(payload[5] == 0x0f) highCmd = 0x11;
            else highCmd = 0x10;
            if(payload[5] == 0x10) {
                altMeterBuf[4] =  payload[4];
                altMeterBuf[5] = payload[5];
                payload = altMeterBuf;
            }
            payload[payload.length - CRC_LEN] = (char)((frameCrc & 0xFF));
            payload[payload.length - 1] = (char)((0xFF & frameCrc >>> 8));
            packet = connection.buildCommandWithChecksum(command, payload,payload.length,highCmd);
        }
        else {
            // Legacy record frames get a CRC over all but the last two slots, stored low byte
            // first, the same way as sendInfoRequest.
            frameCrc = crc16Chars(payload, payload.length - CRC_LEN);
            payload[payload.length - CRC_LEN] = (char)(frameCrc & 0xFF);
            payload[payload.length - 1] = ((char)(0xFF & frameCrc >>> 8));
            packet = connection.buildCommand(command, payload);
        }
        connection.sendCommand(packet, 0, type);
        // Each record request arms the timeout and restores three retries, like sendInfoRequest.
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

}
