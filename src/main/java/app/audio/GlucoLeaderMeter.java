package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;
import meter.protocol.MeterState.RecordStatus;

import java.util.Arrays;

public class GlucoLeaderMeter extends MeterSyncController
{
	char[] emptyCmd = {};
	char[] cmdStep1 = {0x00};
	char[] cmdStep2 = {0x55};
	char[] cmdStep3 = {};
	char[] cmdStep4 = {};
	char[] cmdStep5 = {};
	char[] cmdOff = {};
	char[] cmdMealData = {};
	char[] recordRequestCmd = {};
	char[] meterOffCmd = {};
	byte[] ackPattern1 = new byte[] {0x00};
	byte[] ackPattern2 = new byte[] {(byte) 0x54,(byte) 0xF1}; 
	byte[] ackPattern3 = new byte[] {};
	byte[] placeholderBytes = new byte[] {};
	int matchCount;
	int controlSolutionCount = 0;
	int productYear;
	protected Handler messageHandler;
	
	public GlucoLeaderMeter(Context context, int id)
	{
		super(context, id);
		this.messageHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				byte[] rawData = (byte[])msg.obj;
				if (!stopped)
				{
					if (!handleRecordFailure(msg.what))
					{
						delayHandler.removeCallbacks(timeoutTask);
						if (rawData.length == 7 && rawData[6] == 7)
						{
							delayHandler.postDelayed(timeoutTask, (long)timeoutMs);
							return;
						}

						int cmdType = rawData[0] & 0xf;
						switch (cmdType)
						{
						case 0:
							if (rawData[1] != 0)
							{
								if (matchesAckPattern(rawData, matchCount))
								{
									matchCount++;
								}
								else
								{
									matchCount=1;
								}
								counter = combineBytes(0, meterId);
								switch (matchCount)
								{
								case 1:
									sendFrame(counter, cmdStep1, '\u0001');
									break;
								case 2:
									sendFrame(counter, cmdStep2, '\u0002');
									break;
								case 3:
									sendFrame(counter, cmdStep3, '\u0003');
									break;
								case 4:
									counter = combineBytes(12, meterId);
									sendFrame(counter, withChecksum(cmdStep4), '4');
									break;
								default:
									break;
								}
								rearmTimeout();
								return;
							}
							else
							{
								switch (rawData[7])
								{
								case 2:
									sendCommand(4);
									return;
								case 5:
									firmwareVersion = readFirmwareVersion(rawData);
									recordCount = readBattery(rawData);
									sendPacket(0, emptyCmd);
									rearmTimeout();
									return;
								case 6:
									deviceAddress = readFirmwareVersion(rawData);
									ready = false;
									timeoutMs = 1400;
									counter = 0;
									sendPacket(0, MeterState.IDENTIFIED_SIGNAL);
									rearmTimeout();
									return;
								case 3:
									autoDetecting = false;
									sendCommand(1);
									timeoutMs = 2000;

									try
									{
										Thread.sleep(3000L);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}

									counter = combineBytes(0, meterId);
									sendFrame(counter, cmdStep1, '\u0001');
									rearmTimeout();
									return;
								}
							}
							break;
						case 1:
							if (!parseRecordTotal(rawData))
							{
								delayHandler.postDelayed(timeoutTask, 50L);
								return;
							}
							else
							{
								sendCommand(2);
								return;
							}
						case 2:
							handleRecordAck(rawData);
							return;
						case 9:
							logger.info("Audio", "switch off");
							sendPacket(0, MeterState.SWITCH_OFF_SIGNAL);
							rearmTimeout();
							return;
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 10:
						case 11:
						case 12:
							if (cmdType == 12)
							{
								if (parseSerialAndInfo(rawData))
								{
									enabled = false;
									counter = combineBytes(14, meterId);
									sendFrame(counter, cmdMealData, '\t');
									rearmTimeout();
									return;
								}
								else
								{
									delayHandler.postDelayed(timeoutTask, 50L);
									return;
								}
							}
						case 13: 
							break;
						case 14:
							if (parseDateTime(rawData))
							{
								counter = combineBytes(1, meterId);
								sendFrame(counter, withChecksum(cmdStep5), ',');
								rearmTimeout();
								return;
							}
							else
							{
								delayHandler.postDelayed(timeoutTask, 50L);
								return;
							}
						}
					}	
				}
			}
		};

		patternWriter.setHandler(messageHandler);
		logger.info("Audio", "Audio MS_HMD_GlucoLeader create, id=[" + id + "]");
		this.maxRetries = 8;
	}

	void rearmTimeout()
	{
		startTimeout();
	}

	private void turnOffMeter()
	{
		logger.info("Control", "MeterTurnOff");
		counter = combineBytes(9, meterId);
		sendFrame(counter, meterOffCmd, '\u0003');
		startTimeout();
	}

	private void startTimeout()
	{
		if (stopped == true)
		{
			return;
		}
		else
		{
			packetWriter.pending = true;
			pending = false;
			level = 7;
			delayHandler.postDelayed(timeoutTask, (long)timeoutMs);
			return;
		}	
	}
	
	/* 超时处理：剩余次数内重试，否则报告失败 */
	final Runnable timeoutTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (stopped)
			{
				return;
			}

			if (ready)
			{
				ready = false;
				counter = 0;
				sendPacket(0, MeterState.START_SIGNAL);
				rearmTimeout();
			}
			else
			{
				if (level-- > 0)
				{
					packetWriter.pending = true;
					logger.error("Audio", "TimeOut:" + level);
					delayHandler.postDelayed(timeoutTask, (long)timeoutMs);
					sendCommandWithParam(6, 192);
				}
				else
				{
					if (autoDetecting)
					{
						if (detectNextPattern())
						{
							counter = 0;
							sendPacket(0, MeterState.START_SIGNAL);
							rearmTimeout();
						}
						else
						{
							clearPattern();
							sendMessage(5, 165, context.getString(StringResources.sdk_auto_detect_not_support));
						}
					}
					else
					{
						sendMessage(5, 160, context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
					}
				}
			}
		}
	};
	
	@Override
	protected void startSync()
	{
		logger.info("Audio", "MS_HMD_GlucoLeader startSyncMeter");
		matchCount = 1;
		timeoutMs = 2500;
		ready = true;
		delayHandler.postDelayed(timeoutTask, 2500);
	}

	@Override
	public void startRecording()
	{
		logger.info("Audio", "MS_HMD_GlucoLeader syncRecordData");
		logger.info("Audio", "lastRecordDataTime:" + recordStartTime);
		if (resendCount == 0)
		{
			turnOffMeter();
		}
		else
		{
			errorCount = 1;
			recordRequestCmd[1] = (char)(errorCount >> 8 & 0xff);
			recordRequestCmd[2] = (char)(errorCount & 0xff);
			counter = combineBytes(2, meterId);
			sendFrame(counter, withChecksum(recordRequestCmd), '\t');
			startTimeout();
		}
	}

	public boolean isChecksumValid(byte[] rawData)
	{
		if (rawData == null)
		{
			return false;
		}
		else
		{
			int rawDataLength = rawData.length; // 总长度
			int checkSumValue = (rawData[rawDataLength - 2] & 0xff) << 8 | rawData[rawDataLength - 1] & 0xff;
			int checkSumSum = 0;

			for (int i = 0; i < rawData.length - 2; ++i)
			{
				checkSumSum += rawData[i] & 0xff;
			}

			return checkSumSum == checkSumValue;
		}
	}

	public void sendFrame(int counter, char[] command, char cmdStatus)
	{
		packetWriter.sendCommandWithCode(counter, command, command.length, cmdStatus);
	}

	public char[] withChecksum(char[] linkCmdData)// 增加并设置校验和
	{
		int cmdLengthMinus1 = linkCmdData.length - 1;
		char checkSumVal = 0;

		for (int i = 0; i < cmdLengthMinus1; ++i)// 除最后一个，其余进行校验和计算
		{
			checkSumVal = (char)(checkSumVal + linkCmdData[i]);
		}

		linkCmdData[cmdLengthMinus1] = checkSumVal;// 将校验和值赋值给最后一个元素
		return linkCmdData;
	}

	void handleRecordAck(byte[] rawData)
	{
		switch (parseRecord(rawData))
		{
			case success:
				++errorCount;
				if (errorCount <= resendCount)
				{
					recordRequestCmd[1] = (char)(errorCount >> 8 & 0xff);
					recordRequestCmd[2] = (char)(errorCount & 0xff);
					counter = combineBytes(2, meterId);
					sendFrame(counter, withChecksum(recordRequestCmd), '\t');
					startTimeout();
				}
				else
				{
					turnOffMeter();
				}
				break;
			case error:
				delayHandler.postDelayed(timeoutTask, 50L);
				break;
			case end:
				turnOffMeter();
		}
	}

	boolean matchesAckPattern(byte[] rawData, int ackPatternIndex)
	{
		if (rawData == null)
		{
			return false;
		}
		else
		{
			byte[] payload = Arrays.copyOfRange(rawData, 6, rawData.length);
			if (ackPatternIndex == 1 && Arrays.equals(payload, ackPattern1))
			{
				return true;
			}
			else
			{
				return ackPatternIndex == 2 && Arrays.equals(payload, ackPattern2) ? true : ackPatternIndex == 3 && Arrays.equals(payload, ackPattern3);
			}
		}
	}

	boolean parseDateTime(byte[] rawData)
	{
		if (rawData == null)
		{
			return false;
		}
		else
		{
			boolean isValid = false;
			byte[] payload = Arrays.copyOfRange(rawData, 6, rawData.length);
			if (payload != null && payload.length == 9)
			{
				String str = new String();
				if (isChecksumValid(payload))
				{
					isValid = true;
					int year = payload[1] + 2000;
					byte month = payload[2];
					byte day = payload[3];
					byte hour = payload[4];
					byte min = payload[5];
					byte sec = payload[6];
					str = str + Integer.toString(year) + "-";
					str = str + Integer.toString(100 + (int)month).substring(1, 3) + "-";
					str = str + Integer.toString(100 + (int)day).substring(1, 3) + " ";
					str = str + Integer.toString(100 + (int)hour).substring(1, 3) + ":";
					str = str + Integer.toString(100 + (int)min).substring(1, 3) + ":";
					hardwareVersion = str + Integer.toString(100 + (int)sec).substring(1, 3);
					logger.info("Control", "MeterDateTime=" + hardwareVersion);
				}
			}
			return isValid;
		}
	}

	boolean parseSerialAndInfo(byte[] rawData)
	{
		if (rawData == null)
		{
			return false;
		}
		else
		{
			byte[] payload = Arrays.copyOfRange(rawData, 6, rawData.length);
			if (isChecksumValid(payload) && payload[0] == -88 && payload[1] == 1)
			{
				Object[] formatArgs = new Object[2];
				byte[] serialBytes = Arrays.copyOfRange(payload, 41, 46);
				int serialHigh = ((serialBytes[0] & 255) << 8) | (serialBytes[1] & 255);
				int serialMid = ((serialBytes[2] & 255) << 16) | ((serialBytes[3] & 255) << 8);
				int serialLow = serialMid | (serialBytes[4] & 255);
				formatArgs[0] = serialHigh;
				formatArgs[1] = serialLow;
				modelName = String.format("", formatArgs);
				logger.info("Control", "MeterSerialNumber=" + modelName);
				parseProductYear(payload);//读生产年份
				parseBrandModel(payload);//读品牌型号
				parseDeviceMode(payload);//读设备模式
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	void parseDeviceMode(byte[] rawData)
	{
		byte modeData = rawData[48];
		if ((modeData & 192) == 192)
		{
			maxRetries = 1;
		}
		else if ((modeData & 192) == 64 || (modeData & 192) == 128)
		{
			maxRetries = 0;
		}
		else
		{
			maxRetries = 8;
		}
	}

	void parseBrandModel(byte[] rawData)
	{
		Object[] formatArgs = new Object[1];
		int versionHigh = (rawData[6] & 255) << 8;
		int versionLow = versionHigh | (rawData[7] & 255);
		formatArgs[0] = versionLow;
		softwareVersion = String.format("", formatArgs);
		logger.info("Control", "MeterBrandModel=" + softwareVersion);
	}

	void parseProductYear(byte[] rawData)
	{
		productYear = rawData[4] & 255;
		logger.info("Control", "ProductYear=" + productYear);
	}

	Outcome parseRecord(byte[] rawData)// 解析记录
	{
		Outcome outcome = Outcome.error;
		if (rawData == null)
		{
			return outcome;
		}
		else
		{
			byte[] payload = Arrays.copyOfRange(rawData, 6, rawData.length);
			if (payload != null && payload.length == 9)
			{
				if (isChecksumValid(payload))// 校验和
				{
					int flag = payload[5] >> 5 & 4 | payload[0] >> 2 & 3;

					if (flag == 2 || flag == 3)
					{
						logger.info("Control", "Record Data is CONTROL SOLUTION ");// 质控液数据
						sendCommandWithParam(6, 196);
						++controlSolutionCount;
						return Outcome.success;
					}

					int mealStatus;
					if (flag == 0)
					{
						mealStatus = 1;
					}
					else if (flag == 1)
					{
						mealStatus = 2;
					}
					else
					{
						mealStatus = 0;
					}

					String recordStr = new String();
					int year = (payload[4] & 0xf) + 2000 + productYear;// 2000+productYear+后4位
					int month = (payload[0] & 0xf0) >> 4;// 月（取高4位）
					int day = (payload[2] & 0xf8) >> 3;// 日（取高5位）
					int hour = (payload[2] & 7) << 2 | payload[3] >> 6 & 3;// 时（取3位+接着2位）
					int minute = payload[3] & 0x3f;// 分（取低6位）
					logger.info("control", year + "," + month + "," + day + "," + hour + "," + minute);
					recordStr = recordStr + Integer.toString(year) + "-";
					recordStr = recordStr + Integer.toString(100 + month).substring(1, 3) + "-";
					recordStr = recordStr + Integer.toString(100 + day).substring(1, 3) + " ";
					recordStr = recordStr + Integer.toString(100 + hour).substring(1, 3) + ":";
					recordStr = recordStr + Integer.toString(100 + minute).substring(1, 3) + ":00";
					RecordStatus status = getRecordState(recordStr);
					byte highFlag = payload[0];
					int _glu = (highFlag << 8 & 768) | payload[1] & 0xff;
					float glu = (float)_glu;
					
					logger.info("Audio", "Record=" + recordStr + "[" + glu + "],mealStatus=" + mealStatus);
					if (status == RecordStatus.NewRecord)
					{
						sendMealRecord(32, recordStr, glu, 0, mealStatus);
						return Outcome.success;
					}
					else if (status == RecordStatus.OverSystemTime)
					{
						logger.info("Audio", "RecordTimeOver:" + recordStr);
						sendMessage(6, 197, recordStr);
						return Outcome.success;
					}
					else
					{
						return Outcome.end;
					}
				}
				else
				{
					return outcome;
				}
			}
			else
			{
				return outcome;
			}
		}
	}

	boolean parseRecordTotal(byte[] rawData)
	{
		if (rawData == null)
		{
			return false;
		}
		else
		{
			byte[] payload = Arrays.copyOfRange(rawData, 6, rawData.length);
			if (payload != null && payload.length == 44)
			{
				if (isChecksumValid(payload) && payload[0] == -88 && payload[1] == 2)// 校验和
				{
					int totalHigh = (payload[9] & 255) << 8;
					int totalLow = totalHigh | (payload[10] & 255);
					resendCount = totalLow;
					logger.info("Control", "RecordTotalNum=" + resendCount);
					sendMessage(6, 195, "RecordTotalNum = " + resendCount);
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
	}

	@Override
	public void sendPacket(int counter, char[] command)
	{
		packetWriter.sendCommand(counter, command, command.length);
	}
}
