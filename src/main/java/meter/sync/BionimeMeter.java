/*
 * Drives a cable-connected glucose meter through a fixed handshake and then downloads its stored
 * readings one at a time. readRecords posts syncTask, which runs startSyncMeter to read the model
 * name, device info, an acknowledgement, optionally a serial number, the meter clock and status,
 * and finally the record total. Each step retries a few times and broadcasts a not-ready or
 * sync-fail message if it never succeeds. parseRecords then starts recordTask, which requests the
 * record whose index sits in bytes 2 and 3 of recordCommand, parses it and reposts itself until
 * the total, the capacity or the record status ends the run. Replies are validated by checkFrame
 * or checkFrameTwoSums, and every outgoing command gets a trailing checksum from appendChecksum.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState.RecordStatus;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BionimeMeter extends CableMeterSync {
	/**
	 * Device-info strings that isKnownModel matches when the model name is empty; a match lets
	 * startSyncMeter skip the record-count and serial-number steps.
	 */
	static final String[] acceptedModels = new String[]{"", "", ""};

	/**
	 * Raw status byte from the date/status reply; its bit of value 2 selects blockSize.
	 */
	byte statusByte;
	String deviceInfo;
	String modelName3;
	char[] startCommand = new char[]{0, 3};
	/**
	 * Upper bound on the record index; the default is replaced by the capacity field read in
	 * parseRecordTotal.
	 */
	int maxRecords = 1000;
	char[] modelCommand = new char[0];
	char[] modelNameCommand = new char[0];
	char[] serialCommand = new char[0];
	char[] infoCommand = new char[0];
	char[] dateCommand = new char[0];
	char[] recordCommand = new char[0];
	/**
	 * Counts control-solution records skipped during the download; it is reported in the final
	 * summary message.
	 */
	int controlSolutionCount = 0;

	public BionimeMeter(Context context, int meterId) {
		super(context, meterId);
		// Connector messages reach BionimeHandler, which forwards msg.what to handleMessage2
		// unless the sync has been stopped.
		messageHandler = new BionimeHandler();
		connector.handler = messageHandler;
		log.log("Control", "OTG MS_Bionime create, id=[" + meterId + "]");
		this.pollLimit = 200;
		this.triggerRetries = 3;
	}

	@Override
	protected void readRecords() {
		handler.postDelayed(syncTask, 5);
	}

	@Override
	public void parseRecords() {
		log.log("Control", "MS_Bionime syncRecordData");
		log.log("Control", "lastRecordDataTime:" + recordTime);
		// lastError serves here as the index of the next record to fetch; reading starts at 1,
		// because index 0 returns the totals header, and readNextRecord increments it after each
		// success.
		lastError = 1;
		// syncFlags holds the record total from parseRecordTotal; zero means nothing is stored, so
		// the link is switched off and command 4 ends the run.
		if (syncFlags == 0) {
			try {
				switchOff();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			broadcastMessage(6, 195, "TimeOut:" + timeoutCount + ",TriggerFailCount:" + errorCount + ",MaxTriggerResponse:" + maxReadCount);
			broadcastCommand(4);
		} else {
			// Index 1 is written little-endian: the low byte goes in element 2 and the high byte
			// in element 3.
			recordCommand[2] = (char) (1 & 255);
			recordCommand[3] = (char) (1 >> 8 & 255);
			cableFlag = packCommand(2, deviceType);
			// readNextRecord decrements retryCount on every bad frame and restores it to
			// retryLimit on each good one.
			retryCount = retryLimit;
			handler.postDelayed(recordTask, 1);
		}

	}

	/**
	 * Each step loops on i and breaks as soon as its parser accepts the reply; if the last allowed
	 * attempt fails, it broadcasts code 160 and returns, so later steps never run.
	 */
	protected void startSyncMeter() throws InterruptedException {
		log.log("Control", "OTG Bionime startSyncMeter");
		initUart(startCommand);
		int i = 0;
		while (true) {
			if (i >= 5) {
				break;
			}
			cableFlag = packCommand(11, deviceType);
			byte[] recData = requestData(cableFlag, appendChecksum(modelNameCommand), (byte) 8);
			if (parseModelName(recData)) {
				break;
			}
			if (i == 4) {
				broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
				return;
			}
			i++;
		}
		i = 0;
		while (true) {
			if (i >= 3) {
				break;
			}
			cableFlag = packCommand(15, deviceType);
			if (parseDeviceInfo(requestData(cableFlag, appendChecksum(serialCommand), (byte) 7))) {
				break;
			}
			if (i == 2) {
				broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
				return;
			}
			i++;
		}
		i = 0;
		while (true) {
			if (i >= 3) {
				break;
			}
			cableFlag = packCommand(0, deviceType);
			if (checkAck(requestData(cableFlag, appendChecksum(modelCommand), (byte) 3))) {
				break;
			}
			if (i == 2) {
				broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
				return;
			}
			i++;
		}
		byte recordCount;
		// For a known model the record-count and serial-number requests are skipped entirely.
		if (isKnownModel(modelName3, deviceInfo)) {
			recordCount = 0;
		} else {
			i = 0;
			recordCount = 0;
			while (true) {
				if (i >= 3) {
					break;
				}
				cableFlag = packCommand(12, deviceType);
				// A non-zero result is the reported length plus 5, and it is passed as the third
				// requestData argument for the serial-number request below.
				recordCount = parseRecordCount(requestData(cableFlag, appendChecksum(infoCommand), (byte) 8));
				if (recordCount > 0) {
					break;
				}
				if (i == 2) {
					broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
					return;
				}
				i++;
			}

			Thread.sleep(100);
			for (i = 0; i < 3; i++) {
				// Reuses the cableFlag packed for command 12 in the loop above.
				if (parseSerialNumber(requestData(cableFlag, appendChecksum(infoCommand), recordCount))) {
					break;
				}
				if (i == 2) {
					broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					return;
				}
			}
		}

		// Date and status come from the same reply. A reply whose date parses but whose status
		// fails is retried, and only a date failure on the third try aborts; three date-ok,
		// status-bad replies fall through to the record-total step.
		for (i = 0; i < 3; i++) {
			cableFlag = packCommand(14, deviceType);
			byte[] recDateData = requestData(cableFlag, appendChecksum(dateCommand), (byte) 9);
			if (parseMeterDateTime(recDateData)) {
				if (parseStatus(recDateData)) {
					break;
				}
			} else if (i == 2) {
				broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
				return;
			}
		}
		for (i = 0; i < 3; i++) {
			// Index 0 asks for the totals header rather than a reading.
			recordCommand[3] = 0;
			recordCommand[2] = 0;
			cableFlag = packCommand(1, deviceType);
			// Success broadcasts command 2 and returns; three rejected replies fall through to the
			// sync-fail message.
			if (this.parseRecordTotal(requestData(cableFlag, appendChecksum(recordCommand), (byte) 11))) {
				broadcastCommand(2);
				return;
			}
		}
		broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
	}

	// Frame starts with 79 and the expected command byte; the last byte is the byte-wrapped sum of all before it
	public boolean checkFrame(byte[] recData, byte checkByte) {
		if (recData == null) {
			return false;
		} else {
			byte sum = 0;
			// length is the index of the checksum byte; the sum wraps in a byte, so frame {79, -3,
			// 0, c} needs c = 79 + (-3) + 0 = 76.
			int length = recData.length - 1;
			if (recData[0] == 79 && recData[1] == checkByte) {
				for (int i = 0; i < length; ++i) {
					sum += recData[i];
				}

				if (sum == recData[length]) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * The last byte must be the wrapped sum of all bytes before it, and the second-to-last the sum
	 * of bytes from index 3 up to but excluding it; for a 7-byte frame that means indexes 0–5 and
	 * 3–4.
	 */
	public boolean checkFrameTwoSums(byte[] recData, byte cmd) {
		if (recData == null) {
			return false;
		} else {
			int length = recData.length - 1;
			if (recData[0] == 79 && recData[1] == cmd) {
				byte sum1 = 0;
				byte sum2 = 0;

				int i;
				for (i = 0; i < length; ++i) {
					sum1 += recData[i];
				}

				for (i = 3; i < recData.length - 2; ++i) {
					sum2 += recData[i];
				}

				return sum1 == recData[length] && sum2 == recData[recData.length - 2];
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns true only when no model name was read and deviceInfo equals one of acceptedModels.
	 */
	public boolean isKnownModel(String modelName3, String deviceInfo) {
		if (modelName3.equals("")) {
			for (int j = 0; j < acceptedModels.length; j++) {
				if (deviceInfo.equals(acceptedModels[j])) {
					return true;
				}

			}
			return false;
		}
		return false;
	}

	/**
	 * Overwrites the final element in place with the low 16 bits of the sum of the others, so {1,
	 * 2, 0} becomes {1, 2, 3}. Callers re-run it on every send, so a changed record index never
	 * goes out with a stale checksum.
	 */
	public char[] appendChecksum(char[] cmd) {
		int sum = 0;
		int length = cmd.length - 1;

		for (int i = 0; i < length; ++i) {
			sum += cmd[i];
		}

		cmd[length] = (char) sum;
		return cmd;
	}

	/**
	 * The payload between the two-byte header and the checksum is decoded as UTF-8; a decoding
	 * failure is only printed, and true is still returned.
	 */
	boolean parseModelName(byte[] recData) {
		if (!this.checkFrame(recData, (byte) 255)) {
			return false;
		} else {
			int length = recData.length - 1;
			byte[] temp = Arrays.copyOfRange(recData, 2, length);

			try {
				modelName3 = new String(temp, "UTF-8");
				log.log("Control", "MeterModelName=" + modelName3);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return true;
		}
	}

	boolean parseDeviceInfo(byte[] recData) {
		if (!this.checkFrame(recData, (byte) 254)) {
			return false;
		} else {
			int length = recData.length - 1;
			byte[] temp = Arrays.copyOfRange(recData, 2, length);

			try {
				deviceInfo = new String(temp, "UTF-8");
				log.log("Control", deviceInfo + "");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return true;
		}
	}

	boolean checkAck(byte[] recData) {
		return this.checkFrame(recData, (byte) 253);
	}

	boolean parseStatus(byte[] recData) {
		if (recData == null) {
			return false;
		} else if (recData.length == 9 && this.checkFrame(recData, (byte) 249)) {
			// Reads the same 9-byte, 249-command frame as parseMeterDateTime.
			statusByte = recData[2];
			if ((statusByte & 2) == 0) {
				blockSize = 0;
			} else {
				blockSize = 1;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * The formatted time is stored in modelName, and hours above 23 reject the frame.
	 */
	boolean parseMeterDateTime(byte[] recData) {
		if (recData == null) {
			return false;
		} else {
			String dateTime = new String();
			if (recData.length == 9 && this.checkFrame(recData, (byte) 249)) {
				int year = recData[3];
				int month = recData[4] & 15;
				int day = recData[5] & 31;
				int hour = recData[6] & 31;
				int minute = recData[7] & 63;
				if (hour <= 23) {
					// Adding 100 and taking two characters zero-pads the value, so year 4 gives
					// "104" and then "04"; month and day add 101, so they are stored zero-based
					// and month 0 prints as "01".
					dateTime = dateTime + "20" + Integer.toString(100 + year).substring(1, 3) + "-";
					dateTime = dateTime + Integer.toString(101 + month).substring(1, 3) + "-";
					dateTime = dateTime + Integer.toString(101 + day).substring(1, 3) + " ";
					dateTime = dateTime + Integer.toString(100 + hour).substring(1, 3) + ":";
					dateTime = dateTime + Integer.toString(100 + minute).substring(1, 3) + ":00";
					modelName = dateTime;
					log.log("Control", "MeterDateTime=" + modelName);
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	boolean parseSerialNumber(byte[] recData) {
		if (recData == null) {
			return false;
		} else if (!this.checkFrameTwoSums(recData, (byte) 231)) {
			return false;
		} else {
			// The payload lies after the three-byte header and before the two sums.
			byte[] temp = Arrays.copyOfRange(recData, 3, recData.length - 2);

			try {
				productName = new String(temp, "UTF-8");
				log.log("Control", "MeterSerialNumber=" + productName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return true;
		}
	}

	byte parseRecordCount(byte[] recData) {
		if (recData == null) {
			return 0;
		} else {
			byte num = 0;
			// Only the header is checked here, with no checksum. A length byte of 12 yields 17,
			// and any mismatch or a length over 30 yields 0, which the caller treats as failure.
			if (recData.length > 5 && recData[0] == 79 && recData[1] == -25 && recData[2] <= 30) {
				num = (byte) (recData[2] + 5);
			}

			return num;
		}
	}

	Outcome parseRecord(byte[] recData) {
		if (recData == null) {
			return Outcome.error;
		} else if (!this.checkFrame(recData, (byte) 248)) {
			return Outcome.error;
		} else {
			int mealStatus = 0;
			// In flags byte 8, the bit of value 4 marks control solution. Within mask 40, 32 alone
			// is skipped as "No Average", 8 gives meal status 1, 40 gives 2, and anything else
			// leaves 0.
			byte dates = recData[8];
			int checkZone;
			int testBit = dates & 4;
			if (testBit != 4) {
				checkZone = dates & 40;
				if (checkZone == 32) {
					broadcastMessage(6, 195, "No Average");
					return Outcome.success;
				} else if (checkZone == 8) {
					mealStatus = 1;
				} else if (checkZone == 40) {
					mealStatus = 2;
				}

			} else {
				log.log("Control", "Record Data is CONTROL SOLUTION ");
				broadcastCommandParam(6, 196);
				++controlSolutionCount;
				return Outcome.success;
			}

			String date = new String();
			int year = recData[7];
			year &= 127;
			byte month1 = recData[5];
			byte month2 = recData[4];
			// The month is built from the top two bits of byte 5, shifted into bits 2–3, and of
			// byte 4, in bits 0–1; bits 01 and 10 give 4 + 2 = 6, printed "07".
			int month = (month1 & 192) >> 4;
			month += (month2 & 192) >> 6;
			int day = recData[4] & 31;
			int hour = recData[5] & 31;
			int minute = recData[6] & 63;
			date = date + "20" + Integer.toString(100 + year).substring(1, 3) + "-";
			date = date + Integer.toString(101 + month).substring(1, 3) + "-";
			date = date + Integer.toString(101 + day).substring(1, 3) + " ";
			date = date + Integer.toString(100 + hour).substring(1, 3) + ":";
			date = date + Integer.toString(100 + minute).substring(1, 3) + ":00";
			RecordStatus status = this.checkRecordState(date);
			// The glucose value takes its bits 8–9 from the low two bits of byte 8 and its low
			// byte from byte 9, so 01 and 44 give 300.
			short value = (short) (recData[8] << 8 & 768);
			float glucose = (float) (value | recData[9] & 255);
			log.log("", "Record=" + date + "[" + glucose + "],mealStatus=" + mealStatus);
			if (status == RecordStatus.NewRecord) {
				this.broadcastRecordWithMeal(32, date, glucose, 0, mealStatus);
				return Outcome.success;
			} else if (status == RecordStatus.OverSystemTime) {
				log.log("", "RecordTimeOver:" + date);
				broadcastMessage(6, 197, date);
				return Outcome.success;
			} else {
				// Any status other than new or over-system-time returns end, which stops the
				// download.
				return Outcome.end;
			}
		}
	}

	boolean parseRecordTotal(byte[] recData) {
		if (!checkFrame(recData, (byte) 248)) {
			return false;
		} else {
			// The local syncFlags shadows the field and must echo index 0. Bytes 4–5 give the
			// total and bytes 6–7 the capacity, both little-endian.
			int syncFlags = (recData[3] & 255) << 8 | (recData[2] & 255) << 0;
			if (syncFlags == 0) {
				this.syncFlags= (recData[5] & 255) << 8 | (recData[4] & 255) << 0;
				this.maxRecords = (recData[7] & 255) << 8 | (recData[6] & 255) << 0;
				log.log("Control", "RecordTotalNum=" + this.syncFlags + "/" + maxRecords);
				broadcastMessage(6, 195, "RecordTotalNum = " + this.syncFlags + "/" + maxRecords);
				return true;
			} else {
				return false;
			}
		}
	}

	public void processRecordTask() {
		readNextRecord();
	}

	public void readNextRecord() {


		try {
			byte[] recData = requestData(cableFlag, appendChecksum(recordCommand), (byte) 11);
			switch (parseRecord(recData)) {
				case error:
					// The post-decrement allows retryLimit retries, so the run fails on the
					// retryLimit+1th consecutive bad frame.
					if (retryCount-- <= 0) { //record error
						switchOff();
						broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					} else {
						++timeoutCount;
						log.error("", "Record data wrong, retry :" + retryCount);
						broadcastMessage(6, 195, "Record data wrong, retry :" + retryCount);
						handler.postDelayed(recordTask, 1);
					}
					break;
				case success:
					retryCount = retryLimit;
					int recIndex = ++lastError;
					// Stops once the index passes the total or the capacity; with a total of 3,
					// records 1, 2 and 3 are read, and lastError = 4 ends the loop.
					if (lastError < 0 || lastError > syncFlags || lastError > maxRecords) {
						switchOff();
						broadcastMessage(6, 195, "ControlSolutionCnt=" + controlSolutionCount + "TimeOut:" + timeoutCount + ",TriggerFailCount:" + errorCount + ",MaxTriggerResponse:" + maxReadCount);
						broadcastCommand(4);
					} else {
						recordCommand[2] = (char) (recIndex & 255);
						recordCommand[3] = (char) (recIndex >> 8 & 255);
						handler.postDelayed(recordTask, 1);
					}

					break;
				case end:
					switchOff();
					broadcastMessage(6, 195, "ControlSolutionCnt=" + controlSolutionCount + "TimeOut:" + timeoutCount + ",TriggerFailCount:" + errorCount + ",MaxTriggerResponse:" + maxReadCount);
					broadcastCommand(4);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

	}

	final Runnable syncTask = new Runnable() {
		@Override
		public void run() {
			// Drops any duplicate pending post of this task, and stopped keeps a cancelled sync
			// from running the handshake.
			handler.removeCallbacks(this);;
			if (stopped) return;
			try {
				startSyncMeter();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};

	final Runnable recordTask = new Runnable() {
		@Override
		public void run() {
			// Same guard as syncTask, so a stop halts the record loop before the next request.
			handler.removeCallbacks(this);;
			if (stopped) return;
			processRecordTask();
		}
	};

	protected Handler messageHandler;

	private class BionimeHandler extends Handler {

		private BionimeHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(stopped) {
				return;
			}
			handleMessage2(msg.what);
		}
	}

}
