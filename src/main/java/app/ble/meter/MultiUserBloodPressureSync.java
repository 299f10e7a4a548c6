/*
 * Drives a multi-user blood pressure meter over Bluetooth LE. After connecting, it reads the
 * meter's identity, battery, clock and feature characteristics, and tracks each outstanding read
 * in pendingUuids. Meter info is sent once that list empties. Incoming GATT data arrives as
 * Intents on messageHandler, which dispatches by characteristic UUID to the parse and write
 * helpers and re-arms the shared timeoutTask through advanceSync. When the session completes, the
 * slot in userIndex is registered (in sync mode) or verified through the user control point, and
 * the meter's replies there drive the next step, such as writing the birth date. Blood pressure
 * notifications are decoded from the standard measurement layout and forwarded only when
 * timestamped, valid and new.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import ble.GattUuids;
import app.res.StringResources;
import ble.SyncRequest;
import ble.UserInfo;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

// 血压计同步
public class MultiUserBloodPressureSync extends BleMeterSession2 {

    /**
     * Set by either time write; once true, later DateTime or CurrentTime reads no longer trigger
     * another clock write.
     */
    private boolean dateTimeSent = false;
    /**
     * Sent as a little-endian 16-bit value in both the register and verify commands, so 2018
     * becomes the bytes 0xE2, 0x07.
     */
    int registerCode = 2018;
    /**
     * User slot used by register, verify and the birth-date log; acceptsStatus only ever changes
     * it to 1 or 2.
     */
    int userIndex = 1;
    /**
     * Guards advanceSync so meter info is sent at most once per instance, and tells
     * handleDeviceCode whether a disconnect can still end the session as finished.
     */
    private boolean meterInfoSent = false;
    /**
     * Set from a sync request or acceptsRecordType; its birthday is written to the meter after a
     * successful verify in sync mode, and is overwritten when the meter's date of birth is read.
     */
    UserInfo userInfo;

    public MultiUserBloodPressureSync(Context context, int meterId, String deviceMac) {
        super(context, meterId, deviceMac);
        // Each message is either a device code in msg.what or an Intent carrying the
        // characteristic bytes and UUID; the handler binds to the looper of the thread that builds
        // this object.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (failed) {
                    return;
                }
                // Device codes such as disconnects are consumed here before any Intent is read; a
                // false result means msg.obj should hold characteristic data.
                if (handleDeviceCode(msg.what)) {
                    return;
                }
                Intent intent = (Intent) msg.obj;
                if (intent == null) {
                    return;
                }
                byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                // UUID.fromString throws on a null string, so every data Intent must carry the
                // characteristic UUID extra.
                UUID realUUID = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
                // Any incoming data cancels the pending timeout. Branches that still wait on reads
                // re-arm it through finishIfReady, while the date-of-birth and user control point
                // branches leave it cancelled.
                handler.removeCallbacks(timeoutTask);
                if (realUUID.equals(GattUuids.BloodPressureMeasurementCharacteristic.getUuid())) {
                    // parseBloodPressure forwards accepted records itself.
                    parseBloodPressure(data);
                } else if (realUUID.equals(GattUuids.BloodPressureFeatureCharacteristic.getUuid())) {
                    logBloodPressureFeature(data);
                    // Each handled read is removed from pendingUuids before finishIfReady, so the
                    // last response lets advanceSync send meter info.
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.DateTimeCharacteristic.getUuid())) {
                    parseDateTime(data);
                    // The write depends only on dateTimeSent, not on the value parseDateTime
                    // returns.
                    if (!isTimeSet(MultiUserBloodPressureSync.this)) {
                        sendDateTime(MultiUserBloodPressureSync.this);
                    }
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.CurrentTimeCharacteristic.getUuid())) {
                    parseCurrentTime(data);
                    // The first CurrentTime callback triggers the write and clears it from
                    // pendingUuids.
                    if (!isTimeSet(MultiUserBloodPressureSync.this)) {
                        sendCurrentTime(MultiUserBloodPressureSync.this);
                    }
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                    // The first byte is read as a signed byte into resultCode; a value below 30
                    // sets isPaired.
                    resultCode = data[0];
                    if (resultCode < 30) {
                        isPaired = true;
                    }
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                    // The model number string is stored in productCode.
                    productCode = decodeString(data);
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
                    // The firmware revision string is stored in serialNumber.
                    serialNumber = decodeString(data);
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())) {
                    // The serial number string is stored in deviceName; decodeString trims, so an
                    // empty or whitespace-only value falls back to the connection's device name.
                    deviceName = decodeString(data);
                    if (deviceName.isEmpty()) {
                        deviceName = connection.getDeviceName();
                    }
                    pendingUuids.remove(realUUID);
                    finishIfReady(MultiUserBloodPressureSync.this);
                } else if (realUUID.equals(GattUuids.DateOfBirthCharacteristic.getUuid())) {
                    // 读取到数据后，设置userInfo
                    userInfo.birthday = String.format("%04d-%02d-%02d", toUnsignedWord(data[0], data[1]), data[2], data[3]);
                } else if (realUUID.equals(GattUuids.UserControlPointCharacteristic.getUuid())) {
                    // Replies start with 32, then echo the request opcode (64 from registerUser, 2
                    // from verifyUser), then a result byte where 1 is taken as success.
                    logger.info("BLE", "Get UserControlPointCharacteristic:" + HexUtil.toHex(data));
                    if (data[0] == 32 && data[1] == 64) {
                        if (data[2] == 1) {
                            // A successful registration is followed straight away by verifying the
                            // same slot.
                            verifyUser(userIndex);
                        } else {
                            MultiUserBloodPressureSync.this.sendMessage(6, 195, "-> register error: <-" + HexUtil.toHex(data));
                            // Any other register result is logged with the raw reply and then
                            // reported as a sync failure.
                            MultiUserBloodPressureSync.this.sendMessage(5, 160,
                                    MultiUserBloodPressureSync.this.context.getString(StringResources.sdk_sync_fail));
                        }
                    } else if (data[0] == 32 && data[1] == 2) {
                        if (data[2] == 1) {
                            // A successful verify leads to writing the birth date only in sync
                            // mode and only when userInfo is set.
                            if (syncMode) {
                                if (userInfo != null) {
                                    writeBirthDate(userInfo.birthday);
                                }
                            }
                        } else if (data[2] == 4 || data[2] == 5) {
                            // Results 4 and 5 tell the user that the meter's user data cannot be
                            // synced; other non-success results send no message.
                            MultiUserBloodPressureSync.this.sendMessage(5, 107,
                                    MultiUserBloodPressureSync.this.context.getString(StringResources.sdk_cannot_sync_user_data_dialog));
                        }
                    } else {
                        // Any reply other than 32 followed by 64 or 2 is logged as unexpected and
                        // otherwise ignored.
                        MultiUserBloodPressureSync.this.sendMessage(6, 195, "Err? " + HexUtil.toHex(data));
                        logger.e("BLE", "Err? " + HexUtil.toHex(data));
                    }
                }
            }
        };
        // Routes the connection's data callbacks into messageHandler; without this, no
        // characteristic data reaches the dispatcher.
        connection.setDataHandler(messageHandler);
        logger.info("Control", "MS_BLE_General_BloodPressure_MultiUser create, id=[" + meterId + "],DeviceAddr=[" + deviceMac + "]");
    }

    /**
     * Each of these static helpers only delegates to the instance passed in.
     */
    static boolean isTimeSet(MultiUserBloodPressureSync syncClass) {
        return syncClass.dateTimeSent;
    }

    static void finishIfReady(final MultiUserBloodPressureSync syncClass) {
        syncClass.advanceSync();
    }

    static void sendCurrentTime(final MultiUserBloodPressureSync syncClass) {
        syncClass.writeCurrentTime();
    }

    static void sendDateTime(final MultiUserBloodPressureSync syncClass) {
        syncClass.writeDateTime();
    }

    static void verifyUserAt(final MultiUserBloodPressureSync syncClass, int idx) {
        syncClass.verifyUser(idx);
    }

    // 获得同步模式：列出的设备在配对后传输用户，其余为正常模式
    @Override
    public MeterState.SyncMode getMode() {
        // The three listed meter ids sync after pairing; every other id, including unknown ones,
        // uses normal mode.
        MeterState.SyncMode returnMode = MeterState.SyncMode.normal;
        switch (meterId) {
            case 22140201:
            case 33718707:
            case 33718963:
                returnMode = MeterState.SyncMode.SyncRequestAfterPairing;
                break;
            default:
                returnMode = MeterState.SyncMode.normal;
                break;
        }

        return returnMode;
    }

    @Override
    public boolean acceptsRecord(SyncRequest req) {
        // Stores the request's user and tries its user tag as the slot; tags outside 1..2 leave
        // userIndex unchanged. The result is always false.
        userInfo = req.userInfo;
        acceptsStatus(req.getUserTagId());
        return false;
    }

    @Override
    public boolean acceptsRecordType(UserInfo userInfo) {
        // A null user leaves the stored userInfo alone and writes nothing, but true is still
        // returned.
        if (userInfo != null) {
            this.userInfo = userInfo;
            // Writes the birth date at once, without waiting for a successful verify.
            writeBirthDate(userInfo.birthday);
        }
        return true;
    }

    @Override
    public boolean acceptsStatus(int status) {
        // Only slots 1 and 2 are accepted; for example, status 3 returns false and keeps the
        // previous userIndex.
        if (status < 1 || status > 2) {
            return false;
        }
        userIndex = status;
        return true;
    }

    @Override
    protected void onConnected() {
        logger.info("BLE", "MS_BLE_General_BloodPressure_MultiUser startSyncMeter");
        // Each wait for a response gets 3000 ms before timeoutTask retries.
        timeout = 3000;
        // Reads are issued in this array's order. A characteristic that is missing or not readable
        // is logged and never added, so it cannot block advanceSync. If none is added and
        // CurrentTime is absent, the advanceSync call below sends meter info at once.
        UUID[] serialUuids = {
                GattUuids.SerialNumberStringCharacteristic.getUuid(),
                GattUuids.ModelNumberStringCharacteristic.getUuid(),
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid(),
                GattUuids.BloodPressureFeatureCharacteristic.getUuid(),
        };

        BluetoothGattCharacteristic characteristic;
        for (UUID uuid : serialUuids) {
            characteristic = connection.findCharacteristicInServices(uuid);
            if (characteristic != null) {
                int mode = characteristic.getProperties();
                if ((mode & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                    connection.readCharacteristic(characteristic);
                    // Added right after the read is issued; the matching branch in messageHandler
                    // removes it.
                    pendingUuids.add(uuid);
                } else {
                    logger.e("BLE", "Characteristic unreadable:" + uuid);
                }
            } else {
                logger.e("BLE", "Get null Characteristic:" + uuid);
            }
        }
        // CurrentTime is never read in the loop above but is added here when the meter has it, so
        // advanceSync cannot send meter info until a CurrentTime notification arrives.
        if (connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid()) != null) {
            pendingUuids.add(GattUuids.CurrentTimeCharacteristic.getUuid());
        }
        // With reads pending, advanceSync only restarts the timeout.
        advanceSync();
    }

    @Override
    // 完成多用户设备同步
    public void onSyncComplete() {
        logger.info("BLE", "MS_BLE_General_BloodPressure_MultiUser syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache);
        // Resets both record counters before the user exchange. In sync mode the slot is
        // registered first and verified after the meter confirms; otherwise it is verified
        // directly.
        recordCount = recordIndex = 0;
        if (syncMode) {
            registerUser(userIndex);
        } else {
            verifyUser(userIndex);
        }
    }

    boolean handleDeviceCode(int what) {
        // Code 252 is logged as a device crash disconnect. If every read was answered and meter
        // info already went out, the session ends with command 4; otherwise it fails.
        if (what == 252) {
            logger.info("BLE", "Device crash disconnect");
            if (failed) {
                return true;
            }
            if (pendingUuids.size() == 0 && meterInfoSent) {
                logger.info("BLE", "Device crash disconnect and isSendMeterInfo = true ,send FINISH");
                sendCommand(4);
            } else {
                sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
            }
            return true;
        } else {
            // All other codes go to handleErrorCode, whose result decides whether the dispatcher
            // stops.
            return handleErrorCode(what);
        }
    }

    private void advanceSync() {
        // While reads remain, each call restarts the timeout from now, so the 3000 ms window
        // applies per response rather than to the whole batch.
        if (pendingUuids.size() > 0) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeout);
            return;
        }
        if (!meterInfoSent) {
            // The flag is set after command 2 is sent, so a second call with an empty list only
            // logs.
            sendCommand(2);
            meterInfoSent = true;
        } else {
            logger.e("BLE", "METER_INFO repeat call, drop message");
        }
    }

    //注册用户
    private void registerUser(int index) {
        // Four-byte request: opcode 64, slot, then the low and high bytes of registerCode; slot 1
        // gives 40 01 E2 07 in hex.
        byte sendByte[] = {64, (byte) index, (byte) (registerCode & 0xFF), (byte) ((registerCode >> 8) & 0xFF)};
        // The control point is looked up on every call; its reply comes back through
        // messageHandler.
        BluetoothGattCharacteristic ccc = connection.findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
        connection.sendCharacteristicCommand(ccc, sendByte);
        logger.info("BLE", "register new user.");
        sendMessage(6, 195, "register new user.");
    }

    //向血压计写入时间
    private void writeCurrentTime() {
        // Set first, so any later time read skips the write regardless of how this one goes.
        dateTimeSent = true;
        byte[] sendByte;
        // Ten bytes in the standard Current Time layout: year low byte first, then month, day,
        // hour, minute and second, with bytes 7 and 8 left zero and the adjust reason last.
        sendByte = new byte[10];
        Calendar calendar = Calendar.getInstance();
        sendByte[0] = (byte) (calendar.get(Calendar.YEAR));
        sendByte[1] = (byte) ((calendar.get(Calendar.YEAR) >> 8) & 0xFF);
        // Calendar.MONTH is 0-based, so 1 is added: January is sent as 1.
        sendByte[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        sendByte[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        sendByte[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        sendByte[5] = (byte) calendar.get(Calendar.MINUTE);
        sendByte[6] = (byte) calendar.get(Calendar.SECOND);
        sendByte[9] = 0x01; // adjustment_reason
        // hardwareVersion holds the written time as text; & 0xFF turns the signed byte fields back
        // into 0..255 for formatting.
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                calendar.get(Calendar.YEAR), sendByte[2] & 0xFF, sendByte[3] & 0xFF,
                sendByte[4] & 0xFF, sendByte[5] & 0xFF, sendByte[6] & 0xFF);
        BluetoothGattCharacteristic ccc = connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
        // The characteristic is assumed present; on the handler path this holds, because the
        // method runs only after data arrived from it.
        ccc.setValue(sendByte);
        connection.writeCharacteristicDirect(ccc);
        String showLogStr = "setMeterCurrentTime:" + hardwareVersion + ", \nSendCmd [" + HexUtil.toHex(sendByte) + "]";
        sendMessage(6, 195, showLogStr);
        logger.info("BLE", showLogStr);
    }

    //向血压计写入时间
    private void writeDateTime() {
        // Uses the same clock fields as writeCurrentTime but sends only the seven date-time bytes,
        // with no day of week, fraction or adjust reason.
        dateTimeSent = true;
        byte[] sendByte;
        Calendar calendar = Calendar.getInstance();
        sendByte = new byte[]{ // 注意Calendar.MONTH 返回值是0-11
                (byte) calendar.get(Calendar.YEAR), (byte) ((calendar.get(Calendar.YEAR) >> 8) & 0xff),
                (byte) (calendar.get(Calendar.MONTH) + 1), (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                calendar.get(Calendar.YEAR), sendByte[2] & 0xFF, sendByte[3] & 0xFF,
                sendByte[4] & 0xFF, sendByte[5] & 0xFF, sendByte[6] & 0xFF);
        BluetoothGattCharacteristic ccc = connection.findCharacteristicInServices(GattUuids.DateTimeCharacteristic.getUuid());
        ccc.setValue(sendByte);
        connection.writeCharacteristicDirect(ccc);
        String showLogStr = "setMeterDateTime:" + hardwareVersion + ", \nSendCmd [" + HexUtil.toHex(sendByte) + "]";
        sendMessage(6, 195, showLogStr);
        logger.info("BLE", showLogStr);
    }

    //验证用户
    private void verifyUser(int index) {
        // Differs from registration only in opcode 2; slot 2 gives 02 02 E2 07 in hex.
        byte sendByte[] = {2, (byte) index, (byte) (registerCode & 0xFF), (byte) ((registerCode >> 8) & 0xFF)};
        BluetoothGattCharacteristic ccc = connection.findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
        connection.sendCharacteristicCommand(ccc, sendByte);
        String showLogStr = "verify user , UserID: " + index + "," + HexUtil.toHex(sendByte);
        logger.info("BLE", showLogStr);
        sendMessage(6, 195, showLogStr);
    }

    // 解析血压日志
    void logBloodPressureFeature(byte[] value) {
        // Reads the first two bytes little-endian and logs them as four hex digits; the feature
        // bits are not acted on.
        ByteBuffer byteBuffer = ByteBuffer.wrap(value);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        short cmd = byteBuffer.getShort();
        String s = String.format(Locale.US, "%1$04x", cmd);
        logger.trace("Blood Pressure Feature Data:" + s);
    }

    // 解析当前时间
    boolean parseCurrentTime(byte[] value) {
        byte[] cmd = new byte[2];
        short year;
        byte month;
        byte day;
        byte hour;
        byte minute;
        byte second;
        byte adjustReason;
        // The year is the first two bytes, low byte first.
        System.arraycopy(value, 0, cmd, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(cmd);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // 小端序
        year = byteBuffer.getShort();
        month = value[2];// month 不加1
        day = value[3];
        hour = value[4];
        minute = value[5];
        second = value[6];
        // Byte 9 is the adjust reason, so the value must be at least ten bytes long.
        adjustReason = value[9];
        String s = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", (int) year, (int) month, (int) day, (int) hour, (int) minute, (int) second);
        sendMessage(6, 195, "Get CurTime:" + s);
        logger.trace("Get CurTime:" + s + " (AdjustReason:" + (int) adjustReason + ")");
        // A zero year, month or day is treated as an unset clock and returns true; otherwise the
        // meter time is kept in hardwareVersion and false is returned.
        if (year == 0 || month == 0 || day == 0) {
            return true;
        } else {
            hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
            return false;
        }
    }

    // 解析日期时间
    boolean parseDateTime(byte[] value) {
        byte[] cmd = new byte[2];
        short year;
        byte month;
        byte day;
        byte hour;
        byte minute;
        byte second;
        System.arraycopy(value, 0, cmd, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(cmd);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // 小端序
        year = byteBuffer.getShort();
        month = value[2];// month 不加1
        day = value[3];
        hour = value[4];
        minute = value[5];
        second = value[6];
        String s = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", (int) year, (int) month, (int) day, (int) hour, (int) minute, (int) second);
        sendMessage(6, 195, "Get DateTime:" + s);
        logger.trace("Get DateTime:" + s + ")");
        // Returns true when the clock is unset or differs from the phone by more than five minutes
        // (300000 ms); only a close clock is copied into hardwareVersion.
        if (year == 0 || month == 0 || day == 0) {
            return true;
        } else {
            java.util.Calendar metercalendar;
            java.util.Calendar androidcalendar;
            androidcalendar = new java.util.GregorianCalendar();
            // The meter's month is 1-based, so one is subtracted for GregorianCalendar; both
            // calendars use the phone's default time zone.
            metercalendar = new java.util.GregorianCalendar(year, month - 1, day, hour, minute, second);

            // 只是粗略的比较设备时间和运行app设备时间之间的偏差。
            if (Math.abs(androidcalendar.getTimeInMillis() - metercalendar.getTimeInMillis()) > (1000 * 60 * 5)) {
                return true;
            } else {
                hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
                return false;
            }
        }
    }

    String decodeString(byte[] source) {
        // trim drops leading and trailing characters up to space, including zero-byte padding, so
        // an all-padding value becomes empty.
        String str = new String(source, StandardCharsets.UTF_8);
        return str.trim();
    }

    // 解析血压
    StepResult parseBloodPressure(byte[] value) {
        byte[] cmd = new byte[2];
        byte flag;
        short systolicValue;
        short diastolicValue;
        short meanApValue;
        boolean timestampPresent;
        boolean pulseRatePresent;
        boolean userIDPresent;
        boolean measurementStatusPresent;
        boolean unitsInkPA;
        short pulseRate = 0;
        flag = value[0];
        // Flag bit 0 selects kPa over mmHg. Bits 1 to 4 mark the optional timestamp, pulse rate,
        // user id and status fields, which follow in that order.
        timestampPresent = (flag & 0x02) > 0;
        pulseRatePresent = (flag & 0x04) > 0;
        userIDPresent = (flag & 0x08) > 0;
        measurementStatusPresent = (flag & 0x10) > 0;

        String unit;
        boolean isKpa = (flag & 0x01) > 0;
        if (isKpa) {
            unit = "kPa";
            unitsInkPA = true;
        } else {
            unit = "mmHg";
            unitsInkPA = false;

        }
        // 每两个字节是一组数据，小端序存储
        System.arraycopy(value, 1, cmd, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(cmd);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The three pressures occupy bytes 1 to 6 as little-endian 16-bit values, taken directly
        // as integers.
        systolicValue = byteBuffer.getShort();

        System.arraycopy(value, 3, cmd, 0, 2);
        byteBuffer = ByteBuffer.wrap(cmd);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        diastolicValue = byteBuffer.getShort();

        System.arraycopy(value, 5, cmd, 0, 2);
        byteBuffer = ByteBuffer.wrap(cmd);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        meanApValue = byteBuffer.getShort();


        logger.trace("systolicValue:" + systolicValue + " " + unit);
        logger.trace("diastolicValue:" + diastolicValue + " " + unit);
        logger.trace("meanApValue:" + meanApValue + " " + unit);

        // This placeholder stays when no timestamp is present, and such records are dropped below.
        String s = "0000-00-00 00:00:00";
        // seek starts after the flag and the three pressures. With flag 0x1E, the timestamp takes
        // bytes 7-13, pulse 14-15, user id 16 and status 17-18, leaving seek at 19.
        int seek = 7;
        // 可选字段按标志位依次排列，seek 指向下一个字段
        if (timestampPresent) { // 其中有年、月等信息。
            String dateStr;
            System.arraycopy(value, seek, cmd, 0, 2);
            seek += 2;
            short year;
            byte month;
            byte day;
            byte hour;
            byte minute;
            byte second;
            byteBuffer = ByteBuffer.wrap(cmd);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            year = byteBuffer.getShort();
            month = value[seek++];
            day = value[seek++];
            hour = value[seek++];
            minute = value[seek++];
            second = value[seek++];
            dateStr = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", (int) year, (int) month, (int) day, (int) hour, (int) minute, (int) second);
            s = dateStr;
        }
        if (pulseRatePresent) {
            System.arraycopy(value, seek, cmd, 0, 2);
            seek += 2;
            byteBuffer = ByteBuffer.wrap(cmd);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // 小端序
            pulseRate = byteBuffer.getShort();
            String PulseRateData = Short.toString(pulseRate);
            logger.trace("PulseRate Data:" + PulseRateData);
        }
        if (userIDPresent) {
            // The user id byte is only logged; records are not filtered by it.
            short UserID = value[seek++];
            String UserIDData = String.valueOf(UserID);
            logger.trace("UserID Data:" + UserIDData);
        }
        boolean irregularPulseRate = false;
        if (measurementStatusPresent) {
            System.arraycopy(value, seek, cmd, 0, 2);
            seek += 2;
            short irregularPulseRateHex;
            byteBuffer = ByteBuffer.wrap(cmd);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            irregularPulseRateHex = byteBuffer.getShort();
            String Status = String.format(Locale.US, "%1$04x", irregularPulseRateHex);
            logger.trace("MeasurementStatus Data:" + Status);
            // Status bit 2 marks an irregular pulse, which is passed to sendBloodPressure as 1.
            if ((irregularPulseRateHex & 0x04) == 0x04) {
                irregularPulseRate = true;
            }
        }

        // Untimestamped records are reported with code 198 and skipped, while still returning
        // success.
        if (s.compareTo("0000-00-00 00:00:00") == 0) {
            logger.debug("drop record, Time:" + s + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRate);
            sendMessage(6, 198, s + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRate);
            return StepResult.success;
        }
        // A value of 0x7ff in any pressure field causes the record to be reported with code 194
        // and skipped.
        if (systolicValue == 0x7ff || diastolicValue == 0x7ff || meanApValue == 0x7ff) {
            logger.debug("drop record, Time:" + s + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRate);
            sendMessage(6, 194, s + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRate);
            return StepResult.success;
        }

        // Only a record that checkRecordState marks NewRecord is sent. One marked OverSystemTime
        // is logged and skipped; any other state returns end.
        MeterState.RecordStatus status = checkRecordState("bp", s);
        if (status == MeterState.RecordStatus.NewRecord) {
            // The unit argument is 1 for kPa, and the last argument is always 0.
            sendBloodPressure(s, systolicValue, diastolicValue, pulseRate, (unitsInkPA ? 1 : 0), (irregularPulseRate ? 1 : 0), 0);
            return StepResult.success;
        } else if (status == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + s);
            sendMessage(6, 197, s);
            return StepResult.success;
        } else
            return StepResult.end;
    }

    void writeBirthDate(String birth) {
        BluetoothGattCharacteristic dobCharacteristic = connection.findCharacteristicInServices(GattUuids.DateOfBirthCharacteristic.getUuid());
        // Expects year-month-day text; fewer than three parts, or a non-numeric part, makes this
        // throw before anything is sent.
        String[] birthdays = birth.split("\\-");
        int year = Integer.parseInt(birthdays[0]);
        int month = Integer.parseInt(birthdays[1]);
        int day = Integer.parseInt(birthdays[2]);
        // Uses the same little-endian year layout as the date-of-birth reply parsed in
        // messageHandler, followed by month and day bytes.
        byte[] data = {(byte) (year & 0xFF), (byte) ((year >> 8) & 0xFF), (byte) month, (byte) day};
        connection.sendCharacteristicCommand(dobCharacteristic, data);

        sendMessage(6, 195,
                "write birth to meter ," + "user:" + userIndex + ", birth:" + birth);
    }

    /**
     * UUIDs of reads still awaited; advanceSync sends meter info only once this is empty, and
     * removing an absent UUID does nothing.
     */
    ArrayList<UUID> pendingUuids = new ArrayList<>();

    /**
     * Fires when no response arrived within timeout. Each retry resends the pending command and
     * re-arms; once retryCount is used up, the sync fails.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) {
                return;
            }
            // Cleared first so that the re-post below leaves a single queued instance.
            handler.removeCallbacks(timeoutTask);
            // Post-decrement: with retryCount 2, this retries twice and the third timeout fails.
            if (retryCount-- > 0) {
                logger.e("BLE", "TimeOut:" + retryCount);
                connection.sendPendingCommand();
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 192);
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Ends the session with command 4 unless the sync has already failed.
     */
    final Runnable finishTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) {
                return;
            }
            handler.removeCallbacks(finishTimeoutTask);
            logger.info("BLE", "call FinishTimeOut,send FINISH");
            sendCommand(4);
        }
    };

    /**
     * Created in the constructor and handed to the connection; all characteristic data and device
     * codes flow through it.
     */
    protected Handler messageHandler;
}
