/*
 * Reads a Bluetooth LE meter's model, serial, date/time and battery characteristics, answers the
 * first time read by writing the phone's clock back, decodes weight measurement records, and
 * signals when collection is done. The constructor installs a message handler on the connection
 * that routes each characteristic by UUID. Each identity branch ORs a bit into receivedFlags and
 * calls checkSyncComplete, which sends command 2 once all four bits are present. timeoutRunnable
 * retries pending commands until retryCount runs out and then reports failure.
 * finishTimeoutRunnable sends command 4 after onSyncComplete's delay in sync mode, and every
 * handler and runnable does nothing once failed is set.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.GattUuids;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

public class BleMeterDevice extends BleMeterSession2 {
    /**
     * Created only in onSyncComplete's sync-mode branch, where it posts finishTimeoutRunnable.
     */
    private Handler syncDelayHandler = null;

    /**
     * Counts date/time reads handled; the clock write-back happens only while this is still 0, so
     * only the first read triggers it.
     */
    private int receivedCount = 0;
    /**
     * Bit set of identity reads seen so far, tested against allFlagsMask by checkSyncComplete and
     * handleDeviceCode.
     */
    private byte receivedFlags = 0;
    final byte flagModelReceived = 1;
    final byte flagSerialReceived = 1<<1;
    final byte flagDateTimeReceived = 1<<2;
    final byte flagBatteryReceived = 1<<3;
    /**
     * 1|2|4|8 gives 0x0F, so completion needs all four bits and nothing else.
     */
    byte allFlagsMask = (flagModelReceived|flagSerialReceived|flagDateTimeReceived|flagBatteryReceived);
    /**
     * Guards checkSyncComplete so command 2 goes out at most once per instance, even when later
     * reads set the same bits again.
     */
    boolean finishSent = false;


    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed)
                return;  // stop if already failed

            // Removing any queued copy before reposting keeps at most one timeout pending.
            handler.removeCallbacks(timeoutRunnable);
            // Post-decrement: with retryCount 2 the test sees 2, logs "TimeOut:1" and retries; the
            // next timeout sees 1 and retries, and the one after sees 0 and reports failure. So
            // the number of retries equals the starting retryCount.
            if((retryCount--)>0) {
                logger.e("BLE", "TimeOut:" + retryCount);
                connection.sendPendingCommand();
                handler.postDelayed(timeoutRunnable, timeout);
                sendCommandWithParam(6, 0xc0);
            } else {
                // Failure path once retries are exhausted, reported with code 160.
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };
    final Runnable finishTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed)
                return;  // stop if already failed

            handler.removeCallbacks(finishTimeoutRunnable);
            logger.info("BLE", "call FinishTimeOut");
            // Command 4 is also what handleDeviceCode sends on disconnect when all flags are
            // already collected.
            sendCommand(4);
        }
    };
    protected Handler messageHandler;

    public BleMeterDevice(Context context, int mId, String DeviceAddr){
        super(context, mId, DeviceAddr);

        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (failed)
                    return;  // stop if already failed

                int what = msg.what;
                // Status codes in msg.what are consumed here; only when handleDeviceCode returns
                // false is msg.obj read as a characteristic Intent.
                if (handleDeviceCode(what)) return;

                Intent intent = (Intent) msg.obj;
                if (intent == null) return;
                byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                UUID uuid = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
                // Any characteristic arrival cancels the pending retry timeout, whichever branch
                // handles it below.
                handler.removeCallbacks(timeoutRunnable);
                if (uuid.equals(GattUuids.WeightMeasurementCharacteristic.getUuid())) {
                    boolean wasSyncMode = syncMode;
                    // parseTimeRecord delivers the decoded record itself through
                    // sendBodyComposition.
                    StepResult r = parseTimeRecord(data);
                    return;
                }
                if (uuid.equals(GattUuids.WeightScaleFeatureCharacteristic.getUuid())) {
                    logBloodPressureFeature(data);
                    return;
                }
                if (uuid.equals(GattUuids.DateTimeCharacteristic.getUuid())) {
                    boolean checkTime = parseDateTime(data);
                    // parseDateTime returns true on every path, so the write-back is decided only
                    // by receivedCount being 0.
                    if (checkTime||syncMode) {
                        if(getReceivedCount(BleMeterDevice.this)==0) {
                            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(GattUuids.DateTimeCharacteristic.getUuid());
                            characteristic.setValue(getDateTimeBytes(BleMeterDevice.this));
                            connection.writeCharacteristicDirect(characteristic);
                        }
                    }
                    // The Date Time and Current Time branches set the same flagDateTimeReceived
                    // bit, so either one satisfies the date/time requirement.
                    setReceivedFlags(BleMeterDevice.this,(byte)(getReceivedFlags(BleMeterDevice.this)|flagDateTimeReceived));
                    checkSyncComplete(BleMeterDevice.this);

                    // Incremented after the count check above, so the first read writes the clock
                    // and later reads do not.
                    setReceivedCount(BleMeterDevice.this,getReceivedCount(BleMeterDevice.this)+1);
                    return;
                }
                if (uuid.equals(GattUuids.CurrentTimeCharacteristic.getUuid())){
                    boolean checkTime = parseCurrentTime(data);
                    if (checkTime||syncMode) {
                        if(getReceivedCount(BleMeterDevice.this)==0) {
                            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
                            characteristic.setValue(getCurrentTimeBytes(BleMeterDevice.this));
                            connection.writeCharacteristicDirect(characteristic);
                        }
                    }
                    setReceivedFlags(BleMeterDevice.this,(byte)(getReceivedFlags(BleMeterDevice.this)|flagDateTimeReceived));
                    checkSyncComplete(BleMeterDevice.this);

                    setReceivedCount(BleMeterDevice.this,getReceivedCount(BleMeterDevice.this)+1);
                    return;
                }
                if (uuid.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                    setReceivedFlags(BleMeterDevice.this,(byte)(getReceivedFlags(BleMeterDevice.this)|flagBatteryReceived));
                    // The first battery byte is stored as resultCode; any value below 30 also sets
                    // isPaired.
                    resultCode = data[0];
                    if (resultCode<30) isPaired = true;
                    checkSyncComplete(BleMeterDevice.this);

                    return;
                }
                if (uuid.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                    // Model string becomes productCode, and the serial string below becomes
                    // deviceName, both UTF-8 decoded and trimmed.
                    productCode = decodeString(data);

                    setReceivedFlags(BleMeterDevice.this,(byte)(getReceivedFlags(BleMeterDevice.this)|flagModelReceived));
                    checkSyncComplete(BleMeterDevice.this);

                    return;
                }
                if (uuid.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())) {
                    deviceName = decodeString(data);

                    setReceivedFlags(BleMeterDevice.this,(byte)(getReceivedFlags(BleMeterDevice.this)|flagSerialReceived));
                    checkSyncComplete(BleMeterDevice.this);
                    return;
                }
            }
        };
        // From here on, characteristic data and status codes from the connection reach
        // messageHandler.
        this.connection.setDataHandler(this.messageHandler);

        logger.info("Control", "MS_BLE_AND_UC352BLE create, id=["+mId+"],DeviceAddr=["+DeviceAddr+"]");
    }

    // Sends the completion command once, after every expected characteristic has been read
    private void checkSyncComplete() {
        // Requires an exact match with 0x0F; if any of the four reads is missing, nothing is sent.
        if (receivedFlags == allFlagsMask) {
            if (!finishSent) {
                sendCommand(2);
                finishSent = true;
            }
        }
    }

    @Override
    public MeterState.SyncMode getMode(){
        return MeterState.SyncMode.SyncRequestAfterPairing;
    }

    @Override
    protected void onConnected() {
        logger.info("BLE", "MS_BLE_AND_UC352BLE startSyncMeter");
        // Timeout in milliseconds used when timeoutRunnable reposts itself.
        timeout = 3000;
    }

    @Override
    public void onSyncComplete() {
        logger.info("BLE", "MS_BLE_AND_UC352BLE syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache);
        // Resets record progress before the post-sync phase begins.
        recordIndex =0;
        recordCount =0;
        // In sync mode, command 4 follows after 3 s via finishTimeoutRunnable. Otherwise the
        // calling thread blocks for 3 s before weight measurement is enabled.
        if (syncMode){
            syncDelayHandler = new Handler();
            syncDelayHandler.postDelayed(finishTimeoutRunnable, 3000);
        }
        else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connection.enableWeightMeasurement();
        }
    }

    boolean handleDeviceCode(int errorCode) {
        // Code 252 is a device-side disconnect. If all four reads were already collected it
        // finishes with command 4, otherwise it fails with code 164; either way it returns true so
        // the handler stops.
        if (errorCode == 252) {
            logger.info("BLE", "Device crash disconnect");
            if (!failed) {
                if (receivedFlags == allFlagsMask) {
                    sendCommand(4);
                } else {
                    sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
                }
            }
            return true;
        } else {
            // Every other code is left to the inherited handleErrorCode, whose result decides
            // whether the message is consumed.
            return handleErrorCode(errorCode);
        }
    }

    private byte[] buildCurrentTime() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Year is split little-endian: 2024 = 0x07E8 gives high 0x07 and low 0xE8, and the low
        // byte is written first.
        byte yearHigh = (byte)( year>>8 &0xFF);
        byte yearLow= (byte)( year&0xFF);
        // The variable day briefly holds Calendar's zero-based month so month can be derived from
        // it; it is reassigned to the real day below.
        byte day = (byte)calendar.get(Calendar.MONTH);
        byte month = (byte)(day + 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        day = (byte)calendar.get(Calendar.DATE);
        // Monday = 1 ... Sunday = 7
        byte week = (byte)((dayOfWeek+5)%7+1);
        byte minute = (byte)calendar.get(Calendar.MINUTE);
        byte second = (byte)calendar.get(Calendar.SECOND);
        // fractions of a second in 1/256 units
        byte second1 = (byte)(calendar.get(Calendar.MILLISECOND)*256/1000);
        // Ten bytes: year (2, LE), month, day, hour, minute, second, weekday, fraction, then 1 at
        // index 9, the slot parseCurrentTime reads as the adjust reason.
        byte[] values = new byte[] {yearLow,yearHigh,month,day,(byte)hour,minute,second,week,second1, (byte) 1};
        String str = HexUtil.toHex(values);
        sendMessage(6,0xC3,"write CTS:"+str);
        logger.trace("write CurTime:" + str);
        // hardwareVersion ends up holding the timestamp that was just written, formatted as text.
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, values[2]&0xFF, day&0xFF, hour&0xFF, minute&0xFF, second&0xFF);
        return values;
    }

    private byte[] buildDateTime(){
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        byte yearHigh = (byte)( year>>8 &0xFF);
        byte yearLow= (byte)( year&0xFF);
        byte month = (byte)calendar.get(Calendar.MONTH);
        month = (byte)(month + 1);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Seven bytes in the same order as the current-time layout, without weekday, fraction or
        // adjust reason.
        byte[] values = new byte[] {yearLow,yearHigh,month,(byte)day,(byte)hour,(byte)minute,(byte)second};
        String str = HexUtil.toHex(values);
        sendMessage(6,0xC3,"write DateTime:"+str);
        logger.trace("write DateTime:" + str);
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, values[2]&0xFF, values[3]&0xFF, values[4]&0xFF, values[5]&0xFF, values[6]&0xFF);

        return values;
    }


    /**
     * Static accessors let the anonymous handler in the constructor reach this instance's fields
     * and private builders through BleMeterDevice.this.
     */
    static byte getReceivedFlags(BleMeterDevice device) {
        return device.receivedFlags;
    }

    static int getReceivedCount(BleMeterDevice device) {
        return device.receivedCount;
    }

    static void setReceivedFlags(BleMeterDevice device, byte value) {
        device.receivedFlags = value;
    }

    static void setReceivedCount(BleMeterDevice device, int value) {
        device.receivedCount = value;
    }

    static void checkSyncComplete(BleMeterDevice device) {
        device.checkSyncComplete();
    }

    static byte[] getCurrentTimeBytes(BleMeterDevice device) {
        return device.buildCurrentTime();
    }

    static byte[] getDateTimeBytes(BleMeterDevice device) {
        return device.buildDateTime();
    }

    /**
     * Needs at least 10 bytes, because the adjust reason comes from index 9. Returns true on every
     * path, and hardwareVersion is updated only when year, month and day are all nonzero.
     */
    boolean parseCurrentTime(byte[] results) {
        byte[] tempValue = new byte[2];
        System.arraycopy(results, 0, tempValue, 0, 2);
        ByteBuffer buffer = ByteBuffer.wrap(tempValue);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 0xE8 0x07 read little-endian give 0x07E8 = 2024.
        short year = buffer.getShort();

        byte month = results[2];
        byte day = results[3];
        byte hour = results[4];
        byte minute = results[5];
        byte second = results[6];

        byte adjustReason = results[9];

        // Locale.US keeps the digits ASCII whatever the device locale is.
        String dateStr = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", (int)year, (int)month, (int)day, (int)hour, (int)minute, (int)second);
        sendMessage(6,0xC3,"Get CurTime:"+dateStr);
        logger.trace("Get CurTime:"+dateStr+" (AdjustReason:"+(int)adjustReason+")");
        if (year != 0 && month != 0 && day != 0)
            hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
        return true;
    }

    /**
     * Same layout as parseCurrentTime but only 7 bytes are read. It also returns true on every
     * path and updates hardwareVersion only for a nonzero year, month and day.
     */
    boolean parseDateTime(byte[] results) {
        byte[] tempValue = new byte[2];
        System.arraycopy(results, 0, tempValue, 0, 2);
        ByteBuffer buffer = ByteBuffer.wrap(tempValue);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        short year = buffer.getShort();

        byte month = results[2];
        byte day = results[3];
        byte hour = results[4];
        byte minute = results[5];
        byte second = results[6];

        String dateStr = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", (int)year, (int)month, (int)day, (int)hour, (int)minute, (int)second);
        sendMessage(6,0xC3,"Get DateTime:"+dateStr);
        logger.trace("Get DateTime:" + dateStr+")");
        if (year != 0 && month != 0 && day != 0) {
            Calendar nowTime = new GregorianCalendar();
            Calendar timeWriten = new GregorianCalendar(year, month-1, day, hour, minute, second);
            long timeA = nowTime.getTimeInMillis();
            long timeB = timeWriten.getTimeInMillis();
            hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
        }
        return true;
    }

    /**
     * Decodes UTF-8 and trims surrounding whitespace; if decoding throws, the empty string is
     * returned.
     */
    String decodeString(byte[] results){
        String strResult = "";
        try {
            strResult = new String(results, "UTF-8");
            strResult = strResult.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * Only when flag bit 1 is set is a timestamp taken from bytes 3 to 9 (year LE at 3–4, then
     * month, day, hour, minute, second). Masks cap month at 4 bits, day and hour at 5 bits, and
     * minute and second at 6 bits. Without that bit no record is sent, and success is returned
     * either way.
     */
    StepResult parseTimeRecord(byte[] value){
        if ((value[0] & 0x02) == 0x02) {
            int year = (((value[4] & 0x000000FF) << 8) | (value[3] & 0x000000FF));
            int month = value[5] & 0xf;
            int day = value[6] & 0x1f;
            int hour = value[7] & 0x1f;
            int minute = value[8] & 0x3f;
            int second = value[9] & 0x3f;

            String timeStr = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);

            float weight = 0;
            int isKg = 0;
            int index = 1;
            // The raw weight is the little-endian pair at bytes 1–2: 0x88 0x13 gives 0x1388 =
            // 5000.
            weight = (((value[index + 1] & 0x000000FF) << 8)
                    | (value[index] & 0x000000FF));

            // With bit 0 set, raw 14000 gives 140.0 pounds (unit 1). With bit 0 clear, the same
            // raw value gives 70.0 kilograms (unit 0).
            if ((value[0] & 0x01) == 0x01) {
                isKg = 1;
                weight *= 0.01f;
            } else {
                isKg = 0;
                weight *= 0.005f;
            }

            // Only time, unit flag and weight are filled in; every other body composition value is
            // passed as 0.
            sendBodyComposition(timeStr, isKg, 0, weight, 0, 0, 0, 0, 0,0);
        } else {
            sendMessage(6, 0xC5,"no Time");
        }
        return StepResult.success;
    }

    void logBloodPressureFeature(byte[] value){
        ByteBuffer buffer = ByteBuffer.wrap(value);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Needs at least two bytes; the little-endian word is logged as four hex digits, so 0x0001
        // logs "0001".
        short feature = buffer.getShort();

        String str = String.format(Locale.US, "%1$04x", feature);
        logger.trace("Blood Pressure Feature Data:"+str);
    }
}
