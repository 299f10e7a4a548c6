/*
 * Talks to a meter over NFC, using IsoDep (ISO 14443-4 APDUs) when the tag offers it and NfcF
 * (FeliCa commands addressed by the card's IDm) otherwise. The constructor picks the transport and
 * calls initTag, which for FeliCa polls once to capture the IDm that later FeliCa reads and writes
 * embed and check. readBlock and writeBlock build the transport-specific frame for an address and
 * hand it to transceive2, which logs the exchange, checks its status and closes the tag after a
 * successful exchange. The higher-level calls sendCommand, setAddress, sendAck and sendMode put a
 * payload together with its CRC-16 and write it to 0x4000. sendCommand then reads the reply back
 * from 0x4000.
 */
package app.nfc.tag;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import meter.protocol.HexUtil;

/**
 * NFC Tag RF 交易处理
 */
public class ArkrayGt1840TagReader {
    protected Context context;
    private IsoDep isoDep;
    private NfcF nfcF;
    /**
     * Captured by initTag from the FeliCa polling response; stays null for IsoDep tags or when
     * polling throws before allocation.
     */
    private byte[] idm = null;
    /**
     * blockIndex and sectorIndex are only recorded by setAddress; nothing in this class reads them
     * back.
     */
    private int blockIndex;
    private int sectorIndex;
    HexUtil log = new HexUtil();

    /**
     * IsoDep takes precedence and NfcF is looked up only when IsoDep.get returns null, so at most
     * one transport field is set; with neither, initTag logs and readBlock and writeBlock throw.
     */
    public ArkrayGt1840TagReader(Context base, Tag tag) {
        context = base;

        isoDep = IsoDep.get(tag);//ISO14443-4 type: Mifare Desfire/CPU/JCOP...
        if (isoDep == null) {
            nfcF = NfcF.get(tag);//FeliCa
        }

        // Must run before any FeliCa read or write, because those copy idm into every frame and
        // compare it with the response.
        initTag();
    }

    private void logResponse(byte[] send, byte[] res) {
        log.logDebug("ArkrayGT1840_NfcTagReader", "Get:" + formatBytes(res, true));
    }

    private void logSent(byte[] data) {
        log.logDebug("ArkrayGT1840_NfcTagReader", "Send:" + formatBytes(data, true));
    }

    /**
     * Never throws on a bad status, it only logs, so callers still receive and use the response.
     */
    private void checkStatusCode(byte[] data) {
        boolean isCheckErr = true;
        int ret = 0;
        if (isoDep != null) {
            //ISO14443-4 type: Mifare Desfire/CPU/JCOP...
            ret = ((data[data.length - 2] << 8) & 0xff00) | (0xff & data[data.length - 1]);
            if (ret == 0x9000) {//SW1 SW2 = 90 00：成功
                isCheckErr = false;
            }
        } else if (nfcF != null) {//FeliCa
            // FeliCa read (0x07) and write (0x09) responses carry status flag 1 and 2 at bytes 10
            // and 11, and both must be zero for success.
            log.logDebug("ArkrayGT1840_NfcTagReader", "status：" + String.format("%02X%02X", 0xff & data[10], 0xff & data[11]));
            ret = (data[10] << 8) | data[11] ;
            byte cmd = data[1];
            if(cmd == 0x07 || cmd == 0x09){//0x07:read, 0x09:write
                if(ret == 0){
                    isCheckErr = false;
                }
            }else{
                //other commands are not checked.
                isCheckErr = false;
            }
        } else {
            log.logError("ArkrayGT1840_NfcTagReader", "=== checkStatusCode()  unknown type!!!!");
        }

        if (isCheckErr) {
            log.logError("ArkrayGT1840_NfcTagReader", "=== checkStatusCode()  statusCode ERROR!!!!    :0x" + Integer.toHexString(ret));
        }
    }

    /**
     * Each exchange connects and closes again, with a 2000 ms timeout. A bad status is only
     * logged. IOException closes the tag and propagates as it is, while other failures log and
     * close the tag before rethrowing.
     */
    private byte[] transceive2(byte[] data) throws Exception {
        byte[] ret = null;
        if (isoDep != null) {
            try {
                //ISO14443-4 type: Mifare Desfire/CPU/JCOP...
                logSent(data);
                // Timeout and connect are repeated on every call because the tag is closed at the
                // end of each successful exchange.
                isoDep.setTimeout(2000);
                isoDep.connect();
                ret = isoDep.transceive(data);
                checkStatusCode(ret);
                logResponse(data, ret);
                isoDep.close();
                return ret;
            } catch (IOException e) {
                try {
                    isoDep.close();
                } catch (IOException ignored) {
                }
                throw e;
            } catch (Throwable e) {
                logResponse(data, ret);
                isoDep.close();
                throw e;
            }
        } else if (nfcF != null) {//FeliCa
            try {
                logSent(data);
                nfcF.setTimeout(2000);
                // Unlike the IsoDep branch, NfcF connects only when it is not already connected.
                if (!nfcF.isConnected()) {
                    nfcF.connect();
                }
                ret = nfcF.transceive(data);
                checkStatusCode(ret);
                logResponse(data, ret);
                nfcF.close();
                return ret;
            } catch (IOException e) {
                // This rethrow leaves nfcF open; writeBlock closes it in its finally, readBlock
                // does not.
                throw e;
            } catch (Throwable e) {
                logResponse(data, null);
                nfcF.close();
                throw e;
            }
        } else {
            log.logError("ArkrayGT1840_NfcTagReader", "transceive unknown type!!!!");
            throw new Exception("=== transceive()  unknown type!!!!");
        }
    }


    /**
     * Hex bytes come out in lowercase with no leading zero and a trailing separator; e.g. {0x0A,
     * 0xFF} with withLen gives "lens=2 [0xa, 0xff, ]". A null input returns null.
     */
    String formatBytes(byte[] v, final boolean withLen) {
        if (v == null) {
            return null;
        }
        String ret = ((withLen) ? "lens=" + v.length + " [" : "[");
        for (int i = 0; i < v.length; i++) {
            ret += "0x" + Integer.toHexString(v[i] & 0xff) + ", ";
        }
        ret += "]";

        return ret;
    }


    /** The Constant CRC_TABLE. */
    private static final long[] CRC_TABLE = {
            0x0000, 0x1021, 0x2042, 0x3063, 0x4084, 0x50a5, 0x60c6, 0x70e7,
            0x8108, 0x9129, 0xa14a, 0xb16b, 0xc18c, 0xd1ad, 0xe1ce, 0xf1ef,
            0x1231, 0x0210, 0x3273, 0x2252, 0x52b5, 0x4294, 0x72f7, 0x62d6,
            0x9339, 0x8318, 0xb37b, 0xa35a, 0xd3bd, 0xc39c, 0xf3ff, 0xe3de,
            0x2462, 0x3443, 0x0420, 0x1401, 0x64e6, 0x74c7, 0x44a4, 0x5485,
            0xa56a, 0xb54b, 0x8528, 0x9509, 0xe5ee, 0xf5cf, 0xc5ac, 0xd58d,
            0x3653, 0x2672, 0x1611, 0x0630, 0x76d7, 0x66f6, 0x5695, 0x46b4,
            0xb75b, 0xa77a, 0x9719, 0x8738, 0xf7df, 0xe7fe, 0xd79d, 0xc7bc,
            0x48c4, 0x58e5, 0x6886, 0x78a7, 0x0840, 0x1861, 0x2802, 0x3823,
            0xc9cc, 0xd9ed, 0xe98e, 0xf9af, 0x8948, 0x9969, 0xa90a, 0xb92b,
            0x5af5, 0x4ad4, 0x7ab7, 0x6a96, 0x1a71, 0x0a50, 0x3a33, 0x2a12,
            0xdbfd, 0xcbdc, 0xfbbf, 0xeb9e, 0x9b79, 0x8b58, 0xbb3b, 0xab1a,
            0x6ca6, 0x7c87, 0x4ce4, 0x5cc5, 0x2c22, 0x3c03, 0x0c60, 0x1c41,
            0xedae, 0xfd8f, 0xcdec, 0xddcd, 0xad2a, 0xbd0b, 0x8d68, 0x9d49,
            0x7e97, 0x6eb6, 0x5ed5, 0x4ef4, 0x3e13, 0x2e32, 0x1e51, 0x0e70,
            0xff9f, 0xefbe, 0xdfdd, 0xcffc, 0xbf1b, 0xaf3a, 0x9f59, 0x8f78,
            0x9188, 0x81a9, 0xb1ca, 0xa1eb, 0xd10c, 0xc12d, 0xf14e, 0xe16f,
            0x1080, 0x00a1, 0x30c2, 0x20e3, 0x5004, 0x4025, 0x7046, 0x6067,
            0x83b9, 0x9398, 0xa3fb, 0xb3da, 0xc33d, 0xd31c, 0xe37f, 0xf35e,
            0x02b1, 0x1290, 0x22f3, 0x32d2, 0x4235, 0x5214, 0x6277, 0x7256,
            0xb5ea, 0xa5cb, 0x95a8, 0x8589, 0xf56e, 0xe54f, 0xd52c, 0xc50d,
            0x34e2, 0x24c3, 0x14a0, 0x0481, 0x7466, 0x6447, 0x5424, 0x4405,
            0xa7db, 0xb7fa, 0x8799, 0x97b8, 0xe75f, 0xf77e, 0xc71d, 0xd73c,
            0x26d3, 0x36f2, 0x0691, 0x16b0, 0x6657, 0x7676, 0x4615, 0x5634,
            0xd94c, 0xc96d, 0xf90e, 0xe92f, 0x99c8, 0x89e9, 0xb98a, 0xa9ab,
            0x5844, 0x4865, 0x7806, 0x6827, 0x18c0, 0x08e1, 0x3882, 0x28a3,
            0xcb7d, 0xdb5c, 0xeb3f, 0xfb1e, 0x8bf9, 0x9bd8, 0xabbb, 0xbb9a,
            0x4a75, 0x5a54, 0x6a37, 0x7a16, 0x0af1, 0x1ad0, 0x2ab3, 0x3a92,
            0xfd2e, 0xed0f, 0xdd6c, 0xcd4d, 0xbdaa, 0xad8b, 0x9de8, 0x8dc9,
            0x7c26, 0x6c07, 0x5c64, 0x4c45, 0x3ca2, 0x2c83, 0x1ce0, 0x0cc1,
            0xef1f, 0xff3e, 0xcf5d, 0xdf7c, 0xaf9b, 0xbfba, 0x8fd9, 0x9ff8,
            0x6e17, 0x7e36, 0x4e55, 0x5e74, 0x2e93, 0x3eb2, 0x0ed1, 0x1ef0
    };

    /**
     * crc16-CCITT calculation method
     *
     * @param buf     the data fields are included. except the CRC fields
     * @param bufSize the length and does not overflow the CRC buffer
     * @return the crc16. integrity check value of data fields.
     */
    public long crc16(byte[] buf, int bufSize) {
        int count;
        long crc;
        long temp;

        // Table-driven CRC-16 with initial value 0 and no final XOR. Each byte is XORed with the
        // high byte of the running CRC to pick a table entry, and that entry is XORed with the CRC
        // shifted left by 8.
        crc = (long) 0x0000;
        for (count = 0; count < bufSize; ++count) {
            temp = (crc >> 8) & 0xff;//= (crc>>8) & 0x00ff
            // The long is never masked to 16 bits, so bits above 15 pile up. The table index only
            // uses bits 8-15, and every caller here keeps just the low 16 bits through 0xff00 and
            // 0xff. A bufSize past buf's length throws.
            crc = CRC_TABLE[(int) (temp ^ (buf[count] & 0xff))] ^ (crc << 8);
        }

        return crc;
    }

    /**
     * init tag
     * ISO-DEP -> send a read command
     * FeliCa -> Get IDm
     */
    public void initTag() {

        // Failures are swallowed in both branches. For IsoDep the first exchange is a READ BINARY
        // at address 0 with Le 0, and its response is discarded.
        if (isoDep != null) {
            byte[] initCmd = new byte[5];

            initCmd[0] = 0x00;//CLA
            initCmd[1] = (byte) 0xB0;//INS
            initCmd[2] = 0x00;//Address
            initCmd[3] = 0x00;//Address
            initCmd[4] = 0x00;//Length

            try {
                isoDep.connect();
                isoDep.transceive(initCmd);
            } catch (Exception ex) {
                // ignored
            } finally {
                try {
                    isoDep.close();
                } catch (Exception e) {
                }
            }
        } else if (nfcF != null) {
            try {
                nfcF.connect();
                byte[] getIDmCmd = new byte[6];
                // FeliCa Polling frame: length 6, command 0x00, wildcard system code 0xFFFF, no
                // request data, time slot 0.
                getIDmCmd[0] = 0x06;//Length
                getIDmCmd[1] = 0x00;//Command type
                getIDmCmd[2] = (byte) 0xff;//System code
                getIDmCmd[3] = (byte) 0xff;//System code
                getIDmCmd[4] = 0x00;//Request
                getIDmCmd[5] = 0x00;//Time slot number

                byte[] ret = nfcF.transceive(getIDmCmd);
                idm = new byte[8];

                // The IDm sits at offsets 2-9 of the polling response. A shorter response throws
                // here and is ignored, which leaves idm allocated but only partly filled.
                for (int i = 0; i < 8; i++)
                    idm[i] = ret[i + 2];

            } catch (Exception ex) {
                // ignored
            } finally {
                try {
                    nfcF.close();
                } catch (Exception e) {
                }
            }
        } else {
            log.logError("ArkrayGT1840_NfcTagReader", "NFC  unknown type!!!!");
        }
    }

    public boolean verifyState(int size) throws Exception {
        // Reads 16 bytes from 0x4000, where bit 0x2000 is clear so readBlock returns data. Byte 2
        // is a signed byte, so only sizes from -128 to 127 can match.
        byte[] ret = readBlock(0x4000, 0x10);
        if (ret != null && ret[2] == size)
            return true;
        return false;
    }


    /**
     * 读取unit的configuration& status
     */
    public byte[] readConfig() throws Exception {
        final int ADDR = 0x4000;
        // 0xd0 bytes is 13 sixteen-byte blocks, so the FeliCa read frame is 14 + 13*3 = 53 bytes.
        final int LEN = 0xd0;
        return readBlock(ADDR, LEN);
    }


    /**
     * sequencial read.
     *
     * @return Returns the read data, or null when bit 0x2000 of addr is set
     * @throws Exception
     */
    public byte[] readBlock(int addr, int len) throws Exception {

        byte ret[] = null;
        // The IsoDep path uses these only when bit 0x2000 is set: the address is rounded down to
        // 16 and the span from that boundary is rounded up to 16. E.g. addr 0x2013, len 0x10 gives
        // 0x2010 and (3+16+15) & ~15 = 0x20.
        int tmpAddr = addr & 0xfffffff0;
        int tmpLen = ((addr & 0x0f) + len + 0x0f) & 0xfffffff0;
        // Counts whole 16-byte blocks for FeliCa; e.g. len 0x10 gives 1, 0xd0 gives 13.
        int blocks = len / 0x0010;

        byte[] recvCmd;
        if (isoDep != null) {
            // READ BINARY APDU: P1-P2 carry the 16-bit address and Le the byte count cut to one
            // byte.
            recvCmd = new byte[5];
            recvCmd[0] = 0x00;//CLA
            recvCmd[1] = (byte) 0xb0;//INS
            if ((addr & 0x0002000) == 0) {
                recvCmd[2] = (byte) ((addr >> 8) & 0xff);//Address
                recvCmd[3] = (byte) (addr & 0xff);//Address
                recvCmd[4] = (byte) len;//Length
            } else {
                // With bit 0x2000 set, P1 comes from the aligned address and P2 keeps only the
                // high nibble of the low address byte. Le is tmpLen plus 0x20, so the example
                // above sends 0x20, 0x10, 0x40.
                recvCmd[2] = (byte) ((tmpAddr >> 8) & 0xff);//Address
                recvCmd[3] = (byte) (addr & 0xf0);//Address
                recvCmd[4] = (byte) (tmpLen + 0x0020);//Length
            }
        } else if (nfcF != null) {//FeliCa
            // FeliCa Read Without Encryption frame: length, command, 8-byte IDm, service count,
            // two service-code bytes, block count, then three bytes per block, hence 14 +
            // 3*blocks.
            recvCmd = new byte[2 + 1 + 8 + 2 + 1 + blocks * 3];
            recvCmd[0] = (byte) recvCmd.length;//Length
            recvCmd[1] = 0x06;//Command type
            for (int i = 0; i < 8; i++) {
                recvCmd[i + 2] = idm[i];//IDm
            }
            recvCmd[10] = 0x01;//Service number
            recvCmd[11] = 0x09;//Service code
            recvCmd[12] = 0x00;
            recvCmd[13] = (byte) blocks;//Block number
            // Becomes the third byte of every block-list element: 0x04 when address bit 0x4000 is
            // set, ORed with 0x02 for bit 0x2000, so 0x6000 gives 0x06.
            int blocks_type = 0;
            if ((addr & 0x00004000) == 0x4000) {
                blocks_type = 0x00000004;
            }
            if ((addr & 0x00002000) == 0x2000) {
                blocks_type = blocks_type | 0x00000002;
            }
            for (int i = 0; i < blocks; i++) {
                recvCmd[i * 3 + 2 + 12] = 0x00;//Block list
                // Under bit 0x4000 the elements are numbered 0, 1, 2 and so on; otherwise every
                // element carries the block count instead.
                recvCmd[i * 3 + 3 + 12] = (byte) ((addr & 0x00004000) == 0x4000 ? i : blocks);
                recvCmd[i * 3 + 4 + 12] = (byte) blocks_type;
            }
        } else {
            log.logError("ArkrayGT1840_NfcTagReader", "=== read()  unknown type!!!!");
            throw new Exception("=== read()  unknown type!!!!");
        }

        byte[] readRet = transceive2(recvCmd);//fail means exceptions
        if (readRet != null && nfcF != null) {//FeliCa: check response code and IDm
            // Even after a successful transport, the read fails unless the response has code 0x07
            // and echoes the same IDm.
            if (readRet[1] != 0x07) {
                throw new Exception("=== read()  unknown type!!!!");
            }
            for (int i = 0; i < 8; i++) {
                if (readRet[i + 2] != idm[i]) {
                    throw new Exception("=== read()  unknown type!!!!");
                }
            }
        }

        // FeliCa block data starts at offset 13, after length, code, IDm, both status flags and
        // the block count. IsoDep data starts at 0, ahead of the trailing SW1 SW2.
        if ((addr & 0x00002000) == 0x0) {
            ret = new byte[len];
            System.arraycopy(readRet,
                    (nfcF != null) ? 13/*FeliCa*/ : 0/*ISO14443-4*/,
                    ret, 0, ret.length);
        }
        return ret;
    }

    /**
     * Calls readBlock up to retryCount times.
     *
     * @return the data of the first successful read
     * @throws Exception when all attempts fail
     */
    public byte[] retryRead2(int addr, int len, int retryCount) throws Exception {
        int iCount = 0;
        // A retryCount of zero or less throws at once without reading. Each Exception from
        // readBlock uses up one attempt and is logged without its cause.
        while (iCount < retryCount) {
            try {
                return readBlock(addr, len);
            } catch (Exception e) {
                log.logError("ArkrayGT1840_NfcTagReader", "retryRead, retryCount = %d");
                iCount++;
            }
        }
        throw new Exception("=== retryRead()  unknown type!!!!");
    }


    /**
     * 发送 "R|M|"，响应第 4~6 字节按十进制解析
     */
    public int getRemoteNumber() throws Exception {
        byte[] value = new byte[3];
        // Bytes 4-6 of the reply must be ASCII decimal digits, or parseInt throws
        // NumberFormatException; e.g. '1','2','3' gives 123.
        System.arraycopy(sendCommand(16, "R|M|".getBytes()), 4, value, 0, 3);
        return Integer.parseInt(new String(value), 10);
    }

    /**
     * 读取序列号，收到 NAK 时返回 -1
     */
    public int getSequenceNumber() throws Exception {
        byte[] res = sendCommand(16, "R|m|".getBytes());
        // Byte 2 is checked for NAK (0x15) before parsing. Otherwise bytes 4-7 are read as hex,
        // e.g. '0','0','1','A' gives 26.
        if (res[2] == 0x15) {//NAK
            log.logError("ArkrayGT1840_NfcTagReader", "=== NfcRemoteGetSequenceNumber()  NAK receive!!!!");
            return -1;
        }
        byte[] value = new byte[4];
        System.arraycopy(res, 4, value, 0, 4);
        return Integer.parseInt(new String(value), 16);
    }


    /**
     * 发送数据（由"|"隔开），每段写入后读取响应
     *
     * @param ret      response data length。
     * @param sendData the data which will be send. It consist of some separated entries.
     *                 separator:"|".
     * @return byte[]
     * @throws Exception
     */
    public byte[] sendCommand(int ret, byte[] sendData) throws Exception {
        byte[] retBuf = null, dt;
        int begin = 0;
        int addr = 0x4000;

        // Each segment keeps its trailing '|' (length i - begin + 1), so "R|M|" goes out as "R|"
        // then "M|". Each segment is framed with header 0, written to 0x4000 and followed by a
        // read of ret bytes from 0x4000, and only the last reply is returned.
        for (int i = 0; i < sendData.length; i++) {
            if (sendData[i] == '|') {

                dt = new byte[i - begin + 1];
                System.arraycopy(sendData, begin, dt, 0, dt.length);

                dt = buildFrame(addr, dt, 0);
                writeBlock(addr, dt);

                retBuf = readBlock(0x4000, ret);

                begin = i + 1;
            }
        }
        // A tail with no closing '|' is sent as it is; an empty sendData sends nothing and returns
        // null.
        if (begin < sendData.length) {
            dt = new byte[sendData.length - begin];
            System.arraycopy(sendData, begin, dt, 0, dt.length);

            dt = buildFrame(addr, dt, 0);
            writeBlock(addr, dt);

            retBuf = readBlock(0x4000, ret);
        }
        return retBuf;
    }

    /**
     * Sets address
     *
     * @param secIndex Sector index
     * @param blkIndex Block index
     * @throws Exception
     */
    public void setAddress(int secIndex, int blkIndex) throws Exception {
        sectorIndex = secIndex;
        blockIndex = blkIndex;

        int addr = 0x4000;
        byte[] dt = new byte[16];
        byte[] dtTmp = new byte[6];
        // 16-byte frame: six fixed and index bytes, then their CRC-16 high byte first at 6-7, then
        // zeros. That is exactly one FeliCa block; sector and block indexes are cut to one byte.
        dt[0] = (byte) 0x10;
        dt[1] = (byte) 0x04;
        dt[2] = (byte) secIndex;
        dt[3] = (byte) blkIndex;
        dt[4] = (byte) 0x18;
        dt[5] = (byte) 0x40;
        System.arraycopy(dt, 0, dtTmp, 0, dtTmp.length);
        long crc = this.crc16(dtTmp, dtTmp.length);
        dt[6] = (byte) ((crc & 0xff00) >> 8);
        dt[7] = (byte) (crc & 0xff);
        for (int i = 8; i < dt.length; i++)
            dt[i] = (byte) 0x00;
        writeBlock(addr, dt);
    }


    /**
     * Writes the 0x91 0x00 frame with its crc.
     */
    public void sendAck() throws Exception {
        int addr = 0x4000;
        byte[] dt = new byte[16];
        byte[] dtTmp = new byte[2];
        // Same layout as setAddress with a two-byte body: CRC at bytes 2-3, zeros up to 16 bytes.
        dt[0] = (byte) 0x91;
        dt[1] = (byte) 0x00;
        System.arraycopy(dt, 0, dtTmp, 0, dtTmp.length);
        long crc = this.crc16(dtTmp, dtTmp.length);
        dt[2] = (byte) ((crc & 0xff00) >> 8);
        dt[3] = (byte) (crc & 0xff);
        for (int i = 4; i < dt.length; i++)
            dt[i] = (byte) 0x00;
        writeBlock(addr, dt);
    }


    /**
     * setMode
     *
     * @param val mode value
     */
    public void sendMode(int val) throws Exception {
        int addr = 0x4000;
        byte[] dt = new byte[16];
        byte[] dtTmp = new byte[3];
        // Body is command 0, length 1 and the mode byte, with the CRC of those three at bytes 3-4.
        dt[0] = (byte) 0x00;//Command
        dt[1] = (byte) 0x01;//Length
        dt[2] = (byte) val;

        System.arraycopy(dt, 0, dtTmp, 0, dtTmp.length);
        long crc = this.crc16(dtTmp, dtTmp.length);
        dt[3] = (byte) ((crc & 0xff00) >> 8);
        dt[4] = (byte) (crc & 0xff);
        for (int i = 5; i < dt.length; i++)
            dt[i] = (byte) 0x00;
        writeBlock(addr, dt);
    }


    /***
     * Transport errors are thrown; a bad status is only logged.
     *
     * @param addr address
     * @param dt   the data which will be sent
     * @throws Exception
     */
    public void writeBlock(final int addr, byte[] dt) throws Exception {
        byte ret[] = null;
        byte[] recvCmd;

        // UPDATE BINARY APDU (INS 0xD6) with the address in P1-P2, then Lc and the data.
        if (isoDep != null) {
            if ((addr & 0x0002000) == 0x2000) {
                recvCmd = new byte[dt.length + 32 + 5];
            } else {
                recvCmd = new byte[dt.length + 5];
            }

            recvCmd[0] = 0x00;//CLA
            recvCmd[1] = (byte) 0xd6;//INS
            recvCmd[2] = (byte) ((addr >> 8) & 0xff);//Address
            recvCmd[3] = (byte) (addr & 0xff);//Address
            if ((addr & 0x0002000) == 0x0) {
                recvCmd[4] = (byte) dt.length;//Length
                System.arraycopy(dt, 0, recvCmd, 5, dt.length);
            }
        } else if (nfcF != null) {//FeliCa
            // Number of 16-byte blocks, rounded up: a 6-byte frame needs 1 block and a 20-byte one
            // needs 2.
            int numberOfBlockList = new BigDecimal(String.valueOf(dt.length / 16.0)).setScale(0, RoundingMode.CEILING).intValue();
            // FeliCa Write Without Encryption frame: 14 header bytes, three block-list bytes per
            // block, then 16 data bytes per block. One block gives 33 bytes with data from offset
            // 17.
            recvCmd = new byte[2 + 1 + 8 + 2 + 1 + numberOfBlockList * 3 + numberOfBlockList * 16];
            // The zero fill leaves the unused tail of the last data block as zeros.
            Arrays.fill(recvCmd, (byte) 0);
            recvCmd[0] = (byte) recvCmd.length;//Length
            recvCmd[1] = 0x08;//Command type
            for (int i = 0; i < 8; i++) {
                recvCmd[i + 2] = idm[i];//IDm
            }
            recvCmd[10] = 0x01;//Service number 0x01.
            recvCmd[11] = 0x09;//Service code 1
            recvCmd[12] = 0x00;

            recvCmd[13] = (byte) numberOfBlockList;//Number of Block List

            int blocks_type = 0;
            if ((addr & 0x00004000) == 0x4000) {
                blocks_type = 0x00000004;
            }
            if ((addr & 0x00002000) == 0x2000) {
                blocks_type = blocks_type | 0x00000002;
            }

            // Unlike readBlock, elements here are always numbered 0, 1, 2 and so on, whatever
            // address bit 0x4000 says.
            for(int i=0; i<numberOfBlockList; i++){
                recvCmd[i * 3 + 14] = 0x00;
                recvCmd[i * 3 + 15] = (byte) i;
                recvCmd[i * 3 + 16] = (byte) blocks_type;
            }

            int dataOffset = (3 * numberOfBlockList) + 14;
            for (int i = 0; i < dt.length; i++) {
                recvCmd[i + dataOffset] = dt[i];
            }
        } else {
            throw new Exception("=== write()  unknown type!!!!");
        }

        // Transport errors are rethrown here, and status errors are only logged. Only a FeliCa
        // response with the wrong code or IDm throws below.
        try {
            // The finally closes nfcF even when transceive2 rethrows an IOException without
            // closing it.
            ret = transceive2(recvCmd);
        } finally {
            // 始终关闭 NfcF
            try {
                nfcF.close();
            } catch (Exception e) {
            }
        }

        if (ret != null && nfcF != null) {//FeliCa: check response code and IDm
            // A write response must carry code 0x09 and echo the IDm, otherwise the write is
            // reported as failed.
            if (ret[1] != 0x09) {
                throw new Exception("=== write()  unknown type!!!!");
            }
            for (int i = 0; i < 8; i++) {
                if (ret[i + 2] != idm[i]) {
                    throw new Exception("=== write()  unknown type!!!!");
                }
            }
        }
    }

    /**
     * 构建帧
     *
     * @param addr   未使用
     * @param dat    写入的数据
     * @param header 帧头字节
     * @return
     */
    public byte[] buildFrame(int addr, byte[] dat, int header) throws Exception {
        // Frame is header, length byte, data, then the CRC-16 over header, length and data, high
        // byte first. E.g. "R|" gives 6 bytes: 0x00, 0x02, 'R', '|', CRC high, CRC low.
        byte[] dt = new byte[dat.length + 4];
        byte[] dtTmp = new byte[dat.length + 2];
        dt[0] = (byte) header;//Header
        // Length is stored in a single byte, so payloads over 255 bytes wrap.
        dt[1] = (byte) dat.length;//Data lens

        System.arraycopy(dat, 0, dt, 2, dat.length);
        System.arraycopy(dt, 0, dtTmp, 0, dtTmp.length);

        long crc = this.crc16(dtTmp, dtTmp.length);

        dt[dt.length - 2] = (byte) ((crc & 0xff00) >> 8);
        dt[dt.length - 1] = (byte) ((crc & 0x00ff) >> 0);

        for (int i = dat.length + 4; i < dt.length; i++)
            dt[i] = (byte) 0x00;//padding
        return dt;
    }
}
