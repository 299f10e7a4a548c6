/*
 * Reads a meter through cable registers using checksummed binary frames. `readRecords` posts
 * `startTask`, which runs `startSyncMeter`. That method first runs a handshake of up to 21 rounds,
 * comparing each reply with an expected byte array. It then runs three stages of at most three
 * attempts each: meter info (serial, product year, brand model, meal mode), date and time, and
 * record total into `syncFlags`. `parseRecords` ends at once when the total is zero; otherwise it
 * posts `recordTask`, which reads one record per run through `pollRecords` and advances
 * `lastError` as the index. The overridden `requestData` writes each frame in 8-byte register
 * blocks, triggers and polls a status register, then reads the reply by its length byte.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;

public class HmdBioMeter extends CableMeterSync
{
	char[] startCommand = new char[]{ (char)0x13, (char)0x43 };
	char[] pollCommand = new char[]{ (char)0x00 };
	char[] solutionCommand = new char[]{ (char)0x55 };
	char[] idleCommand = new char[]{  };
	char[] meterInfoCommand = new char[] {  };
	char[] settingsCommand = new char[] {  };
	char[] versionCommand = new char[] {  };
	char[] dateTimeCommand = new char[] {  };
	char[] recordIndexCommand = new char[] {  };
	char[] endCommand = new char[] {  };

	int productYear;
	byte[] expectedPollReply = new byte[] { 0 };
	byte[] expectedReply = new byte[] { (byte)0x54, (byte)0xf1 };
	byte[] expectedEmpty = new byte[] {   };
	byte[] unusedReply = new byte[] {   };
	/**
	 * Counts control-solution records, which are skipped rather than broadcast, for the final
	 * report.
	 */
	int controlSolutionCount = 0;

	public HmdBioMeter(Context context, int meterType)
	{
		super(context, meterType);
		// `handler3` has no initializer, so it must be assigned here before the connector is given
		// it.
		handler3 = new ReplyHandler();
		connector.handler = handler3;

		log.info("Control", "OTG HMDbio create, id=[" + meterType + "]");
		blockSize = 8;
		pollLimit = 200;
		triggerRetries = 2;
	}

	protected Handler handler3;



	@Override
	protected void readRecords()
	{
		handler.postDelayed(startTask, 5);
	}

	final Runnable startTask = new Runnable(){
		@Override
		public void run(){
			handler.removeCallbacks(startTask);
			if (stopped)
			{
				return;
			}
			try
			{
				startSyncMeter();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	};
	final Runnable recordTask = new Runnable(){
		@Override
		public void run(){
			handler.removeCallbacks(recordTask);
			if (stopped)
			{
				return;
			}
			runRecordTask();
		}
	};


	@Override
	public void parseRecords()
	{
		log.info("Control", "HMDbio syncRecordData");
		log.info("Control", "lastRecordDataTime:" + recordTime);
		lastError = 1;

		// `syncFlags` holds the record total from `parseRecordTotal`. Zero means there is nothing
		// to read, so the end command is sent, the cable is switched off and completion is
		// reported.
		if (syncFlags == 0)
		{
			try
			{
				requestData(cableFlag, endCommand, (byte)3);
				switchOff();
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}

			broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
			broadcastCommand(4);
			return;
		}
		// Writes index 1 with high byte 0 at position 1 and low byte 1 at position 2.
		recordIndexCommand[1] = (char)(((1 >> 8) & 0xff));
		recordIndexCommand[2] = (char)((1 & 0xff));

		cableFlag = packCommand(2, deviceType);
		// Refills the retry budget before the first record request.
		retryCount = retryLimit;
		handler.postDelayed(recordTask, 1);
	}

	// checks that the trailing big-endian 16-bit value equals the sum of the preceding bytes
	public boolean verifyChecksum(byte[] p)
	{
		if (p == null)
		{
			return false;
		}
		int headSum;
		int checkSum;
		int i;
		int l = p.length;

		headSum = ((p[l - 2] & 0xff)<< 8);
		checkSum = headSum | (p[l - 1] & 0xff);

		// Reuses `headSum`, reset to 0, as the accumulator over unsigned bytes. For example,
		// `{0x01,0x02,0x00,0x03}` sums to 3 and matches the trailer 0x0003.
		for(i = headSum = 00; i < l - 2;headSum += p[i++] & 0xFF);


		return headSum == checkSum;
	}

	/**
	 * Stores the char sum of all but the last element in the last slot, wrapping modulo 65536. The
	 * array is changed in place and returned, so each call recomputes the slot from the current
	 * contents.
	 */
	public char[] appendChecksum(char[] p)
	{
		int i, l;
		char sum = 0;
		l = p.length - 1;
		for (i = 0; i < l; i++)
		{
			sum += p[i];
		}
		p[l] = sum;
		return p;
	}


			boolean parseMeterDateTime(byte[] p)
			{
				if(p == null)
				{
					return false;
				}
				String sDate = new String();
				if(verifyChecksum(p))
				{
					// Bytes 1 to 6 hold the year offset from 2000, then month, day, hour, minute
					// and second. Adding 100 and taking two digits pads each value, so 7 becomes
					// "107" and then "07". The result is stored in `modelName`.
					int year = p[1] + 2000;
					int mouth = p[2];
					int day = p[3];
					int hour = p[4];
					int minute = p[5];
					int second = p[6];
					sDate =Integer.toString(year);
					sDate += "-";
					sDate += Integer.toString(mouth+100).substring(1,3);
					sDate += "-";
					sDate += Integer.toString(day+100).substring(1,3);
					sDate += " ";
					sDate += Integer.toString(hour+100).substring(1,3);
					sDate += ":";
					sDate += Integer.toString(minute+100).substring(1,3);
					sDate += ":";
					sDate += Integer.toString(second+100).substring(1,3);
					modelName = sDate;
					log.info("Control", "MeterDateTime=" + sDate);
					return true;
				}
				return false;

			}
	boolean parseSerialNumber(byte[] p)
	{
		if (p == null)
		{
			return false;
		}
		if(verifyChecksum(p))
		{
			// Requires both a valid checksum and the header bytes 0xa8 0x01.
			if((p[0] & 0xff) == 0xa8 && (p[1] & 0xff) == 0x01)
			{
				byte[]serialNumberByte = Arrays.copyOfRange(p, 41, 46);
				// Bytes 41 to 45 split into a 16-bit big-endian part and a 24-bit big-endian part.
				int p1 = (((serialNumberByte[0] & 0xff) << 8) | (serialNumberByte[1] & 0xff));
				int p2 = (((serialNumberByte[2] & 0xff) << 16) | ((serialNumberByte[3] & 0xff) << 8) | (serialNumberByte[4] & 0xff));
				productName = String.format("", p1, p2);
				log.info("Control", "MeterSerialNumber=" + productName);
				return true;
			}
		}
		return false;
	}

	void parseMealStatus(byte[] p)
	{
		byte mealMode = p[48] ;
		// Maps the top two bits of byte 48 to `blockSize`: both set gives 1, exactly one set gives
		// 0, and neither gives 8.
		if((mealMode&0xc0) == 0xc0)
		{
			blockSize = 1;
		}
		else if((mealMode&0xc0) == 0x40 || (mealMode&0xc0) == 0x80)
		{
			blockSize = 0;
		}
		else
		{
			blockSize = 8;
		}
	}

	void parseBrandModel(byte[] p)
	{
				// Bytes 6 and 7 form a big-endian 16-bit identifier.
				int brandModelID = ((p[6] & 0xff) << 8) |(p[7] & 0xff);
				deviceAddress = String.format("", brandModelID);
				log.info("Control", "MeterBrandModel=" + deviceAddress);
	}

	void parseProductYear(byte[] p)
	{
				// Read as unsigned and later added to every record year in `parseRecord`.
				productYear  = p[4] & 0xff;
				log.info("Control", "ProductYear=" + productYear);
	}


	Outcome parseRecord(byte[] p)
	{
		if (p == null)
		{
			return Outcome.error;

		}
		MeterState.RecordStatus recordStatus;
		float recordValue;
		int value;
		String dateTime = new String();

		int recordType;
		int mealType;
		int year;
		int month;
		int day;
		int hour;
		int minute;
		int second;
		if(verifyChecksum(p))
		{
			// Bits 2 and 3 of byte 0 give values 0 to 3, and bit 7 of byte 5 adds 4, so types
			// range from 0 to 7. Because `&` binds tighter than `|`, this is `(a & 3) | (b & 4)`.
			recordType = (p[0]>>2)&0x03 | (p[5]>>5)&0x04;
			if (recordType == 2 || recordType == 3)
			{
				log.info("Control", "Record Data is CONTROL SOLUTION ");
				broadcastCommandParam(6, 196);
				controlSolutionCount++;
				return Outcome.success; // continue
			}
			else
			{
				// Type 0 becomes meal type 1, type 1 becomes 2, and types 4 to 7 become 0.
				if (recordType == 0)
				{
					mealType = 1;
				}
				else if (recordType == 1)
				{
					mealType = 2;
				}
				else
				{
					mealType = 0;
				}
			}
			// The low nibble of byte 4 plus 2000 plus `productYear` gives the year. For example,
			// nibble 3 with product year 10 gives 2033.
			year = (p[4]&0x0f) + 2000 + productYear;
			month = ((p[0] & 0xf0) >> 4);
			day = ((p[2] & 0xf8) >> 3);
			// The day is the top five bits of byte 2, and the hour is the low three bits of byte 2
			// followed by the top two bits of byte 3. For example, `p[2]`=0x2B and `p[3]`=0x9E
			// give day 5, hour 12|2 = 14 and minute 30.
			hour = ((p[2] & 0x07) << 2) | ((p[3] >> 6) & 0x03);
			minute = p[3] & 0x3f;
			second = 0;
			log.info("control",year + "," + month + "," + day + "," + hour + "," + minute);
			dateTime = Integer.toString(year);
			dateTime += "-";
			dateTime += Integer.toString(month+100).substring(1,3);
			dateTime += "-";
			dateTime += Integer.toString(day+100).substring(1,3);
			dateTime += " ";
			dateTime += Integer.toString(hour+100).substring(1,3);
			dateTime += ":";
			dateTime += Integer.toString(minute+100).substring(1,3);
			dateTime += ":";
			dateTime += Integer.toString(second+100).substring(1,3);

			recordStatus = checkRecordState(dateTime);

			// Bits 0 and 1 of byte 0 sit above byte 1, forming a 10-bit value. For example, low
			// bits 01 with 0x2C give 300.
			value = ((p[0] << 8) & 0x300) | (p[1] & 0xff);
			recordValue = value;

			log.info("", "Record=" + dateTime + "[" + recordValue + "],mealStatus=" + mealType);

			if (recordStatus == recordStatus.NewRecord)
			{
				broadcastRecordWithMeal(32, dateTime, recordValue, 0 , mealType);
				return Outcome.success; // continue
			}
			if (recordStatus == recordStatus.OverSystemTime)
			{
				log.info("", "RecordTimeOver:" + dateTime);
				broadcastMessage(6, 197, dateTime);
				return Outcome.success; // continue
			}
			return Outcome.end; // ok
		}
		// A checksum mismatch returns `error`, which `pollRecords` retries.
		return Outcome.error;
	}

	boolean parseRecordTotal(byte[] p)
	{
		if(p == null)
		{
			return false;
		}
		if(verifyChecksum(p))
		{
			if((p[0] & 0xff) == 0xa8 && (p[1] & 0xff) == 0x02)
			{
				// Bytes 9 and 10 form a big-endian total, which bounds the record loop through
				// `syncFlags`.
				syncFlags = ((p[9] & 0xff) << 8) | (p[10] & 0xff);
				log.info("Control", "RecordTotalNum=" + syncFlags);
				broadcastMessage(6, 195, "RecordTotalNum = " + syncFlags);
				return true;
			}
		}
		return false;
	}

	// sync device info
	protected void startSyncMeter() throws InterruptedException
	{

		log.info("Control", "OTG GlucoLeader startSyncMeter");
		initUart(startCommand);
		byte[] response;
		byte[] response2;
		int i;

		Thread.sleep(1000);
		i = 0;
		while(true)
		{
			cableFlag = packCommand(0, deviceType);
			response = requestData(cableFlag, pollCommand, (byte)1);
			// A wrong poll reply waits 200 ms. A wrong reply in a later step falls through to the
			// round counter without waiting.
			if(!Arrays.equals(response,expectedPollReply))
			{
				Thread.sleep(200);
			}
			else
			{
				response2 = requestData(cableFlag, solutionCommand, (byte)2);
				if(Arrays.equals(response2,expectedReply))
				{
					response2 = requestData(cableFlag, idleCommand, (byte)3);
					if(Arrays.equals(response2,expectedEmpty))
					{
						break;
					}
				}
			}
			// The counter is checked after each failed round, so the handshake gets 21 rounds
			// before reporting that the meter is not ready.
			if(i++ >= 20)
			{
				broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
				return;
			}
		}
		for(i = 0; i < 3; i++)
		{
			cableFlag = packCommand(12, deviceType);
			response = requestData(cableFlag, appendChecksum(meterInfoCommand), (byte)52);
			if(parseSerialNumber(response))
			{
				// These helpers read fixed offsets of the same reply, so they run only after
				// `parseSerialNumber` has checked its header and checksum.
				parseProductYear(response);
				parseBrandModel(response);
				parseMealStatus(response);
				break;
			}
			else
			{
				if(i == 2)
				{
					broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					return;
				}
			}
		}

		for(i = 0; i < 3; i++)
		{
			cableFlag = packCommand(14, deviceType);
			response = requestData(cableFlag, dateTimeCommand, (byte)9);
			if(parseMeterDateTime(response))
			{
				break;
			}
			else
			{
				if(i == 2)
				{
					broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					return;
				}
			}
		}

		for(i = 0; i < 3; i++)
		{
			cableFlag = packCommand(1, deviceType);
			response = requestData(cableFlag, appendChecksum(settingsCommand), (byte)44);
			if(parseRecordTotal(response))
			{
				// A valid record total ends the info sync with command 2.
				broadcastCommand(2);
				return;
			}
			else
			{
				if(i == 2)
				{
					broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					return;
				}
			}
		}
	}

	public void runRecordTask()
	{
		pollRecords();
	}
	public void pollRecords()
	{
		byte[] response;
		try
		{
			response  = requestData(cableFlag, appendChecksum(recordIndexCommand), (byte)9);
			switch (parseRecord(response))
			{
				case success:
					retryCount = retryLimit;
					++lastError;
					// Stops after the last record, so a total of 3 reads indexes 1 to 3 and ends
					// when the index reaches 4. The `< 0` check catches int wrap-around.
					if (lastError < 0 || lastError > syncFlags)
					{
						response  = requestData(cableFlag, endCommand, (byte)3);
						switchOff();
						broadcastMessage(6, 195,
								"ControlSolutionCnt=" + controlSolutionCount + "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
						broadcastCommand(4);
						break;
					}
					// Writes the next index low byte at position 2 and high byte at position 3.
					// `appendChecksum` recomputes the trailer on the next request.
					recordIndexCommand[2] = (char)(lastError & 0xff);
					recordIndexCommand[3] = (char)((lastError >> 8) & 0xff);

					handler.postDelayed(recordTask, 1);
					break;

				case error:
					if (retryCount-- > 0)
					{
						// Each retry is counted in `errorCount` and reported with the remaining
						// budget.
						++errorCount;
						log.e("","Record data wrong, retry :" + retryCount);
						broadcastMessage(6, 195,"Record data wrong, retry :" + retryCount);
						handler.postDelayed(recordTask, 1);
					}
					else
					{
						switchOff();
						broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
					}
					break;

				case end:
					response  = requestData(cableFlag, endCommand, (byte)3);
					switchOff();
					broadcastMessage(6, 195,
							"ControlSolutionCnt=" + controlSolutionCount + "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
					broadcastCommand(4);
					break;
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	class ReplyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (stopped)
			{
				return;
			}
			// Only the message code is passed on, and only while not stopped.
			handleMessage2(msg.what);
		}
	}

	// wrapper function to handle longer buffers
	@Override
	protected byte[] requestData(int flags, char[] reply, byte expectedEnd) throws InterruptedException
	{
		int i, j, count, pos;
		int x, l;
		int bufSize = 8;
		byte[] buffer = new byte[8];

		byte[] buffer2;

		buffer2 = buildFrame(flags, reply, reply.length, expectedEnd, false);
		l = buffer2.length;
		// send the frame in chunks of bufSize bytes
		for (i = 0, j = bufSize; i < l; i += bufSize, j += bufSize)
		{
			if (j > l)
			{
				j = l;
			}
			x = j - i;
			if(x >= bufSize)
			{
				x = bufSize;
			}
			System.arraycopy(buffer2, i, buffer, 0, x);
			if(!cable.writeRegister(i + 0x40, x, buffer))
			{
				return null;
			}
		}

		// trigger the transfer and wait until the status byte reads 1
		for (i = 0; i < triggerRetries; ++i)
		{
			buffer[0] = 1;
			cable.writeRegister(0x20, 1, buffer);
			count = 0;
			while (count < pollLimit)
			{
				cable.readRegister(0x21, 1, buffer);
				if (buffer[0] != 1)
				{
					Thread.sleep(1);
					count++;
					continue;
				}
				if (maxReadCount < count)
				{
					maxReadCount = count;
				}
				break;
			}
			if (buffer[0] == 1)
			{
				break;
			}
			broadcastMessage(6, 195,"TriggerMeterCmd timeout:" + pollLimit);
			log.e("","TriggerMeterCmd timeout:" + pollLimit);
			timeoutCount++;
			if (i == triggerRetries-1)
			{
				return null;
			}
		}

		// Reads a four-byte header whose byte 2, taken unsigned, is the reply length.
		cable.readRegister(0x90, 4, buffer);
		// fetch packet length from bytes offset 2
		l = toUnsigned(buffer[2]);
		buffer2 = new byte[l];
		// Full blocks are read from register 160 plus the block number, and the remaining bytes
		// come from the next register. For example, a length of 20 reads registers 160 and 161 in
		// full and the first 4 bytes of 162.
		for (i = 0; i < l / bufSize; ++i)
		{
			pos = i * bufSize;
			cable.readRegister(i + 160, bufSize, buffer);
			System.arraycopy(buffer, 0, buffer2, pos, bufSize);
		}
		x = l % bufSize;
		if (x > 0)
		{
			pos = i * bufSize;
			cable.readRegister(i + 160, bufSize, buffer);
			System.arraycopy(buffer, 0, buffer2, pos, x);
		}
		return buffer2;
	}

}
