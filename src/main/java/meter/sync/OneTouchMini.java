/*
 * Downloads records from a meter over a cable in binary frames, each ending in a CRC16 sent low
 * byte first. readRecords only posts startSyncRunnable. runStartSync initialises the UART and asks
 * in turn for the meter name, the date, a record flag and the record count, stopping with a
 * failure broadcast at the first answer that does not parse. parseRecords then resets the shared
 * counters and posts recordRunnable, which reads one record per turn and reposts itself until
 * syncFlags records are read, retries run out or an already known record arrives.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class OneTouchMini extends CableMeterSync {
	/**
	 * Points the inherited handler at messageHandler, so every runnable this class posts runs
	 * through it.
	 */
	public OneTouchMini(Context context, int intExtra) {
		super(context,intExtra);
		log.info("Control", "OTG MS_OneTouchMini create, id=[" + intExtra + "]");
		handler=messageHandler;
		triggerRetries = 7;
		pollLimit=100;
	}
	@Override


	protected void readRecords() {
		handler.postDelayed(startSyncRunnable, 5);
	}
	
	char []  startCommand =  {0x00, 0x03}; 
	char []  meterReadyCommand   = {};  
	char []  syncTimeCommand     = {};  
	char []  recordFlagCommand    = {};  
	char []  totalNumCommand      = {};  
	char []  recordCommand        = {};    
	char []  reserveCommand      = {}; 
	
	/**
	 * Drops every message once stopped is set; otherwise only msg.what is passed on to
	 * handleMessage2.
	 */
	protected Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (stopped) {
				return;
			}
			handleMessage2(msg.what);
			
		}
	};
	
	@Override
	public void parseRecords() {
		log.info("Control", "MS_OneTouchMini syncRecordData" );
		log.info("Control", "lastRecordDataTime:" + recordTime );
		// The retry budget is refilled and lastError, which serves as the index of the next
		// record, is reset to 0; every record request that follows uses cableFlag packed with code
		// 0x02.
		this.retryCount = this.retryLimit;
		this.lastError = 0;
		this.cableFlag = packCommand(0x02, deviceType);
		this.handler.postDelayed(this.recordRunnable, 1);
	}
	
	/**
	 * Position of the acknowledge header in each answer; the parsers read the payload from
	 * frameOffset+6, and it is never changed in this class.
	 */
	int frameOffset=0;
	// Checks the 6-byte acknowledge header (STX, 0x06, flags, ETX, checksum) at the given offset.
	public boolean isValidFrame(byte [] rawData, int offset){
	    // The length test counts from offset, so six bytes are needed from there onward, the first
	    // being 0x02.
	    if(rawData==null||(rawData!=null && rawData.length-offset<6)||rawData[offset]!=0x02){
	        return false;
	    }
	    if (rawData[offset + 1] != 0x06) {
	        return false;
	    } else {
	        // Only bit 2 of the flags byte is tested: 0x04 and 0x0C pass, 0x08 fails.
	        if ((rawData[offset + 2] & 4) != 0x04) {
	            return false;
	        }
	        if(rawData[offset + 3] != 0x03) {
	            return false;
	        } else {
	            // The header's last two bytes are its CRC16, low byte first: bytes 0x34, 0x12 give
	            // 0x1234, which must equal crc16 of the first four bytes.
	            byte[] temp = Arrays.copyOfRange(rawData, frameOffset, (frameOffset + 6));
	            int checkSum = 0x00;
	            checkSum = ((temp[temp.length-1] << 8) & 0xFF00) + (temp[temp.length-2] & 0xFF);
	            if(crc16(temp, temp.length-2)==checkSum){
	                return true;
	            }
	        }
	    }
	    return false;
	}
	/**
	 * Applies the same low-byte-first CRC16 rule to a whole payload; the buffer needs at least two
	 * bytes, which is why every caller tests the length first.
	 */
	public boolean checksumOk(byte[] buf){
		return (((buf[buf.length-1]<<8)&0xff00)+(buf[buf.length-2]&0xff))==crc16(buf, buf.length-2);
	}
	/**
	 * Writes the CRC16 of everything before the last two slots into those slots, low byte first,
	 * in place, and returns the same array, so each command array is changed by every send.
	 */
	public char[]  appendChecksum(char[]  buf){
		int checksum;
		checksum=crc16(buf, (buf.length-2));
		buf[buf.length-2] = (char) (checksum & 0xFF);
        buf[buf.length-1] = (char) (checksum >>> 8 & 0xFF);
        return buf;
	}
	boolean parseDate(byte[] rawData) {
		byte[] temp;
		long dateTime;
		

		if (!isValidFrame(rawData, frameOffset)) {
			return false;
		}
		temp = Arrays.copyOfRange(rawData, (frameOffset+6), rawData.length);
		
		// At least 9 payload bytes are needed because the time sits in bytes 5 to 8.
		if (temp.length < 9) {
			return false;
		}
		if (!checksumOk(temp)) {
			return false;
		}


		// Seconds as a 32-bit little-endian value; the 0xffL masks stop the top byte from
		// sign-extending, so bytes 00 00 00 80 give 2147483648 rather than a negative number.
		dateTime  = (0xffL&temp[5])|((0xffL&temp[6])<<8)|((0xffL&temp[7])<<16)|((0xffL&temp[8])<<24);
		



		// Seconds become milliseconds, and formatting in GMT keeps the device's time zone from
		// shifting the text.
		dateTime *= 1000;
		Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(dateTime);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		
		this.modelName = dateFormat.format(calendar.getTime());
	
		return true;
	}

	boolean parseMeterName(byte[] rawData) {
		byte[] temp;
	
		if (!isValidFrame(rawData, frameOffset)) {
			return false;
		}
		temp = Arrays.copyOfRange(rawData, (frameOffset+6), rawData.length);
		if (temp.length < 9) {
			return false;
		}
		if (!checksumOk(temp)) {
			return false;
		}
	
		// The name runs from payload byte 5 up to, but not including, the last three bytes; a
		// 20-byte payload gives bytes 5 to 16.
		temp = Arrays.copyOfRange(temp, (5), (temp.length-3));
		try {
			this.productName = new String(temp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	boolean parseFlag(byte[] rawData) {
		byte[] temp;
		if (!isValidFrame(rawData, frameOffset)) {
			return false;
		}
		temp = Arrays.copyOfRange(rawData, (frameOffset+6), rawData.length);
		if (temp.length < 6) {
			return false;
		}
		if (!checksumOk(temp)) {
			return false;
		}
		if(temp[5]==0){
			blockSize=0;
		}else{
			blockSize=1;
		}
		return true;
	}
	Outcome parseRecord(byte[] rawData) {
		byte[] temp;
		Calendar calendar;
		DateFormat dateFormat;
		float value0;
		long dateTime;
	
		if (!isValidFrame(rawData, frameOffset)) {
			return Outcome.error;
		}
		log.info("","parserRecord");
		temp = Arrays.copyOfRange(rawData, (frameOffset+6), rawData.length);
		if (temp.length < 13) {
			return Outcome.error;
		}
		if (!checksumOk(temp)) {
			return Outcome.error;
		}
		dateTime  = (0xffL&temp[5])|((0xffL&temp[6])<<8)|((0xffL&temp[7])<<16)|((0xffL&temp[8])<<24);
		dateTime *= 1000;
		calendar = new GregorianCalendar();
        calendar.setTimeInMillis(dateTime);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		String recordTimeString = dateFormat.format(calendar.getTime());
	    // The reading is a little-endian integer widened to float, not a float bit pattern: bytes
	    // 78 00 00 00 give 120.0.
	    value0  = (temp[9]&0xff)|((temp[10]&0xff)<<8)|((temp[11]&0xff)<<16)|((temp[12]&0xff)<<24);
		// A new record is broadcast; one dated past system time is only reported with code 197 and
		// still counts as success, so reading goes on; any other status returns end, which stops
		// the download.
		MeterState.RecordStatus status = checkRecordState(recordTimeString);
		if (status != MeterState.RecordStatus.NewRecord) {
			if (status == MeterState.RecordStatus.OverSystemTime) {
				log.info("", "RecordTimeOver:" + recordTimeString);
				broadcastMessage(6, 197, recordTimeString);
				
			} else {
				log.info("", "end");
				return Outcome.end;
			}
		} else {
		
			broadcastRecord(32, recordTimeString, value0, 0);
			
			log.info("", "isNewRecord");
		}
		return Outcome.success;

	}
	boolean parseTotalNum(byte[] rawData) {
		byte[] temp;
		if (!isValidFrame(rawData, frameOffset)) {
			syncFlags = 0;
			log.info("Control", "fail RecordTotalNum  --------");
			return false;
		}
		temp = Arrays.copyOfRange(rawData, (frameOffset+6), rawData.length);
		if (temp.length < 7) {
			syncFlags = 0;
			log.info("Control", "fail RecordTotalNum  --------");
			return false;
		}
		if (!checksumOk(temp)) {
			syncFlags = 0;
			log.info("Control", "fail RecordTotalNum  --------");
			return false;
		}
		// The count is 16 bits, low byte first; each failure path sets syncFlags to 0, so no
		// earlier count survives.
		syncFlags = (temp[5] & 0xFF) | ((temp[6] << 8) & 0xFF00);
		log.info("Control", "RecordTotalNum  --------" + syncFlags);

		broadcastMessage(6, 195, "TotalNum = " + syncFlags);
		return true;
	}
	
	final Runnable startSyncRunnable = new Runnable() {

		@Override
		public void run() {
			// Clearing pending posts of this runnable first keeps a duplicate post from starting a
			// second sync.
			handler.removeCallbacks(startSyncRunnable);
			if (stopped) {
				return;
			}
			try {
				runStartSync();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	};
	
	/**
	 * Each step rebuilds cableFlag with its own code and appends a fresh CRC before requestData;
	 * the steps run in this order, and the first failure broadcasts code 5 with 0xA0 and skips the
	 * rest.
	 */
	protected void runStartSync() throws InterruptedException {
	
		log.info("Control", "OTG OneTouchMini startSyncMeter");
		initUart(startCommand);
		cableFlag = packCommand(12, deviceType);
		byte[] temp = requestData(this.cableFlag, appendChecksum(meterReadyCommand));
		if (!parseMeterName(temp)) {
			this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_meter_not_ready));
			return;
		}
		
		cableFlag = packCommand(14, deviceType);
		temp = requestData(this.cableFlag, appendChecksum(syncTimeCommand));
		if (!parseDate(temp)) {
			this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
			return;
		}
		
		
		cableFlag = packCommand(0x3, deviceType);
		temp = requestData(this.cableFlag, appendChecksum(recordFlagCommand));
		if (!parseFlag(temp)) {
			this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
			return;
		}
		
		
		this.cableFlag = packCommand(0x1, this.deviceType);
		temp = requestData(this.cableFlag, appendChecksum(totalNumCommand));
		if (!parseTotalNum(temp)) {
			this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
			return;
		}
		// Command 2 goes out only after all four answers parsed, with syncFlags already holding
		// the record count.
		broadcastCommand(2);
		return;

	}
	
	final Runnable recordRunnable = new Runnable() {

		@Override
		public void run() {
			handler.removeCallbacks(recordRunnable);
			if (stopped) {
				return;
			}
			readNextRecord();

		}
	};
	
	public void readNextRecord() {
		
		try {
			byte[] temp = requestData(this.cableFlag, appendChecksum(recordCommand));
			Outcome result = parseRecord(temp);
			switch (result) {
			case success:
				// A good record refills the retry budget and advances the index: with syncFlags 3,
				// indexes 1 and 2 are requested next and the third success ends the download.
				this.retryCount = this.retryLimit;
				this.lastError+=1;

				if (this.lastError < this.syncFlags) {
					// next record index goes into bytes 5..6 of the request
					recordCommand[5] = ((char)(lastError & 0xFF));
		            recordCommand[6]= (char)(lastError >>>8 & 0xFF);
					this.handler.postDelayed(this.recordRunnable, 1);
					break;
				}
				
				// Once all syncFlags records are read, error counters are reported, the cable is
				// switched off and command 4 is broadcast.
				this.broadcastMessage(6, 195, "DataWrongCount:" + this.errorCount + ",TriggerFailCount:" + this.timeoutCount + ",MaxTriggerResponse:" + this.maxReadCount);
				
				this.switchOff();
				broadcastCommand(4);
				break;
			case error:
				// Post-decrement: with retryCount 2 the test sees 2 and then 1, giving two
				// retries, and then 0 ends the sync with a failure broadcast.
				if (this.retryCount-- > 0) {
					this.errorCount+=1;
					this.cableFlag = packCommand(0x2, this.deviceType);
					log.e("", "Record data wrong, retry :" + this.retryCount);
					this.broadcastMessage(6, 195, "Record data wrong, retry :" + this.retryCount);
					this.handler.postDelayed(this.recordRunnable, 1);
					break;
				}
				this.switchOff();
				this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
				break;
			case end:
				
				
				// An already known record ends the download the same way as reading the last one.
				this.switchOff();
				
				this.broadcastMessage(6, 195, "TimeOut:" + this.errorCount + ",TriggerFailCount:" + this.timeoutCount + ",MaxTriggerResponse:" + this.maxReadCount);
				
				broadcastCommand(4);
				break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
}
