/*
 * Drives a glucose meter sync over an audio link as a reply-driven state machine. Requests go out
 * through packetWriter, and replies arrive as byte arrays on messageHandler, which picks the next
 * request from the low nibble of the first byte. Every request arms timeoutTask on delayHandler
 * with the current timeoutMs. Each reply cancels it, and an expiry either retries, tries another
 * auto-detect pattern, or reports failure. Records are read in batches of ten: processRecords
 * parses each reply, and nextBatchTask, posted on a separate handler after a computed delay, asks
 * for the next batch.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import meter.protocol.MeterState;
import app.res.StringResources;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class OneTouchUltra2Sync extends MeterSyncController {
        /**
         * Request templates handed to packetWriter. parseFrame checks a reply against the same
         * template from index 4 on, so each reply must be parsed with the array that produced its
         * request.
         */
        char[] cmdGetData = {};// 获取数据
        char[] cmdGetSN = {};// 获取序列号
        char[] cmdGetDate = {};// 读取时间
        char[] cmdGetMeterOn = {};
        char[] cmdGetRecord = {};// 获取测量数据
        char[] cmdGetAutoDetect = {};// 自动检测指令

        public OneTouchUltra2Sync(Context c, int sdkIndex) {
                super(c, sdkIndex);
                // Replies written by patternWriter reach messageHandler as Message objects whose
                // obj is the received byte array.
                patternWriter.setHandler(messageHandler);
                logger.info("Audio", "Audio MS_OneTouchUltra2 create, id=[" + sdkIndex + "]");
        }

        @Override
        protected void startSync() {
                logger.info("Audio", "MS_OneTouchUltra2 startSyncMeter");

                // 2500 ms for the first reply. Because ready is true, a timeout in this window
                // goes straight to SyncFail instead of the retry path.
                timeoutMs = 1000 * 2 + 500;
                ready = true;
                delayHandler.postDelayed(timeoutTask, timeoutMs);

        }

        /**
         * Uses the no-argument Handler, so it runs on the Looper of the thread that builds this
         * controller; delayHandler callbacks are then serialized with reply handling only if they
         * share that Looper.
         */
        protected Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        byte[] data = (byte[]) msg.obj;

                        if (stopped) {
                                return;
                        }

                        // 处理记录发送错误的消息
                        if (handleRecordFailure(msg.what)) {
                                return;
                        }

                        // Any accepted reply cancels the outstanding timeout; each branch below
                        // re-arms it, directly or through triggerSyncCheck.
                        delayHandler.removeCallbacks(timeoutTask);

                        // A 7-byte message ending in 0x07 is treated as an interim
                        // acknowledgement: only the timeout is re-armed and the real reply is
                        // still awaited. Other 7-byte messages fall through to the dispatch below.
                        if (data.length == 7) {
                                boolean analyze = false;
                                if (data[6] == 0x07) {
                                    analyze = true;
                                }

                                if (analyze) {
                                        delayHandler.postDelayed(timeoutTask, timeoutMs);
                                        return;
                                }
                        }

                        // The id passed to combineBytes for a request (2, 3, 12, 14) is the case
                        // label that handles its reply here, taken from the low four bits of byte
                        // 0.
                        byte cmd = (byte) (data[0] & 0x0f);
                        switch (cmd) {
                                case 0:
                                        // Id 0 carries a status sub-code in byte 7 instead of a
                                        // payload.
                                        cmd = data[7];
                                        switch (cmd) {
                                                case 1:
                                                       // Uses the total from parseTotalNum: for example,
                                                       // 150 records give 150 * 80 + 5000 = 17000 ms.
                                                       timeoutMs = computeWaitTime(recordBatch, resendCount, WaitType.RecordStart_wait);

                                                        counter = combineBytes(2, meterId);
                                                        sendSerial(counter, cmdGetRecord, recordBatch, (char) 220);
                                                        triggerSyncCheck(OneTouchUltra2Sync.this);
                                                        break;
                                                case 2:
                                                        sendCommand(4);
                                                        break;
                                                case 3:
                                                        // Auto-detection is finished once this sub-code
                                                        // arrives, so later final timeouts report a plain
                                                        // failure instead of trying another pattern.
                                                        autoDetecting = false;
                                                        sendCommand(1);
                                                        timeoutMs = 1000 * 1 + 600;
                                                        counter = combineBytes(12, meterId);
                                                        sendPacket(counter, cmdGetSN);
                                                        triggerSyncCheck(OneTouchUltra2Sync.this);
                                                        break;
                                                case 5:
                                                        firmwareVersion = readSerialNumber(data);
                                                        recordCount = readBattery(data);
                                                        sendPacket(0, cmdGetData);
                                                        triggerSyncCheck(OneTouchUltra2Sync.this);
                                                        break;
                                                case 6:
                                                        deviceAddress = readFirmwareVersion(data);
                                                        // Clearing ready moves later timeouts from immediate
                                                        // SyncFail to the counted retry path.
                                                        ready = false;
                                                        timeoutMs = 1000 * 1 + 400;
                                                        counter = 0;
                                                        sendPacket(0, MeterState.BATTERY_ENTRY);
                                                        triggerSyncCheck(OneTouchUltra2Sync.this);
                                                        break;
                                        }
                                        break;

                                case 12:
                                        if (parseSerial(data)) {
                                                // enabled is cleared only once a serial number
                                                // parses; timeoutTask uses it to choose between the
                                                // not-ready and the sync-failed message.
                                                enabled = false;
                                                counter = combineBytes(14, meterId);
                                                sendPacket(counter, cmdGetDate);
                                                triggerSyncCheck(OneTouchUltra2Sync.this);
                                        } else {
                                                // A 50 ms re-arm makes timeoutTask run almost at
                                                // once, so a reply that fails its checksum or echo
                                                // check is retried without waiting a full timeout.
                                                delayHandler.postDelayed(timeoutTask, 1000 / 20);
                                        }
                                        break;
                                case 3:// 自动检测指令返回
                                        if (parseDetect(data)) {
                                                sendCommand(2);
                                        } else {
                                                delayHandler.postDelayed(timeoutTask, 1000 / 20);
                                        }
                                        break;
                                case 14:// 读取时间系统指令返回
                                        if (parseDate(data)) {
                                                counter = combineBytes(3, meterId);
                                                sendPacket(counter, cmdGetAutoDetect);
                                                triggerSyncCheck(OneTouchUltra2Sync.this);
                                        } else {
                                                delayHandler.postDelayed(timeoutTask, 1000 / 20);
                                        }

                                        break;
                                case 2:

                                        // Only the first batch reply carries the total count, so
                                        // it is read before the records and later batches keep the
                                        // stored value.
                                        if (recordBatch == 0) {
                                                parseTotalNum(data);
                                                processRecords(data);
                                        } else {
                                                processRecords(data);
                                        }
                                        break;
                        }

                }
        };

        /**
         * Runs when no reply came within timeoutMs, and the ready, level and recordPhase state
         * chooses between failing at once, resending and giving up.
         */
        final Runnable timeoutTask = new Runnable() {
		public void run() {
			if (stopped)
				return;

                        if (ready) {
                                ready = false;
				counter = 0;
                                sendPacket(counter, MeterState.SyncFail);
                                triggerSyncCheck(OneTouchUltra2Sync.this);
                        } else {
                                // level is reset to 7 outside the record phase, so level-- > 0
                                // allows seven resends: 7 through 1 pass, and 0 fails and ends at
                                // -1.
                                if (level-- > 0) {
                                        // In the record phase a timeout reconnects with a CONNECT
                                        // packet; level is not reset there, so these retries also
                                        // consume the remaining count.
                                        if(recordPhase){
                                                sendCommandWithParam(6, 0xC0);
                                                counter = 0;
                                                sendPacket(counter, MeterState.CONNECT);
                                                triggerSyncCheck(OneTouchUltra2Sync.this);
                                        }else{
                                                // Outside the record phase the timeout is re-armed
                                                // before the command is resent, so a lost reply is
                                                // timed out again.
                                                packetWriter.pending = true;
                                                logger.error("Audio", "TimeOut:" + level);
                                                delayHandler.postDelayed(timeoutTask, timeoutMs);
                                                sendCommandWithParam(6, 0xC0);
                                        }
                                } else {

                                        if (autoDetecting) {
                                                // detectNextPattern switches to another candidate
                                                // pattern while one remains. Sending SyncFail with a
                                                // fresh sync check then starts another timed wait,
                                                // and once candidates run out, auto-detect is
                                                // reported as unsupported with code 165.
                                                boolean st = detectNextPattern();
                                                if (st) {
                                                        counter = 0;
                                                        sendPacket(counter, MeterState.SyncFail);
                                                        triggerSyncCheck(OneTouchUltra2Sync.this);
                                                } else {
                                                        clearPattern();
                                                        sendMessage(5, 165, context.getString(StringResources.sdk_auto_detect_not_support));
                                                }
                                        } else {
                                                sendMessage(5,
                                                        160, enabled ? context.getString(StringResources.sdk_meter_not_ready) :
                                                        context.getString(StringResources.sdk_sync_fail));

                                        }
                                }

                        }
                }
        };

        /**
         * Static forwarder so the anonymous handlers and runnables can all schedule through one
         * path.
         */
        static void triggerSyncCheck(OneTouchUltra2Sync oneTouchUltra2Sync) {
                oneTouchUltra2Sync.scheduleSyncCheck();

        }

        /**
         * Starts the next batch after the RecordEnd_Delay wait. triggerSyncCheck runs before
         * recordPhase is set true, so after the success path a fresh level of 7 is granted for the
         * new batch.
         */
        final Runnable nextBatchTask = new Runnable() {

		@Override
                public void run() {
                        if(stopped){
				return;
                        }
			counter = 0;
			sendPacket(counter, MeterState.CONNECT);

                        triggerSyncCheck(OneTouchUltra2Sync.this);
                        recordPhase = true;
                }
        };

	/**
	 * True while record batches are being read; it changes how timeoutTask retries and whether
	 * scheduleSyncCheck resets level.
	 */
	boolean recordPhase = false;
	int autoDetectMeterEnabled;

        /**
         * Index of the current ten-record batch, sent as the request parameter and used to shorten
         * the inter-batch delay.
         */
        char recordBatch;
	int waitTime;
	/**
	 * Per-batch retry budget for records that fail to parse; reset to 7 at the start and after
	 * each full batch.
	 */
	private int retryCount;

        public enum WaitType {
		RecordStart_wait, RecordEnd_Delay;
        }

        /**
         * Separate from delayHandler; only nextBatchTask is posted here, so cancelling timeoutTask
         * never touches a pending batch start.
         */
        Handler handler = new Handler();

	/**
	 * Marks the writer as waiting, resets level to 7 unless batches are being read, and arms
	 * timeoutTask; a stopped controller schedules nothing.
	 */
	private void scheduleSyncCheck() {
		if (stopped)
			return;

		packetWriter.pending = true;
                pending = false;
                if (!recordPhase) {
                        level = 7;
                }
                delayHandler.postDelayed(timeoutTask, timeoutMs);
        }

	/**
	 * RecordStart_wait grows with the total count: 0 records give 5000 ms. RecordEnd_Delay shrinks
	 * per batch: 150 records in batch 1 give 150 * 67 - 610 + 3000 = 12440 ms, and in batch 5 give
	 * 10000 ms. Any other type returns 0.
	 */
	int computeWaitTime(int batch, int totalRecords, WaitType waitType) {
		int retWaitTime = 0;

		if (waitType == WaitType.RecordStart_wait) {
			retWaitTime = totalRecords * 80 + 5000;
			logger.info("Audio", "Sync record TimeOut:" + retWaitTime);
		} else if (waitType == WaitType.RecordEnd_Delay) {
			retWaitTime = totalRecords * 67 - batch * 10 * 61 + 3000;
			logger.info("Audio", "Sync wait End Time:" + retWaitTime);
		}

		return retWaitTime;
        }

	@Override
	public void startRecording() {
		logger.info("Audio", "MS_OneTouchMini syncRecordData");
		logger.info("Audio", "lastRecordDataTime:" + recordStartTime);
		// 在这个方式中获取记录之前就需要将errorCount 归0
		errorCount = 0;
		// Zero makes the first batch reply set the real total through parseTotalNum.
		resendCount = 0;
		recordBatch = 0;
		retryCount = 7;

		// With no total known yet, the first wait is the 5000 ms base.
		timeoutMs = computeWaitTime(0, 0, WaitType.RecordStart_wait);

		counter = combineBytes(2, meterId);
		sendSerial(counter, cmdGetRecord, recordBatch, (char) 220);
		// Scheduled before recordPhase becomes true, so the first batch also gets level 7.
		scheduleSyncCheck();
		recordPhase = true;
	}

        /**
         * Returns the frame body between the echoed command and the checksum, or null when the
         * echo or checksum does not match.
         */
        public String parseFrame(byte[] data, char[] cmd) {

                // The first six bytes are a header and are left out of both the checksum and the
                // echo check.
                byte[] newArr = Arrays.copyOfRange(data, 6, data.length);

                String s = null;
                try {
                        s = new String(newArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                }

                int dataLens = newArr.length;
                int CMDLens = cmd.length;
                // The checksum is four hex characters ending two characters before the end; string
                // and byte indices are used interchangeably, so the payload must be single-byte
                // text. For 30 payload bytes, characters 24 to 27 hold it and bytes 0 to 22 are
                // summed.
                int receiveCheckSum = Integer.parseInt(s.substring(dataLens - 6, dataLens - 2), 16);// 接收到的校验和
                int sendCheck = 0;// 本地计算的校验和
                boolean CMDBull = true;
                for (int i = 0; i < dataLens - 7; i++) {

                        // Bytes are summed as signed values, so bytes above 0x7F lower the sum.
                        sendCheck += (int) newArr[i];
                        // Payload byte i must equal template character i + 4 for the whole echoed
                        // part of the command.
                        if (CMDLens - 4 > i) {
                                if ((byte) cmd[i + 4] != newArr[i]) {
                                        CMDBull = false;
                                }
                        }
                }
                if (CMDBull == true && sendCheck == receiveCheckSum) {
                        // The body starts at the template length minus two and ends before the
                        // last seven characters.
                        return s.substring(CMDLens - 2, dataLens - 7);
                } else {
                        return null;
                }
        }

        protected void sendSerial(int combineBytes, char[] cmd, char param, char cmdAdd) {
		// The template length and the batch parameter go to sendReadAll together with the cmdAdd
		// value.
		packetWriter.sendReadAll(combineBytes, cmd, cmd.length, param, cmdAdd);
        }

	void processRecords(byte[] data) {
		// Each later batch gets 5500 ms before the timeout path runs.
		timeoutMs = 1000 * 5 + 500;
		for (int i = 0; i < 10; i++) {
			logger.info("Audio", "OneRecord : " + i);
			// Up to ten 16-byte records follow a 26-byte header: record i spans 26 + 16i to 42 +
			// 16i, so a full batch needs 186 bytes.
			int rawOffset = i * 16 + 26;
			// A total of zero ends at once with RECORD_STATUS, as does a count already reached.
			if (errorCount >= resendCount) {

				logger.info("Audio", "TotalNum end ,switch off");
				sendPacket(0, MeterState.RECORD_STATUS);
				scheduleSyncCheck();
				break;
			}
			int msgLen = rawOffset + 16;
			if (msgLen > data.length) {

				logger.info("Audio", "Msg Lens end,switch off");
				sendPacket(0, MeterState.RECORD_STATUS);
				triggerSyncCheck(OneTouchUltra2Sync.this);
				break;
			}

			byte[] dataRecord = Arrays.copyOfRange(data, rawOffset, msgLen);
			Outcome result = parseRecord(dataRecord);
			switch (result) {
				case success:
					// With a total of 23, batches 0 and 1 each end at counts 10 and 20 with a
					// delayed nextBatchTask, and batch 2 stops at count 23.
					errorCount++;
					if (errorCount == resendCount) {
						logger.info("Audio", "switch off");
						sendPacket(0, MeterState.RECORD_STATUS);
						scheduleSyncCheck();
						return;
					}
					if (errorCount % 10 == 0) {
						retryCount = 7;
						// recordPhase is cleared here so nextBatchTask's scheduling grants a fresh
						// retry level for the new batch.
						recordBatch++;
						recordPhase = false;
						waitTime = computeWaitTime(recordBatch, resendCount, WaitType.RecordEnd_Delay);
                                                        handler.postDelayed(nextBatchTask, waitTime);
                                                }
                                                break;
				// An already-synced record ends the sync, because older records are not read.
				case end:
					logger.info("Audio", "switch off");
					sendPacket(0, MeterState.RECORD_STATUS);
					scheduleSyncCheck();
					return;
				case error:
					// A bad record re-requests the whole batch after the end delay. With the
					// budget of 7, the eighth failure in a batch reports code 162.
					if (retryCount-- > 0) {
						sendMessage(6, 195, "Error RetryCnt[" + retryCount +
								"],RecordCurrentNum[" + errorCount + "]");
						logger.error("Audio", "Error RetryCnt[" + retryCount + "],RecordCurrentNum[" + errorCount + "]");
                                                        waitTime = computeWaitTime(recordBatch, resendCount, WaitType.RecordEnd_Delay);
                                                        handler.postDelayed(nextBatchTask, waitTime);
                                                } else {
                                logger.error("Audio", "RecordDataWrong");
                                sendMessage(5, 162, context.getString(StringResources.sdk_sync_fail));
                                                }
                                                return;
				default:
					break;
                }
		}
        }

        boolean parseDate(byte[] data) {

                String getAllDate = parseFrame(data, cmdGetDate);
                if (getAllDate != null) {

                        String getDateString = getAllDate.substring(6, 8);// 月
                        String getMonth = getAllDate.substring(12, 14);// 年
                        String getMinutes = getAllDate.substring(9, 11);// 日

                        String getHour = getAllDate.substring(17, 26);

                        // Builds "20" + characters 12-13 + "-" + characters 6-7 + "-" + characters
                        // 9-10 + " " + characters 17-25 of the body, and stores it in
                        // hardwareVersion.
                        hardwareVersion = "20" + getMonth + "-" + getDateString + "-" + getMinutes + " ";

                        hardwareVersion += getHour;

                        return true;
                } else {
                        return false;
                }
        }

        boolean parseSerial(byte[] data) {
                // 读取当前的序列号
                String serial = parseFrame(data, cmdGetSN);
                if (serial != null) {
                        modelName = serial;
                        // The last character of the body is dropped before the serial number is
                        // stored.
                        modelName = modelName.substring(0, modelName.length() - 1);
                        logger.info("Audio", "Ultra2 SN:" + modelName);
                        return true;
                } else {
                        return false;
                }

        }

        boolean parseDetect(byte[] data) {
                String detectStr = parseFrame(data, cmdGetAutoDetect);
                if (detectStr != null) {

                        // Only the first five characters decide autoDetectMeterEnabled; any frame
                        // that passes parseFrame returns true.
                        String detectUIStr = detectStr.substring(0, 5);
                        if (detectUIStr.compareTo("") == 0) {
                                autoDetectMeterEnabled = 0;
                        } else {
                                autoDetectMeterEnabled = 1;
                        }

                        return true;
                } else {
                        return false;
                }
        }

        /**
         * Parses one 16-byte record and tells whether syncing should go on.
         *
         * @param data the raw record bytes
         */
        Outcome parseRecord(byte[] data) {

                String dataString = "";
                try {
                        dataString = new String(data, "UTF-8");
			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String timeString = "20" + String.format("", ((data[2] >> 4) & 0x0F), (data[2] & 0x0F)) + "-"
				+ String.format("", ((data[0] >> 4) & 0x0F), (data[0] & 0x0F)) + "-"
				+ String.format("", ((data[1] >> 4) & 0x0F), (data[1] & 0x0F)) + " "
				+ String.format("", ((data[3] >> 4) & 0x0F), (data[3] & 0x0F)) + ":"
				+ String.format("", ((data[4] >> 4) & 0x0F), (data[4] & 0x0F)) + ":" + "00";
		// The reading is characters 7 to 9 parsed as a decimal integer and held as a float.
		float num = Integer.parseInt(dataString.substring(7, 10));

                int type = 0;
                // The status is looked up before the flag checks below, but only used when neither
                // flag returns early.
                MeterState.RecordStatus recordStatus = getRecordState(timeString);

                // A '?' at character 10 sends command 6 with 0xC1 and counts the record as handled
                // without storing it.
                if (dataString.substring(10, 11).equalsIgnoreCase("?")) {
                        sendCommandWithParam(6, 0xC1);
                        return Outcome.success;
                }
                if (dataString.substring(5, 6).equalsIgnoreCase("")) {
                        sendCommandWithParam(6, 0xC4);
                        return Outcome.success;
                }

		if (!dataString.substring(11, 12).equalsIgnoreCase("")) {
			if (dataString.substring(11, 12).equalsIgnoreCase("")) {
				type = 2;
			} else if (dataString.substring(11, 12).equalsIgnoreCase("")) {
				type = 1;
			}
		}

                // New records are stored through sendMealRecord; records dated past system time
                // are reported with code 197 and still counted.
                if (recordStatus == MeterState.RecordStatus.NewRecord) {
                        sendMealRecord(32, timeString, num, 0, type);

                        return Outcome.success;
                } else if (recordStatus == MeterState.RecordStatus.OverSystemTime) {
                        logger.info("Audio", "RecordTimeOver:" + timeString);
                        sendMessage(6, 197, timeString);

                        return Outcome.success;
                }
                logger.info("Audio", "Old record , end");
                // Every other status marks a record that is already synced, which ends the whole
                // sync.
                return Outcome.end;
        }

        boolean parseTotalNum(byte[] newArr) {

                // Only replies longer than 26 bytes hold a count; shorter or null input sets the
                // total to 0, which ends processRecords at once. The method always returns true.
                if (newArr != null && newArr.length > 26) {
                        int secondIndext = newArr[7] << 8 & 0xff00;
                        int remittren = newArr[6] & 0xff;
                        // The count is little-endian in bytes 6 and 7: 0x2C then 0x01 gives 300.
                        resendCount = secondIndext | remittren;
                        logger.info("Audio", "RecordTotalNum  --------" + resendCount);
                        sendMessage(6, 195, "TotalNum = " + resendCount);
                } else {
                        resendCount = 0;
                }

                return true;
        }

}
