/*
 * Exchanges framed requests with an NFC-F tag through Android's NfcF, opening and closing a fresh
 * connection for each exchange. buildCommand or buildShortCommand pack mode, flags, memory type,
 * service code and block range into bits and append a CRC-16; writeBlocks sends that payload with
 * command 0x08 to service 0x0009, and readBlocks fetches replies with command 0x06 from service
 * 0x000b. readUntilValid and writeThenRead repeat reads until isValidResponse's CRC check passes.
 * parseDeviceProfile walks a length-type-value profile and copies some attributes into the shared
 * result, which setResult and the error helpers also fill in.
 */
package app.nfc.tag;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.NfcF;

import app.health.MeasureResult2;
import app.health.ResultCallback;
import app.res.StringResources;
import meter.protocol.HexUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TerumoNfcReader {
    protected final String logTag = "Terumo";
    Tag tag;
    /**
     * Expected to hold eight bytes: both frame builders place it at bytes 2 to 9, and readBlocks'
     * fixed 38-byte buffer only fits an eight-byte value.
     */
    byte[] idm;
    protected Context context;
    int state;
    /**
     * One instance is reused for the reader's lifetime; setResult and parseDeviceProfile write
     * into it rather than creating new results.
     */
    MeasureResult2 result = new MeasureResult2();
    ResultCallback listener = null;

    protected final int maxBufferSize = 360;
    protected final int blockSize = 240;
    protected final int mode = 1;
    protected HexUtil mHexUtil = new HexUtil();
    protected byte[] buffer;
    int status;
    int retries = 0;

    String hexDump(byte[] b) {
        return formatBytes(b,false);
    }

    /**
     * Masks each byte with 0xff so negative bytes print unsigned, e.g. -1 becomes "0xff", without
     * zero padding (5 becomes "0x5"); a trailing ", " is left before "]".
     */
    String formatBytes(byte[] b,boolean len) {
        if (b == null) return null;
        String s = "";
        if (len) s += "lens=" + b.length + " [";else {s+="[";}
        for(int i=0;i<b.length;i++) {
            s += "0x" + Integer.toHexString(b[i] & 0xff) + ", ";
        }
        s += "]";
        return s;
    }

    void release() {
        mHexUtil.info(logTag,"release");
        // Traced through buildCommand: bytes 0x01, 0xE0 (func, id and framePosition flags,
        // frameCount 0), 0x40 (memory type 2), 0x02, 0x85 (addressing flag plus block 5), 0x00,
        // then the CRC; writeBlocks wraps these 8 bytes in one 16-byte block. The write result and
        // the reply are both ignored.
        byte[] bs = buildCommand(1, 1, 1, 1, 0, 2, 2, 1, 0X05, 0, null);
        writeBlocks(bs);
        readUntilValid(1);
    }

    protected byte[] readUntilValid(int n) {
        int times = 0;
        byte[] data;
        // The post-increment test runs 11 attempts (times 0 through 10) before giving up with
        // null.
        while(times++ <= 10) {
            data = readBlocks(n);
            if (isValidResponse(data)) return data;
        }
        return null;
    }

    protected byte[] writeThenRead(byte[] bs, int n) {
        byte[] data;
        // A second write is tried only when the first one throws; once a write succeeds, up to six
        // reads follow (times 0 through 5) and failure there returns null without rewriting.
        for(int i=0;i<2/*max times*/;i++) {
            if (writeBlocks(bs)) {
                int times = 0;
                while(times++ <= 5) {
                    data = readBlocks(n);
                    if (isValidResponse(data)) return data;
                }
                return null;
            }
        }
        return null;
    }

    // CRC-16 with polynomial 0x1021, initial value 0, MSB first
    int crc16(byte[] bs) {
        int crc = 0;
        for(byte b : bs) {
            // Each input bit, MSB first, is XORed with bit 15 of crc to decide whether the
            // polynomial is applied after the shift; bits above 15 build up in the int but never
            // feed back, so the final mask is enough. An empty array gives 0.
            for(int bb, i = 0; i < 8; i++) {
                bb = (b >> (7 - i)) & 1;//get msb
                crc = (crc << 1) ^ ((bb ^ ((crc >> 15) & 1)) != 0 ? 0x1021 : 0);
            }
        }
        return 0xffff & crc;
    }

    protected byte[] readBlocks(int n) {
        // The 38-byte buffer holds a 14-byte header plus 12 two-byte block-list entries, so more
        // than 12 blocks cannot fit.
        if (n > 12) return null;
        byte[] buf = null;
        // The whole 38 bytes are always sent, zero-padded after the block list, so asking for 2
        // blocks still sends a 38-byte frame.
        ByteBuffer bb = ByteBuffer.allocate(14 + 12 * 2);
        bb.put((byte) 0/*byte0 len*/)
                .put((byte) 0x06)/*byte1 cmdcode*/
                .put(idm)//bytess 2-9
                .put(new byte[]{0x01,0x0b,0x00,(byte)n})
                //0x01 服务数量
                //0x0b 服务代码的低字节
                //0x00 服务代码的高字节
                //n 要读取的 Block 数量
        ;
        for (int i = 0, iend = n; i < iend; i++) {
            // Each entry is a 0x80 byte followed by the block number, so blocks 0 to n-1 are
            // requested in order.
            bb.put((byte)0x80)
                    .put((byte)i);
        }
        byte[] data = bb.array();
        // The length byte is the full array length, 38, not the used part.
        data[0] = (byte) data.length;
        mHexUtil.info(logTag, "send ReadCmd," + formatBytes(data, true));
        NfcF nfc = NfcF.get(tag);
        try {
            nfc.connect();
            data = nfc.transceive(data);
            // buf is set only after transceive returns, so any exception leaves the method
            // returning null.
            buf = data;
            mHexUtil.info(logTag, "getData ," + formatBytes(data, true));
        } catch (SecurityException se) {
            mHexUtil.e(logTag, "connect fail:" + se.getMessage());
        } catch (Exception e) {
            mHexUtil.e(logTag, "read fail:" + e.getMessage());
        } finally {
            try {
                nfc.close();
            } catch (Exception e) {
                mHexUtil.e(logTag, e.getMessage());
            }
        }
        return buf;
    }

    boolean pollTag() {
        // Length byte 6, command 0x00, system code 0xffff, then two zero bytes.
        byte[] polling_payload = {(byte) 0x06,(byte) 0x00,(byte)0xff,(byte)0xff ,(byte)0x00,(byte)0x00};
        NfcF nfc = NfcF.get(tag);
        try {
            mHexUtil.info(logTag, "polling send" + hexDump(polling_payload));
            nfc.connect();
            byte[] data = nfc.transceive(polling_payload);
            mHexUtil.info(logTag, "polling get" + hexDump(data));
            nfc.close();
            // Success only means transceive did not throw; the reply content is logged, not
            // checked.
            return true;
        } catch (SecurityException se) {
            mHexUtil.e(logTag, "connect fail:" + se.getMessage());
            return false;
        } catch (Exception e) {
            mHexUtil.e(logTag, "pooling fail:" + e.getMessage());
            try {
                nfc.close();
            } catch (Exception closeError) { }
            return false;
        }
    }

    public void setListener(ResultCallback rl) {
        listener = rl;
    }

    public boolean writeBlocks(byte[] bs) {
        // Rounds up to whole 16-byte blocks: 8 bytes give 1 block and a 32-byte frame, 17 bytes
        // give 2 blocks and a 50-byte frame, an empty array gives 0 blocks.
        int ns = (bs.length + 15) / 16;
        // header, two bytes per block in the block list, 16 bytes of data per block
        byte[] data = new byte[14 + ns * 18];
        data[0] = (byte) data.length;
        data[1] = 0x08;//cmd code
        System.arraycopy(idm, 0, data, 2, 8);//bytess 2-9
        data[10] = 0x01;//1 service
        data[11] = 0x09;
        data[12] = 0x00;
        data[13] = (byte) ns;
        for (int i = 0, iend = ns; i < iend; i++) {
            data[14 + i * 2] = (byte) 0x80;
            data[14 + i * 2 + 1] = (byte) i;
        }
        // The payload follows the block list; the rest of the last block stays zero because the
        // array is freshly allocated.
        System.arraycopy(bs, 0, data, 14 + ns * 2, bs.length);
        mHexUtil.info(logTag, "WriteCmd," + formatBytes(data,true));
        NfcF nfc = NfcF.get(tag);

        try {
            nfc.connect();
            // The reply is discarded; true means only that the exchange did not throw.
            data = nfc.transceive(data);
            return true;
        }catch (SecurityException se) {
            mHexUtil.e(logTag,"connect fail:"+se.getMessage());
        } catch (Exception e) {
            mHexUtil.e(logTag,"write fail:"+e.getMessage());
        } finally {
            try {
                nfc.close();
            } catch (Exception e) {
                mHexUtil.e(logTag,e.getMessage());
            }
        }
        return false;
    }

    public TerumoNfcReader(Context context) {
        // Sized from maxBufferSize, 360 bytes.
        this.buffer = new byte[maxBufferSize];
        this.context = context;
    }

    boolean isValidResponse(byte[] data) {
        // Seventeen bytes is the least that lets parseDataLength read bytes 15 and 16.
        if (data == null || data.length < 17) return false;
        int l = parseDataLength(data);
        if (13 + l + 6 > data.length) return false;
        // The CRC covers l + 4 bytes from offset 13 and is stored big-endian right after them;
        // with l = 10 the data needs 29 bytes, the CRC covers bytes 13 to 26 and is read from
        // bytes 27 and 28.
        int c16 = crc16(Arrays.copyOfRange(data, 13, 13 + l + 4));
        int dc = ((data[13 + l + 4] & 0xff) << 8 | (data[13 + l + 5] & 0xff));
        return c16 == dc;
    }

    int parseDataLength(byte[] data) {
        byte h = data[15];
        byte l = data[16];
        // Takes byte 16 as the low eight bits and combines it with the bits of byte 15 that
        // survive the 0xF00 mask.
        return (h & 0xF00 | (l & 0xFF));
    }

    MeasureResult2 wrongReferenceError() {
        return setResult(0x88, context.getString(StringResources.sdk_nfc_wrong_reference_number));
    }

    MeasureResult2 syncInterruptedError() {
        // Shares its message with scanInterruptedError; only the code, 0x8a against 0x86, tells
        // them apart.
        return setResult(0x8a, context.getString(StringResources.nfc_scan_sync_interrupted));
    }

    MeasureResult2 scanInterruptedError() {
        return setResult(0x86, context.getString(StringResources.nfc_scan_sync_interrupted));
    }

    MeasureResult2 setResult(int status, String statusDescr) {
        // Status is always 5 on this path; because the shared result is returned, references
        // handed out earlier see the new code and message too.
        result.status = 5;
        result.code = status;
        result.message = statusDescr;
        return result;
    }

    byte[] buildCommand(int mode, int func, int id, int framePosition,
                        int frameCount, int memoryType, int servizeCode,
                        int addressing, int blockFrom, int blockCount, byte[] data) {
        // Eight bytes of header and CRC plus the payload: six header bytes, data, then two CRC
        // bytes.
        byte[] cs = new byte[8 + (data == null ? 0 : data.length)];
        cs[0] = (byte) (mode & 0x7f);
        if (func == 0x01) {
            // Each flag bit is set only when its argument equals exactly 1; any other value leaves
            // it clear.
            cs[1] |= (byte) 0x80;
        }//bit7
        if (id == 0x01) {
            cs[1] |= (byte) 0x40;
        }//bit6
        if (framePosition == 0x01) {
            cs[1] |= 0x20;
        }//bit5
        cs[1] |= (byte) (frameCount & 0x1f);//bit:43210
        // For memoryType 2 and servizeCode 0x30A this gives (2 << 5) | 3 = 0x43, and the next line
        // stores 0x0A.
        cs[2] = (byte) (((memoryType & 0x07) << 5) | ((servizeCode & 0x0F00) >> 8));//bit:743
        cs[3] = (byte) (servizeCode & 0x00FF);
        if (addressing == 0x01) {
            cs[4] |= (byte) (0x80);
        }//bit7
        cs[4] |= (byte) (blockFrom & 0x7);//bit:210
        cs[5] = (byte) (blockCount & 0xff);
        if (data != null) {
            System.arraycopy(data, 0, cs, 6, data.length);
        }
        int idx = 6 + (data == null ? 0 : data.length);
        // The CRC covers every byte before it, payload included, and is stored high byte first.
        int crc = crc16(Arrays.copyOfRange(cs, 0, idx));
        cs[idx] = (byte) (((crc) >>> 8) & 0xff);
        cs[idx + 1] = (byte) (crc & 0xff);
        return cs;
    }

    /**
     * Same header as buildCommand, but the addressing flag goes to bit 0 of byte 4, the starting
     * block takes the low four bits of byte 5, and there is no block count or payload, so the
     * result is always 8 bytes.
     */
    byte[] buildShortCommand(int mode, int func, int id, int framePosition,
                                    int frameCount, int memoryType, int servizeCode,
                                    int addressing, int blockFrom) {
        byte[] cs = new byte[8];
        cs[0] = (byte) (mode & 0x7f);
        if (func == 0x01) {
            cs[1] |= 0x80;
        }//bit7
        if (id == 0x01) {
            cs[1] |= (byte) 0x40;
        }//bit6
        if (framePosition == 0x01) {
            cs[1] |= (byte) 0x20;
        }//bit5
        cs[1] |= (byte) (frameCount & 0x1f);//bit:43210
        cs[2] = (byte) (((memoryType & 0x07) << 5) | ((servizeCode & 0x0F00) >> 8));//bit:743
        cs[3] = (byte) (servizeCode & 0x00FF);
        if (addressing == 0x01) {
            cs[4] |= 0x01;
        }//bit0
        cs[5] = (byte) (blockFrom & 0x0f);//bit3210
        int crc = crc16(Arrays.copyOfRange(cs, 0, 6));
        cs[6] = (byte) (((crc) >>> 8) & 0xff);
        cs[7] = (byte) (crc & 0xff);
        return cs;
    }

    boolean parseDeviceProfile(byte[] data) {
        int type;
        if (data == null || data.length < 2) {
            mHexUtil.e(logTag,"paserDeviceProfile error data");
            return false;
        }
        // The low nibble of the first byte must be 4; byte 1 then gives the attribute count.
        int dataType = data[0] & 0x0f;
        if (4 != dataType) {
            mHexUtil.e(logTag,"paserDeviceProfile error data");
            return false;
        }
        byte attributeCount = data[1];
        int start = 2;
        byte[] values;
        for (int i = 0; i < attributeCount; i++) {
            if (start + 3 > data.length) {
                mHexUtil.e(logTag,"paserDeviceProfile error data");
                return false;
            }
            // Each attribute is a two-byte big-endian length, a one-byte type and that many value
            // bytes; for {0x04, 0x01, 0x00, 0x02, 0x07, 'A', 'B'} one attribute of type 7 with
            // value "AB" is read, start moves to 7, and true is returned.
            int len = ((data[start] & 0xff) << 8) + (data[start + 1] & 0xff);
            type = data[start + 2] & 0xff;
            // A truncated header or value stops parsing with false, but fields already stored in
            // result stay set.
            if (start + 3 + len > data.length) {
                mHexUtil.e(logTag,"paserDeviceProfile error data");
                return false;
            }
            values = Arrays.copyOfRange(data, start + 3, start + 3 + len);
            // The switch runs only when handleKnownAttribute returns false.
            if (!handleKnownAttribute(type, values)) {
                // Types 0x03, 0x05, 0x07, 0x08 and 0x09 are copied into result as serial,
                // operator, model, battery and firmware; the others are only logged. Strings use
                // the platform default charset.
                switch (type) {
                    case 0x0:
                        mHexUtil.info(logTag,"Device_profile_name=" + new String(values));
                        break;
                    case 0x01:
                        if (values.length >= 2) {
                            mHexUtil.info(logTag,"Device_profile_version=0x" + String.format("%02x%02x", values[0], values[1]));
                        } else {
                            mHexUtil.info(logTag,"Device_profile_version=" + hexDump(values));
                        }
                        break;
                    case 0x02:
                        mHexUtil.info(logTag,"Model_number=" + new String(values));
                        break;
                    case 0x03:
                        this.result.serial = new String(values);
                        mHexUtil.info(logTag,"Manufacturer_name=" + new String(values));
                        break;
                    case 0x04:
                        mHexUtil.info(logTag,"Model=" + new String(values));
                        break;
                    case 0x05:
                        this.result.operator = new String(values);
                        mHexUtil.info(logTag,"Profile_type=" + new String(values));
                        break;
                    case 0x06:
                        mHexUtil.info(logTag,"Lot_number=" + new String(values));
                        break;
                    case 0x07:
                        mHexUtil.info(logTag,"Device_ID(serial number)=" + new String(values));
                        result.model = new String(values);
                        break;
                    case 0x08:
                        this.result.battery = new String(values);
                        mHexUtil.info(logTag,"Software_version=" + new String(values));
                        break;
                    case 0x09:
                        this.result.firmware = new String(values);
                        mHexUtil.info(logTag,"Hardware_version=" + new String(values));
                        break;
                    case 0x20:
                        mHexUtil.info(logTag,"Measurement_rofile_name=" + new String(values));
                        break;
                    case 0x21:
                        if (values.length >= 2) {
                            mHexUtil.info(logTag,"profile_version=0x" + String.format("%02x%02x", values[0], values[1]));
                        } else {
                            mHexUtil.info(logTag,"profile_version=" + hexDump(values));
                        }
                        break;
                    default:
                        mHexUtil.info(logTag,"unknow[0x" + Integer.toHexString(type) + "] " + hexDump(values));
                }
            }
            start = start + 3 + len;
        }
        return true;
    }

    boolean handleKnownAttribute(int at, byte[] data) {
         throw null;
    }
}
