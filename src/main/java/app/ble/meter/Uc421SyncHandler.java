/*
 * Runs one sync session with a body-composition scale over BLE. onConnected parses a user record
 * from the scan result, checks for a pairing conflict, writes the phone's clock and then enables
 * notifications on the time characteristic. All incoming GATT data arrives as Intents on
 * messageHandler, which dispatches on the characteristic UUID. The time reply starts user
 * verification or registration, and user-control-point replies route that outcome. Device-info and
 * battery replies set bits in statusFlags until maybeFinishSync sends command 2. Weight and
 * body-composition notifications build WeightRecord entries, which recordTimeoutTask flushes once
 * no notification has arrived for 3 s.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleMeterConnect;
import ble.GattUuids;
import ble.UserRecord;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import meter.protocol.HexUtil;
import ble.SyncRequest;
import ble.UserInfo;

/**
 * Keeps session state in fields shared by the constructor's callbacks and the private helpers, so
 * every callback reads and writes the same instance.
 */
public class Uc421SyncHandler extends BleMeterSession {

    /**
     * Profile of the user being synced; set from the request or acceptsRecordType, created empty
     * by readUserInfo when still null, and filled field by field from name, date-of-birth, gender,
     * height and response notifications.
     */
    UserInfo userInfo;
    /**
     * Parsed in onConnected from the scan result for this address; its userNo feeds
     * hasPairingConflict and its regStatus decides between registering and reporting a full device
     * after the time reply.
     */
    UserRecord userRecord;
    /**
     * Compared with Arrays.equals against ResponseUuid replies; the checks run in a fixed order
     * and the first match wins, so reordering them changes behaviour when two patterns coincide.
     */
    static final byte[] emptyPattern = {};
    static final byte[] setInfoDonePattern = {};
    static final byte[] setUserNoPattern = {};
    // Value of statusFlags once model, serial, user control and battery have all been received
    byte allFlagsSet;
    /**
     * isCommandSupported writes the user number into index 4 before sending this on CommandUuid.
     */
    byte[] deleteUserCommand;
    /**
     * statusFlags bit set when a battery level arrives.
     */
    final byte flagBattery;
    final byte flagModelNumber;
    final byte flagSerialNumber;
    final byte flagUserControl;
    private Handler recordHandler;
    boolean hasUserInfo;
    ArrayList<WeightRecord> records;
    int bodyRecordIndex;
    int recordsAdded;
    int baseYear;
    protected Handler messageHandler;
    /**
     * Bitwise OR of the four flag bits; maybeFinishSync compares it with allFlagsSet, and the
     * battery branch assigns allFlagsSet outright.
     */
    private byte statusFlags;
    /**
     * Matched against the first four bytes of a 6-byte response; bytes 4 and 5 of that response
     * then carry the height.
     */
    byte[] userIdPrefix;
    /**
     * Index 4 is set to the user number in isCommandSupported, so a later reply equal to this
     * array triggers registration of a new user.
     */
    byte[] userNotFoundResponse;
    final byte statusOk;
    final byte statusReady;
    /**
     * Makes maybeFinishSync one-shot, so command 2 and requestSyncStart run at most once per
     * session.
     */
    boolean completionSent;
    boolean commandSent;
    /**
     * Set by acceptsRecordType; when true, the set-info-done reply also sends command 4 after
     * re-reading the profile.
     */
    boolean userInfoSaved;
    /**
     * Posted by readUserInfo with this.timeout, and cancelled whenever any characteristic data
     * reaches messageHandler.
     */
    final Runnable syncTimeoutTask;
    /**
     * Restarted on recordHandler after each timed measurement and first posted by onSyncComplete;
     * when it fires it flushes every buffered record.
     */
    final Runnable recordTimeoutTask;

    /**
     * One measurement keyed by its timestamp string; weight is fixed at construction and
     * body-composition values are added later by position matching.
     */
    public class WeightRecord {
        public float bodyFat;
        public int metabolicAge;
        public float muscleMass, waterPercent, boneMass;
        public final int weightUnit;
        public final float weight;
        /**
         * Built from the measurement's own date and time; parseBodyComposition compares it with
         * the body-composition timestamp before merging values.
         */
        public final String timeKey;

        /**
         * parseWeightMeasurement passes its decoded body-fat field as percent, so waterPercent
         * holds that value while bodyFat stays 0 until setBodyComposition runs.
         */
        public WeightRecord(String key, int _weightUnit, float _weight, float percent) {
            this.timeKey = key;
            this.weightUnit = _weightUnit;
            this.weight = _weight;
            this.waterPercent = percent;
        }

        /**
         * Called only from parseBodyComposition on a time-key match; bone receives the decoded
         * soft-lean-mass value.
         */
        public void setBodyComposition(float fat, int age, float muscle , float bone) {
            this.bodyFat = fat;
            this.metabolicAge = age;
            this.muscleMass = muscle;
            this.boneMass = bone;
        }
    }

    int deleteUserNo;
    /**
     * User slot on the scale; starts at 1 and is replaced by acceptsStatus, the request's tag id,
     * or byte 3 of a user-control-point reply.
     */
    int userNo;

    @Override
    public UserInfo getRecordInfo() {
        return this.userInfo;
    }

    @Override
    public boolean acceptsRecord(SyncRequest request) {
        this.userInfo = request.userInfo;
        if (this.userInfo == null) {
            this.userNo = request.getUserTagId();
        } else {
            this.hasUserInfo = true;
        }
        return false;
    }

    @Override
    public boolean acceptsRecordType(UserInfo info) {
        if (info != null) {
            this.userInfo = info;
            writeUserInfo(info.firstName, info.lastName, info.birthday, info.gender, info.height);
            this.userInfoSaved = true;
        }
        return true;
    }

    @Override
    public boolean acceptsStatus(int status) {
        if (status < 1 || status > 5) {
            return false;
        }
        this.userNo = status;
        return true;
    }

    public Uc421SyncHandler(Context context, int deviceCode, String address) {
        super(context, deviceCode, address);
        // A no-argument Handler binds to the looper of the constructing thread, so the record
        // timer runs on that thread.
        this.recordHandler = new Handler();
        this.flagModelNumber = 1;
        this.flagSerialNumber = 2;
        this.flagUserControl = 4;
        this.flagBattery = 8;
        // Equals flagModelNumber | flagSerialNumber | flagUserControl | flagBattery, i.e. 1|2|4|8.
        this.allFlagsSet = 15;
        this.deleteUserCommand = new byte[]{};
        this.userIdPrefix = new byte[]{};
        this.userNotFoundResponse = new byte[]{};
        this.statusOk = 0;
        this.statusReady = 1;
        this.completionSent = false;
        this.records = new ArrayList<>();
        this.recordsAdded = 0;
        this.baseYear = 2018;
        this.deleteUserNo = 0;
        this.hasUserInfo = false;
        this.commandSent = false;
        this.userInfoSaved = false;
        this.bodyRecordIndex = 0;
        this.userNo = 1;
        this.statusFlags = 0;
        this.syncTimeoutTask = new Runnable() {

            @Override
            public void run() {
                // Reports failure only if the session has not already failed, so a late timeout
                // does not add a second failure message.
                if (!failed) {
                    handler.removeCallbacks(syncTimeoutTask);
                    sendMessage(5, 160, Uc421SyncHandler.this.context.getString(StringResources.sdk_sync_fail));
                }
            }
        };
        this.recordTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!failed) {
                    // Flushes records in arrival order; a record whose weight and bodyFat are both
                    // zero is reported as message 194 with its time key instead of being sent.
                    for (WeightRecord record : records) {
                        if (record.weight == 0.0f && record.bodyFat == 0.0f) {
                            sendMessage(6, 194, "weight and bodyfat = 0, " + record.timeKey);
                        } else {
                            sendBodyComposition(record.timeKey, record.weightUnit, 0.0f, record.weight, record.bodyFat, record.muscleMass, record.waterPercent, record.metabolicAge, 0, 0 );
                        }
                    }
                    // After the flush, command 4 is sent even if the list was empty.
                    handler.removeCallbacks(recordTimeoutTask);
                    logger.info("", "call FinishTimeOut");
                    sendCommand(4);
                }
            }
        };
        this.messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages are dropped once the session has failed, so no parsing or command
                // follows a failure.
                if (!failed) {
                    // handleMessageCode returns true for code 252 and for whatever handleErrorCode
                    // consumes; only other codes carry an Intent with data to parse.
                    if (!handleMessageCode(msg.what)) {
                        Intent intent = (Intent) msg.obj;
                        if (intent != null) {
                            byte[] fv = intent.getByteArrayExtra("");
                            UUID fuuid = UUID.fromString(intent.getStringExtra(""));
                            // Any data from the scale cancels the sync timeout, so it only fires
                            // if the device goes silent.
                            handler.removeCallbacks(syncTimeoutTask);
                            if (fuuid.equals(GattUuids.WeightMeasurementCharacteristic.getUuid())) {
                                parseWeightMeasurement(fv);
                            } else if (fuuid.equals(GattUuids.BodyCompositionMeasurementCharacteristic.getUuid())) {
                                parseBodyComposition(fv);
                            } else if (fuuid.equals(GattUuids.CurrentTimeCharacteristic.getUuid())) {
                                parseCurrentTime(fv);
                                // After the time reply, sync mode with a profile registers a new
                                // user unless regStatus is 0, which reports a full device; every
                                // other case verifies the current userNo.
                                if (syncMode && userInfo != null) {
                                    if (userRecord.regStatus == 0) {
                                        Uc421SyncHandler.this.sendMessage(9, 103, Uc421SyncHandler.this.context.getString(StringResources.sdk_device_delete_user_tag));
                                        logger.info("", "scanRecord parser : User full");
                                        return;
                                    }
                                    sendRegisterNewUser();
                                    return;
                                }
                                sendVerifyUser(userNo);
                            } else if (fuuid.equals(GattUuids.BatteryLevelCharacteristic.getUuid()) && fv.length >= 1) {
                                statusFlags = (byte) (statusFlags | flagBattery);
                                resultCode = fv[0];
                                // A level below 30 sets isPaired.
                                if (resultCode < 30) {
                                    isPaired = true;
                                }
                                logger.info("", "Get BatteryLevelCharacteristic:" + resultCode);
                                statusFlags = allFlagsSet;
                                maybeFinishSync();
                            } else if (fuuid.equals(GattUuids.FirstNameCharacteristic.getUuid())) {
                                userInfo.firstName = decodeUtf8(fv);
                            } else if (fuuid.equals(GattUuids.LastNameCharacteristic.getUuid())) {
                                userInfo.lastName = decodeUtf8(fv);
                            } else if (fuuid.equals(GattUuids.DateOfBirthCharacteristic.getUuid()) && fv.length >= 4) {
                                // Date of birth is a little-endian year in bytes 0–1, then month
                                // and day bytes; the length check guards the four reads.
                                userInfo.birthday = String.format("", new Object[]{toUnsignedWord(fv[0], fv[1]), Byte.valueOf(fv[2]), Byte.valueOf(fv[3])});
                            } else if (fuuid.equals(GattUuids.GenderCharacteristic.getUuid()) && fv.length >= 1) {
                                userInfo.gender = fv[0];
                            } else if (fuuid.equals(GattUuids.HeightCharacteristic.getUuid()) && fv.length >= 2) {
                                userInfo.height = toUnsignedWord(fv[0], fv[1]);
                            } else if (fuuid.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                                productCode = decodeUtf8(fv);
                                // Each device-info reply sets its own bit and retries completion,
                                // so the order of arrival does not matter.
                                statusFlags = (byte) (statusFlags | flagModelNumber);
                                maybeFinishSync();
                            } else if (fuuid.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())) {
                                deviceName = decodeUtf8(fv);
                                statusFlags = (byte) (statusFlags | flagSerialNumber);
                                maybeFinishSync();
                            } else if (fuuid.equals(GattUuids.UserControlPointCharacteristic.getUuid())) {
                                logger.info("", "Get UserControlPointCharacteristic:" + HexUtil.toHex(fv));
                                statusFlags = (byte) (statusFlags | flagUserControl);
                                // Replies shorter than 3 bytes are reported as message 195 and
                                // logged before any byte is compared.
                                if (fv.length < 3) {
                                    Uc421SyncHandler.this.sendMessage(6, 195, "Err? " + HexUtil.toHex(fv));
                                    logger.error("", "Err? " + HexUtil.toHex(fv));
                                    return;
                                }
                                // [32,1,1,n] takes n as userNo (a signed byte), reports it and
                                // verifies it; a 3-byte [32,1,1] fails the length test and reaches
                                // the error branch below.
                                if (fv[0] == 32 && fv[1] == 1 && fv[2] == 1 && fv.length > 3) {
                                    userNo = fv[3];
                                    Uc421SyncHandler.this.sendMessage(9, 104, Integer.toString(userNo));
                                    sendVerifyUser(userNo);
                                } else if (fv[0] == 32 && fv[1] == 1 && fv[2] == 3) {
                                    logger.error("", "register error:" + HexUtil.toHex(fv));
                                    Uc421SyncHandler.this.sendMessage(6, 195, "-> register error: <-" + HexUtil.toHex(fv));
                                    Uc421SyncHandler.this.sendMessage(5, 160, Uc421SyncHandler.this.context.getString(StringResources.sdk_sync_fail));
                                } else if (fv[0] == 32 && fv[1] == 1 && fv[2] == 4) {
                                    Uc421SyncHandler.this.sendMessage(9, 103, Uc421SyncHandler.this.context.getString(StringResources.sdk_device_delete_user_tag));
                                    logger.info("", "User full");
                                } else if (!(fv[0] == 32 && fv[1] == 2 && fv[2] == 1)) {
                                    if (fv[0] == 32 && fv[1] == 2) {
                                        if (fv[2] == 4 || fv[2] == 5) {
                                            Uc421SyncHandler.this.sendMessage(5, 107, Uc421SyncHandler.this.context.getString(StringResources.sdk_cannot_sync_user_data_dialog));
                                            return;
                                        }
                                    }
                                    Uc421SyncHandler.this.sendMessage(6, 195, "Err? " + HexUtil.toHex(fv));
                                    logger.error("", "Err? " + HexUtil.toHex(fv));
                                } else if (syncMode && userInfo != null) {
                                    writeUserInfo(userInfo.firstName, userInfo.lastName, userInfo.birthday, userInfo.gender, userInfo.height);
                                } else {
                                    readUserInfo();
                                }
                            } else if (fuuid.equals(BleMeterConnect.ResponseUuid)) {
                                // Response patterns are tested in this fixed order and only the
                                // first match acts.
                                if (Arrays.equals(fv, userNotFoundResponse)) {
                                    sendCommandWithParam(9, 105);
                                    sendRegisterNewUser();
                                } else if (Arrays.equals(fv, emptyPattern)) {
                                    sendCommandWithParam(9, 106);
                                } else if (fv.length == 6 && Arrays.equals(Arrays.copyOf(fv, 4), userIdPrefix)) {
                                    userInfo.height = toUnsignedWord(fv[4], fv[5]);
                                    userInfo.height = (float) (((double) userInfo.height) * 0.1d);
                                } else if (Arrays.equals(fv, setUserNoPattern)) {
                                    // userNo is narrowed to a byte, so only its low 8 bits are
                                    // sent.
                                    sendUserNo((byte) userNo);
                                } else if (Arrays.equals(fv, setInfoDonePattern)) {
                                    logger.info("", "set user Info success");
                                    // Re-reads the profile to confirm the write; readUserInfo also
                                    // arms the sync timeout.
                                    readUserInfo();
                                    if (userInfoSaved) {
                                        sendCommand(4);
                                    }
                                }
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        };
        // Routes all GATT data from the connection into messageHandler; the connection is told not
        // to bond.
        connection.setDataHandler(this.messageHandler);
        connection.noBonding = true;
        this.logger.info("Control", "" + deviceCode + "],DeviceAddr=[" + address + "]");
    }

    /**
     * Runs after each flag update and acts only when all four bits are set and completion has not
     * yet been sent.
     */
    private void maybeFinishSync() {
        if (this.statusFlags == this.allFlagsSet && !this.completionSent) {
            sendCommand(2);
            this.completionSent = true;
            if (this.syncMode) {
                requestSyncStart();
            }
        }
    }

    /**
     * Writes the value to the user control point; the scale's reply is handled by the
     * UserControlPointCharacteristic branch.
     */
    private void sendRegisterNewUser() {
        int year = this.baseYear;
        byte[] value = {};
        BluetoothGattCharacteristic uc = this.connection.findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
        this.connection.sendCharacteristicCommand(uc, value);
        this.logger.info("", "register new user.");
        sendMessage(0x06, 195, "register new user.");
    }

    /**
     * Builds a 10-byte time value: year low and high byte, month 1–12, day, hour, minute, second,
     * weekday, fraction of a second, then a final byte set to 1.
     */
    private void writeCurrentTime() {
        Calendar current = Calendar.getInstance();
        int Year = current.get(Calendar.YEAR);
        byte[] data = new byte[10];
        data[0] = (byte) (Year & 255);
        data[1] = (byte) ((Year >> 8) & 255);
        data[2] = (byte) (current.get(Calendar.MONTH) + 1);
        data[3] = (byte) current.get(Calendar.DAY_OF_MONTH);
        data[4] = (byte) current.get(Calendar.HOUR_OF_DAY);
        data[5] = (byte) current.get(Calendar.MINUTE);
        data[6] = (byte) current.get(Calendar.SECOND);
        // Calendar numbers Sunday 1 to Saturday 7; (d + 5) % 7 + 1 maps Monday (2) to 1 and Sunday
        // (1) to 7.
        data[7] = (byte) ((((current.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 1) & 255);
        // Milliseconds as 1/256 s; for example 500 ms gives 128 and 999 ms gives 255, which still
        // fits in one byte.
        data[8] = (byte) ((current.get(Calendar.MILLISECOND) * 256) / 1000);
        data[9] = (byte) 1;
        BluetoothGattCharacteristic custom = this.connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
        this.connection.sendCharacteristicCommand(custom, data);
        // hardwareVersion holds the time just written; parseCurrentTime overwrites it with the
        // scale's own reply.
        this.hardwareVersion = String.format("", new Object[]{Integer.valueOf(Year), Integer.valueOf(data[2] & 255), Integer.valueOf(data[3] & 255), Integer.valueOf(data[4] & 255), Integer.valueOf(data[5] & 255), Integer.valueOf(data[6] & 255)});
        String log = HexUtil.toHex(data);
        this.logger.debug("write CurrentTime:" + log);
        sendMessage(0x06, 195, "write Time: " + this.hardwareVersion);
    }

    /**
     * No conflict when the scan record's userNo is -1; otherwise a supplied profile, or a record
     * userNo different from this.userNo, shows the 108 dialog and returns true.
     */
    private boolean hasPairingConflict() {
        if (this.userRecord.userNo == -1) {
            return false;
        }
        if (this.userInfo != null) {
            sendMessage(5, 108, context.getString(StringResources.sdk_pair_cannot_continue_dialog));
            return true;
        } else if (this.userRecord.userNo == this.userNo) {
            return false;
        } else {
            sendMessage(5, 108, context.getString(StringResources.sdk_wrong_user_tag_dialog));
            return true;
        }
    }

    /**
     * Writes the verify value to the user control point; id appears only in the log and status
     * text.
     */
    private void sendVerifyUser(int id) {
        String result = "verify user , UserID: " + id;
        int year = this.baseYear;
        byte[] value = {};
        BluetoothGattCharacteristic uc = this.connection.findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
        this.connection.sendCharacteristicCommand(uc, value);
        this.logger.info("", result);
        sendMessage(0x06, 195, result);
    }

    @Override
    protected void onConnected() {
        this.logger.info("", "MS_BLE_AND_UC421BLE startSyncMeter");
        new UserRecord();
        // A missing scan record fails the session with message 160 before anything is written.
        this.userRecord = UserRecord.fromScanResult(this.connection.scanResults.get(this.bleAddress));
        if (this.userRecord == null) {
            sendMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
            return;
        }
        this.logger.info("Robin", "userNo: " + Integer.toHexString(this.userRecord.userNo & 255) + " ,regStatus: " + (int) this.userRecord.regStatus + " ,OpMode: " + Integer.toHexString(this.userRecord.opMode));
        // Must be set before readUserInfo, which posts syncTimeoutTask with this value.
        this.timeout = 3000;
        if (!hasPairingConflict()) {
            writeCurrentTime();
            // Enables time notifications 1 s after the time write, and skips this if the session
            // failed in between; the time reply then drives verification or registration.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!failed) {
                        connection.enqueueNotifyEnable(connection
                                .findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid()));
                    }
                }
            }, 1000);
        }
    }

    /**
     * A missing weight characteristic stops here, so body composition is not enabled either; a
     * missing body-composition characteristic is only logged.
     */
    public void enableMeasurementNotify() {
        BluetoothGattCharacteristic weight = this.connection
                .findCharacteristicInServices(GattUuids.WeightMeasurementCharacteristic.getUuid());
        if (weight == null) {
            this.logger.error("", "Get null Characteristic:" + GattUuids.WeightMeasurementCharacteristic.toString());
            return;
        }
        this.connection.enqueueWrite(weight);
        BluetoothGattCharacteristic body = this.connection
                .findCharacteristicInServices(GattUuids.BodyCompositionMeasurementCharacteristic.getUuid());
        if (body == null) {
            this.logger.error("", "Get null Characteristic:" + GattUuids.BodyCompositionMeasurementCharacteristic.toString());
        } else {
            this.connection.enqueueWrite(body);
        }
    }

    /**
     * Sends an empty payload to CommandUuid, marks commandSent and always returns true.
     */
    public boolean requestSyncStart() {
        this.commandSent = true;
        this.connection.sendCharacteristicCommand(this.connection.findCharacteristicInServices(BleMeterConnect.CommandUuid), new byte[0]);
        return true;
    }

    /**
     * Flags are a little-endian word in bytes 0–1, with bit 0 the unit and bit 1 a timestamp;
     * bytes 2–3 hold body fat in tenths, where 65535 means absent and becomes 0, and 450 gives
     * 45.0.
     */
    StepResult parseBodyComposition(byte[] data) {
        if (data.length < 4) {
            this.logger.error("", "short BodyComposition: " + HexUtil.toHex(data));
            return StepResult.success;
        }
        int bodyfatFlag = ((data[1] & 255) << 8) | (data[0] & 255);
        int weightUnit = (bodyfatFlag & 1) == 1 ? 1 : 0;
        boolean hasTime = ((bodyfatFlag >> 1) & 1) == 1;
        boolean hasBodyFat = ((bodyfatFlag >> 2) & 1) == 1;
        boolean hasBodyfatAge = ((bodyfatFlag >> 3) & 1) == 1;
        boolean hasBMI = ((bodyfatFlag >> 4) & 1) == 1;
        boolean hasMuscle = ((bodyfatFlag >> 5) & 1) == 1;
        boolean hasMusclePercent = ((bodyfatFlag >> 6) & 1) == 1;
        boolean hasFatFree = ((bodyfatFlag >> 7) & 1) == 1;
        boolean hasSoftLeanMass = ((bodyfatFlag >> 8) & 1) == 1;
        boolean hasBodyWaterMass = ((bodyfatFlag >> 9) & 1) == 1;
        boolean hasImplant = ((bodyfatFlag >> 10) & 1) == 1;
        int index = 11;
        boolean hasBodyEnergy = ((bodyfatFlag >> 11) & 1) == 1;
        float rawValue = (data[2] & 255) | ((data[3] & 255) << 8);
        float softLeanMass = 0.0f;
        float bodyFat = (rawValue == 65535.0f ? 0.0f : rawValue) * 0.1f;
        if (hasTime) {
            // Minimum length is 11 (flags, fat, 7-byte time), plus 1 for bit 2 and 2 for each
            // other set field; for example, age and muscle together need 15 bytes.
            int required = 11 + (hasBodyFat ? 1 : 0);
            for (boolean field : new boolean[]{hasBodyfatAge, hasBMI, hasMuscle, hasMusclePercent, hasFatFree, hasSoftLeanMass, hasBodyWaterMass, hasImplant, hasBodyEnergy}) {
                if (field) {
                    required += 2;
                }
            }
            if (data.length < required) {
                this.logger.error("", "short BodyComposition: " + HexUtil.toHex(data));
                return StepResult.success;
            }
            int year = ((data[5] & 255) << 8) | (data[4] & 255);
            // The masks cap each field: month to 0–15, day and hour to 0–31, minute and second to
            // 0–63.
            int month = data[6] & 15;
            int day = data[7] & 31;
            int hour = data[8] & 31;
            int min = data[9] & 63;
            int sec = data[10] & 63;
            String timeKey = String.format("", new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)});
            // Optional fields follow in flag-bit order; unused ones are still read past
            if (hasBodyFat) {
                byte skipped = data[11];
                index = 12;
            }
            int bodyAge;
            if (hasBodyfatAge) {
                bodyAge = ((data[index + 1] & 255) << 8) | (data[index] & 255);
                // 65535 marks an unknown age, stored as 0.
                if (bodyAge == 65535) {
                    bodyAge = 0;
                }
                index += 2;
            } else {
                bodyAge = 0;
            }
            if (hasBMI) {
                byte high = data[index + 1];
                byte low = data[index];
                index += 2;
            }
            float muscle;
            if (hasMuscle) {
                float value = ((data[index + 1] & 255) << 8) | (data[index] & 255);
                if (value == 65535.0f) {
                    value = 0.0f;
                }
                // Muscle raw value is scaled by 0.01 for unit 1 and 0.005 otherwise; for example,
                // raw 6000 with unit 0 gives 30.0.
                muscle = weightUnit == 1 ? value * 0.01f : value * 0.005f;
                index += 2;
            } else {
                muscle = 0.0f;
            }
            if (hasMusclePercent) {
                byte high = data[index + 1];
                byte low = data[index];
                index += 2;
            }
            if (hasFatFree) {
                byte high = data[index + 1];
                byte low = data[index];
                index += 2;
            }
            if (hasSoftLeanMass) {
                // Stays 0 when the raw value is 65535, then is scaled like muscle.
                float value = ((data[index + 1] & 255) << 8) | (data[index] & 255);
                if (value != 65535.0f) {
                    softLeanMass = value;
                }
                if (weightUnit == 1) {
                    softLeanMass *= 0.01f;
                } else {
                    softLeanMass *= 0.005f;
                }
                index += 2;
            }
            if (hasBodyWaterMass) {
                byte high = data[index + 1];
                byte low = data[index];
                index += 2;
            }
            if (hasImplant) {
                byte high = data[index + 1];
                byte low = data[index];
                index += 2;
            }
            // Last optional field, so index is not advanced.
            if (hasBodyEnergy) {
                byte high = data[index + 1];
                byte low = data[index];
            }
            // Pairs by position: the n-th timed body-composition notification merges into the n-th
            // weight record only if the time keys match; the index still advances on a mismatch.
            if (this.bodyRecordIndex < this.records.size()) {
                WeightRecord record = this.records.get(this.bodyRecordIndex);
                if (record.timeKey.equals(timeKey)) {
                    record.setBodyComposition(bodyFat, bodyAge, muscle, softLeanMass);
                }
            }
            this.bodyRecordIndex++;
            // Restarts the 3 s flush timer, so flushing waits until notifications stop.
            this.recordHandler.removeCallbacks(this.recordTimeoutTask);
            this.recordHandler.postDelayed(this.recordTimeoutTask, 3000);
            return StepResult.success;
        }
        // Untimed notifications are reported as message 197 and stored nowhere.
        sendMessage(0x06, 197, "no Time");
        return StepResult.success;
    }

    /**
     * Needs 10 bytes; year is a little-endian short from bytes 0–1 and byte 9 is logged as the
     * adjust reason. Returns false only for short data.
     */
    boolean parseCurrentTime(byte[] data) {
        if (data.length < 10) {
            this.logger.error("", "short CurrentTime: " + HexUtil.toHex(data));
            return false;
        }
        byte[] bb = new byte[2];
        System.arraycopy(data, 0, bb, 0, 2);
        ByteBuffer buffer = ByteBuffer.wrap(bb);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        short year = buffer.getShort();
        byte month = data[2];
        byte day = data[3];
        byte hour = data[4];
        byte min = data[5];
        byte sec = data[6];
        byte reason = data[9];
        String result = String.format(Locale.US, "", new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)});
        sendMessage(0x06, 195, "Get CurTime:" + result);
        this.logger.debug("Get CurTime:" + result + " (AdjustReason:" + (int) reason + ")");
        // A zero year, month or day still returns true but leaves hardwareVersion at the value
        // written by writeCurrentTime.
        if (year == 0 || month == 0 || day == 0) {
            return true;
        }
        this.hardwareVersion = String.format("", new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)});
        return true;
    }

    /**
     * Decodes as UTF-8 and trims surrounding whitespace; if the charset is unsupported it logs the
     * trace and returns the fallback name instead of throwing.
     */
    String decodeUtf8(byte[] data) {
        String name = "";
        try {
            return new String(data, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return name;
        }
    }

    /**
     * Byte 0 is the flag byte and bit 0 picks the scale: raw weight in bytes 1–2 (little-endian)
     * times 0.01 for unit 1 or 0.005 otherwise, so raw 14000 with unit 0 gives 70.0; 65535 becomes
     * 0.
     */
    StepResult parseWeightMeasurement(byte[] data) {
        if (data.length < 3) {
            this.logger.error("", "short WeightMeasurement: " + HexUtil.toHex(data));
            return StepResult.success;
        }
        int weightflag = data[0] & 255;
        int weightUnit = (data[0] & 1) == 1 ? 1 : 0;
        boolean hasTime = ((weightflag >> 1) & 1) == 1;
        boolean hasImperialUnitFlag = ((weightflag >> 2) & 1) == 1;
        boolean hasBodyFat = ((weightflag >> 3) & 1) == 1;
        float rawWeight = ((data[2] & 255) << 8) | (data[1] & 255);
        float bodyFat = 0.0f;
        float weight = (rawWeight == 65535.0f ? 0.0f : rawWeight) * (weightUnit == 1 ? 0.01f : 0.005f);
        if (hasTime) {
            // Minimum length is 10 (flags, weight, 7-byte time), plus 1 for bit 2 and 4 for bit 3;
            // for example, bits 1 and 3 together need 14 bytes.
            int required = 10 + (hasImperialUnitFlag ? 1 : 0) + (hasBodyFat ? 4 : 0);
            if (data.length < required) {
                this.logger.error("", "short WeightMeasurement: " + HexUtil.toHex(data));
                return StepResult.success;
            }
            int year = ((data[4] & 255) << 8) | (data[3] & 255);
            int month = data[5] & 15;
            int day = data[6] & 31;
            int hour = data[7] & 31;
            int min = data[8] & 63;
            int sec = data[9] & 63;
            String timeKey = String.format("", new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)});
            int index = 10;
            if (hasImperialUnitFlag) {
                byte skipped = data[10];
                index = 11;
            }
            if (hasBodyFat) {
                // Body fat is a little-endian word in tenths with 65535 meaning absent; the next
                // two bytes are read as well, matching the 4 bytes counted in required.
                float rawFat = ((data[index + 1] & 255) << 8) | (data[index] & 255);
                if (rawFat != 65535.0f) {
                    bodyFat = rawFat;
                }
                bodyFat *= 0.1f;
                int next = index + 2;
                byte high = data[index + 3];
                byte low = data[next];
            }
            // The decoded body fat is passed in the constructor's percent position.
            WeightRecord newRec = new WeightRecord(timeKey, weightUnit, weight, bodyFat);
            this.records.add(newRec);
            this.recordsAdded++;
            // Each timed weight restarts the 3 s flush timer.
            this.recordHandler.removeCallbacks(this.recordTimeoutTask);
            this.recordHandler.postDelayed(this.recordTimeoutTask, 3000);
            return StepResult.success;
        }
        sendMessage(0x06, 197, "no Time");
        return StepResult.success;
    }

    /**
     * Creates an empty UserInfo when none exists so the name, birth-date and gender replies have
     * an object to fill.
     */
    void readUserInfo() {
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        BluetoothGattCharacteristic modeNum = this.connection
                .findCharacteristicInServices(GattUuids.ModelNumberStringCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(modeNum);
        BluetoothGattCharacteristic serNum = this.connection
                .findCharacteristicInServices(GattUuids.SerialNumberStringCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(serNum);
        BluetoothGattCharacteristic firstName = this.connection
                .findCharacteristicInServices(GattUuids.FirstNameCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(firstName);
        BluetoothGattCharacteristic lastName = this.connection
                .findCharacteristicInServices(GattUuids.LastNameCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(lastName);
        BluetoothGattCharacteristic dob = this.connection
                .findCharacteristicInServices(GattUuids.DateOfBirthCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(dob);
        BluetoothGattCharacteristic gender = this.connection
                .findCharacteristicInServices(GattUuids.GenderCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(gender);

        BluetoothGattCharacteristic custom = this.connection
                .findCharacteristicInServices(BleMeterConnect.CommandUuid);
        // The command write is queued between the profile notifications and the battery
        // notification, so the battery reply, which completes the flags, comes after it.
        this.connection.sendCharacteristicCommand(custom, new byte[0]);

        BluetoothGattCharacteristic battery = this.connection
                .findCharacteristicInServices(GattUuids.BatteryLevelCharacteristic.getUuid());
        this.connection.enqueueNotifyEnable(battery);
        // Arms the sync timeout on the inherited handler; any later data reply cancels it.
        this.handler.postDelayed(this.syncTimeoutTask, this.timeout);
    }

    /**
     * Names are skipped when null or empty and sent with the platform default charset. Gender goes
     * as one byte. dob must split on '-' into three integers: the year goes as two little-endian
     * bytes, then month and day bytes.
     */
    void writeUserInfo(String firstName, String lastName, String dob, int gender, float height) {
        if (firstName != null && firstName.length() > 0) {
            this.connection.sendCharacteristicCommand(
                    this.connection.findCharacteristicInServices(GattUuids.FirstNameCharacteristic.getUuid()),
                    firstName.getBytes());
        }
        if (lastName != null && lastName.length() > 0) {
            this.connection.sendCharacteristicCommand(
                    this.connection.findCharacteristicInServices(GattUuids.LastNameCharacteristic.getUuid()),
                    lastName.getBytes());
        }
        this.connection.sendCharacteristicCommand(
                this.connection.findCharacteristicInServices(GattUuids.GenderCharacteristic.getUuid()),
                new byte[]{(byte) gender});
        BluetoothGattCharacteristic cdob = this.connection
                .findCharacteristicInServices(GattUuids.DateOfBirthCharacteristic.getUuid());
        String[] result = new String(dob).split("\\-");
        this.connection.sendCharacteristicCommand(cdob,
                new byte[]{(byte) (Integer.parseInt(result[0]) & 255), (byte) ((Integer.parseInt(result[0]) >> 8) & 255),
                        (byte) Integer.parseInt(result[1]), (byte) Integer.parseInt(result[2])});
        byte[] heightCommand = {};
        // Height goes in tenths, low byte at index 4 and high byte at index 5; for example, 172.5
        // gives 1725, sent as 0xBD then 0x06.
        int heightValue = (int) (height * 10.0f);
        heightCommand[4] = (byte) (heightValue & 255);
        heightCommand[5] = (byte) ((heightValue >> 8) & 255);
        this.connection.sendCharacteristicCommand(
                this.connection.findCharacteristicInServices(BleMeterConnect.CommandUuid),
                heightCommand);
    }

    @Override
    public boolean isCommandSupported(int cmd) {
        this.deleteUserNo = cmd;
        this.deleteUserCommand[4] = (byte) cmd;
        this.userNotFoundResponse[4] = (byte) cmd;
        this.connection.sendCharacteristicCommand(
                this.connection.findCharacteristicInServices(BleMeterConnect.CommandUuid), this.deleteUserCommand);
        String result = "--> delete user : " + cmd;
        this.logger.info("", result);
        sendMessage(0x06, 195, result);
        return true;
    }

    /**
     * Places the number at index 4 and sends it on CommandUuid; it is called when the scale
     * replies with setUserNoPattern.
     */
    public boolean sendUserNo(byte number) {
        byte[] data = {};
        data[4] = number;
        this.connection.sendCharacteristicCommand(
                this.connection.findCharacteristicInServices(BleMeterConnect.CommandUuid), data);
        return true;
    }

    @Override
    public void onSyncComplete() {
        this.logger.info("", "MS_BLE_AND_UC421BLE syncRecordData");
        this.logger.info("", "lastRecordDataTime:" + this.dataCache);
        this.recordIndex = 0;
        this.recordCount = 0;
        enableMeasurementNotify();
        this.recordHandler.postDelayed(this.recordTimeoutTask, 5000);
    }

    /**
     * Code 252 always returns true: when all status flags are set it sends command 4, otherwise it
     * reports failure 164, and it does neither once the session has failed. Every other code is
     * delegated to handleErrorCode.
     */
    boolean handleMessageCode(int message) {
        switch (message) {
            case 252:
                this.logger.info("", "Device crash disconnect");
                if (!failed) {
                    if (this.statusFlags == this.allFlagsSet) {
                        sendCommand(4);
                    } else {
                        sendMessage(0x05, 164, this.context.getString(StringResources.sdk_sync_fail));
                    }
                }
                return true;
            default:
                return handleErrorCode(message);
        }
    }
}
