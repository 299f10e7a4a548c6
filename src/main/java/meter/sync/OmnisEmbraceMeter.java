package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class OmnisEmbraceMeter extends CableMeterSync {
    int recordMode;
    int maxRecords;
    int recordFlag;
    char[] startCmd;
    char[] startCmdAlt;
    char[] headerCmd;
    char[] infoCmd;
    char[] syncCmd;
    char[] dataCmd;
    char[] pingPongCmd;
    final Runnable syncMeterTask;
    final Runnable syncStepTask;
    protected Handler messageHandler;

    public OmnisEmbraceMeter(Context context, int type) {
        super(context, type);
        this.startCmd = new char[]{'\u0001', '\u0004'};
        this.startCmdAlt = new char[]{'A', '\u0004'};
        this.headerCmd = new char[0];
        this.infoCmd = new char[0];
        this.syncCmd = new char[0];
        this.dataCmd = new char[0];
        this.pingPongCmd = new char[0];
        this.syncMeterTask = new Runnable() {
            @Override
            public void run() {
                OmnisEmbraceMeter.this.handler.removeCallbacks(OmnisEmbraceMeter.this.syncMeterTask);
                if (OmnisEmbraceMeter.this.stopped) {
                    return;
                }
                try {
                    OmnisEmbraceMeter.this.syncMeter();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        this.syncStepTask = new Runnable() {
            @Override
            public void run() {
                OmnisEmbraceMeter.this.handler.removeCallbacks(OmnisEmbraceMeter.this.syncStepTask);
                if (OmnisEmbraceMeter.this.stopped) {
                    return;
                }
                OmnisEmbraceMeter.this.onSyncStep();
            }
        };
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (OmnisEmbraceMeter.this.stopped) {
                    return;
                }
                OmnisEmbraceMeter.this.handleMessage2(msg.what);
            }
        };
        this.connector.handler = this.messageHandler;
        this.log.info("Control", "OTG MS_OmnisEmbrace create, id=[" + type + "]");
        if (type == 400) {
            this.deviceType = 144;
        }
        this.pollLimit = 200;
        this.triggerRetries = 3;
    }

    @Override
    protected void readRecords() {
        this.handler.postDelayed(this.syncMeterTask, 5L);
    }

    @Override
    public void parseRecords() {
        this.log.info("Control", "MS_OmnisEmbrace syncRecordData");
        this.log.info("Control", "lastRecordDataTime:" + this.recordTime);
        if (144 == this.deviceType) {
            this.lastError = 0;
        } else {
            this.lastError = 1;
        }
        this.syncFlags = 0;
        char[] dataCmd = this.dataCmd;
        dataCmd[2] = (char) (this.lastError & 255);
        dataCmd[3] = (char) (1 & (this.lastError >> 8));
        this.cableFlag = packCommand(2, this.deviceType);
        this.retryCount = this.retryLimit;
        this.handler.postDelayed(this.syncStepTask, 1L);
    }

    // A frame starts with 0xDD and the command byte and ends with the byte sum of everything in between.
    public boolean isValidFrame(byte[] recordBuf, char packageLen) {
        byte sum = 0;
        int frameLen = recordBuf.length - 1;
        if (recordBuf[0] == -35 && recordBuf[1] == ((byte) packageLen)) {
            for (int i = 1; i < frameLen; i++) {
                sum = (byte) (sum + recordBuf[i]);
            }
            if (sum == recordBuf[frameLen]) {
                return true;
            }
        }
        if ((this.deviceType == 146 || this.deviceType == 148 || this.deviceType == 403) && recordBuf[2] == -1 && recordBuf[3] == -1 && recordBuf[4] == -1 && recordBuf[5] == -1 && recordBuf[6] == -1 && recordBuf[7] == -1 && recordBuf[8] == -1 && recordBuf[9] == -1 && recordBuf[10] == 8) {
            return true;
        }
        return false;
    }

    boolean hasRecordData(byte[] recordBuf) {
        return recordBuf[2] != -1 || recordBuf[3] != -1 || recordBuf[4] != -1 || recordBuf[5] != -1 || recordBuf[6] != -1 || recordBuf[7] != -1;
    }

    public char[] appendChecksum(char[] cmd) {
        int lenSum = cmd.length - 1;
        char sum = 0;
        for (int j = 1; j < lenSum; j++) {
            sum = (char) (sum + cmd[j]);
        }
        cmd[lenSum] = sum;
        return cmd;
    }

    int parseUnit(byte[] recordBuf) {
        int unitIdx = (this.deviceType != 145 && this.deviceType != 149 && this.deviceType != 401) ? 2 : 3;
        return (recordBuf[unitIdx] & 128) == 0 ? 1 : 0;
    }

    boolean parseDateInfo(byte[] data) {
        if (data == null) {
            return false;
        }
        new String();
        byte[] dataBytes = Arrays.copyOfRange(data, 0, data.length);
        if (dataBytes.length > 5 && isValidFrame(dataBytes, '\u0007')) {
            this.modelName = String.format("", Integer.valueOf(dataBytes[2] & 63), Integer.valueOf(dataBytes[3] & 15), Integer.valueOf(dataBytes[4] & 31), Integer.valueOf(((dataBytes[5] << 3) & 24) | ((dataBytes[4] >> 5) & 7)), Integer.valueOf((dataBytes[5] >> 2) & 63));
            return true;
        }
        return false;
    }

    boolean parseSerialNumber(byte[] data) {
        if (data == null) {
            return false;
        }
        char[] buf = new char[8];
        byte[] dataBytes = Arrays.copyOfRange(data, 0, data.length);
        if (dataBytes.length <= 7 || !isValidFrame(dataBytes, '\u000f')) {
            return false;
        }
        for (int i = 0; i < 8; i++) {
            buf[i] = (char) dataBytes[(dataBytes.length - 2) - i];
        }
        this.productName = new String(buf);
        return true;
    }

    Outcome parseRecord(byte[] recordBuf) {
        if (this.deviceType != 144) {
            if (this.deviceType == 145 || this.deviceType == 149 || this.deviceType == 401) {
                return parseShortRecord(recordBuf, false);
            }
            return parseRecordFrame(recordBuf, '\u000b', false);
        }
        return parseRecordFrame(recordBuf, '\u0010', false);
    }

    Outcome parseRecordFrame(byte[] recordBuf, char packageLen, boolean check) {
        if (recordBuf == null) {
            return Outcome.error;
        }
        if (isValidFrame(recordBuf, packageLen)) {
            if (recordBuf[2] == -1 && recordBuf[3] == -1 && recordBuf[4] == -1 && recordBuf[5] == -1 && recordBuf[6] == -1 && recordBuf[7] == -1) {
                return Outcome.end;
            }
            if ((this.deviceType == 403 && (recordBuf[3] & 6) > 0) || (this.deviceType != 403 && (recordBuf[3] & 1) == 1)) {
                if (!check) {
                    this.log.info("Control", "Record Data is CONTROL SOLUTION ");
                }
                if (!check) {
                    broadcastCommandParam(6, 196);
                }
                return Outcome.success;
            }
            int meal = 0;
            if (this.deviceType == 152 || this.deviceType == 408) {
                if ((recordBuf[3] & 2) == 2) {
                    meal = 2;
                } else if ((recordBuf[3] & 4) == 4) {
                    meal = 1;
                }
            }
            int unit = (recordBuf[2] & 128) == 0 ? 1 : 0;
            new String();
            String dateTime = "20" + Integer.toString((recordBuf[2] & Byte.MAX_VALUE) + 100).substring(1, 3) + "-";
            String date = (dateTime + Integer.toString(((recordBuf[3] >> 4) & 15) + 100).substring(1, 3) + "-") + Integer.toString((recordBuf[4] & 31) + 100).substring(1, 3) + " ";
            String time = (date + Integer.toString((((recordBuf[5] << 3) & 24) | ((recordBuf[4] >> 5) & 7)) + 100).substring(1, 3) + ":") + Integer.toString(((recordBuf[5] >> 2) & 63) + 100).substring(1, 3) + ":00";
            MeterState.RecordStatus rsStatus = checkRecordState(time);
            float glu = ((recordBuf[7] & 255) << 8) | (recordBuf[6] & 255);
            if (!check) {
                this.log.info("", "Record=" + time + "[" + glu + "]");
            }
            if (rsStatus == MeterState.RecordStatus.NewRecord) {
                if (unit == 0) {
                    if (!check) {
                        broadcastRecordWithMeal(32, time, glu, unit, meal);
                    }
                } else {
                    float glu2 = glu / 10.0f;
                    if (!check) {
                        broadcastRecordWithMeal(32, time, glu2, unit, meal);
                    }
                }
                return Outcome.success;
            } else if (rsStatus == MeterState.RecordStatus.OverSystemTime) {
                this.log.info("", "RecordTimeOver:" + time);
                broadcastMessage(6, 197, time);
                return Outcome.success;
            } else {
                return Outcome.end;
            }
        }
        return Outcome.error;
    }

    Outcome parseShortRecord(byte[] recordBuf, boolean check) {
        if (recordBuf == null) {
            return Outcome.error;
        }
        if (recordBuf.length != 11 || !isValidFrame(recordBuf, '\u000b')) {
            return Outcome.error;
        }
        if (recordBuf[2] == -1 && recordBuf[3] == -1 && recordBuf[4] == -1 && recordBuf[5] == -1 && recordBuf[6] == -1 && recordBuf[7] == -1) {
            return Outcome.end;
        }
        if ((recordBuf[7] & 128) == 128) {
            if (!check) {
                this.log.info("Control", "Record Data is CONTROL SOLUTION ");
            }
            if (!check) {
                broadcastCommandParam(6, 196);
            }
            return Outcome.success;
        }
        int unit = (recordBuf[3] & 128) == 0 ? 1 : 0;
        new String();
        String date = ("20" + Integer.toString(((recordBuf[7] >> 1) & 63) + 100).substring(1, 3) + "-") + Integer.toString((((recordBuf[7] << 3) & 8) | ((recordBuf[6] >> 5) & 7)) + 100).substring(1, 3) + "-";
        String time = (date + Integer.toString((recordBuf[6] & 31) + 100).substring(1, 3) + " ") + Integer.toString(((recordBuf[3] >> 2) & 31) + 100).substring(1, 3) + ":" + Integer.toString(((recordBuf[5] >> 2) & 63) + 100).substring(1, 3) + ":00";
        MeterState.RecordStatus rsStatus = checkRecordState(time);
        float glu = ((recordBuf[5] & 3) << 8) | (recordBuf[4] & 255);
        if (rsStatus == MeterState.RecordStatus.NewRecord) {
            if (unit == 0) {
                if (!check) {
                    broadcastRecord(32, time, glu, unit);
                }
            } else {
                float glu2 = glu / 10.0f;
                if (!check) {
                    broadcastRecord(32, time, glu2, unit);
                }
            }
            return Outcome.success;
        } else if (rsStatus == MeterState.RecordStatus.OverSystemTime) {
            this.log.info("", "RecordTimeOver:" + time);
            broadcastMessage(6, 197, time);
            return Outcome.success;
        } else {
            return Outcome.end;
        }
    }

    boolean checkEndMarker(byte[] recordBuf) {
        if (recordBuf == null || recordBuf.length != 11) {
            return true;
        }
        boolean hasRecord = hasRecordData(recordBuf);
        if (this.blockSize == 8 && hasRecord) {
            this.blockSize = parseUnit(recordBuf);
            return false;
        }
        return false;
    }

    Outcome verifyRecord(byte[] recordBuf) {
        if (this.deviceType != 144) {
            if (this.deviceType == 145 || this.deviceType == 149 || this.deviceType == 401) {
                return parseShortRecord(recordBuf, true);
            }
            return parseRecordFrame(recordBuf, '\u000b', true);
        }
        return parseRecordFrame(recordBuf, '\u0010', true);
    }

    protected void syncMeter() throws InterruptedException {
        this.log.info("Control", "OTG OmnisEmbrace startSyncMeter");
        if (this.deviceType == 152 || this.deviceType == 408) {
            initUart(this.startCmdAlt);
        } else {
            initUart(this.startCmd);
        }
        int i = 0;
        while (true) {
            if (i < 3) {
                this.cableFlag = packCommand(0, this.deviceType);
                byte[] res = requestData(this.cableFlag, this.headerCmd);
                if (res == null || res.length == 0) {
                    if (i == 2) {
                        broadcastMessage(5, 160, this.context.getString(StringResources.sdk_meter_not_ready));
                        return;
                    }
                    i++;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        this.cableFlag = packCommand(12, this.deviceType);
        if (!parseSerialNumber(requestData(this.cableFlag, this.infoCmd))) {
            broadcastMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
            return;
        }
        this.cableFlag = packCommand(14, this.deviceType);
        if (!parseDateInfo(requestData(this.cableFlag, this.syncCmd))) {
            broadcastMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
            return;
        }
        if (this.deviceType == 144) {
            this.recordMode = 0;
            this.recordFlag = 0;
            this.maxRecords = 300;
        } else {
            this.recordMode = 1;
            this.recordFlag = 1;
            this.maxRecords = 300;
        }
        char[] dataCmd = this.dataCmd;
        dataCmd[2] = (char) (this.recordFlag & 255);
        dataCmd[3] = (char) ((this.recordFlag >> 8) & 1);
        this.cableFlag = packCommand(1, this.deviceType);
        byte[] dataBuf = requestData(this.cableFlag, this.dataCmd);
        if (!checkEndMarker(dataBuf)) {
            broadcastCommand(2);
        } else {
            broadcastMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
        }
    }

    public void onSyncStep() {
        if (this.deviceType != 144) {
            handleSyncResult();
        } else {
            readAllRecords();
        }
    }

    public void handleSyncResult() {
        try {
            byte[] dataBuf = requestData(this.cableFlag, this.dataCmd);
            switch (parseRecord(dataBuf)) {
                case success:
                    this.retryCount = this.retryLimit;
                    this.lastError++;
                    if (this.lastError < 0 || this.lastError > 300) {
                        switchOff();
                        broadcastMessage(6, 195, "TimeOut:" + this.errorCount + ",TriggerFailCount:" + this.timeoutCount + ",MaxTriggerResponse:" + this.maxReadCount);
                        broadcastCommand(4);
                        return;
                    }
                    char[] dataCmd = this.dataCmd;
                    dataCmd[2] = (char) (this.lastError & 255);
                    dataCmd[3] = (char) ((this.lastError >> 8) & 1);
                    this.handler.postDelayed(this.syncStepTask, 1L);
                    return;
                case error:
                    if (this.retryCount-- > 0) {
                        this.errorCount++;
                        this.log.error("", "Record data wrong, retry :" + this.retryCount);
                        broadcastMessage(6, 195, "Record data wrong, retry :" + this.retryCount);
                        this.handler.postDelayed(this.syncStepTask, 1L);
                    } else {
                        switchOff();
                        broadcastMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
                    }
                    break;
                case end:
                    switchOff();
                    broadcastMessage(6, 195, "TimeOut:" + this.errorCount + ",TriggerFailCount:" + this.timeoutCount + ",MaxTriggerResponse:" + this.maxReadCount);
                    broadcastCommand(4);
                    break;
                default:
                    break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void readAllRecords() {
        byte[] oneRecord = new byte[11];
        this.lastError = 0;
        byte[] lastBuf = null;
        int k = 0;
        boolean isEnd = false;
        byte[] msgData = null;
        try {
            // First pass only verifies the records; a bad block is fetched again from its 128 byte boundary.
            for (; k < 20 && !isEnd; k++) {
                msgData = pingPongExchange(this.cableFlag, this.pingPongCmd, lastBuf);
                if (msgData == null) {
                    this.log.error("", "PingPong buffer null ");
                    switchOff();
                    broadcastMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
                    return;
                }
                isEnd = false;
                boolean recordErr = false;
                for (int i = 0; i < 300 && !isEnd && !recordErr; i++) {
                    int offset = i * 11;
                    if (offset + 11 <= msgData.length) {
                        System.arraycopy(msgData, offset, oneRecord, 0, 11);
                    } else if (this.overflowReported) {
                        if (k == 19) {
                            this.log.error("", "PingPong buffer Overflow");
                            switchOff();
                            broadcastMessage(5, 167, this.context.getString(StringResources.sdk_sync_fail));
                            return;
                        }
                        lastBuf = new byte[msgData.length];
                        System.arraycopy(msgData, 0, lastBuf, 0, msgData.length);
                        broadcastMessage(6, 195, "PingPong buffer Overflow, TryConut:[" + k + "]");
                        this.log.error("", "PingPong buffer Overflow, TryConut:[" + k + "]");
                        break;
                    }
                    switch (verifyRecord(oneRecord)) {
                        case success:
                            if (i == 299) {
                                isEnd = true;
                            }
                            break;
                        case end:
                            isEnd = true;
                            break;
                        case error:
                            if (k == 19) {
                                this.log.error("", "PingPong buffer DataWrong");
                                switchOff();
                                broadcastMessage(5, 162, this.context.getString(StringResources.sdk_sync_fail));
                                return;
                            }
                            this.log.error("", "PingPong buffer DataWrong TryConut:[" + k + "] recordNum[" + i + "]");
                            int pos = offset - (offset % 128);
                            if (offset % 128 == 0) {
                                pos = offset - 128;
                            }
                            if (pos > 0) {
                                lastBuf = new byte[pos];
                                System.arraycopy(msgData, 0, lastBuf, 0, pos);
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("--- paser error:---[").append(i).append("]").append(Integer.toHexString(oneRecord[0] & 255)).append(",").append(Integer.toHexString(oneRecord[1] & 255)).append(",").append(Integer.toHexString(oneRecord[2] & 255)).append(",").append(Integer.toHexString(oneRecord[3] & 255)).append(",").append(Integer.toHexString(oneRecord[4] & 255)).append(",").append(Integer.toHexString(oneRecord[5] & 255)).append(",").append(Integer.toHexString(oneRecord[6] & 255)).append(",").append(Integer.toHexString(oneRecord[7] & 255)).append(",").append(Integer.toHexString(oneRecord[8] & 255)).append(",").append(Integer.toHexString(oneRecord[9] & 255)).append(",").append(Integer.toHexString(oneRecord[10] & 255));
                            this.log.error("", sb.toString());
                            broadcastMessage(6, 195, "Pingpong data wrong TryConut:[" + k + "] ,recordNum[" + i + "]");
                            recordErr = true;
                            break;
                        default:
                            break;
                    }
                }
            }
            boolean parseDone = false;
            for (int idx = 0; idx < 300 && !parseDone; idx++) {
                this.log.info("", "paser Num : " + idx);
                System.arraycopy(msgData, idx * 11, oneRecord, 0, 11);
                switch (parseRecord(oneRecord)) {
                    case success:
                        this.lastError++;
                        if (this.lastError >= 300) {
                            parseDone = true;
                        }
                        break;
                    case end:
                        this.log.info("", "2. paser end : " + idx);
                        parseDone = true;
                        break;
                    case error:
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("--- paser error:---[").append(idx).append("]").append(Integer.toHexString(oneRecord[0] & 255)).append(",").append(Integer.toHexString(oneRecord[1] & 255)).append(",").append(Integer.toHexString(oneRecord[2] & 255)).append(",").append(Integer.toHexString(oneRecord[3] & 255)).append(",").append(Integer.toHexString(oneRecord[4] & 255)).append(",").append(Integer.toHexString(oneRecord[5] & 255)).append(",").append(Integer.toHexString(oneRecord[6] & 255)).append(",").append(Integer.toHexString(oneRecord[7] & 255)).append(",").append(Integer.toHexString(oneRecord[8] & 255)).append(",").append(Integer.toHexString(oneRecord[9] & 255)).append(",").append(Integer.toHexString(oneRecord[10] & 255));
                        this.log.info("", sb2.toString());
                        broadcastMessage(6, 195, sb2.toString());
                        break;
                    default:
                        break;
                }
            }
            switchOff();
            broadcastMessage(6, 195, "TimeOut:" + this.errorCount + ",TriggerFailCount:" + this.timeoutCount + ",MaxTriggerResponse:" + this.maxReadCount);
            broadcastCommand(4);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected byte[] requestData(int cableFlag, char[] sendData) throws InterruptedException {
        byte[] data = new byte[8];
        byte[] frameData = buildFrame(cableFlag, appendChecksum(sendData), sendData.length, (byte) 11, false);
        int len = 0;
        int max = 0 + 8;
        // The command goes out in 8 byte chunks starting at register 64.
        while (len < frameData.length) {
            if (max > frameData.length) {
                max = frameData.length;
            }
            int size = max - len;
            if (size >= 8) {
                size = 8;
            }
            System.arraycopy(frameData, len, data, 0, size);
            if (!this.cable.writeRegister(len + 64, size, data)) {
                return null;
            }
            len += 8;
            max += 8;
        }
        int i = 0;
        while (true) {
            if (i >= this.triggerRetries) {
                break;
            }
            data[0] = 1;
            this.cable.writeRegister(32, 1, data);
            int count = 0;
            while (count < this.pollLimit) {
                this.cable.readRegister(33, 1, data);
                if (data[0] != 1) {
                    Thread.sleep(1L);
                    count++;
                    continue;
                }
                if (this.maxReadCount < count) {
                    this.maxReadCount = count;
                }
                break;
            }
            this.log.info("", "Read[" + Integer.toHexString(33) + "]=[" + ((int) data[0]) + "],COUNT[" + count + "]");
            if (data[0] != 1) {
                broadcastMessage(6, 195, "TriggerMeterCmd timeout:" + this.pollLimit);
                this.log.error("", "TriggerMeterCmd timeout:" + this.pollLimit);
                this.timeoutCount++;
                if (i != this.triggerRetries - 1) {
                    i++;
                } else {
                    return null;
                }
            } else {
                break;
            }
        }
        this.cable.readRegister(144, 4, data);
        int total = toUnsigned(data[2]);
        byte[] result = new byte[total];
        int block;
        for (block = 0; block < total / 8; block++) {
            this.cable.readRegister(block + 160, 8, data);
            System.arraycopy(data, 0, result, block * 8, 8);
        }
        int sub = total % 8;
        if (sub > 0) {
            this.cable.readRegister(block + 160, 8, data);
            System.arraycopy(data, 0, result, block * 8, sub);
        }
        return result;
    }

    @Override
    protected byte[] pingPongExchange(int cableFlag, char[] sendData, byte[] lastBuf) throws InterruptedException {
        byte[] data = new byte[8];
        byte[] last = new byte[8];
        this.overflowReported = false;
        int msgLenIdx = 0;
        byte stat = 0;
        int msgLen;
        int lastLen;
        ByteArrayOutputStream out = new ByteArrayOutputStream(3300);
        if (lastBuf != null) {
            lastLen = lastBuf.length;
            this.log.info("", "PingPong lastLen= " + lastLen);
            out.write(lastBuf, 0, lastLen);
        } else {
            lastLen = 0;
        }
        byte[] pingPongData = buildFrame(cableFlag, sendData, sendData.length, (byte) 0, true);
        int write = 0;
        int len = 0 + 8;
        while (write < pingPongData.length) {
            if (len > pingPongData.length) {
                len = pingPongData.length;
            }
            int size = len - write;
            if (size >= 8) {
                size = 8;
            }
            System.arraycopy(pingPongData, write, data, 0, size);
            if (!this.cable.writeRegister(write + 64, size, data)) {
                return null;
            }
            write += 8;
            len += 8;
        }
        int i = 0;
        while (true) {
            if (i >= this.triggerRetries) {
                msgLen = 0;
                break;
            }
            data[0] = 1;
            this.cable.writeRegister(32, 1, data);
            int count = 0;
            while (count < this.pollLimit) {
                this.cable.readRegister(33, 1, data);
                stat = data[0];
                if ((stat & 1) != 1) {
                    count++;
                    continue;
                }
                if (this.maxReadCount < count) {
                    this.maxReadCount = count;
                }
                break;
            }
            this.log.info("", "Read[" + Integer.toHexString(33) + "]=[" + ((int) data[0]) + "],COUNT[" + count + "]");
            if ((stat & 1) == 1) {
                this.cable.readRegister(144, 8, data);
                msgLen = ((data[7] & 255) << 8) | (data[6] & 255);
                break;
            }
            broadcastMessage(6, 195, "TriggerMeterCmd timeout:" + this.pollLimit);
            this.log.error("", "TriggerMeterCmd timeout:" + this.pollLimit);
            this.timeoutCount++;
            if (i == this.triggerRetries - 1) {
                return null;
            }
            i++;
        }
        // Skip past data that was already received in the previous exchange.
        for (int continueTry = 0; lastLen > 0 && continueTry < 100; continueTry++) {
            this.cable.readRegister(144, 8, data);
            msgLen = ((data[7] & 255) << 8) | (data[6] & 255);
            if (msgLen >= lastLen + 128 || (stat & 4) == 4) {
                break;
            }
            if ((stat & 1) == 1) {
                msgLenIdx = 160;
            } else {
                if ((stat & 2) != 2) {
                    this.log.error("", "continue last buffer overflow data error [" + continueTry + "]");
                    return null;
                }
                msgLenIdx = 176;
            }
            this.cable.readRegister(msgLenIdx + 15, 8, data);
            // This poll reuses the outer loop counter.
            for (continueTry = 0; continueTry < this.pollLimit; continueTry++) {
                this.cable.readRegister(33, 1, data);
                stat = data[0];
                if ((stat & 1) == 1 || (stat & 2) == 2) {
                    break;
                }
            }
            this.log.info("", "Read[" + Integer.toHexString(33) + "]=[" + ((int) data[0]) + "],COUNT[" + continueTry + "]");
        }
        for (int round = 2; round < 500; round++) {
            if (!this.overflowReported && msgLen - lastLen >= 256) {
                this.log.error("", "Ping-pong buf overflow:[" + msgLen + "][" + lastLen + "]");
                broadcastMessage(6, 195, "Ping-pong buf overflow:[" + msgLen + "][" + lastLen + "]");
                this.overflowReported = true;
            }
            if ((stat & 1) == 1) {
                msgLenIdx = 160;
            } else {
                msgLenIdx = 176;
            }
            for (int j = 0; j < 16; j++) {
                if (this.overflowReported) {
                    this.cable.readRegister(msgLenIdx + 15, 8, data);
                    break;
                }
                int reg = msgLenIdx + j;
                this.cable.readRegister(reg, 8, data);
                // Re-read a block that came back as 0xff filler.
                for (int t = 0; t < 2 && data[1] == -1 && data[2] == -1 && data[3] == -1 && data[4] == -1 && data[5] == -1 && data[6] == -1 && data[7] == -1 && data[0] != 16 && (last[6] != -35 || last[7] != 16); t++) {
                    broadcastMessage(6, 195, "----- get 7 byte 0xff---- " + round + " -- " + j + " -- " + t);
                    this.log.error("", "----- get 7 byte 0xff---- " + round + " -- " + j + " -- " + t);
                    this.cable.readRegister(reg, 8, data);
                }
                out.write(data, 0, 8);
                System.arraycopy(data, 0, last, 0, 8);
                lastLen += 8;
                if (lastLen >= msgLen) {
                    break;
                }
            }
            if ((stat & 4) == 4) {
                break;
            }
            int count3 = 0;
            while (count3 < this.pollLimit) {
                this.cable.readRegister(33, 1, data);
                stat = data[0];
                if ((stat & 1) != 1 && (stat & 2) != 2) {
                    count3++;
                    continue;
                }
                if (this.maxReadCount < count3) {
                    this.maxReadCount = count3;
                }
                break;
            }
            this.log.info("", "Read[" + Integer.toHexString(33) + "]=[" + ((int) data[0]) + "],COUNT[" + count3 + "]");
            this.cable.readRegister(144, 8, data);
            msgLen = ((data[7] & 255) << 8) | (data[6] & 255);
        }
        byte[] result = out.toByteArray();
        this.log.info("", "PingPong , MsgLen=" + result.length);
        return result;
    }
}
