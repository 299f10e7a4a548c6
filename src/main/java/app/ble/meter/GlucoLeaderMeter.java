/*
 * Runs a BLE glucose meter session: it performs a step-by-step handshake, reads device info, the
 * meter clock and a record total, then downloads records one by one and turns the meter off. The
 * constructor installs a handler that receives each incoming frame and picks the next request by
 * the low nibble of the frame's first byte. Every send arms timeoutTask, which resends the pending
 * command until retryCount runs out and then reports failure. matchCount, pendingCount,
 * recordCount, recordIndex, retryCount and timeout are shared between the handler, the send
 * methods and the timeout task. onConnected starts the exchange, and onSyncComplete starts the
 * record download at index 1.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;
import meter.protocol.MeterState.InfoType;
import meter.protocol.MeterState.RecordStatus;

import java.util.Arrays;

public class GlucoLeaderMeter extends BleMeterSession2 {
	char[] cmdMeterInfo = new char[] {};
	char[] requestStep1 = new char[] { 0x00 };
	char[] requestStep2 = new char[] { 0x55 };
	char[] requestStep3 = new char[] {};
	char[] requestStep4 = new char[] {};
	char[] requestMeterTime = new char[] {};
	char[] idleCommand = new char[] {};
	char[] requestSerialNumber = new char[] {};
	char[] recordRequest = new char[] {};
	char[] turnOffCommand = new char[] {};

	byte[] expectedAckStep1 = new byte[] { 0x00 };
	byte[] expectedAckStep2 = new byte[] { 0x54, (byte) 0xf1 };
	byte[] expectedAckStep3 = new byte[] {};
	byte[] emptyPayload = new byte[] {};

	int controlSolutionCount = 0;
	int productYear;
	int matchCount;

	protected Handler handler12;

	public GlucoLeaderMeter(Context context, int meterType, String address) {
		super(context, meterType, address);

		handler12 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A frame is dropped if the session already failed or if handleErrorCode accepts
				// msg.what as an error; otherwise msg.obj is the received byte array.
				if (failed || handleErrorCode(msg.what))
					return;

				byte[] command = (byte[]) msg.obj;
				// While autoReconnect is true, the timeout armed for the last request stays
				// pending even though a frame arrived.
				if (!autoReconnect)
					handler.removeCallbacks(timeoutTask);

				// Only the low nibble selects the branch, so a first byte of 0x3e is handled as
				// 0x0e.
				switch (command[0] & 0x0f) {
				case 0x00:// 收到第一步的短信息,可能收到两种信息
					// A nonzero byte 1 marks a handshake reply. matchCount moves up one step when
					// the reply matches the ack expected at the current step, and otherwise falls
					// back to 1, which restarts at step 1. For example, with matchCount 2 and
					// bytes from offset 6 equal to {0x54, 0xf1}, matchCount becomes 3 and
					// requestStep3 is sent with type 0x03.
					if (command[1] != 0) {// 第一步命令
						if (GlucoLeaderMeter.this.matchesExpectedAck(command, matchCount))
							matchCount++;
						else
							matchCount = 1;

						pendingCount = combineBytes(0, GlucoLeaderMeter.this.meterId);
						int n = matchCount;
						switch (n) {
						case 0x01:
							GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, GlucoLeaderMeter.this.pendingCount,
									GlucoLeaderMeter.this.requestStep1,
									(byte) 0x01);
							break;

						case 0x02:
							GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, GlucoLeaderMeter.this.pendingCount,
									GlucoLeaderMeter.this.requestStep2,
									(byte) 0x02);
							break;

						case 0x03:
							GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, GlucoLeaderMeter.this.pendingCount,
									GlucoLeaderMeter.this.requestStep3,
									(byte) 0x03);
							break;

						case 0x04:
							// The last handshake step uses code 12 instead of 0 and sends
							// requestStep4 with its checksum appended.
							pendingCount = combineBytes(12, GlucoLeaderMeter.this.meterId);
							GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, pendingCount,
									appendChecksum(GlucoLeaderMeter.this.requestStep4), (byte) 0x34);
							break;
						}
					} else {
						// A zero byte 1 marks a status frame, and byte 7 then chooses the action.
						byte commandType = command[7];
						switch (commandType) {
						case 0x02:
							GlucoLeaderMeter.this.sendCommand(4);
							break;

						case 0x03:
							GlucoLeaderMeter.this.sendCommand(1);
							if (GlucoLeaderMeter.this.syncMode)
								GlucoLeaderMeter.this.notifyPairSuccess();
							else {
								// This assignment runs before the send, so the armed timeout uses
								// 1000 ms.
								timeout = 1000;
								pendingCount = combineBytes(0, GlucoLeaderMeter.this.meterId);
								GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, pendingCount,
										requestStep1, (byte) 0x01);
								// This is set after the send because sendCommandWithCrc sets
								// retryCount to 3 or 5; assigning it afterwards gives this request
								// 10 retries.
								retryCount = 10;
							}
							break;

						case 0x05:
							GlucoLeaderMeter.this.firmwareVersion = parseFirmware(command);
							GlucoLeaderMeter.this.batteryStrength = parseBattery(command);
							// A count of 0 makes sendCommand send the frame as CableInfo.
							pendingCount = 0;
							GlucoLeaderMeter.dispatchSendCommand(GlucoLeaderMeter.this, pendingCount, cmdMeterInfo);
							break;

						case 0x06:
							// After this point, each later frame cancels the pending timeout when
							// it arrives.
							autoReconnect = false;
							handler.removeCallbacks(timeoutTask);
							deviceId = parseFirmware(command);
							pendingCount = 0;
							GlucoLeaderMeter.dispatchSendCommand(GlucoLeaderMeter.this, pendingCount, MeterState.CMD_AFTER_FIRMWARE);
							break;
						}
					}
					break;

				case 0x0e:
					// If the date-time reply fails its length or checksum check, timeoutTask runs
					// after 50 ms and resends the pending command.
					if (parseMeterDateTime(command)) {// 获取血糖仪设置时间
						pendingCount = combineBytes(1, GlucoLeaderMeter.this.meterId);
						GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, pendingCount,
								appendChecksum(requestMeterTime), (byte) 0x2c);
					} else
						handler.postDelayed(timeoutTask, 50);
					break;

				case 0x09:
					logger.info("", "switch off");
					pendingCount = 0;
					GlucoLeaderMeter.dispatchSendCommand(GlucoLeaderMeter.this, pendingCount, MeterState.CMD_AFTER_SWITCH_OFF);
					break;

				case 0x0c:
					if (parseDeviceInfo(command)) {// 获取血糖仪设备信息
						// Clearing active makes an exhausted retry count report a sync failure
						// instead of "meter not ready".
						GlucoLeaderMeter.this.active = false;
						pendingCount = combineBytes(0x0e, GlucoLeaderMeter.this.meterId);
						dispatchSendCommandWithCrc(GlucoLeaderMeter.this, pendingCount, requestSerialNumber, (byte) 0x09);
					} else {
						handler.postDelayed(timeoutTask, 50);
					}
					break;

				case 0x01:
					if (parseRecordTotal(command)) {
						sendCommand(2);
						if (syncMode) {
							notifyPairSuccess();
						}
						break;
					}
					handler.postDelayed(timeoutTask, 50);
					break;

				case 0x02:
					handleRecordResponse(command);
					break;
				}
			}
		};
		// The connection delivers incoming frames to this handler; without this call none of the
		// steps above would run.
		connection.setDataHandler(handler12);

		logger.info("", "BLE MS_HMD_GlucoLeader create, id=[" + meterType + "],DeviceAddr=[" + address + "]");
		// The type passed to the constructor is only logged. The field starts at 8 here, and
		// parseStatusFlags can later change it.
		this.meterType = 8;
	}

	/**
	 * These static forwarders let code call the private send methods with an explicit meter
	 * instance.
	 */
	static void dispatchSendCommand(GlucoLeaderMeter meter, int count, char[] command) {
		meter.sendCommand(count, command);
	}

	static void dispatchSendCommandWithCrc(GlucoLeaderMeter meter, int count, char[] command, byte type) {
		meter.sendCommandWithCrc(count, command, type);
	}

	private void sendMeterTurnOff() {
		logger.info("Control", "MeterTurnOff");
		pendingCount = combineBytes(0x09, this.meterId);
		sendCommandWithCrc(pendingCount, turnOffCommand, (byte) 0x03);
	}

	/**
	 * A count of 0 sends the frame as CableInfo, and any other count sends it as MeterInfo. The
	 * method then arms timeoutTask with the current timeout.
	 */
	private void sendCommand(int count, char[] command) {
		InfoType type;
		if (count == 0) {
			type = InfoType.CableInfo;
			retryCount = 3;
		} else {
			type = InfoType.MeterInfo;
			retryCount = 5;
		}
		byte[] buffer = connection.buildCommand(count, command);

		connection.sendCommand(buffer, 0, type);
		handler.postDelayed(timeoutTask, timeout);
		retryCount = 3;
	}

	/**
	 * The retry count is 3 for count 0 and 5 otherwise, and callers may override it after this
	 * returns. The type byte and the command length are passed into the checksummed frame.
	 */
	private void sendCommandWithCrc(int count, char[] command, byte type) {
		InfoType infoType;
		if (count == 0) {
			infoType = InfoType.CableInfo;
			retryCount = 3;
		} else {
			infoType = InfoType.MeterInfo;
			retryCount = 5;
		}
		byte[] buffer = connection.buildCommandWithChecksum(count, command, command.length, type);

		connection.sendCommand(buffer, 0, infoType);
		handler.postDelayed(timeoutTask, timeout);
	}

	/**
	 * Each timeout first cancels itself so that only one task stays queued. Because of the
	 * post-decrement, a retryCount of 3 gives three resends and a failure report on the fourth
	 * timeout. Each resend re-arms the task and posts a progress message.
	 */
	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (failed)
				return;
			handler.removeCallbacks(timeoutTask);
			if (retryCount-- > 0) {
				logger.e("", "TimeOut:" + retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 192);
			} else
				sendMessage(5, 160, context.getString(active ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
		}
	};

	@Override
	protected void onConnected() {
		logger.info("", "BLE MS_HMD_GlucoLeader startSyncMeter");
		// Starting at 1 means the first handshake reply is compared with expectedAckStep1. Setting
		// autoReconnect keeps the timeout armed across frames until the 0x06 status arrives.
		matchCount = 1;
		autoReconnect = true;
		sendCommand(0, MeterState.CMD_START_SYNC);

	}

	@Override
	public void onSyncComplete() {
		logger.info("", "MS_HMD_GlucoLeader syncRecordData");
		logger.info("", "lastRecordDataTime:" + dataCache);

		// recordIndex holds the total that parseRecordTotal read; a total of zero means nothing is
		// downloaded.
		if (recordIndex == 0) { // 没有新纪录
			sendMeterTurnOff(); // 关闭血糖仪
			return;
		}

		// Bytes 1 and 2 carry the record index in big-endian order, so 300 becomes 0x01, 0x2c.
		// They must be set before appendChecksum, because the checksum covers them.
		recordCount = 1;
		recordRequest[1] = (char) ((recordCount >> 8) & 0xff);
		recordRequest[2] = (char) ((recordCount) & 0xff);
		pendingCount = combineBytes(2, meterId);
		sendCommandWithCrc(pendingCount, appendChecksum(recordRequest), (byte) 9);
	}

	/**
	 * The last two bytes are read as a big-endian sum of all earlier bytes taken as unsigned
	 * values. For example, {0x01, 0x02, 0x00, 0x03} gives a sum of 3, which equals 0x0003, so the
	 * check passes. The sum is not cut to 16 bits, and the array needs at least two bytes.
	 */
	public boolean isChecksumValid(byte[] data) {
		if (data == null) {
			return false;
		}
		int realSum = 0;
		int byteSum = data.length - 2;
		realSum = (data[byteSum] & 0xff) << 8;
		realSum = (realSum | (data[byteSum + 1] & 0xff));
		int checkSum = 0;
		for (int k = 0; k < byteSum; k++) {
			checkSum += (data[k] & 0xff);
		}

		if (checkSum == realSum) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the sum of every element except the last into the last slot of the same array and
	 * returns that array. The sum wraps at 16 bits because it is a char. For example, {0x10, 0x20,
	 * 0} becomes {0x10, 0x20, 0x30}.
	 */
	public char[] appendChecksum(char[] commandMsg) {
		char lastNumber = 0;
		int index = commandMsg.length - 1;
		for (int i = 0; i < index; i++) {
			lastNumber += commandMsg[i];
		}
		commandMsg[index] = lastNumber;
		return commandMsg;
	}

	/**
	 * On success, the next index is requested until recordCount passes recordIndex, and then the
	 * meter is turned off. An end result turns the meter off at once. An error resends the same
	 * request through timeoutTask after 50 ms.
	 */
	void handleRecordResponse(byte[] command) {
		StepResult recordResult = parseRecord(command);
		switch (recordResult) {
		case success:
			recordCount++;
			if (recordCount <= recordIndex) {
				recordRequest[1] = (char) ((recordCount >> 8) & 0xff);
				recordRequest[2] = (char) ((recordCount) & 0xff);
				pendingCount = combineBytes(2, GlucoLeaderMeter.this.meterId);
				GlucoLeaderMeter.dispatchSendCommandWithCrc(GlucoLeaderMeter.this, pendingCount,
						GlucoLeaderMeter.this.appendChecksum(recordRequest), (byte) 0x09);
			} else
				// 血糖仪关机
				sendMeterTurnOff();
			break;

		case end:
			// 血糖仪关机
			sendMeterTurnOff();
			break;
		case error:
			// 重新发送请求
			handler.postDelayed(timeoutTask, 50);
			break;
		}
	}

	/**
	 * Compares the bytes from offset 6 to the end with the ack for step 1, 2 or 3; any other step
	 * index never matches.
	 */
	boolean matchesExpectedAck(byte[] command, int ackIndex) {
		if (command == null)
			return false;
		
		byte[] ack = Arrays.copyOfRange(command, 6, command.length);
		if (ackIndex == 0x01 && Arrays.equals(ack, expectedAckStep1)) {
			return true;
		}
		if (ackIndex == 0x02 && Arrays.equals(ack, expectedAckStep2)) {
			return true;
		}
		if (ackIndex == 0x03 && Arrays.equals(ack, expectedAckStep3)) {
			return true;
		}
		return false;
	}

	boolean parseMeterDateTime(byte[] command) {
		boolean flag = false;
		if (command == null)
			return flag;

		// The payload after the 6-byte header must be exactly 9 bytes with a valid checksum. Bytes
		// 1 to 6 hold year-2000, month, day, hour, minute and second.
		byte[] dataArray = Arrays.copyOfRange(command, 6, command.length);
		if (dataArray != null && dataArray.length == 9) {
			String recordTime = new String();
			if (isChecksumValid(dataArray)) {
				flag = true;
				int year = dataArray[1] + 2000;
				int mon = dataArray[2];
				int day = dataArray[3];
				int hour = dataArray[4];
				int min = dataArray[5];
				int second = dataArray[6];

				recordTime = Integer.toString(year) + "-";
				// Adding 100 and keeping two digits pads the value, so 3 becomes "103" and then
				// "03".
				recordTime += (Integer.toString(mon + 100)).substring(1, 3) + "-";
				recordTime += (Integer.toString(day + 100)).substring(1, 3) + " ";
				recordTime += (Integer.toString(hour + 100)).substring(1, 3) + ":";
				recordTime += (Integer.toString(min + 100)).substring(1, 3) + ":";
				recordTime += (Integer.toString(second + 100)).substring(1, 3);

				hardwareVersion = recordTime;

				logger.info("Control", "MeterDateTime=" + hardwareVersion);
			}
		}
		return flag;
	}

	/**
	 * The payload must pass the checksum and start with 0xa8 0x01. Bytes 41 and 42 form a
	 * big-endian serial prefix, and bytes 43 to 45 form a 24-bit serial number. The payload must
	 * reach byte 48 for parseStatusFlags.
	 */
	boolean parseDeviceInfo(byte[] dataBuffer) {
		boolean flag = false;
		if (dataBuffer == null)
			return flag;

		byte[] dataArray = Arrays.copyOfRange(dataBuffer, 6, dataBuffer.length);
		if (isChecksumValid(dataArray)) {
			if (dataArray[0] == (byte) (0xa8) && dataArray[1] == 0x01) {
				int serialPrefix = 0;
				int serialNumber = 0;
				byte[] byteArray = new byte[5];
				byteArray = Arrays.copyOfRange(dataArray, 41, 46);
				serialPrefix = (byteArray[0] & 0xff) << 8 | (byteArray[1] & 0xff);
				serialNumber = (byteArray[2] & 0xff) << 16 | (byteArray[3] & 0xff) << 8 | (byteArray[4] & 0xff);
				deviceName = String.format("", serialPrefix, serialNumber);
				flag = true;
				logger.info("Control", "MeterSerialNumber=" + deviceName);

				parseProductYear(dataArray);
				parseBrandModel(dataArray);
				parseStatusFlags(dataArray);
			}
		}
		return flag;
	}

	/**
	 * Both top bits set gives type 1, exactly one top bit set gives type 0, and neither set gives
	 * type 8.
	 */
	void parseStatusFlags(byte[] dataBuffer) { // 第 48 字节的高两位
		byte i = 0;
		i = (byte) ((dataBuffer[48] & (byte) 0xc0));

		if (i == (byte) 0xc0)
			this.meterType = 1;
		else if (i == (byte) 0x40 || i == (byte) 0x80) {
			this.meterType = 0;
		} else
			this.meterType = 8;
	}

	void parseBrandModel(byte[] dataArray) {
		int brondModel = 0;
		// Bytes 6 and 7 are read as one big-endian unsigned number.
		brondModel = (dataArray[6] & 0xff) << 8 | (dataArray[7] & 0xff);
		productCode = String.format("", brondModel);

		logger.info("Control", "MeterBrandModel=" + productCode);
	}

	void parseProductYear(byte[] dataArray) {
		int dateformeter = 0;
		// This unsigned byte is stored and later added to each record's year nibble.
		dateformeter = dataArray[4] & 0xff;
		productYear = dateformeter;
		logger.info("Control", "ProductYear=" + productYear);
	}

	StepResult parseRecord(byte[] dataBuffer) {
		if (dataBuffer == null)
			return StepResult.error;

		byte[] dataArray = Arrays.copyOfRange(dataBuffer, 6, dataBuffer.length);
		if (dataArray != null && dataArray.length == 9) {
			if (isChecksumValid(dataArray)) {
				byte i = 0;
				// The category combines bits 2 and 3 of byte 0 with bit 7 of byte 5, which lands
				// in bit 2. Categories 2 and 3 are counted and skipped but still return success,
				// so the download goes on.
				i = (byte) ((dataArray[0] >> 2) & 0x03);
				byte k = 0;
				k = (byte) ((dataArray[5] >> 5) & 0x04); // 获得记录类别
				i = (byte) (i | k);

				if (i == 2 || i == 3) {
					logger.info("Control", "Record Data is CONTROL SOLUTION ");
					sendCommandWithParam(6, 196);
					controlSolutionCount++;
					return StepResult.success;
				}

				int beforeMeal = 0;
				if (i == 0) { // 饭前记录
					beforeMeal = 1;
				} else if (i == 1)// 饭后记录
					beforeMeal = 2;

				String recordTime = new String();
				int year = 0;
				// For example, a nibble of 4 with productYear 0 gives 2004.
				year = ((dataArray[4] & (byte) 0x0f)) + 2000 + productYear;

				int month = 0;
				month = ((dataArray[0] & 0xf0) >> 4);

				int day = 0;
				day = ((dataArray[2] & 0xf8) >> 3);

				int hour = 0;
				// The hour takes the low three bits of byte 2 as its high bits and the top two
				// bits of byte 3 as its low bits. For example, 0b011 and 0b10 give 12 + 2 = 14.
				hour = (((dataArray[2] & (byte) 0x07) << 2) | ((dataArray[3] >> 6) & 0x03)) & 0xff;

				int minute = 0;
				minute = dataArray[3] & (byte) 0x3f;
				logger.info("control", year + "," + month + "," + day + "," + hour + "," + minute);

				recordTime = Integer.toString(year) + "-";
				recordTime += (Integer.toString(month + 100)).substring(1, 3) + "-";
				recordTime += (Integer.toString(day + 100)).substring(1, 3) + " ";
				recordTime += (Integer.toString(hour + 100)).substring(1, 3) + ":";
				recordTime += (Integer.toString(minute + 100)).substring(1, 3) + ":00";

				RecordStatus status = checkRecordState("", recordTime);
				int g = 0;
				// The value uses bits 0 and 1 of byte 0 as bits 8 and 9 over byte 1, so the range
				// is 0 to 1023. For example, 0x01 and 0x2c give 300.
				g = (dataArray[0] << 8) & 0x300;
				float result = g | (dataArray[1] & 0xff);

				logger.info("", "Record=" + recordTime + "[" + result + "],mealStatus=" + beforeMeal);

				if (status == RecordStatus.NewRecord) {
					sendGlucoseMeal(32, recordTime, result, 0, beforeMeal);
					return StepResult.success;
				} else if (status == RecordStatus.OverSystemTime) {
					logger.info("", "RecordTimeOver:" + recordTime);
					sendMessage(6, 197, recordTime);
					return StepResult.success;
				}

				// Any status other than NewRecord or OverSystemTime ends the download.
				return StepResult.end;
			}
			return StepResult.error;
		}
		return StepResult.error;
	}

	boolean parseRecordTotal(byte[] dataBuffer) {
		boolean flag = false;

		if (dataBuffer == null)
			return flag;

		byte[] dataArray = Arrays.copyOfRange(dataBuffer, 6, dataBuffer.length);
		// The payload must be exactly 44 bytes, pass the checksum and start with 0xa8 0x02. Bytes
		// 9 and 10 then give the record total in big-endian order.
		if (dataArray != null && dataArray.length == 44 && isChecksumValid(dataArray)) {
			if (dataArray[0] == (byte) 0xa8 && dataArray[1] == 0x02) {
				int totalNumber = 0;

				totalNumber = (dataArray[9] & 0xff) << 8 | (dataArray[10] & 0xff);

				recordIndex = totalNumber;
				flag = true;

				logger.info("Control", "RecordTotalNum=" + recordIndex);
				sendMessage(6, 195, "RecordTotalNum = " + recordIndex);
			}
		}
		return flag;
	}

}
