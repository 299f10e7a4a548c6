/*
 * Drives a cable sync session with a glucose meter over a UART link and turns its replies into
 * broadcast readings. startSyncMeter picks the standard or alternate command set by deviceType,
 * wakes and initialises the meter, then reads model, serial, date, time, unit and record count in
 * that order, retrying each step after a fresh initMeter. parseRecords and onRecordReply then
 * fetch records one index at a time through recordReplyTask, using lastError as the index and
 * syncFlags as the total. Replies are framed by a start byte, separators and an end byte, and the
 * extract helpers cut out the payload before the parse methods read fixed character positions.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState.RecordStatus;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class AccuChekCompactPlus extends CableMeterSync {

    char[] startCmd = new char[]{(char) 0x80, (char) 0x03};
    byte[] wakeCmd = new byte[]{(byte) 0xE8};
    boolean cancelled = false;
    char frameByte = 0x09;//0x09 or 0x20
    char startByte = 0x02;//0x02 or 0x02
    char endByte = 0x04;//0x04 or 0x06
    String modelName2;

    // Command buffer for the current record request
    char[] frameBuffer;

    // Active command set, chosen by selectCommandSet()
    char[] initCmd;
    char[] extraCmd;
    char[] modelCmd;
    char[] serialCmd;
    char[] dateCmd;
    char[] timeCmd;
    char[] unitCmd;
    char[] countCmd;
    char[] ackCmd;
    char[] closeCmd;

    char[] numberTemplate = new char[]{};
    char[] stdInitCmd = new char[]{};
    char[] stdExtraCmd = new char[]{};
    char[] stdModelCmd = new char[]{};
    char[] stdSerialCmd = new char[]{};
    char[] stdDateCmd = new char[]{};
    char[] stdTimeCmd = new char[]{};
    char[] stdUnitCmd = new char[]{};
    char[] stdCountCmd = new char[]{};
    char[] stdAckCmd = new char[]{(char) 0x06};
    char[] stdCloseCmd = new char[]{};
    char[] altInitCmd = new char[]{};
    char[] altExtraCmd = new char[]{0x49, 0x0d};
    char[] altModelCmd = new char[]{};
    char[] altSerialCmd = new char[]{};
    char[] altDateCmd = new char[]{};
    char[] altTimeCmd = new char[]{};
    char[] altUnitCmd = new char[]{};
    char[] altCountCmd = new char[]{(char) 0x60, (char) 0x0d};
    char[] altAckCmd = new char[]{(char) 0x06};
    char[] altCloseCmd = new char[]{0x1d, 0x0d};

    /**
     * Runs the whole header sync from the handler queue; removing its own pending callbacks first
     * keeps a repeated post from starting a second session, and a stopped session does nothing.
     */
    final Runnable startSyncTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(startSyncTask);
            if (stopped) return;
            try {
                startSyncMeter();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fetches and parses one record per run; onRecordReply reposts it for the next index, so
     * records are read one post at a time and a stop between posts ends the loop.
     */
    final Runnable recordReplyTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(recordReplyTask);
            if (stopped) return;
            onRecordReply();
        }
    };

    /**
     * Installed on the connector in the constructor, so connector messages arrive here and are
     * forwarded by their what code to handleMessage2 unless the session has been stopped.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (((CableMeterSync) AccuChekCompactPlus.this).stopped)
                return;
            handleMessage2(msg.what);
        }
    };

    /**
     * Wires the connector to messageHandler and sets pollLimit and triggerRetries before any sync
     * starts.
     */
    public AccuChekCompactPlus(Context context, int deviceId) {
        super(context, deviceId);
        log.info("Control", "OTG MS_ACCUCHEK_CompactPlus create, id=[" + deviceId + "]");
        connector.handler = messageHandler;
        pollLimit = 400;
        triggerRetries = 1;

    }

    /**
     * Cuts the payload out of a reply frame, or returns null. The frame needs at least 13 bytes,
     * startByte within the first 7, and endByte somewhere after it, found by scanning back from
     * the end. Standard types also need 0x09 three bytes after the start and three bytes before
     * the end, and the payload lies between them. Types 26 and 27 carry a two-digit ASCII length
     * after the start byte instead: digits '1','5' give 15 bytes copied from start+3.
     */
    private byte[] extractPayload(byte[] frame) {
        byte[] payload = null;
        if (frame == null || frame.length < 13)
            return payload;
        int start, end;

        for (start = 0; start < 7; start++) {
            if (frame[start] == startByte)// 0x02=STX start; 0x03= ETX 完結; 0x04=EOT 中止;
                break;
        }
        if (start == 7) {
            return payload;
        }

        // Scanning from the end picks the last end byte, so an end byte inside the data does not
        // cut the frame short.
        for (end = frame.length - 1; end > start; end--) {
            if (frame[end] == endByte)
                break;
        }
        if (start >= end)
            return payload;
        int type = deviceType;
        if (type != 26 && type != 27) {
            if (frame[start + 3] == 0x09 && frame[end - 3] == 0x09) {
                payload = Arrays.copyOfRange(frame, start + 4, end - 3);
            }
        } else {
            int l = (frame[start + 1] - '0') * 10 + (frame[start + 2] - '0');
            payload = Arrays.copyOfRange(frame, start + 3, start + 3 + l);
        }
        return payload;
    }

    /**
     * Like extractPayload but for record replies: it always looks for 0x04 as the end byte.
     * Standard types need 0x09 at start+3, start+7, start+12, start+19 and end-3, which marks the
     * field boundaries parseRecord later reads by position; types 26 and 27 get every byte between
     * start and end.
     */
    private byte[] extractRecord(byte[] frame) {
        byte[] payload = null;
        if (frame == null || frame.length < 13)
            return payload;
        int start, end;

        for (start = 0; start < 7; start++) {
            if (frame[start] == startByte)// 0x02=STX start; 0x03= ETX 完結; 0x04=EOT 中止;
                break;
        }
        if (start == 7) {
            return payload;
        }

        for (end = frame.length - 1; end > start; end--) {
            if (frame[end] == (char) 0x04)
                break;
        }
        if (start >= end)
            return payload;

        int type = deviceType;
        if (type != 26 && type != 27) {
            if (frame[start + 3] == 0x09 && frame[start + 7] == 0x09
                    && frame[start + 12] == 0x09 && frame[start + 19] == 0x09
                    && frame[end - 3] == 0x09) {
                payload = Arrays.copyOfRange(frame, start + 4, end - 3);
            }
        } else {
            payload = Arrays.copyOfRange(frame, start + 1, end);
        }
        return payload;
    }

    /**
     * Must run before any request, since the active command fields stay null until it points them
     * at one set. Types 26 and 27 get the alternate commands with frameByte 0x20 and endByte 0x06;
     * every other type gets the standard set with 0x09 and 0x04.
     */
    private void selectCommandSet() {
        int type = deviceType;
        if (type != 26 && type != 27) {
            initCmd = stdInitCmd;
            extraCmd = stdExtraCmd;
            modelCmd = stdModelCmd;
            serialCmd = stdSerialCmd;

            dateCmd = stdDateCmd;
            timeCmd = stdTimeCmd;
            unitCmd = stdUnitCmd;
            countCmd = stdCountCmd;

            ackCmd = stdAckCmd;
            closeCmd = stdCloseCmd;
            frameByte = 0x09;
            endByte = 0x04;
        } else {
            initCmd = altInitCmd;
            extraCmd = altExtraCmd;
            modelCmd = altModelCmd;
            serialCmd = altSerialCmd;

            dateCmd = altDateCmd;
            timeCmd = altTimeCmd;
            unitCmd = altUnitCmd;
            countCmd = altCountCmd;

            ackCmd = altAckCmd;
            closeCmd = altCloseCmd;

            frameByte = 0x20;
            endByte = 0x06;
        }
    }

    /**
     * The close reply is ignored; callers switch off right after.
     */
    private void sendClose() throws InterruptedException {
        cableFlag = packCommand(9, deviceType);
        requestData(cableFlag, closeCmd);
    }

    /**
     * Sends initCmd up to retryLimit times and returns true on the first reply whose second byte
     * is not NAK. A NAK waits 1 s and a missing reply 1.5 s before the next try; false means every
     * try failed.
     */
    private boolean initMeter() throws InterruptedException {
        for (int i = 0; i < retryLimit; i++) {
            cableFlag = packCommand(0, deviceType);
            byte[] res = requestData(cableFlag, initCmd);
            if (res != null) {
                // 0x15 = NAK
                if (res[1] != 21)
                    return true;
                log.e("", "MeterInit get NAK");
                broadcastMessage(6, 195, "MeterInit get NAK");
                Thread.sleep(1000);
            } else {
                log.e("", "MeterInit Timeout");
                Thread.sleep(1500);
            }
        }
        return false;
    }

    /**
     * Defers the sync to the handler queue instead of running it inside the caller.
     */
    @Override
    protected void readRecords() {
        handler.postDelayed(this.startSyncTask, 5);
    }

    @Override
    public void parseRecords() {
        log.info("Control", "MS_ACCUCHEK_CompactPlus syncRecordData");
        log.info("Control", "lastRecordDataTime:" + recordTime);
        lastError = 1;
        if (syncFlags == 0) {
            try {
                sendClose();
                switchOff();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
            broadcastCommand(4);
        } else {
            cableFlag = packCommand(2, deviceType);// 发送Record1请求
            retryCount = retryLimit;

            handler.postDelayed(recordReplyTask, 1);
        }
    }

    /**
     * Builds the record request for index n into frameBuffer as the digits twice, each run
     * preceded by frameByte, then 0x0d and 0x06. For n = 12 the length is 2*2+5 = 9: slots 1 and 4
     * hold frameByte, 2-3 and 5-6 hold "12", 7 holds 0x0d and 8 holds 0x06; slot 0 keeps the
     * template value or zero padding.
     */
    void buildNumberCommand(int n) {
        char[] arr = String.valueOf(n).toCharArray();

        int l = arr.length;
        frameBuffer = Arrays.copyOfRange(numberTemplate, 0, l * 2 + 5);
        System.arraycopy(arr, 0, frameBuffer, 2, l);
        System.arraycopy(arr, 0, frameBuffer, l + 3, l);
        frameBuffer[2 + l] = frameByte;
        frameBuffer[1] = frameByte;
        frameBuffer[l * 2 + 3] = 0x0d;
        frameBuffer[l * 2 + 4] = 0x06;
    }

    /**
     * Type 27 is limited to reading the first 50 records even when the meter reports more.
     */
    void capRecordCount() {
        if (deviceType == 27 && this.syncFlags > 50) {
            this.syncFlags = 50;
        }
    }

    /**
     * The model string is later stored in modelName2 and deviceAddress and prefixes the serial, so
     * this step has to come before parseSerial.
     */
    String parseModel(byte[] response) {
        byte[] payload = extractPayload(response);
        if (payload == null)
            return null;
        try {
            return new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefixes "20" to the two-digit year and adds dashes and a trailing space, so a six-character
     * YYMMDD payload yields the 11 characters startSyncMeter checks for.
     */
    String parseDate(byte[] response) {
        byte[] payload = extractPayload(response);
        if (payload == null)
            return null;

        try {
            String date = new String(payload, "UTF-8");
            return "20" + date.substring(0, 2) + "-" + date.substring(2, 4) + "-" + date.substring(4) + " ";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the model read earlier followed by the serial payload, so the result depends on
     * modelName2 being set first.
     */
    String parseSerial(byte[] response) {
        byte[] payload = extractPayload(response);
        if (payload == null)
            return null;

        try {
            String sn = modelName2;
            sn += new String(payload, "UTF-8");
            log.info("", "" + sn);
            return sn;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns an hhmmss payload into hh:mm:ss; appended to the 11-character date this gives the 19
     * characters the time step checks for.
     */
    String parseTime(byte[] response) {
        byte[] payload = extractPayload(response);
        if (payload == null)
            return null;

        try {
            String str = new String(payload, "UTF-8");
            String time = str.substring(0, 2) + ":" + str.substring(2, 4) + ":" + str.substring(4);
            log.info("", "DateTime:" + time);
            return time;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A payload with no bytes sets blockSize 0; any other payload sets blockSize 1 and logs mmol.
     * Only a missing frame makes this step fail.
     */
    boolean parseUnit(byte[] response) {
        byte[] temp = new byte[]{};
        byte[] payload = extractPayload(response);
        if (payload == null)
            return false;

        if (Arrays.equals(temp, payload)) {
            blockSize = 0;
            log.info("", "");
        } else {
            blockSize = 1;
            log.info("", "Unit:mmol");
        }
        return true;
    }

    /**
     * Parses one record reply into success, error or end. Standard records are read by position:
     * glucose in characters 0-2, hhmm in 4-7 and YYMMDD in 9-14, forming "20YY-MM-DD hh:mm:00".
     * Types 26 and 27 need exactly 22 bytes starting with "120"; glucose is in 3-5, hh and mm in
     * 6-9, and DD, MM, YY in 10-15. New records are broadcast unless their flag characters mark
     * control solution; a record newer than system time is reported instead.
     */
    CableMeterSync.Outcome parseRecord(byte[] response) {
        byte[] payload = extractRecord(response);
        if (payload == null)
            return CableMeterSync.Outcome.error;
        try {
            String rec = new String(payload, "UTF-8");
            RecordStatus res;
            int type = deviceType;
            if (type != 26 && type != 27) {
                if (payload.length < 23) {
                    return CableMeterSync.Outcome.error;
                }
                if (rec.substring(0, 3).matches("")
                        && rec.substring(4, 8).matches("")
                        && rec.substring(9, 15).matches(""))
                {
                    int glucose = Integer.valueOf(rec.substring(0, 3));
                    String time = "20" + rec.substring(9, 11) + "-"
                            + rec.substring(11, 13) + "-"
                            + rec.substring(13, 15) + " "
                            + rec.substring(4, 6) + ":"
                            + rec.substring(6, 8) + ":"
                            + "00";

                    // Guards the fixed-width form "YYYY-MM-DD hh:mm:ss" that checkRecordState
                    // receives.
                    if (time.length() != 19) {
                        return CableMeterSync.Outcome.error;
                    }

                    res = checkRecordState(time);
                    if (res == RecordStatus.NewRecord) {
                        // Character 20 must not be '8' and character 22 must be '0' for a normal
                        // reading; '4' at 20 still broadcasts the reading but adds a log message.
                        if (!rec.substring(20, 21).equals("8") && rec.substring(22, 23).equals("0")) {
                            if (rec.substring(20, 21).equals("4"))
                                broadcastMessage(6, 195, "Record Log");
                            broadcastRecord(32, time, glucose, 0);
                        } else {
                            broadcastCommandParam(6, 196);
                            log.info("", "ControlSolution..");
                        }
                    } else if (res == RecordStatus.OverSystemTime) {
                        log.info("", "RecordTimeOver:" + time);
                        broadcastMessage(6, 197, time);
                    }
                } else {
                    return CableMeterSync.Outcome.error;
                }
            } else {
                if (payload.length != 22) {
                    return CableMeterSync.Outcome.error;
                }
                // A record not starting with "120" counts as success so the loop moves on to the
                // next index without retrying.
                if (payload[0] != '1' || payload[1] != '2' || payload[2] != '0') {
                    broadcastCommandParam(6, 193);
                    log.info("", "skip data..");
                    return CableMeterSync.Outcome.success;
                }

                // Checks the first 20 characters before Integer.valueOf and the time substrings
                // read them.
                if (!isDecimalRange(rec, 0, 20))
                    return CableMeterSync.Outcome.error;

                int glucose = Integer.valueOf(rec.substring(3, 6));
                String time = "20" + rec.substring(14, 16) + "-"
                        + rec.substring(12, 14) + "-" + rec.substring(10, 12) + " "
                        + rec.substring(6, 8) + ":" + rec.substring(8, 10) + ":" + "00";
                res = checkRecordState(time);

                if (res == RecordStatus.NewRecord) {
                    if (rec.substring(16, 17).equals("2")) {
                        broadcastCommandParam(6, 196);
                        log.info("", "ControlSolution..");
                    } else {
                        if (rec.substring(19, 20).equals("1"))
                            broadcastMessage(6, 195, "Record remark");
                        broadcastRecord(32, time, glucose, 0);
                    }
                } else if (res == RecordStatus.OverSystemTime) {
                    log.info("", "RecordTimeOver:" + time);
                    broadcastMessage(6, 197, time);
                }
            }
            // An old record ends the loop, since onRecordReply closes the session on end.
            if (res == RecordStatus.OldRecord)
                return Outcome.end;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return CableMeterSync.Outcome.error;
        }
        return CableMeterSync.Outcome.success;
    }

    /**
     * Reads the record total into syncFlags. syncFlags is zeroed first, so a reply that is not all
     * digits leaves a count of zero and returns false; a valid count is broadcast and then capped
     * by capRecordCount.
     */
    boolean parseRecordCount(byte[] response) {
        byte[] payload = extractPayload(response);
        if (payload == null)
            return false;

        int n = 0;
        syncFlags = n;
        try {
            String count = new String(payload, "UTF-8");
            if (isDecimalRange(count, 0, count.length())) {
                n = Integer.valueOf(count);
                syncFlags = n;
                log.info("Control", "RecordTotalNum = " + syncFlags);
                broadcastMessage(6, 195, "TotalNum = " + syncFlags);
                capRecordCount();
                return true;
            }
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the header sync. Each step loop starts retryCount at retryLimit and counts down to 0,
     * so a step gets retryLimit + 1 attempts, with initMeter between failed attempts; when the
     * last attempt fails, or re-init fails, the meter is switched off and a not-ready or sync-fail
     * message is broadcast. Success ends with broadcastCommand(2).
     */
    protected void startSyncMeter() throws InterruptedException {
        log.info("Control", "OTG ACCUCHEK_CompactPlus startSyncMeter");
        selectCommandSet();
        initUart(startCmd);

        // Type 18 is woken with 0xFF instead of 0xE8; the change is written into wakeCmd and stays
        // for later sessions on this object.
        if (deviceType == 18)
            wakeCmd[0] = (byte) 0xFF;
        writeBytes(wakeCmd, 1);

        if (!initMeter()) {
            switchOff();
            broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
            return;
        }

        for (retryCount = retryLimit; retryCount >= 0; retryCount--) {
            cableFlag = packCommand(11, deviceType);
            byte[] res = requestData(cableFlag, modelCmd);
            String model = parseModel(res);
            modelName2 = model;
            // The model also becomes deviceAddress, and a null from a failed attempt is stored too
            // until a later attempt succeeds.
            deviceAddress = model;
            if (model != null)
                break;
            log.e("", "METHOD_MODEL fail");
            if (retryCount <= 0 || !initMeter()) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
                return;
            }
        }

        for (retryCount = retryLimit; retryCount >= 0; retryCount--) {
            cableFlag = packCommand(12, deviceType);
            byte[] res = requestData(cableFlag, serialCmd);
            productName = parseSerial(res);
            if (productName != null)
                break;
            log.e("", "METHOD_SN fail");
            if (retryCount <= 0) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            } else {
                // Between serial attempts the re-init result is not checked, unlike the other
                // steps.
                initMeter();
            }
        }

        for (retryCount = retryLimit; retryCount >= 0; retryCount--) {
            cableFlag = packCommand(13, deviceType);
            byte[] res = requestData(cableFlag, dateCmd);
            modelName = parseDate(res);
            // A date of length 11 means parseDate got a complete six-character payload.
            if (modelName != null && modelName.length() == 11)
                break;
            log.e("", "METHOD_DATE fail");
            if (retryCount <= 0 || !initMeter()) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }

        for (retryCount = retryLimit; retryCount >= 0; retryCount--) {
            cableFlag = packCommand(14, deviceType);
            byte[] res = requestData(cableFlag, timeCmd);
            // The time is appended to the date already held in modelName, so a full timestamp is
            // 19 characters.
            modelName += parseTime(res);
            if (modelName != null && modelName.length() == 19)
                break;
            log.e("", "METHOD_TIME fail");
            if (retryCount <= 0 || !initMeter()) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }

        for (retryCount = retryLimit; retryCount >= 0; retryCount--) {
            cableFlag = packCommand(3, deviceType);
            byte[] res = requestData(cableFlag, unitCmd);
            if (parseUnit(res))
                break;
            log.e("", "METHOD_UNIT fail");
            if (retryCount <= 0 || !initMeter()) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }

        for (retryCount = retryLimit; retryCount >= 0; retryCount--) {
            // Reset on every attempt so a failed parse cannot leave a count from an earlier try.
            syncFlags = 0;
            cableFlag = packCommand(1, deviceType);
            byte[] res = requestData(cableFlag, countCmd);
            if (parseRecordCount(res))
                break;
            log.e("", "METHOD_NROFRECORD fail");
            if (retryCount <= 0 || !initMeter()) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }
        }
        broadcastCommand(2);
    }

    /**
     * Requests record number lastError and acts on the parse outcome. Success resets the retry
     * budget, advances the index and posts the next request while the index is still within
     * syncFlags: with three records, indexes 1, 2 and 3 are read, and at 4 the meter is closed and
     * the end reported. Error re-inits and posts the same index again while retries remain,
     * counting errorCount; end closes the session.
     */
    public void onRecordReply() {
        try {
            buildNumberCommand(lastError);
            byte[] res = requestData(cableFlag, frameBuffer);
            Outcome status = parseRecord(res);
            switch (status) {
                case success:   // 解析数据正确，继续获取下一条记录
                    retryCount = retryLimit;
                    cableFlag = packCommand(2, deviceType);
                    lastError++;
                    if (syncFlags >= lastError) {
                        handler.postDelayed(recordReplyTask, 1);
                    } else {
                        sendClose();
                        switchOff();
                        broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                        broadcastCommand(4);
                    }
                    break;
                case error:
                    // The post-decrement spends one retry per error, and lastError is not
                    // advanced, so the same record is asked for again.
                    if (retryCount-- > 0 && initMeter()) {
                        cableFlag = packCommand(2, deviceType);
                        errorCount++;
                        log.e("", "Record data wrong, retry :" + retryCount);
                        broadcastMessage(6, 195, "Record data wrong, retry :" + retryCount);
                        handler.postDelayed(recordReplyTask, 1);
                    } else {
                        switchOff();
                        broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    }
                    break;
                case end:
                    sendClose();
                    switchOff();
                    broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                    broadcastCommand(4);
                    break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
