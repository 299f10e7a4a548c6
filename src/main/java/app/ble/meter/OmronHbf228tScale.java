/*
 * Drives a Bluetooth LE body-composition scale session: it picks a user slot on the scale,
 * registers or verifies it, syncs profile data and the clock, then gathers weight and
 * body-composition records. Every GATT event arrives at bleHandler, which routes by characteristic
 * UUID to the parsers and command writers. The model, serial, time, battery, verify and height
 * steps each set one bit in stepFlags, and once all six are set notifyReadyOnce sends command 2 a
 * single time. Records pile up in measurements, and finishTask reports them once notifications
 * have been quiet for 3 seconds.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.SyncRequest;
import ble.UserInfo;
import ble.GattUuids;
import meter.protocol.HexUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class OmronHbf228tScale extends BleMeterSession2 {

	/**
	 * Created in the constructor on the constructing thread's looper and used only to debounce
	 * finishTask.
	 */
	private Handler mainHandler;

	public OmronHbf228tScale(Context context, int id, String deviceId) {
		super(context, id, deviceId);
		mainHandler = new Handler();

		// Sends every connection event to bleHandler; indications are enabled so that measurement
		// and control-point responses are delivered.
		connection.setDataHandler(bleHandler);
		connection.setEnableIndications(true);

		logger.info("Control", "MS_BLE_OMRON_HBF_228T create, id=[" + id + "],DeviceAddr=[" + deviceId + "]");
	}

	//region user profile -------------------------------------------------------

	@Override
	public UserInfo getRecordInfo() {
		return profile;
	}

	/**
	 * Keeps the ticket's user profile and tag id for the later verify and register commands; it
	 * returns false whatever the ticket holds.
	 */
	@Override
	public boolean acceptsRecord(SyncRequest ticket) {
		profile = ticket.userInfo;
		userIndex = ticket.getUserTagId();

		return false;
	}

	/**
	 * A non-null selection is written to the scale right away and flagged as saved; null leaves
	 * the profile unchanged, and the method returns true in both cases.
	 */
	@Override
	public boolean acceptsRecordType(UserInfo selectedRecordType) {
		if (selectedRecordType != null) {
			profile = selectedRecordType;
			writeUserProfile(selectedRecordType.birthday, selectedRecordType.gender, selectedRecordType.height);
			profileSaved = true;
		}

		return true;
	}

	/**
	 * Only user slots 1 to 5 are accepted as the index for registration and verification.
	 */
	@Override
	public boolean acceptsStatus(int statusChar) {
		if (statusChar >= 1 && statusChar <= 5){
			userIndex = statusChar;
			return true;
		} else {
			return false;
		}
	}

	//endregion

	//region gattSessionTemplate -------------------------------------------------------
	@Override
	protected void onConnected() {
		logger.info("BLE", "MS_BLE_OMRON_HBF_228T startSyncMeter");
		timeout = 3000;
	}

	@Override
	public void onSyncComplete() {
		logger.info("BLE", "MS_BLE_OMRON_HBF_228T syncRecordData");
		logger.info("BLE", "lastRecordDataTime:" + dataCache);
		// Resets the record counters when a sync completes.
		recordIndex = 0;
		recordCount = 0;
	}

	boolean handleBleMessage(int msgId, Intent intent) {

		// device crashed and disconnected
		if (msgId == 252) {
			logger.info("BLE", "Device crash disconnect");

			if (!failed) {
				if (stepFlags == allFlags){
					sendCommand(4);
				} else {
					sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
				}
			}
			return true;
		} else if (msgId == 247) {
			// writing a characteristic failed
			UUID uuid = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
			if (uuid.equals(GattUuids.DateOfBirthCharacteristic.getUuid())){
				logger.warn("write Birth fail");
			} else if (uuid.equals(GattUuids.GenderCharacteristic.getUuid())){
				logger.warn("write Gender fail");
			} else if (uuid.equals(GattUuids.HeightCharacteristic.getUuid())){
				logger.warn("write Height fail");
			}
			sendMessage(5, 247, context.getString(StringResources.sdk_profile_error_msg));
			return true;
		}

		// Any other message id goes to handleErrorCode, whose result decides whether bleHandler
		// stops processing.
		return handleErrorCode(msgId);
	}

	/**
	 * One weight record, later extended by the body-composition record parsed at the same
	 * position; date is the key both must share.
	 */
	public class Measurement {

		public Measurement(String date, int unit, float weight, float vfat) {
			this.date = date;
			this.unit = unit;
			this.weight = weight;
			this.visceralFat = vfat;
		}

		public void setBodyComposition(float bodyFat, int basalMetabolism, float muscleRate, float bodyAge) {
			this.bodyFat = bodyFat;
			this.basalMetabolism = basalMetabolism;
			this.muscleRate = muscleRate;
			this.bodyAge = bodyAge;
		}

		public final String date;
		public final int unit;
		public final float weight; // 0.005 or 0.01 Kilogram
		public float bodyFat;
		public int basalMetabolism;
		public float muscleRate;
		public float visceralFat;
		public float bodyAge;
	}

	UserInfo profile;
	ArrayList<Measurement> measurements = new ArrayList<>();
	/**
	 * Counts body-composition records so the nth one is paired with the nth weight record.
	 */
	int measurementIndex = 0;
	int parsedCount = 0;
	/**
	 * Written little-endian as the last two bytes of the register and verify commands: 2018
	 * becomes 0xE2, 0x07.
	 */
	int baseYear = 2018;
	int pendingUserId = 0;
	int userIndex = 1;
	boolean profileLoaded = false;
	boolean profileSaved = false;
	boolean finished = false;

	private int syncStep = 0;
	/**
	 * Bitmask of completed sync steps, built from the flag constants below.
	 */
	private byte stepFlags = 0;
	final byte flagModel = 0x01;
	final byte flagSerial = 0x02;
	final byte flagTime = 0x04;
	final byte flagBattery = 0x08;
	final byte flagVerify = 0x10;
	final byte flagHeight = 0x20;
	/**
	 * All six bits combined, 0x3F; notifyReadyOnce compares stepFlags against this value.
	 */
	byte allFlags = flagModel | flagSerial | flagTime | flagBattery | flagVerify | flagHeight;

	/**
	 * Makes sure command 2 is sent at most once per session, even if flags arrive again.
	 */
	boolean requested = false;

	private void notifyReadyOnce(){
		if (stepFlags == allFlags && !requested) {
			sendCommand(2);
			requested = true;
		}
	}

	private void writeRegisterUser(int index) {

		int year = baseYear;
		byte bytes[] = new byte[4];

		// Opcode 64 is the value the control-point handler looks for in data[1] to recognise the
		// register response.
		bytes[0] = 64;
		bytes[1] = (byte)index;
		bytes[2] = (byte)(year & 0xFF);
		bytes[3] = (byte)((year >>> 8) & 0xFF);

		// Register UserID
		BluetoothGattCharacteristic newUserControl = connection.findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
		connection.sendCharacteristicCommand(newUserControl, bytes);

		String msg = "register new user.";
		logger.info("BLE", msg);
		sendMessage(6, 195, msg);
	}

	private byte[] buildCurrentTime() {

		// Builds a 10-byte current-time value from the phone clock: a little-endian year, then
		// month, day, hour, minute, second, weekday, fraction and adjust reason.
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		byte[] bytes = {
			(byte)(year), //Year
			(byte)((year >>> 8) & 0xFF),
			(byte)(c.get(Calendar.MONTH)+1), //Month
			(byte)(c.get(Calendar.DAY_OF_MONTH)), //Day
			(byte)(c.get(Calendar.HOUR_OF_DAY)), //Hour
			(byte)(c.get(Calendar.MINUTE)), //Minute
			(byte)(c.get(Calendar.SECOND)), //Second
			(byte)(((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 1), //Day of Week
			(byte)(c.get(Calendar.MILLISECOND) * 256 / 1000), //Fractions256
			(byte)(1) //Adjust Reason
		};
		String log = HexUtil.toHex(bytes);
		String text = "write CTS:" + log;
		sendMessage(6, 195, text);
		logger.debug("write CurTime:" + log);

		String formatted = String.format("%04d-%02d-%02d %02d:%02d:%02d",
			 year, (bytes[2] & 0xFF), (bytes[3] & 0xFF), (bytes[4] & 0xFF), (bytes[5] & 0xFF), (bytes[6] & 0xFF));
		// The written time is also stored in hardwareVersion as "yyyy-MM-dd HH:mm:ss".
		hardwareVersion = formatted;
		return bytes;
	}

	private void writeVerifyUser(int userId) {

		String msg = "verify user , UserID: " + userId;
		int year = baseYear;
		byte bytes[] = new byte[4];

		// Opcode 2 matches the data[1]==2 branch that handles the verify response.
		bytes[0] = 2;
		bytes[1] = (byte)userId;
		bytes[2] = (byte)(year & 0xFF);
		bytes[3] = (byte)((year >>> 8) & 0xFF);

		BluetoothGattCharacteristic newUserControl = connection.findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
		connection.sendCharacteristicCommand(newUserControl, bytes);

		logger.info("BLE", msg);
		sendMessage(6, 195, msg);
	}

	protected Handler bleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Once the session has failed, every further event is ignored.
			if (failed) return;

			Intent bleIntent = (Intent)msg.obj;
			// Error and status messages are consumed here before any characteristic data is read.
			if (handleBleMessage(msg.what, bleIntent)) return;

			// Events without an intent carry no data, so they stop here.
			if (bleIntent == null) return;

			final byte[] data = bleIntent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
			final UUID uuid = UUID.fromString(bleIntent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));

			// Any data event cancels a pending timeout.
			handler.removeCallbacks(timeoutTask);

			if (uuid.equals(GattUuids.WeightMeasurementCharacteristic.getUuid())){
				parseWeightMeasurement(data);
				return;
			} else if (uuid.equals(GattUuids.BodyCompositionMeasurementCharacteristic.getUuid())){
				parseBodyComposition(data);
				return;
			} else if ( uuid.equals(GattUuids.CurrentTimeCharacteristic.getUuid()) ){

				parseCurrentTime(data);
				// The first current-time notification, at step 0, makes the phone write its own
				// clock and moves to step 1; later notifications only mark the time step done.
				if (getSyncStep() == 0){
					BluetoothGattCharacteristic newUserControl = connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
					newUserControl.setValue(buildCurrentTime()); // set this.hardwareVersion.
					connection.writeCharacteristicDirect(newUserControl);
					setSyncStep(getSyncStep() + 1);
				} else if (getSyncStep() > 0) {
					setStepFlags((byte)(getStepFlags() | flagTime));
					advanceSync();
				}
				return;
			} else if ( uuid.equals(GattUuids.BatteryLevelCharacteristic.getUuid()) ){

				// The battery level needs at least one byte; the value is kept in resultCode, and
				// a level below 30 sets isPaired.
				if (!hasBytes(data, 0, 1)) return;
				setStepFlags((byte)(getStepFlags() | flagBattery));
				resultCode = data[0];
				if(resultCode < 30)
					isPaired = true;
				logger.info("BLE", "Get BatteryLevelCharacteristic:" + resultCode);
				advanceSync();
				return;
			} else if (uuid.equals(GattUuids.DateOfBirthCharacteristic.getUuid())) {
				if (hasBytes(data, 0, 4)) {
					// Birth date arrives as a little-endian year followed by month and day bytes.
					profile.birthday = String.format("%04d-%02d-%02d", toUnsignedWord(data[0], data[1]), data[2], data[3]);
				}
			} else if (uuid.equals(GattUuids.GenderCharacteristic.getUuid())) {
				if (hasBytes(data, 0, 1)) {
					profile.gender = data[0];
				}
			} else if (uuid.equals(GattUuids.HeightCharacteristic.getUuid())) {
				// Note: Height LE 16bit unit=1mm
				if (hasBytes(data, 0, 2)) {
					// Raw height is scaled by 0.1, so 1705 becomes 170.5.
					profile.height = toUnsignedWord(data[0], data[1]);
					profile.height *= 0.1;
				}
				// The height step is marked done even when the data is too short, so a short reply
				// still counts toward allFlags.
				setStepFlags((byte)(getStepFlags() | flagHeight));
				advanceSync();
			} else if (uuid.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())){
				// The model number is stored in productCode, the firmware revision in serialNumber
				// and the serial number string in deviceName; only the model and serial reads set
				// step flags.
				productCode = decodeString(data);
				setStepFlags((byte)(getStepFlags() | flagModel));
				advanceSync();
				return;
			} else if (uuid.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
				serialNumber = decodeString(data);
			}else if (uuid.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())){
				deviceName = decodeString(data);
				// An empty serial string falls back to the BLE address.
				if (deviceName.isEmpty()) deviceName = bleAddress;
				setStepFlags((byte)(getStepFlags() | flagSerial));
				advanceSync();
				return;
			} else if (uuid.equals(GattUuids.WeightScaleFeatureCharacteristic.getUuid())){
				// The feature read starts the user step: registration in sync mode, verification
				// otherwise.
				if (syncMode){
					startUserRegistration(userIndex);
				} else {
					startUserVerification(userIndex);
				}
			} else if (uuid.equals(GattUuids.BodyCompositionFeatureCharacteristic.getUuid())){
				return;
			} else if (uuid.equals(GattUuids.DatabaseChangeIncrementCharacteristic.getUuid())) {
				logger.error("BLE", HexUtil.toHex(data));
			} else if (uuid.equals(GattUuids.UserControlPointCharacteristic.getUuid())){

				logger.info("BLE", "Get UserControlPointCharacteristic:" + HexUtil.toHex(data));

				// response to register new user
				if (!hasBytes(data, 0, 3)) {
					OmronHbf228tScale.this.sendMessage(6, 195, "Err? " + HexUtil.toHex(data));
					logger.error("BLE", "Err? " + HexUtil.toHex(data));
				} else if(data[0]==32 && data[1]==64){
					if(data[2]==1){
						// Registration succeeded, so the same slot is verified next.
						startUserVerification(userIndex);
					} else {
						logger.error("BLE", "UserControlPoint register fail");
						OmronHbf228tScale.this.sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					}
				} else if(data[0]==32 && data[1]==1){
					if(data[2]==1 && hasBytes(data, 3, 1)){
						// A reply to opcode 1 carries the assigned user id in data[3]; it replaces
						// userIndex, is reported, and is then verified.
						OmronHbf228tScale.this.sendMessage(9, 104, Integer.toString(userIndex = data[3]));
						startUserVerification(userIndex);
					}
				} else if(data[0]==32 && data[1]==2){
					// response to verify user

					if(data[2]==1){

						// In sync mode the stored profile is written back to the scale before it
						// is read again.
						if (syncMode && profile != null) { // Write.
							writeUserProfile(profile.birthday, profile.gender, profile.height);
						}

						setStepFlags((byte)(getStepFlags() | flagVerify));
						OmronHbf228tScale.this.sendMessage(6, 195, "UserControlPoint verify success");
						// Enables notifications on the birth date, gender and height
						// characteristics; their answers come back through this handler, and the
						// height answer sets flagHeight.
						readUserCharacteristics();

						advanceSync();
					}
					else if(data[2]==4 || data[2]==5){
						OmronHbf228tScale.this.sendMessage(5, 107, context.getString(StringResources.sdk_cannot_sync_user_data_dialog));
					}

				} else {
					OmronHbf228tScale.this.sendMessage(6, 195, "Err? " + HexUtil.toHex(data));
					logger.error("BLE", "Err? " + HexUtil.toHex(data));
				}
			}
		}
	};

	void readUserCharacteristics() {

		// Created here so the handler branches above can fill it without a null check.
		if (profile == null) profile = new UserInfo();

		UUID[] uuids = {
			GattUuids.DateOfBirthCharacteristic.getUuid(),
			GattUuids.GenderCharacteristic.getUuid(),
			GattUuids.HeightCharacteristic.getUuid()
		};

		for (int i = 0; i < 3; ++i){
			BluetoothGattCharacteristic c = connection.findCharacteristicInServices(uuids[i]);
			if (c == null) {
				logger.error("BLE", "Get null Characteristic:" + uuids[i].toString());
			} else {
				connection.enqueueNotifyEnable(c);
			}
		}
	}

	void writeUserProfile(String birthDate, int gender, float height) {

		// birthDate must be non-null and in "yyyy-MM-dd" form; an empty string skips the write,
		// and other shapes make the split or parse throw.
		if (!birthDate.isEmpty()){
			BluetoothGattCharacteristic c = connection.findCharacteristicInServices(GattUuids.DateOfBirthCharacteristic.getUuid());
			String[] result = new String(birthDate).split("\\-"); // ["yyyy","MM","dd"]
			int year = Integer.parseInt(result[0]);

			byte[] bytes = {
				(byte)(year),
				(byte)((year >>> 8) & 0xFF),
				(byte)Integer.parseInt(result[1]),
				(byte)Integer.parseInt(result[2])
			};
			connection.sendCharacteristicCommand(c, bytes);
		}

		// Only gender values 0 and 1 are written.
		if (gender < 2) {
			BluetoothGattCharacteristic c = connection.findCharacteristicInServices(GattUuids.GenderCharacteristic.getUuid());
			byte[] bytes = {(byte) gender};
			connection.sendCharacteristicCommand(c, bytes);
		}

		if (height > 0) {
			// Height goes out in tenths: 170.5 becomes 1705, sent as 0xA9, 0x06.
			int heightL = (int)(height * 10);
			BluetoothGattCharacteristic c = connection.findCharacteristicInServices(GattUuids.HeightCharacteristic.getUuid());
			byte[] bytes = {(byte) (heightL), (byte) ((heightL >>> 8) & 0xFF)};
			connection.sendCharacteristicCommand(c, bytes);
		}
	}

	StepResult parseWeightMeasurement(byte[] value) {

		int offset = 0;

		// An empty packet is ignored without creating a record.
		if (!hasBytes(value, 0, 1)) return StepResult.success;

		// Flag bits: 0 selects 0.01 scaling instead of 0.005, 1 means a timestamp follows, 2 a
		// user id, 3 BMI and height.
		final int flag = value[offset] & 0xFF;
		final int unit = ((flag & (1 << 0)) == (1 << 0)) ? 1 : 0;
		final int hasTs = ((flag >> 1) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasUserId = ((flag >> 2) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasBmi = ((flag >> 3) & (1 << 0)) == (1 << 0) ? 1 : 0;

		offset++;

		// Length check after the flags byte: with only the timestamp flag set it needs 2+7 = 9
		// more bytes, 10 in total.
		if (!hasBytes(value, offset, 2 + 7 * hasTs + hasUserId + 4 * hasBmi)) {
			logger.error("BLE", "weight measurement too short: " + HexUtil.toHex(value));
			return StepResult.success;
		}

		// Little-endian weight: raw 15000 at 0.005 gives 75.0; 0xFFFF is treated as missing and
		// becomes 0.
		float weight = ((value[offset + 1] & 0xFF) << 8) | (value[offset] & 0xFF);
		if (weight == 65535) weight = 0;
		weight = weight * (unit == 1 ? 0.01f : 0.005f);
		offset += 2;

		float bmi = 0;

		String timestamp = "";
		// A record without a timestamp is reported and dropped, because the date is what links it
		// to its body-composition record.
		if (hasTs != 0) {

			String formatted = String.format("%04d-%02d-%02d %02d:%02d:%02d",
				 ((value[offset + 1] & 0xFF) << 8) | (value[offset] & 0xFF), (value[offset + 2] & 0x0F),
				 (value[offset + 3] & 0x1F), (value[offset + 4] & 0x1F),
				 (value[offset + 5] & 0x3F), (value[offset + 6] & 0x3F));
			timestamp = formatted;

			offset += 7;
		} else {
			sendMessage(6, 197, "no Time");
			return StepResult.success;
		}

		// The user id is skipped only to keep the offset aligned.
		if (hasUserId != 0) {
			int userId = value[offset] & 0xFF;
			offset++;
		}

		if (hasBmi != 0) {
			// BMI is in tenths: 235 gives 23.5, and 0xFFFF stays 0.
			float rawBmi = ((value[offset + 1] & 0xFF) << 8) | (value[offset] & 0xFF);
			if (rawBmi != 65535) bmi = rawBmi;
			bmi *= 0.1f;
			// height follows the BMI and is not used
			byte heightHigh = value[offset + 3];
			byte heightLow = value[offset + 2];
		}

		// BMI is stored through the constructor's vfat argument.
		Measurement meas = new Measurement(timestamp, unit, weight, bmi);
		measurements.add(meas);
		parsedCount++;

		// Each record restarts the 3-second wait, so finishTask runs only after the last
		// notification.
		mainHandler.removeCallbacks(finishTask);
		mainHandler.postDelayed(finishTask, 3000); // when finishTask called, it sync all data.

		return StepResult.success;
	}


	/**
	 * Reports a sync failure unless the session has already failed; data events cancel it through
	 * handler.
	 */
	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if(failed)
				return;
			handler.removeCallbacks(timeoutTask);
			sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
		}
	};

	/**
	 * Sends every collected record as body composition, skipping records whose weight and body fat
	 * are both zero.
	 */
	final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			if(failed)
				return;

			for (Measurement meas : measurements) {

				float bodyWeight = meas.weight;

				if (bodyWeight == 0 && meas.bodyFat == 0){
					sendMessage(6, 194, "weight and bodyfat = 0, " + meas.date);
					continue;
				}

				sendBodyComposition(meas.date, meas.unit, 0F, bodyWeight, meas.bodyFat, meas.muscleRate, meas.visceralFat, meas.basalMetabolism, 0, 0);
			}
			handler.removeCallbacks(finishTask);
			logger.info("BLE", "call FinishTimeOut");
		}
	};

	/**
	 * Decodes UTF-8 and trims whitespace; an encoding exception leaves the result empty.
	 */
	String decodeString(byte[] rawBytes) {

		String ret = "";

		try {
			ret = new String(rawBytes, "UTF-8").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * True only for a non-null array with at least count bytes from a non-negative offset.
	 */
	private static boolean hasBytes(byte[] data, int offset, int count) {
		return data != null && offset >= 0 && count >= 0 && data.length - offset >= count;
	}

	/**
	 * Parses a body-composition measurement and merges it into the weight record at the same
	 * position when the timestamps match.
	 */
	StepResult parseBodyComposition(byte[] value)
	{
		int chos = 0;

		float fat;

		if (!hasBytes(value, 0, 2)) return StepResult.success;

		// The flags are a 16-bit little-endian word; bits 3 to 11 each add one optional 2-byte
		// field.
		final int flag = ((value[chos + 1] & 0xFF) << 8) | (value[chos] & 0xFF);

		final int unit = ((flag & (1 << 0)) == (1 << 0)) ? 1 : 0;
		final int hasTs = ((flag >> 1) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasUserId = ((flag >> 2) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasBasalMetabolism = ((flag >> 3) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasMuscleRate = ((flag >> 4) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasMuscleMass = ((flag >> 5) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasFatFree = ((flag >> 6) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasSoftLeanMass = ((flag >> 7) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasBodyWaterMass = ((flag >> 8) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasImpedance = ((flag >> 9) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasWeight = ((flag >> 10) & (1 << 0)) == (1 << 0) ? 1 : 0;
		final int hasHeight = ((flag >> 11) & (1 << 0)) == (1 << 0) ? 1 : 0;

		chos += 2;

		int optionalWords = hasBasalMetabolism + hasMuscleRate + hasMuscleMass + hasFatFree + hasSoftLeanMass
			 + hasBodyWaterMass + hasImpedance + hasWeight + hasHeight;
		// Required length: 2 fat bytes, 7 for the timestamp, 1 for the user id and 2 per optional
		// field.
		if (!hasBytes(value, chos, 2 + 7 * hasTs + hasUserId + 2 * optionalWords)) {
			logger.error("BLE", "body composition too short: " + HexUtil.toHex(value));
			return StepResult.success;
		}

		// Body fat is in tenths of a percent: 253 gives 25.3, and 0xFFFF becomes 0.
		fat = ((value[chos + 1] & 0xFF) << 8) | (value[chos] & 0xFF);

		if (fat == 65535) fat = 0;
		float bodyFat = fat * 0.1f;

		chos += 2;

		String timestamp;
		if (hasTs != 0) {

			timestamp = String.format("%04d-%02d-%02d %02d:%02d:%02d",
				 ((value[chos + 1] & 0xFF) << 8) | (value[chos] & 0xFF), (value[chos + 2] & 0x0F),
				 (value[chos + 3] & 0x1F), (value[chos + 4] & 0x1F),
				 (value[chos + 5] & 0x3F), (value[chos + 6] & 0x3F));

			chos += 7;
		} else {
			// As with weight, a record without a time is dropped before pairing, and
			// measurementIndex does not advance.
			sendMessage(6, 197, "no Time");
			return StepResult.success;
		}

		if (hasUserId != 0){
			int userId = value[chos] & 0x000000FF;
			chos++;
		}

		int basalMetabolism = 0;
		float muscleMass = 0;
		float bodyWaterMass = 0;

		if(hasBasalMetabolism != 0){
			basalMetabolism = ((value[chos + 1] & 0xFF) << 8) | (value[chos] & 0xFF);
			if (basalMetabolism == 65535) basalMetabolism = 0;
			// kJ to kcal
			basalMetabolism = (basalMetabolism * 239 + 500) / 1000;
			chos += 2;

			logger.warn("BasalMetabolism,index= " + chos + ", " + HexUtil.toHex(value));
		}

		if(hasMuscleRate != 0){
			// not used
			byte high = value[chos + 1];
			byte low = value[chos];
			chos += 2;
		}

		if(hasMuscleMass != 0){

			muscleMass = ((value[chos + 1] & 0xFF) << 8) | (value[chos] & 0xFF);

			if (muscleMass == 65535) muscleMass = 0;

			// Muscle and water masses use the same scale as weight, chosen by flag bit 0.
			muscleMass *= (unit == 1 ? 0.01f : 0.005f);
			chos += 2;
		}

		if(hasFatFree != 0){
			// not used
			byte high = value[chos + 1];
			byte low = value[chos];
			chos += 2;
		}

		if(hasSoftLeanMass != 0){
			// not used
			byte high = value[chos + 1];
			byte low = value[chos];
			chos += 2;
		}

		if(hasBodyWaterMass != 0){
			bodyWaterMass = ((value[chos + 1] & 0xFF) << 8) | (value[chos] & 0xFF);

			if (bodyWaterMass == 65535) bodyWaterMass = 0;

			bodyWaterMass *= (unit == 1 ? 0.01f : 0.005f);
			chos += 2;
		}

		if(hasImpedance != 0){
			// not used
			byte high = value[chos + 1];
			byte low = value[chos];
			chos += 2;
		}

		if(hasWeight != 0){
			// not used
			byte high = value[chos + 1];
			byte low = value[chos];
			chos += 2;
		}

		if(hasHeight != 0){
			// not used
			byte high = value[chos + 1];
			byte low = value[chos];
			chos += 2;
		}

		// Pairs by position; a date mismatch leaves the weight record unchanged but still consumes
		// the index.
		if (measurementIndex >= 0 && measurementIndex < measurements.size()) {
			Measurement meas = measurements.get(measurementIndex);
			// Muscle mass fills the muscleRate slot and body water mass fills the bodyAge slot.
			if (meas.date.equals(timestamp)) meas.setBodyComposition(bodyFat, basalMetabolism, muscleMass, bodyWaterMass);
		}
		measurementIndex++;

		// Restarts the same 3-second debounce as the weight parser.
		mainHandler.removeCallbacks(finishTask);
		mainHandler.postDelayed(finishTask, 3000); // when finishTask called, it sync all data.

		return StepResult.success;
	}

	/**
	 * Reads a 10-byte current-time value from the scale; shorter data is rejected with false.
	 */
	boolean parseCurrentTime(byte[] bytes) {

		if (!hasBytes(bytes, 0, 10)) {
			logger.error("BLE", "current time too short: " + HexUtil.toHex(bytes));
			return false;
		}

		byte[] yearBytes = new byte[2];
		System.arraycopy(bytes, 0, yearBytes, 0, 2);
		ByteBuffer buffer = ByteBuffer.wrap(yearBytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		short y = buffer.getShort();
		// Fields are read as signed bytes, which is enough for calendar ranges.
		int M = bytes[2];
		int d = bytes[3];
		int h = bytes[4];
		int m = bytes[5];
		int s = bytes[6];
		byte adjustReason = bytes[9];

		String meterTime = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d",
			 (int) y, M, d, h, m, s);

		sendMessage(6, 195, "Get CurTime:" + meterTime);
		logger.debug("Get CurTime:" + meterTime + " (AdjustReason:" + (int) adjustReason + ")");

		// hardwareVersion is overwritten only when year, month and day are all non-zero.
		if (y != 0 && M != 0 && d != 0) {
			hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d", (int) y, M, d, h, m, s);
		}

		return true;
	}

	//endregion

	//region sync commands  -------------------------------------------------------

	void startUserRegistration(int userId) {
		writeRegisterUser(userId);
	}

	void startUserVerification(int userId) {
		writeVerifyUser(userId);
	}

	int getSyncStep(){
		return syncStep;
	}

	byte getStepFlags(){
		return stepFlags;
	}

	void setStepFlags(byte bits){
		stepFlags = bits;
	}

	void setSyncStep(int index ){
		syncStep = index;
	}

	/**
	 * Called after each step flag is set; the ready command fires only when the flags are
	 * complete.
	 */
	void advanceSync(){
		notifyReadyOnce();
	}

	// endregion

}
