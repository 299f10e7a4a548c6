/*
 * Runs a glucose-meter sync over Bluetooth GATT on top of BleMeterSession2. onConnected enables
 * the device-info characteristics and lists them in pendingUuids. Each reply reaches
 * messageHandler, is parsed and removed from that list, and once the list is empty requestNextInfo
 * moves on with sendCommand(2). onSyncComplete then writes a record-access op code from the saved
 * sequence number. The count reply sets recordIndex, measurement and context notifications become
 * BpRecord entries, and checkRecordsComplete either finishes or steps the start back by 30 and
 * asks again.
 */
package app.ble.meter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import app.res.StringResources;
import ble.GattUuids;
import meter.protocol.HexUtil;
import meter.protocol.MeterState.RecordStatus;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class GlucoseSyncService extends BleMeterSession2 {

    /**
     * Created in checkRecordsComplete when the last expected record arrives; the success and
     * no-records replies cancel its pending finishTimeoutRunnable.
     */
    private Handler finishHandler = null;
    /**
     * Sequence number the next record request starts from, loaded from indexMap in onSyncComplete
     * and lowered by 30 each time a pass ends with meetLastRecord still false.
     */
    private int lastRecordNumber = 0;
    /**
     * Counts the calls to requestNextInfo that get past the pending check, so sendCommand(2) is
     * issued at most once per instance even if info replies arrive again.
     */
    private int infoRequestCount = 0;
    /**
     * Sequence number of the latest parsed record, or the current start point; createIndexMap
     * saves it under "bg" for the next sync.
     */
    private int lastSequenceNumber = 0;
    /**
     * Gate for delivering records: true when reading from zero, and false when starting from a
     * saved sequence number until a record classified OldRecord is seen.
     */
    private boolean meetLastRecord = true;
    /**
     * Counts passes in checkRecordsComplete that ended with meetLastRecord still false; on the
     * third pass the start drops to zero and all records are read. Nothing in this class resets
     * it.
     */
    private int retryCount5 = 0;
    /**
     * Set by writeDateTime so the meter clock is written once, even if the date-time
     * characteristic reports again.
     */
    private boolean dateTimeWritten = false;
    /**
     * Info characteristics enabled in onConnected whose reply has not arrived yet; requestNextInfo
     * proceeds only once this list is empty.
     */
    ArrayList<UUID> pendingUuids = new ArrayList<>();
    /**
     * Measurement records keyed by sequence number, so a later context notification can find and
     * complete the matching record.
     */
    private final SparseArray<BpRecord> contextInfos = new SparseArray<>();

    public GlucoseSyncService(Context context, int meterId, String addr) {
        super(context, meterId, addr);
        // Routes every characteristic notification and error code from the connection into
        // messageHandler below.
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BLE_General_GlucoseService create, id=[" + meterId + "],DeviceAddr=[" + addr + "]");
    }


    @SuppressLint("HandlerLeak")
    protected Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once the session has failed, late notifications are ignored.
            if (failed)
                return;

            // Messages that handleErrorCode consumes go no further; the others carry an Intent
            // with the payload and the characteristic UUID.
            if (handleErrorCode(msg.what)) {
            } else {
                Intent intent = (Intent) msg.obj;
                if (intent == null)
                    return;

                byte[] responseData = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                UUID characterUUID = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));

                // With autoReconnect off, as onConnected sets it, any reply cancels the pending
                // retry timer.
                if (!autoReconnect) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                // A measurement parsed as waitNextStep is not counted yet; its context
                // notification calls checkRecordsComplete instead.
                if (characterUUID.equals(GattUuids.GlucoseMeasurementCharacteristic.getUuid())) {
                    if (parseRecord(responseData) != StepResult.waitNextStep) {
                        checkRecordsComplete();
                    }
                } else if (characterUUID.equals(GattUuids.GlucoseMeasurementContextCharacteristic.getUuid())) {
                    parseContextInfo(responseData);
                    checkRecordsComplete();

                } else if (characterUUID.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
                    firmwareVersion = parseString(responseData);
                    // Each info reply removes its UUID, and the last one lets requestNextInfo move
                    // on.
                    pendingUuids.remove(characterUUID);
                    requestNextInfo();
                } else if (characterUUID.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                    // resultCode takes the first byte as a signed Java byte, so the comparison
                    // below treats bytes 0x80 to 0xFF as negative values.
                    if (responseData != null && responseData.length > 0) {
                        resultCode = responseData[0];
                        if (resultCode < 30)
                            isPaired = true;
                    } else {
                        logger.error("BLE", "Battery level response too short");
                    }
                    pendingUuids.remove(characterUUID);
                    requestNextInfo();
                } else if (characterUUID.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                    productCode = parseString(responseData);
                    pendingUuids.remove(characterUUID);
                    requestNextInfo();

                } else if (characterUUID.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())) {
                    deviceName = parseString(responseData);
                    pendingUuids.remove(characterUUID);
                    requestNextInfo();
                } else if (characterUUID.equals(GattUuids.CurrentTimeCharacteristic.getUuid())) {
                    // Current-time and date-time replies both use the seven-byte layout that
                    // parseDateTime expects, and both store the result in hardwareVersion.
                    hardwareVersion = parseDateTime(responseData);
                    pendingUuids.remove(characterUUID);
                    requestNextInfo();
                } else if (characterUUID.equals(GattUuids.DateTimeCharacteristic.getUuid())) {
                    hardwareVersion = parseDateTime(responseData);
                    // The first date-time reply also writes the phone's clock to the meter, and
                    // writeDateTime then overwrites hardwareVersion with the written time.
                    if (!dateTimeWritten)
                        writeDateTime();
                    pendingUuids.remove(characterUUID);
                    requestNextInfo();
                } else if (characterUUID.equals(GattUuids.RecordAccessControlPointCharacteristic.getUuid())) {
                    // Both handled response op codes read bytes 2 and 3, so shorter replies are
                    // dropped before any indexing.
                    if (responseData == null || responseData.length < 4) {
                        logger.error("BLE", "Record access control point response too short");
                        return;
                    }
                    int responseOpCode = toUnsigned(responseData[0]);
                    if (responseOpCode == 6) // Response code
                    {
                        // In a response-code reply, byte 2 echoes the request op code and byte 3
                        // holds the result.
                        int RequestOpCode = toUnsigned(responseData[2]);
                        int ResultCode = toUnsigned(responseData[3]);


                        logger.info("BLE", "Response result for: " + RequestOpCode + " is: " + ResultCode);

                        switch (ResultCode) {
                            case 0x01: // Success
                                if (finishHandler != null)
                                    finishHandler.removeCallbacks(finishTimeoutRunnable);

                                // While meetLastRecord is still false, a success result does
                                // nothing further here; checkRecordsComplete decides whether to
                                // request again from an earlier start.
                                if (meetLastRecord) {
                                    sendCommand(4);
                                }
                                break;
                            case 0x02: // Op code not supported
                                logger.info("BLE", "OP_CODE_NOT_SUPPORTED");
                                GlucoseSyncService.this.sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
                                break;
                            case 0x06: // No records found
                                if (finishHandler != null)
                                    finishHandler.removeCallbacks(finishTimeoutRunnable);

                                logger.info("BLE", "NO_RECORDS_FOUND");

                                // No records ends the same way as success, after the finish timer
                                // is cancelled.
                                sendCommand(4);
                                break;
                            default:
                                logger.info("BLE", "return UNSUCCESSFUL");
                                GlucoseSyncService.this.sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
                                break;
                        }
                    } else if (responseOpCode == 5) //OpCode : 5 for "Response number of stored records"
                    {
                        // recordIndex holds the total reported by the meter; checkRecordsComplete
                        // compares the running recordCount against it.
                        recordIndex = toUnsignedWord(responseData[2], responseData[3]);


                        logger.info("BLE", "RecordTotalNum  --------" + recordIndex);


                        GlucoseSyncService.this.sendMessage(6, 195, "TotalNum = " + recordIndex);
                        // A non-zero total leads to the record request, starting from
                        // lastRecordNumber when it is set and from the beginning otherwise; a zero
                        // total ends at once through sendCommand(4).
                        if (recordIndex > 0) {
                            if (lastRecordNumber > 0)
                                connection.writeOpCode(1, 3, lastRecordNumber);
                            else
                                connection.writeOpCode(1, 1);
                        } else {
                            sendCommand(4);
                        }

                    }
                }
            }
        }
    };

    /**
     * Fires when no reply arrives within timeout milliseconds. retryCount is tested before it is
     * decremented. Starting at 2, the first two expiries resend the last command and re-arm the
     * timer, and the third reports failure with code 160.
     */
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed)
                return;
            // Removing itself first keeps at most one pending copy before it is posted again.
            handler.removeCallbacks(GlucoseSyncService.this.timeoutRunnable);
            if (retryCount-- > 0) {
                logger.error("BLE", "TimeOut:" + retryCount);
                connection.resendCommand();
                handler.postDelayed(GlucoseSyncService.this.timeoutRunnable, timeout);
                sendCommandWithParam(6, 192);
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Posted 1500 ms after the last expected record. Unless the record-access reply cancels it
     * first, it ends the sync with sendCommand(4), the same call the success and no-records paths
     * make.
     */
    final Runnable finishTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed)
                return;
            handler.removeCallbacks(GlucoseSyncService.this.finishTimeoutRunnable);
            logger.info("BLE", "call FinishTimeOut");
            sendCommand(4);
        }
    };

    /**
     * Called after each info reply, and once from onConnected when nothing was pending. Only the
     * call that finds pendingUuids empty and is the first to get this far issues sendCommand(2).
     * For the listed meter ids in sync mode that call waits 5000 or 3000 ms first, and it is
     * skipped if the session failed in the meantime.
     */
    private void requestNextInfo() {

        if (pendingUuids.size() > 0)
            return;

        if (++infoRequestCount > 1) {
            logger.error("BLE", "METER_INFO repeat call, drop message");
            return;
        }

        if (syncMode && ((meterId == 32784) || (meterId == 17268753) ||
                (meterId == 12180201)|| (meterId == 17268754))) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!failed) {
                        sendCommand(2);
                    }
                }
            }, 5000);

        } else if (syncMode && ((meterId == 16875686) || (meterId == 16875687) ||
                (meterId == 12010501)|| (meterId == 12010503)|| (meterId == 12010504))) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!failed) {
                        sendCommand(2);
                    }
                }
            }, 3000);

        } else {
            sendCommand(2);
        }
    }

    /**
     * Every value isNaNValue accepts is also invalid here. parseRecord copies any invalid value
     * into diastolic, where only the NaN subset later stops delivery.
     */
    private boolean isInvalidValue(float value) {
        return isNaNValue(value) || 2046f == value || 2050f == value;
    }

    private boolean isNaNValue(float value) {
        return 2047f == value || 2048f == value;
    }

    /**
     * For meter id 16875685 only, a saved start of 500 or more moves back 30: 520 becomes 490,
     * while 499 is left as is.
     */
    private void adjustRecordOffset() {
        if (meterId == 16875685) {
            if (lastRecordNumber >= 500) {
                lastRecordNumber -= 30;
            }
        }
    }

    /**
     * Writes the phone's local time to the meter's date-time characteristic as seven bytes: year
     * low byte, year high byte, then month (Calendar's zero-based month plus one), day, hour,
     * minute and second. A year of 1000 (0x03E8) goes out as 0xE8, 0x03. The flag is set before
     * the checks, so a missing or unwritable characteristic is not tried again.
     */
    private void writeDateTime() {

        dateTimeWritten = true;
        BluetoothGattCharacteristic c = connection.findCharacteristicInServices(GattUuids.DateTimeCharacteristic.getUuid());
        if (c == null) {
            logger.info("BLE", "DateTimeCharacteristic is null");
            return;
        }
        if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            logger.info("BLE", "DateTimeCharacteristic no write property");
            return;
        }

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        byte yearLow = (byte) year;
        byte yearHigh = (byte) ((year >> 8) & 0xFF);
        byte month = (byte) (now.get(Calendar.MONTH) + 1);
        byte day = (byte) now.get(Calendar.DAY_OF_MONTH);
        byte hour = (byte) now.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) now.get(Calendar.MINUTE);
        byte second = (byte) now.get(Calendar.SECOND);
        byte[] datetime = new byte[]{yearLow, yearHigh, month, day, hour, minute, second};

        // The formatted time replaces the value read from the meter, so hardwareVersion reports
        // what was written.
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, datetime[2] & 0xFF, datetime[3] & 0xFF, datetime[4]&0xFF, datetime[5]&0xFF, datetime[6]&0xFF);

        c.setValue(datetime);
        connection.enqueueCharacteristicWrite(c);

        String message = "setMeterDateTime:"  + hardwareVersion + ", \n"
                + "SendCmd [" + HexUtil.toHex(datetime) + "]";
        sendMessage(6, 195, message);
        logger.info("BLE", message);
    }

    /**
     * Saves lastSequenceNumber under "bg", the key onSyncComplete reads back from indexMap to
     * choose where the next sync starts.
     */
    @Override
    public HashMap<String, Integer> createIndexMap() {
        HashMap<String, Integer> lastIndexMap = new HashMap<>();
        lastIndexMap.put("bg", lastSequenceNumber);
        return lastIndexMap;
    }

    /**
     * Sets a 3000 ms reply timeout and turns off autoReconnect so that each reply cancels the
     * retry timer. The 800 ms sleep blocks the calling thread before the first GATT request.
     */
    @Override
    protected void onConnected() {

        logger.info("BLE", "BLE MS_BLE_General_GlucoseService startSyncMeter");

        timeout = 3000;
        autoReconnect = false;

        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        UUID[] infos = {
                GattUuids.SerialNumberStringCharacteristic.getUuid(),
                GattUuids.ModelNumberStringCharacteristic.getUuid(),
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.CurrentTimeCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid()
        };

        // Only characteristics with the read property are enabled and added to pendingUuids;
        // missing or unreadable ones are logged and skipped, so the info phase waits only for
        // those that can reply.
        for (UUID uuid : infos) {

            BluetoothGattCharacteristic c = connection.findCharacteristicInServices(uuid);
            if (c == null) {
                logger.error("BLE", "Get null Characteristic:" + uuid);
            } else if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                connection.enqueueNotifyEnable(c);
                pendingUuids.add(uuid);
            } else {
                logger.error("BLE", "Characteristic unreadable:" + uuid);
            }
        }

        // With nothing pending, no reply would ever call requestNextInfo, so it is called here
        // directly.
        if (pendingUuids.size() == 0)
            requestNextInfo();
    }

    /**
     * Starts the record phase. recordIndex and recordCount are cleared so checkRecordsComplete
     * counts afresh. With a saved sequence number, meetLastRecord goes false and the request
     * carries that start. With no saved number, writeOpCode(4, 1) is written without a start.
     */
    @Override
    public void onSyncComplete() {
        //get records

        logger.info("BLE", "MS_General_GlucoseService syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache + " ,lastSequenceNumber:" + indexMap);
        recordIndex = 0;
        recordCount = 0;

        lastRecordNumber = 0;
        if (indexMap.get("bg") != null) {
            lastRecordNumber = indexMap.get("bg");
        }

        adjustRecordOffset();

        if (lastRecordNumber > 0) {
            meetLastRecord = false;
            lastSequenceNumber = lastRecordNumber;
            connection.writeOpCode(4, 3, lastRecordNumber);
        } else {
            connection.writeOpCode(4, 1);
        }
    }


    /**
     * Called once per counted notification; a zero total never completes here. When recordCount
     * reaches recordIndex with meetLastRecord true, finishTimeoutRunnable is armed for 1500 ms.
     * Otherwise the start moves back 30 and the request repeats after 1000 ms: from 100 the next
     * start is 70, and from 20 it clamps to 0. At 0, or on the third pass, meetLastRecord turns
     * true and all records are requested after 1500 ms.
     */
    void checkRecordsComplete(){
        recordCount++;
        if (recordIndex != 0 && recordCount >= recordIndex) {
            if (meetLastRecord) {
                finishHandler = new Handler();
                finishHandler.postDelayed(finishTimeoutRunnable, 1500);
            } else {
                retryCount5++;
                recordCount = 0;
                if (retryCount5 == 3) {
                    lastRecordNumber = 0;
                }
                lastRecordNumber -= 30;
                if (lastRecordNumber <= 0) {
                    lastRecordNumber = 0;
                }

                if (lastRecordNumber == 0) {
                    String time_str = "not meetLastRecord ,ReadAll";
                    sendMessage(6, 195, time_str);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            meetLastRecord = true;
                            if (connection != null)
                                connection.writeOpCode(4, 1);
                        }
                    }, 1500);

                } else {
                    // The new start is also what createIndexMap saves if the sync ends now.
                    lastSequenceNumber = lastRecordNumber;
                    String time_str = "not meetLastRecord ,next start:" + lastRecordNumber;
                    sendMessage(6, 195, time_str);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (connection != null)
                                connection.writeOpCode(4, 3, lastRecordNumber);
                        }
                    }, 1000);
                }
            }
        }
    }


    /**
     * Completes a stored measurement from its context notification, then applies the same delivery
     * checks as parseRecord and sends the reading together with its meal code.
     */
    void parseContextInfo(byte[] v) {
        if (v == null || v.length < 3) {
            logger.error("BLE", "Context information too short");
            return;
        }
        int flag = toUnsigned(v[0]);
        // Expected length comes from the flag bits. It is 3 bytes of flag and sequence number, or
        // 4 with bit 0x80, plus 3, 1, 1, 3, 3 and 2 for bits 0x01, 0x02, 0x04, 0x08, 0x10 and
        // 0x40. Bit 0x20 adds nothing. Flag 0x82 needs 5 bytes, with the meal byte at offset 4.
        int requiredLength = ((flag & 0x80) > 0 ? 4 : 3)
                + ((flag & 0x01) > 0 ? 3 : 0)
                + ((flag & 0x02) > 0 ? 1 : 0)
                + ((flag & 0x04) > 0 ? 1 : 0)
                + ((flag & 0x08) > 0 ? 3 : 0)
                + ((flag & 0x10) > 0 ? 3 : 0)
                + ((flag & 0x40) > 0 ? 2 : 0);
        if (v.length < requiredLength) {
            logger.error("BLE", "Context information too short: " + v.length);
            return;
        }
        int sequenceNumber = toUnsignedWord(v[1], v[2]);

        // A context with no stored measurement of that sequence number is dropped, so each
        // measurement must arrive before its context.
        BpRecord info = contextInfos.get(sequenceNumber);
        if (info == null) {
            logger.error("BLE", "Context information with unknown sequence number: " + sequenceNumber);
            return;
        }

        // The record's extra is replaced even if a later check drops the record.
        BpRecord.RecordExtra extra = new BpRecord.RecordExtra();
        info.extra = extra;

        boolean hasCarbohydrate = (flag & 0x01) > 0;
        boolean hasMeal = (flag & 0x02) > 0;
        boolean hasTester = (flag & 0x04) > 0;
        boolean hasHealth = (flag & 0x08) > 0;
        boolean hasExercise = (flag & 0x10) > 0;
        boolean hasMedication = (flag & 0x20) > 0;
        boolean hasHbA1c = (flag & 0x40) > 0;
        boolean hasExtFlag = (flag & 0x80) > 0;


        int offset = hasExtFlag ? 4 : 3;

        if (hasCarbohydrate) {
            extra.sampleCount = toUnsigned(v[offset]);
            extra.ratio = parseFloat12(v[offset + 1], v[offset + 2]);
            offset += 3;
            logger.info("BLE", "carbohydrateId:" + extra.sampleCount + "carbohydrateUnits" + extra.ratio);
        }
        if (hasMeal) {
            extra.codeA = toUnsigned(v[offset++]);
            if (extra.codeA != 0) {
                logger.info("BLE", "index:" + sequenceNumber + " ,meal:" + extra.codeA);
            }
        }
        // The tester byte splits into the high nibble codeB and the low nibble codeC: 0x21 gives 2
        // and 1.
        if (hasTester) {
            int b = toUnsigned(v[offset++]);
            extra.codeB = (b & 0xF0) >> 4;
            extra.codeC = b & 0x0F;
        }
        if (hasHealth) {
            extra.codeD = toUnsignedWord(v[offset], v[offset + 1]);
            extra.codeE = toUnsigned(v[offset + 2]);
            offset += 3;
        }
        if (hasExercise) {
            extra.codeF = toUnsigned(v[offset]);
            extra.levelA = parseFloat12(v[offset + 1], v[offset + 2]);
            // codeG reflects bit 0x20 only when exercise data is present; no medication bytes are
            // read.
            extra.codeG = hasMedication ? 1 : 0;
            offset += 3;
        }
        // HbA1c is read last, and offset is not advanced because nothing is read after it.
        if (hasHbA1c) {
            extra.levelB = parseFloat12(v[offset], v[offset + 1]);
        }

        //check for control solution
        if (info.flagA == 0x0A || info.flagB == 0x04) {
            logger.info("BLE", "Record Data is CONTROL SOLUTION ,sequenceNumber:" + sequenceNumber);
            sendCommandWithParam(6, 196);

            return;
        }

        //check Not a Number
        if (isNaNValue(info.diastolic)) {
            String str_value = "Record Data is NaN/NRes ,sequenceNumber:" + sequenceNumber
                    + "," + "time=" + info.measuredAt + ",value=" + info.diastolic;
            logger.info("BLE", str_value);
            sendMessage(6, 195, str_value);

            return;
        }

        // This is the same gate as in parseRecord, so a context notification can also switch
        // meetLastRecord on for later records.
        RecordStatus Cur_Record_type = info.resultType;
        if (Cur_Record_type == RecordStatus.OldRecord) {
            meetLastRecord = true;
        }

        if (!meetLastRecord) {
            logger.info("BLE", "not meetLastRecord ,SequenceNumber=" + lastSequenceNumber + " ," + info.measuredAt);
            return;
        }

        if (Cur_Record_type == RecordStatus.NewRecord) {
            // Delivers the value already scaled in parseRecord, with pulseRate as the unit flag (1
            // when bit 0x04 was set) and the meal code.
            sendGlucoseMeal(32, info.measuredAt, info.systolic, info.pulseRate, info.extra.codeA);
        } else if (Cur_Record_type == RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + info.measuredAt);
            sendMessage(6, 197, info.measuredAt);
        }

    }

    /**
     * Formats a seven-byte date-time as yyyy-MM-dd HH:mm:ss, with the year from the first two
     * bytes and one byte each for month, day, hour, minute and second. Shorter or null input gives
     * an empty string.
     */
    String parseDateTime(byte[] bytesValue) {
        if (bytesValue != null && bytesValue.length >= 7) {

            final int year = toUnsignedWord(bytesValue[0], bytesValue[1]);
            final int month = toUnsigned(bytesValue[2]);
            final int day = toUnsigned(bytesValue[3]);
            final int hour = toUnsigned(bytesValue[4]);
            final int minute = toUnsigned(bytesValue[5]);
            final int second = toUnsigned(bytesValue[6]);

            return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);

        }

        return "";
    }

    /**
     * Decodes the bytes up to the first zero byte as UTF-8 and trims spaces: 'A', 'B', 0, 'C'
     * gives "AB", while a leading zero byte or an empty array gives an empty string.
     */
    String parseString(byte[] bytes) {

        int length = 0;

        while (length < bytes.length && bytes[length] != 0)
            ++length;

        if (length == 0) {
            return "";
        }

        byte[] buffer = Arrays.copyOf(bytes, length);
        return new String(buffer, StandardCharsets.UTF_8).trim();
    }

    /**
     * Parses one glucose measurement notification and stores it in contextInfos. Unless a context
     * notification is expected, it also decides delivery here. Any result other than waitNextStep
     * lets messageHandler count the notification.
     */
    BleMeterSession2.StepResult parseRecord(byte[] v) {
        BpRecord info = new BpRecord();

        if (v == null || v.length < 1) {
            logger.error("BLE", "Glucose measurement too short");
            return BleMeterSession2.StepResult.end;
        }

        final int flagA = toUnsigned(v[0]);
        final boolean hasTimeOffset = (flagA & 0x01) > 0;
        final boolean hasConcentration = (flagA & 0x02) > 0;
        final boolean isMmolL = (flagA & 0x04) > 0;
        final boolean hasStatus = (flagA & 0x08) > 0;
        final boolean hasMoreFlags = (flagA & 0x10) > 0;

        // Base length 10 covers the flag, the 2-byte sequence number and the 7-byte base time. A
        // time offset adds 2, a concentration adds 3 (the value plus the type-location byte) and a
        // status adds 2. Flags 0x0B therefore need 17 bytes.
        final int requiredLength = 10
                + (hasTimeOffset ? 2 : 0)
                + (hasConcentration ? 3 : 0)
                + (hasStatus ? 2 : 0);
        if (v.length < requiredLength) {
            logger.error("BLE", "Glucose measurement too short: " + v.length);
            return BleMeterSession2.StepResult.end;
        }

        final boolean needWaitNextStep = shouldWaitNextStep(hasMoreFlags);

        int offset = 1;      //flag
        final int sequenceNumber = toUnsignedWord(v[offset], v[offset + 1]);
        offset = 3;          //sequenceNumber
        // lastSequenceNumber follows every parsed record, so createIndexMap saves the last one
        // seen even if it was not delivered.
        lastSequenceNumber = sequenceNumber;
        info.recordIndex = sequenceNumber;

        final int year = toUnsignedWord(v[offset], v[offset + 1]);
        final int month = toUnsigned(v[offset + 2]);
        final int day = toUnsigned(v[offset + 3]);
        final int hour = toUnsigned(v[offset + 4]);
        final int minute = toUnsigned(v[offset + 5]);
        final int second = toUnsigned(v[offset + 6]);
        offset += 7;         //base time

        final Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so the meter's month is reduced by one.
        cal.set(year, month - 1, day, hour, minute, second);

        if (hasTimeOffset) {
            // The offset is a signed 16-bit little-endian count of minutes: bytes 0xE2, 0xFF give
            // -30, moving the time back half an hour.
            short timeOffset = (short) (v[offset] & 0xFF | v[offset + 1] << 8);
            offset += 2;               //time offset
            cal.add(Calendar.MINUTE, timeOffset);
        }

        SimpleDateFormat dtformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str_q = dtformat.format(cal.getTime());


        info.measuredAt = str_q;
        //concentration
        float floatValue = 0;
        int concType = 0;

        if (hasConcentration) {
            floatValue = parseFloat12(v[offset], v[offset + 1]);
            offset += 2;
            if (isInvalidValue(floatValue)) {
                logger.debug("set record.specialValue=" + floatValue);
                info.diastolic = floatValue;
            }
            // The value is scaled by unit: with bit 0x04 set it is multiplied by 1000, otherwise
            // by 100000, so 0.0012 without the unit bit becomes about 120.
            if (isMmolL) {
                floatValue *= 1000;
            } else {
                floatValue *= 100000;
            }

            // pulseRate and concType both record the unit, 1 for the 0x04 bit and 0 otherwise, for
            // use by sendGlucoseMeal.
            info.pulseRate = isMmolL ? 1 : 0;
            info.systolic = floatValue;
            concType = isMmolL ? 1 : 0;

            // Sample type (low 4 bits) & sample location (high 4 bits)
            int type_location = toUnsigned(v[offset++]);
            info.flagA = type_location & 0x0F;
            info.flagB = (type_location & 0xF0) >> 4;

        }
        //glucose sensor status
        if (hasStatus) {
            int value = toUnsignedWord(v[offset], v[offset + 1]);
            info.flagC = value;
        }

        // checkRecordState classifies the time under the "bg" key; the result drives this method's
        // gate and the one in parseContextInfo.
        RecordStatus Cur_readRecord_type = checkRecordState("bg", info.measuredAt);

        info.resultType = Cur_readRecord_type;
        RecordStatus Cur_Record_type = info.resultType;

        // The record is stored before any checks, so a following context notification can find it
        // by sequence number.
        contextInfos.append(sequenceNumber, info);

        // When waiting, all delivery checks move to parseContextInfo.
        if (needWaitNextStep) {
            return BleMeterSession2.StepResult.waitNextStep;
        }

        //check for control solution
        if (info.flagA == 0x0A || info.flagB == 0x04) {
            logger.info("BLE", "Record Data is CONTROL SOLUTION ,sequenceNumber:" + sequenceNumber
                    + ",time=" + info.measuredAt + ",value=" + info.systolic);
            sendCommandWithParam(6, 196);
            return BleMeterSession2.StepResult.success;
        }

        //check Not a Number
        if(isNaNValue(info.diastolic)){
            String str_value = "Record Data is NaN/NRes ,sequenceNumber:" + sequenceNumber
                    + "," + "time=" + info.measuredAt + ",value=" + info.diastolic;
            logger.info("BLE", str_value);

            sendMessage(6, 195, str_value);
            return BleMeterSession2.StepResult.success;
        }

        // An OldRecord switches the gate on; while the gate stays off, records are logged and
        // skipped but still counted.
        if (Cur_Record_type == RecordStatus.OldRecord)
            meetLastRecord = true;

        if (!meetLastRecord) {
            logger.info("BLE", "not meetLastRecord ,SequenceNumber=" + lastSequenceNumber + " ," + info.measuredAt);
            return BleMeterSession2.StepResult.success;
        }

        if (Cur_Record_type == RecordStatus.NewRecord) {
            sendGlucoseMeal(32, info.measuredAt, floatValue, concType, 0);
            return BleMeterSession2.StepResult.success;
        } else if (Cur_Record_type == RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + info.measuredAt);
            sendMessage(6, 197, info.measuredAt);
            return BleMeterSession2.StepResult.success;
        }
        // Any other classification returns end, which messageHandler still counts.
        return BleMeterSession2.StepResult.end;
    }

    /**
     * Meter id 16875685 always waits for a context notification, whatever flag bit 0x10 says;
     * other meters wait only when that bit is set.
     */
    boolean shouldWaitNextStep(boolean hasMoreFlags) {
        return meterId == 16875685 ? true : hasMoreFlags;
    }


}
