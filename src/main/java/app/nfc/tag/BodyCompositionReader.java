/*
 * Reads body-composition measurements from an NFC tag. readRecords polls the tag and registers
 * with it, reads the meter clock into result.note, and lets the listener supply a last-record date
 * that becomes the cutoff in state. It then builds either one record from BodyData or the full
 * history, which arrives as start/continuation/end packets, is concatenated and is decoded by
 * parseHistory. handleKnownAttribute decodes attributes by handle, and the scale fields it sets
 * from handle 0x22 are applied when each value is decoded, so the profile must arrive before any
 * measurement it should scale.
 */
package app.nfc.tag;

import android.content.Context;
import android.util.Log;

import app.health.MeasureResult2;
import app.health.Measurement;
import app.health.ResultCallback;
import app.health.TagInfo;

import java.util.Arrays;

public class BodyCompositionReader extends TerumoNfcReader {

    /**
     * Multipliers for the raw 16-bit values; all start at 1 and only the profile attribute changes
     * them, for example raw 700 with weightScale 0.1 gives 70.0.
     */
    float weightScale, bmiScale, fatScale, impedanceScale, basalScale, muscleScale, waterScale;
    /**
     * Latest attribute values decoded by handleKnownAttribute; they are turned into a record only
     * on the single-record path, and type stays 0.
     */
    class BodyData {
        String measurementTime;
        int type = 0;
        float weight, bmi, bodyFatRatio, basalMetabolism, muscleMass, waterAmount;
    }
    BodyData data = new BodyData();

    /**
     * Scales start at 1 so a profile that leaves its bits at other values keeps raw numbers
     * unchanged; result.high is the value readRecords compares against info.retries.
     */
    public BodyCompositionReader(Context context, ResultCallback listener) {
        super(context);

        weightScale = bmiScale = fatScale = impedanceScale = basalScale = muscleScale = waterScale = 1f;
        result.high = 0x6000004;
        result.deviceType = Measurement.DeviceKind.WEIGHT;
        setListener(listener);
    }

    /**
     * Returns true for every handle it recognizes and false otherwise, so the caller can treat
     * unknown handles itself; values are big-endian unsigned from packet[0] and packet[1].
     */
    @Override
    boolean handleKnownAttribute(int handle, byte[] packet)
    {
        switch(handle) {
            case 0x22:// Profile parameters
                // Each 2-bit field selects a scale: here 1 gives 0.1 and 2 gives 0.01; the other
                // fields only react to 1, and any other value keeps the previous scale rather than
                // resetting it to 1.
                if (((packet[0] >> 2) & 0x03) == 1) weightScale = 0.1f;
                else if (((packet[0] >> 2) & 0x03) == 2) weightScale = 0.01f;

                if (((packet[0] >> 4) & 0x03) == 1) bmiScale = 0.1f;

                if (((packet[0] >> 6) & 0x03) == 1) fatScale = 0.1f;

                if ((packet[1] & 0x03) == 1) impedanceScale = 0.1f;

                if (((packet[1]>>2) & 0x03) == 1) basalScale = 0.1f;

                if (((packet[1]>>4) & 0x03) == 1) muscleScale = 0.1f;

                if (((packet[1]>>6) & 0x03) == 1) waterScale = 0.1f;
                mHexUtil.info("Terumo", "profile_parameter=" + hexDump(packet));
                break;
            case 0x0a:// Mode
                // Only the value 1 means general mode; every other value, including 0, is taken as
                // personal.
                if (packet[0] == 1) {
                    result.mode = MeasureResult2.Mode.bw_general;
                    mHexUtil.info("Terumo", "Mode= general");
                } else {
                    result.mode = MeasureResult2.Mode.bw_personal;
                    mHexUtil.info("Terumo", "Mode= personal");
                }
                break;
            case 0x23:// Weight
                // Masking with 0xff stops bytes of 0x80 or more from sign-extending, so bytes
                // 0x01,0xF4 give 500, which becomes 50.0 at scale 0.1.
                data.weight = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * weightScale;
                mHexUtil.info("Terumo", "Weight=" + data.weight);
                break;
            case 0x24:// BMI
                data.bmi = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * bmiScale;
                mHexUtil.info("Terumo", ""+ data.bmi);
                break;
            case 0x25:// Body_fat_ratio
                data.bodyFatRatio = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * fatScale;
                mHexUtil.info("Terumo", "BodyFatRatio=" + data.bodyFatRatio);
                break;
            case 0x26:// Impedance
                float imp = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * impedanceScale;
                mHexUtil.info("Terumo", "Impedance=" + imp);
                break;
            case 0x27:// Basal_metabolism
                data.basalMetabolism = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * basalScale;
                mHexUtil.info("Terumo", "Basal_metabolism=" + data.basalMetabolism);
                break;
            case 0x28:// Muscle_mass
                data.muscleMass = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * muscleScale;
                mHexUtil.info("Terumo", "Muscle_mass=" + data.muscleMass);
                break;
            case 0x29:// Water_amount
                data.waterAmount = (((packet[0] & 0xff) << 8) | (packet[1] & 0xff)) * waterScale;
                mHexUtil.info("Terumo", "Water_amount=" + data.waterAmount);
                break;
            case 0x2b:// Measurement_time
                // Yields null unless the packet is exactly six bytes long.
                data.measurementTime = bytesToDateTime(packet);
                mHexUtil.info("Terumo", "Measurement_time=" + data.measurementTime);
                break;
            case 0x2a:
                mHexUtil.info("Terumo", "Error=" + hexDump(packet));
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A zero info.retries skips the reference check; any other value must equal result.high or no
     * tag traffic happens.
     */
    public MeasureResult2 readRecords(TagInfo info) {
        tag = info.tag;
        idm = tag.getId();
        if (info.retries != 0 && info.retries != result.high) {
            return wrongReferenceError();
        }

        byte[] apduResponse, dataPacket;
        int dataSize;

        // poll
        mHexUtil.info("Terumo", "polling");
        // Up to ten polls; the tenth failure ends the read.
        for (int i = 0; i < 10; i++) {
            if (pollTag()) break;
            if (i == 9) return syncInterruptedError();
        }

        // register
        mHexUtil.warn("Terumo", "register");
        byte[] regCmd = buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x00, 0x02, 0x01, 0x04, 0, null);
        apduResponse = writeThenRead(regCmd, 12);
        if (apduResponse == null) return syncInterruptedError();

        dataSize = this.parseDataLength(apduResponse);
        // The payload starts at byte 17 of the response, and a 2-byte payload is the device's
        // error reply, not a profile.
        dataPacket = Arrays.copyOfRange(apduResponse, 17, 17 + dataSize);
        if (dataSize == 2) {  //Error
            mHexUtil.error("register get error:" + hexDump(dataPacket));
            return syncInterruptedError();
        }
        if (!parseDeviceProfile(dataPacket)) return syncInterruptedError();


        // date time
        mHexUtil.warn("Terumo", "read dateTime");
        byte[] bytes = buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x01, 0x05, 0x01, 0x01, 0x01, new byte[] {} );
        writeBlocks(bytes);
        byte[] responsePacket = readUntilValid(2);
        if (responsePacket == null) return scanInterruptedError();
        // Bytes 22 to 27 of the response hold the six date-time bytes.
        byte[] timeBytes = Arrays.copyOfRange(responsePacket, 22, 28);
        result.note = bytesToDateTime(timeBytes);
        mHexUtil.info("Terumo", "meterDateTime:" + result.note);

        // Status 2 is reported so the listener can place a last-record date in result.extras; it
        // is converted to seconds and stored in state, which parseHistory uses as its cutoff, and
        // without a listener or entry state keeps its previous value.
        if (listener != null) {
            result.status = 2;
            listener.onError(result);
            Object dateTimeObj = result.extras.get("");
            if (dateTimeObj!= null) {
                this.state = dateToSeconds(result.extras.get(""));
                Log.d("Terumo", "set lastRecordDate = " + result.extras.get(""));
            }
        }

        // With info.enabled false only the BodyData gathered so far is reported; a weight of
        // exactly 0 is taken as no record.
        if (!info.enabled)  { // only read one record
            mHexUtil.info("Terumo", "-- only read one record from register --");
            if (data.weight == 0f) {
                mHexUtil.info("Terumo", "no record");
            } else {
                Measurement m = new Measurement(data.measurementTime, data.type, data.weight, data.bmi, data.bodyFatRatio,
                        data.basalMetabolism, data.muscleMass, data.waterAmount);
                result.records.add(m);
            }

            release();
            result.status = 4;
            return result;
        }

        // At most 25 payloads are kept; a further packet in a started sequence stops reading with
        // containsError set.
        byte[][] dataPackets = new byte[25][];
        boolean accept, hasStart, hasEnd;
        int size, packetSize, totalDataSize = 0, packetCount;
        byte[] blocks;

        mHexUtil.info("Terumo", "read history record");
        blocks = buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x01, 0x0d, 0x01, 0x01, 0x01, new byte[] {});

        // At most two history requests try to obtain a packet flagged as start (bit 0x80 of byte
        // 14); after a non-start packet the inner loop drains continuation packets until the end
        // flag (0x40) before requesting again.
        int retries = 2;
        while (true) {
            if (retries-- <= 0) {
                // no start tag received within the retries
                hasStart = false;
                hasEnd = false;
                packetCount = 0;
                break;
            }
            writeBlocks(blocks);
            responsePacket = readUntilValid(12);
            if (responsePacket == null) return scanInterruptedError();

            hasStart = (responsePacket[14] & 0x80) == 0x80;
            hasEnd = (responsePacket[14] & 0x40) == 0x40;

            packetSize = parseDataLength(responsePacket);
            if (packetSize < 0) return scanInterruptedError();
            // totalDataSize starts with the first payload and grows with each continuation so the
            // concatenated buffer can be sized exactly.
            totalDataSize = packetSize;

            if (hasStart) {
                dataPackets[0] = Arrays.copyOfRange(responsePacket, 17, 17 + packetSize);
                packetCount = 1;
                break;
            }
            while (!hasEnd) {
                mHexUtil.debug("");
                writeBlocks(buildShortCommand(0x01, 0x01, 0x01, 0, 0, 1, 0x02, 0, 0 ));
                responsePacket = readUntilValid(12);
                if (responsePacket == null) return scanInterruptedError();
                hasEnd = (byte) (responsePacket[14] & 0x40) == 0x40;
            }
        }

        boolean containsError = false;
        while (true) {
            // Tested first so a single packet carrying both start and end flags needs no
            // continuation request.
            if (hasEnd) break;
            mHexUtil.info("Terumo", "");
            writeBlocks(buildShortCommand(0x01, 0x01, 0x01, 0, 0, 1, 0x02, 0, 0 ));
            responsePacket = readUntilValid(12);
            if (responsePacket == null) return scanInterruptedError();

            hasEnd = (byte) (responsePacket[14] & 0x40) == 0x40;

            size = parseDataLength(responsePacket);
            if (size == 2) {//Error
                mHexUtil.warn("Terumo", "Error : packet data:" + hexDump(responsePacket));
                containsError = true;
                break;
            }
            // Without a start packet, continuation packets are still fetched until the end flag
            // and their sizes counted, but none are stored.
            if (size < 0 || (hasStart && packetCount >= dataPackets.length)) {
                mHexUtil.warn("Terumo", "Error : packet size:" + size + " count:" + packetCount);
                containsError = true;
                break;
            }
            if (hasStart) {
                dataPackets[packetCount++] = Arrays.copyOfRange(responsePacket, 17, size + 17);
            }
            totalDataSize += size;
        }

        // The tag is released before decoding because parsing works only on the buffered payloads.
        release();
        if (packetCount > 0) {
            blocks = new byte[totalDataSize];
            size = 0;
            // Payloads are joined in arrival order, for example 100 and 40 bytes give a 140-byte
            // buffer with the second copied at offset 100.
            for (int i = 0; i < packetCount; i++) {
                System.arraycopy(dataPackets[i], 0, blocks, size, dataPackets[i].length);
                size += dataPackets[i].length;
            }
            // check is false, so decoded records are appended to result.records, and a false
            // return marks the read as partial.
            accept = parseHistory(blocks, this.state, false);
            if (!accept) containsError = true;
        }

        // Any read that saw a start packet finishes with status 4; code 137 marks one where some
        // data was lost.
        if (hasStart) {
            if (containsError) {
                mHexUtil.warn("Terumo", "--- finish,some records can't get ---");
                result.code = 137;
            } else {
                mHexUtil.info("Terumo", "--- success ---");
            }
            result.status = 4;
            return result;
        }

        mHexUtil.warn("Terumo", "record no start tag");
        return scanInterruptedError();
    }


    /**
     * Needs at least six numeric fields in the order year, month, day, hour, minute and second,
     * and a non-numeric one throws NumberFormatException. Months count as 31 days from the year
     * 2000 and 1 is added, so 2000-01-02 00:00:00 gives 86401.
     */
    int dateToSeconds(String str) {
        String[] items = str.split("");
        int result = 1;
        result += (Integer.parseInt(items[0]) - 2000)*12*31*24*60*60;
        result += (Integer.parseInt(items[1]) - 1)*31*24*60*60;
        result += (Integer.parseInt(items[2]) - 1)*24*60*60;
        result += Integer.parseInt(items[3])*60*60;
        result += Integer.parseInt(items[4])*60;
        result += Integer.parseInt(items[5]);

        return result;
    }

    /**
     * Each byte is read unsigned, giving fields from 0 to 255.
     */
    String bytesToDateTime(byte[] dt) {
        if (dt.length != 6) {
            return null;
        }
        return String.format("", (dt[0] & 0xff), (dt[1] & 0xff),
                (dt[2] & 0xff), (dt[3] & 0xff), (dt[4] & 0xff), (dt[5] & 0xff));
    }

    /**
     * Inverts dateToSeconds using 372-day years of 32140800 seconds; 86401 becomes t = 86400,
     * giving y 0, month 1, day 2 and 0 for hour, minute and second. y counts whole years without
     * adding 2000 back.
     */
    String secondsToDateTime(int time) {
        int t = time - 1;
        int t1, t2, y, n, d, h, m, s;
        y = t / (12 * 31 * 24 * 60 * 60);
        t1 = t % (12 * 31 * 24 * 60 * 60);
        n = t1 / (31 * 24 * 60 * 60) + 1;
        t2 = t1 % (31 * 24 * 60 * 60);
        d = t2 / (24 * 60 * 60) + 1;
        t2 = t2 % (24 * 60 * 60);
        h = t2 / 60 / 60;
        t2 = t2 % (60 * 60);
        m = t2 / 60;
        s = t2 % 60;

        return String.format("", y, n, d, h, m, s);
    }

    /**
     * The buffer must have 0x70 at byte 4, and exactly five bytes means an empty history. Records
     * are 20 bytes from offset 5: count, weight, BMI and fat in bytes 0 to 7, basal, muscle and
     * water in bytes 10 to 15, and a 32-bit big-endian time in bytes 16 to 19.
     */
    boolean parseHistory(byte[] dataPacket, int lastData, boolean check) {
        if (dataPacket.length < 5 || dataPacket[4] != 0x70) {
            return false;
        }
        if (dataPacket.length == 5) {
            return true;
        }

        int measureCount, timeValue,k = 5, measurementType;
        float tempWeight, tempMuscle, tempBasal, tempFat, tempWater, tempBmi;
        String tempTime;

        while (true) {
            // A truncated trailing record returns false, though records before it have already
            // been added; with 44 bytes the record at offset 5 is kept and the one at 25 fails.
            if (k + 20 > dataPacket.length) return false;

            measureCount = (((dataPacket[k] & 0xff) << 8) | (dataPacket[k + 1] & 0xff));
            tempWeight = (((dataPacket[k+2] & 0xff) << 8) | (dataPacket[k+3] & 0xff)) * weightScale;
            tempBmi = (((dataPacket[k+4] & 0xff) << 8) | (dataPacket[k+5] & 0xff)) * bmiScale;
            tempFat = (((dataPacket[k+6] & 0xff) << 8) | (dataPacket[k+7] & 0xff)) * fatScale;

            measurementType = dataPacket[k+8];
            measurementType = dataPacket[k+9];

            tempBasal = (((dataPacket[k + 10] & 0xff) << 8) | (dataPacket[k + 11] & 0xff)) * basalScale;

            tempMuscle = (((dataPacket[k + 12] & 0xff) << 8) | (dataPacket[k + 13] & 0xff)) * muscleScale;

            tempWater = (((dataPacket[k+14] & 0xff) << 8) | (dataPacket[k+15] & 0xff)) * waterScale;

            timeValue = (((dataPacket[k+16] & 0xff) << 24) | ((dataPacket[k+17] & 0xff) << 16));
            timeValue = timeValue | ((dataPacket[k+18] & 0xff) << 8);
            timeValue = timeValue | (dataPacket[k+19] & 0xff);
            tempTime = secondsToDateTime(timeValue);
            // The first record not newer than lastData ends parsing, and no later record in the
            // buffer is examined.
            if (timeValue <= lastData) return !check;
            measurementType = 0;
            if (!check) {
                Measurement m = new Measurement(tempTime, measurementType, tempWeight, tempBmi, tempFat, tempBasal, tempMuscle, tempWater);

                mHexUtil.info("Terumo", tempTime + String.format("", measureCount, tempWeight, tempBmi, tempFat));
                result.records.add(m);
            }

            // With 45 bytes the records at offsets 5 and 25 are read, and 25 + 20 reaching 45 ends
            // the loop.
            if (k + 20 >= dataPacket.length) break;
            k += 20;
        }

        return true;
    }

}
