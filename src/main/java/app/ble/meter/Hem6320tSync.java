/*
 * Runs a blood-pressure meter's sync over BLE as a state machine held in state2. onConnected looks
 * up three characteristics and writes the status characteristic. Each notification reaching
 * handler5 is appended to receiveBuffer until the length in its first byte is reached, and then
 * the next write is sent. The steps run mode set, hardware info, then meter info, which is parsed
 * into the two UserSlots. onSyncComplete then reads the chosen user's unread records in batches
 * from a 100-slot ring, followed by a record-status write, the clock set and an end command. Every
 * write arms timeoutTask, which resends the last write up to three times.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleMeterConnect;
import meter.protocol.MeterState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * BLE OMRON HEM6320T
 */
public class Hem6320tSync extends BleMeterSession2 {
    /**
     * Size of each user's record ring on the meter; request indices wrap at this value, and an
     * overflowed ring reports it as the total.
     */
    final int maxRecords = 100;

    /**
     * Registered with the connection in the constructor; receives each characteristic notification
     * and drives the sync steps.
     */
    protected Handler handler5;

    byte[] setModeCmd = {0x02};

    // mode byte, then the 16-byte pairing key (placeholder values)
    byte[] modeData = {0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00};

    byte[] hwInfoCmd = {0x08, 0x00, 0x00, 0x00, 0x00, 0x10, 0x00, 0x18};

    byte[] meterInfoCmd = {0x08, 0x01, 0x00, 0x0F, 0x74, 0x26, 0x00, 0x54};

    //timestamp
    byte[] setTimeCmd = {0x12, 0x01, (byte) 0xC0, 0x0F, (byte) 0xAE, 0x0A,
            0x08, 0x48, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x54, 0x00};

    byte[] endCmd = {0x08, 0x0F, 0x00, 0x00, 0x00, 0x00, 0x00, 0x07};

    byte[] setRecordStatusCmd = {0x10, 0x01, (byte) 0xC0, 0x0F, (byte) 0x9A, 0x08,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Only dayOffset and minuteOffset are read: they locate the setRecordStatusCmd byte pairs
     * changed for user 0 and user 1 once all records are read.
     */
    int monthOffset = 7;
    int yearOffset = 9;
    int dayOffset = 11;
    int minuteOffset = 13;

    byte[] recordRequestCmd = {0x08, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * 0 or 1; selects the UserSlot and memory area the sync reads, and is changed only by
     * acceptsStatus.
     */
    int userIndex = 0;

    //records
    final int recordLength = 0x0E;
    /**
     * Address of user 0's first record; slot n of user 0 sits at 0x370 + 14n.
     */
    final int baseAddress = 0x0370;

    /**
     * Looked up in onConnected: commandChar carries the memory and end commands, statusChar the
     * mode writes, clockChar only the short write after setting the time.
     */
    private BluetoothGattCharacteristic commandChar;

    private BluetoothGattCharacteristic clockChar;

    private BluetoothGattCharacteristic statusChar;

    /**
     * Next ring slot (0 to 99) to request for the current user; advanced and wrapped by
     * sendRecordRequest.
     */
    int recordIndex2;

    /**
     * lastData and currentChar hold the most recent write so timeoutTask can resend it.
     */
    private byte[] lastData;

    private BluetoothGattCharacteristic currentChar;

    /**
     * Current protocol step; the handler picks its action from it, and stop and handleErrorCode
     * also read it.
     */
    SyncState state2 = SyncState.waitConnect;

    enum SyncState {waitConnect, BTStatus, SetMode, GetHWInfo, GetMeterInfo, SetRecordStatus, SetTime, GetRecord, End}

    /**
     * Collects notification chunks until a reply is complete.
     */
    ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();

    /**
     * Total reply length, taken from the first byte of each reply's first chunk.
     */
    int expectedLength = 0;

    /**
     * Added to baseAddress to reach the current user's area: 0 for user 0, 0x578 for user 1.
     */
    int recordBaseOffset = 0;

    int headerSize = 6;

    class UserSlot {
        int index;//meter latest record index
        int pending;//not uploaded count
        boolean overflow = false;
    }

    /**
     * Filled with fresh slots on every connect, then loaded from the meter-info reply.
     */
    UserSlot[] userSlots = new UserSlot[2];

    public Hem6320tSync(Context context, int meterId, String addr) {
        super(context, meterId, addr);

        handler5 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Once failed is set, further notifications are ignored.
                if (failed) {
                    return;
                }
                if (handleErrorCode(msg.what)) {
                    return;
                }

                Intent intent = (Intent) msg.obj;
                if (intent == null) {
                    return;
                }
                final byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                String uuid = intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID");
                UUID.fromString(uuid);

                // autoReconnect is cleared in onConnected, so each reply cancels the timeout armed
                // by the write it answers.
                if (!autoReconnect) {
                    handler.removeCallbacks(timeoutTask);
                }

                try {
                    // A reply may span several notifications. Only an empty buffer treats data[0]
                    // as the length, so a first chunk starting 0x18 completes once 24 bytes are
                    // buffered.
                    if (receiveBuffer.size() == 0) {
                        expectedLength = (data[0] & 0xFF);
                        logger.info("BLE", "set receiveDataLen = " + expectedLength);
                    }
                    receiveBuffer.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The first two steps advance on any notification, without waiting for
                // expectedLength.
                if (state2 == SyncState.BTStatus) {
                    // Mode byte is 0 in syncMode and 1 otherwise; the rest of modeData is the
                    // pairing key.
                    if (syncMode) {
                        modeData[0] = 0x00;
                    } else {
                        modeData[0] = 0x01;
                    }
                    receiveBuffer.reset();
                    state2 = SyncState.SetMode;
                    writeCharacteristic(statusChar, modeData);
                } else if (state2 == SyncState.SetMode) {
                    try {
                        // Blocks the handler's thread for one second before the first memory read.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    receiveBuffer.reset();
                    state2 = SyncState.GetHWInfo;
                    writeCharacteristic(commandChar, hwInfoCmd);
                } else if (state2 == SyncState.GetHWInfo && receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    state2 = SyncState.GetMeterInfo;
                    writeCharacteristic(commandChar, meterInfoCmd);
                } else if (state2 == SyncState.GetMeterInfo && receiveBuffer.size() >= expectedLength) {
                    byte[] recordData = receiveBuffer.toByteArray();
                    parseMeterInfo(recordData);
                    receiveBuffer.reset();

                    // state2 stays GetMeterInfo here; record reading starts from onSyncComplete.
                    deviceName = connection.getDeviceName();
                    sendCommand(2);
                } else if (state2 == SyncState.GetRecord && receiveBuffer.size() >= expectedLength) {
                    //parse all records
                    byte[] recordData = receiveBuffer.toByteArray();

                    // Skips the 6-byte reply header and hands each 14-byte slice to parseRecord.
                    for (int i = 6; i < recordData.length - 14; i += 14) {
                        byte[] b = Arrays.copyOfRange(recordData, i, i + 14);
                        parseRecord(b);
                    }
                    receiveBuffer.reset();

                    // pending was already reduced by the batch just requested, so a non-zero value
                    // means more of this user's records remain.
                    if (userSlots[userIndex].pending > 0) {
                        //request the next records
                        sendRecordRequest();
                    } else {
                        // With all records read, the copied meter-info bytes are sent back with
                        // the current user's pair changed. The first byte gets 0x80 and the
                        // pending count gets 0: bytes 10 and 11 for user 0, 12 and 13 for user 1.
                        // The last byte becomes the XOR of all preceding bytes.
                        if (userIndex == 0) {
                            setRecordStatusCmd[dayOffset - 1] = (byte) 0x80;
                            setRecordStatusCmd[dayOffset] = 0;
                        } else {
                            setRecordStatusCmd[minuteOffset - 1] = (byte) 0x80;
                            setRecordStatusCmd[minuteOffset] = 0;
                        }
                        state2 = SyncState.SetRecordStatus;
                        //calculate checksum
                        setRecordStatusCmd[setRecordStatusCmd.length - 1] = xorChecksum(setRecordStatusCmd);
                        writeCharacteristic(commandChar, setRecordStatusCmd);
                    }

                } else if (state2 == SyncState.SetRecordStatus && receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    // setMeterClock sets the SetTime state itself.
                    setMeterClock();
                } else if (state2 == SyncState.SetTime && receiveBuffer.size() >= expectedLength) {
                    //close
                    receiveBuffer.reset();
                    // The meter's reply to endCmd then reaches the End branch.
                    state2 = SyncState.End;
                    writeCharacteristic(commandChar, endCmd);
                } else if (state2 == SyncState.End && receiveBuffer.size() >= expectedLength) {
                    logger.info("BLE", "---end---");

                    sendCommand(4);
                }
            }
        };
        connection.setDataHandler(handler5);

        logger.info("BLE", "BLE MS_BLE_OMRON_HEM6320T create, id=[" + meterId + "]," + "DeviceAddr=[" + addr + "]");

        meterType = 8;
        timeout = 3000;
    }

    @Override
    public boolean acceptsStatus(int status) {
        //swap userId
        if (meterId == 34767284 && (status == 1 || status == 2)) {
            // Only this one meterId accepts a status; 1 or 2 picks user 0 or 1 for the next sync,
            // and any other value is rejected.
            userIndex = status - 1;
            return true;
        }
        return false;
    }

    @Override
    protected void onConnected() {

        logger.info("BLE", "BLE MS_BLE_OMRON_HEM6320T startSyncMeter , UserID:" + (userIndex + 1));

        // Waits 200 ms on the calling thread before talking to the meter.
        int connect_interval = 200;
        try {
            Thread.sleep(connect_interval);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Recreated on each connect, so the overflow flags start false, since parseMeterInfo only
        // ever sets them.
        for (int i = 0; i < 2; i++) {
            userSlots[i] = new UserSlot();
        }

        final UUID serviceUuid = BleMeterConnect.serviceUuid;
        final UUID syncStatusCharUuid = BleMeterConnect.statusUuid;
        final UUID commandCharUuid = BleMeterConnect.commandUuid;
        final UUID clockUuid = BleMeterConnect.clockUuid;

        autoReconnect = false;
        statusChar = connection.findCharacteristicInService(serviceUuid, syncStatusCharUuid);
        commandChar = connection.findCharacteristicInService(serviceUuid, commandCharUuid);
        clockChar = connection.findCharacteristicInService(serviceUuid, clockUuid);

        // Emptying the buffer makes the first byte of the first reply be read as its length.
        state2 = SyncState.BTStatus;
        receiveBuffer.reset();
        writeCharacteristic(statusChar, setModeCmd);
    }

    /**
     * Every write records itself for retry, arms timeoutTask after timeout ms (3000) and restores
     * three retries.
     */
    private void writeCharacteristic(BluetoothGattCharacteristic ch, byte[] data) {
        currentChar = ch;
        lastData = data;
        connection.sendCharacteristicCommand(ch, data);
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    @Override
    public void onSyncComplete() {
        logger.info("BLE", "MS_BLE_OMRON_HEM6320T syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache);

        logger.info("BLE", "---get record---");

        recordCount = 1;
        recordBaseOffset = 0;

        // With nothing pending, reading is skipped and the clock is set directly, which also skips
        // the record-status write.
        if (userSlots[userIndex].pending == 0) {
            setMeterClock();
            return;
        } else if (userIndex == 1) {
            // 0x578 is 1400 = 100 records × 14 bytes, so user 1's ring follows user 0's.
            recordBaseOffset = 0x578;
        }

        // The oldest unread slot is the latest index minus pending, wrapped into 0..99; e.g. index
        // 2, pending 5 gives -3, then 97.
        recordIndex2 = userSlots[userIndex].index - userSlots[userIndex].pending;
        if (recordIndex2 < 0) {
            recordIndex2 += maxRecords;
        }
        sendRecordRequest();
    }

    /**
     * Requests at most four records per read and never past slot 99. E.g. slot 97 with 5 pending
     * asks for 3 records (42 bytes) at 0x370 + 97×14 = 0x8BE, then leaves recordIndex2 at 0 and
     * pending at 2.
     */
    private void sendRecordRequest() {
        int requestCount = userSlots[userIndex].pending;
        if (requestCount >= 4) {
            requestCount = 4;
        }
        if (recordIndex2 + requestCount > maxRecords) {
            requestCount = maxRecords - recordIndex2;
        }

        state2 = SyncState.GetRecord;

        // Address goes big-endian into bytes 3 and 4 and the byte length into byte 5; e.g. user 0,
        // slot 4, four records gives 0x3A8, so 0x03, 0xA8, 56.
        int offset = baseAddress + recordBaseOffset + recordIndex2 * recordLength;

        recordRequestCmd[3] = (byte) ((offset >> 8) & 0xFF);
        recordRequestCmd[4] = (byte) (offset & 0xFF);
        recordRequestCmd[5] = (byte) (recordLength * requestCount);

        // Byte 7 is the XOR of bytes 0 to 6.
        recordRequestCmd[7] = 0;
        for (int i = 0; i < 7; i++) {
            recordRequestCmd[7] ^= recordRequestCmd[i];
        }

        writeCharacteristic(commandChar, recordRequestCmd);

        //0 ~ 99
        recordIndex2 += requestCount;
        if (recordIndex2 >= maxRecords) {
            recordIndex2 = 0;
        }

        // pending drops when the request is sent, before its reply arrives.
        userSlots[userIndex].pending -= requestCount;
    }

    /**
     * XOR of every byte except the last, which is where callers store the result.
     */
    private byte xorChecksum(byte[] a) {
        byte result = 0;
        for (int i = 0; i < a.length - 1; i++) {
            result ^= a[i];
        }

        return result;
    }

    /**
     * Each firing resends the last write and re-arms itself while retryCount is above zero, so
     * there are three resends, and the fourth timeout reports sync failure.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) {
                return;
            }
            handler.removeCallbacks(timeoutTask);
            if (retryCount-- > 0) {
                logger.e("BLE", "TimeOut:" + retryCount);
                connection.sendCharacteristicCommand(currentChar, lastData);
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 0xC0);
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    @Override
    boolean handleErrorCode(int code) {
        // Code 252 is always consumed here; failure is reported only if none was reported yet and
        // the end step hasn't started.
        if (code == 252) {
            logger.info("BLE", "Device crash disconnect");
            if (!failed && state2 != SyncState.End) {
                sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
            }
            return true;
        }
        return super.handleErrorCode(code);
    }

    @Override
    public void stop() {
        // Before connecting or once ending, this hands off to the base class; otherwise it sends
        // endCmd so the meter's reply runs the End branch.
        if (state2 == SyncState.End || state2 == SyncState.waitConnect) {
            super.stop();
            return;
        }

        state2 = SyncState.End;
        writeCharacteristic(commandChar, endCmd);
    }

    boolean parseMeterInfo(byte[] recordData) {
        String msg = "[";
        for (int i = 0; i < recordData.length; i++) {
            msg += String.format("0x%02x,", recordData[i]);
        }
        msg += " ]";
        logger.info("BLE", msg);

        // Meter clock fields sit at bytes 28 to 33 in the order month, year, hour, day, second,
        // minute. A second of 63 is logged and replaced by 0, and the formatted result is stored
        // in hardwareVersion.
        int yearLatest = (recordData[29]);
        int monthLatest = (recordData[28]);
        int dayLatest = (recordData[31]);

        int hourLatest = (recordData[30]);
        int minuteLatest = (recordData[33]);
        int secondLatest = (recordData[32]);

        if (secondLatest == 63) {
            logger.info("BLE", "meter time wrong");
            secondLatest = 0;
        }

        hardwareVersion = String.format("20%02d-%02d-%02d %02d:%02d:%02d", yearLatest, monthLatest, dayLatest,
                hourLatest, minuteLatest, secondLatest
        );

        // Bytes 7 and 9 hold each user's latest index, and bytes 11 and 13 hold their pending
        // counts. Bit 0x80 sets overflow, and the low 7 bits hold the index.
        byte a = (recordData[7]);
        userSlots[0].index = a & 0x7f;
        if ((a & 0x80) == 0x80) {
            userSlots[0].overflow = true;
        }
        // Pending counts are read as signed bytes.
        userSlots[0].pending = (recordData[11]);

        byte b = (recordData[9]);
        userSlots[1].index = b & 0x7f;
        if ((b & 0x80) == 0x80) {
            userSlots[1].overflow = true;
        }
        userSlots[1].pending = (recordData[13]);

        //check for overflow
        recordIndex = userSlots[userIndex].index;
        // An overflowed ring reports the full 100 as the total rather than the latest index.
        if (userSlots[userIndex].overflow) {
            recordIndex = 100;
        }

        sendMessage(6, 195, "Set [ User " + (userIndex + 1) + "] " + "\n" +
                        "User 1: [Idx=" + userSlots[0].index + " ,upload=" + userSlots[0].pending + "]\n" +
                        "User 2: [Idx=" + userSlots[1].index + " ,upload=" + userSlots[1].pending + "]"
        );
        logger.info("BLE", "RecordTotalNum  --------" + recordIndex);//users 's record
        sendMessage(6, 195, "TotalNum = " + recordIndex + ",NotUploadNum = " + (userSlots[userIndex].pending));

        //backup data
        System.arraycopy(recordData, 6, setRecordStatusCmd, 6, 8);

        // Meter-info bytes 6 to 13 have been copied into setRecordStatusCmd, so the later status
        // write echoes them with only the current user's pair changed.
        return true;
    }

    /**
     * Returns end only when checkRecordState reports neither a new record nor one past system
     * time. New records are sent on, and bad-date or future records are reported and give success.
     */
    StepResult parseRecord(byte[] recordData) {

        String msg = String.format("[0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,",
                recordData[0],
                recordData[1],
                recordData[2],
                recordData[3],
                recordData[4],
                recordData[5],
                recordData[6],
                recordData[7],
                recordData[8],
                recordData[9],
                recordData[10],
                recordData[11],
                recordData[12],
                recordData[13]
        );
        logger.info("BLE", msg);

        // Diastolic is byte 0, systolic is byte 1 plus 25, and pulse is byte 3; bit 0x40 of byte 4
        // sets irregularHb.
        float sys = (recordData[1] & 0xFF) + 25;
        float dia = (recordData[0] & 0xFF);
        int pulse = (recordData[3] & 0xFF);
        int irregularHb = (recordData[4] & 0x40) == 0x40 ? 1 : 0;
        int mode = 0;

        // Date and time are bit-packed. Year is the low 6 bits of byte 2, month bits 2 to 5 of
        // byte 4, and day the low two bits of byte 4 above the top three of byte 5. Hour is the
        // low 5 bits of byte 5, minute the low 4 bits of byte 6 above the top two of byte 7, and
        // second the low 6 bits of byte 7. E.g. byte 4 0x2A and byte 5 0x65 give month 10, day
        // 16+3=19, hour 5.
        int yearItem = (recordData[2]) & 0x3F;
        int monthItem = ((recordData[4] >> 2) & 0x0F);
        int dayItem = ((recordData[4] << 3) & 0x18) | ((recordData[5] >> 5) & 0x07);

        int hourItem = (recordData[5]) & 0x1F;
        int minuteHigh = (recordData[6] << 2) & 0x3C;
        int minuteLower = (recordData[7] >> 6) & 0x03;
        int minuteItem = minuteHigh | minuteLower;
        int secondItem = (recordData[7]) & 0x3F;

        String time = String.format("20%02d-%02d-%02d %02d:%02d:%02d", yearItem, monthItem, dayItem,
                hourItem, minuteItem, secondItem
        );

        // A second of 63 or a zero year, month or day marks a record as unusable.
        if (secondItem == 63 || yearItem == 0
                || monthItem == 0
                || dayItem == 0) {
            logger.info("BLE", "time wrong:" + time);
            sendMessage(6, 198, time + ", ["+sys+"/"+dia+"],rate:"+pulse);
            return StepResult.success;
        }

        //check duplicate
        MeterState.RecordStatus result = checkRecordState("bp", time);
        if (result == MeterState.RecordStatus.NewRecord) {
            sendBloodPressure(time, sys, dia, pulse, 0, irregularHb, mode);
            return StepResult.success;
        } else if (result == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + time);
            sendMessage(6, 197, time);
            return StepResult.success;
        } else {
            return StepResult.end;
        }
    }

    public boolean setMeterClock() {
        state2 = SyncState.SetTime;
        Calendar cal = new GregorianCalendar();
        byte year = 0x11;
        byte month;
        byte day;
        byte hour;
        byte minute;
        byte second = 0;

        // Years after 2000 are stored as their offset from 2000 in 7 bits; otherwise 0x11 is kept.
        if (cal.get(Calendar.YEAR) > 2000) {
            year = (byte) ((cal.get(Calendar.YEAR) - 2000) & 0x7F);
        }
        month = (byte) (cal.get(Calendar.MONTH) + 1);
        day = (byte) (cal.get(Calendar.DAY_OF_MONTH));
        hour = (byte) cal.get(Calendar.HOUR_OF_DAY);
        minute = (byte) cal.get(Calendar.MINUTE);
        second = (byte) cal.get(Calendar.SECOND);

        String tm = String.format("%02d-%02d-%02d %02d:%02d",
                year, month, day, hour, minute);

        // Fields go in the same interleaved order the meter-info reply uses; byte 15 is the low
        // byte of the sum of bytes 6 to 13.
        setTimeCmd[8] = month;
        setTimeCmd[9] = year;
        setTimeCmd[10] = hour;
        setTimeCmd[11] = day;
        setTimeCmd[12] = second;
        setTimeCmd[13] = minute;

        int sum = 0;
        for (int i = 6; i < 14; i++) {
            sum += setTimeCmd[i];
        }
        setTimeCmd[15] = (byte) (sum & 0xFF);
        writeCharacteristic(commandChar, setTimeCmd);

        // The second write goes to clockChar: two bytes, the second being the XOR of all 16 bytes
        // of setTimeCmd including its checksum. Because writeCharacteristic stores its arguments,
        // a timeout after this point resends this clock write.
        byte[] data = new byte[2];
        for (int i = 0; i < setTimeCmd.length; i++) {
            data[1] ^= setTimeCmd[i];
        }

        writeCharacteristic(clockChar, data);

        logger.info("BLE", "Setting meter Clock:" + tm);
        sendMessage(6, 195, "Setting meter Clock:" + tm);
        return true;
    }

}
