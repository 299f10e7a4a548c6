/*
 * Reads stored blood glucose measurements from a meter over NFC into the shared result object
 * inherited from TerumoNfcReader. readRecords follows the same exchange as the other Terumo
 * driver: device check, polling, register profile via handleKnownAttribute, meter clock, a cut-off
 * date from the listener, then the history packets. The register profile can switch result.high
 * between two accepted values, so the device check runs again after the profile is parsed.
 * parseRecords decodes variable-length entries whose times are minute counts, absolute or relative
 * to the previous entry, and parseDateTime and formatShortTime convert that minute count to and
 * from date strings.
 */
package app.nfc.tag;

import android.content.Context;
import android.util.Log;

import app.health.Measurement;
import app.health.MeasureResult2;
import app.health.ResultCallback;
import app.health.TagInfo;
import units.UnitConverter;

import java.util.Arrays;

public class GlucoseDriver extends TerumoNfcReader {

  /**
   * result.high starts at 0x06000001; handleKnownAttribute may change it while the profile is
   * parsed.
   */
  public GlucoseDriver(Context context, ResultCallback listener) {
    super(context);
    result.deviceType = Measurement.DeviceKind.GLUCOSE;
    result.high = 0x06000001;
    setListener(listener);
  }

  /**
   * Filled from register attributes and read only in the single-record branch of readRecords.
   */
  GlucoseReading reading = new GlucoseReading();

  @Override
  boolean handleKnownAttribute(int attribute, byte[] bytes) {
    // Null or empty attribute data is reported as unhandled before any byte is read.
    if (bytes == null || bytes.length == 0) return false;
    switch (attribute) {
      case 0x08:
        result.battery = new String(bytes);
        // A version starting with 'A' switches result.high to 0x06000002, which the second device
        // check in readRecords then requires.
        if (bytes[0] == 'A') {
          result.high = 0x06000002;//Fit Smile
          mHexUtil.info("Terumo", "Software_version=" + new String(bytes) + " ,Detect Fit Smile");
        } else {
          mHexUtil.info("Terumo", "Software_version=" + new String(bytes));
        }
        break;
      case 0x22:
        // Low nibble 1 selects status 0 (logged as mg/dl), otherwise status 1; the high nibble is
        // the scale, e.g. 0x21 gives status 0 and retries 2.
        if ((bytes[0] & 0x0F) == 0x01) {
          status = 0;
        } else {
          status = 1;
        }
        retries = (bytes[0] & 0xF0) >> 4;
        result.low = status;
        if (status == 0) {
          mHexUtil.info("Terumo", "MeterUnit=mg/dl" + " , scale=" + retries);
        } else if (status == 1) {
          mHexUtil.info("Terumo", "MeterUnit=mmol" + " , scale=" + retries);
        }
        break;
      case 0x23:
        // Big-endian 16-bit value, e.g. 0x01 0x2C gives 300.
        reading.glucose = ((bytes[0] & 0xFF) << 8) + (bytes[1] & 0xFF);
        mHexUtil.info("Terumo", "glucose_level=" + reading.glucose);
        break;
      case 0x24:
        mHexUtil.info("Terumo", "Error=" + bytes[0]);
        break;
      case 0x25:
        // Bit 0 marks the reading, bit 1 sets markType 2; neither is cleared here, so a flag set
        // once stays set.
        if ((bytes[0] & 0x01) == 0x01) {
          reading.marked = true;
        }
        if ((bytes[0] & 0x02) == 0x02) {
          reading.markType = 2;
        }
        mHexUtil.info("Terumo", "Marking=" + bytes[0]);
        break;
      case 0x26:
        // The six bytes are passed to the format as signed values without masking.
        reading.time = String.format(
          "",
          bytes[0], bytes[1], bytes[2],
          bytes[3], bytes[4], bytes[5]);
        mHexUtil.info("Terumo", "last measurement time=" + reading.time);
        break;
      case 0x27:
        mHexUtil.info("Terumo", "" + new String(bytes));
        break;
      case 0xA2:
        mHexUtil.info("Terumo", "Read_of_abnormality=" + hexDump(bytes));
        break;
      default:
        return false;
    }
    return true;
  }

  public MeasureResult2 readRecords(TagInfo tagInfo) {
    tag = tagInfo.tag;
    idm = tag.getId();

    if (tagInfo.retries != 0) {
      // Before the profile is read either accepted value passes; the exact match is checked after
      // parseDeviceProfile.
      if ((tagInfo.retries != 0x06000001) && (tagInfo.retries != 0x06000002)) {
        return wrongReferenceError();
      }
    }

    mHexUtil.warn("Terumo", "polling");
    for (int i = 0; i < 10; i++) {
      if (pollTag()) {
        break;
      }
      if (i == 9) {
        return syncInterruptedError();
      }
    }

    mHexUtil.info("Terumo", "register");
    byte[] response = writeThenRead(
      buildCommand(0x01, 0x01, 0x01, 0x01, 0x00, 0x00, 0x02, 0x01, 0x04, 0x00, null),
      12
    );
    if (response == null) {
      return syncInterruptedError();
    } else {
      int length = parseDataLength(response);
      byte[] data = Arrays.copyOfRange(response, 17, length + 17);
      if (length == 2) {
        mHexUtil.error("register get error:" + hexDump(data));
        return syncInterruptedError();
      }

      if (!parseDeviceProfile(data)) {
        return syncInterruptedError();
      }

      // result.high may have changed during parseDeviceProfile, so tagInfo.retries must now match
      // it exactly.
      if (tagInfo.retries != 0) {
        if (tagInfo.retries != result.high) {
          return wrongReferenceError();
        }
      }
    }

    mHexUtil.info("Terumo", "read dateTime");
    writeBlocks(buildCommand(1, 1, 1, 1, 0, 1, 5, 1, 1, 1, new byte[]{}));
    response = readUntilValid(2);
    if (response == null) {
      return scanInterruptedError();
    } else {
      byte[] data = Arrays.copyOfRange(response, 22, 26);
      // Four big-endian bytes at 22 to 25 form a seconds count; formatDateTime also stores the
      // text in result.note.
      int dateTime = (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16
        | (data[2] & 0xFF) << 8 | (data[3] & 0xFF);
      mHexUtil.info("Terumo", "meterDateTime:" + formatDateTime(dateTime));

      if (listener != null) {
        result.status = 2;
        listener.onError(result);

        // The cut-off comes from this class's minute-based parseDateTime, matching the record
        // times compared in parseRecords.
        if (result.extras.get("") != null) {
          state = parseDateTime(result.extras.get(""));
          Log.d("Terumo", "set lastRecordDate = " + result.extras.get(""));
        }
      }
    }

    if (!tagInfo.enabled) {
      mHexUtil.info("Terumo", "-- only read one record from register --");

      //don't read record number
      if (reading.glucose == 0) {
        mHexUtil.info("Terumo", "no record");
      } else if (!reading.marked) {
        Measurement measurement = new Measurement(reading.time, reading.glucose, 0, reading.markType, 0);
        result.records.add(measurement);
      }

      release();
      result.status = 4;
      return result;
    }

    byte[][] capture = new byte[25][];
    int count;
    byte[] packet;
    boolean start;
    boolean end;

    mHexUtil.info("Terumo", "read history record");
    //read all measured data
    packet = buildCommand(1, 1, 1, 1, 0, 1, 0x0D, 1, 1, 1, new byte[]{});
    int shortCommandRetries = 2;
    int index = 0;
    int totalSize = 0;
    start = false;
    end = false;
    // Up to two tries for a start packet; without one, continuation requests drain packets until
    // the end flag before the history command is resent.
    while (shortCommandRetries-- > 0) {
      //receive responses
      writeBlocks(packet);
      response = readUntilValid(12);
      if (response == null) {
        return scanInterruptedError();
      }
      start = (response[14] & 0x80) == 0x80;
      end = (response[14] & 0x40) == 0x40;
      count = parseDataLength(response);
      if (start) {
        capture[0] = Arrays.copyOfRange(response, 17, count + 17);
        totalSize += count;
        index++;
        break;
      }

      while (!end) {
        mHexUtil.debug("");
        //receive responses
        writeBlocks(buildShortCommand(0x01, 0x01, 0x01, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00));
        response = readUntilValid(12);
        if (response == null) {
          return scanInterruptedError();
        }
        end = (response[14] & 0x40) == 0x40;
      }
    }

    if (!end) {
      // without a start packet there is nothing to parse
      end = !start || !parseRecords(capture[0], state, true);
    }

    boolean error = false;
    while (!end) {
      mHexUtil.debug("");
      packet = buildShortCommand(0x01, 0x01, 0x01, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00);
      //receive responses
      writeBlocks(packet);
      response = readUntilValid(12);
      if (response == null) {
        return scanInterruptedError();
      }
      end = (response[14] & 0x40) == 0x40;
      count = parseDataLength(response);
      // A payload of two bytes or less, or a seventeenth captured payload, stops the transfer and
      // marks the result partial.
      if (count <= 2 || index == 17) {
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
      // Joined payloads are decoded as one stream; only the first payload's header is checked.
      byte[] data = new byte[totalSize];
      int off = 0;
      for (int i = 0; i < index; i++) {
        System.arraycopy(capture[i], 0, data, off, capture[i].length);
        off += capture[i].length;
      }
      if (!parseRecords(data, state, false))
        error = true;
    }

    // status 4 is returned whenever a start packet arrived; code 137 signals missing records.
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
   * Counts minutes from 2000 with 31-day months (44640 = 31 × 1440) and twelve-month years,
   * starting at 1; seconds are not read, e.g. 2001-01-01 00:00 gives 535681.
   */
  int parseDateTime(String date) {
    String[] spl = date.split("");
    int datetime = 1;
    datetime += (Integer.parseInt(spl[0]) - 2000) * 535680;//44640X12
    datetime += (Integer.parseInt(spl[1]) - 1) * 44640;
    datetime += (Integer.parseInt(spl[2]) - 1) * 1440;
    datetime += Integer.parseInt(spl[3]) * 60;
    datetime += Integer.parseInt(spl[4]) * 1;
    return datetime;
  }

  /**
   * Uses the seconds-based scheme also used for the meter clock, and writes the text into
   * result.note as a side effect.
   */
  String formatDateTime(int datetime) {
    int second = (datetime - 1) % 60;
    int minute = ((datetime - 1) % 3600) / 60;
    int hour = ((datetime - 1) % 86400) / 3600;
    int day = ((datetime - 1) % 2678400) / 86400 + 1;
    int month = ((datetime - 1) % 32140800) / 2678400 + 1;
    int year = (datetime - 1) / 32140800;
    String time = String.format("", year, month, day, hour, minute, second);
    result.note = time;
    return time;
  }

  /**
   * Inverts parseDateTime; year is the offset from 2000, so 535681 gives year 1, month 1, day 1,
   * 00:00.
   */
  String formatShortTime(int shortTime) {
    int minute = (shortTime - 1) % 60;
    int hour = ((shortTime - 1) % 1440) / 60;
    int day = ((shortTime - 1) % 44640) / 1440 + 1;
    int month = ((shortTime - 1) % 535680) / 44640 + 1;
    int year = (shortTime - 1) / 535680;
    return String.format("", year, month, day, hour, minute);
  }

  class GlucoseReading {
    String time;
    float glucose;
    int markType = 0;
    boolean marked = false;
  }

  boolean parseRecords(byte[] rec, int lastDate, boolean first) {
    // Byte 4 must be 0x70, a five-byte payload has no entries, and entries begin at offset 7 with
    // a length chosen by the leading bits of their first byte.
    if (rec[4] != 0x70) return false;
    if (rec.length == 5) return true;
    int index = 7;
    int unitVal = 0;
    byte itemFlag;
    int dateTime = 0;
    int preDateTime = 0;
    while (true) {
      itemFlag = rec[index];
      int next;
      boolean hasRecord;
      // A 10-bit value from the flag's low seven bits and three bits of the next byte, e.g. 0x81
      // 0x20 gives 9, plus a 26-bit absolute minute count; the entry's last byte supplies the item
      // flag.
      if ((itemFlag & 0x80) == 0x80) {  //8分岐
        // 5 bytes, absolute time
        next = index + 5;
        if (next > rec.length) return false;
        unitVal = (itemFlag & 0x7f) << 3 | (rec[index + 1] & 0xe0) >> 5;
        dateTime = (rec[index + 1] & 0x1f) << 21 | (rec[index + 2] & 0xff) << 13 | (rec[index + 3] & 0xff) << 5 | (rec[index + 4] & 0xf8) >> 3;
        itemFlag = rec[index + 4];
        hasRecord = true;
      } else if ((itemFlag & 0xC0) == 0x40) { //7分岐
        // 3 bytes, time relative to the previous record
        next = index + 3;
        if (next > rec.length) return false;
        unitVal = (itemFlag & 0x3f) << 4 | (rec[index + 1] & 0xf0) >> 4;
        dateTime = preDateTime - ((rec[index + 1] & 0xf) << 5 | (rec[index + 2] & 0xf8) >> 3);
        itemFlag = rec[index + 2];
        hasRecord = true;
      } else if ((itemFlag & 0xE0) == 0x20) { //6分岐
        // 4 bytes, time relative to the previous record
        next = index + 4;
        if (next > rec.length) return false;
        unitVal = (itemFlag & 0x1f) << 5 | (rec[index + 1] & 0xf8) >> 3;
        dateTime = preDateTime - ((rec[index + 1] & 0x7) << 13 | (rec[index + 2] & 0xff) << 5 | (rec[index + 3] & 0xf8) >> 3);
        itemFlag = rec[index + 3];
        hasRecord = true;
      } else if ((itemFlag & 0xF0) == 0x10) {
        // single byte without a record
        next = index + 1;
        itemFlag = 0;
        hasRecord = false;
      } else {
        // Any other leading bit pattern ends decoding with false.
        return false;
      }

      if (hasRecord) {
        // The first entry not newer than lastDate ends decoding: false on the first pass to stop
        // fetching, true on the final pass.
        if (dateTime <= lastDate) {
          //早期記録を無視
          return !first;
        }
        if (!first) {
          String time = formatShortTime(dateTime);
          // Bit 0 marks a control-solution test, which is only logged; bit 1 selects marking 2.
          if ((itemFlag & 0x1) == 0x1) { //コントロール液
            mHexUtil.info("Terumo", "CONTROL SOLUTION :" + time);
          } else {
            int markingInt = (itemFlag & 0x2) == 0x2 ? 2 : 0;
            float converted = UnitConverter.convert(unitVal, 0);
            Measurement measurement = new Measurement(time, converted, 0, markingInt, 0);
            mHexUtil.info("Terumo", time + String.format("", unitVal));
            result.records.add(measurement);
          }
        }
        // Relative entries count back from this value, which stays 0 until an entry with a record
        // has been decoded.
        preDateTime = dateTime;
      }
      // Reaching or passing the payload end after a complete entry returns true.
      if (next >= rec.length) {
        return true;
      }
      index = next;
    }
  }

}
