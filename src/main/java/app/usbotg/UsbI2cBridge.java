/*
 * Drives an I2C device through a USB bridge that uses a command-block and status-block protocol.
 * Each request writes a 31-byte command block to the bulk-out endpoint, may read a data phase from
 * bulk-in, and then reads a 13-byte status block. readRegister() and writeRegister() build the
 * command blocks and log the bytes. sendCommandRead() and sendCommand() perform the transfers, and
 * readCsw() with isValidCsw() checks the status. Transfer errors and exceptions are logged and
 * reported as false, and each transfer uses a 10-second timeout.
 */
package app.usbotg;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import meter.protocol.HexUtil;

public class UsbI2cBridge {

    private UsbDeviceConnection connection;
    /**
     * The in endpoint carries data and status reads, and the out endpoint carries command blocks.
     */
    private UsbEndpoint bulkOut, bulkIn;
    private HexUtil log = new HexUtil();

    public UsbI2cBridge(UsbDeviceConnection conn, UsbEndpoint in, UsbEndpoint out) {
        // Null arguments are only logged: construction still succeeds and stores them.
        if (conn == null || in == null || out == null) {
            log.error("OTG-I2C", "I2cCmd get null point, Sync fail");
        }
        connection = conn;
        bulkOut = out;
        bulkIn = in;
    }

    /**
     * A status block is accepted only if it is at least 13 bytes long, starts with 'U','S' and has
     * byte 12 equal to zero. A wrong signature is logged here, while a nonzero byte 12 just
     * returns false.
     */
    private boolean isValidCsw(byte[] csw) {
        if (csw.length < 13) return false;

        if (csw[0] == 'U' && csw[1] == 'S') {
            return csw[12] == 0;
        } else {
            log.error("OTG-I2C", "Invalid CSW packet");
            return false;
        }
    }

    private boolean readCsw() {
        int ret;
        // This fixed size matches the 13 bytes that isValidCsw() requires.
        byte[] buffer = new byte[13];

        try {
            ret = connection.bulkTransfer(bulkIn, buffer, buffer.length, 10000);
        } catch (Exception e) {
            log.error("OTG-I2C", "Exception while sending USB Bulk: " + e.getMessage());
            return false;
        }

        // Only a negative result counts as a transfer failure; a short positive read still goes on
        // to validation.
        if (ret < 0) {
            log.error("OTG-I2C", "get CSW error(" + ret + ") : " + bulkIn.toString());
            return false;
        }

        if (!isValidCsw(buffer)) {
            log.error("OTG-I2C", "CSW: Cmd fail");
            return false;
        }

        return true;
    }

    /**
     * Sends a read command block for the low byte of addr, so addr 0x121 reads register 0x21. It
     * then copies the first lens bytes of the reply into readBuffer and logs them. The block
     * always asks for 8 bytes. readBuffer must hold lens bytes, and lens must not exceed the
     * 16-byte reply buffer, or arraycopy throws.
     */
    public boolean readRegister(int addr, int lens, byte[] readBuffer) {
        String dataStr;
        // The buffer is 16 bytes, but the data phase fills at most the first 8.
        byte[] data = new byte[16];

        // Only byte 21 changes between calls; the tag in bytes 4 to 7 stays zero.
        byte[] cmdIn = new byte[]
                {0x55, 0x53, 0x42, 0x43,            //0:  Signature "USBC"
                 0x00, 0x00, 0x00, 0x00,            //4:  tag for Command
                 0x08, 0x00, 0x00, 0x00,            //8:  size of data from device
                 (byte) 0x80,                       //12: direction of data(next data stage)           (0x80: Read)
                 0x00,                       //13: reserve
                 0x10,                       //14: Command Block Length                                 (16 bytes)
                 (byte) 0xC7,                       //15: START Read Data Pkt
                 0x1F,                       //16: Speed
                 0x05,                       //17: Device Address
                 (byte) 0x8F,                       //18: address stage and ACK
                 (byte) 0xC0,                       //19: Read Type
                 (byte) 0x00,                       //20: CMD Stage address high
                 (byte) (addr & 0xFF), //21: CMD Stage address low
                 0x08,                       //22: Data Stage byte count (8 bytes)
                 0x00, 0x00, 0x00, 0x00,
                 0x00, 0x00, 0x00, 0x00             //23~30: zero
            };

        if (!sendCommandRead(cmdIn, data)) {
            log.error("OTG-I2C", "Send cmdIn fail;");
            return false;
        }
        // The copy happens even if fewer bytes arrived; unfilled positions are zero from the new
        // array.
        System.arraycopy(data, 0, readBuffer, 0, lens);

      // A single-byte read of register 0x21 is only logged when a bit other than bit 0 is set
      if ((addr == 0x21) && (lens == 1))
      {
              // For example, data[0] = 0x01 returns at once with nothing logged, while 0x03 is
              // logged.
              if ((data[0] & 0xFE)==0) return true;
              else 
              {
                 String errorstr = new String();
                 errorstr = "Read[0x" + Integer.toHexString(addr & 0xFF) + "]=";
                 for (int i = 0;i < lens ;i++) {
                 errorstr = errorstr + "[0x"+ Integer.toHexString(data[i] & 0xFF)+ "]" ;       
                   }
                 log.info("OTG-I2C", errorstr);
                 return true;
              }   
      }         
                 
        // Every other read is logged in the same format; two bytes 0x03 and 0xFF from register
        // 0x10 give "Read[0x10]=[0x3][0xff]".
        dataStr = "Read[0x" + Integer.toHexString(addr & 0xFF) + "]=";
        for (int i = 0; i < lens; i++) {
            dataStr += "[0x" + Integer.toHexString(data[i] & 0xFF) + "]";
        }
        log.info("OTG-I2C", dataStr);

        return true;
    }

    /**
     * Sends lens bytes to register addr in one command block with no data phase. The payload
     * starts at offset 23 of the 31-byte block, so lens can be at most 8, or arraycopy throws. The
     * result depends only on sendCommand() and its status check.
     */
    public boolean writeRegister(int addr, int lens, byte[] data) throws InterruptedException {
        byte[] cmdOut = new byte[]
                {0x55, 0x53, 0x42, 0x43,            //0:  Signature "USBC"
                 0x00, 0x00, 0x00, 0x00,            //4: tag for Command
                 0x00, 0x00, 0x00, 0x00,            //8:  size of data   (none)
                 0x00,                       //12: meaning of data(next data stage) (0x00: no data)
                 0x00,                       //13: reserve
                 0x10,                       //14: Command Block Length                                 (16 bytes)
                 (byte) 0xC7,                       //15: START Data Pkt
                 0x1F,                       //16: Speed
                 0x05,                       //17: Device Address
                 (byte) 0x8F,                       //18: address stage and ACK
                 (byte) 0xC1,                       //19: Write Type
                 0x00,                       //20: CMD Stage address high
                 (byte) (addr & 0xFF),       //21: CMD Stage address low
                 (byte) (lens & 0xFF),       //22: Data Stage byte count
                 0x00, 0x00, 0x00, 0x00,
                 0x00, 0x00, 0x00, 0x00      //23: data start
        };
        String dataStr;

        // The log shows the full addr while only its low byte is sent. Lens 2, addr 0x10 and data
        // {0x01,0xA0} log "Write (Lens=2,Addr=0x10) [0x1,0xa0,]".
        dataStr = "Write (Lens=" + lens + ",Addr=0x" + Integer.toHexString(addr) + ") [";
        // The payload goes after byte 22, which already carries lens.
        System.arraycopy(data, 0, cmdOut, 23, lens);
        for (int i = 0; i < lens; i++) {
            dataStr += "0x" + Integer.toHexString(data[i] & 0xFF) + ",";
        }
        dataStr += "]";
        log.info("OTG-I2C", dataStr);

        if (!sendCommand(cmdOut)) {
            log.error("OTG-I2C", "Send cmdout fail;");
            return false;
        }
        return true;
    }

    /**
     * Runs the three phases of a read: the command block out, up to 8 bytes into dataToRead, then
     * the status block. dataToRead must hold at least 8 bytes. A negative result or an exception
     * stops at its phase and returns false.
     */
    public boolean sendCommandRead(byte[] data, byte[] dataToRead) {

        int ret;

        try {
            // Only the first 31 bytes of data are sent, so data must be at least that long.
            ret = connection.bulkTransfer(bulkOut, data, 31, 10000);
        } catch (Exception e) {
            log.error("OTG-I2C", "Exception while sending USB Bulk: " + e.getMessage());
            return false;
        }

        if (ret < 0) {
            log.error("OTG-I2C", "send CBW error(" + ret + ") : " + bulkOut.toString());
            return false;
        }

        try {
            ret = connection.bulkTransfer(bulkIn, dataToRead, 8, 10000);
        } catch (Exception e) {
            log.error("OTG-I2C", "Exception while sending USB Bulk: " + e.getMessage());
            return false;
        }

        if (ret < 0) {
            log.error("OTG-I2C", "CMD data phase error(" + ret + ") : " + bulkIn.toString());
            return false;
        }

        if (!readCsw()) return false;

        return true;
    }

    /**
     * Works like sendCommandRead() without the data phase, for blocks that declare no data.
     */
    public boolean sendCommand(byte[] data) {
        int ret;

        try {
            ret = connection.bulkTransfer(bulkOut, data, 31, 10000);
        } catch (Exception e) {
            log.error("OTG-I2C", "Exception while sending USB Bulk: " + e.getMessage());
            return false;
        }

        if (ret < 0) {
            log.error("OTG-I2C", "send CBW error(" + ret + ") : " + bulkOut.toString());
            return false;
        }

        if (!readCsw()) return false;

        return true;
    }

}
