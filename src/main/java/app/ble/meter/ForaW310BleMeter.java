/*
 * Drives a Bluetooth body-composition scale over a byte-frame protocol in which each request
 * starts with 0x51 and ends with a one-byte additive checksum. Replies are dispatched on their
 * second byte, and each valid reply sends the next request. After connecting, the chain 0x22,
 * 0x24, 0x23, 0x27, 0x28, 0x33 reads the identity fields and sets the meter clock. onSyncComplete
 * starts 0x2b, then reads stored records one at a time with indexed 0x71 requests and ends with
 * 0x50. Each frame goes out through sendFrame, which arms timeoutTask; once autoReconnect is
 * cleared, any reply cancels that task.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import meter.protocol.MeterState;

public class ForaW310BleMeter extends BleMeterSession2 {
	/**
	 * Records from another user are skipped only while this is above zero, so 0, or a status of
	 * 128–255 cast to a negative byte, turns filtering off.
	 */
	byte userTagId = 0x01;
	/**
	 * Assembles the 34-byte 0x71 reply, and also holds the eight address bytes from 0x27 and 0x28
	 * while recvLength stays 0.
	 */
	byte[] recvBuffer = new byte[64];
	/**
	 * A nonzero value means the next message continues a record reply rather than starting a new
	 * one.
	 */
	int recvLength = 0;
	/**
	 * Once this is set, a timeout calls sendCommand(4) instead of retrying.
	 */
	boolean meterOff = false;

	private class Record2 {}

	Record2[] records = new Record2[10];
	boolean syncStarted3 = false;
	boolean clockPending = false;
	byte[] clockBytes = new byte[12];

	final protected Handler handler15;
	/**
	 * Because sendFrame resets retryCount to 3, the test retryCount-- > 0 allows three re-sends;
	 * the fourth firing reports sync failure. Removing pending callbacks first keeps only one copy
	 * queued.
	 */
	final Runnable timeoutTask = new Runnable() {
		public void run() {
			if(failed) return;
			handler.removeCallbacks(timeoutTask);
			if(meterOff) {
				sendCommand(4);
				return;
			}
			if(retryCount-- > 0) {
				logger.e("BLE", "TimeOut:" + retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 192);
			}
			else {
				sendMessage(5, 0xa0, context.getString(StringResources.sdk_sync_fail));
			}
		}
	};

	@Override
	public boolean acceptsStatus(int status) {
		userTagId = (byte)status;
		logger.info("Control", "setMeterUserTagID = " + (int)userTagId);
		sendMessage(6, 195, "Set UserTagID:" + (int)userTagId);
		return true;
	}

	public ForaW310BleMeter(Context context, int id, String deviceAddress) {
		super(context, id, deviceAddress);
		handler15 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				byte[] reply;
				if(failed) return;
				// The base class handles error codes in msg.what, and handling stops here.
				if(handleErrorCode(msg.what)) return;

				reply = (byte[])msg.obj;

				// Between onConnected and a valid 0x22 reply, autoReconnect is true, so replies
				// leave the pending timeout armed.
				if(!autoReconnect) handler.removeCallbacks(timeoutTask);
				// a record reply arrives in several parts; collect 34 bytes before parsing it
				if(recvLength != 0) {
					// Continuation parts are not dispatched on reply[1]. A part that overflows
					// resets assembly, and the timeout re-sends after 50 ms.
					if(!appendFragment(reply)) {
						handler.postDelayed(timeoutTask, 50);
						return;
					}
					// A record is parsed only when the total is exactly 34 bytes. The count is
					// then cleared so the next message is dispatched normally.
					if(recvLength == 34) {
						handleRecordReply(recvBuffer);
						recvLength = 0;
					}
					return;
				}
				// A reply that fails its check reschedules the timeout 50 ms out, so the retry
				// path re-sends quickly.
				switch(reply[1]) {
					case 0x22:
						if(checkReply(reply, (byte)0x22)) {
							autoReconnect = false;
							sendFrame(buildCommand((byte)0x24));
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x23:
						if(checkReply(reply, (byte)0x23)) {
							// Setting the clock later overwrites hardwareVersion with the clock
							// string.
							hardwareVersion = parseRecordTime(Arrays.copyOfRange(reply, 2, 2 + 4));
							sendFrame(buildCommand((byte)0x27));
							break;
						}
						handler.postDelayed(timeoutTask, 50);
						break;
					case 0x24:
						if(checkReply(reply, (byte)0x24)) {
							productCode = encodeShortHex(reply);
							sendFrame(buildCommand((byte)0x23));
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x2b:
						if(checkReply(reply, (byte)0x2b)) {
							parseTotalNum(reply);
							// Here recordIndex holds the total record count, so an empty meter is
							// turned off at once.
							if(recordIndex == 0) {
								logger.info("BLE", "RecordTotalNum = 0 , meter off");
								sendFrame(buildCommand((byte)0x50));
								meterOff = true;
								return;
							}
							recordCount = 0;
							sendFrame(buildIndexedCommand((byte)0x71, recordCount));
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x28:
						if(checkReply(reply, (byte)0x28)) {
							// These bytes fill recvBuffer 0–3, next to bytes 4–7 copied from the
							// 0x27 reply, so 0x27 must come before 0x28.
							System.arraycopy(reply, 2, recvBuffer, 0, 4);
							setDeviceAddress(recvBuffer);
							setMeterClock();
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x27:
						if(checkReply(reply, (byte)0x27)) {
							System.arraycopy(reply, 2, recvBuffer, 4, 4);
							sendFrame(buildCommand((byte)0x28));
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x33:
						if(checkReply(reply, (byte)0x33)) {
							sendCommand(2);
							if(syncMode && clockPending) sendFrame(appendChecksum(clockBytes));
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x50:
						if(checkReply(reply, (byte)0x50)) {
							sendCommand(4);
						}
						else handler.postDelayed(timeoutTask, 50);
						break;
					case 0x71:
						// This first part makes recvLength nonzero, so the parts that follow take
						// the assembly branch.
						if(!appendFragment(reply)) handler.postDelayed(timeoutTask, 50);
						break;
					case 0x72:
						sendCommand(4);
						break;
				}
			}
		};
		// Replies arrive on handler15. Timeouts run on the inherited handler, with 2000 ms allowed
		// per frame.
		this.connection.setDataHandler(this.handler15);
		this.timeout = 2000;
		logger.info("Control", "BLE MS_BLE_FORA_W310 create, id=[" + id + "],DeviceAddr=[" + deviceAddress + "]");
	}

	private void handleRecordReply(byte[] record) {
		if(checkLongReply(record, (byte)0x71)) {
			// Offset 2 must equal 0x1D, so the slice covers bytes 3 to 28, which is 26 bytes.
			switch(parseRecord(Arrays.copyOfRange(record, 3, record[2]))) {
				case success: {
					// On success the read moves to the next index until recordCount reaches the
					// total, then sends 0x50.
					if(++recordCount < recordIndex) sendFrame(buildIndexedCommand((byte)0x71, recordCount));
					else {
						logger.info("BLE", "meter off");
						sendFrame(buildCommand((byte) 0x50));
						meterOff = true;
					}
					break;
				}
				case error: {
					handler.postDelayed(timeoutTask, 50);
					break;
				}
				case end: {
					logger.info("BLE", "meter off");
					sendFrame(buildCommand((byte)0x50));
					meterOff = true;
					break;
				}
			}
		}
		else handler.postDelayed(timeoutTask, 50);
	}

	private boolean appendFragment(byte[] fragment) {
		// If a part does not fit in the room left in the 64-byte buffer, everything collected so
		// far is discarded.
		if(fragment.length > recvBuffer.length - recvLength) {
			recvLength = 0;
			return false;
		}
		System.arraycopy(fragment, 0, recvBuffer, recvLength, fragment.length);
		recvLength += fragment.length;
		return true;
	}

	private void sendFrame(byte[] frame) {
		connection.sendCommandBytes(frame);
		handler.postDelayed(timeoutTask, timeout);
		// Each new frame gets a fresh allowance of three retries.
		retryCount = 3;
	}

	@Override
	protected void onConnected() {
		logger.info("BLE", "BLE MS_BLE_FORA_W310 startSyncMeter");
		for (int i = 0; i < 10; i++) {
			records[i] = new Record2();
		}
		autoReconnect = true;
		sendFrame(buildCommand((byte)0x22));
	}

	@Override
	public void onSyncComplete() {
		logger.info("BLE", "MS_BLE_FORA_W310 syncRecordData");
		logger.info("BLE", "lastRecordDataTime:" + dataCache);
		sendFrame(buildCommand((byte)0x2b));
	}

	public boolean checkReply(byte[] reply, byte cmd) {
		int sum = 0;
		int i;
		// Byte 7 must equal the low 8 bits of the sum of bytes 0–6. Adding signed bytes gives the
		// same low byte as adding them unsigned.
		if(reply.length == 8 && reply[1] == cmd && reply[6] == (byte)0xa5) {
			for(i = 0; i < 7; ++i) sum += reply[i];
			if((byte)(sum & 255) == reply[7]) return true;
		}
		return false;
	}

	public boolean checkLongReply(byte[] reply, byte cmd) {
		int sum = 0;
		int i;
		// The length is not tested, so the reply must hold at least 34 bytes. The checksum in byte
		// 33 covers bytes 0–32.
		if(reply[1] == cmd && reply[32] == (byte)0xa5 && reply[2] == 0x1D) {
			for(i = 0; i < 33; ++i) sum += reply[i];
			if((byte)(sum & 255) == reply[33]) return true;
		}
		return false;
	}

	public byte[] buildCommand(byte cmd) {
		// For 0x22, the sum 0x51+0x22+0xa3 is 0x116, so the checksum byte is 0x16.
		byte[] buffer = new byte[8];
		buffer[0] = 0x51;
		buffer[1] = cmd;
		buffer[6] = (byte)0xa3;
		return appendChecksum(buffer);
	}

	public byte[] appendChecksum(byte[] buffer) {
		int sum = 0;
		int i;
		// The final byte is overwritten, so callers leave it free for the checksum.
		for(i = 0; i < buffer.length - 1; ++i) sum += buffer[i];
		buffer[buffer.length - 1] = (byte)(sum & 255);
		return buffer;
	}

	public byte[] buildIndexedCommand(byte cmd, int idx) {
		// The index goes in little-endian order: 300 (0x012C) gives 0x2C, then 0x01.
		byte[] buffer = new byte[7];
		buffer[0] = 0x51;
		buffer[1] = cmd;
		buffer[2] = 0x02;
		buffer[3] = (byte)(idx & 255);
		buffer[4] = (byte)((idx >> 8) & 255);
		buffer[5] = (byte)0xa3;
		return appendChecksum(buffer);
	}

	String parseRecordTime(byte[] timeBytes) {
		// Byte 0 holds the day in its low 5 bits and month bits 0–2 in its top 3 bits. Byte 1
		// holds month bit 3 in bit 0 and the year offset in bits 1–7.
		final int minute = timeBytes[2] & 63;
		final int hour = timeBytes[3] & 31;
		int day = timeBytes[0] & 31;
		int tmp = (timeBytes[1] << 3) & 8;
		final int month = tmp | ((timeBytes[0] >> 5) & 7);
		tmp = (timeBytes[1] >> 1) & 127;
		final int year = tmp + 100;
		// Adding 100 and taking characters 1–2 zero-pads the value: 7 becomes "107", then "07". A
		// year offset above 99 keeps only its last two digits.
		day = day + 100;
		final int min_ = minute + 100;
		final int hr_ = hour + 100;
		return "20" + Integer.toString(year).substring(1, 3) + "-" + Integer.toString(month + 100).substring(1, 3) + "-" + Integer.toString(day).substring(1, 3) + " " + Integer.toString(hr_).substring(1, 3) + ":" + Integer.toString(min_).substring(1, 3) + ":00";
	}

	boolean setDeviceAddress(byte[] data) {
		// Bytes 0–3 (from 0x28) print first, then bytes 4–7 (from 0x27). Each group is reversed,
		// with two hex digits per byte.
		deviceName = String.format("%02x%02x%02x%02x%02x%02x%02x%02x", Byte.valueOf(data[3]), Byte.valueOf(data[2]), Byte.valueOf(data[1]), Byte.valueOf(data[0]), Byte.valueOf(data[7]), Byte.valueOf(data[6]), Byte.valueOf(data[5]), Byte.valueOf(data[4]));
		return true;
	}

	String encodeShortHex(byte[] data) {
		// Bytes 2 and 3 are read little-endian and printed as unpadded hex, so 0x90, 0x04 gives
		// "490".
		return Integer.toHexString((data[3] << 8 & '\uff00' | data[2] & 255));
	}

	BleMeterSession2.StepResult parseRecord(byte[] recordBytes) {
		int isInches = 0;
		// The 16-bit fields are big-endian: 0x02, 0xBC at offsets 13–14 gives 700, which becomes
		// 70.0.
		int minute = recordBytes[5] & 0x3F;
		int hour = recordBytes[4] & 0x1F;
		int day = recordBytes[3] & 0x1F;
		int month = recordBytes[2] & 0x0F;
		int year = recordBytes[1] & 0x3F;
		final String time = String.format("20%02d-%02d-%02d %02d:%02d:00", year, month, day, hour, minute);
		int userTag = recordBytes[6] & 0x0f;
		if(meterId == 68190268) userTag -= 1;
		int gender = recordBytes[7] & 0x01;
		float heightIn = recordBytes[8] & 0xFF;
		final float weightInLb = (recordBytes[9] << 8 & '\uff00' | recordBytes[10] & 255) / 10.0F;
		float weightInKg = (recordBytes[13] << 8 & '\uff00' | recordBytes[14] & 255) / 10.0F;
		final float weightAlt = (recordBytes[15] << 8 & '\uff00' | recordBytes[16] & 255) / 10.0F;
		// This is logged before the unit switch below, so it shows the raw fields.
		logger.info("BLE", "User:" + userTag + "gender:" + gender + "Height_cm:" + heightIn + "BodyWeight_kg:" + weightInKg + "RecordTime" + time);
		// When byte 12 is 1, height comes from bytes 9–10 and weight from bytes 15–16.
		if(recordBytes[12] == 1) {
			isInches = 1;
			heightIn = weightInLb;
			weightInKg = weightAlt;
		}
		float bfPer = (recordBytes[17] << 8 & '\uff00' | recordBytes[18] & 255) / 10.0F;
		int bmr = (recordBytes[19] << 8 & '\uff00' | recordBytes[20] & 255);
		float musclePer = (recordBytes[21] << 8 & '\uff00' | recordBytes[22] & 255) / 10.0F;
		float bonePer = (recordBytes[23] << 8 & '\uff00' | recordBytes[24] & 255) / 10.0F;
		// A skipped record still returns success, so reading moves on to the next index.
		if(userTagId > 0 && userTagId != userTag) {
			sendCommandWithParam(6, 193);
			return BleMeterSession2.StepResult.success;
		}
		MeterState.RecordStatus status = checkRecordState("bw", time);
		if(status == MeterState.RecordStatus.NewRecord) {
			sendBodyComposition(time, isInches, heightIn, weightInKg, musclePer, bonePer, bfPer, bmr, 0, 0);
			return BleMeterSession2.StepResult.success;
		}
		if(status == MeterState.RecordStatus.OverSystemTime) {
			logger.info("BLE", "RecordTimeOver:" + time);
			sendMessage(6, 197, time);
			return BleMeterSession2.StepResult.success;
		}
		// Any other status ends the read, and handleRecordReply then sends 0x50.
		return BleMeterSession2.StepResult.end;
	}

	boolean parseTotalNum(byte[] recvData) {
		int i = 0;
		i |= recvData[3] << 8 & '\uff00';
		// Bytes 2 and 3 are read little-endian: 0x0A, 0x00 gives 10.
		recordIndex = i | (recvData[2] & 255);
		logger.info("BLE", "RecordTotalNum  --------" + recordIndex);
		sendMessage(6, 195, "TotalNum = " + recordIndex);
		return true;
	}

	public boolean setMeterClock() {
		byte year;
		GregorianCalendar gc;
		gc = new GregorianCalendar();
		// A year up to 2000 falls back to offset 0x11.
		if(gc.get(Calendar.YEAR) > 2000) {
			year = (byte)((gc.get(Calendar.YEAR) - 2000) & 127);
		}
		else year = 0x11;
		// Calendar months start at 0, so 1 is added.
		final byte mon = (byte)(gc.get(Calendar.MONTH) + 1);
		final byte day = (byte)gc.get(Calendar.DAY_OF_MONTH);
		final byte hour = (byte)gc.get(Calendar.HOUR_OF_DAY);
		final byte min = (byte)gc.get(Calendar.MINUTE);
		final String clock = String.format("20%02d-%02d-%02d %02d:%02d", year, mon, day, hour, min);
		hardwareVersion = clock + ":00";
		byte[] buf = new byte[8];
		buf[0] = 0x51;
		buf[1] = 0x33;
		// This is the layout parseRecordTime reads. The byte cast keeps only month bits 0–2 at the
		// top of byte 2, and month bit 3 goes to bit 0 of byte 3.
		buf[2] = (byte)((mon << 5) | day);
		buf[3] = (byte)((year << 1) | (mon >> 3));
		buf[4] = min;
		buf[5] = hour;
		buf[6] = (byte)0xa3;
		sendFrame(appendChecksum(buf));
		logger.info("BLE", "Setting meter Clock:" + clock);
		sendMessage(6, 195, "Setting meter Clock:" + clock);
		return true;
	}

}
