/*
 * Runs a BLE glucose meter session as a message-driven state machine. The connection hands each
 * response to handler11, which chooses a step from the low four bits of the first byte and, for
 * some replies, from a sub-code. Each step sends the next command through writeCommand, which arms
 * timeoutTask; timeoutTask resends the pending command until retryCount runs out and then reports
 * failure. onConnected starts the exchange, and onSyncComplete starts the record download at
 * record 1, advancing one record per successful reply until the meter has no more. Text replies
 * are split at CR LF pairs found by findLineEnds and parsed into the device name, meter time and
 * readings.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.res.StringResources;
import meter.protocol.MeterState;

public class FreeStyleMeterSession extends BleMeterSession2 {
    enum DateFormat2
    {
        MeterSysyem,
        RecordData
    };


    char[] cableCommand = {};

    /**
     * formatRecordNumber writes digits into this array in place and returns it, so every record
     * request reuses this one buffer.
     */
    char[] recordCommand = {};

    /**
     * findLineEnds starts scanning at this index, so CR LF pairs in the first six bytes are
     * ignored.
     */
    int dataOffset = 6;

    protected Handler handler11;
    public FreeStyleMeterSession(Context context, int deviceId, String deviceName) {
        super(context, deviceId, deviceName);
        handler11 = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages are dropped once the session has failed, or when handleErrorCode
                // consumes msg.what; otherwise msg.obj holds the raw response bytes.
                if (failed) {
                    return;
                }
                if (handleErrorCode(msg.what)) {
                    return;
                }

                byte[] cmd = (byte[]) msg.obj;
                byte deviceState = 0x0f;

                // While autoReconnect is true, a response does not cancel the pending timeout;
                // sub-code 6 clears the flag and cancels it explicitly.
                if(!autoReconnect){
                    handler.removeCallbacks(timeoutTask);
                }
                // Example: a first byte of 0x32 masked with 0x0f gives 2 and selects the record
                // branch; 0 reads a sub-code from byte 7.
                switch (cmd[0] & deviceState) {
                    case 0:

                        switch (cmd[7]) {
                            case 2:
                                sendCommand(4);
                                break;
                            case 3:
                                sendCommand(1);
                                if (syncMode) {
                                    notifyPairSuccess();
                                } else {
                                    // Nothing here resets timeout, so every later writeCommand and
                                    // resend waits 1800 as well.
                                    timeout = 1800;
                                    pendingCount = combineBytes(12, meterId);
                                    writeCommand(pendingCount, recordCommand);
                                }
                                break;
                            case 5:
                                firmwareVersion = parseFirmware(cmd);
                                batteryStrength = parseBattery(cmd);
                                // A pending count of 0 makes writeCommand tag the send as
                                // CableInfo instead of MeterInfo.
                                pendingCount = 0;
                                writeCommand(pendingCount, cableCommand);
                                break;
                            case 6:
                                autoReconnect = false;
                                handler.removeCallbacks(timeoutTask);
                                FreeStyleMeterSession.this.deviceId = parseDeviceId(cmd);

                                pendingCount = 0;
                                writeCommand(pendingCount, MeterState.deviceInfoCommand);

                                break;
                        }

                        break;
                    case 0x02:

                        switch (parseRecordResponse(cmd)) {
                            case success:
                                retryCount = retryLimit;

                                // Incrementing before requesting walks the log one record per
                                // reply: after record 1 succeeds, record 2 is requested as the
                                // digits 002.
                                recordCount++;
                                pendingCount = combineBytes(2, meterId);
                                writeCommand(pendingCount, formatRecordNumber(recordCount));
                                break;
                            case error:
                                // A reply that fails to parse triggers timeoutTask after 1 ms, so
                                // it is resent like a timeout and uses up one retry.
                                handler.postDelayed(timeoutTask, 1);
                                break;
                            case end:
                                logger.info("", "switch off");
                                pendingCount = 0;
                                writeCommand(pendingCount, MeterState.switchOffCommand);

                                break;
                        }


                        break;
                    case 0x0c://系统时间,设备名称命令 +响应数据

                        // The time is parsed only if the name parsed; if either fails, timeoutTask
                        // runs after 50 ms to resend.
                        if (parseDeviceName(cmd) &&
                                parseMeterSystemTime(cmd)) {
                            // Clearing active switches the final failure text in timeoutTask from
                            // not ready to sync fail.
                            active = false;
                            sendCommand(2);

                            if (syncMode) {
                                notifyPairSuccess();
                            }
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                }
            }

        };

        // All incoming data from the connection is routed to the handler above.
        connection.setDataHandler(handler11);
        logger.info("", "BLE MS_FreeStyle create, id=[" + deviceId + "]");
        meterType = 8;
    }


    /**
     * Builds the frame from the pending count and command and sends it, then arms timeoutTask and
     * resets retryCount to 3, so each new command gets its own three resends.
     */
    private void writeCommand(int oldPendingCount, char[] command)
    {
        MeterState.InfoType infoType = MeterState.InfoType.MeterInfo;
        if(oldPendingCount == 0)
        {
            infoType = MeterState.InfoType.CableInfo;
        }
        byte[] data = connection.buildCommand(oldPendingCount, command);

        connection.sendCommand(data, 0, infoType);

        handler.postDelayed(timeoutTask, timeout);

        retryCount = 3;
    }


    final Runnable timeoutTask = new Runnable() {

        public void run() {
            if (failed) return;

            // Removing queued copies first keeps only one timeout pending after the repost below.
            handler.removeCallbacks(timeoutTask);

            // Starting from 3, resends happen while the pre-decrement value is 3, 2 and 1; the
            // fourth expiry reports failure.
            if (retryCount-- > 0) {
                logger.error("", "TimeOut:" + retryCount);

                 connection.sendPendingCommand();
                 handler.postDelayed(timeoutTask, timeout);

                sendCommandWithParam(6, 0xc0);
            } else {
                // retries exhausted
                sendMessage(5, 160, context.getString(active ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
            }

        }
    };

    @Override
    protected void onConnected() {
        logger.info("", "BLE MS_FreeStyle startSyncMeter");

        autoReconnect = true;
        // The sync start command uses pending count 0, so it goes out as CableInfo.
        writeCommand(0, MeterState.syncStartCommand);

    }

    @Override
    public void onSyncComplete() {
        logger.info("", "MS_FreeStyle syncRecordData");

        logger.info("", "lastRecordDataTime:" + dataCache);
        recordCount = 1;
        pendingCount = combineBytes(2, meterId);
        writeCommand(pendingCount, formatRecordNumber(recordCount));
    }


    /**
     * Returns the index of the CR in each CR LF pair from dataOffset, at most eight, or null when
     * there are none. Callers read line k as the bytes from breakpoints[k-1]+2 up to
     * breakpoints[k]; for example, ends at 10 and 20 make the second line bytes 12 to 19.
     */
    int[] findLineEnds(byte[] data) {
        int[] temp = new int[8];
        int index = dataOffset, count = 0;

        for (int i = index; i < data.length - 1 && count < temp.length; i++) {
            if (data[i] == 0x0d && data[i + 1] == 0x0a) {
                temp[count++] = i;
            }
        }

        if (count > 0) {
            return Arrays.copyOfRange(temp, 0, count);
        }

        return null;
    }


    /**
     * Writes hundreds, tens and units as ASCII: 57 becomes '0', '5', '7' at positions 5 to 7.
     */
    char[] formatRecordNumber(int number)
    {
            recordCommand[5] = (char)('0' + number/100);
            recordCommand[6] = (char)('0' + number%100/10);
            recordCommand[7] = (char)('0' + number%10);

        return recordCommand;
    }

    String parseDateTime(byte[] data, DateFormat2 format) {
        String dateTime = null;
        try {
            dateTime = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Tokens are read as month, day, year, time; an empty second token from a doubled space
        // shifts the later indices by one.
        String[] temp = dateTime.split(" ");
        int index = 0;
        if(temp[1].length() == 0)
        {
            index++;
        }

        dateTime = temp[2 + index] + "-";

             // The month token is compared against each branch in turn; a name that matches none
             // adds nothing to the result.
             if(temp[0].equals("")) dateTime += "01-";
        else if(temp[0].equals("")) dateTime += "02-";
        else if(temp[0].equals("")) dateTime += "03-";
        else if(temp[0].equals("")) dateTime += "04-";
        else if(temp[0].equals("May")) dateTime += "05-";
        else if(temp[0].equals("June")) dateTime += "06-";
        else if(temp[0].equals("July")) dateTime += "07-";
        else if(temp[0].equals("")) dateTime += "08-";
        else if(temp[0].equals("")) dateTime += "09-";
        else if(temp[0].equals("")) dateTime += "10-";
        else if(temp[0].equals("")) dateTime += "11-";
        else if(temp[0].equals("Dec")) dateTime += "12-";

        dateTime += temp[1 + index] + " ";

        // Output is year-month-day then time; record times get ":00" appended.
        if(format == DateFormat2.MeterSysyem)
        {
            dateTime += temp[3 + index];
        }else
        {
            dateTime += temp[3 + index] + ":00";
        }


        return dateTime;
    }

    /**
     * Needs at least five line ends; the fourth line holds the meter time, which is stored in
     * hardwareVersion.
     */
    boolean parseMeterSystemTime(byte[] cmd) {
        int[] breakpoints = findLineEnds(cmd);
        if (breakpoints != null && breakpoints.length > 4) {

            hardwareVersion = parseDateTime(Arrays.copyOfRange(cmd, breakpoints[2] + 2, breakpoints[3]), DateFormat2.MeterSysyem);
            return true;
        }
        return false;
    }


    /**
     * Needs at least three line ends; the second line becomes deviceName.
     */
    boolean parseDeviceName(byte[] cmd) {
        int[] breakpoints = findLineEnds(cmd);
        if (breakpoints != null && breakpoints.length > 2) {

            byte[] tempData = Arrays.copyOfRange(cmd, breakpoints[0] + 2, breakpoints[1]);
            try {
                deviceName = new String(tempData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }




    /**
     * The fifth line holds the record. Returns end for "Log Not Found" or a record that is neither
     * new nor past system time, error for a short or missing line, and success otherwise.
     */
    StepResult parseRecordResponse(byte[] cmd)
    {
        int[] breakpoints = findLineEnds(cmd);
        if (breakpoints == null || breakpoints.length < 5) {
            return StepResult.error;
        }
        byte[] data = Arrays.copyOfRange(cmd, breakpoints[3] + 2, breakpoints[4]);

        String tmp = null;
        try {
            tmp = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if(tmp.equals("Log Not Found"))
        {
            return StepResult.end;
        }

        // The date starts five bytes into the line, at breakpoints[3]+7, so a shorter line cannot
        // hold it.
        if (breakpoints[4] < breakpoints[3] + 7) {
            return StepResult.error;
        }

        String time = parseDateTime(Arrays.copyOfRange(cmd, breakpoints[3] + 7, breakpoints[4]), DateFormat2.RecordData);

        MeterState.RecordStatus status = checkRecordState("", time);

        // The first three bytes are ASCII digits, so masking with 0xf gives their values; "123"
        // becomes 1*100+2*10+3 = 123.
        float value = (data[0]&0xf) * 100 + (data[1]&0xf) * 10 + (data[2]&0xf);
        if (status == MeterState.RecordStatus.NewRecord) {
            // the reading is only reported when the record's flag field reads "0x00"
            if (data.length > 30 && data[27] == '0' && data[28] == 'x' && data[29] == '0' && data[30] == '0') {
                sendGlucose(32, time, value, 0);
            } else {
                sendCommandWithParam(6, 0xc4);
            }

            return StepResult.success;
        } else if (status == MeterState.RecordStatus.OverSystemTime) {
            logger.info("", "RecordTimeOver:" + time);
            sendMessage(6, 197, time);
            return StepResult.success;
        } else
            return StepResult.end;
    }
}
