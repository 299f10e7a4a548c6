/*
 * Runs a meter sync session: it exchanges handshake and info commands, reads stored records either
 * one per request or ten per packet, forwards new readings, and finishes with a switch-off
 * command. Replies arrive on messageHandler, which dispatches on the low nibble of the first byte
 * and picks the next request. Every outgoing command goes through sendCommand or sendMeterCommand,
 * which reset retryCount to 3 and arm timeoutTask, so an unanswered command is resent before the
 * sync is reported as failed. Record decoding branches on meterId between two bit layouts, and the
 * fields recordCount, pendingCount, timeout and syncStarted carry progress from one callback to
 * the next.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;

public class OmnisEmbraceMeter extends BleMeterSession2 {

    boolean syncing = false;
    /**
     * Counts completed ten-record batches; it is sent as the subcode of the next batch request and
     * shortens the pause in pauseBetweenWrites.
     */
    char delayStep;
    /**
     * Fires when a reply does not arrive within timeout ms, or 50 ms after a packet fails
     * validation, and resends the pending command while retries remain.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed == true) return;
            // Clears any other queued copy of this task so at most one timer is armed after the
            // repost below.
            handler.removeCallbacks(timeoutTask);
            // Post-decrement: starting from 3, resends happen at 3, 2 and 1, and the fourth expiry
            // reports failure.
            if(retryCount-- > 0){
                logger.e("", "TimeOut:" + retryCount);
                connection.sendPendingCommand();
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6,0xc0);
            }else{
                // The failure text depends on active: still active gives the not-ready string,
                // otherwise the sync-fail string.
                sendMessage(5, 0xa0, active ? context.getString(StringResources.sdk_meter_not_ready) : context.getString(StringResources.sdk_sync_fail));
            }
        }
    };
     char[] recordRequestA = {};
     char[] recordRequestB = {};
     char[] infoCmd = {};
     char[] meterInitCmd = {};
     char[] recordAckCmd = {};
     /**
      * Bytes 2 and 3 carry the record index to request, as the low 8 bits and the ninth bit; index
      * 300 (0x12C) gives 0x2C and 1.
      */
     char[] requestBuffer = {};
     char[] recordBuffer = {};
     /**
      * Set only in batch mode, so handleRecords asks for the next batch after the tenth record of
      * a packet.
      */
     boolean continuousRead = false;
    /**
     * Receives raw packets from the connection, which the constructor registers, and chooses the
     * next command from each reply.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (failed == true) return;
            // A non-zero error code in msg.what is handled there and ends processing of this
            // message.
            if (handleErrorCode(msg.what)) {
                return;
            }
            byte[] rawData = (byte[]) msg.obj;
            // While autoReconnect is set during the handshake, replies leave the timer armed;
            // afterwards each reply cancels it before the next send re-arms it.
            if(autoReconnect == false){
                handler.removeCallbacks(timeoutTask);
            }
            switch (rawData[0] & 0x0f) {
                case 0:
                    // A non-zero second byte means the meter still needs the init command.
                    if(rawData[1] != 0){
                        logger.info("" , "MeterInit,");
                        pendingCount = combineBytes(12, meterId);
                        sendRequest(OmnisEmbraceMeter.this, pendingCount, meterInitCmd);
                        return;
                    }
                    // Byte 7 selects the handshake step; unknown steps are ignored and leave any
                    // armed timer running.
                    switch (rawData[7]) {
                        // In sync mode pairing ends here; otherwise the timeout is raised to 1500
                        // ms before the info request.
                        case 3:
                            sendCommand(1);
                            if (syncMode == true) {
                                notifyPairSuccess();
                                return;
                            }
                            timeout = 1500;
                            pendingCount = combineBytes(0, meterId);
                            sendRequest( OmnisEmbraceMeter.this, pendingCount, infoCmd);
                            return;
                        case 5:
                            firmwareVersion = parseFirmware(rawData);
                            batteryStrength = parseBattery(rawData);
                            pendingCount = 0;
                            // The record request template depends on meterId: 0x98 and 0x198 use
                            // recordRequestB, all others recordRequestA.
                            if(meterId == 0x98 || meterId == 0x198){
                                sendRequest(OmnisEmbraceMeter.this, 0, recordRequestB);
                            }else{
                                sendRequest(OmnisEmbraceMeter.this, 0, recordRequestA);
                            }
                            return;
                        case 2:
                            sendCommand(4);
                            return;
                        // Ends the reconnect phase, cancels the timer, stores the device id, and
                        // then requests the battery entry.
                        case 6:
                            autoReconnect = false;
                            handler.removeCallbacks(timeoutTask);
                            deviceId = parseFirmware(rawData);
                            pendingCount = 0;
                            sendRequest(OmnisEmbraceMeter.this, 0, MeterState.BATTERY_ENTRY);
                            return;
                        default:
                            return;
                    }
                case 12:
                    // On a valid name packet active is cleared, which later selects the sync-fail
                    // text in timeoutTask; an invalid packet is retried through timeoutTask after
                    // 50 ms.
                    if (parseDeviceName(rawData)) {
                        active = false;
                        pendingCount = combineBytes(14, meterId);
                        sendRequest(OmnisEmbraceMeter.this, pendingCount, recordAckCmd);
                        return;
                    } else {
                        handler.postDelayed(timeoutTask, 50);
                        return;
                    }
                case 8:
                   handleRecords(rawData);
                    return;
                case 14:
                    // Reading starts from index 0 for meter 0x90 and from index 1 for all other
                    // meters.
                    if(parseDateInfo(rawData)){
                        if(meterId == 0x90){
                            recordCount = 0;
                        }else{
                            recordCount = 1;
                        }
                        requestBuffer[2] = (char) (( recordCount ) & 0x0ff);
                        requestBuffer[3] = (char) (( recordCount >> 8) & 0x01);
                        pendingCount = combineBytes(3, meterId);
                        sendRequest(OmnisEmbraceMeter.this, pendingCount, requestBuffer);
                        return;
                    }else {
                        handler.postDelayed(timeoutTask, 50);
                        return;
                    }

                case 2:
                    handleRecordAck(rawData);
                    return;
                case 3:
                    if(!handleInfoPacket(rawData)){
                        handler.postDelayed(timeoutTask, 50);
                        return;
                    }
                    sendCommand(2);
                    if (syncMode == true) {
                        notifyPairSuccess();
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Type 0 builds a cable-info frame and any other type a meter-info frame with length and fixed
     * byte 11; appendChecksum overwrites the last element of the caller's array before it is sent.
     */
    private void sendCommand(int type, char[] command) {
        MeterState.InfoType infoType;
        byte[] data;
        if (type == 0) {
            infoType = MeterState.InfoType.CableInfo;
            data = connection.buildCommand(type, appendChecksum(command));
        } else {
            infoType = MeterState.InfoType.MeterInfo;
            data = connection.buildCommandWithChecksum(type, appendChecksum(command), command.length, (byte) 11);
        }
        // Each send restarts the retry budget and arms the timer with the current timeout, so
        // timeout must be set before calling.
        retryCount = 3;
        connection.sendCommand(data,0, infoType);
        handler.postDelayed(timeoutTask, timeout);
    }

    /**
     * Builds a read-all frame from the pendingCount field and sets bit 7 of the subcode; delayStep
     * 3 is sent as 0x83.
     */
    private void sendMeterCommand(int type, char[] command, char mainCode, char subCode) {
        byte[] data;
        MeterState.InfoType infoType = MeterState.InfoType.MeterInfo;
        data = connection.buildReadAllCommand(pendingCount,appendChecksum(command), command.length, (byte) (mainCode), (byte) (subCode|0x80));
        retryCount = 3;
        connection.sendCommand(data,0, infoType);
        handler.postDelayed(timeoutTask, timeout);
    }

    /**
     * The pause shrinks by 70 ms per finished batch: delayStep 0 waits 2500 ms, and 10 waits 1800
     * ms. An interrupt is printed and the write then proceeds early.
     */
    private void pauseBetweenWrites() {
        try {
            Thread.sleep((30 -delayStep)*70 + 400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the handshake: autoReconnect keeps the timer armed across replies, and the init
     * command goes out as a type 0 cable command.
     */
    @Override
    protected void onConnected() {
        logger.info("", "BLE MS_OmnisEmbrace startSyncMeter");
        autoReconnect = true;
        sendCommand(0, MeterState.syncInit);
    }

    @Override
    public void onSyncComplete(){
        logger.info("", "MS_OmnisEmbrace syncRecordData");
         logger.info("" , "lastRecordDataTime:" + this.dataCache);
        if(0x90 == meterId){
            recordCount = 0;
            this.timeout = 2000;
            pendingCount = combineBytes(8, meterId);
            continuousRead = true;
            syncing = true;
            delayStep=0;
            sendMeterCommand(pendingCount, recordBuffer, 'n', (char) 0);
        }else{
            recordCount = 1;
            // Index 1 encodes as byte 2 = 1 and byte 3 = 0.
            requestBuffer[2] = (char) (( 1 ) & 0x0ff);
            requestBuffer[3] = (char) (( 1 >> 8) & 0x01);
            pendingCount = combineBytes(2, meterId);
            sendCommand(pendingCount, requestBuffer);
        }
    }

    /**
     * Sums elements 1 through length-2 into a char, which wraps at 65536, and stores the sum in
     * the last element, so element 0 is excluded; {0xdd, 1, 2, 0} becomes {0xdd, 1, 2, 3}. The
     * array is modified in place.
     */
    public char[] appendChecksum(char[] command) {
        int size = command.length - 1;
        char checksum = 0;
        for(int i = 1; i<size; i++){
            checksum += command[i];
        }
        command[size] = checksum;
        return command;
    }


    /**
     * A packet passes when byte 0 is 0xdd, byte 1 equals type, and the byte-wrapped sum of bytes 1
     * through length-2 equals the last byte; {0xdd, 0x0b, 1, 0x0c} passes.
     */
    public boolean isValidPacket(byte[] data , char type){
        byte checksum;
        int size = data.length-1;
        if (data[0] == (byte) 0xdd && data[1] == (byte)type){
            checksum = 0;
            for(int i=1 ; i<size;i++){
                checksum += data[i];
            }
            if(checksum == data[size]){
                return true;
            }
        }
        // For meters 0x92, 0x94 and 0x193, a packet whose bytes 2 to 9 are 0xff and byte 10 is
        // 0x08 is also accepted, without checking header or checksum.
        if ((meterId == 0x92 || meterId == 0x94 || meterId == 0x193)
                &&  data[2] == (byte)0xff && data[3] == (byte)0xff && data[4] == (byte)0xff
                && data[5] == (byte)0xff && data[6] == (byte)0xff && data[7] == (byte)0xff
                && data[8] == (byte)0xff && data[9] == (byte)0xff && data[10] == (byte)0x8){
            return true;
        }
        return false;
    }

    /**
     * True when any of bytes 8 to 13 differs from 0xff.
     */
    boolean hasNonEmptyData(byte[] data) {
        return data[8] != (byte)0xff || data[9] != (byte)0xff || data[10] != (byte)0xff ||
                data[11]!=(byte)0xff || data[12]!=(byte)0xff || data[13] != (byte)0xff;
    }

    /**
     * Reads byte 9 for meters 0x91, 0x95 and 0x191 and byte 8 for the rest; returns 1 when bit 7
     * is clear and 0 when it is set.
     */
    int parseStatusFlag(byte[] data) {
        int index = (meterId == 0x91 || meterId == 0x95 || meterId == 0x191) ? 9 : 8;
        if((data[index] & 0x80) == 0){
            return 1;
        }
        return 0;

    }

    /**
     * Only 17-byte packets qualify; the 11 bytes after the 6-byte header must validate as type
     * 0x0b, while the data checks below index the whole packet.
     */
    boolean handleInfoPacket(byte[] data){

        int size = data.length -17;
        boolean bNonEmptyData;
        byte[] dataResult;
        if(size!=0){
            return false;
        }
        dataResult = Arrays.copyOfRange(data, 6, data.length);
        if (!isValidPacket(dataResult,(char)0xb)) {
            return false;
        }
        bNonEmptyData = hasNonEmptyData(data);
        // meterType is only refined while it still equals 8, so later info packets do not change
        // it.
        if(this.meterType == 8 && bNonEmptyData){
            this.meterType = parseStatusFlag(data);
        }
        return true;
    }

    /**
     * Needs more than 5 bytes after the 6-byte header, and returns true only when that slice
     * validates as type 7; hardwareVersion is set only in that case.
     */
    boolean parseDateInfo(byte[] data){
        String date = new String();
        byte[] datainfo = Arrays.copyOfRange(data, 6, data.length);
        if(datainfo.length <= 5){
            return false;
        }
        if(isValidPacket(datainfo,(char)0x7)){
            hardwareVersion = String.format("", datainfo[2]&0x3f,
                    datainfo[3]&0xf,
                    datainfo[4]&0x1f,
                    (datainfo[4]>>5&0x07) |  (datainfo[5]<<3&0x18),
                    datainfo[5]>>2&0x3f);
            return true;
        }
        return false;
    }

    /**
     * Copies 8 bytes in reverse, starting at the second-to-last byte of the slice; for a 12-byte
     * slice, name[0] comes from index 10 and name[7] from index 3.
     */
    boolean parseDeviceName(byte[] data){
        char[] name = new char[8];
        int i = 0;
        byte[] datainfo = Arrays.copyOfRange(data, 6, data.length);
        if(datainfo.length <= 7){
            return false;
        }
        if(isValidPacket(datainfo,(char)0xf)){
            while (i<8){
                name[i] = (char)datainfo[(datainfo.length-2)-i];
                i++;
            }
            deviceName = new String(name);
            return true;
        }
        return false;
    }

    /**
     * Meters 0x91, 0x95 and 0x191 use the alternate bit layout; all other meters use the 11-byte
     * payload layout.
     */
    StepResult parseRecord(byte[] data){
        if(meterId == 0x91 || meterId == 0x95 || meterId == 0x191)
        {
            return  parseRecordAlt(data);
        }else{
            return parseRecordPayload(data);
        }
    }

    /**
     * Decodes one 11-byte record. An all-0xff record, or a record that checkRecordState marks
     * neither new nor over system time, returns end, which stops the sync.
     */
    StepResult parseRecordBytes(byte[] data){
        float  mmolValue;
        if(isValidRecordType(data)){
            boolean markTag = false;
            int value;
            // Meter 403 flags the record through bits 1 and 2 of byte 3, and other meters through
            // bit 0; flagged records are reported but still count as success.
            if(meterId == 403){
                value = data[3] & 0x6;
                if(value > 0){
                    markTag = true;
                }
            }else{
                value = data[3] & 0x1;
                if(value == 1){
                    markTag = true;
                }
            }
            if(markTag){
                logger.info("", "Record Data is CONTROL SOLUTION ");
                sendCommandWithParam(6,0xc4);
                return StepResult.success;
            }
            int devicePhase = 0;
            // Phase is 2 when bit 1 of byte 3 is set; otherwise it is 1 when bit 2 is set, and
            // otherwise 0.
            if(meterId == 0x98 || meterId == 0x198){
                int phase =  data[3] & 0x2;
                if(phase == 2){
                    devicePhase = 2;
                }else if((data[3] & 0x04) == 0x04){
                    devicePhase = 1;
                }
            }


            // Bit 7 of byte 2 clear marks the mmol unit, and the low 7 bits give the year after
            // 2000.
            boolean isMmolData = (data[2] & 0x80) == 0;
            String date = new String();
            int year = data[2] & 0x7f;
            int month = data[3]>>4 & 0x0F;
            int day = data[4]&0x1f;
            // The hour takes its low 3 bits from bits 5 to 7 of byte 4 and its high 2 bits from
            // bits 0 and 1 of byte 5; the minute is bits 2 to 7 of byte 5.
            int hour =  (data[4]>>5&0x07) | (data[5]<<3&0x18);
            int minute = data[5]>>2&0x3f;
            date +=  "20";
            // Adding 100 and keeping characters 1 and 2 zero-pads to two digits: 7 becomes "107"
            // and then "07".
            String yearStr = Integer.toString(year + 100);
            String monthStr = Integer.toString(month + 100);
            String dayStr = Integer.toString(day + 100);
            String hourStr = Integer.toString(hour + 100);
            String minuteStr = Integer.toString(minute + 100);
            date = date + yearStr.substring(1,3) + "-"
                    + monthStr.substring(1,3) + "-"
                    + dayStr.substring(1,3) + " "
                    + hourStr.substring(1,3) + ":"
                    + minuteStr.substring(1,3) + ":00";
            MeterState.RecordStatus state = checkRecordState("",date);
            // Value is little-endian in bytes 6 and 7: 0x2C, 0x01 gives 300, which the mmol path
            // divides by 10 to 30.0.
            value = (data[7]&0xff)<<8 | (data[6]&0xff);
            mmolValue = value;
            if(state == MeterState.RecordStatus.NewRecord){
                if(isMmolData == false){
                    sendGlucoseMeal(32, date, mmolValue,isMmolData ? 1:0, devicePhase);
                }else{
                    sendGlucoseMeal(32, date, mmolValue/10,isMmolData ? 1:0, devicePhase);
                }
                 return StepResult.success;
            }else if(state == MeterState.RecordStatus.OverSystemTime){
                logger.info("" , "RecordTimeOver:" + date);
                sendMessage(6, 0xc5, date);
                return StepResult.success;
            }

        }
       return StepResult.end;
    }
    /**
     * False only when bytes 2 to 7 are all 0xff, the marker for no stored record.
     */
    boolean isValidRecordType(byte[] data) {
        if (data[2] == (byte) 0xff && data[3] == (byte) 0xff && data[4] == (byte) 0xff
                && data[5] == (byte) 0xff && data[6] == (byte) 0xff && data[7] == (byte) 0xff) {
            return false;
        }
        return true;
    }
    /**
     * Alternate layout after the 6-byte header, validated as type 0x0b. An invalid or too-short
     * packet returns error, which is retried, while an empty record or an already-known record
     * returns end.
     */
    StepResult parseRecordAlt(byte[] data){
        float mmolValue;
        byte[] recordData = Arrays.copyOfRange(data, 6, data.length);
        if(recordData.length<=7){
            return StepResult.error;
        }
        if(isValidPacket(recordData,(char)0xb)){
            if(recordData[2] == (byte) 0xff && recordData[3] == (byte) 0xff && recordData[4] == (byte) 0xff
                    && recordData[5] == (byte) 0xff && recordData[6] == (byte) 0xff && recordData[7] == (byte) 0xff){
                return StepResult.end;
            }else if((recordData[7]&0x80)==0x80){
                logger.info("", "Record Data is CONTROL SOLUTION ");
                sendCommandWithParam(6,0xc4);
                return StepResult.success;
            }else{
                String date = new String();
                boolean isMmolData = (recordData[3] & 0x80)==0;
                // The value is 10 bits wide: byte 4 plus bits 0 and 1 of byte 5, so 0x2C with 0x01
                // gives 300.
                int val1 = (recordData[5]&0x03)<<8;
                int micValue = val1 | (recordData[4]&0x0ff);
                int year = (recordData[7]>>1&0x3f);
                // Month takes bits 5 to 7 of byte 6 as its low 3 bits and bit 0 of byte 7 as bit
                // 3; the year is bits 1 to 6 of byte 7.
                int month  =  (recordData[6]>>5&0x07) | (recordData[7]<<3&0x08);
                        int day = recordData[6]&0x1f;
                        int hour = recordData[3]>>2&0x1f;
                        int minute = recordData[5]>>2&0x3f;
                date += "20";
                date = date + Integer.toString(year + 100).substring(1,3) + "-"
                        + Integer.toString(month + 100).substring(1,3)+ "-"
                        + Integer.toString(day + 100).substring(1,3) + " "
                        + Integer.toString(hour + 100).substring(1,3) + ":"
                        + Integer.toString(minute + 100).substring(1,3) + ":00";

                MeterState.RecordStatus state =  checkRecordState("",date);
                if(state == MeterState.RecordStatus.NewRecord){
                    if(isMmolData == false){
                        sendGlucose(32, date, micValue, isMmolData ? 1:0);
                    }else{
                        mmolValue = (float)micValue;
                        sendGlucose(32, date, mmolValue/10, isMmolData ? 1:0);
                    }
                    return StepResult.success;
                }else if(state == MeterState.RecordStatus.OverSystemTime){
                    logger.info("" , "RecordTimeOver:" + date);
                    sendMessage(6, 0xc5, date);
                    return StepResult.success;
                }
                    return  StepResult.end;
            }
        }
        return StepResult.error;
    }

    /**
     * Batch records carry no 6-byte header and must be exactly 11 bytes with type 0x10.
     */
    StepResult parseRecordChecked(byte[] data) {
        if (data.length == 11 && isValidPacket(data, (char) 0x10)) {
            return parseRecordBytes(data);
        }
        return StepResult.error;
    }

    /**
     * Single-record replies carry a 6-byte header, and the remaining 11 bytes must validate as
     * type 0x0b.
     */
    StepResult parseRecordPayload(byte[] data) {
        byte[] datainfo = Arrays.copyOfRange(data, 6, data.length);
        if (datainfo.length != 11 || !isValidPacket(datainfo, (char) 0xb)) {
            return StepResult.error;
        }
        return parseRecordBytes(datainfo);
    }

    void handleRecords(byte[] data){

        // Once switch-off has begun, further batches are ignored and only the timer is re-armed.
        if (syncStarted){
            handler.postDelayed(timeoutTask, timeout);
            return;
        }
        StepResult header;
        // 116 bytes is a 6-byte header followed by ten 11-byte records.
        if(data.length == 116){
            int count = 0;
            // the packet carries ten 11-byte records after a 6-byte header
            while (count < 10) {
                // Record count spans bytes 6 + 11·count up to 17 + 11·count; count 2 spans bytes
                // 28 to 38.
                byte[] record = Arrays.copyOfRange(data, 6 + (count * 11), 6 + (count * 11) + 11);
                header =  parseRecordChecked(record);
                switch (header){
                    case success:
                       // Below 300 records, the next batch is requested only after the tenth
                       // record; reaching 300 switches the meter off with an 800 ms timeout.
                       recordCount += 1;
                        if (recordCount < 300){
                            if(count == 9){
                                delayStep++;
                                if(continuousRead == true){
                                    pauseBetweenWrites();
                                    sendMeterCommand(pendingCount,recordBuffer,'n',delayStep);
                                }
                            }
                            break;
                        }
                        syncStarted =  true;
                        this.syncing = false;
                        logger.info("" , "switch off");
                        timeout = 800;
                        pendingCount = 0;
                        sendCommand(0, MeterState.switchOffCmd);
                        return;
                    // A single malformed record aborts the whole sync with code 162.
                    case error:
                        logger.e("" , "RecordDataWrong");
                        sendMessage(5, 162, context.getString(StringResources.sdk_sync_fail));
                        return;
                    // At the end marker the code pauses, then sends switch-off; pendingCount 0
                    // makes it a type 0 cable command.
                    case end:
                        syncStarted = true;
                        syncing = false;
                        logger.e("" , "record end ,switch off");
                        timeout = 2000;
                        pendingCount = 0;
                        pauseBetweenWrites();
                        sendCommand(pendingCount,MeterState.switchOffCmd);
                        return;
                    default:
                        break;
                }
                   count++;
            }
            // After all ten records succeed, the timer waits for the next batch packet or resends
            // the request.
            handler.postDelayed(timeoutTask, timeout);
            return;
        }else{
            // A packet of the wrong length is dropped, and the armed timer later resends the
            // pending command.
            logger.e("", "Error:Get Record Lens:" + data.length + "");
            handler.postDelayed(timeoutTask, timeout);
            return;
        }
    }

    static void sendRequest(OmnisEmbraceMeter meter, int type, char[] command) {
        meter.sendCommand(type, command);
    }

    /**
     * Registers messageHandler for incoming packets; id 400 is mapped to 144 (0x90), which selects
     * batch reading in onSyncComplete.
     */
    public OmnisEmbraceMeter(Context context, int meterId, String deviceAddress) {
        super(context, meterId, deviceAddress);
        this.connection.setDataHandler(this.messageHandler);
        this.logger.info("", "BLE MS_OmnisEmbrace create, id=[" + meterId + "],DeviceAddr=[" + deviceAddress + "]");
        if(meterId == 400){
            this.meterId = 144;
        }
    }

    /**
     * On success the next index is requested until recordCount leaves the range 0 to 300; error
     * retries after 50 ms, and end switches the meter off.
     */
    void handleRecordAck(byte[] data){
        switch (parseRecord(data)) {
            case success:
                recordCount += 1;
                if (recordCount < 0 || recordCount > 300){
                    logger.info("" , "switch off");
                    this.pendingCount = 0;
                    sendCommand(0, MeterState.switchOffCmd);
                    return;
                }
                requestBuffer[2] = (char) (( recordCount ) & 0x0ff);
                requestBuffer[3] = (char) (( recordCount >> 8) & 0x01);
                pendingCount = combineBytes(2, meterId);
                sendCommand(pendingCount, requestBuffer);
                return;
            case error:
                handler.postDelayed(timeoutTask, 50);
                return;
            case end:
                logger.info("", "switch off");
                this.pendingCount = 0;
                sendCommand(0, MeterState.switchOffCmd);
                return;
            default:
                return;
        }
    }





}
