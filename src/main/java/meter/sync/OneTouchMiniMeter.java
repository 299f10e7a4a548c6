/*
 * Drives a cable-connected glucose meter through a timed sequence of request frames, posted as
 * tasks on a handler. readRecords selects the command templates, fixes the time base and schedules
 * syncStartTask, which reads the meter name, the meter clock and the record count. parseRecords
 * then schedules syncRecordTask, which asks for one record at a time by index. Each record is
 * checked, decoded into a GMT time and a value, and broadcast. The index, the retry budget and the
 * record total live in inherited fields shared by both tasks.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class OneTouchMiniMeter extends CableMeterSync {
	
 	char[] startCommand;  
 	char[] queryCommand;
 	char[] timeCommand;
 	char[] totalCommand;
 	char[] recordCommand;
	long	epochOffset;
 	protected Handler messageHandler ;
 	
	public OneTouchMiniMeter(Context context, int devId) {
		super(context, devId);
		log.debug("Control", "OTG MS_OneTouchMini create, id=[" + devId + "]");
		
		// Incoming connector messages are ignored once stopped is set; otherwise only the message
		// code reaches handleMessage2.
		messageHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
 				super.handleMessage(msg);
 				if (stopped)
 					return;
 				handleMessage2(msg.what);
	 		}
		};
   		connector.handler = messageHandler ;

   		triggerRetries = 7;	    
   		pollLimit = 100;
   
	}

 		
 	
	char[] ackCommand = { 0x00, 0x03 };
			
	char[] dataRequestCommand = { };	
	char[] timeSyncCommand = {	};
	char[] pollCommand = { };
	char[]	stopCommand = { };
	char[]	resetCommand = { }; 
	char[]	resetTemplate = { };
	char[]	syncStartTemplate = { 0x00, 0x05 };
	char[]	queryTemplate = { };
	char[]	timeTemplate  = { };
	char[]	totalTemplate = { };
	char[]	recordTemplate = { };
	
	char[]checksumBuffer = {};
	int responseOffset = 0;
 
	/**
	 * Removing its own pending callback first means a task posted twice still runs only once per
	 * delay.
	 */
	final Runnable syncStartTask = new Runnable(){ 
		public void run() {
			handler.removeCallbacks(this) ;
	    		if (stopped)
	    			return ;
	    		
	    		try {
				startSyncMeter();
			} 
	    		catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	}
	} ;  
		
	final Runnable syncRecordTask = new Runnable(){ 
		public void run() {
			handler.removeCallbacks(this) ;
	    		if (stopped)
	    			return ;
    			syncNextRecord();
	    	}
	}  ;
 


	@Override
	protected void readRecords() {
		
    		// These assignments alias the template arrays, so later index writes into
    		// recordCommand also change recordTemplate.
    		startCommand = syncStartTemplate;
    		queryCommand = queryTemplate ;
    		timeCommand = timeTemplate;
     		totalCommand = totalTemplate;
     	 	recordCommand = recordTemplate ;

  			Calendar baseDate = new GregorianCalendar();
 			baseDate.setTimeZone(TimeZone.getTimeZone("GMT"));
 			 // Calendar months are zero-based and lenient, so month 12 of 1999 rolls over to 1
 			 // January 2000 GMT, the zero point of the meter's timestamps.
 			 baseDate.set(1999, 12, 1, 0, 0, 0);
 			epochOffset += baseDate.getTimeInMillis();

	  		blockSize = 0 ;          

		handler.postDelayed(syncStartTask, 5);
		return ;
	}
	
 	@Override
 	public void parseRecords() {
 		log.debug("Control", "MS_OneTouchMini syncRecordData");
 		log.debug("Control", "lastRecordDataTime:" + recordTime);
 		
 	    	// Resetting lastError to zero restarts the record index at the first record, with a
 	    	// full retry budget.
 	    	retryCount = retryLimit;	  
 	    	lastError = 0 ;
  
 	    	deviceType = 0x3A ;
 		cableFlag = packCommand(2, deviceType) ;   
 		handler.postDelayed(syncRecordTask, 1);		
 		
 	}

	/**
	 * The CRC over all bytes except the last two must match them read little-endian: the last byte
	 * is the high byte, the one before it the low byte.
	 */
	public boolean verifyChecksum(byte[] data) {
		return  (((data[data.length-1] << 8) & 0xFF00)  + (data[data.length-2] & 0xFF)) == crc16(data, data.length-2); 
	}
			
	// Frame must end with CR LF and carry a 4-digit hex sum of the payload bytes
	public boolean checkFrame(byte[] data, int offset) {
								
		if (data == null || data.length < offset+9)
			return false ;
		
		if (data[data.length-1] != 0x0A || data[data.length-2] != 0x0D)
			return false	;   	
		
		// The four ASCII hex digits just before CR LF hold the sum. The summed payload runs from
		// offset up to length-7, so the byte right before the digits is left out; for a 20-byte
		// frame at offset 0, bytes 0 to 12 are summed and 14 to 17 hold the digits.
		byte[] checkBytes = Arrays.copyOfRange(data, data.length-6, data.length-2);
		byte[] checkedBytes = Arrays.copyOfRange(data, offset, data.length-7);
				
		String str = null;
		try {
			str = new String(checkBytes,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		
		int sum1 = Integer.parseInt(str, 16);
		
		int sum2 = 0 ;
		for (int k=0; k<checkedBytes.length; k++) {
			// Bytes are signed here, so values of 0x80 and above subtract from the sum.
			sum2 += checkedBytes[k]; 
		}
		
		if (sum1 == sum2)
			return true ;
		
		return false ;
	}

	public char[] fillChecksum(char[] command) {
		int sum = crc16(command, 2, 6);
		if (command[5] == 0x10) {
			checksumBuffer[4] = command[4];
			checksumBuffer[5] = command[5];
			command = checksumBuffer;
		}
		command[command.length-2] =  (char) (sum & 0xFF);
		command[command.length-1] =  (char) ((sum >>> 8)& 0xFF );
		return command;
	}

	// Collapses doubled 0x10 escape bytes; the last byte is dropped
	byte[] unescape(byte[] data) {
		int length = 0 ;
		// The input array is overwritten in place. For 10 10 02 AA, the doubled 0x10 becomes one
		// byte, 02 follows, and AA is never copied, giving 10 02.
		for (int pos=0; pos<data.length-1; pos++) { 
			if (data[pos] == 0x10 && data[pos+1] == 0x10) 
				pos++ ;
			data[length++] = data[pos] ;
		} 
		return Arrays.copyOf(data, length);
	}

	boolean parseTime(byte[] message) {
		if (checkFrame(message, responseOffset)) {
			byte[] dateBytes = Arrays.copyOfRange(message, responseOffset + 9, message.length - 8);
			String dateStr;
			try {
				dateStr = new String(dateBytes, "UTF-8");
				// Reorders the text: characters 6 to 7 become the year after "20", 0 to 1 the
				// month, 3 to 4 the day, and 11 to 18 the time.
				modelName = "20" + dateStr.substring(6, 8).toString() + "-" + dateStr.substring(0, 2)
						.toString() + "-" + dateStr.substring(3, 5).toString() + " " + dateStr
						.substring(11, 19).toString(); 
				return true ;
			} catch (UnsupportedEncodingException e) {
 				e.printStackTrace();
			}
		} 		
		return false;
	}
	
	boolean parseMeterName(byte[] data) {
		
		if (checkFrame(data, responseOffset) ) {

			// The payload starts three bytes after the frame start and stops before the eight
			// trailing bytes of separator, hex sum and CR LF.
			byte[] dataBuf = Arrays.copyOfRange(data, responseOffset +3  , data.length - 8);
			try {
				productName  = new String(dataBuf, "UTF-8");
 				return true ;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}  
		return false;
	}
	
 	boolean parseTotal(byte [] message) {
		if (checkFrame(message, responseOffset)) {
			byte[] totalBytes = Arrays.copyOfRange(message, responseOffset + 3, message.length - 8);
			try {
				// The decimal count becomes the loop limit in syncNextRecord; any failed frame
				// sets it to zero.
				syncFlags = Integer.parseInt(new String(totalBytes, "UTF-8"),10);
				log.debug("", "RecordTotalNum  --------"+syncFlags);
				broadcastMessage(6, 195, "TotalNum = " + syncFlags);
				return true ;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} 
		syncFlags = 0 ;
		log.debug("Control", "fail RecordTotalNum  --------");
		return false;
	}

	Outcome parseRecord(byte[] data ) { 
 		
	   	SimpleDateFormat df = null ;
	   	Calendar date = null ;        						
	   	long timeStamp = 0;
	   	float recordValue = 0;
	   	String timeText = null ;

 	   	// A record reply must open with the 0x10 0x02 pair at responseOffset before any
 	   	// unescaping.
 	   	if (data == null || data.length < 10 || data[responseOffset]  != 0x10 || data[responseOffset+1]  != 0x02 ) 
  	   		return Outcome.error ;
   
 	    	byte[] checkData = Arrays.copyOfRange( data, responseOffset, data.length) ;
 		byte[] recordData = unescape(checkData) ;
		// After unescaping, the eight bytes from position 4 are laid out as value in bytes 0 to 1,
		// seconds in bytes 2 to 5 and CRC in bytes 6 to 7, all little-endian.
		recordData = Arrays.copyOfRange(recordData, 4, 12);

 		if ( !verifyChecksum(recordData) ) 
 			return Outcome.error ;

 		timeStamp = (recordData[5] & 0xFFL) << 24 |
 			    (recordData[4] & 0xFFL) << 16 |
   			    (recordData[3] & 0xFFL) << 8 |
   			    (recordData[2] & 0xFFL) << 0;
			
		// Seconds since the base date become milliseconds and are moved onto the Java epoch.
		timeStamp = (timeStamp * 1000 + epochOffset) ;					

   		date = new GregorianCalendar();
		date.setTimeInMillis(timeStamp);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT")) ; 
		timeText = df.format(date.getTime());
	   	int highByte = (recordData[1] & 0xFF) << 8 ;
 		// The halving is integer division before the float conversion, so a raw 245 gives 122.0.
 		recordValue = (highByte | (recordData[0] & 0xFF))/2;

   		// Records the state check does not classify as new or past system time are skipped, but
   		// still count as success so the loop moves on.
   		MeterState.RecordStatus status = checkRecordState(timeText);
   		
   		if( status == MeterState.RecordStatus.NewRecord) {
 			broadcastRecord(32, timeText, recordValue, 0) ;
  			return Outcome.success ;
   		  	  		
		} else if ( status == MeterState.RecordStatus.OverSystemTime ) { 
			log.debug("", "RecordTimeOver:"+timeText);
 			broadcastMessage(6, 197, timeText) ;
 			return Outcome.success ;
		} 
  			
   		return Outcome.success ;
   	}

	protected void startSyncMeter() throws InterruptedException { 
		  	
		log.debug("Control", "OTG OneTouchMini startSyncMeter");
		
		initUart(startCommand);
		
		// Each request carries a cable flag built from its command code and the device type: 0x0C
		// for the name, 0x0E for the clock, 0x01 for the count.
		cableFlag =  packCommand(0x0c, deviceType) ;
		byte[] frameData = requestData(cableFlag, queryCommand) ;
		if (!parseMeterName(frameData)) {
			broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_meter_not_ready));
			return;
		}
 		
		cableFlag =  packCommand(0x0E, deviceType) ;  
		frameData = requestData( cableFlag, timeCommand) ;
		// A clock reply that fails its check does not stop the start sequence.
		parseTime(frameData) ;

		cableFlag =  packCommand(0x01, deviceType) ; 
		frameData = requestData( cableFlag, totalCommand) ;
		if ( parseTotal(frameData) ) 		
			broadcastCommand(2) ;
	} 	    	
		  
	 public void syncNextRecord()  {
		  	
		byte[] frameData;
		try {
			// Each request goes out with its checksum filled in. The 0x10 argument is passed along
			// with it.
			frameData = requestData(cableFlag,  fillChecksum(recordCommand), (byte) 0x10);
		
 			Outcome result = parseRecord(frameData) ;
		  		
		  	switch (result) { 
				case success:
					// On success lastError is the index of the next record, written big-endian
					// into command bytes 4 and 5. The loop stops once it reaches the total
					// reported by the meter.
					retryCount = retryLimit ;
					lastError ++ ;
					if (lastError < syncFlags) {
						recordCommand[5] = (char) (lastError & 0xFF);
						recordCommand[4] =  (char) ((lastError >>> 8) & 0xFF);
				    		handler.postDelayed(syncRecordTask, 1) ;	 	    
					} else {
 						String message = "DataWrongCount:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount ; 
						broadcastMessage(6, 195, message);
					    switchOff() ;
	   				    broadcastCommand(4) ;
		    		}
		    		break ;
		    	case error:
		    		// Each bad frame uses up one retry and requests the same index again; the
		    		// budget is restored after the next good record.
		    		if (retryCount -- > 0) {
		    			errorCount ++;
			    		cableFlag =  packCommand(2, deviceType) ;
		    			log.e("", "Record data wrong, retry :" + retryCount);
		    			broadcastMessage(6, 195, "Record data wrong, retry :" + retryCount);
			    		handler.postDelayed(syncRecordTask, 1) ;	 	    
		    		} else {
					switchOff() ;
			    		broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
		    		}		
		    		break ;
		    	// An end result closes the link and reports the same counters as a finished sync.
		    	case end:
				switchOff() ;
        			String message = "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount ; 
				broadcastMessage(6, 195, message);
  			    broadcastCommand(4) ;
		    		break ;
		    }
 		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
  	}
	 
}
