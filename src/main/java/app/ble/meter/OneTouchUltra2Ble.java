/*
 * Runs a glucose-meter session over BLE as a chain of request and reply steps: each send arms
 * timeoutTask, and messageHandler parses the reply and sends the next request. Replies are routed
 * by the low nibble of their first byte; status replies walk a handshake keyed on byte 7, then
 * serial number, date and time, and unit are read in that order. onSyncComplete starts record
 * reading: the first record frame gives the total, and later frames are parsed until that total is
 * reached or an old record ends the run. Every text frame is checked by decodePayload against a
 * hex checksum and the echoed command.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;
import meter.protocol.MeterState.InfoType;
import meter.protocol.MeterState.RecordStatus;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class OneTouchUltra2Ble extends BleMeterSession2 {



	public OneTouchUltra2Ble(Context pContext, int pMeterId,
                             String pDeviceAddress) {
		super(pContext, pMeterId, pDeviceAddress);
		connection.setDataHandler(messageHandler);
		logger.info("", "BLE MS_OneTouchUltra2 create, id=[" + pMeterId
				+ "],DeviceAddr=[" + pDeviceAddress + "]");
	}
	/**
	 * Static route into the private sendRequest for callers holding an instance.
	 */
	static void dispatchSend(OneTouchUltra2Ble x, int i, char[] c) {
		x.sendRequest(i, c);
	}

	char[] cableInfoCode = {};

	char[] serialNumberCode = {};

	char[] dateTimeCode = {};

	char[] meterUnitCode = {};

	char[] meterInfoCode = {};

	char[] recordDataCode = {};

	/**
	 * A value of -1 marks the next record frame as the header carrying the total; it rises by one
	 * per record frame.
	 */
	int recordFrameIndex;

	/**
	 * Record frames arriving before onSyncComplete sets this are reported as a sync failure.
	 */
	boolean recordSyncing = false;

	protected Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Nothing more is done once the session has failed or handleErrorCode returns true for
			// msg.what.
			if (failed || handleErrorCode(msg.what))
				return;

			byte[] data = (byte[]) msg.obj;
			// During the connect handshake the pending timeout stays armed; status step 6 clears
			// autoReconnect, so later replies cancel it here.
			if (!autoReconnect)
				handler.removeCallbacks(timeoutTask);
			// For example, a first byte of 0x1C gives 12, the serial-number reply.
			switch (data[0] & 0x0f) {
			case 0: {
				switch (data[7]) {
				case 2:
					sendCommand(4);
					break;

				case 3:
					sendCommand(1);
					if (syncMode)
						notifyPairSuccess();
					else {
						// A longer timeout is set before the info reads; sendRequest arms
						// timeoutTask with it.
						timeout = 2500;
						// The request index is built from the reply code and meterId, as for codes
						// 14, 3 and 2.
						pendingCount = combineBytes(12, meterId);
						sendRequest(pendingCount, serialNumberCode);
					}
					break;

				case 5:
					firmwareVersion = parseFirmware(data);
					batteryStrength = parseBattery(data);
					sendRequest(0, MeterState.statusCode);
					break;

				case 6: {
					autoReconnect = false;
					handler.removeCallbacks(timeoutTask);
					deviceId = parseFirmware(data);
					sendRequest(0, cableInfoCode);

				}
					break;
				}
			}
				break;

			case 2: {
				if (!recordSyncing) {
					logger.e("", "RecordDataWrong");
					OneTouchUltra2Ble.this.sendMessage(
							5,
							162,
							context.getString(StringResources.sdk_sync_fail));
					return;
				}
				// the first record frame carries the total record count
				if (recordFrameIndex == -1) {
					parseRecordTotal(extractPayload(data));
				} else
					handleRecordData(data);
				recordFrameIndex++;
			}
				break;
			case 3:
				if (parseMeterUnit(extractPayload(data))) {
					sendCommand(2);
					if (syncMode)
						notifyPairSuccess();
				} else
					handler.postDelayed(timeoutTask, 50);
				break;

			case 12: {
				if (parseSerialNumber(extractPayload(data))) {
					// timeoutTask uses active to choose between the not-ready and sync-fail
					// messages.
					active = false;
					pendingCount = combineBytes(14, meterId);
					sendRequest(pendingCount, dateTimeCode);
				} else
					handler.postDelayed(timeoutTask, 50);
			}
				break;

			case 14: {
				if (parseDateTime(extractPayload(data))) {
					pendingCount = combineBytes(3, meterId);
					sendRequest(pendingCount, meterUnitCode);
				} else
					handler.postDelayed(timeoutTask, 50);
			}
				break;
			}
		}
	};

	private void sendRequest(int index, char[] cmd) {
		InfoType infoType = index == 0 ? InfoType.CableInfo
				: InfoType.MeterInfo;
		byte[] sendData = connection.buildCommand(index, cmd);
		connection.sendCommand(sendData, 0, infoType);
		handler.postDelayed(timeoutTask, timeout);

		// Each new request restores three retries; sendRecordRequest leaves the count as it is.
		retryCount = 3;
	}

	private void sendRecordRequest(int index, char[] cmd, byte param1,
                                   byte param2) {
		InfoType infoType = InfoType.MeterInfo;
		byte[] sendData = connection.buildReadAllCommand(index, cmd, cmd.length, param1, param2);
		connection.sendCommand(sendData, 0, infoType);
		handler.postDelayed(timeoutTask, timeout);
	}


	@Override
	protected void onConnected() {
		logger.info("", "BLE MS_OneTouchUltra2 startSyncMeter");
		recordSyncing = false;
		autoReconnect = true;
		sendRequest(0, MeterState.syncCode);
	}

	@Override
	public void onSyncComplete() {
		logger.info("", "MS_OneTouchMini syncRecordData");
		logger.info("", "lastRecordDataTime:" + dataCache);
		recordCount = 0;
		recordIndex = 0;
		// With -1 here, the first record frame is taken as the header.
		recordFrameIndex = -1;
		pendingCount = combineBytes(2, meterId);
		sendRecordRequest(pendingCount, recordDataCode, (byte) 0, (byte) 0);
		recordSyncing = true;

	}

	public String decodeFrame(byte[] raw, char[] rawCmd) {
		return decodePayload(raw, rawCmd, 2);
	}

	/**
	 * The frame ends with four hex checksum digits and then two more bytes. For a 61-byte frame
	 * the checksum is chars 55 to 58, bytes 0 to 53 are summed, and the text returned runs from
	 * commandLimit plus payloadOffset up to index 54.
	 */
	public String decodePayload(byte[] raw, char[] rawCmd, int payloadOffset) {
		String encoded;
		try {
			encoded = new String(raw, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encoded = null;
		}
		int checksumLength = 2;
		int checksumLength2 = 4;
		int commandLimit = rawCmd.length - checksumLength2;
		// four hex checksum digits precede the last two bytes of the frame
		int checksumStart = raw.length - checksumLength - checksumLength2;
		int checksumEnd = raw.length - 2;
		if (!isHexRange(encoded, checksumStart, checksumEnd))
			return null;
		int checksum = Integer.parseInt(encoded.substring(checksumStart,
				checksumEnd), 16);
		int sum = 0;
		boolean isHeaderValid = true;
		for (int i = 0; i < raw.length - checksumLength - 5; i++) {
			// Java bytes are signed, so the sum adds each byte as a value from -128 to 127.
			sum += raw[i];
			// Leading bytes must match rawCmd from its fifth char onward, for commandLimit bytes.
			if (commandLimit > i && raw[i] != (byte) rawCmd[i + checksumLength2])
				isHeaderValid = false;
		}
		boolean isChecksumValid = sum == checksum;
		if (isHeaderValid == true && isChecksumValid == true)
			return encoded.substring(commandLimit + payloadOffset, raw.length - 5
					- checksumLength);
		return null;
	}

	void	handleRecordData(byte[] rawData) {
		// Once the stop request has gone out, any further record frames are ignored.
		if (syncStarted)
			return;
		StepResult result = parseRecord(extractPayload(rawData), false);
		switch (result) {
			case success:
				recordCount++;
				// recordIndex holds the total from the header frame; with a total of 3, the stop
				// request follows the third parsed record.
				if (recordCount >= recordIndex) {
					syncStarted = true;
					logger.info("", "switch off");
					sendRequest(0, MeterState.stopCode);
				}
				break;

			case error:
				logger.e("", "RecordDataWrong");
				sendMessage(
						5,
						162,
						context.getString(StringResources.sdk_sync_fail));
				break;

			case end:
				syncStarted = true;
				logger.info("", "switch off");
				sendRequest(0, MeterState.stopCode);
				break;
		}
	}

	byte[] extractPayload(byte[] _data) {
		byte[] data = null;
		// Frames shorter than 20 bytes, or with no CR LF after the header, give null.
		if (_data != null && _data.length >= 20) {
			int start = 6;
			int end = -1;
			int i = _data.length - 1;
			// find the last CR LF pair after the header
			for (; i > start; i--)
				if (_data[i - 1] == 0x0D && _data[i] == 0x0A) {
					end = i;
					break;
				}
			if (end != -1) {
				end += 1;
				// The copy runs from index 6 through the LF; for example, CR at 66 and LF at 67
				// give 62 bytes.
				data = Arrays.copyOfRange(_data, start, end);
			}
		}
		return data;
	}

	boolean parseDateTime(byte[] _data) {
		String data = decodeFrame(_data, dateTimeCode);
		if (data != null) {
			// The result is "20" followed by chars 12 to 13, chars 6 to 7, chars 9 to 10 and chars
			// 17 to 25 of the decoded text, with separators, and it is stored in hardwareVersion.
			hardwareVersion = "";
				hardwareVersion += "20";
			hardwareVersion += (data.substring(12, 14) + "-");
			hardwareVersion += (data.substring(6, 8) + "-");
			hardwareVersion += (data.substring(9, 11) + " ");
			hardwareVersion += (data.substring(17, 25) + data.substring(25, 26));
			return true;
		}
		return false;
	}

	boolean parseSerialNumber(byte[] _data) {
		String data = decodeFrame(_data, serialNumberCode);
		if (data != null) {
			// The last character of the decoded text is dropped.
			deviceName = (data.substring(0, data.length() - 1));
			logger.info("", "Ultra2 SN:" + deviceName);
			return true;
		}
		return false;
	}

	boolean parseMeterUnit(byte[] _data) {
		String data = decodeFrame(_data, meterUnitCode);
		if (data != null) {
			if (data.substring(0, 5).compareTo("") == 0)
				meterType = 0;
			else
				meterType = 1;
			return true;
		}
		return false;
	}


	StepResult parseRecord(byte[] _data, boolean silent) {
		if (_data != null) {
			// Only 61-byte payloads are parsed; any other length counts as an error.
			if (_data.length == 61) {
				String recordData = decodeFrame(_data, recordDataCode);
				if (recordData == null)
					return StepResult.error;
				String dateTime = "";
					dateTime += "20";
				dateTime += recordData.substring(12, 14) + "-";
				dateTime += recordData.substring(6, 8) + "-";
				dateTime += recordData.substring(9, 11) + " ";
				dateTime += recordData.substring(17, 25) + recordData.substring(25, 26);
				if (isDigitRange(recordData, 33, 36)) {
					// The reading is the three digits at chars 33 to 35.
					float data = Integer.parseInt(recordData.substring(33, 36));
					// checkRecordState sorts the record by its time; new records are forwarded,
					// records past system time are reported, and any other status ends the run.
					RecordStatus status = checkRecordState("", dateTime);
					if (recordData.substring(36, 37).equalsIgnoreCase("?")) {
						// silent holds back the commands sent to the client, but the over-time
						// message below is still sent.
						if (!silent)
							sendCommandWithParam(6, 193);
						return StepResult.success;
					}
					if (recordData.substring(31, 32).equalsIgnoreCase("")) {
						if (!silent)
							sendCommandWithParam(6, 196);
						return StepResult.success;
					}
					int mark = 0;
					if (!recordData.substring(40, 41).equalsIgnoreCase("")) {
						if (recordData.substring(40, 41).equalsIgnoreCase(""))
							mark = 2;
						else if (recordData.substring(40, 41)
								.equalsIgnoreCase(""))
							mark = 1;
					}
					if (status == RecordStatus.NewRecord) {
						if (!silent)
							sendGlucoseMeal(32, dateTime, data, 0, mark);
						return StepResult.success;
					}
					if (status == RecordStatus.OverSystemTime) {
						logger.info("", "RecordTimeOver:" + dateTime);
						sendMessage(6, 197, dateTime);
						return StepResult.success;
					}
					logger.info("", "Old record , end");
					return StepResult.end;

				}
				logger.info("", "value error");
				return StepResult.error;
			}
		}
		return StepResult.error;
	}

	boolean parseRecordTotal(byte[] data) {
		// The header payload must be 33 bytes; it is decoded with offset 1, and its first three
		// chars are the record total.
		if (data != null && data.length == 33) {
			String format = decodePayload(data, recordDataCode, 1);
			if (isDigitRange(format, 0, 3)) {
				recordIndex = Integer.parseInt(format.substring(0, 3));
				logger.info("Control", "RecordTotalNum  --------" + recordIndex);
				sendMessage(6, 195, "TotalNum = " + recordIndex);
				return true;
			}
		}
		// When the header can't be read, recordIndex is set to 0, so handleRecordData stops after
		// the first parsed record.
		recordIndex = 0;
		logger.info("Control", "fail RecordTotalNum  --------");
		return false;
	}

	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (failed)
				return;
			handler.removeCallbacks(timeoutTask);
			// Starting from 3, this resends the pending command three times; on the fourth timeout
			// the failure message is sent.
			if (retryCount-- > 0) {
				logger.e("", "TimeOut:" + retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 192);
			} else
				sendMessage(
						5,
						160,
						context.getString(active ? StringResources.sdk_meter_not_ready
								: StringResources.sdk_sync_fail));
		}
	};

}
