/*
 * Runs the sync conversation with a BLE glucose meter. buildFrame wraps each command in a frame
 * and records its first byte in currentCommand, and sendChunked writes the frame and arms
 * timeoutTask. messageHandler checks each reply's checksum, picks a parser by currentCommand and
 * sends the next command. The order is start-sync, ack and header, request and model info, next
 * and total count, then numbered record requests from onSyncComplete, then finish. A bad reply or
 * a silent meter triggers timeoutTask, which resends up to three times before reporting failure.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class SolusProBleMeter extends BleMeterSession2 {
	
	/**
	 * Holds the first byte of the last frame built; messageHandler uses it to decide which parser
	 * reads the next reply, so building any frame changes that choice.
	 */
	byte currentCommand = 0;
	byte [] commandStartSync = {108};// l
	byte [] commandAck = {105};// i
	byte [] commandRequest = {114};// r
	byte [] commandNext = {97};// a
	/**
	 * Starts with byte 98, the same first byte as record requests, so a reply to either is handled
	 * by the record branch.
	 */
	byte [] commandBind = {98,00,00,00,00};
	byte [] commandFinish = {102};// f
	byte [] timeSyncCommand = {99, 50, 48, 49, 53, 46, 49, 50, 46, 49, 48, 32, 49, 55, 58, 48, 52, 58, 52, 57};// c2015.12.10 17:04:49
	byte [] deviceHandshake = {115,66,84,77,49,50,51,52,53,54,55,56,57};// sBTM123456789
	
	protected Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Once the session has failed, late replies are ignored.
			if (failed) {
				return;
			}
			if (handleErrorCode(msg.what)) {
				return;
			}

			byte[] data = (byte[]) msg.obj;
			// autoReconnect is true only from onConnected until the first valid reply to the start
			// command, so during that window the armed timeout is not cancelled by a reply.
			if (!autoReconnect) {
				handler.removeCallbacks(timeoutTask);
			}
			// dispatch on the command that was sent last
			switch (currentCommand) {
			case 108:
				if (verifyChecksum(data)){
					autoReconnect = false;
					sendFrame(SolusProBleMeter.this, buildFrame(commandAck));
				} else {
					// A bad checksum fires timeoutTask after 50 ms instead of waiting the full
					// timeout, so the pending command is resent quickly.
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 105:
				if (verifyChecksum(data) && parseRecordHeader(data)) {
					sendFrame(SolusProBleMeter.this, buildFrame(commandRequest));
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 99:
				if (verifyChecksum(data)) {
					sendCommandWithParam(9, 96);
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 114:
				if (verifyChecksum(data) && parseModelInfo(data)) {
					sendFrame(SolusProBleMeter.this, buildFrame(commandNext));
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 98:
				if (verifyChecksum(data)) {
					switch (parseRecordData(data)) {
					case success:
						// recordCount starts at 1 in onSyncComplete; with recordIndex 3, records
						// 1, 2 and 3 are requested, and after the third success the count becomes
						// 4, so finish is sent.
						if (++recordCount <= recordIndex) {
							sendFrame(SolusProBleMeter.this, buildRecordRequest(recordCount));
						} else {
							logger.info("BLE", "meter off");
							sendFrame(SolusProBleMeter.this, buildFrame(commandFinish));
						}
						break;
					case error:
						handler.postDelayed(timeoutTask, 50);
						break;
					// An end result means the record is neither new nor later than system time, so
					// the rest is not read.
					case end:
						logger.info("BLE", "meter off");
						sendFrame(SolusProBleMeter.this, buildFrame(commandFinish));
						break;
					default:
						break;
					}
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 97:
				if (verifyChecksum(data) && parseTotalNum(data)) {
					sendCommand(2);
					if (syncMode) {
						
					}
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 102:
				if (verifyChecksum(data)) {
					sendCommand(4);
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			case 115:
				if (verifyChecksum(data)) {
					sendFrame(SolusProBleMeter.this, buildFrame(commandAck));
				} else {
					handler.postDelayed(timeoutTask, 50);
				}
				break;
			default:
				break;
			}
		}
	};
    
	public SolusProBleMeter(Context context, int meterId, String meterAddress) {
		super(context, meterId, meterAddress);
		// Registers the handler so that the connection's replies reach messageHandler.
		connection.setDataHandler(messageHandler);
		logger.info("Control", "BLE MS_BLE_BTM_SolusPro create, id=[" + meterId + "],DeviceAddr=[" + meterAddress + "]");
	}

	final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (failed) {
				return;
			}

			// Clears any other queued copies so only one timeout stays pending.
			handler.removeCallbacks(timeoutTask);
			// Each sendChunked resets retryCount to 3, so checks pass at 3, 2 and 1; the fourth
			// timeout for the same command reports sync failure.
			if (retryCount-- > 0) {
				logger.error("BLE", "TimeOut:" + retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 192);
			} else {
				sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
			}
		}
	};

	// writes the frame in chunks of at most 20 bytes
	private void sendChunked(byte [] data) {
		int end = 0;
		for (int i = 0;i < data.length;i += 20) {
			// Waits 10 ms between chunks but not before the first; a 45-byte frame would go as
			// bytes 0–19, 20–39 and 40–44.
			if (i > 0) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			end = Math.min(20, data.length - i) + i;
			byte[] chunk = Arrays.copyOfRange(data, i, end);
			connection.sendCommandBytes(chunk);
		}
		
		// Every write arms the timeout and restores the retry budget, so the budget applies per
		// command.
		handler.postDelayed(timeoutTask, timeout);
		retryCount = 3;
	}

	@Override
	protected void onConnected() {
		logger.info("BLE", "BLE MS_BLE_BTM_SolusPro startSyncMeter");
		try {
			// Waits 200 ms after connecting before the first write.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		timeout = 3000;
		autoReconnect = true;
		sendChunked(buildFrame(commandStartSync));
	}

	static void sendFrame(SolusProBleMeter solusProBleMeter, byte [] array) {
		solusProBleMeter.sendChunked(array);
	}
	
	@Override
	public void onSyncComplete() {
		timeout = 3000;
		logger.info("BLE", "MS_BLE_BTM_SolusPro syncRecordData");
		logger.info("BLE", "lastRecordDataTime:" + dataCache);
		// With no records counted, control goes straight back to the session without any record
		// request.
		if (recordIndex <= 0) {
			sendCommand(4);
		} else {
			recordCount = 1;
			sendChunked(buildRecordRequest(recordCount));
		}
	}
	
	// the last two bytes carry the checksum as hex text
	public boolean verifyChecksum(byte []data) {
		// Reply data is treated as payload followed by two hex checksum characters.
		if (data == null || data.length < 2) {
			return false;
		}
		int len = data.length;
		String s = new String(data, len - 2, 2);
		int l = 0;
		for (int i = 0; i < len - 2; ++i) {
			l += data[i];
		}
		int check;
		try {
			check = Integer.valueOf(s, 16);
		} catch (NumberFormatException e) {
			return false;
		}
		// Bytes are summed as signed values, then masked; for payload "i" (105) with checksum
		// "97", 256 minus 0x97 is 105, which matches.
		return  ((256 - check)&0xFF) == (l&0xFF);
	}
	
	public byte[] buildFrame(byte[] commands) {
		int len = commands.length; 
		byte[] result = new byte [len + 4];
		currentCommand = commands[0];
		int l = 0;
		for (int i = 0; i < len; ++i) {
			result[i] = commands[i];
			l += commands[i];
		}
		
		// Masking keeps the value 0–255, so toHexString gives one or two lowercase digits; for
		// command l (108), 256 minus 108 is 148, giving "94".
		byte[] ml = Integer.toHexString((256-l)&0xFF).getBytes();
		// A single digit is padded, so a sum of 252 gives "04", and a sum of 256 gives "00".
		if(ml.length == 1){
			result[len] = '0';
			result[len + 1] = ml[0];
		}else {
			result[len] = ml[0];
			result[len + 1] = ml[1];
		}
		
		result[len + 2] = 0x0D;
		result[len + 3] = 0x0A;
		
		String log = "(" + (len + 4) + ")->[ ";
		for (int i = 0; i < len + 3; ++i) {
			int x = result[i]&0xFF;
			log += "0x" + Integer.toHexString(x) + ", ";
		}
		int x = result[len + 3]&0xFF;
		log += "0x" + Integer.toHexString(x) + " ]";
		logger.info("BLE", log);
		return result;
	}
	
	public byte[] buildRecordRequest(int n) {
		// Record numbers are four zero-padded digits; for n = 7 the payload "b0007" sums to 297,
		// and (256 − 297) & 0xFF = 215 gives checksum "d7".
		String cmd = String.format("%c%04d", (byte) 98, n);
		return buildFrame(cmd.getBytes());
	}
	
	boolean parseRecordHeader(byte[] data) {
		int len = data.length;
		String s = "";
		try {
			s = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		// Equal byte and char counts mean every byte decoded as one character, so the fixed
		// indexes below line up.
		if (len == 24 && s.length() == len) {
			// The model code is the fourth character from the end and the result code is the
			// third.
			String model = s.substring(len - 4, len - 3);
			String result = s.substring(len - 3, len - 2);
			if (model.equals("1")) {
				meterType = 0;
			} else if (model.equals("2")) {
				meterType = 1;
			} else {
				meterType = 8;
			}
			
			if (isDigitRange(result, 0, 1)) {
				switch(Integer.valueOf(result).intValue()) {
				case 1:
					resultCode = 10;
					isPaired = true;
					break;
				case 2:
					resultCode = 35;
					break;
				case 3:
					resultCode = 65;
					break;
				case 4:
					resultCode = 100;
					break;
				default:
					break;
				}
			}
			
			// Joins characters 1–4, 6–7, 9–10, 12–13, 15–16 and 18–19 into a "yyyy-MM-dd
			// HH:mm:ss"-shaped text, skipping the separator positions.
			String date = s.substring(1, 5) + "-";
			date += s.substring(6, 8) + "-";
			date += s.substring(9, 11) + " ";
			date += s.substring(12, 14) + ":";
			date += s.substring(15, 17) + ":";
			hardwareVersion = date + s.substring(18, 20);
			return true;
		}
		return false;
	}
	
	boolean parseModelInfo(byte[] data){
		String s = "";
		try {
			s = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		// Drops the two checksum characters; the length check keeps the substring in range when
		// multibyte characters make the string shorter than the byte array.
		if (s.length() > 0 && data.length >= 2 && s.length() >= data.length - 2) {
			s = s.substring(0, data.length - 2);
			deviceName = s;
		}
		// Returns true even when nothing was stored, so the handler still moves on to the next
		// command.
		return true;
	}
	
	BleMeterSession2.StepResult parseRecordData(byte[] data) {
		String s = "";
		try {
			s = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		float value = 0;
		int time_unit = 0;
		int unit = 8;
		int mmolIndex, mgIndex;
		// A failed decode leaves s empty, which also ends up here as an error.
		if (s.length() < 19) {
			return BleMeterSession2.StepResult.error;
		}
		try {
			// The unit text is searched from index 23; mmol values take the four characters 20–23
			// as a float, and mg/dL values take the three characters 20–22 as an integer. If
			// neither unit is found, value stays 0 and unit stays 8.
			if ((mmolIndex = s.indexOf("mmol/L", 23)) > 0) {
				value = Float.valueOf(s.substring(20, 24)).floatValue();
				unit = 1;
			} else if ((mgIndex = s.indexOf("mg/dL", 23)) > 0) {
				value = Integer.valueOf(s.substring(20, 23)).intValue();
				unit = 0;
			}
		} catch (NumberFormatException e) {
			return BleMeterSession2.StepResult.error;
		}

		String time = s.substring(0, 10) + " ";
		time += s.substring(11, 19);

		// The third character from the end sets the meal flag: '2' gives 1, '3' gives 2, and any
		// other value except '1' gives 0.
		String solution = s.substring(s.length() - 3, s.length() - 2);
		if (solution.equals("1")) {
			logger.info("BLE", "Record Data is CONTROL SOLUTION ");
			sendCommandWithParam(6, 196);
			// A control-solution reading is reported but not stored, and it still counts as a
			// success so the next record is requested.
			return BleMeterSession2.StepResult.success;
		} else if (solution.equals("2")) {
			time_unit = 1;
		} else if (solution.equals("3")) {
			time_unit = 2;
		}

		MeterState.RecordStatus checkRecordStatus = checkRecordState("bg", time);
		if (checkRecordStatus == MeterState.RecordStatus.NewRecord) {
			sendGlucoseMeal(32, time, value, unit, time_unit);
			return BleMeterSession2.StepResult.success;
		} else if (checkRecordStatus == MeterState.RecordStatus.OverSystemTime) {
			logger.info("BLE", "RecordTimeOver:" + time);
			// A record later than system time is reported but still counts as a success, so
			// reading continues.
			sendMessage(6, 197, time);
			return BleMeterSession2.StepResult.success;
		}
		return BleMeterSession2.StepResult.end;
	}
	
	boolean parseTotalNum(byte[] data) {
		String s = "";
		try {
			s = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		if (s.length() < 4) {
			return false;
		}
		try {
			// The first four characters are read as the decimal record count that bounds the
			// record loop.
			recordIndex = Integer.valueOf(s.substring(0, 4));
		} catch (NumberFormatException e) {
			return false;
		}
		logger.info("BLE", "RecordTotalNum : " + recordIndex);
		sendMessage(6, 195, "TotalNum = " + recordIndex);
		return true;
	}
}
