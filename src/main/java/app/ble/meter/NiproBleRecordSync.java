/*
 * Reads glucose records from a BLE meter through a vendor command and notify characteristic pair,
 * after first reading four standard GATT characteristics. The reply to the serial-number read
 * starts a fixed command chain, driven from messageHandler. First an info request, whose reply
 * carries the meter clock, then a clock-set command, then a fetch of the newest record index, then
 * (from onSyncComplete) one request per record counting down from that index, and finally a finish
 * command. Every command goes through sendPayload, which stores the frame so timeoutTask can
 * resend it. Each frame is a 0x4E-led header, a body and a 16-bit byte sum, built by
 * appendChecksum and checked by unwrapPayload.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleRequest;
import ble.GattUuids;
import meter.protocol.MeterState;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class NiproBleRecordSync extends BleMeterSession2 {
    public static final UUID notifyCharacteristicUuid = UUID.fromString("4e495052-4f20-fff1-0000-4d6574657220");
    public static final UUID commandCharacteristicUuid = UUID.fromString("4e495052-4f20-fff2-0000-4d6574657220");
    /**
     * The command templates share one layout: byte 0 is 0x4E, byte 1 is the command code echoed in
     * data[1] of the reply, and byte 3 is the body length (4, or 8 for the clock). The body and
     * two checksum bytes follow. appendChecksum and the fill steps write into these arrays in
     * place, so each send reuses and overwrites them.
     */
    byte[] infoRequestCommand = new byte[]{78, 21, 0, 4, 0, 0, 0, 0, 0, 0};
    byte[] clockSetCommand = new byte[]{78, 22, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    byte[] recordFetchCommand = new byte[]{78, 33, 0, 4, 0, 0, 0, 0, 0, 0};
    byte[] recordIndexCommand = new byte[]{78, 34, 0, 4, 0, 0, 0, 0, 0, 0};
    byte[] finishCommand = new byte[]{78, 25, 0, 4, 0, 0, 0, 1, 0, 0};
    /**
     * noRecordIndex and readyReply are compared with unwrapped 4-byte bodies. noRecordIndex marks
     * an empty meter in the 0x21 reply, and readyReply is the accepted 0x16 reply. mcuTimeoutReply
     * is compared with the whole raw frame.
     */
    byte[] noRecordIndex = new byte[]{0, 0, 78, 79};
    byte[] readyReply = new byte[]{0, 0, 79, 75};
    byte[] mcuTimeoutReply = new byte[]{78, 0, 0, 4, 69, 82, 82, 56, 1, 115};
    /**
     * Set once the finish command has been sent. From then on, timeoutTask and status 252 close
     * the session with failed set instead of resending.
     */
    boolean syncFinished = false;
    /**
     * Holds the highest record index the meter reported, with 0 meaning no records; it also seeds
     * recordCount for the countdown.
     */
    int newestRecordIndex = 0;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private byte[] lastPayload;
    private BluetoothGattCharacteristic commandCharacteristic;
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once failed is set, later reads and notifications are ignored.
            if (NiproBleRecordSync.this.failed) return;
            // Status codes that handleStatusCode handles stop here, before the Intent is read.
            if (NiproBleRecordSync.this.handleStatusCode(msg.what)) {
                return;
            }
            Intent intent = (Intent) msg.obj;
            if (intent == null) {
                return;
            }
            byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
            UUID characteristicUuid = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
            // Any arriving reply cancels the pending resend. Each branch below that still expects
            // a reply re-arms it, either through sendPayload or with a 50 ms retry.
            handler.removeCallbacks(timeoutTask);
            // As the assignments show, the firmware revision is stored in serialNumber, the serial
            // number string in deviceName and the model number in productCode.
            if (characteristicUuid.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
                serialNumber = decodeString(data);
            } else if (characteristicUuid.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                // The first battery byte becomes resultCode, and a value below 30 sets isPaired.
                resultCode = data[0];
                if (resultCode < 30) {
                    isPaired = true;
                }
            } else if (characteristicUuid.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                productCode = decodeString(data);
            } else if (characteristicUuid.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())) {
                deviceName = decodeString(data);
                // The serial number read is enqueued last in onConnected, and its reply starts the
                // vendor command chain with the info request.
                sendPayload(commandCharacteristic, appendChecksum(infoRequestCommand));
            } else if (characteristicUuid.equals(notifyCharacteristicUuid)) {
                // Ten bytes is the shortest frame used here: four header bytes, four body bytes
                // and two checksum bytes.
                if (data == null || data.length < 10) return;
                // data[1] echoes the command code of the request being answered.
                switch (data[1]) {
                    case 0x15:
                    case 0x00:
                        // The MCU-timeout frame also carries 0 as its command byte. It is reported
                        // and a resend is armed, then it still falls through to the date-time
                        // check, whose 8-byte body test it does not pass.
                        if (Arrays.equals(data, mcuTimeoutReply)) {
                            logger.e("BLE", "-- MCU Timeout --");
                            NiproBleRecordSync.this.sendMessage(6, 0xC3, "-- MCU Timeout --");
                            handler.postDelayed(timeoutTask, 800);
                        }

                        // A valid 8-byte body here holds the meter clock, after which the phone
                        // clock is written into the clock-set command.
                        if (parseMeterDateTime(data)) {
                            fillClockPayload();
                            sendPayload(commandCharacteristic, appendChecksum(clockSetCommand));
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case 0x16:
                        byte[] payload = unwrapPayload(data);
                        // Only the exact ready body moves on to asking for the newest record
                        // index.
                        if (payload != null && payload.length == 4 && Arrays.equals(payload, readyReply)) {
                            sendPayload(commandCharacteristic, appendChecksum(recordFetchCommand));
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case 0x19:
                        // 0x19 is the reply to the finish command.
                        sendCommand(4);
                        break;
                    case 0x21:
                        // A parsed index, including the empty-meter case, passes control on
                        // through sendCommand(2); a frame that fails parsing is retried in 50 ms.
                        if (parseRecordIndex(data)) {
                            sendCommand(2);
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case 0x22:
                        // Each 0x22 reply carries one record, and onRecordParsed decides whether
                        // to ask for the next index or to finish.
                        onRecordParsed(data);
                        break;
                }
            }
        }
    };
    /**
     * Armed after each send, it runs when no reply arrives in time, or after 50 ms when a reply
     * was rejected.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) return;
            // Clears any other pending copy so that only one resend stays scheduled.
            handler.removeCallbacks(timeoutTask);
            // After the finish command, a missing reply is not retried; the session is closed
            // through sendCommand(4) with failed set.
            if (syncFinished) {
                failed = true;
                sendCommand(4);
                return;
            }
            // resend the last command until the retries run out
            if (retryCount-- > 0) {
                logger.e("BLE", "TimeOut:" + retryCount);
                // notifyCharacteristic holds the characteristic that sendPayload last wrote to,
                // which in every call here is commandCharacteristic.
                connection.sendCharacteristicCommand(notifyCharacteristic, lastPayload);
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 0xC0);
            } else {
                sendMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    public NiproBleRecordSync(Context context, int partnerId, String deviceAddress) {
        super(context, partnerId, deviceAddress);
        // Routes characteristic reads and notifications from the connection into messageHandler.
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BLE_NIPRO_FS_NEXT create, id=[" + partnerId + "],DeviceAddr=[" + deviceAddress + "]");
    }

    /**
     * Every vendor command goes out here. It remembers the characteristic and frame for
     * timeoutTask, arms the timeout and restores three retries.
     */
    private void sendPayload(BluetoothGattCharacteristic characteristic, byte[] data) {
        notifyCharacteristic = characteristic;
        lastPayload = data;
        connection.sendCharacteristicCommand(characteristic, data);
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }


    @Override
    public HashMap<String, Integer> createIndexMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bg", newestRecordIndex);
        return map;
    }

    @Override
    protected void onConnected() {
        logger.info("BLE", "BLE MS_BLE_NIPRO_FS_NEXT startSyncMeter");
        meterType = 0;
        // Only the command characteristic is looked up; the notify characteristic is matched by
        // its UUID in messageHandler.
        commandCharacteristic = connection.findCharacteristicInServices(commandCharacteristicUuid);
        UUID[] uuids = {GattUuids.ModelNumberStringCharacteristic.getUuid(),
                        GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                        GattUuids.BatteryLevelCharacteristic.getUuid(),
                        GattUuids.SerialNumberStringCharacteristic.getUuid()};

        // Each standard characteristic the device offers is queued for reading, and any that are
        // missing are skipped.
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(uuid);
            if (characteristic != null) {
                connection.enqueueOperation(BleRequest.read(characteristic));
            }
        }
    }

    // writes the phone's current date and time into the clock command
    private void fillClockPayload() {
        // Calendar.MONTH counts from 0, so January becomes 1. Body bytes 4 and 5 stay zero.
        Calendar cal = Calendar.getInstance();
        clockSetCommand[6] = (byte) (cal.get(Calendar.YEAR) - 2000);
        clockSetCommand[7] = (byte) (cal.get(Calendar.MONTH) + 1);
        clockSetCommand[8] = (byte) cal.get(Calendar.DAY_OF_MONTH);
        clockSetCommand[9] = (byte) cal.get(Calendar.HOUR_OF_DAY);
        clockSetCommand[10] = (byte) cal.get(Calendar.MINUTE);
        clockSetCommand[11] = (byte) cal.get(Calendar.SECOND);
    }

    @Override
    public void onSyncComplete() {
        // The record phase waits up to 3000 ms for each reply.
        timeout = 3000;
        logger.info("BLE", "MS_BLE_NIPRO_FS_NEXT syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache);

        // An empty meter goes straight to the finish command.
        if (newestRecordIndex == 0) {
            sendPayload(commandCharacteristic, appendChecksum(finishCommand));
            syncFinished = true;
            return;
        }

        // Records are requested newest first, with recordCount starting at the newest index and
        // counting down. For example, index 300 puts 0x01 and 0x2C into bytes 6 and 7.
        recordCount = newestRecordIndex;
        recordIndexCommand[6] = (byte) ((newestRecordIndex >> 8) & 0xFF);
        recordIndexCommand[7] = (byte) (newestRecordIndex & 0xFF);
        sendPayload(commandCharacteristic, appendChecksum(recordIndexCommand));
    }

    // returns the frame body without the 4-byte header and 2-byte sum, or null if the sum does not match
    public byte[] unwrapPayload(byte[] data) {
        byte[] chunk = null;
        if (data == null || data.length == 0) return null;
        // The last two bytes hold a big-endian sum. A frame that does not start with 0x4E, or
        // whose sum is wrong, gives null. For example, the finish command sums 78+25+4+1 = 108,
        // stored as 0, 108.
        int expectedChecksum = (data[data.length - 2] & 0xFF) << 8 | data[data.length - 1] & 0xFF;
        int actualChecksum = 0;
        if (data[0] == 0x4E) {
            for (int i = 0; i < data.length - 2; i++) {
                actualChecksum += data[i] & 0xFF;
            }
            if (actualChecksum == expectedChecksum) {
                chunk = Arrays.copyOfRange(data, 4, data.length - 2);
            }
        }

        return chunk;
    }

    boolean handleStatusCode(int status) {
        // Status 252 after the finish command is treated as the meter dropping the link, which
        // ends the session.
        if (syncFinished && status == 252) {
            failed = true;
            logger.e("BLE", "Device crash disconnect");
            sendCommand(4);
            return true;
        }
        return handleErrorCode(status);
    }

    // stores the byte sum of the frame in its last two bytes
    public byte[] appendChecksum(byte[] data) {
        // Sums every byte except the two checksum slots as unsigned values, then writes the total
        // big-endian into those slots of the same array it returns. For example, the info request
        // sums 78+21+4 = 103, giving 0x00, 0x67.
        int sum = 0;
        for (int i = 0; i < data.length - 2; i++) {
            sum += (data[i] & 0xFF);
        }
        data[data.length - 2] = (byte) ((sum >> 8) & 0xFF);
        data[data.length - 1] = (byte) (sum & 0xFF);
        return data;
    }

    void onRecordParsed(byte[] data) {
        switch (parseRecord(data)) {
            case success:
                // With newest index 5, the requests go to 5, 4, 3, 2 and 1; after index 1
                // succeeds, recordCount is 0 and the finish command goes out. The second test caps
                // a sync at 1000 records, so newest index 1500 stops once recordCount reaches 500.
                recordCount--;
                if (recordCount <= 0 || (newestRecordIndex - recordCount) >= 1000) {
                    sendPayload(commandCharacteristic, appendChecksum(finishCommand));
                    syncFinished = true;
                } else {
                    recordIndexCommand[6] = (byte) ((recordCount >> 8) & 0xFF);
                    recordIndexCommand[7] = (byte) (recordCount & 0xFF);
                    sendPayload(commandCharacteristic, appendChecksum(recordIndexCommand));
                }
                break;
            // A record that checkRecordState reports as neither new nor over system time ends the
            // countdown early.
            case end:
                sendPayload(commandCharacteristic, appendChecksum(finishCommand));
                syncFinished = true;
                break;
            case error:
                // A frame that fails unwrapping or the 14-byte check has the last request resent
                // after 50 ms.
                handler.postDelayed(timeoutTask, 50);
                break;
        }
    }

    boolean parseMeterDateTime(byte[] data) {
        byte[] payload = unwrapPayload(data);
        // The body is 8 bytes. Bytes 2 to 7 are the two-digit year, month, day, hour, minute and
        // second, formatted with a 20 prefix into hardwareVersion.
        if (payload == null || payload.length != 8) return false;

        hardwareVersion = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                payload[2] & 0xFF, payload[3] & 0xFF, payload[4] & 0xFF,
                payload[5] & 0xFF, payload[6] & 0xFF, payload[7] & 0xFF);
        logger.info("BLE", "MeterDateTime=" + hardwareVersion);

        return true;
    }

    String decodeString(byte[] data) {
        // trim also strips NUL padding at either end, since it removes every leading and trailing
        // char up to U+0020.
        return new String(data, StandardCharsets.UTF_8).trim();
    }

    StepResult parseRecord(byte[] data) {
        byte[] payload = unwrapPayload(data);
        // In the 14-byte body, bytes 3 to 7 hold year to minute and byte 12 the seconds. Bytes 8
        // and 9 hold the value, byte 10 a status and byte 11 a marker.
        if (payload == null || payload.length != 14) return StepResult.error;

        String time = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                payload[3] & 0xFF, payload[4] & 0xFF, payload[5] & 0xFF,
                payload[6] & 0xFF, payload[7] & 0xFF, payload[12] & 0xFF);
        MeterState.RecordStatus state = checkRecordState("bg", time);

        // The value is big-endian and unsigned, so bytes 0x00, 0x78 give 120.
        float gluValue = (payload[8] << 8 & 0xFF00) | (payload[9] & 0xFF);

        // status 6 and 7 are stored as out-of-range high and low values
        switch (payload[10]) {
            case 0:
                break;
            case 6:
                gluValue = 501f;
                break;
            case 7:
                gluValue = 19f;
                break;
            // Records with any other status are dropped but still count as success, so the
            // countdown moves past them.
            default:
                sendMessage(6, 0xC3, "drop record ," + "ErrorStatus =" + payload[10] + ", " + time);
                logger.info("BLE", "drop record ," + "ErrorStatus =" + payload[10] + ", " + time);
                return StepResult.success;
        }

        int meal = 0;
        switch (payload[11]) {
            // Marker 0 is skipped as a control solution reading. Markers 1 and 2 pass on as meal
            // values, and any other marker passes on as 0.
            case 0:
                logger.info("BLE", "Record is CONTROL SOLUTION, " + time + "[" + gluValue + "]");
                sendCommandWithParam(6, 0xC4);
                return StepResult.success;
            case 1:
                meal = 1;
                break;
            case 2:
                meal = 2;
                break;
        }
        logger.info("BLE", "Record=" + time + "[" + gluValue + "]," + "mealStatus=" + meal);
        // Only new records are sent on; an over-system-time record is reported and skipped without
        // ending the countdown.
        if (state == MeterState.RecordStatus.NewRecord) {
            sendGlucoseMeal(32, time, gluValue, 0, meal);
            return StepResult.success;
        } else if (state == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + time);
            sendMessage(6, 0xC5, time);
            return StepResult.success;
        } else {
            return StepResult.end;
        }
    }

    boolean parseRecordIndex(byte[] data) {
        byte[] payload = unwrapPayload(data);
        // For a 4-byte body with two zero leading bytes, the index comes from bytes 2 and 3.
        // noRecordIndex has to be excluded first, since it would otherwise read as 78*256+79 =
        // 20047.
        if (payload != null && payload.length == 4 && !Arrays.equals(payload, noRecordIndex) && payload[0] == 0 && payload[1] == 0) {
            newestRecordIndex = (payload[2] & 0xFF) << 8 | payload[3] & 0xFF;
            logger.info("BLE", "RecordNewestIndex=" + newestRecordIndex);
            sendMessage(6, 0xC3, "RecordNewestIndex = " + newestRecordIndex);
            return true;
        }
        // The no-records body sets the index to 0, which makes onSyncComplete send the finish
        // command at once.
        if (payload != null && Arrays.equals(payload, noRecordIndex)) {
            newestRecordIndex = 0;
            logger.info("BLE", "RecordNewestIndex=" + newestRecordIndex);
            return true;
        }
        return false;
    }
}
