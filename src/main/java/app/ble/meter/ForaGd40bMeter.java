/*
 * Runs a meter sync session as a chain of fixed 8-byte frames: byte 0 is 0x51, byte 1 the command,
 * byte 6 0xa3 going out and 0xa5 coming back, byte 7 the low byte of the sum of bytes 0–6.
 * onConnected starts a handshake that handler14 walks reply by reply (0x22, 0x24, 0x23, 0x27,
 * 0x28, then the clock-set 0x33). onSyncComplete asks with 0x2B for the record total, then fetches
 * each record as two halves (0x25, 0x26) into recordBytes and parses it. The session ends by
 * sending 0x50. Every request goes through sendWithRetry, which arms timeoutTask; a valid reply
 * cancels it before the next step.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.HexUtil;
import meter.protocol.MeterState.RecordStatus;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ForaGd40bMeter extends BleMeterSession2 {
	/**
	 * Valid only as 1–4 (see acceptsStatus); sent in byte 5 of 0x25/0x26 and byte 2 of 0x2B for
	 * meterIds 51413051 and 33587258.
	 */
	byte userTagId;
	/**
	 * Assembly buffer: the 0x25/0x28 replies fill indexes 0–3, and the 0x26/0x27 replies fill 4–7.
	 */
	byte[] recordBytes;
	boolean meterOff;
	/**
	 * Bit 0 lets glucose records be sent and bit 1 blood pressure records; 0xFF until
	 * acceptsCommand masks it to 0–3.
	 */
	int recordFilter;
	/**
	 * Bits still waiting for an already-known record, per type, for meterId 51413051.
	 */
	byte pendingRecordTypes;
	/**
	 * Last record half accepted, used to drop a repeated 0x25 or 0x26 reply.
	 */
	byte lastCommand;

	public ForaGd40bMeter(Context context, int metertype, String address) {
		super(context, metertype, address);
		userTagId = 0;
		recordBytes = new byte[8];
		meterOff = false;
		recordFilter = 0xFF;
		pendingRecordTypes = 3;
		lastCommand = 0;
		handler14 = new Handler(){
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				// Once the session has failed, late frames are ignored.
				if (failed)
					return;
				if (handleErrorCode(message.what))
					return;

				byte[] bytes = (byte[]) message.obj;
				// During the first handshake reply (autoReconnect true) the pending timeout is
				// left running.
				if(!autoReconnect){
					handler.removeCallbacks(timeoutTask);
				}
				if (bytes.length < 8 && !autoReconnect){
					// Rescheduling at 50 ms makes timeoutTask resend almost at once instead of
					// waiting the full timeout.
					handler.postDelayed(timeoutTask, 50);
					return;
				}
				switch (bytes[1]) {
					case 0x22:
						if (!isValidFrame(bytes, (byte) 0x22)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						autoReconnect = false;

						// The 0x22 reply advances to 0x24, the same point where onConnected starts
						// for meterId 12060207.
						sendWithRetry(buildRequest((byte) 0x24));
						break;
					case 0x23:
						if (!isValidFrame(bytes, (byte) 0x23)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						// Bytes 2–5 use the packed date layout; setMeterClock later overwrites
						// this field with the clock it sets.
						hardwareVersion = parseDateTime(Arrays.copyOfRange(bytes, 2, 6));
						sendWithRetry(buildRequest((byte) 0x27));
						break;
					case 0x24:
						if (!isValidFrame(bytes, (byte) 0x24)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						autoReconnect = false;
						productCode = parseModelCode(bytes);
						sendWithRetry(buildRequest((byte) 0x23));
						break;
					case 0x25:
						// A second 0x25 reply in a row is dropped, so the 0x26 request is not sent
						// twice for one record.
						if (lastCommand == 0x25) {
							logger.e("BLE", "get repeat cmdRecord_1, drop msg");
							return;
						}
						if (!isValidFrame(bytes, (byte) 0x25)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						lastCommand = 0x25;
						// The first half fills recordBytes 0–3; the matching 0x26 reply for the
						// same recordCount fills 4–7.
						System.arraycopy(bytes, 2, recordBytes, 0, 4);

						if ((meterId == 51413051) || (meterId == 33587258)) {
							sendWithRetry(buildCommandWithIndexAndTag((byte) 0x26, recordCount, userTagId));
						} else {
							sendWithRetry(buildCommandWithRecordIndex((byte) 0x26, recordCount));
						}
						break;
					case 0x26:
						if (lastCommand == 0x26) {
							logger.e("BLE", "get repeat cmdRecord_2, drop msg");
							return;
						}
						if (!isValidFrame(bytes, (byte) 0x26)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						lastCommand = 0x26;
						System.arraycopy(bytes, 2, recordBytes, 4, 4);

						// Parsed only after both halves arrive, so recordBytes holds one whole
						// record here.
						StepResult result = parseRecordByDevice(recordBytes);
						switch (result) {
							case success:
								recordCount += 1;
								// recordIndex holds the total from 0x2B and recordCount the next
								// index; with a total of 2, indexes 0 and 1 are fetched, then
								// count 2 sends 0x50.
								if (recordCount < recordIndex) {

									if ((meterId == 51413051)
											|| (meterId == 33587258)) {
										sendWithRetry(buildCommandWithIndexAndTag((byte) 0x25, recordCount, userTagId));
									} else {
										sendWithRetry(buildCommandWithRecordIndex((byte) 0x25, recordCount));
									}
								} else {
									logger.info("BLE", "meter off");
									sendWithRetry(buildRequest((byte) 0x50));
									meterOff = true;
								}
								break;
							case end:
								logger.info("BLE", "meter off");
								sendWithRetry(buildRequest((byte) 0x50));
								meterOff = true;
								break;
							case error:
								// Setting 0x25 lets a later 0x26 reply get past the repeat check.
								lastCommand = 0x25;
								handler.postDelayed(timeoutTask, 50);
						}
						break;
					case 0x27:
						if (!isValidFrame(bytes, (byte) 0x27)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						// The 0x27 reply goes to the upper half first, so the 0x28 step can then
						// complete all 8 bytes for storeDeviceId.
						System.arraycopy(bytes, 2, recordBytes, 4, 4);
						sendWithRetry(buildRequest((byte) 0x28));
						break;
					case 0x28:
						if (!isValidFrame(bytes, (byte) 0x28)) {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						System.arraycopy(bytes, 2, recordBytes, 0, 4);
						storeDeviceId(recordBytes);
						// Handshake's last step: sends 0x33 with the phone's current time.
						setMeterClock();
						break;
					case 0x33:
						if (isValidFrame(bytes, (byte) 0x33)){
							sendCommand(2);
							boolean syncing = syncMode;
						} else {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						break;
					case 0x50:
						if (!isValidFrame(bytes, (byte) 0x50)){
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						sendCommand(4);
						break;
					case 0x2B:
						if (isValidFrame(bytes, (byte) 0x2B)){
							storeTotalRecordCount(bytes);
							// A meter with no records is closed at once with 0x50.
							if (recordIndex == 0) {
								logger.info("BLE", "RecordTotalNum = 0 , meter off");
								sendWithRetry(buildRequest((byte) 0x50));
								meterOff = true;
							} else {
								recordCount = 0;
								if ((meterId == 51413051) || (meterId == 33587258)) {
									sendWithRetry(buildCommandWithIndexAndTag((byte) 0x25, recordCount, userTagId));
								} else {
									sendWithRetry(buildCommandWithRecordIndex((byte) 0x25, recordCount));
								}
							}
						} else {
							handler.postDelayed(timeoutTask, 50);
							return;
						}
						break;
				}
			}
		};
		// Incoming frames from the connection are delivered to handler14.
		connection.setDataHandler(handler14);
		// Milliseconds each request waits for its reply before timeoutTask runs.
		timeout = 2000;
		logger.info("Control", "BLE MS_BLE_FORA_GD40b create, id=[" + metertype + "],DeviceAddr=[" + address + "]");
	}

	protected Handler handler14;

	/**
	 * Runs when a reply is late or invalid.
	 */
	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (failed)
				return;

			handler.removeCallbacks(timeoutTask);
			// For meterIds 51413051 and 16810811, once 0x50 has been sent, a missing reply still
			// finishes the session through sendCommand(4).
			if (meterOff
					&& ((meterId == 51413051) || (meterId == 16810811))) {
				sendCommand(4);
				return;
			}
			// sendWithRetry sets retryCount to 3, so the checks see 3, 2 and 1 and resend three
			// times; the fourth run reports sync failure.
			if (retryCount-- > 0) {
				logger.e("BLE", "TimeOut:" + retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 0xc0);
				return;
			}
			sendMessage(5, 0xa0, context.getString(StringResources.sdk_sync_fail));
		}
	};

	/**
	 * Each sent step gets a fresh timeout and a fresh count of three retries.
	 */
	private void sendWithRetry(byte[] bytes) {
		connection.sendCommandBytes(bytes);
		handler.postDelayed(timeoutTask, timeout);
		retryCount = 3;
	}

	@Override
	public boolean acceptsCommand(int type) {
		recordFilter = type;
		recordFilter &= 3;
		pendingRecordTypes = (byte) recordFilter;
		logger.info("Control", "setFilterRecordType = " + type);
		sendMessage(6, 0xc3, "Set FilterRecordType:" + type);

		return false;
	}

	@Override
	public boolean acceptsStatus(int status) {

		// Only these two meterIds take a user tag, and only values 1–4; anything else returns
		// false and keeps the current tag.
		if (meterId == 51413051 ||  meterId == 33587258) {
			if (status >= 1 && status <= 4) {
				userTagId = (byte) status;
				logger.info("Control", "setMeterUserTagID = " + userTagId);
				sendMessage(6, 0xc3, "Set UserTagID:" + userTagId);

				return true;
			}
		}
		return false;
	}

	@Override
	protected void onConnected() {
		logger.info("BLE", "BLE MS_BLE_FORA_GD40b startSyncMeter");
		autoReconnect = true;
		// This meterId skips 0x22 and begins at 0x24.
		if (meterId == 12060207) {
			sendWithRetry(buildRequest((byte) 0x24));
		} else {
			sendWithRetry(buildRequest((byte) 0x22));
		}
	}

	@Override
	public void onSyncComplete() {
		logger.info("BLE", "MS_BLE_FORA_GD40b syncRecordData");
		logger.info("BLE","lastRecordDataTime:"+dataCache);
		try {
			// Blocks the calling thread for one second before requesting the record total.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if ((meterId == 51413051) || (meterId == 33587258)) {
			sendWithRetry(buildCommandWithData((byte) 0x2B, userTagId));
		} else {
			sendWithRetry(buildRequest((byte) 0x2B));
		}
	}

	public boolean isValidFrame(byte[] msg, byte command) {
		// Checks length, echoed command and the 0xa5 marker before the checksum. Signed byte sums
		// keep the same low byte: 0x51, 0x22 and 0xa5 sum to 24, which is 0x18.
		if (msg.length != 8 || msg[1] != command || msg[6] != (byte) 0xa5) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 7; i++) {
			sum += msg[i];
		}
		byte chksum;
		chksum = (byte) (sum & 0xFF);
		return msg[7] == chksum;
	}


	public byte[] buildRequest(byte command) {
		byte[] msg;
		msg = new byte[8];
		msg[0] = 0x51;
		msg[1] = command;
		msg[6] = (byte) 0xa3;

		return appendChecksum(msg);
	}

	public byte[] appendChecksum(byte[] msg) {
		int sum = 0;
		// The signed sum masked to 8 bits equals the unsigned sum modulo 256; for 0x51, 0x24 and
		// 0xa3 it is 0x18.
		for (int i = 0; i < 7; i++) {
			sum += msg[i];
		}
		msg[7] = (byte) (sum & 0xff);
		return msg;
	}

	public byte[] buildCommandWithData(byte command, byte data) {
		byte[] msg;
		msg = new byte[8];
		msg[0] = 0x51;
		msg[1] = command;
		msg[2] = data;
		msg[6] = (byte) 0xa3;
		return appendChecksum(msg);
	}

	public byte[] buildCommandWithRecordIndex(byte command, int recordIndex) {
		byte[] msg;
		msg = new byte[8];
		msg[0] = 0x51;
		msg[1] = command;
		// The index is sent little-endian in bytes 2–3: 300 (0x012C) gives 0x2C then 0x01. Bits
		// above 16 are dropped.
		msg[2] = (byte) (recordIndex & 0xff);
		msg[3] = (byte) (recordIndex >> 8 & 0xff);
		msg[6] = (byte) 0xa3;
		return appendChecksum(msg);
	}

	public byte[] buildCommandWithIndexAndTag(byte command, int recordIndex, byte recordTag) {
		byte[] msg;
		msg = new byte[8];
		msg[0] = 0x51;
		msg[1] = command;
		msg[2] = (byte) (recordIndex & 0xff);
		msg[3] = (byte) (recordIndex >> 8 & 0xff);
		msg[5] = recordTag;
		msg[6] = (byte) 0xa3;
		return appendChecksum(msg);
	}

	// Packed date: year in the upper 7 bits of byte 1, month split across bytes 1 and 0,
	// day in the low 5 bits of byte 0, minute in byte 2, hour in byte 3.
	String parseDateTime(byte[] value) {
		byte month = value[1];
		byte date = value[0];
		int hour = value[3] & 0x1f;
		int min = value[2] & 0x3f;
		// Example: byte 0 = 0x2F, byte 1 = 0x30, minute 30, hour 10. year = 24, month = (bit 0 of
		// byte 1) << 3 | top 3 bits of byte 0 = 1, day = 15, giving "2024-01-15 10:30:00".
		int year = month >> 1 & 0x7f;
		// Adding 100 and taking two characters zero-pads values 0–99 to two digits.
		String yearStr = Integer.toString(year + 100).substring(1, 3);
		yearStr = "20" + yearStr + "-";
		int mon = (month << 3 & 0x8 | date >> 5 & 0x7);
		String monStr = Integer.toString(mon + 100).substring(1, 3) + "-";
		int day = date & 0x1f;
		monStr = yearStr + monStr + Integer.toString(day + 100).substring(1, 3) + " ";
		String hourStr = Integer.toString(hour + 100).substring(1, 3) + ":";
		String minStr = Integer.toString(min + 100).substring(1, 3) + ":";
		return monStr + hourStr + minStr + "00";
	}

	boolean storeDeviceId(byte[] data) {
		// Each 4-byte half is printed in reverse byte order, giving 16 hex digits.
		deviceName = String.format("%02X%02X%02X%02X%02X%02X%02X%02X", data[3], data[2], data[1], data[0],
				data[7], data[6], data[5], data[4]);
		return true;
	}

	String parseModelCode(byte[] value) {
		// Model code is bytes 2 (low) and 3 (high); 0x36 and 0x12 give "1236".
		int s1 = value[3] << 8 & 0xff00;
		int s2 = value[2] & 0xff;
		int modelCode = s1 | s2;
		return String.format("%04X", modelCode);
	}

	enum ReadingType {
		Glucose, BloodPressure
	}

	StepResult parseRecordByDevice(byte[] recordBytes) {
		// Only meterId 12060207 uses the layout with type flags in byte 7; the rest use
		// parseGlucoseOrBpRecord.
		if (meterId == 12060207) {
			return parseStandardRecord(recordBytes);
		} else {
			return parseGlucoseOrBpRecord(recordBytes);
		}
	}

	boolean storeTotalRecordCount(byte[] infoBytes) {
		int s1 = infoBytes[3] << 8 & 0xff00;
		int s2 = infoBytes[2] & 0xff;
		// Little-endian count from bytes 2–3, read the same way as the model code.
		recordIndex = s1 | s2;
		logger.info("BLE","RecordTotalNum  --------"+ recordIndex);
		sendMessage(6, 0xc3, "TotalNum = " + recordIndex);
		return true;
	}

	StepResult parseStandardRecord(byte[] recordBytes) {
		logger.info("BLE","Record->[" + HexUtil.toHex(recordBytes) + "]");
		String recordTime = parseDateTime(recordBytes);
		int s1 = (recordBytes[5] & 0xff) << 8;
		int s2 = recordBytes[4] & 0xff;
		// The 16-bit value comes from bytes 4 (low) and 5 (high).
		float glucoseVal = s2 | s1;
		// Top two bits of byte 7 give the meal/control type; bits 2–5 must be zero for the record
		// to be kept.
		int recordType = recordBytes[7] >> 6 & 0x3;
		int typeII = recordBytes[7] >> 2 & 0xf;
		int mode = recordBytes[3] >> 5 & 0x7;
		int mealFlag = 0;
		if (typeII != 0) {
			logger.e("BLE","Drop record ,TypeI=" + recordType + ",TypeII=" + typeII + ",[" + recordTime
							+ ", value= " + glucoseVal + "]");
			// Records with TypeII set are skipped but return success, so fetching moves on to the
			// next index.
			return StepResult.success;
		}
		switch(recordType) {
			case 3:
				logger.info("BLE","Record is CONTROL SOLUTION ,[" + recordTime + ", value= " + glucoseVal + "]");
				sendCommandWithParam(6, 196);
				return StepResult.success;
			case 1:
				mealFlag = 1;
				break;
			case 2:
				mealFlag = 2;
				break;
			default:
				// Type 0 with mode 2 (top three bits of byte 3) gets meal flag 5.
				if (mode == 2) {
					mealFlag = 5;
					break;
				} else{
					mealFlag = 0;
				}
		}
		RecordStatus recordStatus = checkRecordState("bg", recordTime);
		if (recordStatus == RecordStatus.NewRecord) {
			sendGlucoseMeal(0x20, recordTime, glucoseVal, 0, mealFlag);
			return StepResult.success;
		}
		if (recordStatus == RecordStatus.OverSystemTime) {
			logger.info("BLE","RecordTimeOver:" + recordTime);
			sendMessage(6, 0xc5, recordTime);
			return StepResult.success;
		}
		logger.info("BLE","old Record ," + "[" + recordTime + "]");
		// The first record that is neither new nor past system time ends the fetch loop.
		return StepResult.end;
	}

	StepResult parseGlucoseOrBpRecord(byte[] recordBytes) {
		ReadingType readingType = ReadingType.Glucose;
		// Bit 7 of byte 2 marks a blood pressure record.
		if ((recordBytes[2]&0x80) == 0x80) {
			readingType = ReadingType.BloodPressure;
		}
		String recordTime = parseDateTime(recordBytes);
		float glucoseVal = 0.0f;
		int rcdType = recordBytes[5] >> 6 & 3;
		if (rcdType==3) {
			logger.info("BLE","Record Data is CONTROL SOLUTION ");
			sendCommandWithParam(6, 196);
			return StepResult.success;
		}

		int meal = 0;
		float sysPrs = 0.0f;
		float diaPrs = 0.0f;
		float mean = 0.0f;
		int pul = 0;
		int mov = 0;
		if (rcdType == 1) {
			meal = 1;
		} else if (rcdType == 2) {
			meal = 2;
		}
		if (readingType == ReadingType.Glucose) {
			// Glucose uses the low 6 bits of byte 5 as the high part, because byte 5's top bits
			// hold the type. With byte 5 = 0x40 and byte 4 = 0x78, the value is 120 with meal 1.
			glucoseVal = (recordBytes[5] & 0x3f) << 8 | recordBytes[4] & 0xff;
		} else {
			// These two meterIds give systolic as one byte; the others give a 16-bit value in
			// bytes 4–5 and a movement flag in bit 6 of byte 2.
			if ((meterId == 33587259) || (meterId == 33587258)) {
				sysPrs = recordBytes[4] & 0xff;
				diaPrs = recordBytes[2];
			} else {
				sysPrs = (recordBytes[5] & 0xff) << 8 | recordBytes[4] & 0xff;
				mov = ((recordBytes[2] & 0x40) ==0x40?1:0);
				if(recordBytes[3]!=0){

				}
			}
			mean = recordBytes[6]&0xff;
			pul = recordBytes[7]&0xff;
		}

		RecordStatus recordStatus;
		if (readingType == ReadingType.Glucose) {
			recordStatus = checkRecordState("bg", recordTime);
		} else {
			recordStatus = checkRecordState("bp", recordTime);
		}
		if (recordStatus == RecordStatus.NewRecord) {
			if (readingType == ReadingType.Glucose) {
				// A new record of a filtered-out type is not sent but still returns success, so
				// the loop continues.
				if ((recordFilter & 0x1)>0)
					sendGlucoseMeal(0x20, recordTime, glucoseVal, 0, meal);
			} else {
				if ((recordFilter & 0x2)>0) {
					sendBloodPressure(recordTime, sysPrs, mean, pul, 0, mov, 0);
				}
			}
			return StepResult.success;
		}
		if (recordStatus == RecordStatus.OverSystemTime) {
			logger.info("BLE","RecordTimeOver:" + recordTime);
			sendMessage(6, 0xc5, recordTime);
			return StepResult.success;
		}
		// For this meterId, reaching a known glucose record clears bit 0 and a known BP record
		// clears bit 1. The loop ends only when no pending bit is left.
		if (meterId == 51413051) {
			if (readingType == ReadingType.Glucose) {
				pendingRecordTypes &= 0xfe;
			} else {
				pendingRecordTypes &= 0xfd;
			}
			if (pendingRecordTypes==0)
				return StepResult.end;
			else
				return StepResult.success;
		}

		return StepResult.end;
	}

	public boolean setMeterClock() {
		Calendar crntTime = new GregorianCalendar();
		byte yearHigh = 0x11;
		// When the year is 2000 or earlier, yearHigh keeps 0x11.
		if(crntTime.get(Calendar.YEAR) > 2000) {
			yearHigh = (byte) ((crntTime.get(Calendar.YEAR) - 2000) & 0x7f);
		}
		byte month = (byte) (crntTime.get(Calendar.MONTH) + 1);
		byte day = (byte) (crntTime.get(Calendar.DAY_OF_MONTH));
		byte hour = (byte) (crntTime.get(Calendar.HOUR_OF_DAY));
		byte minute = (byte) (crntTime.get(Calendar.MINUTE));
		String hardwareVersion1 = String.format("20%02d-%02d-%02d %02d:%02d", yearHigh, month, day, hour, minute);
		hardwareVersion = hardwareVersion1 + ":00";
		byte[] msg = new byte[8];
		msg[0] = (byte) 0x51;
		msg[1] = (byte) 0x33;
		// Uses the same layout parseDateTime reads: 2024-01-15 10:30 gives byte 2 = 15 | 1<<5 =
		// 0x2F and byte 3 = 24<<1 | 1>>3 = 0x30. For months 8 and up, month>>3 sets bit 0 of byte
		// 3 and the byte cast drops the overflow from month<<5.
		msg[2] = (byte) (day | month << 5);
		msg[3] = (byte) ((yearHigh << 1) | month >> 3);
		msg[4] = minute;
		msg[5] = hour;
		msg[6] = (byte) 0xa3;
		sendWithRetry(appendChecksum(msg));
		logger.info("BLE","Setting meter Clock:" + hardwareVersion1);
		sendMessage(6, 0xc3, "Setting meter Clock:" + hardwareVersion1);
		return true;
	}
}
