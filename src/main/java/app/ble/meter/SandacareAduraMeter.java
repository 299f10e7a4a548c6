/*
 * Drives a Bluetooth LE glucose meter session by writing request frames on one characteristic and
 * reading replies through notifications. handler8 rebuilds replies from fragments into 0x7B…0x7D
 * frames, checks each CRC and dispatches on the command byte. Each reply triggers the next
 * request, so the order is serial number, software version, unit, meter clock read and set, then
 * record download. Every write goes through writeFrame, which keeps the frame so timeoutRunnable
 * can resend it until the retry count runs out. Record download widens from 10 records to 100 to
 * all, skipping records handled in the previous batch.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evvezo.android.h2syncapp.R;
import meter.protocol.HexUtil;
import meter.protocol.MeterState.RecordStatus;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

public class SandacareAduraMeter extends BleMeterSession2 {

    /**
     * Routes incoming notifications to handler8 and sets the reply timeout to 2000 ms, which
     * writeFrame and timeoutRunnable use.
     */
    public SandacareAduraMeter(Context context, int meterId, String deviceAddr) {
        super(context, meterId, deviceAddr);
        connection.setDataHandler(handler8);
        timeout =  2000;
        this.logger.info("Control", "BLE MS_BLE_Sandacare_Adura create, id=[" + meterId + "],DeviceAddr=[" + deviceAddr + "]");
    }

    public static final UUID serviceUuid = UUID.fromString("0003cdd1-0000-1000-8000-00805f9b0131");
    public static final UUID characteristicUuid = UUID.fromString("0003cdd2-0000-1000-8000-00805f9b0131");

    /**
     * Four-byte frame headers: buildFrame picks B only for type 0x66 and A for every other type.
     */
    final static byte[] requestHeaderA = {0x01, 0x10, 0x01, 0x20};
    final static byte[] requestHeaderB = {0x01, 0x20, 0x01, 0x10};
    private BluetoothGattCharacteristic characteristic;

    /**
     * Static accessors that let the inner Runnable and Handler reach private members of a given
     * instance.
     */
    static BluetoothGattCharacteristic getCharacteristic(SandacareAduraMeter db) {
        return db.characteristic;
    }

    /**
     * Every request must go through here. pendingFrame is what timeoutRunnable resends, and
     * retryCount goes back to 3 so retries of an earlier request don't carry over. The timeout is
     * cancelled only in handler8, after a reply passes its CRC check.
     */
    private void writeFrame(byte[] frame) {
        pendingFrame = frame;
        connection.sendCharacteristicCommand(characteristic, frame);
        this.handler.postDelayed(this.timeoutRunnable, timeout);
        retryCount = 3;
    }

    static boolean trySetClock(SandacareAduraMeter db) {
        return db.setMeterClock();
    }

    /**
     * Sends the phone's local time as six bytes in a command 0x44, type 0x66 frame. For 2025-03-07
     * 14:05:09 the data is 25, 3, 7, 14, 5, 9. The formatted time is also kept in hardwareVersion,
     * and the method always returns true.
     */
    private boolean setMeterClock() {
        Calendar cal = new GregorianCalendar();
        byte year;
        // Years up to 2000 fall back to offset 0x10. The mask keeps the offset within 0..127 so it
        // fits a signed byte.
        if (cal.get(Calendar.YEAR) > 2000) {
            year = (byte) (cal.get(Calendar.YEAR) - 2000 & 0x7F);
        } else {
            year = 0x10;
        }
        byte month = (byte) (cal.get(Calendar.MONTH) + 1);
        byte date = (byte) cal.get(Calendar.DATE);
        byte hour = (byte) cal.get(Calendar.HOUR_OF_DAY);
        byte minte = (byte) cal.get(Calendar.MINUTE);
        byte second = (byte) cal.get(Calendar.SECOND);

        String sysTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", 2000 + year, month, date, hour, minte, second);
        this.hardwareVersion = sysTime;

        byte[] clockData = new byte[]{year, month, date, hour, minte, second};
        writeFrame(buildFrame((byte) 0x44, (byte) 0x66, clockData));
        this.logger.info("BLE", "Setting meter Clock:" + sysTime);
        sendMessage(6, 195, "Setting meter Clock:" + sysTime);
        return true;
    }

    static void sendFrame(SandacareAduraMeter db, byte[] data) {
        db.writeFrame(data);
    }

    /**
     * With n data bytes the result is 0x7B, header(4), cmd, type, length high, length low,
     * data(n), CRC(4), 0x7D, for n + 14 bytes. The CRC covers only the header through the data,
     * not the delimiters. With null data the frame is 14 bytes, the minimum verifyCrc accepts.
     * Received frames share this layout, so cmd is at index 5, type at 6 and data starts at 9.
     */
    byte[] buildFrame(byte cmd, byte type, byte[] data) {
        byte[] frame;
        int pkgLen = data != null ? data.length + 8 : 8;
        frame = new byte[pkgLen];

        // 协议头
        if (type == 0x55) {
            System.arraycopy(requestHeaderA, 0, frame, 0, 4);
        } else if (type == 0x66) {
            System.arraycopy(requestHeaderB, 0, frame, 0, 4);
        } else {
            System.arraycopy(requestHeaderA, 0, frame, 0, 4);
        }

        frame[4] = cmd;
        frame[5] = type;

        // Data Length
        int length = (data == null) ? 0 : data.length;
        // The data length is written big-endian, high byte first.
        frame[6] = (byte) ((length >> 8) & 0xFF);
        frame[7] = (byte) (length & 0xFF);

        // Data
        if (length > 0) {
            System.arraycopy(data, 0, frame, 8, length);
        }
        byte[] crc = crc16(frame);
        byte[] _frame = new byte[pkgLen + 6];
        _frame[0] = 0x7B;
        System.arraycopy(frame, 0, _frame, 1, pkgLen);
        System.arraycopy(crc, 0, _frame, pkgLen + 1, 4);
        _frame[_frame.length - 1] = 0x7D;
        return _frame;
    }

    /**
     * Last frame written, resent by timeoutRunnable when no valid reply arrives in time.
     */
    byte[] pendingFrame;

    /**
     * Collects a frame split over several notifications. It stays null until a fragment beginning
     * with 0x7B arrives.
     */
    ByteBuffer buffer;

    @Override
    protected void onConnected() {
        logger.info("BLE", "BLE MS_BLE_Sandacare_Adura startSyncMeter");
        this.autoReconnect = true;
        this.characteristic = this.connection.findCharacteristicInServices(characteristicUuid);
        // Opens the request chain by asking for the serial number. Each reply handled in handler8
        // sends the next request.
        writeFrame(buildFrame((byte) 0x77, (byte) 0x55, null));
    }

    /**
     * With retryCount at 3 the frame is resent three times (3→2, 2→1, 1→0), and the fourth timeout
     * reports sync failure. At 2000 ms that is about 8 seconds after the first write.
     */
    final Runnable timeoutRunnable = new Runnable() {
        public void run() {
            if (SandacareAduraMeter.this.failed) {
                return;
            }
            SandacareAduraMeter.this.handler.removeCallbacks(timeoutRunnable);
            if (SandacareAduraMeter.this.retryCount-- > 0) {
                logger.error("BLE", "TimeOut:" + retryCount);
                connection.sendCharacteristicCommand(SandacareAduraMeter.getCharacteristic(SandacareAduraMeter.this), pendingFrame);
                SandacareAduraMeter.this.handler.postDelayed(timeoutRunnable, timeout);
                sendCommandWithParam(6, 192);
            } else {
                SandacareAduraMeter.this.sendMessage(5, 0xA0, context.getString(R.string.sdk_sync_fail));
            }
        }
    };

    /**
     * Runs once per notification message. Fragments are gathered from a 0x7B start byte up to a
     * chunk ending in 0x7D. Only a complete frame with a good CRC cancels the pending timeout and
     * is dispatched by its command byte.
     */
    protected Handler handler8 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SandacareAduraMeter.this.failed) {
                return;
            }
            if (SandacareAduraMeter.this.handleErrorCode(msg.what)) {
                return;
            }

            Intent intent = (Intent) msg.obj;
            if (intent == null) {
                return;
            }
            final byte[] tempData = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
            final String uuid = intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID");

            // throws if the characteristic UUID is missing or malformed
            UUID.fromString(uuid);

            if (tempData == null || tempData.length == 0) {
                return;
            }
            // A new start byte drops any partly assembled frame.
            if (tempData[0] == 0x7B) {
                buffer = ByteBuffer.allocate(64);
            }
            // A fragment that arrives with no frame started, or that would overflow the 64-byte
            // buffer, discards the frame. The timeout stays armed, so the request is then resent.
            if (buffer == null || buffer.remaining() < tempData.length) {
                buffer = null;
                return;
            }
            buffer.put(tempData);
            byte[] _PacketData = null;
            if (tempData[tempData.length - 1] == 0x7D) {
                // The returned array is the whole 64-byte backing store, so bytes after the end
                // delimiter may be left from an earlier frame. verifyCrc stops at the first 0x7D
                // and ignores them.
                _PacketData = buffer.array();
                buffer.clear();// 保证只清空容器
            }

            byte[] packetData = _PacketData;

            if (packetData == null) {
                return;
            }
            // The timeout is still armed here, so a corrupt reply leads to the request being
            // resent.
            if (!SandacareAduraMeter.this.verifyCrc(packetData)) {//CRC Check failed!
                SandacareAduraMeter.this.logger.error("BLE", "CRC verify fail , Msg drop and retry" + HexUtil.toHex(packetData));

                return;
            }

            SandacareAduraMeter.this.handler.removeCallbacks(timeoutRunnable);
            byte cmdID = packetData[5];
            switch (cmdID) {//协议里第5个字节代表命令ID
                case (byte) 0x77://serial number
                    SandacareAduraMeter.this.readSerialNumber(packetData);
                    sendFrame(SandacareAduraMeter.this, SandacareAduraMeter.this.buildFrame((byte) 0x66, (byte) 0x55, null));
                    break;
                case (byte) 0x66://software version
                    SandacareAduraMeter.this.readSoftwareVersion(packetData);
                    sendFrame(SandacareAduraMeter.this, SandacareAduraMeter.this.buildFrame((byte) 0xAA, (byte) 0x55, null));
                    break;
                case (byte) 0xAA://meter unit
                    SandacareAduraMeter.this.readMeterType(packetData);
                    sendFrame(SandacareAduraMeter.this, SandacareAduraMeter.this.buildFrame((byte) 0x44, (byte) 0x55, null));
                    break;
                case (byte) 0x44://meter time
                    // A time reply whose type byte is 0xAA is parsed and answered by writing the
                    // phone's clock. A reply with type 0x99 moves on through sendCommand(2).
                    if (packetData[6] == (byte) 0xAA) {//时间校准
                        SandacareAduraMeter.this.parseMeterDateTime(packetData);
                        trySetClock(SandacareAduraMeter.this);
                    }
                    if (packetData[6] == (byte) 0x99) {
                        SandacareAduraMeter.this.sendCommand(2);
                    }
                    break;
                // Both the 0x13 batch reply and the 0xDD all-records reply go to handleRecord,
                // which parses one record from each frame.
                case (byte) 0x13://records
                    SandacareAduraMeter.this.handleRecord(packetData);//解析血糖数据
                    break;
                case (byte) 0xDD://records
                    SandacareAduraMeter.this.handleRecord(packetData);//解析血糖数据
                    break;
                case (byte) 0xD1://download finished
                    SandacareAduraMeter.this.sendCommand(4);
                    break;
            }
        }
    };

    /**
     * The cached last record time under key "bg" sets the download size. With none cached it reads
     * everything with command 0xDD; otherwise it asks for 10 records (0x0A) with command 0x13,
     * which requestNextBatch widens later.
     */
    @Override
    public void onSyncComplete(){
        logger.info("BLE","MS_BLE_Sandacare_Adura syncRecordData");
        logger.info("BLE","lastRecordDataTime:"+this.dataCache);
        String lastRecordDataTime = dataCache.get("bg");
        byte[] param;
        if(lastRecordDataTime == null){
            readMode = ReadMode.READ_ALL;
            writeFrame(buildFrame((byte)0xDD, (byte)0x55, null));
        }else{
            param = new byte[]{0x0A};
            readMode = ReadMode.READ_10;
            writeFrame(buildFrame((byte)0x13, (byte)0x55, param));
        }
    }

    enum ReadMode {
        READ_10,
        READ_100,
        READ_ALL
    }

    /**
     * Number of records handled in earlier batches. Records whose position in the current batch is
     * not above it are dropped.
     */
    int readedCount = 0;
    ReadMode readMode = ReadMode.READ_ALL;

    /**
     * Reflected CRC-16 with polynomial 0xA001, start value 0xFFFF and no final XOR. Each result
     * byte holds one nibble (0..15), so none can equal the 0x7B or 0x7D delimiters. Example: CRC
     * 0x1234 gives 3, 4, 1, 2.
     */
    byte[] crc16(byte[] data) {
        byte[] _result = new byte[4];
        int crc = 0xFFFF;
        int polynomial = 0xA001;

        for (int i = 0; i < data.length; i++) {
            crc ^= (data[i] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ polynomial;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // one nibble per byte: low byte first, high nibble before low nibble
        _result[2] = (byte) ((crc & 0xF000) >> 0x0C);
        _result[3] = (byte) ((crc & 0x0F00) >> 0x08);
        _result[0] = (byte) ((crc & 0x00F0) >> 0x04);
        _result[1] = (byte) (crc & 0x000F);
        return _result;
    }

    boolean verifyCrc(byte[] frame) {
        if (frame == null) {
            return false;
        }
        if (frame.length < 14) {
            return false;
        }

        if (frame[0] != (byte) 0x7B) {
            return false;
        }

        // s counts the bytes before the first 0x7D, which is the end delimiter's index; minus 4 it
        // becomes the CRC's start index. For a 14-byte frame ending at index 13, s becomes 9, so
        // the CRC is computed over indexes 1..8 and compared with 9..12.
        int s = 0;
        for (int i = 0; i < frame.length; i++) {
            if (frame[i] == (byte) 0x7D) {
                break;
            }
            s++;
        }
        s -= 4;
        if (s < 1) {
            return false;
        }

        byte[] packet = Arrays.copyOfRange(frame, 1, s);
        byte[] crc = crc16(packet);
        if (!((crc[0] == frame[s]) && (crc[1] == frame[s + 1]) && (crc[2] == frame[s + 2]) && (crc[3] == frame[s + 3]))) {
            logger.error("BLE", "CRC fail" + HexUtil.toHex(frame));
            return false;
        }
        return true;
    }

    /**
     * Data bytes 9..14 hold the year offset from 2000, month, day, hour, minute and second. The
     * formatted result is kept in hardwareVersion.
     */
    void parseMeterDateTime(byte[] packetData) {
        byte[] rawRTC = Arrays.copyOfRange(packetData, 9, 15);
        Object[] values = new Object[]{
                2000 + rawRTC[0],
                rawRTC[1],
                rawRTC[2],
                rawRTC[3],
                rawRTC[4],
                rawRTC[5]
        };
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", values);
        this.logger.info("BLE", "MeterDateTime=" + hardwareVersion);
    }

    /**
     * Data bytes 9..17 hold year offset, month, day, hour, minute, value hundreds, value
     * remainder, meal byte and sample byte. recordCount numbers the records within the current
     * batch so that ones seen in an earlier batch can be dropped.
     */
    StepResult handleRecord(byte[] packetData) {
        recordCount++;
        Object[] values;

        byte[] dataTime = Arrays.copyOfRange(packetData, 9, 18);
        // seconds are not sent, so set to 0
         values  = new Object[]{
                2000 + dataTime[0],
                dataTime[1],
                dataTime[2],
                dataTime[3],
                dataTime[4],
                0
        };

        String systemTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", values);

        // Bytes 1 and 44 give 144. With meterType 1 the value is divided by ten, so bytes 0 and 87
        // give 8.7.
        int _value = dataTime[5] * 100 + dataTime[6];

        float glucoseValue = (float) ((this.meterType == 0) ? _value : _value);
        glucoseValue = meterType == 1 ? glucoseValue / 10 : glucoseValue;

        byte typeByte = dataTime[7];

        // Meal byte 0x11 maps to 1, 0x22 to 2, and any other value to 0.
        int mealType = 0;
        if(typeByte == 0x11){
            mealType = 1;
        }else if(typeByte == 0x22){
            mealType = 2;
        }


        // When byte 28 is 0xD1, requestNextBatch runs after this record is handled.
        boolean hasNext = packetData[28] == (byte) 0xD1;//D1為硬體回傳，表示全部資料下載完畢。
        // The status is taken even for control solution records, because requestNextBatch uses it.
        RecordStatus recordStatus = checkRecordState("bg",systemTime);
        if(dataTime[8] == 0x22 ){//control solution
            logger.info("BLE","Record is CONTROL SOLUTION ,["+systemTime+", value= "+glucoseValue+"]");
            sendCommandWithParam(6, 196);
        }else {
            // After a batch of 10, readedCount is 10. In the following 100-record batch, records 1
            // to 10 are dropped and 11 onward are checked.
            if(readedCount < recordCount) {
                if(recordStatus == RecordStatus.NewRecord){
                    sendGlucoseMeal(32, systemTime, glucoseValue, meterType, mealType);
                } else if(recordStatus == RecordStatus.OverSystemTime) {
                    logger.info("BLE", "RecordTimeOver:" + systemTime);
                    sendMessage(6, 197, systemTime);
                }else{
                          logger.info("BLE", "old Record ,[" + systemTime + "]");
                          sendCommandWithParam(6, 193);
                }
            }else{
                logger.info("BLE", "drop readed record ,[readed=" + readedCount + "/cur=" + recordCount + "]");
                sendCommandWithParam(6, 193);
            }
        }

        if(hasNext){
            requestNextBatch(recordStatus);
        }
        return StepResult.success;
    }

    /**
     * Ends the download through sendCommand(4) when the last read was a full one, or when the last
     * record checked was already stored. Otherwise it widens from 10 to 100 (0x64 with command
     * 0x13), then from 100 to all (0xDD), after a 500 ms pause on the calling thread. Counters are
     * reset first so the next batch skips records already handled.
     */
    void requestNextBatch(RecordStatus recordStatus){
        byte[] param;
        if(readMode == ReadMode.READ_ALL || RecordStatus.OldRecord == recordStatus){
            sendCommand(4);
        }else {
            readedCount = recordCount;
            recordCount = 0;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }


            if(readMode == ReadMode.READ_10) {
                param = new byte[]{(byte)0x64};
                readMode = ReadMode.READ_100;
                writeFrame(buildFrame((byte) 0x13, (byte) 0x55, param));
            }else if(readMode == ReadMode.READ_100) {
                readMode = ReadMode.READ_ALL;
                writeFrame(buildFrame((byte) 0xDD, (byte) 0x55, null));
            }
        }
    }

/**
 * Bytes 9..24 (16 bytes) are decoded with the platform default charset, trimmed and stored in
 * deviceName.
 */
void readSerialNumber(byte[] packetData) {
    byte[] raw = Arrays.copyOfRange(packetData, 9, 25);
    this.deviceName = new String(raw).trim();
    this.logger.info("BLE", "SerialNumber=" + this.deviceName);
}

/**
 * Decodes the same 16-byte range and stores it in both deviceInfo and serialNumber.
 */
void readSoftwareVersion(byte[] packetData) {
    byte[] raw = Arrays.copyOfRange(packetData, 9, 25);
    this.deviceInfo = this.serialNumber = new String(raw).trim();
    this.logger.info("BLE", "SoftwareVersion=" + this.deviceInfo);
}

/**
 * Unit byte 0x11 selects meterType 0 (mg/dL). Every other value selects 1, which makes
 * handleRecord divide values by ten.
 */
void readMeterType(byte[] packetData) {

    byte type = packetData[9];


    this.meterType = type == 0x11? 0 : 1;
    this.logger.info("BLE", "MeterUnit=" + (this.meterType == 0 ? "mg/dL" : "mmol"));
}

}
