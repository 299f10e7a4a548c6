/*
 * Runs an encrypted Bluetooth LE sync session with a meter. It pairs with the meter, learns a
 * session IV, sets the meter's clock, reads device details and downloads records from the last
 * stored sequence number. onConnected loads the AES key and enables the first notification. After
 * that, every notification goes to handler13, which dispatches on the characteristic UUID, and
 * each stage enables the notifications or sends the writes that lead to the next stage. secretKey
 * and iv must both be set before any encrypt or decrypt call. Every write goes through
 * writeWithTimeout, which keeps the pending write so timeoutTask can resend it.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import crypto.AesCipher;
import ble.BleMeterConnect;
import meter.protocol.MeterState;
import app.res.StringResources;

public class BleMeterSession extends BleMeterSession2 {
	/**
	 * Each UUID names a GATT characteristic; handler13 picks its branch by comparing the
	 * notification's characteristic UUID against these constants.
	 */
	public static final UUID pairStatus = UUID.fromString("0000E301-0000-1000-8000-00805f9b34fb");
	public static final UUID pairResponse = UUID.fromString("0000E302-0000-1000-8000-00805f9b34fb");
	public static final UUID encryptIv = UUID.fromString("0000E311-0000-1000-8000-00805f9b34fb");
	public static final UUID batteryLevel = UUID.fromString("0000E341-0000-1000-8000-00805f9b34fb");
	public static final UUID modelName5 = UUID.fromString("0000E352-0000-1000-8000-00805f9b34fb");
	public static final UUID serialNumber2 = UUID.fromString("0000E353-0000-1000-8000-00805f9b34fb");
	public static final UUID hardwareVersion2 = UUID.fromString("0000E354-0000-1000-8000-00805f9b34fb");
	public static final UUID firmwareVersion2 = UUID.fromString("0000E355-0000-1000-8000-00805f9b34fb");
	public static final UUID softwareVersion = UUID.fromString("0000E356-0000-1000-8000-00805f9b34fb");
	public static final UUID hardwareSerial = UUID.fromString("0000E357-0000-1000-8000-00805f9b34fb");
	public static final UUID recordRequest = UUID.fromString("0000E361-0000-1000-8000-00805f9b34fb");
	public static final UUID recordData = UUID.fromString("0000E362-0000-1000-8000-00805f9b34fb");
	public static final UUID timestamp = UUID.fromString("0000E391-0000-1000-8000-00805f9b34fb");
	public static final UUID secondaryControl = UUID.fromString("0000E392-0000-1000-8000-00805f9b34fb");
	public static final UUID rtcTime = UUID.fromString("0000E394-0000-1000-8000-00805f9b34fb");
	public static final UUID auxStatusA = UUID.fromString("0000E371-0000-1000-8000-00805f9b34fb");
	public static final UUID auxStatusB = UUID.fromString("0000E372-0000-1000-8000-00805f9b34fb");
	public static final UUID auxStatusC = UUID.fromString("0000E381-0000-1000-8000-00805f9b34fb");
	public static final UUID auxStatusD = UUID.fromString("0000E382-0000-1000-8000-00805f9b34fb");
	public static final UUID easylogStatus = UUID.fromString("0000E3A1-0000-1000-8000-00805f9b34fb");

	/**
	 * The last write made through writeWithTimeout, kept so timeoutTask can resend exactly the
	 * same bytes to the same characteristic.
	 */
	private byte[] pendingData;
	private BluetoothGattCharacteristic pendingCharacteristic;

	protected Handler handler13;
	private AesCipher crypto;
	/**
	 * key holds the raw key bytes written during pairing, secretKey wraps the same named key for
	 * AES, and iv is filled from the encryptIv notification.
	 */
	byte[] key;
	byte[] iv;
	SecretKeySpec secretKey;
	/**
	 * Sequence number (udid) of the last parsed record; createIndexMap reports it under "insulin"
	 * and onSyncComplete restores it from indexMap.
	 */
	private int insulinCount = 0;
	/**
	 * These guard against a repeated pairStatus notification resending the key or re-enabling the
	 * IV notification.
	 */
	boolean paired = false, registered = false;

	public BleMeterSession(Context context, int SessionId,
			String DeviceAddr) {
		super(context, SessionId, DeviceAddr);

		// Handles every incoming characteristic notification, whose payload and UUID arrive as
		// extras of the Intent in msg.obj.
		handler13 = new Handler() { // handle incoming Intent
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Once failed is set (for example by handleSerialNumber), all later notifications
				// are ignored.
				if (failed)
					return;

				if (handleErrorCode(msg.what))
					return;

				Intent intent = (Intent) msg.obj;
				if (intent == null)
					return;

				byte[] recieveData = intent
						.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
				UUID uuid = UUID.fromString(intent
						.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));

				// Payloads shorter than 4 bytes are dropped before the timeout is cancelled, so
				// the pending write's timer keeps running.
				if (recieveData == null || recieveData.length < 4)
					return;
				int errorCode;
				errorCode = recieveData[1];
				// Any accepted notification cancels the pending write timeout, whichever
				// characteristic it came from.
				handler.removeCallbacks(timeoutTask);

				if (uuid.equals(pairStatus)) {
					// For status 0, the frame is two header bytes (00 01) followed by the key, so
					// arraycopy throws if the key is longer than 16 bytes. With the CRC appended,
					// a 16-byte key gives a 20-byte frame, which is written unencrypted because no
					// IV exists yet.
					if (recieveData[0] == (byte) 0) {
						if (paired) {
							logger.e("BLE", "run second time pairing");
							return;
						}
						paired = true;
						logger.info("BLE",
								" status = 0, paired");
						byte[] plainText = new byte[18];
						plainText[0] = 0x00;
						plainText[1] = 0x01;
						System.arraycopy(key, 0, plainText,
								2, key.length);
						BluetoothGattCharacteristic c = connection
								.findCharacteristicInServices(pairResponse);
						byte[] cmd = appendCrc(plainText);
						writeWithTimeout(c, cmd);

					} else if (recieveData[0] == (byte) 1) {
						if (registered) {
							logger.e("BLE", " run second time sessionSeed");
							return;
						}
						logger.info("BLE",
								" status = 1, registered");
						connection
								.enqueueNotifyEnable(connection
										.findCharacteristicInServices(encryptIv));
						registered = true;
					}
				} else if (uuid.equals(encryptIv)) { // session seed
					// Bytes 1 to 16 become the IV and byte 0 is skipped; copyOfRange pads with
					// zeros if the payload is shorter than 17 bytes.
					iv = Arrays.copyOfRange(recieveData,
							1, 17);
					logger.info("BLE",
							" ctypt_iv=" + logger.toHex(iv));
					// The clock write goes out first, then the detail notifications are queued;
					// the timestamp notification, enabled last, drives the next stage.
					sendCurrentTime();
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(batteryLevel));
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(modelName5));
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(serialNumber2));
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(firmwareVersion2));
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(softwareVersion));
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(easylogStatus));
					connection
							.enqueueNotifyEnable(connection
									.findCharacteristicInServices(timestamp));

				} else if (uuid.equals(batteryLevel)) {
					byte[] data = decryptData(recieveData);
					parseBatteryStatus(data);
				} else if (uuid.equals(hardwareSerial)) {
					// Each detail string is decrypted, cut at its first zero byte and stored in
					// the inherited field assigned here.
					manufacturer = decryptString(recieveData);
					logger.info("BLE",
							" HardwareSerialNumber = "
									+ manufacturer);
				} else if (uuid.equals(hardwareVersion2)) {
					modelName = decryptString(recieveData);
					logger.info("BLE",
							" HardwareVersion = " + modelName);
				} else if (uuid.equals(firmwareVersion2)) {
					serialNumber = decryptString(recieveData);
					logger.info("BLE",
							" FirmwareVersion="
									+ decryptString(recieveData));
				} else if (uuid.equals(softwareVersion)) {
					deviceInfo = decryptString(recieveData);
					logger.info("BLE",
							" SoftwareVersion="
									+ decryptString(recieveData));
				} else if (uuid.equals(modelName5)) {
					productCode = decryptString(recieveData);
					logger.info("BLE",
							" ModelName=" + productCode);
				}

				else if (uuid.equals(timestamp)) {
					// The meter's time is stored as a formatted string. The next stage is then
					// configured, and command 2 is posted after 500 ms on a Handler bound to this
					// thread's looper.
					byte[] data = decryptData(recieveData);
					storeTimestamp(data);
					logger.info(
							"BLE",
							" timestamp=" + hardwareVersion + "  ["
									+ logger.toHex(data) + "]");

					// configure for next stage
					configureNotifications();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							sendCommand(2);
						}
					}, 500);

				} else if (uuid.equals(serialNumber2)) {
					handleSerialNumber(recieveData);

				} else if (uuid.equals(recordData)) {
					byte[] data = decryptData(recieveData);
					logger.info("BLE",
							" record=" + logger.toHex(data));
					// decryptData returns null when decryption fails, and that is taken as the end
					// of the transfer.
					if (data == null) { // finish
						sendCommand(4);
						return;
					}
					// Only StepResult.end stops the download; both success and error count the
					// record and keep waiting for the next notification.
					if (parseRecord(data) == StepResult.end) {
						sendCommand(4);
					} else {
						recordCount++;
					}
				} else if (uuid.equals(easylogStatus)) {
					handleEasylogStatus(recieveData);
				}

			}

		};

		connection.setDataHandler(handler13);

		logger.info(
				"Control",
				"BLE MS_BLE_BIOCORP_MALLYA create, id=[" + SessionId + "],DeviceAddr=["
						+ DeviceAddr + "]");

	}

	/**
	 * Builds the frame 01, sequence low byte, sequence high byte, 00, 00, then adds a 2-byte CRC
	 * and encrypts it. For example, sequence 300 (0x012C) gives 01 2C 01 00 00; sequences above
	 * 65535 lose their upper bits.
	 */
	private void sendRecordRequest(int sequenceNumber) {
		byte[] data = new byte[5];
		data[0] = 0x01;
		data[1] = (byte) (sequenceNumber & 0xFF);
		data[2] = (byte) (sequenceNumber >> 8 & 0xFF);
		try {
			data = AesCipher.encrypt(secretKey, iv, appendCrc(data));
			writeWithTimeout(
					connection
							.findCharacteristicInServices(recordRequest),
					data);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each new write replaces the pending write, arms the timeout and resets the retry budget to
	 * 3.
	 */
	private void writeWithTimeout(
			BluetoothGattCharacteristic c, byte[] data) {
		this.pendingCharacteristic = c;
		this.pendingData = data;
		connection.sendCharacteristicCommand(c, data);
		handler.postDelayed(timeoutTask, timeout);
		retryCount = 3;
	}

	/**
	 * retryCount-- > 0 passes for 3, 2 and 1, so the pending write is resent up to three times,
	 * each resend re-arming the timer and reporting 6/0xc0. The fourth firing reports the sync
	 * failure 5/0xa0.
	 */
	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (failed)
				return;

			handler.removeCallbacks(timeoutTask);
			if (retryCount-- > 0) {

				logger.e("BLE", "TimeOut:" + retryCount);
				connection.sendCharacteristicCommand(
						pendingCharacteristic, pendingData);
				handler.postDelayed(timeoutTask, timeout);

				sendCommandWithParam(6, 0xc0);
			} else {
				sendMessage(5, 0xa0,
						context.getString(StringResources.sdk_sync_fail));
			}
		}
	};

	/**
	 * Sends the current Unix time in seconds as 4 little-endian bytes; for example, 0x12345678
	 * becomes 78 56 34 12. With the CRC this is 6 bytes before encryption. The GMT zone only
	 * affects the logged text, not the epoch value.
	 */
	private void sendCurrentTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT"));
		long timestamp = c.getTimeInMillis() / 1000L;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		logger.info(
				"BLE",
				"setTimestemp=" + timestamp + " ,"
						+ sdf.format(c.getTime()));

		byte[] timecode = new byte[4];
		timecode[0] = (byte) (timestamp & 0xFF);
		timecode[1] = (byte) (timestamp >> 8 & 0xFF);
		timecode[2] = (byte) (timestamp >> 16 & 0xFF);
		timecode[3] = (byte) (timestamp >> 24 & 0xFF);

		try {
			timecode = AesCipher.encrypt(secretKey, iv, appendCrc(timecode));
			writeWithTimeout(
					connection.findCharacteristicInServices(rtcTime),
					timecode);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			sendMessage(5, 0xa0,
					context.getString(StringResources.sdk_sync_fail));
		}

	}

	/**
	 * Exposes the last parsed sequence number so the next session can resume from it.
	 */
	@Override
	public HashMap<String, Integer> createIndexMap() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("insulin", insulinCount);
		return map;
	}

	/**
	 * The key name is the fixed prefix plus the Bluetooth address with its colons removed. If
	 * getSecretKey throws, the error is only printed and secretKey stays unset. Each write then
	 * waits up to 3000 ms for a reply.
	 */
	@Override
	protected void onConnected() {
		logger.info("BLE", "BLE MS_BLE_BIOCORP_MALLYA startSyncMeter");

		timeout = 3000;
		String keyName = "BIOCORP_MALLYA_"
				+ bleAddress.replaceAll(":", "");
		crypto = new AesCipher(context, keyName, syncMode);
		key = crypto.getCryptKey(keyName);

		try {
			 secretKey = crypto.getSecretKey(keyName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.trace("ctypt key: ***");
		connection.enqueueNotifyEnable(connection
				.findCharacteristicInServices(BleMeterConnect.START_NOTIFY_UUID));

	}

	/**
	 * In syncMode, command 4 is sent at once and no records are requested. Otherwise the download
	 * starts at the stored "insulin" sequence, or at 0 when none is stored, and recordCount starts
	 * from that same number.
	 */
	@Override
	public void onSyncComplete() {
		timeout = 3000;
		if (syncMode) {
			sendCommand(4);
		} else {
			logger.info("BLE", "MS_BLE_BIOCORP_MALLYA syncRecordData");
			logger.info("BLE", "lastRecordDataTime:"
					+ dataCache + " ,lastSequenceNumber:" + indexMap);

			recordCount = 0;
			if (indexMap.get("insulin") != null) {
				recordCount = insulinCount = indexMap.get("insulin");
			}
			sendRecordRequest(recordCount);
		}
	}

	/**
	 * Queues a write without response on the battery characteristic and a write on the record
	 * characteristic, then returns true.
	 */
	public boolean configureNotifications() {
		connection.enqueueWriteNoResponse(connection
				.findCharacteristicInServices(batteryLevel));
		connection.enqueueWrite(connection
				.findCharacteristicInServices(recordData));
		return true;
	}

	/**
	 * The CRC is appended high byte first. For example, a CRC of 0xABCD turns 3 bytes of data into
	 * data, AB, CD, which is 5 bytes.
	 */
	public byte[] appendCrc(byte[] data) {
		byte[] result = new byte[data.length + 2];

		int crc = crc16(data, data.length);

		System.arraycopy(data, 0, result, 0, data.length);
		result[data.length + 1] = (byte) (crc & 0xFF);
		result[data.length] = (byte) (crc >>> 8 & 0xFF);

		logger.info("BLE", "makeCmd:"
				+ logger.toHex(result));
		return result;
	}

	/**
	 * Returns the bytes before the first zero byte, or the whole array if there is none. It
	 * returns null when the first byte is zero or the input is empty, which decryptString turns
	 * into a null string.
	 */
	byte[] trimAtNull(byte[] input) {
		int i = 0, count = input.length;
		for (; i < count && input[i] != 0x00; i++)
			;

		if (i == 0)
			return null;

		return Arrays.copyOf(input, i);
	}

	/**
	 * Bit 0 of the flag marks low battery and bit 4 means byte 1 holds the level; for example,
	 * flag 0x11 sets both. isPaired is only ever set here, never cleared.
	 */
	void parseBatteryStatus(byte[] data) {
		if (data == null || data.length == 0)
			return;
		byte flag = data[0];
		boolean isPresent = (flag & 0x01) == 1;
		boolean isResultCodePresent = (flag >> 4 & 0x01) == 1;

		if (isResultCodePresent && data.length > 1) {
			batteryStrength = data[1];
		}

		if (isPresent)
			isPaired = true; // low battery flag

		logger.info("BLE", "BatteryLevel=" + batteryStrength
				+ " ,lowBattery:" + isPaired + " [flag= "
				+ Integer.toHexString(data[0]) + "]");
	}

	/**
	 * Needs at least 5 decrypted bytes. It reports the flags and state byte 4 as message 6/0xc3,
	 * and if flag bit 4 (RTC unset) is set, it sends the current time again.
	 */
	void handleEasylogStatus(byte[] encoded) {

		byte[] data = decryptData(encoded);
		if (data == null || data.length < 5) {
			logger.e("BLE", "EASYLOG STATUS length error");
			return;
		}
		logger.info(
				"BLE",
				"EASYLOG STATUS ="
						+ logger.toHex(data));
		sendMessage(
				6,
				0xc3,
				"Context flags=0x" + Integer.toHexString(data[0] & 0xFF)
						+ " ,Internal state=" + data[4] + "\n"
						+ "EASYLOG STATUS =" + logger.toHex(data));

		int offset = (data[0] & 0x1) == 1 ? 1 : 0;
		boolean isRtcUnset = (data[0] >> 4 & 0x1) == 1;
		boolean isVersion = (data[0] >> 5 & 0x1) == 1;

		if (isVersion && data.length > offset + 6) {
			byte versionHigh = data[offset + 6];
			offset += 5;
			byte versionLow = data[offset];
		}

		byte state = data[4];

		if (isRtcUnset) {
			sendCurrentTime();
			logger.e("BLE", "MALLYA RTC unset");
		}
	}

	/**
	 * Returns false without changing hardwareVersion when the data has fewer than 4 bytes.
	 */
	boolean storeTimestamp(byte[] data) {
		if (data == null || data.length < 4)
			return false;
		hardwareVersion = formatTimestamp(data);
		return (hardwareVersion != null);
	}

	/**
	 * A decryption failure is logged and gives null, which callers treat as an absent or finished
	 * payload.
	 */
	byte[] decryptData(byte[] encoded) {
		byte[] result = null;
		try {
			result = AesCipher.decrypt(secretKey, iv, encoded);
		} catch (GeneralSecurityException e) {
			logger.e(
					"BLE", "--- decrypt error ---");
			e.printStackTrace();
		}
		return result;
	}

	String decryptString(byte[] encoded) {
		String result = null;
		try {
			byte[] data = AesCipher.decrypt(secretKey, iv, encoded);
			byte[] trimmed = trimAtNull(data);
			if (trimmed != null)
				result = new String(trimmed);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The CRC over the whole input must come out as 0. Header bit 1 adds an event block: a 4-byte
	 * little-endian udid, event flags, an extended-flags byte when flag bit 7 is set, a 4-byte
	 * time and a 2-byte value. Each part is length-checked before it is read. Header bit 3 marks
	 * the last record.
	 */
	StepResult parseRecord(byte[] input) {
		if (input == null || input.length == 0)
			return StepResult.error;
		if (crc16(input, input.length) != 0) {
			logger.e("BLE", "CRC reeor");
			return StepResult.error;
		}
		byte headerFlag = input[0];
		boolean isTimeOffsetPresent = (headerFlag >> 1 & 0x01) == 1;
		boolean hasEvent = (headerFlag >> 3 & 0x01) == 1;

		int offset = 1;
		int udid = 0;
		String timestamp = null;
		boolean isFirstBolusPresent = false;
		boolean istImmediateBolusPresent = false;
		boolean isExtBolusPresent = false;
		boolean isRecommendedValuePresent = false;
		boolean isSwRcommendedValuePresent = false;
		int swRecommended = 0;
		int secondRankValue = 0;
		boolean hasExtendedFlag = false;
		boolean isInjected = false;

		if (isTimeOffsetPresent) { // event data present
			if (input.length < offset + 5) {
				logger.e("BLE", "Record length error");
				return StepResult.error;
			}
			udid = (input[offset++] & 0xFF) + ((input[offset++] & 0xFF) << 8) + ((input[offset++] & 0xFF) << 16)
					+ ((input[offset++] & 0xFF) << 24);
			byte eventFlags = input[offset++];
			isInjected = (eventFlags & 0x1) == 1;
			isFirstBolusPresent = (eventFlags >> 1 & 0x01) == 1;
			istImmediateBolusPresent = (eventFlags >> 2 & 0x01) == 1;
			isExtBolusPresent = (eventFlags >> 3 & 0x01) == 1;
			isRecommendedValuePresent = (eventFlags >> 4 & 0x01) == 1;
			hasExtendedFlag = (eventFlags >> 6 & 0x01) == 1;
			isSwRcommendedValuePresent = (eventFlags >> 7 & 0x01) == 1;
			if (isSwRcommendedValuePresent) {
				if (input.length < offset + 1) {
					logger.e("BLE", "Record length error");
					return StepResult.error;
				}
				byte extendedFlags = input[offset++];
				swRecommended = (extendedFlags) & 0x01;
			}
			// When no extended flags are present, offset is 6 here, so the input must have at
			// least 12 bytes to hold the time and value.
			if (input.length < offset + 6) {
				logger.e("BLE", "Record length error");
				return StepResult.error;
			}
			timestamp = formatTimestamp(Arrays.copyOfRange(input, offset, offset += 4));
			secondRankValue = (input[offset++] & 0xFF) + (input[offset++] << 8);

		}
		byte dose = 0;
		byte first = 0;
		byte extended = 0;
		byte recommended = 0;
		int duration = 0;
		// The recommended value takes 2 bytes and each other optional field takes 1; for example,
		// event flags 0x16 (bits 1, 2 and 4) need 4 more bytes.
		int needed = (isFirstBolusPresent ? 1 : 0)
				+ (istImmediateBolusPresent ? 1 : 0)
				+ (isExtBolusPresent ? 1 : 0)
				+ (isRecommendedValuePresent ? 2 : 0)
				+ (swRecommended == 1 ? 1 : 0);
		if (input.length < offset + needed) {
			logger.e("BLE", "Record length error");
			return StepResult.error;
		}
		if (isFirstBolusPresent) {
			first = input[offset++];
			dose = first;
		}
		// When both are present, the immediate bolus byte replaces the first bolus byte as the
		// reported dose.
		if (istImmediateBolusPresent) {
			dose = input[offset++];
		}
		if (isExtBolusPresent) {
			extended = input[offset++];
		}
		if (isRecommendedValuePresent) {
			// Read as an unsigned 16-bit little-endian value; for example, bytes 2C 01 give 300.
			duration += (input[offset++] & 0xFF) + ((input[offset++] & 0xFF) << 8);
		}
		if (swRecommended == 1) {
			recommended = input[offset];
		}

		if (isTimeOffsetPresent) {
			byte[] plain = Arrays.copyOfRange(input, 1, input.length - 2);
			int crc = crc16(plain, plain.length);
			if (crc != 0) {
				logger.e("BLE", "CRC Event Error");
				return StepResult.error;
			}
		}

		// insulinCount follows each record's udid so the next sync resumes there. checkRecordState
		// decides whether the record is forwarded, reported as 6/0xc5 for a time past system time,
		// or only logged as old.
		if (isTimeOffsetPresent) { // got Record
			insulinCount = udid;
			logger.info(
					"BLE",
					"Record: " + "UDID=" + udid + "[" + timestamp + ", "
							+ dose + "],secondRankValue=" + secondRankValue
							+ ",Priming:" + hasExtendedFlag
							+ ",injectionComplete:" + isInjected);
			MeterState.RecordStatus status = checkRecordState("insulin",
					timestamp);
			if (status == MeterState.RecordStatus.NewRecord)
				sendInsulin(timestamp, dose,
						hasExtendedFlag, duration, udid);
			else if (status == MeterState.RecordStatus.OverSystemTime) {
				logger.info("BLE", "RecordTimeOver:" + timestamp
						+ "[" + dose + "]");

				sendMessage(6, 0xc5, timestamp);
			} else
				logger.info("BLE", "Old record"
						+ timestamp + "[" + first + "]");
			if (hasEvent) {
				return StepResult.end;
			} else {
				return StepResult.success;
			}
		}
		// A record without the event block ends the transfer.
		return StepResult.end;
	}

	/**
	 * If the serial cannot be decrypted, the key is taken to be wrong: 5/102 is sent and failed
	 * stops handler13. A serial such as "A.B-C.D" splits into four parts, and "C" becomes
	 * deviceName.
	 */
	void handleSerialNumber(byte[] data) {
		if (data == null)
			return;
		String serialNumber = decryptString(data);
		if (serialNumber == null) {
			logger.e("BLE", "serialNumber get null,Key is wrong");
			sendMessage(5, 102, context.getString(StringResources.sdk_mallya_need_reset));
			failed = true;
			return;
		}

		String[] splilt = serialNumber.split("\\.|-");
		if (splilt != null && splilt.length == 4)
			deviceName = splilt[2];
		logger.info("BLE", "serialNumber=" + deviceName
				+ " ," + "[" + serialNumber + "]");
	}

	/**
	 * Reads 4 little-endian bytes as seconds since the epoch. The result is formatted in the
	 * formatter's default time zone, because the Calendar's GMT setting does not carry over to
	 * SimpleDateFormat.
	 */
	String formatTimestamp(byte[] raw) {
		long timestamp = ((raw[0] & 0xFF) | (raw[1] & 0xFF) << 8
				| (raw[2] & 0xFF) << 16 | (raw[3] & 0xFF) << 24);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendar.setTimeInMillis(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(calendar.getTime());
	}

}
