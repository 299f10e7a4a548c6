/*
 * Holds the state of one Bluetooth LE meter session and reports everything it learns by
 * broadcasting intents. The constructor records the start time and creates a BleMeterConnect, and
 * connect() hands the address and meter id to that object. Device events come back as numeric
 * codes in handleErrorCode, which moves the connection state, timing fields and failure flag and
 * broadcasts an error or a follow-up command. Helpers decode payload bytes (battery word, firmware
 * and id text, 12-bit floats, CRC-16), and the send methods turn decoded readings into broadcasts
 * that all share one action string and the permission from MeterState.
 */
package app.ble.meter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.res.StringResources;
import units.UnitConverter;
import ble.BleMeterConnect;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;
import ble.SyncRequest;
import ble.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

public class BleMeterSession2 {
	protected boolean active = true;
	/**
	 * Start of the previous connection phase; getConnectionInfo reports the gap between it and
	 * connectTime, so it stays 0 until the first connect or disconnect code moves connectTime
	 * here.
	 */
	protected long previousTime;
	protected long connectTime = 0;
	/**
	 * Set by connect() when meterId appears in MeterState.supportedCodes and passed on to
	 * connectMeter; nothing shown sets it back to false.
	 */
	protected boolean known = false;
	protected int retryCount;
	protected int retryLimit = 3;
	protected String deviceName = "";
	protected String serialNumber = "";
	protected String deviceInfo = "";
	protected String manufacturer = "";
	protected String modelName = "";
	protected String hardwareVersion = "";
	protected String productCode = "";
	protected int resultCode = -1;
	protected boolean isPaired = false;
	protected boolean isLocked = false;
	protected String deviceId = "";
	protected String firmwareVersion = "";
	protected int batteryStrength = 0;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the session must
	 * be built on a thread that has one.
	 */
	protected Handler handler = new Handler();
	protected String bleAddress;
	protected boolean autoReconnect = true;
	protected boolean enabled = true;
	/**
	 * When true, every send method below returns before building its intent, so no command,
	 * message or record leaves the session.
	 */
	protected boolean muted = false;
	protected HexUtil logger = new HexUtil();
	protected MeterState.ConnectionInfo.ConnectionState state = MeterState.ConnectionInfo.ConnectionState.connecting;
	/**
	 * Per-key cache of strings: "bg" feeds applyBgKey, and other keys hold the newest stored
	 * record date used by checkRecordState.
	 */
	public HashMap<String, String> dataCache = new HashMap<>();
	public HashMap<String, Integer> indexMap = new HashMap<>();
	/**
	 * Must be set before checkRecordState runs, which calls compareTo on it and would throw
	 * NullPointerException while it is null.
	 */
	public String lastSyncTime = null;
	public boolean syncMode = false;
	public int meterType;
	int meterId;
	Context context;
	int timeout = 2000;
	int recordIndex = 0;
	int recordCount = 0;
	int pendingCount;
	BleMeterConnect connection = null;
	/**
	 * Set by every error branch and by stop(); once true, a later disconnect code (252) is only
	 * logged, so at most one error broadcast goes out for that path.
	 */
	boolean failed = false;
	/**
	 * While false, code 241 counts as a sync failure; once true, the same code is only logged.
	 */
	boolean syncStarted = false;

	/**
	 * muted is still false here, so the id-and-address message (command 6, param 0xC3) is
	 * broadcast as soon as the session is built.
	 */
	public BleMeterSession2(Context context, int meterId, String address) {
		this.context = context;
		this.meterId = meterId;
		meterType = 8;
		bleAddress = address;
		previousTime = 0;
		connectTime = System.currentTimeMillis();
		connection = new BleMeterConnect(context);
		sendMessage(6, 0xC3, "BLE :MeterID = " + meterId + " ,Addr" + address);
	}

	/**
	 * Returns connectSuccess whatever happens, because the connection itself is started
	 * asynchronously by connectMeter; after stop() has cleared the connection, this only updates
	 * known.
	 */
	public MeterState.ConnectResult connect() {
		var result = MeterState.ConnectResult.connectSuccess;

		for (int i = 0; i < MeterState.supportedCodes.length; i++) {
			if (MeterState.supportedCodes[i] == meterId) {
				known = true;
				break;
			}
		}

		if (syncMode) {
			logger.info("BLE", "PairingProcess");
			sendMessage(6, 0xC3, "run Pairing Process");
		}

		if (connection != null) {
			connection.connectMeter(bleAddress, meterId, syncMode, known);
		}

		return result;
	}

	protected void onConnected() {
		throw null;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Forwards the level as a timeout override; after stop() the connection is null and the call
	 * has no effect.
	 */
	public void setLevel(int level) {
		if (connection != null) {
			connection.setTimeoutOverride(level);
		}
	}

	public boolean isCommandSupported(int commandId) {
		return false;
	}

	public boolean isDataSupported(byte[] data) {
		return false;
	}

	public boolean acceptsRecord(SyncRequest request) {
		return false;
	}

	public boolean acceptsRecordType(UserInfo recordInfo) {
		return false;
	}

	public boolean acceptsStatus(int status) {
		return false;
	}

	public boolean acceptsCommand(int commandId) {
		return false;
	}

	public MeterState.SyncMode getMode() {
		return MeterState.SyncMode.normal;
	}


	public String getModelName() {
		return modelName;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void clearLog() {
		logger.clear();
	}

	public String getLog() {
		return logger.getLog();
	}

	/**
	 * Both values are whole seconds: with previousTime 10000 ms, connectTime 25000 ms and now
	 * 31500 ms, the result holds 6 seconds connected and 15 seconds between the two phases.
	 */
	public MeterState.ConnectionInfo getConnectionInfo() {
		long seconds = (System.currentTimeMillis() - connectTime) / 1000;
		long prev = (connectTime - previousTime) / 1000;
		return new MeterState.ConnectionInfo(
				state,
				seconds,
				prev);
	}

	public MeterState.BatteryEntry getStatus() {
		return new MeterState.BatteryEntry(resultCode, isPaired, isLocked);
	}

	public HashMap<String, Integer> createIndexMap() {
		return new HashMap<>();
	}

	/**
	 * The branches are tried in order against the descending MeterState thresholds: above the
	 * first gives 10, then 7, then 5; a value of 0 that falls below the third threshold gives -1,
	 * and anything else gives 3.
	 */
	public int getBatteryLevel() {
		int value = batteryStrength;
		int level;
		if (value > MeterState.batteryThresholds[0]) {
			level = 10;
		} else if (value <= MeterState.batteryThresholds[0] && value > MeterState.batteryThresholds[1]) {
			level = 7;
		} else if (value <= MeterState.batteryThresholds[1] && value > MeterState.batteryThresholds[2]) {
			level = 5;
		} else if (value == 0) {
			level = -1;
		} else {
			level = 3;
		}
		return level;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public UserInfo getRecordInfo() {
		return null;
	}

	/**
	 * Reads a little-endian 16-bit word from bytes 8 and 9, so the array needs at least 10 bytes;
	 * bytes[8]=0x34 and bytes[9]=0x12 give 0x1234 (4660).
	 */
	int parseBattery(byte[] bytes) {
		int index = 8;
		int hi = (bytes[index + 1] & 0xFF) << 8;
		int lo = (bytes[index] & 0xFF);
		int value = hi | lo;
		logger.info("BLE", "Battery=0x" + Integer.toHexString(value).toUpperCase());
		return value;
	}

	/**
	 * Decodes bytes 9 up to but not including the last byte as UTF-8; a 10-byte array yields "",
	 * and anything shorter makes copyOfRange throw.
	 */
	String parseFirmware(byte[] bytes) {
		int start = 9;
		int end = bytes.length - 1;
		byte[] slice = Arrays.copyOfRange(bytes, start, end);
		String value = new String(slice, StandardCharsets.UTF_8);
		logger.info("BLE", "fw=" + value);
		return value;
	}

	/**
	 * Returns text only when byte 10 is not 0xFF, the array has at least 18 bytes and the slice
	 * from byte 10 up to the last byte is at least 14 bytes, which in effect needs 25 bytes; a
	 * 20-byte array gives a 9-byte slice and returns "".
	 */
	String parseDeviceId(byte[] bytes) {
		if (bytes[10] != (byte) 0xFF && bytes.length >= 18) {
			int start = 10;
			int end = bytes.length - 1;
			byte[] slice = Arrays.copyOfRange(bytes, start, end);
			if (slice.length < 14) {
				return "";
			}
			String value = new String(slice, StandardCharsets.UTF_8);
			logger.info("BLE", "sn=" + value);
			return value;
		}

		return "";
	}

	/**
	 * Returns true when the code is one this session handles and false otherwise. Code 240 marks
	 * the connection, and only the first switch into connected shifts the timestamps and sends
	 * command 10 with param 1, while onConnected runs on every 240. Codes 250 and 253 pass the
	 * code itself as the param, 247 reports 0xFE, and 252 picks 0xFA while still connecting and
	 * 0xFC after that.
	 */
	boolean handleErrorCode(int errorCode) {
		if (errorCode == 240) {
			long elapsed = System.currentTimeMillis() - connectTime;
			logger.info("BLE", "first connect time(ms) = " + elapsed);
			if (state != MeterState.ConnectionInfo.ConnectionState.connected) {
				state = MeterState.ConnectionInfo.ConnectionState.connected;
				previousTime = connectTime;
				connectTime = System.currentTimeMillis();
				sendCommandWithParam(10, 1);
			}
			onConnected();
			return true;
		}

		if (errorCode == 164) {
			logger.error("BLE", "RecordFunctionFail");
			sendMessage(5, 0xA4, context.getString(StringResources.sdk_sync_fail));
			failed = true;
			return true;
		}

		if (errorCode == 241) {
			logger.error("BLE", "BLE_SyncControlWrong");
			if (!syncStarted) {
				logger.error("BLE", "SyncControlWrong, return error");
				sendMessage(5, 0xF1, context.getString(StringResources.sdk_sync_fail));
				failed = true;
			}
			return true;
		}

		if (errorCode == 252) {
			previousTime = connectTime;
			connectTime = System.currentTimeMillis();
			if (!failed) {
				logger.error("BLE", "Device crash disconnect, send ERROR");
				if (state == MeterState.ConnectionInfo.ConnectionState.connecting) {
					sendMessage(5, 0xFA, context.getString(StringResources.sdk_ble_connection_timeout));
				} else {
					sendMessage(5, 0xFC, context.getString(StringResources.sdk_sync_fail));
				}
				failed = true;
			} else {
				logger.info("BLE", "Device crash disconnect");
			}
			// Runs whether or not an error was broadcast, so a second 252 still leaves the state
			// at disconnect.
			state = MeterState.ConnectionInfo.ConnectionState.disconnect;
			return true;
		}

		if (errorCode == 250) {
			logger.error("BLE", "Error connect Timeout");
			sendMessage(5, errorCode, context.getString(StringResources.sdk_ble_connection_timeout));
			failed = true;
			return true;
		}

		if (errorCode == 253) {
			logger.error("BLE", "Error Device not support");
			sendMessage(5, errorCode, context.getString(StringResources.sdk_meter_not_support));
			failed = true;
			return true;
		}

		if (errorCode == 247) {
			logger.error("BLE", "Error get BLE_ERROR_RW_FAIL , return BLE_ERROR_COMMAND_FAIL");
			sendMessage(5, 0xFE, context.getString(StringResources.sdk_sync_fail));
			failed = true;
			return true;
		}

		return false;
	}

	/**
	 * The pairing follow-up (command 4) goes out 400 ms later on the Looper of the calling thread,
	 * which must therefore have one.
	 */
	public void notifyPairSuccess() {
		Runnable callback = new Runnable() {
			public void run() {
				logger.info("BLE", "[pair success]");
				sendCommand(4);
			}
		};
		new Handler().postDelayed(callback, 400);
	}

	/**
	 * False when the string is shorter than end; otherwise the half-open range [start, end) must
	 * be one or more hex digits, so an empty range fails: "0A1F" with 0..4 passes, and "0A1G"
	 * fails.
	 */
	boolean isHexRange(String value, int start, int end) {
		if (value.length() < end) {
			return false;
		}
		String part = value.substring(start, end);
		return part.matches("[0-9A-Fa-f]+");
	}

	/**
	 * Same length and range rules as isHexRange, accepting only decimal digits; an empty range
	 * fails because the pattern needs at least one digit.
	 */
	boolean isDigitRange(String value, int start, int end) {
		if (value.length() < end) {
			return false;
		}
		String part = value.substring(start, end);
		return part.matches("(\\d+)");
	}

	/**
	 * Places the low byte of hi in bits 8-15, the low nibble of lo in bits 12-15 and the high
	 * nibble of lo in bits 0-3, then adds the three parts. For hi=0x01 and lo=0x23: 0x3000 +
	 * 0x0100 + 0x2 = 0x3102; when both high parts set bits 12-15 the sum carries.
	 */
	int combineBytes(int hi, int lo) {
		int maskLo = lo & 0xFF;
		int lowNibbleShifted = (maskLo << 12) & 0xFF00;
		int hiShifted = (hi << 8) & 0xFF00;
		int lowNibble = (maskLo >> 4) & 0xFF;
		return lowNibbleShifted + hiShifted + lowNibble;
	}

	// 16-bit value with a signed 12-bit mantissa and a signed 4-bit base-10 exponent
	protected float parseFloat12(byte lo, byte hi) {
		// Example: lo=0x2C and hi=0xF1 give mantissa 0x12C (300) and exponent nibble 0xF, which
		// sign-extends to -1, so the result is 300 × 10^-1 = 30.0.
		int value = toUnsigned(lo) + ((toUnsigned(hi) & 0x0F) << 8);
		int exponent = toUnsigned(hi) >> 4;
		return (float) (signExtend(value, 12) * Math.pow(10, signExtend(exponent, 4)));
	}

	/**
	 * Delegates to crc16Range starting at index 0, so it uses the same per-character rules.
	 */
	int crc16Chars(char[] bytes, int length) {
		return crc16Range(bytes, 0, length);
	}

	// CRC-16 with initial value 0xFFFF over the first length bytes
	int crc16(byte[] bytes, int length) {
		int crc = 0xFFFF;
		int i = 0;
		while (i < length) {
			// Each step swaps the CRC bytes, XORs in the next byte and folds the result with
			// shifts, the byte-wise form of the 0x1021 polynomial; length 0 returns 0xFFFF, and a
			// length past the array end throws.
			int tmp = (crc << 8 | crc >>> 8) & 0xFFFF ^ bytes[i] & 0xFF;
			tmp ^= (tmp & 0xFF) >> 4;
			tmp ^= tmp << 12 & 0xFFFF;
			crc = tmp ^ ((tmp & 0xFF) << 5) & 0xFFFF;
			i++;
		}
		return crc & 0xFFFF;
	}

	/**
	 * Same update as crc16 over chars in the range [start, end); only the low 8 bits of each char
	 * count, so the chars must carry byte values, and start == end returns 0xFFFF.
	 */
	int crc16Range(char[] bytes, int start, int end) {
		int crc = 0xFFFF;
		int i = start;
		while (i < end) {
			int tmp = (crc << 8 | crc >>> 8) & 0xFFFF ^ bytes[i] & 0xFF;
			tmp ^= (tmp & 0xFF) >> 4;
			tmp ^= tmp << 12 & 0xFFFF;
			crc = tmp ^ ((tmp & 0xFF) << 5) & 0xFFFF;
			i++;
		}
		return crc & 0xFFFF;
	}

	/**
	 * Removes sign extension: (byte) 0xF1, which Java holds as -15, becomes 241.
	 */
	protected int toUnsigned(byte value) {
		return value & 0xFF;
	}

	/**
	 * Little-endian word: low=0x34 and high=0x12 give 0x1234.
	 */
	protected int toUnsignedWord(byte low, byte high) {
		return toUnsigned(low) + (toUnsigned(high) << 8);
	}

	/**
	 * Two's-complement sign extension of a value that fits in bits: with bits 4, 0xF becomes 8 - 7
	 * = -1 and 0x8 becomes 8 - 0 = -8, while 0x7 stays 7.
	 */
	protected int signExtend(int value, int bits) {
		int mask = 1 << (bits - 1);
		if ((value & mask) != 0) {
			int extended = mask - (value & (mask - 1));
			return -1 * extended;
		}
		return value;
	}

	/**
	 * Changes the given array in place and returns it. When a "bg" key is cached, byte 4 becomes
	 * 0x0F and bytes 5-10 each pack the low nibbles of two key characters, read from indices 0-1,
	 * 2-3, 5-6, 8-9, 11-12 and 14-15. The key therefore needs at least 16 characters and the array
	 * at least 11 entries; for example, characters "12" pack to 0x12.
	 */
	protected char[] applyBgKey(char[] bytes) {
		String key = dataCache.get("bg");
		if (key != null) {
			char[] chars = key.toCharArray();
			bytes[4] = 0x0F;
			bytes[5] = (char) ((chars[0] & 0xF) << 4 | chars[1] & 0xF);
			bytes[6] = (char) ((chars[2] & 0xF) << 4 | chars[3] & 0xF);
			bytes[7] = (char) ((chars[5] & 0xF) << 4 | chars[6] & 0xF);
			bytes[8] = (char) ((chars[8] & 0xF) << 4 | chars[9] & 0xF);
			bytes[9] = (char) ((chars[11] & 0xF) << 4 | chars[12] & 0xF);
			bytes[10] = (char) ((chars[14] & 0xF) << 4 | chars[15] & 0xF);
		}
		return bytes;
	}

	/**
	 * Only receivers holding the permission returned by MeterState.getBroadcastPermission get the
	 * intent; PARAM is always sent as 0.
	 */
	protected void sendCommand(int command) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", command);
		intent.putExtra("PARAM", 0);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
	}

	protected void sendCommandWithParam(int command, int param) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", command);
		intent.putExtra("PARAM", param);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
	}

	/**
	 * Used for status and error reports; handleErrorCode passes command 5 with the error param and
	 * a localized text.
	 */
	protected void sendMessage(int command, int param, String message) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", command);
		intent.putExtra("PARAM", param);
		intent.putExtra("MSG_STRING", message);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
	}

	/**
	 * Sent as command 33; the log line is written after the broadcast and leaves out the Afib
	 * flag.
	 */
	protected void sendBloodPressure(String timestamp, float systolic, float diastolic, int heartRate, int unit, int irregularPulse, int afib) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", 33);
		intent.putExtra("PARAM", 0);
		intent.putExtra("DateTime", timestamp);
		intent.putExtra("Systolic", systolic);
		intent.putExtra("Diastolic", diastolic);
		intent.putExtra("HeartRate", heartRate);
		intent.putExtra("Unit", unit);
		intent.putExtra("irregular_pulse", irregularPulse);
		intent.putExtra("Afib", afib);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		intent.putExtra("RECORD_TYPE", 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
		logger.info("Record", "R[" + timestamp + "]BP[" + systolic + "/" + diastolic + "]HR[" + heartRate + "]u[" + unit + "]irr[" + irregularPulse + "]");
	}

	/**
	 * The value goes through UnitConverter for the given unit first, and the converted value is
	 * both sent and logged; Meal is fixed at 0.
	 */
	protected void sendGlucose(int command, String timestamp, float value, int unit) {
		if (muted) {
			return;
		}
		float display = UnitConverter.convert(value, unit);
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", command);
		intent.putExtra("PARAM", 0);
		intent.putExtra("DateTime", timestamp);
		intent.putExtra("Value", display);
		intent.putExtra("Unit", unit);
		intent.putExtra("Meal", 0);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		intent.putExtra("RECORD_TYPE", 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
		logger.info("Record", "R[" + timestamp + "][" + display + "]unit[" + unit + "]");
	}

	/**
	 * Same as sendGlucose, with the caller's meal flag in place of the fixed 0.
	 */
	protected void sendGlucoseMeal(int command, String timestamp, float value, int unit, int meal) {
		if (muted) {
			return;
		}
		float display = UnitConverter.convert(value, unit);
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", command);
		intent.putExtra("PARAM", 0);
		intent.putExtra("DateTime", timestamp);
		intent.putExtra("Value", display);
		intent.putExtra("Unit", unit);
		intent.putExtra("Meal", meal);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		intent.putExtra("RECORD_TYPE", 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
		logger.info("Record", "R[" + timestamp + "][" + display + "]unit[" + unit + "]meal[" + meal + "]");
	}

	/**
	 * Sent as command 35 with the dose unconverted and priming sent as 1 or 0.
	 */
	protected void sendInsulin(String timestamp, float value, boolean priming, int mountingId, int duId) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", 35);
		intent.putExtra("PARAM", 0);
		intent.putExtra("DateTime", timestamp);
		intent.putExtra("Value", value);
		intent.putExtra("Priming", priming ? 1 : 0);
		intent.putExtra("mountingID", mountingId);
		intent.putExtra("DUID", duId);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		intent.putExtra("RECORD_TYPE", 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
		logger.info("Record", "R[" + timestamp + "]INS[" + value + "]");
	}

	/**
	 * Sent as command 36 with Unit fixed at 1 and no conversion.
	 */
	protected void sendKetone(String timestamp, float value) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", 36);
		intent.putExtra("PARAM", 0);
		intent.putExtra("DateTime", timestamp);
		intent.putExtra("Value", value);
		intent.putExtra("Unit", 1);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		intent.putExtra("RECORD_TYPE", 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
		logger.info("Record(Ketone)", "R[" + timestamp + "][" + value + "]");
	}

	/**
	 * Sent as command 34; height comes before weight in the parameter list, so callers must keep
	 * that order.
	 */
	protected void sendBodyComposition(String timestamp, int unit, float height, float weight, float bodyFatRate, float musclePercent, float bmi, int bmr, int visceralFat, int bodyAge) {
		if (muted) {
			return;
		}
		Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
		intent.putExtra("BLE_ADDRESS", bleAddress);
		intent.putExtra("COMMAND", 34);
		intent.putExtra("PARAM", 0);
		intent.putExtra("DateTime", timestamp);
		intent.putExtra("Unit", unit);
		intent.putExtra("BodyWeight", weight);
		intent.putExtra("Height", height);
		intent.putExtra("BodyFat", bodyFatRate);
		intent.putExtra("MuscleRate", musclePercent);
		intent.putExtra("BMI", bmi);
		intent.putExtra("BMR", bmr);
		intent.putExtra("VisceralFatLevel", visceralFat);
		intent.putExtra("BodyAge", bodyAge);
		intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
		intent.putExtra("RECORD_TYPE", 0);
		context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
		logger.info("Record", "R[" + timestamp + "]Weight:" + weight + ",BodyFat:" + bodyFatRate + ",MuscleRate:" + musclePercent + ",BMI:" + bmi + ",BMR:" + bmr + ",VisceralFatLevel:" + visceralFat + ",BodyAge:" + bodyAge);
	}

	/**
	 * Compares timestamps as strings, which only matches time order for fixed-width,
	 * most-significant-first formats. With lastSyncTime "0500", a date "0600" is OverSystemTime. A
	 * cached "0400" makes "0450" NewRecord, a cached "0450" makes it OldRecord, and a missing key
	 * always gives NewRecord.
	 */
	MeterState.RecordStatus checkRecordState(String key, String date) {
		if (lastSyncTime.compareTo(date) < 0) {
			return MeterState.RecordStatus.OverSystemTime;
		}

		String stored = dataCache.get(key);
		if (stored == null) {
			return MeterState.RecordStatus.NewRecord;
		}

		return stored.compareTo(date) >= 0 ? MeterState.RecordStatus.OldRecord : MeterState.RecordStatus.NewRecord;
	}

	public void onSyncComplete() {
		throw null;
	}

	/**
	 * Setting failed first means a disconnect code that arrives during teardown is only logged.
	 * Clearing the connection makes a second stop() and any later setLevel have no effect.
	 */
	public void stop() {
		logger.info("BLE", "MeterCon stop");
		failed = true;
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	enum StepResult {
		success,
		error,
		end,
		waitNextStep
	}
}
