/*
 * Drives a Bluetooth glucose meter through two phases: first pairing, then syncing records.
 * Incoming characteristic data lands in messageHandler, which appends it to receiveBuffer and acts
 * according to state4. A state usually waits until expectedLength bytes have arrived, then sends
 * the next encrypted command through writeCharacteristic, which arms timeoutRunnable for retries.
 * Pairing sends the PIN, stores the decrypted key string in shared preferences, confirms the PIN,
 * and reconnects through reconnectRunnable. Syncing keys a MeterCipher with that stored string,
 * reads the header, status, date and time, and then walks stored records backwards from the newest
 * index.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleMeterConnect;
import meter.protocol.MeterState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class ArkrayGt1830Device extends BleMeterSession2 {
    /**
     * Two-byte replies the meter sends in clear. failResponse rejects the PIN during
     * pair_writePinCode, and confirmPinResponse accepts the confirm command.
     */
    static byte[] failResponse = {(byte) 0xd3, (byte) 0xfa};
    static byte[] confirmPinResponse = {(byte) 0x53, 0x3e};

    /**
     * States for messageHandler. The pair_ states run only in syncMode before the reconnect, and
     * the rest run after it or in a plain sync.
     */
    public enum SyncState {
        waitConnect,
        pair_waitPinCode,
        pair_writePinCode,
        pair_ConfirmPinCode,
        pair_Reset_Disconnect,
        pair_ResetBLEConnect,
        startSync,
        runStatus1,
        runStatus2,
        GetCurrentDate1Cmd,
        GetCurrentDate2Cmd,
        GetCurrentTime1Cmd,
        GetCurrentTime2Cmd,
        GetRecord1Cmd,
        GetRecord2Cmd,
        GetRecord,
        End
    }

    ;
    private String masterSlaveAddress;
    private byte[] pinCode;
    private byte[] lastCommand;
    MeterCipher cipher;
    private BluetoothGattCharacteristic characteristic;
    private Handler timeoutHandler = new Handler();

    /**
     * readHeaderCommand is sent before each two-step read (date, time, record). The second half of
     * each read is the matching *Command2 array.
     */
    byte[] readHeaderCommand = {0x52, 0x7c};
    byte[] timeCommand2 = {0x54, 0x7c};
    byte[] dateCommand2 = {0x44, 0x7c};
    byte[] recordCommand2 = {0x65, 0x7c};
    /**
     * The six zero bytes at offsets 1 through 6 are placeholders. The PIN is copied over them
     * before each send, so these arrays are changed in place.
     */
    byte[] pairPinCommand = {(byte) 0xb0, 0, 0, 0, 0, 0, 0, 0x7c};
    byte[] confirmPinCommand = {(byte) 0xb2, 0, 0, 0, 0, 0, 0, 0x7c};

    /**
     * Shared between messageHandler, the runnables, isDataSupported and onSyncComplete, all of
     * which move it forward.
     */
    SyncState state4 = SyncState.waitConnect;
    /**
     * Collects chunks across notifications until a state decides it has enough. Each state that
     * consumes a reply must reset it.
     */
    ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();
    int expectedLength = 0;
    /**
     * Ring index of the next record to request. parseHeader sets it, and each successful record
     * steps it backwards.
     */
    int lastRecordIndex;
    int retryLimit3 = 6;

    public ArkrayGt1830Device(Context context, int id, String deviceAddress) {
        super(context, id, deviceAddress);
        connection.setDataHandler(messageHandler);
        logger.info("BLE", "BLE MS_BLE_ARKRAY_GT_1830 create, id=[" + id + "]," + "DeviceAddr=[" + deviceAddress + "]");
        this.meterType = 0;

        // Milliseconds handed to postDelayed for each command's reply timeout.
        this.timeout = 3000;
    }

    @Override
    protected void onConnected() {
        if (this.syncMode)
            logger.info("BLE", "BLE MS_BLE_ARKRAY_GT_1830 startSyncMeter PairingProcess");
        else
            logger.info("BLE", "BLE MS_BLE_ARKRAY_GT_1830 startSyncMeter");

        // Falls back to a second characteristic UUID when the primary one is absent. Later writes
        // use whichever was found.
        characteristic = this.connection.findCharacteristicInService(BleMeterConnect.SERVICE_UUID, BleMeterConnect.PRIMARY_CHARACTERISTIC_UUID);
        if (characteristic == null)
            characteristic = this.connection.findCharacteristicInService(BleMeterConnect.SERVICE_UUID, BleMeterConnect.FALLBACK_CHARACTERISTIC_UUID);
        // After the pairing reconnect, state4 is pair_ResetBLEConnect, so the second connection
        // skips pairing and starts syncing with the key just saved.
        if (this.syncMode && this.state4 != SyncState.pair_ResetBLEConnect) {
            state4 = SyncState.pair_waitPinCode;
            sendCommandWithParam(9, 97);
        } else {
            this.masterSlaveAddress = loadMasterSlaveAddress();
            // No stored key for this address means pairing never finished, so syncing cannot
            // decrypt anything and stops here.
            if (masterSlaveAddress.isEmpty()) {
                sendMessage(5, 251, context.getString(StringResources.sdk_error_need_to_pair_again));
                return;
            }

            this.state4 = SyncState.startSync;
            // startSync does not test this length. It waits for a decrypted chunk that ends in the
            // value 0x6 instead.
            expectedLength = 53;
            receiveBuffer.reset();
            this.cipher = new MeterCipher();
            // The cipher keyed with the stored address is used for every sync command and reply.
            // Pairing uses unkeyed new MeterCipher instances instead.
            this.cipher.setKey(this.masterSlaveAddress);
            byte[] data = this.cipher.encrypt(new byte[]{0x16});
            writeCharacteristic(this.characteristic, data);
        }
    }

    private void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        this.characteristic = characteristic;
        // lastCommand is kept so timeoutRunnable can resend the same bytes.
        this.lastCommand = data;

        this.connection.sendCharacteristicCommand(characteristic, data);
        this.handler.postDelayed(this.timeoutRunnable, this.timeout);

        // Every new command restores three retries. The retry budget therefore applies per
        // command, not per session.
        this.retryCount = 3;
    }

    private void writeMasterSlaveAddress(String slaveAddress) {
        SharedPreferences preferences = context.getSharedPreferences("com.Health2Sync.SDK.Parameter", Context.MODE_PRIVATE);
        // The key is stored per device by appending bleAddress, so several paired meters keep
        // separate keys. commit writes synchronously.
        preferences.edit().putString("MasterSlaveAddress" + this.bleAddress, slaveAddress).commit();
        logger.info("BLE", "save ArkrayMasterSlave");
    }

    private String loadMasterSlaveAddress() {
        SharedPreferences preferences = context.getSharedPreferences("com.Health2Sync.SDK.Parameter", Context.MODE_PRIVATE);
        // Returns "" when this device was never paired, and onConnected checks for that.
        String address = preferences.getString("MasterSlaveAddress" + this.bleAddress, "");
        logger.info("BLE", "get MasterSlaveAddress");
        return address;
    }

    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // stop parsing after the device failed
            if (failed)
                return;

            // Special and error codes are handled before the message is treated as an Intent
            // carrying data.
            if (handleSpecialMessage(msg.what, msg.obj))
                return;

            Intent intent = (Intent) msg.obj;
            if (intent == null)
                return;

            byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
            UUID characteristicUUID = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
            // Any arriving data cancels the pending timeout, even when the reply is still
            // incomplete. The next command re-arms it.
            handler.removeCallbacks(timeoutRunnable);
            try {
                receiveBuffer.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (state4 == SyncState.pair_writePinCode) {
                // A full 29-byte reply is decrypted without a key. Characters 1 through 24
                // (substring 1 to 25) are the address string that keys all later sync traffic.
                if (receiveBuffer.size() >= expectedLength) {
                    MeterCipher cipher = new MeterCipher();
                    byte[] buffer = cipher.decrypt(receiveBuffer.toByteArray());
                    String masterSlaveAddress = new String(buffer).substring(1, 25);
                    writeMasterSlaveAddress(masterSlaveAddress);

                    receiveBuffer.reset();
                    state4 = SyncState.pair_ConfirmPinCode;
                    expectedLength = 2;

                    // The same six PIN bytes given to isDataSupported are reused for the confirm
                    // command.
                    System.arraycopy(pinCode, 0, confirmPinCommand, 1, 6);
                    confirmPinCommand[0] = (byte) 0xb2;
                    confirmPinCommand[confirmPinCommand.length - 1] = 0x7c;
                    writeCharacteristic(characteristic, new MeterCipher().encrypt(confirmPinCommand));
                } else {
                    // A short two-byte reply before the full 29 bytes is checked against
                    // failResponse. If it matches, the bond is removed so pairing can start over.
                    if (receiveBuffer.size() == 2) {
                        byte[] response = receiveBuffer.toByteArray();
                        if (Arrays.equals(response, failResponse)) {
                            connection.removeCurrentBond();
                            ArkrayGt1830Device.this.sendMessage(5, 160, context.getString(StringResources.sdk_paired_failed));
                        }
                    }
                }
            } else if (state4 == SyncState.pair_ConfirmPinCode) {
                // Any reply other than the exact confirm bytes fails pairing and removes the bond.
                if (!Arrays.equals(receiveBuffer.toByteArray(), confirmPinResponse)) {
                    connection.removeCurrentBond();
                    ArkrayGt1830Device.this.sendMessage(5, 160, context.getString(StringResources.sdk_paired_failed));
                } else {
                    receiveBuffer.reset();
                    state4 = SyncState.pair_Reset_Disconnect;
                    // The disconnect and reconnect are staged on timeoutHandler, separate from the
                    // command timeout handler.
                    timeoutHandler.postDelayed(reconnectRunnable, 4000);
                }
            } else if (state4 == SyncState.startSync) {
                // Only the newest chunk is decrypted to look for the end marker. parseHeader then
                // decrypts the whole accumulated buffer.
                byte[] buffer = decrypt(data);
                if (buffer[buffer.length - 1] == 0x6) {
                    if (parseHeader(receiveBuffer.toByteArray()) == false) {
                        ArkrayGt1830Device.this.sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    } else {
                        receiveBuffer.reset();
                        state4 = SyncState.runStatus1;
                        expectedLength = 1;
                        byte[] runStatus1Command = cipher.encrypt(new byte[]{0x15});
                        writeCharacteristic(characteristic, runStatus1Command);
                    }
                }
            } else if (state4 == SyncState.runStatus1) {
                // Any single reply byte is accepted here. Its content is not inspected.
                if (receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    state4 = SyncState.runStatus2;
                    expectedLength = 1;
                    byte[] getCommand = cipher.encrypt(new byte[]{0x05});
                    writeCharacteristic(characteristic, getCommand);
                }
            } else if (state4 == SyncState.runStatus2) {
                if (receiveBuffer.size() >= expectedLength) {
                    // Only the current chunk is decrypted, and its first byte decides whether
                    // syncing continues.
                    byte[] buffer = decrypt(data);
                    receiveBuffer.reset();
                    // Only a 0x06 status continues. Otherwise the buffer is cleared and the sync
                    // is reported as failed.
                    if (buffer[0] == 0x6) {
                        state4 = SyncState.GetCurrentDate1Cmd;
                        expectedLength = 1;
                        byte[] command = cipher.encrypt(readHeaderCommand);
                        writeCharacteristic(characteristic, command);
                    } else {
                        ArkrayGt1830Device.this.sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    }
                }
            } else if (state4 == SyncState.GetCurrentDate1Cmd) {
                // The one-byte reply to readHeaderCommand is discarded. It only gates sending
                // dateCommand2.
                if (receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    state4 = SyncState.GetCurrentDate2Cmd;
                    expectedLength = 12;
                    byte[] command = cipher.encrypt(dateCommand2);
                    writeCharacteristic(characteristic, command);
                }
            } else if (state4 == SyncState.GetCurrentDate2Cmd) {
                if (receiveBuffer.size() >= expectedLength) {
                    // Expects 12 bytes. parseMeterDate reads decrypted bytes 2 through 7 of it.
                    parseMeterDate(receiveBuffer.toByteArray());
                    receiveBuffer.reset();
                    state4 = SyncState.GetCurrentTime1Cmd;
                    expectedLength = 1;
                    byte[] command = cipher.encrypt(readHeaderCommand);
                    writeCharacteristic(characteristic, command);
                }
            } else if (state4 == SyncState.GetCurrentTime1Cmd) {
                if (receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    state4 = SyncState.GetCurrentTime2Cmd;
                    expectedLength = 10;
                    byte[] command = cipher.encrypt(timeCommand2);
                    writeCharacteristic(characteristic, command);
                }
            } else if (state4 == SyncState.GetCurrentTime2Cmd) {
                if (receiveBuffer.size() >= expectedLength) {
                    // parseMeterTime appends to the date text built in GetCurrentDate2Cmd, so date
                    // must be read before time.
                    parseMeterTime(receiveBuffer.toByteArray());
                    receiveBuffer.reset();

                    sendCommand(2);
                    if (syncMode) {

                    } else {

                    }
                }
            } else if (state4 == SyncState.GetRecord1Cmd) {
                if (receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    state4 = SyncState.GetRecord2Cmd;
                    expectedLength = 1;
                    byte[] getRecordCommand = cipher.encrypt(recordCommand2);
                    writeCharacteristic(characteristic, getRecordCommand);
                }
            } else if (state4 == SyncState.GetRecord2Cmd) {
                if (receiveBuffer.size() >= expectedLength) {
                    receiveBuffer.reset();
                    // sendRecordIndexRequest switches to GetRecord and asks for the record at
                    // lastRecordIndex.
                    sendRecordIndexRequest();
                }
            } else if (state4 == SyncState.GetRecord) {
                if (receiveBuffer.size() >= expectedLength) {
                    StepResult result = parseRecord(receiveBuffer.toByteArray());
                    switch (result) {
                        case success:
                            receiveBuffer.reset();
                            recordCount++;
                            // Records are read newest first. Index 0 wraps to 449, so for example
                            // a newest index of 1 reads slots 1, 0, 449, 448, and so on.
                            lastRecordIndex--;
                            if (lastRecordIndex < 0)
                                lastRecordIndex = 449;
                            // recordIndex holds the total count from parseHeader, so the loop
                            // stops after that many successful records.
                            if (recordCount < recordIndex) {
                                state4 = SyncState.GetRecord1Cmd;
                                expectedLength = 1;
                                byte[] command = cipher.encrypt(readHeaderCommand);
                                writeCharacteristic(characteristic, command);
                            } else {
                                logger.log("BLE", "---end---");
                                sendCommand(4);
                            }
                            break;
                        case error:
                            ArkrayGt1830Device.this.sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                            break;
                        // end comes from parseRecord when a record is neither new nor beyond
                        // system time, so reading stops at the first already-seen record.
                        case end:
                            logger.log("BLE", "---end---");
                            sendCommand(4);
                            break;
                    }

                }
            } else if (state4 == SyncState.End) {
                if (receiveBuffer.size() >= expectedLength) {
                    logger.log("BLE", "---end---");
                    sendCommand(4);
                }
            }
        }

    };

    @Override
    public void onSyncComplete() {
        logger.info("BLE", "MS_BLE_ARKRAY_GT_1830 syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + this.dataCache);

        logger.info("BLE", "---get record---");
        // Resets the counter and record state before the record loop. A zero total from
        // parseHeader finishes at once without sending a request.
        recordCount = 0;
        receiveBuffer.reset();
        state4 = SyncState.GetRecord1Cmd;
        expectedLength = 1;

        if (recordIndex == 0) {
            logger.log("BLE", "---end (RecordTotalNum = 0)---");
            sendCommand(4);
        } else {
            byte[] command = cipher.encrypt(readHeaderCommand);
            writeCharacteristic(characteristic, command);
        }
    }

    boolean handleSpecialMessage(int what, Object obj) {
        // A disconnect during pair_ResetBLEConnect is expected, because reconnectRunnable caused
        // it. It is consumed here so it is not treated as an error.
        if (what == 252 && state4 == SyncState.pair_ResetBLEConnect) {
            logger.info("BLE", "get meter disconnect");
            sendMessage(6, 195, "get meter disconnect");
            return true;
        }

        if (what == 253) {
            String message;
            // obj must be a String here. "old" and any other value pick different messages, and a
            // specific meterId picks between two string sets.
            if (((String) obj).equals("old"))
                message = context.getString(meterId == 17465522 ? StringResources.sdk_meter_Arkray_glucocard_g_black_old_pair_block : StringResources.sdk_meter_glutest_neo_alpha_old_pair_block);
            else
                message = context.getString(meterId == 17465522 ? StringResources.sdk_meter_Arkray_glucocard_g_black_new_pair_block : StringResources.sdk_meter_glutest_neo_alpha_new_pair_block);
            logger.log("BLE", "Error Device not support");
            sendMessage(5, 253, message);

            // failed makes messageHandler, timeoutRunnable and reconnectRunnable return early from
            // now on.
            failed = true;
            return true;
        }

        return handleErrorCode(what);
    }

    /**
     * Receives the PIN entered by the user. Exactly 6 bytes starts the pair_writePinCode exchange,
     * and any other length or null reports a pairing failure.
     */
    @Override
    public boolean isDataSupported(byte[] data) {
        if (data != null && data.length == 6) {
            this.pinCode = data;

            state4 = SyncState.pair_writePinCode;
            this.expectedLength = 29;
            this.receiveBuffer.reset();

            System.arraycopy(pinCode, 0, pairPinCommand, 1, 6);
            pairPinCommand[0] = (byte) 0xb0;
            pairPinCommand[pairPinCommand.length - 1] = 0x7c;
            writeCharacteristic(characteristic, new MeterCipher().encrypt(pairPinCommand));
            return true;
        } else {
            sendMessage(5, 160, context.getString(StringResources.sdk_paired_failed));
            return false;
        }
    }

    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed)
                return;
            handler.removeCallbacks(timeoutRunnable);
            // The post-decrement allows three resends from a count of 3 (3, 2, 1). At 0 the sync
            // is reported as failed.
            if (retryCount-- > 0) {
                logger.log("BLE", "TimeOut:" + retryCount);

                // Resends lastCommand directly instead of calling writeCharacteristic, so
                // retryCount is not reset.
                connection.sendCharacteristicCommand(characteristic, lastCommand);
                handler.postDelayed(timeoutRunnable, timeout);

                sendCommandWithParam(6, 192);
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Runs twice. The first run, 4000 ms after a PIN confirm, disconnects and reschedules itself
     * for 5000 ms. The second run opens a fresh connection using the same messageHandler.
     */
    final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed)
                return;
            timeoutHandler.removeCallbacks(reconnectRunnable);
            if (state4 == SyncState.pair_Reset_Disconnect) {
                connection.disconnect();
                // The old connection is dropped and replaced in the second run. Nothing may use
                // connection between the two runs.
                connection = null;
                state4 = SyncState.pair_ResetBLEConnect;
                timeoutHandler.postDelayed(reconnectRunnable, 5000);
            } else if (state4 == SyncState.pair_ResetBLEConnect) {
                connection = new BleMeterConnect(context);
                connection.setDataHandler(messageHandler);
                connection.connectMeter(bleAddress, meterId, false, true);
            }
        }
    };

    private byte[] decrypt(byte[] data) {
        return this.cipher.decrypt(data);
    }

    /**
     * Field 1 holds hex text: characters 0 to 3 are the sequence number, 4 to 7 the value with its
     * two byte pairs swapped, 18 to 19 the flag, 20 the timing and 21 the course. For example,
     * "7B00" at 4 to 7 becomes "007B", which is 123.
     */
    StepResult parseRecord(byte[] buffer) {
        buffer = decrypt(buffer);
        String[] arrayData = new String(buffer).split("\\|");
        String flg = arrayData[1].substring(18, 20);
        int seqNo = Integer.parseInt(arrayData[1].substring(0, 4), 16);

        String data = String.format("%s%s", arrayData[1].substring(6, 8), arrayData[1].substring(4, 6));
        int bloodSugar = Integer.parseInt(data, 16);

        // map the meter's timing code to a meal flag
        int dietType = 0;

        String timing = arrayData[1].substring(20, 21);
        String course = arrayData[1].substring(21, 22);
        // Timing codes 1, 3 and 5 map to 1; codes 2, 4 and 6 map to 2; 7 maps to 5; anything else
        // maps to 0.
        switch (timing) {
            case "1":
                dietType = 1;
                break;
            case "2":
                dietType = 2;
                break;
            case "3":
                dietType = 1;
                break;
            case "4":
                dietType = 2;
                break;
            case "5":
                dietType = 1;
                break;
            case "6":
                dietType = 2;
                break;
            case "7":
                dietType = 5;
                break;
            default:
                dietType = 0;
                break;
        }

        float value = bloodSugar;
        // The timestamp is read from absolute positions in the whole decrypted buffer, not from
        // field 1. Pairs 18-19, 16-17, 14-15, 12-13 and 10-11 give year, month, day, hour and
        // minute.
        String recordTime = String.format("20%c%c-%c%c-%c%c %c%c:%c%c:00", buffer[18], buffer[19], buffer[16], buffer[17], buffer[14], buffer[15],
                buffer[12], buffer[13], buffer[10], buffer[11]);

        logger.info("TAG", "flg=" + flg + ",seqNo=" + seqNo + ",timing=" + timing + ",course=" + course + "RecordTime=" + recordTime + ",bloodSugar=" + bloodSugar);

        MeterState.RecordStatus status = checkRecordState("bg", recordTime);
        if (status == MeterState.RecordStatus.NewRecord) {
            this.sendGlucoseMeal(32, recordTime, value, 0, dietType);
            return StepResult.success;
        } else if (status == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + recordTime);
            sendMessage(6, 197, recordTime);
            return StepResult.success;
        } else {
            return StepResult.end;
        }

    }

    boolean parseHeader(byte[] buffer) {
        buffer = decrypt(buffer);
        logger.info("BLE", new String(buffer));
        String[] arrayData = new String(buffer).split("\\|");
        // At least six fields are required. Field 5 begins with a three-digit decimal total, so
        // "012" gives 12.
        if (arrayData.length < 6)
            return false;
        productCode = arrayData[1];
        deviceName = arrayData[2];
        String serialNumber = arrayData[3];
        String totalNum = arrayData[5].substring(0, 3);
        recordIndex = Integer.parseInt(totalNum, 10);

        // last record index
        if (recordIndex != 0) {
            if (arrayData[4].length() < 4)
                return false;
            try {
                lastRecordIndex = Integer.parseInt(arrayData[4].substring(0, 4), 16);
            } catch (Exception e) {
                return false;
            }
        }

        logger.info("BLE", "RecordTotalNum  --------" + recordIndex + " ,LastRacordIndex=" + lastRecordIndex);
        sendMessage(6, 195, "TotalNum = " + recordIndex + ",LastRacordIndex=" + lastRecordIndex);
        return true;
    }

    private void parseMeterDate(byte[] buffer) {
        buffer = decrypt(buffer);
        // Decrypted bytes 2 through 7 are read as two-digit year, month and day with "20" in
        // front. The text is stored in hardwareVersion.
        hardwareVersion = String.format("20%c%c-%c%c-%c%c ", buffer[2], buffer[3], buffer[4], buffer[5], buffer[6], buffer[7]);
    }

    private void parseMeterTime(byte[] buffer) {
        buffer = decrypt(buffer);
        // Adds hour and minute from bytes 2 through 5, giving text such as "20yy-mm-dd hh:mm:00".
        hardwareVersion = hardwareVersion + String.format("%c%c:%c%c:00", buffer[2], buffer[3], buffer[4], buffer[5]);
        logger.debug("MeterCurrentTime:" + hardwareVersion);
    }

    private void sendRecordIndexRequest() {
        state4 = SyncState.GetRecord;
        expectedLength = 33;
        String data = new String();
        // Asks for one record at lastRecordIndex as two four-digit hex numbers followed by the
        // 0x7c byte. For example, index 300 gives "012C0001" plus that byte.
        data = String.format("%04X%04X%c", lastRecordIndex, 1, (byte) 0x7c);

        byte[] command = cipher.encrypt(data.getBytes());
        writeCharacteristic(this.characteristic, command);
    }
}
