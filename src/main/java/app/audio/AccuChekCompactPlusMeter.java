package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class AccuChekCompactPlusMeter extends MeterSyncController
{
	/** 初期化コマンド */
	char[] initCmd;
	char[] serialNoCmd;
	char[] syncCmd;
	char[] recordSyncCmd;
	char[] recordCountCmd;
	/** (レコーダ終了) */
	char[] closeMeterCmd;
	/** ACK */
	char[] ackCmd;
	char[] noopCmd = {};
	char[] meterInfoCmd;
	char[] dateCmd;
	char[] timeOfDayCmd;
	char[] userIdCmd;
	char[] lastCommand;
	int lastCommandId;
	boolean reinitPending = false;
	/** パッケージセパレーター */
	char separator = '\t';
	/** パッケージスタート */
	char startByte = '\u0002';
	/** パッケージエンド */
	char endByte = '\u0004';
	String recordPrefix;
	/** レコード数用テンプレート */
	char[] recordCountTemplate = {};
	char[] normalInitCmd = {};
	char[] normalSyncCmd = {};
	char[] normalMeterInfoCmd = {};
	char[] normalSerialNoCmd = {};
	char[] normalDateCmd = {};
	char[] normalUserIdCmd = {};
	char[] normalTimeCmd = {};
	char[] normalRecordSyncCmd = {};
	char[] normalAckCmd = { (char) 0x06 };
	char[] normalCloseCmd = {};
	char[] altInitCmd = {};
	char[] altSyncCmd = { 'I', 0x0D };
	char[] altMeterInfoCmd = {};
	char[] altSerialNoCmd = {};
	char[] altDateCmd = {};
	char[] altUserIdCmd = {};
	char[] altTimeCmd = {};
	char[] altRecordSyncCmd = { 0x60, 0x0D };
	char[] altAckCmd = { 0x06 };
	char[] altCloseCmd = { 0x1D, 0x0D };
	final Runnable timeoutTask = new Runnable()
	{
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
				sendPacket(0, MeterState.startCmd);
				kickSync(AccuChekCompactPlusMeter.this);
			}
			else
			{
				if (level-- > 0)
				{
					if (lastCommandId == 0)
					{
						packetWriter.pending = true;
						delayHandler.postDelayed(timeoutTask, timeoutMs);
					}
					else
					{
						handleEvent(MeterEvent.MeterInit);
					}
					logger.e("Audio", "TimeOut:" + level);
					sendCommandWithParam(6, 192);
				}
				else if (autoDetecting)
				{
					if (detectNextPattern())
					{
						counter = 0;
						sendPacket(0, MeterState.startCmd);
						kickSync(AccuChekCompactPlusMeter.this);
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
	};
	protected Handler replyHandler;

	/**
	 * コンストラクタ
	 * @param context 画面のContext
	 * @param metiId  meter id
	 */
	public AccuChekCompactPlusMeter(Context context, int metiId)
	{
		super(context, metiId);
		replyHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				byte[] payload = (byte[]) msg.obj;

				if (stopped)
				{
					return;
				}

				if (handleRecordFailure(msg.what))
				{
					return;
				}

				delayHandler.removeCallbacks(timeoutTask);
				if (payload.length == 7 && payload[6] == 0x07 && (payload[0] & 0x0F) != 9)
				{
					delayHandler.postDelayed(timeoutTask, timeoutMs);
					return;
				}

				switch (payload[0] & 0x0F)
				{
					case 0:
						if (payload[1] == 0x00)
						{
							switch (payload[7])
							{
								case 0x03:
									autoDetecting = false;
									sendCommand(1);
									timeoutMs = 2000;
									counter = combineBytes(0, meterId);
									sendPacket(counter, initCmd);
									kickSync(AccuChekCompactPlusMeter.this);
									break;
								case 0x05:
									firmwareVersion = readSerialNumber(payload);
									recordCount = readBattery(payload);
									sendPacket(0, noopCmd);
									kickSync(AccuChekCompactPlusMeter.this);
									break;
								case 0x06:
									deviceAddress = readFirmwareVersion(payload);
									ready = false;
									timeoutMs = 1400;
									counter = 0;
									sendPacket(0, MeterState.queryCmd);
									kickSync(AccuChekCompactPlusMeter.this);
									break;
								case 0x02:
									logger.info("Audio", "[sync success]");
									sendCommand(4);
									break;
							}
						}
						else
						{
							if (reinitPending && counter != lastCommandId)
							{
								if (payload.length >= 10 && payload[7] == 0x15)
								{
									handleEvent(MeterEvent.MeterReturnNAK);
								}
								else
								{
									handleEvent(MeterEvent.MeterCmdReSend);
								}
							}
							else
							{
								enabled = false;
								logger.info("Audio", "MeterInit,");
								counter = combineBytes(11, meterId);
								sendPacket(counter, meterInfoCmd);
								kickSync(AccuChekCompactPlusMeter.this);
							}
						}
						break;
					case 11:
						softwareVersion = recordPrefix = parseSerialNo(payload);
						if (softwareVersion != null)
						{
							counter = combineBytes(12, meterId);
							sendPacket(counter, serialNoCmd);
							kickSync(AccuChekCompactPlusMeter.this);
						}
						else
						{
							logger.info("Audio", "Data Wrong ,retry");
							delayHandler.postDelayed(timeoutTask, 80);
						}
						break;
					case 12:
						modelName = parseUserId(payload);
						if (modelName != null)
						{
							counter = combineBytes(13, meterId);
							sendPacket(counter, dateCmd);
							kickSync(AccuChekCompactPlusMeter.this);
						}
						else
						{
							logger.info("Audio", "Data Wrong ,retry");
							delayHandler.postDelayed(timeoutTask, 80);
						}
						break;
					case 13:
						if ((hardwareVersion = parseDate(payload)) != null
							&& hardwareVersion.length() == 11)
						{
							counter = combineBytes(14, meterId);
							sendPacket(counter, userIdCmd);
							kickSync(AccuChekCompactPlusMeter.this);
						}
						else
						{
							logger.info("Audio", "Data Wrong ,retry");
							delayHandler.postDelayed(timeoutTask, 80);
						}
						break;
					case 14:
						if ((hardwareVersion = hardwareVersion
							+ parseTime(payload)) != null
							&& hardwareVersion.length() == 19)
						{
							counter = combineBytes(3, meterId);
							sendPacket(counter, timeOfDayCmd);
							kickSync(AccuChekCompactPlusMeter.this);
						}
						else
						{
							logger.info("Audio", "Data Wrong ,retry");
							delayHandler.postDelayed(timeoutTask, 80);
						}
						break;
					case 3:
						if (parseAck(payload))
						{
							sendCommand(2);
						}
						else
						{
							logger.info("Audio", "Data Wrong ,retry");
							delayHandler.postDelayed(timeoutTask, 80);
						}
						break;
					case 1:
						if (parseRecordTotal(payload))
						{
							counter = combineBytes(2, meterId);
							errorCount = 1;
							if (resendCount >= errorCount)
							{
								buildRecordCount(errorCount);
								sendPacket(counter, recordCountCmd);
								kickSync(AccuChekCompactPlusMeter.this);
							}
							else
							{
								logger.info("Audio", " all record end,close meter,");
								logger.info("Audio", "Close AccuChek Meter");
								counter = combineBytes(9, meterId);
								sendPacket(counter, closeMeterCmd);
								kickSync(AccuChekCompactPlusMeter.this);
							}
						}
						else
						{
							delayHandler.postDelayed(timeoutTask, 80);
						}
						break;
					case 2:
						switch (parseRecord(payload))
						{
							case success:
								counter = combineBytes(2, meterId);
								if (resendCount >= ++errorCount)
								{
									buildRecordCount(errorCount);
									sendPacket(counter, recordCountCmd);
									kickSync(AccuChekCompactPlusMeter.this);
								}
								else
								{
									logger.info("Audio", " all record end,close meter,");
									logger.info("Audio", "Close AccuChek Meter");
									counter = combineBytes(9, meterId);
									sendPacket(counter, closeMeterCmd);
									kickSync(AccuChekCompactPlusMeter.this);
								}
								break;
							case end:
								logger.info("Audio", "syncEnd,close Meter");
								counter = combineBytes(9, meterId);
								sendPacket(counter, closeMeterCmd);
								kickSync(AccuChekCompactPlusMeter.this);
								break;
							case error:
								logger.info("Audio", "Data Wrong ,retry");
								delayHandler.postDelayed(timeoutTask, 80);
								break;
						}
						break;
					case 9:
						logger.info("Audio", "switch off");
						sendPacket(0, MeterState.switchOffCmd);
						kickSync(AccuChekCompactPlusMeter.this);
						break;
				}
			}
		};
		patternWriter.setHandler(replyHandler);
		logger.info("Audio", "Audio MS_ACCUCHEK_CompactPlus create, id=[" + metiId + "]");
	}

	static void kickSync(AccuChekCompactPlusMeter meter)
	{
		meter.beginSync();
	}

	/**
	 * 開始バイトと終了バイトの間のデータを取り出す
	 * @param data  指定バイト列
	 * @return 転換後バイト列
	 */
	private byte[] extractPayload(byte[] data)
	{
		int payloadStart;
		byte[] record = null;
		if (data.length < 16)
		{
			return null;
		}
		for (payloadStart = 6; payloadStart < 13
			&& data[payloadStart] != startByte; ++payloadStart)
		{
		}
		if (payloadStart == 13)
		{
			return null;
		}
		int payloadEnd = data.length - 1;
		while (payloadEnd > payloadStart && data[payloadEnd] != endByte)
		{
			--payloadEnd;
		}
		if (payloadStart >= payloadEnd)
		{
			return null;
		}

		if (meterId == 26 || meterId == 27)
		{
			// 開始バイトの後の2桁がデータ長
			int length = (data[payloadStart + 1] - 48) * 10 + (data[payloadStart + 2] - 48);
			record = Arrays.copyOfRange(data, ++payloadStart + 2, payloadStart + 2 + length);
		}
		else
		{
			if (data[payloadStart + 3] == 9
				&& data[payloadEnd - 3] == 9)
			{
				record = Arrays.copyOfRange(data, payloadStart + 4, payloadEnd - 3);
			}
		}
		return record;
	}

	/**
	 * レコード応答のデータ部分を取り出す(終了バイトは0x04)
	 * @param data  指定バイト列
	 * @return 転換後バイト列
	 */
	private byte[] extractReply(byte[] data)
	{
		int payloadStart;
		byte[] record = null;
		if (data.length < 16)
		{
			return null;
		}
		for (payloadStart = 6; payloadStart < 13
			&& data[payloadStart] != startByte; ++payloadStart)
		{
		}
		if (payloadStart == 13)
		{
			return null;
		}
		int payloadEnd = data.length - 1;
		while (payloadEnd > payloadStart && data[payloadEnd] != 4)
		{
			--payloadEnd;
		}
		if (payloadStart >= payloadEnd)
		{
			return null;
		}

		if (meterId == 26 || meterId == 27)
		{
			record = Arrays.copyOfRange(data, ++payloadStart, payloadEnd);
		}
		else
		{
			if (data[payloadStart + 3] == 9
				&& data[payloadEnd - 3] == 9)
			{
				record = Arrays.copyOfRange(data, payloadStart + 4, payloadEnd - 3);
			}
		}
		return record;
	}

	/**
	 * メーター種別によりコマンドセットを切り替える
	 */
	private void selectCommandSet()
	{
		if (meterId == 26 || meterId == 27)
		{
			initCmd = altInitCmd;
			syncCmd = altSyncCmd;
			meterInfoCmd = altMeterInfoCmd;
			serialNoCmd = altSerialNoCmd;
			dateCmd = altDateCmd;
			userIdCmd = altUserIdCmd;
			timeOfDayCmd = altTimeCmd;
			recordSyncCmd = altRecordSyncCmd;
			ackCmd = altAckCmd;
			closeMeterCmd = altCloseCmd;
			separator = ' ';
			endByte = 0x06;
		}
		else
		{
			initCmd = normalInitCmd;
			syncCmd = normalSyncCmd;
			meterInfoCmd = normalMeterInfoCmd;
			serialNoCmd = normalSerialNoCmd;
			dateCmd = normalDateCmd;
			userIdCmd = normalUserIdCmd;
			timeOfDayCmd = normalTimeCmd;
			recordSyncCmd = normalRecordSyncCmd;
			ackCmd = normalAckCmd;
			closeMeterCmd = normalCloseCmd;
			separator = '\t';
			endByte = 0x04;
		}
	}

	/**
	 * 再送信回数をセットして、タイムアウト監視を開始する
	 */
	private void beginSync()
	{
		if (stopped)
		{
			return;
		}
		packetWriter.pending = true;
		pending = false;
		reinitPending = false;
		level = 7;
		delayHandler.postDelayed(timeoutTask, timeoutMs);
	}

	/**
	 * データ同期を開始する
	 */
	@Override
	protected void startSync()
	{
		logger.info("Audio", "MS_ACCUCHEK_CompactPlus startSyncMeter");
		selectCommandSet();
		timeoutMs = 2500;
		ready = true;
		delayHandler.postDelayed(timeoutTask, timeoutMs);
	}

	/**
	 * レコードデータの同期を開始する
	 */
	@Override
	public void startRecording()
	{
		logger.info("Audio", "MS_OneTouchMini syncRecordData");
		logger.info("Audio", "lastRecordDataTime:" + recordStartTime);
		errorCount = 0;
		resendCount = 0;
		counter = combineBytes(1, meterId);
		sendPacket(counter, recordSyncCmd);
		beginSync();
	}

	/**
	 * レコード番号からコマンドを組み立てる
	 * @param count レコード番号
	 */
	void buildRecordCount(int count)
	{
		char[] digits = String.valueOf(count)
			.toCharArray();
		int len = digits.length;
		recordCountCmd = Arrays.copyOfRange(recordCountTemplate, 0, 5 + len * 2);
		System.arraycopy(digits, 0, recordCountCmd, 2, len);
		System.arraycopy(digits, 0, recordCountCmd, 3 + len, len);
		recordCountCmd[2 + len] = (recordCountCmd[1] = separator);
		recordCountCmd[3 + len * 2] = '\r';
		recordCountCmd[4 + len * 2] = 0x06;
	}

	/**
	 * 根據不同的part number，處理record的最大數
	 */
	void clampRecordCount()
	{
		if (meterId == 27 && resendCount > 50)
		{
			resendCount = 50;
		}
	}

	public void handleEvent(MeterEvent type)
	{
		if (type == MeterEvent.MeterInit)
		{
			counter = combineBytes(0, meterId);
			packetWriter.sendCommand(counter, initCmd, initCmd.length);
			reinitPending = true;
			logger.info("Audio", "ReInit");
		}
		else if (type == MeterEvent.MeterReturnNAK)
		{
			if (level-- <= 0)
			{
				sendMessage(5, 160, context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
				return;
			}
			logger.info("Audio", "MeterNAK");
		}
		else
		{
			packetWriter.sendCommand(lastCommandId, lastCommand, lastCommand.length);
		}
		packetWriter.pending = true;
		delayHandler.postDelayed(timeoutTask, timeoutMs);
	}

	String parseSerialNo(byte[] data)
	{
		byte[] record = extractPayload(data);
		String uid = null;
		if (record != null)
		{
			try
			{
				uid = new String(record, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return uid;
	}

	String parseDate(byte[] data)
	{
		byte[] record = extractPayload(data);
		String date = null;
		if (record != null)
		{
			try
			{
				String str = new String(record, "UTF-8");
				date = "20" + str.substring(0, 2) + "-" + str.substring(2, 4) + "-" + str.substring(4) + " ";
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return date;
	}

	String parseUserId(byte[] data)
	{
		byte[] record = extractPayload(data);
		String time = null;
		if (record != null)
		{
			try
			{
				String str = new String(record, "UTF-8");
				time = recordPrefix + str;
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return time;
	}

	String parseTime(byte[] data)
	{
		byte[] record = extractPayload(data);
		String serialNo = null;
		if (record != null)
		{
			try
			{
				String str = new String(record, "UTF-8");
				serialNo = str.substring(0, 2) + ":" + str.substring(2, 4) + ":" + str.substring(4);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return serialNo;
	}

	boolean parseAck(byte[] data)
	{
		byte[] buffer = {};
		byte[] payload = extractPayload(data);
		if (payload != null)
		{
			if (Arrays.equals(buffer, payload))
			{
				maxRetries = 0;
			}
			else
			{
				maxRetries = 1;
			}
			return true;
		}
		return false;
	}

	Outcome parseRecord(byte[] data)
	{
		byte[] data2 = extractReply(data);
		if (data2 == null)
		{
			return Outcome.error;
		}

		try
		{
			String str = new String(data2, "UTF-8");

			MeterState.RecordStatus status = null;
			if (meterId == 26
				|| meterId == 27)
			{
				if (data2.length != 22)
				{
					return Outcome.error;
				}
				if (data2[0] != '1' || data2[1] != '2' || data2[2] != '0')
				{
					sendCommandWithParam(6, 193);
					return Outcome.success;
				}
				if (!isDigits(str, 0, 20))
				{
					return Outcome.error;
				}

				float value = Integer.valueOf(str.substring(3, 6));
				String time = "20" + str.substring(14, 16) + "-" + str.substring(12, 14) + "-" + str.substring(10, 12) + " " + str.substring(6, 8) + ":" + str.substring(8, 10) + ":00";

				status = getRecordState(time);
				if (status == MeterState.RecordStatus.NewRecord)
				{
					if (!str.substring(16, 17).equals("2"))
					{
						if (str.substring(19, 20).equals("1"))
						{
							sendMessage(6, 195, "Record remark");
						}
						sendRecord(32, time, value, 0);
					}
					else
					{
						sendCommandWithParam(6, 196);
					}
				}
				else if (status == MeterState.RecordStatus.OverSystemTime)
				{
					logger.info("Audio", "RecordTimeOver:" + time);
					sendMessage(6, 197, time);
				}
			}
			else
			{
				if (data2.length < 23)
				{
					return Outcome.error;
				}
				if (!str.substring(0, 3).matches("") || !str.substring(4, 8).matches("")
					|| !str.substring(9, 15).matches(""))
				{
					return Outcome.error;
				}

				float value2 = Integer.valueOf(str.substring(0, 3));
				String time = "20" + str.substring(9, 11) + "-" + str.substring(11, 13) + "-" + str.substring(13, 15) + " " + str.substring(4, 6) + ":" + str.substring(6, 8) + ":00";
				if (time.length() != 19)
				{
					return Outcome.error;
				}

				status = getRecordState(time);
				if (status == MeterState.RecordStatus.NewRecord)
				{
					if (!str.substring(20, 21).equals("8") && str.substring(22, 23).equals("0"))
					{
						if (str.substring(20, 21).equals("4"))
						{
							sendMessage(6, 195, "Record Log");
						}
						sendRecord(32, time, value2, 0);
					}
					else
					{
						sendCommandWithParam(6, 196);
					}
				}
				else if (status == MeterState.RecordStatus.OverSystemTime)
				{
					logger.info("Audio", "RecordTimeOver:" + time);
					sendMessage(6, 197, time);
				}
			}

			if (status != MeterState.RecordStatus.OldRecord)
			{
				return Outcome.success;
			}
			return Outcome.end;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return Outcome.error;
		}
	}

	boolean parseRecordTotal(byte[] data)
	{
		byte[] data2 = extractPayload(data);
		if (data2 == null)
		{
			return false;
		}
		resendCount = 0;
		try
		{
			String str = new String(data2, "UTF-8");
			if (!isDigits(str, 0, str.length()))
			{
				return false;
			}
			resendCount = Integer.valueOf(str);
			logger.info("Audio", "RecordTotalNum = " + resendCount);
			sendMessage(6, 195, "TotalNum = " + resendCount);
			clampRecordCount();
			return true;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void sendPacket(int num, char[] point)
	{
		lastCommandId = num;
		lastCommand = point;
		packetWriter.sendCommand(num, point, point.length);
	}

	enum MeterEvent
	{
		MeterInit, MeterCmdReSend, MeterReturnNAK
	}

}
