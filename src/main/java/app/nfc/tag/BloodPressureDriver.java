/*
 * Reads stored blood pressure measurements from a meter over NFC and collects them into the shared
 * result object inherited from TerumoNfcReader. readRecords runs a fixed exchange: it checks the
 * expected device value, polls the tag, reads the register profile (attributes arrive through
 * handleKnownAttribute), reads the meter clock, asks the listener for a cut-off date, then pulls
 * the history packets. History payloads are captured, joined and decoded by parseRecords, which
 * keeps only records newer than the cut-off. parseDateTime and formatTime convert between date
 * strings and the meter's seconds-based time count used by those records.
 */
package app.nfc.tag;

import android.content.Context;
import android.util.Log;

import app.health.Measurement;
import app.health.MeasureResult2;
import app.health.ResultCallback;
import app.health.TagInfo;

import java.util.Arrays;

public class BloodPressureDriver extends TerumoNfcReader {

  /**
   * Sets the device kind and the value in result.high before registering the listener; readRecords
   * compares tagInfo.retries against result.high.
   */
  public BloodPressureDriver(Context context, ResultCallback listener) {
    super(context);
    result.deviceType = Measurement.DeviceKind.BLOOD_PRESSURE;
    result.high = 0x06000003;
    setListener(listener);
  }

  /**
   * Filled by handleKnownAttribute from register attributes and read only in the single-record
   * branch of readRecords.
   */
  BloodPressureReading reading = new BloodPressureReading();

  @Override
  boolean handleKnownAttribute(int attribute, byte[] bytes) {
    switch (attribute) {
      case 0x22:
        // Low two bits equal to 01 select status 1 (logged as kPa), anything else status 0; status
        // is also copied to result.low and passed into every Measurement built later.
        if ((bytes[0] & 0x03) == 0x01) {
          status = 1;
        } else {
          status = 0;
        }
        result.low = status;
        // Bits 2 and 3 give the scale, kept in retries; for example 0x09 gives status 1 and
        // retries 2.
        retries = (bytes[0] & 0x0C) >> 2;
        if (status == 1) {
          mHexUtil.info("Terumo", "MeterUnit=kpa" + " , scale=" + retries);
        } else if (status == 0) {
          mHexUtil.info("Terumo", "MeterUnit=mmHg" + " , scale=" + retries);
        }
        break;
      case 0x23:
        // Systolic is a big-endian 16-bit value, e.g. 0x00 0x78 gives 120, while diastolic and
        // pulse below are single unsigned bytes.
        reading.systolic = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        mHexUtil.info("Terumo", "Systolic_blood_pressure=" + reading.systolic);
        break;
      case 0x24:
        reading.diastolic = bytes[0] & 0xFF;
        mHexUtil.info("Terumo", "Diastolic_blood_pressure=" + reading.diastolic);
        break;
      case 0x25:
        reading.pulse = bytes[0] & 0xFF;
        mHexUtil.info("Terumo", "Pulse=" + reading.pulse);
        break;
      case 0x26:
        mHexUtil.info("Terumo", "Error=" + hexDump(bytes));
        break;
      case 0x27:
        reading.time = bytesToTime(bytes);
        mHexUtil.info("Terumo", "Measurement_time=" + reading.time);
        break;
      case 0x28:
        mHexUtil.info("Terumo", "Various_flags=" + hexDump(bytes));
        break;
      default:
        return false;
    }
    return true;
  }

  class BloodPressureReading {
    String time;
    float systolic;
    float diastolic;
    float pulse;
    int unit = 0;
    int flag = 0;
  }

  /**
   * Each error exit returns early through one of the inherited error helpers; only the full
   * sequence reaches status 4.
   */
  public MeasureResult2 readRecords(TagInfo tagInfo) {
    tag = tagInfo.tag;
    idm = tag.getId();

    // A zero in tagInfo.retries skips the device check; any other value must equal result.high.
    if (tagInfo.retries != 0) {
      if (tagInfo.retries != result.high) {
        return wrongReferenceError();
      }
    }

    mHexUtil.info("Terumo", "polling");
    // Up to ten polls; failing the tenth attempt ends the read.
    for (int i = 0; i < 10; i++) {
      if (pollTag()) {
        break;
      }
      if (i == 9) {
        return syncInterruptedError();
      }
    }

    mHexUtil.warn("Terumo", "register");
    byte[] response = writeThenRead(
      buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x00, 0x02, 0x01, 0x04, 0x00, null),
      12
    );
    if (response == null) {
      return syncInterruptedError();
    } else {
      // Payload bytes start at offset 17 with their length from parseDataLength; a two-byte
      // payload is treated as an error reply.
      int length = parseDataLength(response);
      byte[] data = Arrays.copyOfRange(response, 17, length + 17);
      if (length == 2) {
        mHexUtil.error("register get error:" + hexDump(data));
        return syncInterruptedError();
      }

      if (!parseDeviceProfile(data)) {
        return syncInterruptedError();
      }
    }

    mHexUtil.warn("Terumo", "read dateTime");
    writeBlocks(buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x01, 0x05, 0x01, 0x01, 0x01, new byte[]{}));
    response = readUntilValid(0x02);
    if (response == null) {
      return scanInterruptedError();
    } else {
      // Bytes 22 to 27 hold the meter clock as six single-byte fields for bytesToTime.
      byte[] data = Arrays.copyOfRange(response, 22, 28);
      result.note = bytesToTime(data);
      mHexUtil.info("Terumo", "meterDateTime:" + result.note);

      // status 2 is set before the callback; afterwards a value in result.extras becomes state,
      // the cut-off that parseRecords uses, and state stays unchanged when none is given.
      if (listener != null) {
        result.status = 2;
        listener.onError(result);

        if (result.extras.get("") != null) {
          state = parseDateTime(result.extras.get(""));
          Log.d("Terumo", "set lastRecordDate = " + result.extras.get(""));
        }
      }
    }

    // When disabled, only the reading decoded from the register is reported; a pulse of 0 is taken
    // to mean no stored record.
    if (!tagInfo.enabled) {
      mHexUtil.info("Terumo", "-- only read one record from register --");

      //don't read record number
      if (reading.pulse == 0) {
        mHexUtil.info("Terumo", "no record");
      } else {
        Measurement measurement = new Measurement(reading.time, reading.systolic, reading.diastolic, reading.pulse, status, reading.flag);
        result.records.add(measurement);
      }

      release();
      result.status = 4;
      return result;
    }

    mHexUtil.info("Terumo", "read recordNum");
    //read recordNum
    writeBlocks(buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x01, 0x05, 0x01, 0x01, 0x01, new byte[]{}));
    response = readUntilValid(0x01);
    if (response == null) {
      return scanInterruptedError();
    } else {
      // The record count is only logged; it does not bound the history loop.
      byte[] data = Arrays.copyOfRange(response, 22, 24);
      mHexUtil.info("Terumo", "recordNum:" + hexDump(data));
    }

    //read all measured data
    byte[][] capture = new byte[25][];
    byte[] packet;
    int count;
    mHexUtil.info("Terumo", "read history record");
    boolean start = false;
    boolean end = false;

    packet = buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x01, 0x0F, 0x01, 0x01, 0x01, new byte[]{});
    int totalSize = 0;
    int index = 0;
    int shortCommandRetries = 2;
    // At most two attempts to get a packet whose byte 14 has the start flag 0x80; 0x40 in that
    // byte marks the last packet.
    while (shortCommandRetries-- > 0) {
      //receive responses
      writeBlocks(packet);
      response = readUntilValid(12);
      if (response == null) {
        return scanInterruptedError();
      }

      start = (response[14] & 0x80) == 0x80;
      end = (response[14] & 0x40) == 0x40;
      totalSize = parseDataLength(response);
      // Here totalSize is the start payload's own length, so later counts are added on top of it.
      if (start) {
        capture[0] = Arrays.copyOfRange(response, 17, totalSize + 17);
        index = 1;
        break;
      }
      // A packet with neither flag triggers one continuation request before the history command is
      // sent again.
      if (!end) {
        mHexUtil.debug("");
        writeBlocks(buildShortCommand(0x01, 0x01, 0x01, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00));
        response = readUntilValid(12);
        if (response == null) {
          return scanInterruptedError();
        }
      }
    }

    if (!end) {
      // without a start packet there is nothing to parse
      end = !start || !parseRecords(capture[0], state, true);
    }

    boolean error = false;
    while (!end) {
      mHexUtil.info("Terumo", "");
      writeBlocks(buildShortCommand(0x01, 0x01, 0x01, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00));
      response = readUntilValid(12);
      if (response == null) {
        return scanInterruptedError();
      }
      end = (response[14] & 0x40) == 0x40;
      count = parseDataLength(response);
      // A two-byte payload or a full capture array stops the transfer and marks the result
      // partial.
      if (count == 2 || index == capture.length) {
        mHexUtil.warn("Terumo", "Error : packet data:" + hexDump(capture[index - 1]));
        error = true;
        break;
      }

      if (start) {
        capture[index++] = Arrays.copyOfRange(response, 17, count + 17);
      }
      totalSize += count;
    }

    release();

    if (index > 0) {
      // Payloads are joined in order, so records may continue across packet borders; only the
      // first payload's header is checked by parseRecords.
      byte[] data = new byte[totalSize];
      int off = 0;
      for (int i = 0; i < index; i++) {
        System.arraycopy(capture[i], 0, data, off, capture[i].length);
        off += capture[i].length;
      }
      if (!parseRecords(data, state, false))
        error = true;
    }

    // Both outcomes with a start packet return status 4; code 137 flags that some records were not
    // obtained.
    if (start) {
      if (error) {
        mHexUtil.warn("Terumo", "--- finish,some records can't get ---");
        result.code = 137;
      } else {
        mHexUtil.info("Terumo", "--- success ---");
      }
      result.status = 4;
      return result;
    } else {
      mHexUtil.warn("Terumo", "record no start tag");
      return scanInterruptedError();
    }
  }

  /**
   * Counts seconds from 2000 with every month as 2678400 s (31 × 86400) and every year as twelve
   * such months, starting at 1; for example 2001-02-03 04:05:06 gives 35006707, and year offsets
   * up to 66 fit in the int.
   */
  int parseDateTime(String date) {
    String[] spl = date.split("");
    int datetime = 1;
    datetime += (Integer.parseInt(spl[0]) - 2000) * 32140800;//2678400X12
    datetime += (Integer.parseInt(spl[1]) - 1) * 2678400;//1day=86400
    datetime += (Integer.parseInt(spl[2]) - 1) * 86400;
    datetime += Integer.parseInt(spl[3]) * 3600;
    datetime += Integer.parseInt(spl[4]) * 60;
    datetime += Integer.parseInt(spl[5]);
    return datetime;
  }

  String bytesToTime(byte[] data) {
    // Any length other than six yields null.
    if (data.length != 6) return null;
    return String.format("",
      data[0] & 0xff, data[1] & 0xff, data[2] & 0xff, data[3] & 0xff, data[4] & 0xff, data[5] & 0xff);
  }

  /**
   * Inverts parseDateTime's scheme; year comes out as the offset from 2000, so 35006707 gives year
   * 1, month 2, day 3, 04:05:06.
   */
  String formatTime(int datetime) {
    int second = (datetime - 1) % 60;
    int minute = ((datetime - 1) % 3600) / 60;
    int hour = ((datetime - 1) % 86400) / 3600;
    int day = ((datetime - 1) % 2678400) / 86400 + 1;
    int month = ((datetime - 1) % 32140800) / 2678400 + 1;
    int year = (datetime - 1) / 32140800;
    return String.format("", year, month, day, hour, minute, second);
  }

  boolean parseRecords(byte[] rec, int lastDate, boolean first) {
    // Byte 4 must be 0x70; a five-byte payload is a header with no records.
    if (rec[4] != 0x70) return false;
    if (rec.length == 5) return true;
    int index = 5;
    while (true) {
      // each record takes 11 bytes
      int next = index + 11;
      if (next > rec.length) return false;
      int number = (rec[index] & 0xFF) << 8 | (rec[index + 1] & 0xFF);
      float systolic = (rec[index + 2] & 0xFF) << 8 | (rec[index + 3] & 0xFF);
      float diastolic = rec[index + 4] & 0xFF;
      int pulse = rec[index + 5] & 0xFF;
      int ts = (rec[index + 6] & 0xFF) << 24
        | (rec[index + 7] & 0xFF) << 16
        | (rec[index + 8] & 0xFF) << 8
        | (rec[index + 9] & 0xFF);
      byte itemFlag = rec[index + 10];
      // Stops at the first record not newer than lastDate: false on the first pass so fetching
      // ends, true on the final pass since the cut-off is an expected end.
      if (ts <= lastDate) {
        //早期記録を無視
        return !first;
      }
      if (!first) {
        String time = formatTime(ts);
        Measurement measurement = new Measurement(time, systolic, diastolic, pulse, status, 0);
        mHexUtil.info("Terumo", time + String.format("", number, systolic, diastolic, pulse));
        result.records.add(measurement);
      }
      // A payload ending exactly at a record border returns true, e.g. length 27 holds records at
      // 5 and 16.
      if (next >= rec.length) {
        return true;
      }
      index = next;
    }
  }

}
