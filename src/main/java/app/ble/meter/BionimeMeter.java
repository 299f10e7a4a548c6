/*
 * Runs a BLE glucose-meter session as a chain of request/reply steps. After connecting it sends a
 * start request, and each reply arrives in messageHandler, which dispatches on the low nibble of
 * the first byte. Most replies are parsed after dropping their first six bytes and checking a
 * byte-sum checksum; a valid reply sends the next request. The chain reads identification, serial
 * number and meter time, then the record total, then fetches records one at a time until the count
 * or limit is reached, and ends with a stop request. Both send helpers arm timeoutTask and reset
 * retryCount, and a rejected reply reschedules that task after 50 ms so the last packet is resent.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

// BLE Meter for Bionime Meter
public class BionimeMeter extends BleMeterSession2
{

	static final String[] knownModelNames = { "", "", "" };
	String meterVersion;
	String meterModelName;
	char[] syncCommand = {};
	/**
	 * Set in step 10 when isKnownModel is false; step 12 then treats the next reply as carrying a
	 * request code before parsing the serial number.
	 */
	boolean awaitingNameAck = false;
	/**
	 * Upper bound on record numbers requested; parseRecordTotal replaces the default with the
	 * meter's reported value.
	 */
	int recordLimit = 1000;
	char[] versionRequest = {};
	char[] recordCountRequest = {};
	char[] modelNameRequest = {};
	char[] recordRequest = {};
	char[] serialNumberRequest = {};
	/**
	 * Bytes 2 and 3 hold the requested record number little-endian, rewritten before each record
	 * request.
	 */
	char[] syncRecordRequest = {};
	int controlSolutionCount = 0;

	// Resends the last packet until the retries run out, then reports the failure
	final Runnable timeoutTask = new Runnable()
	{

		@Override
		public void run()
		{
			if (failed) return;

			handler.removeCallbacks(timeoutTask);

			// Post-decrement with retryCount reset to 3 gives three resends (logged counts 2, 1,
			// 0); the fourth run reports failure.
			if (retryCount-- > 0)
			{
				logger.error("", "TimeOut:" + retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 192);
			}
			else
				sendMessage(5, 160, context.getString(active ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
		}
	};

	protected Handler messageHandler;

	public BionimeMeter(Context context, int id, String deviceMac)
	{
		super(context, id, deviceMac);

		messageHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				if (failed) return;

				if (handleErrorCode(msg.what)) return;

				byte[] bytes = (byte[]) msg.obj;

				// While autoReconnect is true (from onConnected until the step-0 reply with byte 7
				// equal to 6), replies leave the pending timeout armed.
				if (!autoReconnect) handler.removeCallbacks(timeoutTask);// 清除消息发送 重发机制

				// Each case below matches the first argument given to combineBytes for the request
				// it answers, e.g. a request sent with step 11 is answered in case 11.
				int typeMask = bytes[0] & 0x0f;
				switch (typeMask)
				{

					case 0:
						switch (bytes[7])
						{
							case 2:
								sendCommand(4);
								break;

							case 5:
								firmwareVersion = parseFirmware(bytes);
								batteryStrength = parseBattery(bytes);
								pendingCount = 0;
								sendPlainCommand(pendingCount, syncCommand);

								break;
							case 3:
								sendCommand(1);
								// In sync mode the pairing ends here; otherwise the encrypted
								// chain starts with step 11 and a 1.5 s timeout.
								if (syncMode)
									notifyPairSuccess();// 配对流程OK
								else
								{
									timeout = 1500;// 设置超时 1.5s

									pendingCount = combineBytes(11, meterId);
									sendEncryptedCommand(pendingCount, recordCountRequest, (byte) 0x08);
								}
								break;
							case 6:
								autoReconnect = false;
								handler.removeCallbacks(timeoutTask);
							
								deviceId = parseFirmware(bytes);
								pendingCount = 0;
								sendPlainCommand(pendingCount, MeterState.deviceInfoRequest);

								break;
						}
						break;

					case 1:
						if (parseRecordTotal(bytes))
						{
							sendCommand(2);

							if (syncMode)
								notifyPairSuccess();
						}
						else
							handler.postDelayed(timeoutTask, 50);

						break;

					case 2:
						handleRecordResult(bytes);
						break;

					case 10:
						if (checkAck(bytes))
						{
							// Unknown models take the step-12 path that first waits for a request
							// code; known ones go straight to step 14.
							if (!isKnownModel(meterModelName, meterVersion))
							{
								awaitingNameAck = true;
								pendingCount = combineBytes(12, meterId);
								sendEncryptedCommand(pendingCount, recordRequest, (byte) 0x08);
							}
							else
							{
								pendingCount = combineBytes(14, meterId);
								sendEncryptedCommand(pendingCount, serialNumberRequest, (byte) 0x09);
							}
						}
						else
							handler.postDelayed(timeoutTask, 50);
						break;

					case 11:
						if (parseModelName(bytes))
						{
							active = false;
							pendingCount = combineBytes(15, meterId);
							sendEncryptedCommand(pendingCount, modelNameRequest, (byte) 0x07);
						}
						else
							handler.postDelayed(timeoutTask, 50);
						break;

					case 12:
						if (awaitingNameAck)
						{
							byte code = parseRecordCode(bytes);
							// A nonzero code resends step 12 with that code as the flag byte; a
							// zero code schedules a quick retry and the packet is still tried as
							// the serial-number reply below.
							if (code != 0)
							{
								awaitingNameAck = false;
								pendingCount = combineBytes(12, meterId);
								sendEncryptedCommand(pendingCount, recordRequest, code);
								break;
							}
							else
								handler.postDelayed(timeoutTask, 50);
						}

						// get unit serial number
						if (parseSerialNumber(bytes))
						{
							pendingCount = combineBytes(14, meterId);
							sendEncryptedCommand(pendingCount, serialNumberRequest, (byte) 0x09);
						}
						else
							handler.postDelayed(timeoutTask, 50);
						break;

					case 15:
						if (parseMeterVersion(bytes))
						{
							pendingCount = combineBytes(10, meterId);
							sendEncryptedCommand(pendingCount, versionRequest, (byte) 0x03);
						}
						else
							handler.postDelayed(timeoutTask, 50);
						break;

					case 14:
						if (parseMeterDateTime(bytes))
						{
							parseMeterFlag(bytes);

							// Record number 0 is sent with this first step-1 request;
							// onSyncComplete later starts record fetching at 1.
							syncRecordRequest[2] = 0;
							syncRecordRequest[3] = 0;

							pendingCount = combineBytes(1, meterId);
							sendEncryptedCommand(pendingCount, syncRecordRequest, (byte) 0x0b);
						}
						else
							handler.postDelayed(timeoutTask, 50);
						break;

				}
			}

		};

		connection.setDataHandler(messageHandler);
		logger.debug("", "BLE MS_Bionime create, id=[" + id + "],DeviceAddr=[" + deviceMac + "]");
	}

	private void sendPlainCommand(int step, char[] command)
	{
		// Step 0 is tagged as cable traffic, any other step as meter traffic.
		MeterState.InfoType type = step != 0
				? MeterState.InfoType.MeterInfo : MeterState.InfoType.CableInfo;
		byte[] buffer = connection.buildCommand(step, command);

		connection.sendCommand(buffer, 0, type);
		handler.postDelayed(timeoutTask, timeout);
		// Reset after posting so the retry budget belongs to this packet, not to an earlier one.
		retryCount = 3;
	}

	private void sendEncryptedCommand(int step, char[] command, byte flag)
	{
		MeterState.InfoType type = step != 0
				? MeterState.InfoType.MeterInfo : MeterState.InfoType.CableInfo;
		// Overwrites the last element of command in place with the checksum before building the
		// packet.
		char[] chars = addChecksum(command);
		byte[] buffer = connection.buildCommandWithChecksum(step, chars,
				command.length, flag);

		connection.sendCommand(buffer, 0, type);
		handler.postDelayed(timeoutTask, timeout);
		retryCount = 3;
	}

	@Override
	protected void onConnected()
	{
		logger.debug("", "BLE MS_Bionime startSyncMeter");

		autoReconnect = true;
		sendPlainCommand(0, MeterState.startSyncRequest);
	}

	@Override
	public void onSyncComplete()
	{
		logger.debug("", "MS_Bionime syncRecordData");
		logger.debug("", "lastRecordDataTime:" + dataCache);
		// A recordIndex of 0 means the meter reported no records, so the session stops at once.
		if (recordIndex == 0)
		{
			logger.debug("", "switch off");

			pendingCount = 0;
			sendPlainCommand(pendingCount, MeterState.stopRequest);
		}
		else
		{
			// Fetching starts at record 1; handleRecordResult increments recordCount after each
			// accepted record.
			recordCount = 1;
			syncRecordRequest[2] = (char) (recordCount & 0xff);
			syncRecordRequest[3] = (char) (recordCount >> 8 & 0xff);

			pendingCount = combineBytes(2, meterId);
			sendEncryptedCommand(pendingCount, syncRecordRequest, (byte) 0x0b);
		}
	}


	// Packet starts with 0x4F and the type byte; the last byte is the byte sum of all before it
	public boolean checkPacket(byte[] packet, byte type)
	{
		boolean valid = false;
		byte checkSum = 0;
		int checkSize = packet.length - 1;
		if ((packet[0] == (byte) 0x4F)
				&& (packet[1] == type))
		{
			int i = 0;
			while (i < checkSize)
			{
				checkSum += packet[i];
				i++;
			}
			if (checkSum == packet[checkSize])
				valid = true;
		}
		return valid;
	}

	// Like checkPacket, plus a second byte sum of the payload (from index 3) in the second-to-last byte
	public boolean verifyPacketChecksums(byte[] packet, byte type)
	{
		boolean valid = false;
		int length = packet.length;
		byte checkSum = 0, checkSum2 = 0;
		int checkSize = length - 1;
		if ((packet[0] == (byte) 0x4F)
				&& (packet[1] == type))
		{
			int j = 0;
			while (j < checkSize)
			{
				checkSum += packet[j];
				j++;
			}

			j = 3;
			while (j < length - 2)
			{
				checkSum2 += packet[j];
				j++;
			}

			if ((checkSum == packet[checkSize])
					&& (checkSum2 == packet[(length - 2)]))
				valid = true;
		}
		return valid;
	}

	/**
	 * Returns false unless modelName equals the empty string; then true when version equals an
	 * entry of knownModelNames.
	 */
	public boolean isKnownModel(String modelName, String version)
	{
		boolean known = false;
		String[] names;
		int count;
		if (modelName.equals(""))
		{
			names = knownModelNames;
			count = names.length;
			for (int i = 0; ; i++)
			{
				if (i >= count)
					break;
				if (version.equals(knownModelNames[i]))
				{
					known = true;
					break;
				}
			}
		}
		return known;
	}


	/**
	 * Sums every element but the last as a char (wrapping modulo 65536) and stores the sum in the
	 * last element.
	 */
	public char[] addChecksum(char[] command)
	{
		char checkSum = 0;
		int checkSize = command.length - 1;
		int i = 0;
		while (i < checkSize)
		{
			checkSum += command[i];
			i++;
		}
		command[checkSize] = checkSum;
		return command;
	}

	void handleRecordResult(byte[] result)
	{
		switch (parseRecord(result))
		{
			case end:
				logger.debug("", "switch off");

				pendingCount = 0;
				sendPlainCommand(pendingCount, MeterState.stopRequest);
				break;

			case success:
				recordCount = recordCount + 1;
				// With recordIndex 3, records 1, 2 and 3 are requested; after the third success
				// recordCount is 4 and the stop request is sent.
				if (recordCount >= 0 && recordCount <= recordIndex && recordCount <= recordLimit)
				{
					syncRecordRequest[2] = (char) (recordCount & 0xff);
					syncRecordRequest[3] = (char) (recordCount >> 8 & 0xff);

					pendingCount = combineBytes(2, meterId);
					sendEncryptedCommand(pendingCount, syncRecordRequest, (byte) 0x0b);
				}
				else
				{
					logger.debug("", "switch off");

					pendingCount = 0;
					sendPlainCommand(pendingCount, MeterState.stopRequest);
				}
				break;

			default:
				// An error or any non-record status reschedules timeoutTask so the last record
				// request is resent.
				handler.postDelayed(timeoutTask, 50);
				break;
		}
	}

	/**
	 * Bit 0x02 of payload byte 2 sets meterType to 1, otherwise 0; it is called after
	 * parseMeterDateTime has accepted the same 9-byte packet.
	 */
	boolean parseMeterFlag(byte[] btData)
	{
		byte[] dataBytes = Arrays.copyOfRange(btData, 6, btData.length);
		if (dataBytes != null)
		{
			int size = dataBytes.length;
			if (size == 9 && checkPacket(dataBytes, (byte) 0xf9))
			{
				if ((dataBytes[2] & 0x02) == 0) meterType = 0;
				else meterType = 1;
				return true;
			}
		}
		return false;
	}

	boolean parseMeterDateTime(byte[] data)
	{
		byte[] readDateTimes = new byte[8];
		String date = new String();
		boolean parseOK = false;

		byte[] dataBytes = Arrays.copyOfRange(data, 6, data.length);

		if (dataBytes.length == 9 && checkPacket(dataBytes, (byte) 0xf9))
		{
			readDateTimes[0] = dataBytes[3];
			readDateTimes[1] = dataBytes[4];
			readDateTimes[2] = dataBytes[5];
			readDateTimes[3] = dataBytes[6];
			readDateTimes[4] = dataBytes[7];

			// Month and day are stored zero-based: the padding below adds 101, so a month byte of
			// 2 formats as "03".
			int year = readDateTimes[0];
			int month = readDateTimes[1] & 0x0f;
			int day = readDateTimes[2] & 0x1f;
			int hour = readDateTimes[3] & 0x1f;
			int min = readDateTimes[4] & 0x3f;

			if (hour > 23)
				return parseOK;

			// Adding 100 and taking characters 1 to 2 zero-pads to two digits, e.g. year 5 gives
			// "105" and then "05".
			date = "20" + Integer.toString(100 + year).substring(1, 3) + "-";
			date += Integer.toString(101 + month).substring(1, 3) + "-";
			date += Integer.toString(101 + day).substring(1, 3) + " ";
			date += Integer.toString(100 + hour).substring(1, 3) + ":";
			date += Integer.toString(100 + min).substring(1, 3) + ":";
			date += "00";

			// The formatted meter time is kept in hardwareVersion.
			hardwareVersion = date;
			parseOK = true;
			logger.debug("", "MeterDateTime=" + hardwareVersion);
		}
		return parseOK;
	}

	boolean parseMeterVersion(byte[] data)
	{
		byte[] byteArray = Arrays.copyOfRange(data, 6, data.length);
		boolean parseOK = false;
		if (checkPacket(byteArray, (byte) 0xfe))
		{
			// Drops the two header bytes and the trailing checksum, keeping only the text.
			byteArray = Arrays.copyOfRange(byteArray, 2, byteArray.length - 1);
			try
			{
				meterVersion = new String(byteArray, "UTF-8");
				logger.debug("", "" + meterVersion);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			parseOK = true;
		}
		return parseOK;
	}


	boolean checkAck(byte[] datas)
	{
		byte[] byteArray = Arrays.copyOfRange(datas, 6, datas.length);
		if (checkPacket(byteArray, (byte) 0xfd))
			return true;
		else
			return false;
	}


	boolean parseModelName(byte[] datas)
	{
		byte[] byteArray = Arrays.copyOfRange(datas, 6, datas.length);
		boolean parseOK = false;
		if (checkPacket(byteArray, (byte) 0xff))
		{
			byteArray = Arrays.copyOfRange(byteArray, 2, byteArray.length - 1);
			try
			{
				meterModelName = new String(byteArray, "UTF-8");
				logger.debug("", "MeterModelName=" + meterModelName);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			parseOK = true;
		}
		return parseOK;
	}

	boolean parseSerialNumber(byte[] datas)
	{
		byte[] dataBytes = Arrays.copyOfRange(datas, 6, datas.length);
		boolean parseOK = false;

		if (verifyPacketChecksums(dataBytes, (byte) 0xe7))
		{
			// Drops the three header bytes and both trailing checksums before decoding the text
			// into deviceName.
			byte[] byteArray = Arrays.copyOfRange(dataBytes, 3, dataBytes.length - 2);
			try
			{
				deviceName = new String(byteArray, "UTF-8");
				logger.debug("", "MeterSN=" + deviceName);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			parseOK = true;
		}
		return parseOK;
	}

	byte parseRecordCode(byte[] datas)
	{
		byte code = 0;
		if (datas == null) return code;

		// A nonzero result means payload bytes 0 and 1 match and byte 8 is at most 0x1E; the code
		// is that byte plus 5, e.g. 0x10 gives 0x15.
		if (datas.length > 5 && datas[6] == (byte) 0x4F && datas[7] == (byte) 0xE7)
		{
			if (datas[8] <= 0x1E) code = (byte) (datas[8] + 0x05);
		}
		return code;
	}

	StepResult parseRecord(byte[] data)
	{
		MeterState.RecordStatus logEvent = null;
		StepResult result = StepResult.end;

		// Only 17-byte packets are records: 6 header bytes plus an 11-byte payload.
		if (data.length != 17)
		{
			return StepResult.error;
		}

		byte[] dataBytes = Arrays.copyOfRange(data, 6, data.length);
		if (checkPacket(dataBytes, (byte) 0xf8) == true)
		{
			byte flag = dataBytes[8];

			// bits 0x28 of the flag byte select the meal status
			int mealType;
			int tag = flag & 0x28;
			// Control-solution results are counted and reported but skipped as success, before the
			// meal bits are read.
			if ((flag & 0x04) == 0x04)
			{
				logger.debug("", "Record Data is CONTROL SOLUTION ");

				sendCommandWithParam(6, 196);
				controlSolutionCount++;
				return StepResult.success;
			}
			else if (tag == 0x20)
			{
				sendMessage(6,195, "No Average");
				return StepResult.success;
			}
			else if (tag == 0x8)
			{
				mealType = 1;
			}
			else if (tag == 0x28)
			{
				mealType = 2;
			}
			else
			{
				mealType = 0;
			}

			String date = new String();
			int year = (0x7f & dataBytes[7]);
			// The top two bits of byte 5 become month bits 2-3 and those of byte 4 become bits
			// 0-1; 0x40 and 0x80 give 4 + 2 = 6, formatted "07".
			int month = ((0xc0 & dataBytes[5]) >> 4) + ((0xc0 & dataBytes[4]) >> 6);
			int day = (0x1f & dataBytes[4]);
			int hour = (0x1f & dataBytes[5]);
			int min = (0x3f & dataBytes[6]);
			date = "20" + Integer.toString(year + 100).substring(1, 3) + "-";
			date += Integer.toString(month + 101).substring(1, 3) + "-";
			date += Integer.toString(day + 101).substring(1, 3) + " ";
			date += Integer.toString(hour + 100).substring(1, 3) + ":";
			date += Integer.toString(min + 100).substring(1, 3) + ":";
			date += "00";

			logEvent = checkRecordState("", date);
			// Bits 0-1 of payload byte 8 become bits 8-9 of a 10-bit value; byte 8 = 0x01 and byte
			// 9 = 0x2C give 300.
			int tmp = (0x0300 & (dataBytes[8] << 8));
			float recordData = (tmp | (0xff & dataBytes[9]));
			logger.debug("", "Record=" + date + "[" + recordData + "],mealStatus=" + mealType);

			// Any status other than NewRecord or OverSystemTime leaves result as end, which stops
			// the session.
			if (logEvent == MeterState.RecordStatus.NewRecord)
			{
				sendGlucoseMeal(32, date, recordData, 0, mealType);
				result = StepResult.success;
			}
			else if (logEvent == MeterState.RecordStatus.OverSystemTime)
			{
				logger.debug("", "RecordTimeOver:" + date);
				sendMessage(6,197, date);
				result = StepResult.success;
			}
		}
		else
			result = StepResult.error;

		return result;
	}

	boolean parseRecordTotal(byte[] data)
	{
		byte[] dataBytes = Arrays.copyOfRange(data, 6, data.length);
		boolean parseOK = false;

		if (checkPacket(dataBytes, (byte) 0xf8))
		{
			// The payload is accepted only when bytes 2-3 are zero; the record count and limit are
			// then little-endian, e.g. bytes 4-5 of 0x2C, 0x01 give recordIndex 300.
			int recordNum = ((dataBytes[3] & 0xff) << 8) | (dataBytes[2] & 0xff);
			if (recordNum == 0)
			{
				int rIdx = (dataBytes[5] & 0xff) << 8;
				recordIndex = rIdx | (dataBytes[4] & 0xff);

				rIdx = (dataBytes[7] & 0xff) << 8;
				recordLimit = rIdx | (dataBytes[6] & 0xff);

				logger.debug("", "RecordTotalNum=" + recordIndex + "/" + recordLimit);
				sendMessage(6,195, "RecordTotalNum = " + recordIndex + "/" + recordLimit);
				parseOK = true;
			}
		}
		return parseOK;
	}

}
