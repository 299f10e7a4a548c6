/*
 * Runs a glucose-meter session over BLE as a chain of request and reply steps. onConnected sends a
 * sync-start request, and each reply that reaches messageHandler picks the next request by the low
 * nibble of its first byte, and for kind 0 also by byte 7. Every request goes through sendRequest,
 * which also arms timeoutTask; on each expiry that task resends or re-asks, and reports failure
 * once retryCount runs out. onSyncComplete switches to record download, and parseRecord and
 * parseMeterInfo split text replies at '|', '^' and CR after checking a hex checksum.
 * pendingCount, requestType, fromLastRecord, active and pendingRecord carry state from one reply
 * to the next.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BayerContourSession extends BleMeterSession2 {
    /**
     * Chooses how timeoutTask retries: in GetRecord with a nonzero pendingCount it re-asks through
     * sendMeterInfoRequest, otherwise it resends the pending command.
     */
    enum RequestType {
        GetSerialNumberDateTime ,
        GetRecord ,
    }

    char[] emptyData = {};

    /**
     * Payload of the single ASCII ACK byte, sent with pendingCount to ask for the next reply.
     */
    char[] ackData = { 0x06 };

    /**
     * Payload of the single ASCII NAK byte, used only by sendMeterInfoRequest when a record reply
     * times out.
     */
    char[] meterInfoData = { 0x15 };

    /**
     * Set in onSyncComplete when dataCache exists; it makes the 0x03 sub-reply ask for records
     * instead of serial number and date.
     */
    boolean fromLastRecord = false;
    PendingRecord pendingRecord = new PendingRecord();
    RequestType requestType = RequestType.GetSerialNumberDateTime;

    final Runnable timeoutTask = new Runnable() {
        @Override public void run() {
            if (failed) return;
            handler.removeCallbacks(this);
            // Post-decrement: after sendRequest sets retryCount to 3, expiries retry at 3, 2 and
            // 1, and the fourth expiry sees 0 and reports failure.
            if (retryCount  -- > 0) {
                logger.e("", "TimeOut:" + retryCount);

                if (pendingCount != 0
                        && requestType == RequestType.GetRecord) {
                    sendMeterInfoRequest();
                } else {
                    connection.sendPendingCommand();
                }

                // Re-arms itself so every retry has its own deadline; removeCallbacks at the top
                // of run drops any second copy that sendMeterInfoRequest queued.
                handler.postDelayed(this, timeout);
                sendCommandWithParam(0x06, 0xc0);
            } else {
                // active is still true until parseMeterInfo succeeds, so an early failure reports
                // the meter as not ready rather than as a failed sync.
                sendMessage(5, 160, context.getString(active
                        ? StringResources.sdk_meter_not_ready
                        : StringResources.sdk_sync_fail));
            }
        }
    };

    protected Handler messageHandler;

    public BayerContourSession(final Context context, final int id, final String deviceAddr) {
        super(context, id, deviceAddr);
        messageHandler = new Handler() {
            @Override public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (failed) return;
                // A message carries either an error code in what or a packet in obj; error codes
                // end handling here.
                if (handleErrorCode(msg.what)) return;

                byte[] packet = (byte[])msg.obj;
                // autoReconnect stays true from onConnected until the 0x06 sub-reply, so the timer
                // keeps running through the handshake.
                if (!autoReconnect) handler.removeCallbacks(timeoutTask);

                switch (packet[0] & 0x0F) {
                case 0x00:
                    switch (packet[7]) {
                    case 0x05:
                        firmwareVersion = parseFirmware(packet);
                        batteryStrength = parseBattery(packet);
                        // The assignment inside the call resets pendingCount to 0, so sendRequest
                        // tags the request as CableInfo.
                        sendRequest(pendingCount = 0, emptyData);
                        break;
                    case 0x02:
                        sendCommand(4);
                        break;
                    case 0x03:
                        if (fromLastRecord) {
                            // When resuming from a cached record, the acknowledgement uses the
                            // same code 2 as the record replies below.
                            pendingCount = combineBytes(2, meterId);
                            sendRequest(pendingCount, ackData);
                        } else {
                            sendCommand(1);

                            // In syncMode pairing is reported right after sendCommand(1) and no
                            // serial number or date is requested.
                            if (syncMode) {
                                notifyPairSuccess();
                                break;
                            }

                            //Request DateTime and SerialNumber
                            timeout = 2000;
                            requestType = RequestType.GetSerialNumberDateTime;
                            pendingCount = combineBytes(0x0c, meterId);
                            sendRequest(pendingCount, ackData);
                        }
                        break;
                    case 0x06:
                        autoReconnect = false;
                        // The explicit removal is needed because the check above skipped it while
                        // autoReconnect was still true.
                        handler.removeCallbacks(timeoutTask);

                        deviceId = parseDeviceId(packet);
                        sendRequest(pendingCount = 0, MeterState.BATTERY_ENTRY);
                        break;
                    }
                    break;

                case 0x02:
                    // parseRecord returns false only for a valid 'L' packet, so the ENDED request
                    // goes out with code 0 once the log is done.
                    if (parseRecord(packet)) {
                        pendingCount = combineBytes(2, meterId);
                        sendRequest(pendingCount, ackData);;
                    } else {
                        logger.info("", "switch off");
                        pendingCount = 0;
                        sendRequest(pendingCount, MeterState.ENDED);
                    }
                    break;

                case 0x03:
                    if (parseRecord(packet)) {
                        // A parsed packet is acknowledged with code 3 only while nothing is held;
                        // otherwise the session closes with sendCommand(2).
                        if (!pendingRecord.hasPending) {
                            pendingCount = combineBytes(3, meterId);
                            sendRequest(pendingCount, ackData);
                            break;
                        }
                    }

                    sendCommand(2);
                    if (syncMode) notifyPairSuccess();
                    break;

                case 0x0C:
                    logger.info("", "get H2Def.METHOD_SN ");
                    // A rejected meter-info packet just re-arms the timer and waits; success
                    // clears active so later timeouts report a sync failure.
                    if (!parseMeterInfo(packet)) {
                        handler.postDelayed(timeoutTask, timeout);
                    } else {
                        active = false;
                        pendingCount = combineBytes(3, meterId);
                        sendRequest(pendingCount, ackData);
                    }
                    break;

                case 0x06:
                    sendCommandWithParam(0x06, 0xc1);
                    pendingCount = combineBytes(2, meterId);
                    sendRequest(pendingCount, ackData);
                    break;
                }
            }
        };
        // Without this the connection would not deliver reply packets to messageHandler.
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BayerContour create, id=[" + id + "],DeviceAddr=[" + deviceAddr + "]");
        // parseRecord later overwrites meterType with the 0 or 1 float flag of the first held
        // record.
        meterType = 8;
    }

    /**
     * Code 0 is tagged CableInfo and any other code MeterInfo; each call re-arms the timer and
     * restores the full retry budget of 3.
     */
    private void sendRequest(int commandCode, char[] data) {
        MeterState.InfoType infoType = (commandCode == 0) ? MeterState.InfoType.CableInfo : MeterState.InfoType.MeterInfo;

        byte[] txRecord = connection.buildCommand(commandCode, data);
        connection.sendCommand(txRecord, 0, infoType);

        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    /**
     * Unlike sendRequest this leaves retryCount as is, so these re-asks use up the same three
     * retries.
     */
    private void sendMeterInfoRequest() {
        byte[] txRecord = connection.buildCommand(pendingCount, meterInfoData);
        connection.sendCommand(txRecord, 0, MeterState.InfoType.MeterInfo);

        handler.postDelayed(timeoutTask, timeout);
    }

    @Override
    protected void onConnected() {
        logger.info("", "BLE MS_BayerContour startSyncMeter");
        // Keeps replies from cancelling the timer until the 0x06 sub-reply clears it.
        autoReconnect = true;
        sendRequest(0, MeterState.SYNC_START);
    }

    @Override
    public void onSyncComplete() {
        logger.info("", "MS_BayerContour syncRecordData");
        requestType = RequestType.GetRecord;
        recordCount = 0;

        logger.info("", "lastRecordDataTime:" + dataCache);
        // With a cached point the empty payload is keyed by applyBgKey and sent as code 0; the
        // 0x03 sub-reply then starts the acknowledgements.
        if (dataCache != null) {
            timeout = 5000;
            fromLastRecord = true;
            char[] keyedData = applyBgKey(emptyData);
            pendingCount = 0;
            sendRequest(0, keyedData);
        } else {
            pendingCount = combineBytes(2, meterId);
            sendRequest(pendingCount, ackData);
        }

        // check pending record
        if (pendingRecord.hasPending) {
            MeterState.RecordStatus state = checkRecordState("", pendingRecord.recordTime);
            if (state != MeterState.RecordStatus.OverSystemTime
                    && state != MeterState.RecordStatus.OldRecord) {
                sendGlucoseMeal(32, pendingRecord.recordTime,
                        pendingRecord.recordValue, pendingRecord.isFloat, pendingRecord.valueType);
            }
        }
    }


    /** Returns the positions of the '|', '^' and CR separators from index 6 on,
     *  or null if there are none.
     */
    int[] findSeparators(byte[] packet) {
        int idx = 0;
        int cnt = 0;
        int[] buf = new int[packet.length];
        // Scanning stops before the last byte; for a packet with '|' at 8 and CR at 20 the result
        // is {8, 20}, and buf, sized to the packet, cannot overflow.
        for (int i = 6; i < packet.length - 1; i++) {
            if (packet[i] == 0x7C       // "|"
                    || packet[i] == 0x5E        // "^"
                    || packet[i] == 0x0D) {     // "\r"

                buf[idx ++] = i;
                cnt ++;
            }
        }
        return (cnt > 0) ? Arrays.copyOfRange(buf, 0, cnt) : null;
    }

    /**
     *  "201404010819"  -> "2014-04-01 08:19:00"
     *  (YEAR)-(MONTH)-(DAY) (HOUR):(MINUTE):(SECOND)
     */
    String formatDateTime(String dateTime) {
        String date = "";
        date = dateTime.substring(0, 4) + "-" + dateTime.substring(4, 6) + "-" + dateTime.substring(6, 8);
        date += " " + dateTime.substring(8, 10);
        // The minute part takes every remaining character, and input shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        date += ":" + dateTime.substring(10, dateTime.length());
        date += ":00";
        return date;
    }

    boolean parseMeterInfo(byte[] packet) {
        int[] separators = findSeparators(packet);
        char requestType = 0;
        if (separators != null && separators[0] > 0) {
            // The record type is the byte just before the first separator, and it stays 0 when
            // there is none.
            requestType = (char)packet[separators[0] - 1];
        }

        if (!checkChecksum(packet, (byte)0x17)) { //ETB : 17
            return false;
        }
        if (requestType != 'H') return false;

        String sData = null;
        try {
            sData = new String(packet, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reaching here with 'H' means a separator existed, so separators is not null; with ten
        // separators the date comes from the field between separators[7] and separators[8].
        if (separators.length > 7) {
            deviceName = sData.substring(separators[6] + 1, separators[7]);
            hardwareVersion = formatDateTime(sData.substring(separators[separators.length - 3] + 1, separators[separators.length - 2]));
            return true;
        }
        return false;
    }

    boolean parseRecord(byte[] packet) {
        int[] separators = findSeparators(packet);

        // With no separator the type stays 'E', which falls to the last branch and sends parameter
        // 0xc1.
        char requestType = 'E';
        if (separators != null && separators[0] > 0) {
            requestType = (char)packet[separators[0] - 1];
        }

        logger.info("", "RecordType : " + Character.toString(requestType));
        if (requestType == 'R') {
            // A bad checksum still returns true, so the caller acknowledges and the meter moves
            // on.
            if (!checkChecksum(packet, (byte)0x17)) return true;        // ETB : 17

            String sData = null;
            try {
                sData = new String(packet, "UTF-8");
                logger.info("", sData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String exceptDate = null;
            // The date is the field between separators 14 and 15; with fewer than 16 separators it
            // stays null and the record is skipped with 0xc1.
            if (separators.length > 15) {
                exceptDate = formatDateTime(sData.substring(separators[14] + 1, separators[15]));
            }

            if (exceptDate == null) {
                sendCommandWithParam(0x06, 0xc1);
                return true;
            }

            MeterState.RecordStatus state = checkRecordState("", exceptDate);
            // A record dated after system time is reported with message 6/197 and not stored.
            if (state == MeterState.RecordStatus.OverSystemTime) {
                logger.info("", "RecordTimeOver:" + exceptDate);
                sendMessage(6, 197, exceptDate);
                return true;
            }

            if (state == MeterState.RecordStatus.OldRecord) {
                sendCommandWithParam(0x06, 0xc1);
                return true;
            }

            if (separators.length < 12) return true;

            String sType = sData.substring(separators[11] + 1, separators[12]);
            String unitType = sData.substring(separators[10] + 1, separators[11]);
            if (sType.equals("")) {
                sendCommandWithParam(0x06, 0xc4);
                return true;
            }

            int valueType = -1;
            if (unitType.equals("")) {
                valueType = 1;
            } else {
                if (unitType.equals("")) {
                    valueType = 2;
                } else {
                    if (unitType.equals("")) {
                        sendMessage(6, 195, "Record Log");  // doesn't break
                    }
                    valueType = 0;
                }
            }

            // The reading sits between separators 5 and 6; the unit field decides whether it is
            // parsed as an integer or a float, and text that is not a number throws
            // NumberFormatException.
            String dataString = sData.substring(separators[5] + 1, separators[6]);
            boolean isFloat = false;
            float value = 0;
            String unitString = sData.substring(separators[6] + 1, separators[7]);
            if (unitString.equals("")) {
                value = Integer.valueOf(dataString).intValue();
                isFloat = false;
            } else {
                value = Float.valueOf(dataString);
                isFloat = true;
            }

            // The first record is held in pendingRecord for onSyncComplete; later ones go straight
            // to sendGlucoseMeal with code 32.
            if (!pendingRecord.hasPending) {
                pendingRecord.recordTime = exceptDate;
                pendingRecord.valueType = valueType;
                pendingRecord.isFloat = isFloat ? 1 : 0;
                meterType = pendingRecord.isFloat;
                pendingRecord.recordValue = value;
                pendingRecord.hasPending = true;
            } else {
                sendGlucoseMeal(32, exceptDate, value, isFloat ? 1 : 0, valueType);
            }

        } else if (requestType == 'L') {
            // 'L' ends the log and uses ETX as its checksum end mark; only a valid checksum
            // returns false and stops the download.
            if (!checkChecksum(packet, (byte)0x03)) return true;
            return false;
        } else {
            sendCommandWithParam(0x06, 0xc1);
        }
        return true;
    }

    /**
     * Adds bytes from index 7 up to and including endMark and compares the low 8 bits with the two
     * hex characters after it: 0x41, 0x42 and mark 0x17 sum to 0x9A, which matches "9A". Without a
     * mark, packetValue stays 0 and only a low byte of 0 passes.
     */
    boolean checkChecksum(byte[] packet, byte endMark) {
        int packetValue = 0;
        int packetSum = 0;
        for (int i = 7; i < packet.length; i ++) {
            int b = (int)packet[i] & 0xFF;
            packetSum += b;
            if (packet[i] == endMark) {
                // Both hex characters must exist after the mark, or the check fails.
                if (i + 2 >= packet.length) return false;
                char[] chars = new char[]{(char) packet[i + 1], (char) packet[i + 2]};
                String packetByte = new String(chars);
                if(!isHexRange(packetByte, 0, 2)) return false;
                packetValue = Integer.parseInt(packetByte, 16);
                break;
            }
        }
        if ((packetSum & 0xff) == packetValue) {
            return true;
        }
        return false;
    }

    /**
     * Holds one record until sync completes; isFloat is 1 or 0, and this class only ever sets
     * hasPending to true.
     */
    class PendingRecord {
        String recordTime;
        float recordValue;
        int valueType;
        int isFloat;
        boolean hasPending = false;
    }
}
