package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;
import meter.protocol.MeterState.RecordStatus;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * ACCUCHEK Compact
 */
public class AccuChekCompactPlusSync extends BleMeterSession2
{
	String meterModel;

	int pendingCommand;
	char[] pendingParams;
	int resumeCommand;
	char[] resumeParams;
	boolean cableResetPending = false;
	int cableResetAttempts = 5;

	char[] cmdIdle = {};
	char[] recordCommand;
	char[] cmdSetup;
	char[] cmdQueryUnit;
	char[] cmdInitMeter;
	char[] cmdReadModel;
	char[] cmdReadSerial;
	char[] cmdReadDate;
	char[] cmdReadTime;
	char[] cmdRecordRequest;
	char[] cmdRecordCount;
	char[] cmdEndSession;

	char separatorChar = '	';
	char frameStart = 2;
	char frameEnd = 4;
	char[] recordTemplate = {};
	char[] stdSetup = {};
	char[] stdQueryUnit = {};
	char[] stdInitMeter = {};
	char[] stdReadModel = {};
	char[] stdReadSerial = {};
	char[] stdReadDate = {};
	char[] stdReadTime = {};
	char[] stdRecordRequest = {};
	char[] stdRecordCount = { 6 };
	char[] stdEndSession = {};
	char[] altSetup = {};
	char[] altQueryUnit = { 73, 13 };
	char[] altInitMeter = {};
	char[] altReadModel = {};
	char[] altReadSerial = {};
	char[] altReadDate = {};
	char[] altReadTime = {};
	char[] altRecordRequest = { 96, 13 };
	char[] altRecordCount = { 6 };
	char[] altEndSession = { 29, 13 };

	// ---------------------------------- ACCUCHEK COMPACT-- ENTRY POINT
	// --------------------------------

	public AccuChekCompactPlusSync(Context ctx, int id, String mac)
	{
		super(ctx, id, mac);

		messageHandler = this.new MessageHandler();
		connection.setDataHandler(messageHandler);

		logger.warn("", "BLE MS_ACCUCHEK_CompactPlus create, id=[" + id + "]," + "DeviceAddr=[" + mac + "]");
	}

	private void cableReset()
	{
		if (cableResetAttempts-- == 0)
		{
			sendMessage(5, 160, context.getString(active ? StringResources.sdk_meter_not_ready
					: StringResources.sdk_sync_fail));
			return;
		}

		sendMessage(6, 195, "CableReset");
		cableResetPending = true;
		startCommand(0, MeterState.CABLE_RESET);
	}

	// ---------------------------------- PACKET HANDLING
	// --------------------------------

	private byte[] parseFrame(byte[] data)
	{
		if (data.length < 16)
		{
			return null;
		}
		int startIdx, endIdx;
		for (startIdx = 6; startIdx < 13 && data[startIdx] != frameStart; ++startIdx)
			;
		if (startIdx == 13)
		{
			return null;
		}
		for (endIdx = data.length - 1; endIdx > startIdx && data[endIdx] != frameEnd; --endIdx)
			;
		if (startIdx >= endIdx)
		{
			return null;
		}
		switch (meterId)
		{
			case 26:
			case 27:
				// two ASCII digits after the start byte give the payload length
				int len = (data[startIdx + 1] - '0') * 10 + (data[startIdx + 2] - '0');
				return Arrays.copyOfRange(data, startIdx + 3, startIdx + 3 + len);
			default:
				if (data[startIdx + 3] != '	')
				{
					return null;
				}
				endIdx -= 3;
				if (data[endIdx] != '	')
				{
					return null;
				}
				return Arrays.copyOfRange(data, startIdx + 4, endIdx);
		}
	}

	private byte[] parseFrameText(byte[] data)
	{
		if (data.length < 16)
		{
			return null;
		}
		int startIdx, endIdx;
		for (startIdx = 6; startIdx < 13 && data[startIdx] != frameStart; ++startIdx)
			;
		if (startIdx == 13)
		{
			return null;
		}
		for (endIdx = data.length - 1; endIdx > startIdx && data[endIdx] != 4; --endIdx)
			;
		if (startIdx >= endIdx)
		{
			return null;
		}
		switch (meterId)
		{
			case 26:
			case 27:
				return Arrays.copyOfRange(data, startIdx + 1, endIdx);
			default:
				if (data[startIdx + 3] != '	')
				{
					return null;
				}
				endIdx -= 3;
				if (data[endIdx] != '	')
				{
					return null;
				}
				return Arrays.copyOfRange(data, startIdx + 4, endIdx);
		}
	}

	void buildRecordCommand(int idx)
	{
		char[] data = String.valueOf(idx).toCharArray();
		final int len = data.length;
		char[] recordTemplate = this.recordTemplate;
		recordCommand = Arrays.copyOfRange(recordTemplate, 0, 5 + 2 * len);
		System.arraycopy(data, 0, recordCommand, 2, len);
		System.arraycopy(data, 0, recordCommand, 3 + len, len);
		recordCommand[len + 2] = separatorChar;
		recordCommand[1] = separatorChar;
		recordCommand[3 + len * 2] = '\r';
		recordCommand[4 + len * 2] = '\u0006';
	}

	void limitRecords()
	{
		if (meterId == 27 && recordIndex > 50)
		{
			recordIndex = 50;
		}
	}

	String parseModel(byte[] data)
	{
		data = parseFrame(data);
		if (data == null)
		{
			return null;
		}
		String ret = null;
		try
		{
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	String parseSerial(byte[] data)
	{
		data = parseFrame(data);
		if (data == null)
		{
			return null;
		}
		String ret = null;
		try
		{
			final String ascii = new String(data, "UTF-8");
			return meterModel + ascii;
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	String parseDate(byte[] data)
	{
		data = parseFrame(data);
		if (data == null)
		{
			return null;
		}
		String ascii;
		try
		{
			ascii = new String(data, "UTF-8");
			return "20" + ascii.substring(0, 2) + "-" +
					ascii.substring(2, 4) + "-" +
					ascii.substring(4) + " ";
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	String parseTime(byte[] data)
	{
		data = parseFrame(data);
		if (data == null)
		{
			return null;
		}
		String ascii;
		try
		{
			ascii = new String(data, "UTF-8");
			return ascii.substring(0, 2) + ":" +
					ascii.substring(2, 4) + ":" +
					ascii.substring(4);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	boolean parseMeterUnit(byte[] data)
	{
		byte[] strMMol = {};
		data = parseFrame(data);
		if (data == null)
		{
			return false;
		}
		if (Arrays.equals(strMMol, data))
		{
			meterType = 0;
		}
		else
		{
			meterType = 1;
		}
		return true;
	}

	BleMeterSession2.StepResult parseRecord(byte[] data)
	{
		data = parseFrameText(data);
		if (data == null)
		{
			return StepResult.error;
		}
		try
		{
			final String ascii = new String(data, "UTF-8");

			final RecordStatus stat;
			switch (meterId)
			{
				case 26:
				case 27:
					if (data.length != 22)
					{
						return StepResult.error;
					}
					if (data[0] != '1' || data[1] != '2' || data[2] != '0')
					{
						sendCommandWithParam(6, 193);
						return StepResult.success;
					}
					if (!isDigitRange(ascii, 0, 20))
					{
						return StepResult.error;
					}
					float value = Integer.valueOf(ascii.substring(3, 6));
					String dateStr = "20" + ascii.substring(14, 16) + "-" + ascii.substring(12, 14) + "-" + ascii.substring(10, 12) + " " + ascii.substring(6, 8) + ":" + ascii.substring(8, 10) + ":"
							+ "00";
					stat = checkRecordState("", dateStr);
					if (stat == RecordStatus.NewRecord)
					{
						if (ascii.substring(16, 17).equals("2"))
						{
							sendCommandWithParam(6, 196);
						}
						else
						{
							if (ascii.substring(19, 20).equals("1"))
							{
								sendMessage(6, 195, "Record remark");
							}
							sendGlucose(32, dateStr, value, 0);
						}
					}
					else if (stat == RecordStatus.OverSystemTime)
					{
						logger.warn("", "RecordTimeOver:" + dateStr);
						sendMessage(6, 197, dateStr);
					}
					break;
				default:
					if (data.length < 23)
					{
						return StepResult.error;
					}
					if (!ascii.substring(0, 3).matches("") || !ascii.substring(4, 8).matches("")
							|| !ascii.substring(9, 15).matches(""))
					{
						return StepResult.error;
					}
					value = Integer.valueOf(ascii.substring(0, 3));
					dateStr = "20" + ascii.substring(9, 11) + "-" + ascii.substring(11, 13) + "-" + ascii.substring(13, 15) + " " + ascii.substring(4, 6) + ":" + ascii.substring(6, 8) + ":" + "00";
					stat = checkRecordState("", dateStr);
					if (stat == RecordStatus.NewRecord)
					{
						if (ascii.substring(20, 21).equals("8") || !ascii.substring(22, 23).equals("0"))
						{
							sendCommandWithParam(6, 196);
							break;
						}
						if (ascii.substring(20, 21).equals("4"))
						{
							sendMessage(6, 195, "Record Log");
						}
						sendGlucose(32, dateStr, value, 0);
					}
					else if (stat == RecordStatus.OverSystemTime)
					{
						logger.warn("", "RecordTimeOver:" + dateStr);
						sendMessage(6, 197, dateStr);
					}
					break;
			}
			if (stat != RecordStatus.OldRecord)
			{
				return StepResult.success;
			}
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return StepResult.error;
		}
		return StepResult.end;
	}

	boolean parseRecordCount(byte[] data)
	{
		data = parseFrame(data);
		if (data == null)
		{
			return false;
		}
		recordIndex = 0;
		String ascii;
		try
		{
			ascii = new String(data, "UTF-8");
			if (!isDigitRange(ascii, 0, ascii.length()))
			{
				return false;
			}
			recordIndex = Integer.valueOf(ascii);
			logger.warn("", "RecordTotalNum = " + recordIndex);
			sendMessage(6, 195, "TotalNum = " + recordIndex);
			limitRecords();
			return true;
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private void selectCommandSet()
	{
		switch (meterId)
		{
			case 26:
			case 27:
				cmdSetup = altSetup;
				cmdQueryUnit = altQueryUnit;
				cmdInitMeter = altInitMeter;
				cmdReadModel = altReadModel;
				cmdReadSerial = altReadSerial;
				cmdReadDate = altReadDate;
				cmdReadTime = altReadTime;
				cmdRecordRequest = altRecordRequest;
				cmdRecordCount = altRecordCount;
				cmdEndSession = altEndSession;
				separatorChar = ' ';
				frameEnd = 0x04;
				break;
			default:
				cmdSetup = stdSetup;
				cmdQueryUnit = stdQueryUnit;
				cmdInitMeter = stdInitMeter;
				cmdReadModel = stdReadModel;
				cmdReadSerial = stdReadSerial;
				cmdReadDate = stdReadDate;
				cmdReadTime = stdReadTime;
				cmdRecordRequest = stdRecordRequest;
				cmdRecordCount = stdRecordCount;
				cmdEndSession = stdEndSession;
				separatorChar = '	';
				frameEnd = 0x04;
				break;
		}
	}

	private void startCommand(int cmd, char[] cmdBuf)
	{
		retryCount = 3;
		sendPacket(cmd, cmdBuf);
	}

	private void startFlagged(int cmd, char[] cmdBuf, boolean resumeFlag)
	{
		cableResetPending = resumeFlag;
		cableResetAttempts = 5;
		if (!resumeFlag)
		{
			// remember the command to resume after a cable reset
			resumeCommand = pendingCount;
			resumeParams = cmdBuf;
		}
		startCommand(cmd, cmdBuf);
	}

	private void sendPacket(int cmd, char[] cmdPayload)
	{
		pendingCommand = cmd;
		pendingParams = cmdPayload;
		final MeterState.InfoType ackType = (cmd == 0 ? MeterState.InfoType.CableInfo : MeterState.InfoType.MeterInfo);
		byte[] cmdBuf = connection.buildCommand(cmd, cmdPayload);
		connection.sendCommand(cmdBuf, 0, ackType);
		handler.postDelayed(timeoutTask, timeout);
	}

	@Override
	protected void onConnected()
	{
		logger.warn("", "BLE MS_ACCUCHEK_CompactPlus startSyncMeter");
		selectCommandSet();
		autoReconnect = true;
		startCommand(0, MeterState.START_SYNC);
	}

	@Override
	public void onSyncComplete()
	{
		logger.warn("", "MS_OneTouchMini syncRecordData");
		logger.warn("", "lastRecordDataTime:" + dataCache);

		recordCount = 0;
		recordIndex = 0;
		startCommand(pendingCount = combineBytes(1, meterId), cmdRecordRequest);
	}

	protected Handler messageHandler;

	private class MessageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (failed)
			{
				return;
			}
			if (handleErrorCode(msg.what))
			{
				return; // message processed
			}
			byte[] data = (byte[]) msg.obj;
			if (!autoReconnect)
			{
				handler.removeCallbacks(timeoutTask); // remove the pending timeout.
			}
			switch (data[0] & 0x0f)
			{
				case 0: // ACK
					if (data[1] != 0)
					{
						if (cableResetPending && pendingCount != resumeCommand)
						{
							if (data.length >= 10 && data[7] == 0x15)
							{
								cableReset();
							}
							else
							{
								startCommand(resumeCommand, resumeParams);
							}
							break;
						}
						logger.warn("", "MeterInit,");
						startCommand(pendingCount = combineBytes(11, meterId), cmdInitMeter);
						break;
					}
					switch (data[7])
					{
						case 0x05: // 为获取机器硬件信息返回消息（软件版本号，电池电量）
						{
							firmwareVersion = parseFirmware(data);
							batteryStrength = parseBattery(data);
							startCommand(0, cmdIdle); // cmdIdle = {}
						}
							break;
						case 0x02:
						{
							logger.warn("", "[sync success]");
							sendCommand(4);
						}
							break;
						case 0x06:// 为获取机器版本返回消息（机器版本）
						{
							autoReconnect = false;
							handler.removeCallbacks(timeoutTask);
							deviceId = parseFirmware(data);
							startCommand(pendingCount = 0, MeterState.CABLE_CONFIRM);
						}
							break;
						case 0x03:
						{
							sendCommand(1);
							if (syncMode)
							{
								notifyPairSuccess();
							}
							else
							{
								try
								{
									Thread.sleep(1000L);
								} catch (InterruptedException e)
								{
									e.printStackTrace();
								}
								timeout = 3000;
								startFlagged(pendingCount = combineBytes(0, meterId), cmdSetup, false);
							}
						}
							break;
						case 0x01:
							break;
						case 0x0C:
							startCommand(pendingCount = combineBytes(0, meterId), cmdSetup);
							break;
						default:
							AccuChekCompactPlusSync.this.sendMessage(6, 195, "resetCable get error msg");
							handler.postDelayed(timeoutTask, 80L);
							break;
					}
					break;
				case 0x01:
				{
					if (!parseRecordCount(data))
					{
						logger.warn("", "record number Wrong ,retry");
						cableReset();
						break;
					}
					pendingCount = combineBytes(2, meterId);
					recordCount = 1;
					if (recordIndex >= 1)
					{
						buildRecordCommand(1);
						startFlagged(pendingCount, recordCommand, false);
					}
					else
					{
						logger.warn("", " All record(" + recordIndex + ") end,close meter.");
						timeout = 2000;
						startCommand(pendingCount = combineBytes(9, meterId), cmdEndSession);
					}
				}
					break;
				case 0x02:
				{
					switch (parseRecord(data))
					{
						case success:
							pendingCount = combineBytes(2, meterId);
							recordCount++;
							if (recordIndex >= recordCount)
							{
								buildRecordCommand(recordCount);
								startFlagged(pendingCount, recordCommand, false);
							}
							else
							{
								logger.warn("", " All record(" + recordIndex + ") end,close meter.");
								timeout = 2000;
								startCommand(pendingCount = combineBytes(9, meterId), cmdEndSession);
							}
							break;
						case error:
							logger.warn("", "record data Wrong ,retry");
							cableReset();
							break;
						case end:
							logger.warn("", "SyncEnd(" + recordCount + ") ,close Meter");
							timeout = 2000;
							startCommand(pendingCount = combineBytes(9, meterId), cmdEndSession);
							break;
					}
				}
					break;
				case 0x03:// 获取机器单位(mg/dl,mmol/L)返回消息
				{
					if (parseMeterUnit(data))
					{
						sendCommand(2);
						if (syncMode)
						{
							notifyPairSuccess();
						}
					}
					else
					{
						logger.warn("", "Meter unit Wrong ,retry");
						cableReset();
					}
				}
					break;
				case 0x09:
				{
					logger.warn("", "switch off");
					startCommand(0, MeterState.SWITCH_OFF);
				}
					break;
				case 0x0B:
					productCode = meterModel = parseModel(data);
					if (productCode == null)
					{
						logger.warn("", "Meter model Wrong ,retry");
						cableReset();
					}
					else
					{
						active = false;
						startFlagged(pendingCount = combineBytes(12, meterId), cmdReadModel, false);
					}
					break;
				case 0x0C:
				{
					deviceName = parseSerial(data);
					if (deviceName == null)
					{
						logger.warn("", "Meter SN Wrong ,retry");
						cableReset();
					}
					else
					{
						startFlagged(pendingCount = combineBytes(13, meterId), cmdReadSerial, false);
					}
				}
					break;
				case 0x0D:
				{
					hardwareVersion = parseDate(data);
					if (hardwareVersion == null || hardwareVersion.length() != 11)
					{
						logger.warn("", "Data Wrong ,retry");
						cableReset();
					}
					else
					{
						startFlagged(pendingCount = combineBytes(14, meterId), cmdReadDate, false);
					}
				}
					break;
				case 0x0E:
				{
					hardwareVersion += parseTime(data);
					if (hardwareVersion == null || hardwareVersion.length() != 19)
					{
						logger.warn("", "Time Wrong ,retry");
						cableReset();
					}
					else
					{
						startFlagged(pendingCount = combineBytes(3, meterId), cmdReadTime, false);
					}
				}
					break;
			}
		}
	}

	final Runnable timeoutTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (failed)
			{
				return;
			}
			handler.removeCallbacks(timeoutTask);
			if (pendingCommand == combineBytes(9, meterId))
			{
				startCommand(0, MeterState.SWITCH_OFF);
			}
			else if ((pendingCommand & 0xF00F) > 0)
			{
				cableReset();
			}
			else if (retryCount-- > 0)
			{
				logger.debug("", "TimeOut:" + retryCount);
				if (pendingCommand == 0)
				{
					connection.sendPendingCommand();
				}
				else
				{
					sendPacket(pendingCommand, pendingParams);
				}
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(6, 192);
			}
			else
			{
				sendMessage(5, 160, context.getString(active ? StringResources.sdk_meter_not_ready
						: StringResources.sdk_sync_fail));
			}
		}
	};
}
