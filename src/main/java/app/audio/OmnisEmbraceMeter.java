/*
 * Talks to a meter through a request and reply exchange. Each reply reaches mHandler, which picks
 * a branch from the low nibble of the first byte, sends the next command and arms timeOutRun
 * through setTimeout. timeOutRun either wakes the meter, resends while level lasts, tries the next
 * detection pattern or reports failure. Records are found by bisecting an index range of 0 to 300
 * in adjustSearchRange. They are then read one per reply in handleRecordCount, or in blocks of 20
 * in handleRecordBlock when timeOverFlag is set. The handler, the timeout and the parsers all
 * share counter, level, timeoutMs, mRetryCnt, countSync and the record bounds.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;

/**
 * Meter driver built on MeterSyncController. The inherited packetWriter carries the commands, and
 * delayHandler schedules the single timeOutRun.
 */
public class OmnisEmbraceMeter extends MeterSyncController
{
	/**
	 * Command templates. cmdGetData carries a 9-bit record index, with the low 8 bits at [2] and
	 * bit 8 at [3]: index 300 (0x12C) becomes [2]=0x2C and [3]=0x01. sendPacket with a nonzero
	 * counter overwrites the last element of the array it is given with a checksum.
	 */
	char[] cmdSetData = {};
	char[] cmdGetData = {};
	char[] cmdReqData = {};
	char[] cmdReadData = {};
	char[] cmdDeleteGetData = {};
	char[] cmdRecorCount = {};
	char[] cmdReport15 = {};
	char[] cmdSwitchOff = {};

	/**
	 * Serves as the slot in cmdSwitchOff that holds cmdIndex, and sets the expected block length:
	 * 22*10+6 = 226 bytes, which is a 6-byte header plus 20 records of 11 bytes.
	 */
	final int cmdLenth = 22;
	char cmdIndex;

	/**
	 * recordLow, recordMid and recordHigh bound the bisection over record indexes. recordMid is
	 * the index sent in cmdGetData.
	 */
	int recordHigh, recordMid, recordLow, recordSign;
	/**
	 * countSync counts records read, or is the index of the next record to request. signMode is
	 * replaced by getRecordSign only while it equals 8.
	 */
	int countSync, signMode;
	String lastRecordDataTime = "";
	/**
	 * Set only by checkRecordDate and only for meterId 144; no line in this class clears it. It
	 * selects block reading in startRecording and reply step 0x04, and it makes adjustSearchRange
	 * end the search at once.
	 */
	boolean timeOverFlag = false;

	/**
	 * True while a block read started by reply step 0x04 is outstanding. It selects the 4800 ms
	 * poll and the retry branch in timeOutRun, and handleRecordBlock clears it.
	 */
	boolean mSyncAllRecord = false;
	/**
	 * Retry budget for block reads. It is reset to 7 at the start and at every 20-record boundary.
	 * The post-decrement checks mean 7 allows seven retries.
	 */
	private int mRetryCnt;

	public OmnisEmbraceMeter(Context context, int id)
	{
		super(context, id);
		patternWriter.setHandler(mHandler);
		logger.info("Audio", "Audio MS_OmnisEmbrace create, id=[" + id + "]");
		// Remaps id 400 to 144, so every later 144 check also covers this id.
		if (id == 400)
		{
			meterId = 144;
		}
	}

	/**
	 * Each message carries the reply bytes in obj and a status in what. The pending timeout is
	 * cancelled before a branch runs, and each branch re-arms it, so only one timeout is queued at
	 * a time.
	 */
	protected Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			byte[] data;
			data = ((byte[]) msg.obj);
			if (stopped)
				return;
			if (handleRecordFailure(msg.what))
				return;

			delayHandler.removeCallbacks(timeOutRun);
			if (data.length == 7 && data[6] == 0x07)
			{
				// no reply from the meter yet, wait and poll again
				if (!mSyncAllRecord)
				{
					delayHandler.postDelayed(timeOutRun, timeoutMs);
				}
				else
				{
					// Block reads get a longer fixed poll than timeoutMs.
					delayHandler.postDelayed(timeOutRun, 4800);
				}
				return;
			}
			// The low nibble of the first byte selects the reply type.
			switch (data[0] & 0x0F)
			{
				case 0x00:
					// A nonzero second byte makes the meter re-initialise with cmdSetData (code
					// 12). Otherwise data[7] gives the step reached in the start-up sequence.
					if (data[1] != 0x00)
					{
						logger.info("Audio", "MeterInit");
						counter = combineBytes(12, meterId);
						sendPacket(counter, cmdSetData);
						setTimeout();
						break;
					}
					switch (data[7])
					{
						case 0x01:
							// Acts only on the block path. It sends the switch-off template with
							// cmdIndex in slot 22, unchecked because counter is 0.
							if (timeOverFlag)
							{
								cmdSwitchOff[cmdLenth] = cmdIndex;
								counter = 0;
								sendPacket(counter, cmdSwitchOff);
								setTimeout();
							}
							else
							{
								break;
							}
							break;
						case 0x02:
							sendCommand(4);
							break;
						case 0x03:
							// Auto detection ends here, and later timeouts use 1500 ms.
							autoDetecting = false;
							sendCommand(1);
							timeoutMs = 1500;
							counter = combineBytes(0x00, meterId);
							sendPacket(counter, cmdDeleteGetData);
							setTimeout();
							break;
						case 0x04:
							if (timeOverFlag)
							{
								// Starts the block read with opcode 0xDC, a 4800 ms timeout and
								// mSyncAllRecord set.
								counter = combineBytes(8, meterId);
								sendCommandWithChecksum(counter, cmdRecorCount, (char) 0xDC);
								setTimeout(4800);
								mSyncAllRecord = true;
							}
							break;
						case 0x05:
							firmwareVersion = readSerialNumber(data);
							recordCount = readBattery(data);
							// Meters 152 and 408 get cmdReport15 and a fixed recordCount.
							if (meterId == 152 || meterId == 408)
							{
								sendPacket(0, cmdReport15);
								recordCount = 0x7fc0;
							}
							else
							{
								sendPacket(0, cmdReadData);
							}
							setTimeout();
							break;
						case 0x06:
							hardwareVersion = readFirmwareVersion(data);
							// Must follow the hardwareVersion assignment, because checkRecordDate
							// reads that field.
							checkRecordDate();
							ready = false;
							timeoutMs = 1400;
							counter = 0;
							sendPacket(counter, MeterState.CMD_ENTER_TEST);
							setTimeout();
							break;
						default:
							break;
					}
					break;
				case 0x01:
					// false means the search is finished and sendCommand(2) moves on. true means
					// the updated recordMid is requested.
					if(!adjustSearchRange(data))
					{
						sendCommand(2);
						break;
					}
					cmdGetData[2] = (char) (recordMid & 0xFF);
					cmdGetData[3] = (char) ((recordMid >> 8) & 0x01);
					counter = combineBytes(1, meterId);
					sendPacket(counter, cmdGetData);
					setTimeout();
					sendCommandWithParam(6, 193);
					break;
				case 0x02:
					handleRecordCount(data);
					break;
				case 0x0E:
					// 获取测试日期
					if (parseDeviceInfo(data))
					{
						// For 144 the search starts at 150 (300/2), or at 0 on the block path.
						// Other meters start at index 1 with recordSign 1.
						if (meterId == 144)
						{
							recordMid = 0;
							recordLow = recordMid;
							recordSign = 0;
							recordHigh = 300;
							if (timeOverFlag)
								recordMid = 0;
							else
								recordMid = recordHigh / 2;
						}
						else
						{
							recordSign = recordMid = 1;
							recordLow = 0;
							recordHigh = 300;
						}
						cmdGetData[2] = (char) (recordMid & 0xFF);
						cmdGetData[3] = (char) ((recordMid >> 8) & 0x01);
						counter = combineBytes(1, meterId);
						sendPacket(counter, cmdGetData);
						setTimeout();
					}
					else
					{
						// An invalid frame runs the timeout after 50 ms, which resends or fails.
						delayHandler.postDelayed(timeOutRun, 50);
					}
					break;
				case 0x08:
					handleRecordBlock(data);
					break;
				case 0x0C:
					if (parseSerialNumber(data))
					{
						enabled=false;
						counter = combineBytes(14, meterId);
						sendPacket(counter, cmdReqData);
						setTimeout();
					}
					else
					{
						delayHandler.postDelayed(timeOutRun, 50);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Compares the text after the first three characters of hardwareVersion with
	 * lastRecordDataTime as strings. This orders correctly only if both use the same fixed-width
	 * format.
	 */
	private void checkRecordDate()
	{
		if(hardwareVersion == null)
			return;
		String lastRecordTime = hardwareVersion.substring(3);
		if (lastRecordDataTime.compareTo(lastRecordTime) <= 0)
		{
			if (144==meterId)
			{
				timeOverFlag = true;
			}
		}
	}

	/**
	 * Marks the writer pending, grants 7 retries through level and arms timeOutRun after
	 * timeoutMs. The overload below takes an explicit delay instead.
	 */
	private void setTimeout()
	{
		if(stopped)
			return;
		packetWriter.pending = true;
		pending = false;
		level = 7;
		delayHandler.postDelayed(timeOutRun, timeoutMs);
	}

	private void setTimeout(int time)
	{
		if(stopped)
			return;
		packetWriter.pending = true;
		pending = false;
		level = 7;
		delayHandler.postDelayed(timeOutRun, time);
	}

	/**
	 * Works in stages. If ready was set by startSync, it sends wake-up. While level-- stays
	 * positive it resends, so level 7 gives seven retries. After that it tries the next detection
	 * pattern or reports failure.
	 */
	final Runnable timeOutRun = new Runnable()
	{
		@Override
		public void run()
		{
			if(stopped) return;
			if (ready)
			{
				ready = false;
				counter = 0;
				sendPacket(counter, MeterState.CMD_WAKE_UP);
				setTimeout();
				return;
			}
			if (level-- > 0) // 重新发送命令
			{
				// During a block read a timeout spends mRetryCnt and requests the records again.
				// Once the budget is spent it reports failure and arms no further timeout.
				if (mSyncAllRecord)
				{
					if (mRetryCnt-- > 0)
					{
						mSyncAllRecord = false;
						counter = 0;
						sendPacket(counter, MeterState.CMD_READ_RECORDS);
						setTimeout();
						logger.error("Audio", "SyncAllRecordTimeOut:" + mRetryCnt);
						sendMessage(6,
								195, "SyncAllRecordTimeOut:"
										+ mRetryCnt);
					}
					else
					{
						sendMessage(5,
								160,
								enabled
										? context
												.getString(StringResources.sdk_meter_not_ready)
										: context
												.getString(StringResources.sdk_sync_fail));
					}
					return;
				}
				packetWriter.pending = true;
				logger.error("Audio","TimeOut:"+level);
				// Re-arms before the resend, so a lost reply is caught again.
				delayHandler.postDelayed(timeOutRun, timeoutMs);
				// 再次发问询指令
				sendCommandWithParam(6,
						192);
			}
			else
			{
				if (autoDetecting)
				{
					if (detectNextPattern())
					{
						counter = 0;
						sendPacket(counter, MeterState.CMD_WAKE_UP);
						setTimeout();
					}
					else
					{
						clearPattern();
						sendMessage(5,
								165,
								context.getString(StringResources.sdk_auto_detect_not_support));
					}
				}
				else
				{
					sendMessage(
							5,
							160,
							enabled
									? context
											.getString(StringResources.sdk_meter_not_ready)
									: context
											.getString(StringResources.sdk_sync_fail));
				}
			}
		}
	};

	/**
	 * Sets ready, so the first timeout after 2500 ms sends the wake-up command.
	 */
	@Override
	protected void startSync()
	{
		logger.info("Audio","MS_OmnisEmbrace startSyncMeter");
		timeoutMs = 2500;
		ready = true;
		delayHandler.postDelayed(timeOutRun, timeoutMs);
	}

	@Override
	public void startRecording()
	{
		logger.info("Audio","MS_OmnisEmbrace syncRecordData");
		logger.info("Audio","lastRecordDataTime:" + recordStartTime);

		// The block path starts at block 0 with a retry budget of 7. The other path requests
		// single records.
		if (timeOverFlag)
		{
			countSync = 0;
			cmdIndex = 0;
			mRetryCnt = 7;
			cmdSwitchOff[cmdLenth] = cmdIndex;
			counter = 0;
			sendPacket(counter, cmdSwitchOff);
			setTimeout();
		}
		else
		{
			// Meter 144 reads downward from recordHigh, because handleRecordCount decrements for
			// it. Other meters read upward from 1.
			if (144==meterId)
			{
				countSync = recordHigh;
			}
			else
			{
				countSync = 1;
			}
			cmdGetData[2] = (char) (countSync & 0xFF);
			cmdGetData[3] = (char) ((countSync >> 8) & 0x01);
			counter = combineBytes(2, meterId);
			sendPacket(counter, cmdGetData);
			setTimeout();
		}
	}


	/**
	 * Accepts a frame with header 0xDD, the expected code in byte 1, and a last byte equal to the
	 * byte-wrapped sum of bytes 1 to last-1. For example, DD 07 01 02 0A sums 07+01+02 = 0x0A. For
	 * meters 146, 148 and 403, a frame with bytes 2 to 9 at 0xFF and byte 10 at 0x08 is also
	 * accepted. That test reads 11 bytes.
	 */
	public boolean isValidFrame(byte[] recData,char checksum)
	{
		byte crc = 0;
		int last = recData.length - 1;
		if (recData[0] == (byte) 0xDD && recData[1] == (byte) checksum)
		{
			for (int i = 1; i < last; i++)
			{
				crc += recData[i];
			}
			if (crc == recData[last])
				return true;
		}
		// some meters answer with an all-0xFF frame instead
		return (
			meterId == 146
			|| meterId == 148
			|| meterId == 403
		  ) && (recData[2] == (byte)0xFF && recData[3] == (byte)0xFF
			&& recData[4] == (byte)0xFF && recData[5] == (byte)0xFF
			&& recData[6] == (byte)0xFF && recData[7] == (byte)0xFF
			&& recData[8] == (byte)0xFF && recData[9] == (byte)0xFF
			&& recData[10] == (byte)0x08);
	}

	/**
	 * A nonzero counter appends a checksum and sends with code 0x0B. A zero counter sends the
	 * array as it is, which the MeterState constants rely on.
	 */
	@Override
	public void sendPacket(int counter,char[] cmds)
	{
		if (counter != 0)
		{
			cmds = appendChecksum(cmds);
			packetWriter.sendCommandWithCode(counter, cmds, cmds.length, (char) 0x0B);
		}
		else
		{
			packetWriter.sendCommand(counter, cmds, cmds.length);
		}
	}

	public void sendCommandWithChecksum(int counter,char[] cmds,char opcode)
	{
		cmds = appendChecksum(cmds);
		packetWriter.sendCommandWithCode(counter, cmds, cmds.length, opcode);
	}

	/**
	 * Stores the sum of elements 1 to length-2, truncated to a char, in the last element, in
	 * place. For example, [x, 3, 4, y] becomes [x, 3, 4, 7].
	 */
	public char[] appendChecksum(char[] cmds)
	{
		int crc = 0;
		int last = cmds.length - 1;
		for (int i = 1; i < last; i++)
		{
			crc += cmds[i];
		}
		cmds[last] = (char) crc;
		return cmds;
	}

	/**
	 * Bytes 8 to 13 all at 0xFF mark an empty record slot.
	 */
	boolean hasRecordData(byte[] recData)
	{
		if (recData[8] == (byte) 0xFF && recData[9] == (byte) 0xFF
				&& recData[10] == (byte) 0xFF && recData[11] == (byte) 0xFF
				&& recData[12] == (byte) 0xFF && recData[13] == (byte) 0xFF)
		{
			return false;
		}
		else
			return true;

	}

	/**
	 * A wrong total length is retried. All 20 records are validated before any is parsed, so a bad
	 * block is fetched again as a whole and none of its records are emitted twice.
	 */
	void handleRecordBlock(byte[] data)
	{
		mSyncAllRecord = false;
		if(data.length != cmdLenth * 10 + 6)
		{
			if(mRetryCnt-- > 0)
			{
				sendMessage(6, 195,
						"Error RetryCnt["+mRetryCnt+"]:Get Record Lens:"+data.length+"!="+(cmdLenth*10+6));
				logger.error("Audio", "Error RetryCnt["+mRetryCnt+"]:Get Record Lens:"+data.length+"!="+(cmdLenth*10+6));
				counter = 0;
				sendPacket(counter, MeterState.CMD_READ_RECORDS);
				setTimeout();
				return;
			}
			else
			{
				logger.error("Audio","Error:Get Record Lens:"+data.length+"");
				sendMessage(5,
						162,
						context.getString(StringResources.sdk_sync_fail));
				return;
			}
		}

		for (int i = 0; i < 20; i++)
		{
			// Slice i covers bytes 6+11i to 6+11i+10. Slice 19 covers bytes 215 to 225, the last
			// bytes of the 226.
			byte[] recData = Arrays.copyOfRange(data, 6 + i * 11, 6 + 11 * (i + 1));
			if(!isValidRecordLength(recData))
			{
				if(mRetryCnt-- > 0)
				{
					sendMessage(6, 195,
							"Error RetryCnt["+mRetryCnt+"],RecordCurrentNum["+countSync+"]");
					logger.error("Audio", "Error RetryCnt["
							+ mRetryCnt + "],RecordCurrentNum[" + countSync + "]");
					counter = 0;
					sendPacket(counter, MeterState.CMD_READ_RECORDS);
					setTimeout();
				}
				else
				{
					logger.error("Audio", "RecordDataWrong");
					sendMessage(5,
							162,
							context.getString(StringResources.sdk_sync_fail));
				}
				return;
			}
		}
		for (int i = 0; i < 20; i++)
		{
			byte[] recData = Arrays.copyOfRange(data, 6 + i * 11, 6 + 11 * (i + 1));
			Outcome result = parseValidRecord(recData);
			switch (result)
			{
				case success:
					// Reaching 300 records switches the meter off. Each multiple of 20 renews the
					// retry budget and requests the next block with cmdIndex advanced.
					countSync++;
					if (countSync >= 300)
					{
						logger.info("Audio", "switch off");
						sendPacket(0,MeterState.CMD_SWITCH_OFF);
						setTimeout();
					}
					else if(countSync % 20 == 0)
					{
						mRetryCnt = 7;
						cmdIndex++;
						counter = 0;
						sendPacket(counter, MeterState.CMD_READ_RECORDS);
						setTimeout();
					}
					break;
				case end:
					logger.info("Audio", "switch off");
					sendPacket(0,MeterState.CMD_SWITCH_OFF);
					setTimeout();
					return;
				case error:
					if(mRetryCnt-- > 0)
					{
						sendMessage(6, 195,
								"Error RetryCnt["+mRetryCnt+"],RecordCurrentNum["+countSync+"]");
						logger.error("Audio", "Error RetryCnt["
								+ mRetryCnt + "],RecordCurrentNum[" + countSync + "]");
						counter = 0;
						sendPacket(counter, MeterState.CMD_READ_RECORDS);
						setTimeout();
					}
					else
					{
						logger.error("Audio", "RecordDataWrong");
						sendMessage(5,
								162,
								context.getString(StringResources.sdk_sync_fail));
					}
					return;
				default:
					break;
			}
		}
	}

	/**
	 * Handles one record per reply and moves countSync up or down by meter. Leaving the range 0 to
	 * 300 switches the meter off. A parse error runs the timeout after 50 ms.
	 */
	void handleRecordCount(byte[] data)
	{
		Outcome result = parseRecord(data);
		switch (result)
		{
			case success:
				if (144!=meterId)
				{
					countSync++;
				}
				else
				{
					countSync--;
				}
				if (countSync < 0 || countSync > 300)
				{
					logger.info("Audio", "switch off");
					sendPacket(0,MeterState.CMD_SWITCH_OFF);
					setTimeout();
				}
				else
				{
					cmdGetData[2] = (char) (countSync & 0xFF);
					cmdGetData[3] = (char) ((countSync >> 8) & 0x01);
					counter = combineBytes(2, meterId);
					sendPacket(counter, cmdGetData);
					setTimeout();
				}
				break;
			case end:
				logger.info("Audio", "switch off");
				sendPacket(0,MeterState.CMD_SWITCH_OFF);
				setTimeout();
				break;
			case error:
				delayHandler.postDelayed(timeOutRun, 50);
				break;
			default:
				break;
		}
	}

	/**
	 * Bit 7 of byte 9 (meters 145, 149, 401) or of byte 8 decides the sign: a clear bit gives 1
	 * and a set bit gives 0.
	 */
	int getRecordSign(byte[] recData)
	{
		int sign;
		int index;
		if (meterId == 145
				|| meterId == 149
				|| meterId == 401)
		{
			index = 9;
		}
		else
		{
			index = 8;
		}
		if ((recData[index] & 0x80) == 0x0)
			sign = 1;
		else
			sign = 0;
		return sign;
	}

	/**
	 * Strips the 6-byte header and requires code 0x07 before decoding the packed fields.
	 */
	boolean parseDeviceInfo(byte[] recData)
	{
		new String();
		recData = Arrays.copyOfRange(recData, 6, recData.length);
		if (recData.length > 5 && isValidFrame(recData,(char)0x07))
		{
			int day = (recData[2] & 0x3F);
			int month = recData[3] & 0x0F;
			int hour = recData[4] & 0x1F;
			// Minute joins bits 5 to 7 of byte 4 with bits 0 and 1 of byte 5. Byte 4 at 0xA0 gives
			// 5 and byte 5 at 0x01 gives 8, so the minute is 13.
			int minute = ((recData[5] << 3) & 0x18) | ((recData[4] >> 5) & 0x07);
			int second = (recData[5] >> 2) & 0x3F;
			modelName = String.format("", day, month, hour, minute, second);
			return true;
		} else
			return false;
	}

	/**
	 * Reads 8 characters backwards, starting just before the checksum. For a 12-byte frame these
	 * are bytes 10 down to 3.
	 */
	boolean parseSerialNumber(byte[] recData)
	{
		char[] serialNumber = new char[8];
		recData = Arrays.copyOfRange(recData, 6, recData.length);
		if (recData.length > 7 && isValidFrame(recData,(char)0x0F))
		{
			for (int i = 0; i < serialNumber.length; i++)
				serialNumber[i] = (char) recData[recData.length - 2 - i];
			deviceId = new String(serialNumber);
			return true;
		} else
			return false;
	}

	/**
	 * Meters 145, 149 and 401 use the legacy bit layout. All others use the timed layout.
	 */
	Outcome parseRecord(byte[] recData)
	{
		Outcome result;
		if (145 == meterId
				|| 149 == meterId
				|| 401 == meterId)
		{
			result = parseRecordLegacy(recData);
		}
		else
		{
			result = parseRecordPayload(recData);
		}
		return result;
	}

	/**
	 * Bytes 2 to 7 all at 0xFF mean there are no more records. A control-solution record counts as
	 * success but emits nothing. The result stays end unless the time status is NewRecord or
	 * OverSystemTime, so any other status stops the sync.
	 */
	Outcome parseTimedRecord(byte[] recData)
	{
		Outcome result = Outcome.end;
		if (recData[2] == (byte) 0xFF && recData[3] == (byte) 0xFF
				&& recData[4] == (byte) 0xFF && recData[5] == (byte) 0xFF
				&& recData[6] == (byte) 0xFF && recData[7] == (byte) 0xFF)
		{
			return result;
		}
		if(meterId != 403)
		{
			if ((recData[3] & 0x01) == 0x01)
			{
				logger.info("Audio", "Record Data is CONTROL SOLUTION ");
				sendCommandWithParam(6,
						196);
				return Outcome.success;
			}
		}
		else
		{
			if ((recData[3] & 0x06) > 0)
			{
				logger.info("Audio", "Record Data is CONTROL SOLUTION ");
				sendCommandWithParam(6,
						196);
				return Outcome.success;
			}
		}
		int marker = 0;
		// Only meters 152 and 408 carry a marker. Bit 1 of byte 3 gives 2, otherwise bit 2 gives
		// 1.
		if(meterId == 152
			|| meterId == 408)
		{
			if ((recData[3] & 0x02)==0x02)
			{
				marker = 2;
			}
			else if ((recData[3] & 0x04)==0x04)
			{
				marker = 1;
			}
		}

		String output = new String();
		int sign;
		int d;

		if ((recData[2] & 0x80) == 0x0)
			sign = 1;
		else
			sign = 0;

		int year;
		year = recData[2];
		year = 0x7f & year;
		int month = (0x0f & (recData[3] >> 4));
		int day = 0x1f & recData[4];

		// Hour joins bits 5 to 7 of byte 4 with bits 0 and 1 of byte 5 as bits 3 and 4.
		int hour = ((recData[4] >> 5) & 0x07) | ((recData[5] << 3) & 0x18);
		int min = (recData[5] >> 2) & 0x3F;

		// Adding 100 and taking substring(1,3) pads to two digits: 5 becomes "105" and then "05".
		output += "20" + Integer.toString(100 + year).substring(1, 3) + "-";
		output += Integer.toString(100 + month).substring(1, 3) + "-";
		output += Integer.toString(100 + day).substring(1, 3) + " ";
		output += Integer.toString(100 + hour).substring(1, 3) + ":";
		output += Integer.toString(100 + min).substring(1, 3) + ":";
		output += "00";

		MeterState.RecordStatus recordStatus = getRecordState(output);

		// The value is little-endian in bytes 6 and 7. For example, 0x04D2 is 1234, and sign 1
		// sends it as 123.4.
		d = ((recData[7] & 0xFF) << 8) | (recData[6] & 0xFF);

		if (recordStatus == MeterState.RecordStatus.NewRecord)
		{
			if (sign == 0)
				sendMealRecord(32,output, d,sign,marker);
			else
				sendMealRecord(32,output, (float) d / 10.0f,sign,marker);
			result = Outcome.success;
		}
		else if (recordStatus == MeterState.RecordStatus.OverSystemTime)
		{
			logger.info("Audio", "RecordTimeOver:" + output);
			sendMessage(6,
					197, output);
			result = Outcome.success;
		}
		return result;
	}

	boolean isValidRecordLength(byte[] recData)
	{
		if (recData.length == 11 && isValidFrame(recData, (char) 0x10))
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Block slices already begin at the frame header, so no 6-byte strip is needed. The expected
	 * code is 0x10.
	 */
	Outcome parseValidRecord(byte[] data)
	{
		Outcome result;
		if (data.length == 11 && isValidFrame(data,(char)0x10))
		{
			result = parseTimedRecord(data);
		}
		else
		{
			result = Outcome.error;
		}
		return result;
	}


	/**
	 * Strips the 6-byte header and requires exactly 11 bytes with code 0x0B.
	 */
	Outcome parseRecordPayload(byte[] recData)
	{
		Outcome result;
		recData = Arrays.copyOfRange(recData, 6, recData.length);
		if (recData.length == 11 && isValidFrame(recData,(char)0x0B))
		{
			result = parseTimedRecord(recData);
		}
		else
		{
			result = Outcome.error;
		}
		return result;
	}

	/**
	 * In the legacy layout, bit 7 of byte 7 marks control solution, and year, month and day share
	 * bytes 6 and 7. Unlike the timed layout, an unknown time status returns end.
	 */
	Outcome parseRecordLegacy(byte[] recData)
	{
		Outcome result = Outcome.error;
		recData = Arrays.copyOfRange(recData, 6, recData.length);
		if (recData.length > 7 && isValidFrame(recData,(char)0x0B))
		{
			if (recData[2] == (byte) 0xFF && recData[3] == (byte) 0xFF
					&& recData[4] == (byte) 0xFF && recData[5] == (byte) 0xFF
					&& recData[6] == (byte) 0xFF && recData[7] == (byte) 0xFF)
			{
				// 无数据
				return Outcome.end;
			}
			if ((recData[7] & 0x80) == 0x80)
			{
				logger.info("Audio", "Record Data is CONTROL SOLUTION ");
				sendCommandWithParam(6,
						196);
				return Outcome.success;
			}
			String output = new String();
			int sign;
			int d;

            if ((recData[3] & 0x80) == 0x0)
                sign = 1;
            else
                sign = 0;

			int month, year, day;

			year = (recData[7] >> 1) & 0x3F;
			// Month takes bit 0 of byte 7 as bit 3, plus bits 5 to 7 of byte 6. Bit 0 at 1 with
			// byte 6 at 0x40 gives 8|2 = 10.
			month = (0x0f & ((recData[7] << 3) & 0x08))
					| (0x07 & (recData[6] >> 5));
			day = 0x1f & recData[6];

            int hour = 0x1f & (recData[3] >> 2);

			int min = (recData[5] >> 2) & 0x3F;

			output += "20" + Integer.toString(100 + year).substring(1, 3)
					+ "-";

			output += Integer.toString(100 + month).substring(1, 3) + "-";
			output += Integer.toString(100 + day).substring(1, 3) + " ";
			output += Integer.toString(100 + hour).substring(1, 3) + ":";
			output += Integer.toString(100 + min).substring(1, 3) + ":";
			output += "00";

			MeterState.RecordStatus recordStatus = getRecordState(output);

			// The value has 10 bits. Byte 5 at 0x02 and byte 4 at 0x10 give 0x210, which is 528.
			d = ((recData[5] & 0x03) << 8) | (recData[4] & 0xFF);

			if (recordStatus == MeterState.RecordStatus.NewRecord)
			{
				if (sign == 0)
					sendRecord(32,output, d,sign);
				else
					sendRecord(32,output, (float) d / 10.0f,sign);
				result = Outcome.success;
			}
			else if (recordStatus == MeterState.RecordStatus.OverSystemTime)
			{
				logger.info("Audio", "RecordTimeOver:" + output);
				sendMessage(6,
						197, output);
				result = Outcome.success;
			}
			else
			{
				result = Outcome.end;
			}
		}
		else
			result = Outcome.error;
		return result;
	}

	// narrows the record index range [recordLow, recordHigh] by bisection
	boolean adjustSearchRange(byte[] recData)
	{
		// A reply that is not 17 bytes re-arms the timeout and spends one level. It returns true,
		// so the caller requests the same midpoint again.
		if (recData.length != 17)
		{
			packetWriter.pending = true;
			delayHandler.removeCallbacks(timeOutRun);
			delayHandler.postDelayed(timeOutRun, timeoutMs);
			if (level-- > 0)
			{
				sendCommandWithParam(6,
						194);
			}
			else
			{
				sendMessage(5,
						162, context
								.getString(StringResources.sdk_sync_fail));
			}
			return true;
		}
		boolean hasData = hasRecordData(recData);
		if (signMode == 8 && hasData)
		{
			signMode = getRecordSign(recData);
		}
		if (timeOverFlag)
		{
			return false;
		}
		// If the slot holds data, the lower bound moves up. From low 0, mid 150 and high 300, this
		// gives low 150 and mid 225. At low 298, mid 299 and high 300 the step gives mid 299
		// again, so high becomes 299 and the search ends.
		if (hasData)
		{
			if (recordLow == (recordMid + 1))
			{
				return false;
			}
			recordLow = recordMid;
			recordMid += ((recordHigh - recordMid) / 2);
			if (recordLow >= recordMid)
			{
				recordHigh = recordLow;
				return false;
			}
		}
		else
		{
			// If the slot is empty, the upper bound moves down, so mid 225 with low 150 gives mid
			// 187. An empty slot at index 0 ends the search.
			if (recordLow == (recordMid + 1) || recordMid == 0)
			{
				recordHigh = recordLow;
				return false;
			}
			recordHigh = recordMid;
			recordMid = recordLow + (recordMid - recordLow) / 2;
		}
		return true;
	}
}
