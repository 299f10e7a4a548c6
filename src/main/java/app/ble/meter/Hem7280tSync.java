/*
 * Runs one sync session with a Bluetooth LE blood-pressure meter as a state machine keyed on
 * syncStep. onConnected writes the start frame, and messageHandler appends each notification to
 * receiveBuffer; when the current step's condition holds, it moves to the next step and writes the
 * next command. The steps are start, mode, hardware info, meter info, record pages for the
 * selected user, a record-status update, a clock set and an end frame. Every write goes through
 * writeCommand, which keeps the payload so timeoutRunnable can resend it. parseMeterInfo fills
 * userSlots and recordStatusCommand, which the record and status steps then use.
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

public class Hem7280tSync extends BleMeterSession2 {
	/**
	 * First frame of the session, written to the status characteristic by onConnected.
	 */
	byte[] startCommand = { 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	// mode byte followed by the 16-byte unlock key (placeholder values)
	byte[] modeCommandA = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	byte[] modeCommandB = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	/**
	 * Points at modeCommandB when meterId is 0x020281B0, otherwise at modeCommandA; byte 0 of the
	 * chosen array is overwritten with the mode on every session.
	 */
	byte[] modeCommand;

	/**
	 * As in meterInfoCommand, recordStatusCommand and endCommand, byte 0 equals the array length,
	 * matching how the handler reads byte 0 of a reply as its total length.
	 */
	byte[] hwInfoCommand = { 0x08, 0x00, 0x00, 0x00, 0x00, 0x10, 0x00, 0x18 };

	byte[] meterInfoCommand = { 0x08, 0x01, 0x00, 0x02, 0x60, 0x26, 0x00, 0x4d };

	/**
	 * setMeterClock rewrites bytes 8 to 13 and byte 15 on each call; the other bytes stay fixed.
	 */
	byte[] setTimeCommand = { 0x12, 0x01, (byte) 0xc0, 0x02, (byte) 0x9a, 0x0a,
			0x08, 0x48, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x54, 0x00 };

	byte[] endCommand = { 0x08, 0x0f, 0x00, 0x00, 0x00, 0x00, 0x00, 0x07 };

	/**
	 * Bytes 6 to 13 are copied from the meter info reply; after reading, one user's pair is
	 * rewritten and the last byte holds the XOR checksum.
	 */
	byte[] recordStatusCommand = { 0x10, 0x01, (byte) 0xc0, 0x02,
			(byte) 0x86, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00 };

	int offsetA = 7;
	int offsetB = 9;
	int offsetC = 11;
	int offsetD = 13;

	/**
	 * requestNextBlock rewrites bytes 3 to 5 (address and length) and byte 7 (XOR of bytes 0 to 6)
	 * before each send.
	 */
	byte[] recordRequestCommand = { 0x08, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00 };
	SyncStep syncStep;

	/**
	 * Collects notification fragments until expectedLength bytes have arrived; it is reset before
	 * each new command so the next first fragment sets a fresh length.
	 */
	ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();

	/**
	 * 0 or 1, selected by acceptsStatus from user number 1 or 2.
	 */
	int userIndex = 0;
	private byte[] pendingData;
	private BluetoothGattCharacteristic commandCharacteristic;
	private BluetoothGattCharacteristic statusCharacteristic;
	private BluetoothGattCharacteristic recordCharacteristic;
	private BluetoothGattCharacteristic timeCharacteristic;
	int expectedLength = 0;
	final int pageHeaderSize = 38;
	/**
	 * Added to every record address; onSyncComplete sets it to 1400, which equals 100 records of
	 * 14 bytes, for the second user.
	 */
	int userAddressOffset = 0;
	int recordOffset; // next record to read
	final int memoryLimit = 608;
	final int recordLength = 14;
	final int recordBaseAddress = 684;
	int retryLimit2 = 6;

	/**
	 * Per-user state from the meter info reply: ring position of the newest record, whether the
	 * 100-slot ring has wrapped, and how many records are still unread.
	 */
	class UserSlot {
		int index;
		boolean overflow = false;
		int notUploadedCount;
	}

	UserSlot[] userSlots = new UserSlot[2];

	protected Handler messageHandler;

	/**
	 * Fires when no notification cancels it within timeout ms after a write, and resends
	 * pendingData to the characteristic last written.
	 */
	final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			if (failed)
				return;
			handler.removeCallbacks(this);
			// Post-decrement with retryCount 3 gives three resends (3, 2, 1 pass the check); the
			// fourth timeout sees 0 and reports failure code 160.
			if (retryCount-- > 0) {
				logger.warn("BLE", "TimeOut:" + retryCount);
				connection.sendCharacteristicCommand(recordCharacteristic,
						pendingData);
				handler.postDelayed(this, timeout);
				sendCommandWithParam(6, 192);
			} else {
				sendMessage(5, 160, context
						.getString(StringResources.sdk_sync_fail));
			}
		}

	};

	/**
	 * Starts in waitConnect with a 3000 ms reply timeout; the handler is registered on the
	 * connection so every notification reaches the state machine.
	 */
	public Hem7280tSync(Context context, int meterId, String deviceAddr) {
		super(context, meterId, deviceAddr);
		syncStep = SyncStep.waitConnect;
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (failed)
					return;

				if (handleErrorCode(msg.what))
					return;

				Intent i = (Intent) msg.obj;
				if (i == null)
					return;
				byte[] responseData = i
						.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
				UUID.fromString(i
								.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
				// Any incoming fragment cancels the pending retry; onConnected clears
				// autoReconnect, so this runs for the whole session.
				if(!autoReconnect){
					handler.removeCallbacks(timeoutRunnable);
				}
				try {
					// Byte 0 of the first fragment after a reset is the frame's total length;
					// later fragments are appended without touching it.
					if (receiveBuffer.size() == 0) {
						expectedLength = responseData[0] & 0xff;
						logger.info("BLE", "set receiveDataLen = "
								+ expectedLength);
					}
					receiveBuffer.write(responseData);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The BTStatus and SetMode steps advance on the first fragment without a length
				// check, unlike the later steps.
				if (syncStep == SyncStep.BTStatus) {
					if (meterId == 0x020281B0) {
						modeCommand = modeCommandB;
					} else {
						modeCommand = modeCommandA;
					}

					if (syncMode) {
						modeCommand[0] = 0x00;
					} else {
						modeCommand[0] = 0x01;
					}

					receiveBuffer.reset();
					syncStep = SyncStep.SetMode;
					writeCommand(statusCharacteristic, modeCommand);
				} else if (syncStep == SyncStep.SetMode) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					receiveBuffer.reset();
					syncStep = SyncStep.GetHWInfo;
					writeCommand(commandCharacteristic, hwInfoCommand);
				} else if (syncStep == SyncStep.GetHWInfo && receiveBuffer.size() >= expectedLength) {
					receiveBuffer.reset();
					syncStep = SyncStep.GetMeterInfo;
					writeCommand(commandCharacteristic, meterInfoCommand);
				} else if (syncStep == SyncStep.GetMeterInfo
						&& receiveBuffer.size() >= expectedLength) {
					// A reply shorter than 34 bytes stops the session with code 241 before any
					// record is requested.
					if(!parseMeterInfo(receiveBuffer.toByteArray())){
						Hem7280tSync.this.sendMessage(5, 241, context
								.getString(StringResources.sdk_sync_fail));
						return;
					}
					
					receiveBuffer.reset();
					deviceName = connection.getDeviceName();
					
					sendCommand(2);

				} else if (syncStep == SyncStep.GetRecord
						&& receiveBuffer.size() >= expectedLength) {
					byte[] bData = receiveBuffer.toByteArray();
					// The strict bound means a record is parsed only if at least one byte follows
					// it: a 64-byte buffer yields records at offsets 6, 20, 34 and 48, and offset
					// 62 stops the loop.
					for (int offset = 6; offset < bData.length - recordLength; offset += recordLength) {
						byte[] rData = Arrays.copyOfRange(bData, offset,
								offset + recordLength);
						parseRecord(rData);
					}
					receiveBuffer.reset();

					// notUploadedCount was already reduced by requestNextBlock when this page was
					// requested, so zero means the last page has arrived.
					if(userSlots[userIndex].notUploadedCount > 0 ){
						//request next memory page.
						requestNextBlock();
					}else{
						//update status.
						if(userIndex==0){
							// For user 1 this rewrites the pair copied from meter info bytes 10
							// and 11, zeroing the byte that held that user's unread count; user 2
							// uses bytes 12 and 13.
							recordStatusCommand[offsetC-1] = (byte) 0x80;
							recordStatusCommand[offsetC] = 0;
						}else{
							recordStatusCommand[offsetD-1] = (byte) 0x80;
							recordStatusCommand[offsetD] = 0;
						}
						syncStep = SyncStep.SetRecordStatus;
						// Must run after the user bytes are set, because the checksum covers every
						// byte except the last.
						recordStatusCommand[recordStatusCommand.length-1] = checksum(recordStatusCommand);
						writeCommand(commandCharacteristic, recordStatusCommand);
					}
				} else if (syncStep == SyncStep.SetRecordStatus
						&& receiveBuffer.size() >= expectedLength) {
					receiveBuffer.reset();
					// setMeterClock switches to SetTime itself, so the next full reply sends the
					// end frame.
					setMeterClock();
				} else if (syncStep == SyncStep.SetTime
						&& receiveBuffer.size() >= expectedLength) {
					receiveBuffer.reset();
					syncStep = SyncStep.End;
					writeCommand(commandCharacteristic, endCommand);
				} else if (syncStep == SyncStep.End
						&& receiveBuffer.size() >= expectedLength) {
					logger.info("BLE", "---end---");

					sendCommand(4);
				}
			}
		};

		connection.setDataHandler(messageHandler);
		logger.info("BLE", "BLE MS_BLE_OMRON_HEM7280T create, id=["
				+ meterId + "],DeviceAddr=[" + deviceAddr + "]");
		meterType = 8;
		timeout = 3000;
	}

	/**
	 * XOR of every byte except the last, which is the slot the result is written into.
	 */
	private byte checksum(byte[] data) {
		byte checksum = 0;
		for(int i = 0; i<data.length-1;i++){
			checksum ^= data[i];
		}
		return checksum;
	}

	private void requestNextBlock() {

		// At most 4 records per request, so the length byte never exceeds 4 × 14 = 56.
		int toCount = userSlots[userIndex].notUploadedCount;

		if (toCount >= 4) {
			toCount = 4;
		}
		// if record count + start record > record total
		if ((recordOffset + toCount) > 100) {
			// Keeps one request from running past slot 99 of the 100-record ring; the rest is read
			// from slot 0 on the next call.
			toCount = 100 - recordOffset;
		}
		syncStep = SyncStep.GetRecord;

		int tempIndex = 0;
		// Example: second user, recordOffset 98, 5 unread: toCount 4 is cut to 2, address 1400 +
		// 684 + 98 × 14 = 3456 (0x0D80), so bytes 3 and 4 are 0x0D and 0x80 and the length is 28.
		tempIndex = userAddressOffset + recordBaseAddress + recordOffset
				* recordLength;

		recordRequestCommand[3] = (byte) ((tempIndex >> 8) & 0xff);
		recordRequestCommand[4] = (byte) (tempIndex & 0xff);
		recordRequestCommand[5] = (byte) (toCount * recordLength);

		recordRequestCommand[7] = 0;
		for (int i = 0; i < 7; i++) {
			recordRequestCommand[7] = (byte) (recordRequestCommand[7] ^ recordRequestCommand[i]);
		}

		writeCommand(commandCharacteristic, recordRequestCommand);

		// Continuing the example, recordOffset becomes 100, wraps to 0, and 3 records remain
		// unread.
		recordOffset += toCount;
		if (recordOffset >= 100) {
			recordOffset = 0;
		}
		userSlots[userIndex].notUploadedCount -= toCount;

	}

	/**
	 * Stores the target and payload for timeoutRunnable, arms the timeout, and restores three
	 * retries for each new command.
	 */
	private void writeCommand(BluetoothGattCharacteristic characteristic,
			byte[] bytes) {
		this.recordCharacteristic = characteristic;
		this.pendingData = bytes;
		connection.sendCharacteristicCommand(recordCharacteristic, bytes);
		handler.postDelayed(timeoutRunnable, timeout);
		retryCount = 3;
	}

	/**
	 * Status 1 or 2 selects the first or second user; any other value is rejected and userIndex is
	 * left unchanged.
	 */
	@Override
	public boolean acceptsStatus(int ret) {
		if (ret == 1 || ret == 2) {
			this.userIndex = ret - 1;
			return true;
		}
		return false;
	}

	/**
	 * Waits 800 ms, creates fresh user slots and looks up the three characteristics before the
	 * start frame is written.
	 */
	@Override
	protected void onConnected() {
		logger.info("BLE", "BLE MS_BLE_OMRON_HEM7280T startSyncMeter , UserID:"
				+ (userIndex + 1));
		try {
			Thread.sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < 2; i++)
			userSlots[i] = new UserSlot();

		autoReconnect = false;

		statusCharacteristic = connection.findCharacteristicInService(
				BleMeterConnect.serviceUuid, BleMeterConnect.statusUuid);
		commandCharacteristic = connection.findCharacteristicInService(
				BleMeterConnect.serviceUuid, BleMeterConnect.commandUuid);
		timeCharacteristic = connection.findCharacteristicInService(
				BleMeterConnect.serviceUuid, BleMeterConnect.clockUuid);

		syncStep = SyncStep.BTStatus;

		receiveBuffer.reset();
		writeCommand(statusCharacteristic, startCommand);
	}


	/**
	 * Starts reading from the oldest unread record. If the user has none, it goes straight to
	 * setting the clock. An invalid userIndex or missing slot reports failure 160.
	 */
	@Override
	public void onSyncComplete() {
		logger.info("BLE", "MS_BLE_OMRON_HEM7280T syncRecordData");
		logger.info("BLE", "lastRecordDataTime:" + dataCache);
		logger.info("BLE", "---get record---");
		recordCount = 1;

		if (userIndex < 2
				&& userSlots[userIndex] != null) {
			if (userSlots[userIndex].notUploadedCount == 0) {
				setMeterClock();
			} else {
				if(userIndex == 1){
					userAddressOffset = 1400;//second user address offset use for calculate read address
				}
				// Example: index 3 with 5 unread gives -2, which wraps to slot 98.
				recordOffset = userSlots[userIndex].index
						- userSlots[userIndex].notUploadedCount;
				if (recordOffset < 0) {
					recordOffset = recordOffset + 100;
				}
				requestNextBlock();
			}
		} else {
			sendMessage(5, 160,
					context.getString(StringResources.sdk_sync_fail));
		}
	}

	/**
	 * Code 252 is a disconnect from the device. It counts as failure 164 unless the session
	 * already failed or the end frame was sent, and it is always consumed here.
	 */
	@Override
	boolean handleErrorCode(int ret) {
		if (ret == 252) {
			logger.info("BLE", "Device crash disconnect");
			if (!failed && syncStep != SyncStep.End)
				sendMessage(5, 164, context
						.getString(StringResources.sdk_sync_fail));
			return true;
		} else
			return super.handleErrorCode(ret);
	}

	/**
	 * During a sync, the end frame is sent instead of stopping at once; the End reply then
	 * triggers sendCommand(4). Before connection or after the end frame, the base stop runs.
	 */
	@Override
	public void stop() {
		if (syncStep != SyncStep.End && syncStep != SyncStep.waitConnect) {
			syncStep = SyncStep.End;
			writeCommand(commandCharacteristic, endCommand);
		}else{
			super.stop();
		}
	}

	enum SyncStep {
		waitConnect, BTStatus, SetMode, GetHWInfo, GetMeterInfo, SetRecordStatus, SetTime, GetRecord, End
	}

	// parser data
	boolean parseMeterInfo(byte[] data) {
		// Logs the raw reply, then fills both user slots, recordCount and recordStatusCommand; it
		// returns false only when fewer than 34 bytes arrived.
		String dataStirng = "[";
		for (int i = 0; i < data.length; i++) {
			dataStirng += String.format("0x%02x,", data[i]);
		}
		dataStirng += " ]";
		logger.info("BLE", dataStirng);

		byte yearCode, monthCode, dayCode, hourCode, minuteCode, secondCode;

		if (data.length < 34)
			return false;

		// Date and time bytes come in swapped pairs: month before year, hour before day, second
		// before minute.
		yearCode = data[29];
		monthCode = data[28];
		dayCode = data[31];
		hourCode = data[30];
		minuteCode = data[33];
		secondCode = data[32];

		// A seconds byte of 0x3f is logged as a wrong meter time and shown as 0.
		if (secondCode == 0x3f) {
			logger.info("BLE", "meter time wrong");
			secondCode = 0;
		}

		hardwareVersion = String.format("20%02d-%02d-%02d %02d:%02d:%02d", yearCode, monthCode, dayCode, hourCode, minuteCode, secondCode);
		// The low 7 bits give the ring index and bit 0x80 marks a wrapped ring; the unread counts
		// sit two bytes after each index byte.
		userSlots[0].index = data[7] & 0x7f;
		userSlots[0].notUploadedCount = data[11];
		// Bit 0x80 of the index byte marks a full ring, so the record count is 100; the low 7 bits
		// hold the index.
		if ((data[7] & 0x80) == 0x80)
			userSlots[0].overflow = true;

		userSlots[1].index = data[9] & 0x7f;
		userSlots[1].notUploadedCount = data[13];
		if ((data[9] & 0x80) == 0x80)
			userSlots[1].overflow = true;

		// Example: index byte 0x85 gives index 5 with overflow, so recordCount is 100; 0x05 gives
		// 5.
		recordCount = userSlots[userIndex].index;
		if (userSlots[userIndex].overflow == true) {
			recordCount = 100;
		}
		
		sendMessage(6, 195,
				"Set [ User " + (userIndex + 1) + "] \nUser 1: [Idx=" + userSlots[0].index + " ,upload=" + userSlots[0].notUploadedCount +
				"]\nUser 2: [Idx=" + userSlots[1].index + " ,upload=" + userSlots[1].notUploadedCount + "]");
		logger.info("BLE", "RecordTotalNum  --------" + recordCount);
		// Bytes 6 to 13 of this reply are then copied into recordStatusCommand at the same
		// positions, for the SetRecordStatus step.
		sendMessage(6, 195, "TotalNum = " + recordCount + ",NotUploadNum = "
				+ userSlots[userIndex].notUploadedCount);

		// fill the record status command
		System.arraycopy(data, 6, recordStatusCommand, 6, 8);

		return true;
	}

	/**
	 * Decodes one 14-byte record. Records with an invalid time are reported with code 198 and
	 * skipped. New records are sent on, and ones later than system time are reported with code
	 * 197; all of these return success. Any other status returns end.
	 */
	StepResult parseRecord(byte[] data) {

		String dataStirng = String
				.format("[0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x,0x%02x]",
						data[0], data[1], data[2], data[3], data[4], data[5],
						data[6], data[7], data[8], data[9], data[10], data[11],
						data[12], data[13]);

		logger.info("BLE", dataStirng);
		int year, month, day, hour, min, sec, pulseRate;
		float sys, dia;
		boolean irregularHeartbeat;

		// Example: byte 4 = 0x1D and byte 5 = 0xA9 give month 7, day (0x08 | 5) = 13 and hour 9;
		// the masks undo the sign extension from shifting a negative byte.
		year = data[2] & 0x3f;
		month = ((data[4] >> 2) & 0x0f);
		day = (((data[4] << 3) & 0x18) | ((data[5] >> 5) & 0x07));
		hour = data[5] & 0x1f;
		min = ((data[6] << 2) & 0x3c) | ((data[7] >> 6) & 0x03);
		sec = ((data[7] & 0x3f));

		String timeString = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
				year, month, day, hour, min, sec);
		// Systolic is stored as an offset of 25 from byte 1; diastolic and pulse are raw unsigned
		// bytes.
		sys = 25 + ((int) data[1] & 0xff);
		dia = (int) data[0] & 0xff;
		pulseRate = (int) data[3] & 0xff;

		// Bit 0x40 of byte 4 is the irregular-heartbeat flag, beside the month bits 2 to 5.
		irregularHeartbeat = ((data[4] & 0x40) == 0x40) ? true : false;

		if (sec == 0x3f || year == 0 || month == 0 || day == 0) {
			logger.info("BLE", "time wrong:" + timeString);
			sendMessage(6, 198, timeString + ", [" + sys + "/" + dia
					+ "],rate:" + pulseRate);
			return StepResult.success;
		}

		MeterState.RecordStatus status = checkRecordState("bp", timeString);

		if (status == MeterState.RecordStatus.NewRecord) {
			sendBloodPressure(timeString, sys, dia, pulseRate, 0,
					irregularHeartbeat?1:0, 0);
			return StepResult.success;
		} else {
			if (status == MeterState.RecordStatus.OverSystemTime) {
				logger.info("BLE", "RecordTimeOver:" + timeString);
				sendMessage(6, 197, timeString);
				return StepResult.success;
			}
			return StepResult.end;
		}
	}

	/**
	 * Builds the clock frame from the phone's current local time, writes it, then writes a 2-byte
	 * XOR value to the clock characteristic; it always returns true.
	 */
	public boolean setMeterClock() {

		syncStep = SyncStep.SetTime;

		Calendar clock = new GregorianCalendar();
		byte moon, day, hour, minute, second, year;

		// Year is sent as years since 2000 in 7 bits; 17 is used only when the calendar year is
		// 2000 or earlier.
		year = 17;
		if (clock.get(Calendar.YEAR) > 2000) {
			year = (byte) ((clock.get(Calendar.YEAR) - 2000) & 0x7f);
		}

		moon = (byte) (clock.get(Calendar.MONTH) + 1);
		day = (byte) (clock.get(Calendar.DATE));
		hour = (byte) (clock.get(Calendar.HOUR_OF_DAY));
		minute = (byte) (clock.get(Calendar.MINUTE));
		second = (byte) (clock.get(Calendar.SECOND));

		String clockString = String.format("%02d-%02d-%02d %02d:%02d", year,
				moon, day, hour, minute);

		// Fields go in the same swapped-pair order that parseMeterInfo reads.
		setTimeCommand[8] = moon;
		setTimeCommand[9] = year;
		setTimeCommand[10] = hour;
		setTimeCommand[11] = day;
		setTimeCommand[12] = second;
		setTimeCommand[13] = minute;

		// sum of bytes 6..13
		byte checksum = 0;
		// The checksum is the low byte of the sum of bytes 6 to 13; byte 14 is not included.
		int sum = 0;
		int index = 6;
		while (14 > index) {
			sum += setTimeCommand[index];
			index++;
		}
		checksum = (byte) (sum & 0xff);

		setTimeCommand[15] = checksum;

		writeCommand(commandCharacteristic, setTimeCommand);

		// time value
		byte[] timeData = new byte[2];
		// timeData[1] is the XOR of all 16 bytes, including the checksum just stored, while
		// timeData[0] stays 0.
		index = 0;
		while (index < setTimeCommand.length) {
			timeData[1] = (byte) (setTimeCommand[index] ^ timeData[1]);
			index++;
		}
		// This second writeCommand call makes timeData the payload resent on timeout, and restarts
		// the timeout.
		writeCommand(timeCharacteristic, timeData);
		logger.info("BLE", "Setting meter Clock:" + clockString);
		sendMessage(6, 195, "Setting meter Clock:" + clockString);
		return true;
	}

}
