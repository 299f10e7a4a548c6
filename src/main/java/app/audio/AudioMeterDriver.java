/*
 * Runs a meter sync over an audio link as a reply-driven state machine. RecordHandler receives
 * each raw reply, dispatches on the low nibble of its first byte, parses the frame and sends the
 * command for the next step. After sending, armTimeout schedules timeoutTask on delayHandler.
 * timeoutTask either sends the opening handshake, retries with a timeout report, moves to the next
 * auto-detect pattern or reports failure. Fields such as counter, errorCount, resendCount and
 * totalRecords carry progress from one reply to the next, and the stopped flag silences every
 * path.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class AudioMeterDriver extends MeterSyncController {

	/**
	 * Text decoded from a 0x0f reply, later compared with knownModels by isKnownModel.
	 */
	String meterText;
	String meterModelName;
	char[] startCommand = {};
	/**
	 * Set when an unrecognised model is sent dataCommand, so the next 0x0c reply is first read for
	 * a delay byte.
	 */
	boolean waitingForDelayedCommand = false;
	/**
	 * Upper bound on record indexes; starts at 1000 and is replaced by parseRecordTotal.
	 */
	int totalRecords = 1000;
	char[] sessionCommand = {};
	char[] readyCommand = {};
	char[] ackCommand = {};
	char[] dataCommand = {};
	char[] confirmCommand = {};
	char[] requestRecordCommand = {};
	/**
	 * Counts control-solution records, which parseRecord skips instead of storing.
	 */
	int controlSolutionCount = 0;
	final static String[] knownModels = {
		
		"", 
		"", 
		""};

	/**
	 * Installs RecordHandler and hands it to patternWriter so decoded replies reach handleMessage;
	 * this must be done before startSync schedules the first timeout.
	 */
	public AudioMeterDriver(Context context, int profile) {
		super(context, profile);
		
		this.messageHandler = new RecordHandler();
		patternWriter.setHandler(messageHandler);
		
		logger.info("Audio", "Audio MS_Bionime create, id=["+ profile + "]");
	}

	// Rearms the response timeout with a fresh retry budget.
	private void armTimeout()
	{
		if(stopped)	{
			return;
		}				
		// Resetting level to 7 gives timeoutTask seven retries: level-- > 0 holds for 7 down to 1
		// and fails at 0.
		packetWriter.pending = true;
		pending = false;		
		level = 7;
		delayHandler.postDelayed(timeoutTask, timeoutMs);		
	}	
	final Runnable timeoutTask=new Runnable(){
    	public void run(){    		
    		if(stopped)
    		{
    			return;
    		}
    		
    		// ready is set only by startSync, so only the first firing sends the handshake and
    		// re-arms; later firings count retries.
    		if(ready)
    		{
    			ready = false;
    			counter = 0;
    			sendPacket(0, MeterState.syncCommand);
    			armTimeout(); 
    			return;
    		}
    		else
    		{
	    		// Reposts the timeout before sending the 6/192 report, so another retry follows if
	    		// no reply comes.
	    		if(level-- > 0)
	    		{
	    			packetWriter.pending = true;
	    			logger.error("Audio", "TimeOut:" + level);
		    		delayHandler.postDelayed(timeoutTask, timeoutMs);
		    		sendCommandWithParam(6, 192);
	    		}
	    		else
	    		{
	    			// With retries exhausted during auto-detect, the next pattern restarts the
	    			// handshake; once detectNextPattern returns false the pattern is cleared and
	    			// 0xA5 is reported.
	    			if(autoDetecting)
	    			{    				
	    				if(detectNextPattern())
	    				{
	    					counter = 0;
		    				sendPacket(0, MeterState.syncCommand);
		    				armTimeout();
	    				}
	    				else
	    				{	
	    					clearPattern();
	    					sendMessage(5, 0xA5, context.getString(StringResources.sdk_auto_detect_not_support));
	    				}	    					
	    			}
	    			else
	    			{
	    				// enabled is cleared once a model name is parsed, so failures after that
	    				// point report the sync-fail text rather than not-ready.
	    				sendMessage(5, 0xA0, context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
	    			}	    				    			
	    		}
    		}
    	}
	};
	
	protected Handler messageHandler;
	
	class RecordHandler extends Handler{

		public void handleMessage(Message message) {
			super.handleMessage(message);
	  		// The message payload is the raw reply; the first six bytes precede the protocol frame
	  		// that the parse methods cut out.
	  		final byte[] response=(byte[])message.obj;
	  		if(stopped){    	
				return;
			}
	  		// Failure codes in message.what are consumed here before the pending timeout is
	  		// cancelled.
	  		if(handleRecordFailure(message.what))
	  		{
	  			return;
	  		}	
	  		
	  		// A reply arrived, so the pending timeout is dropped; branches below re-arm or repost
	  		// it as they need.
	  		delayHandler.removeCallbacks(timeoutTask);

					
			//command state machine
			if(response.length==7){
				if(response[6]==0x7){
					delayHandler.postDelayed(timeoutTask, timeoutMs);	
					return;
				}
			}					
			// Only the low nibble selects the branch, e.g. first byte 0x2E goes to case 0x0e.
			int commandType=response[0]&0x0f;
			switch(commandType) {
			case 0x00://AckFrame
			{
				final int result=response[7];
				switch(result){
				case 0x6://Firmware
				{
					deviceAddress = readFirmwareVersion(response);
					ready = false;
					// From here on, replies are awaited for 1400 ms instead of the 2500 ms used
					// for the handshake.
					timeoutMs = 1400;
					counter = 0;
					sendPacket(0, MeterState.deviceInfoCommand);
					armTimeout();
					break;
				}
				case 0x5://Serial Number
				{
					firmwareVersion = readSerialNumber(response);
					recordCount = readBattery(response);
					sendPacket(0, startCommand);
					armTimeout();
					break;
				}
				case 0x3://Auto Detect
				{
					autoDetecting = false;
					sendCommand(1);
					timeoutMs = 1500;
					// combineBytes mixes a step code with meterId into the counter sent with the
					// command; the char argument is passed through as baudRate.
					counter = combineBytes(11, meterId);
					sendCommand(counter, readyCommand, '\b');
					armTimeout();
					break;
				}
				case 0x2:
				{
					sendCommand(4);
					break;
				}
				}
				break;
			}
			case 0x0e://CmdState_MeterDateTime
			{
				if(parseMeterDateTime(response))
				{
					parseStatusFrame(response);
					// Zeroing the index bytes makes this first request ask for record index 0,
					// whose reply parseRecordTotal reads.
					requestRecordCommand[3] = 0;
					requestRecordCommand[2] = 0;
					counter = combineBytes(1, meterId);	
					sendCommand(counter, requestRecordCommand, '\013');
					armTimeout();
				}			
				else
				{
					// A frame that fails validation posts the timeout after 50 ms, which spends
					// one retry and resends quickly.
					delayHandler.postDelayed(timeoutTask, 50);						
				}	
				
				break;
			}
			case 0x0f://CmdState_MeterTextMsg
			{
								
				if(parseTextMessage(response)) {	
					counter = combineBytes(10, meterId);	
					sendCommand(counter, sessionCommand, '\003');
					armTimeout();
				}	
				else
				{
					delayHandler.postDelayed(timeoutTask, 50);
				}	
														
				break;
			}
			case 1://meter data total response
				if(parseRecordTotal(response))
				{
					sendCommand(2);
				}
				else					
				{
					delayHandler.postDelayed(timeoutTask, 50);
				}
				
				break;
			
			case 0x0a://MeterCommand_Ready
				
				if(isReadyFrame(response))
				{
					// Unrecognised models get dataCommand and wait for a delay byte; recognised
					// ones go straight to confirmCommand.
					if(!isKnownModel(meterModelName, meterText))
					{
						waitingForDelayedCommand = true;
						counter = combineBytes(12, meterId);
						sendCommand(counter, dataCommand, '\b');
						armTimeout();
						break;
					}
					counter = combineBytes(14, meterId);
					sendCommand(counter, confirmCommand, '\t');
					armTimeout();
				}
				else
				{
					delayHandler.postDelayed(timeoutTask, 50);
				}
												

				break;
				
			case 0x0c://CmdState_MeterSN
			{
				if(waitingForDelayedCommand){
					// parseFlagByte gives a nonzero delay only for a valid 0xE7 reply, and that
					// value is resent as the command's char argument.
					final byte delayTime=parseFlagByte(response);
					if(delayTime!=0){
						waitingForDelayedCommand=false;
						counter = combineBytes(12, meterId);
						sendCommand(counter, dataCommand, (char)delayTime);
						armTimeout();
						break;
					}else{
						// With no delay yet, the timeout is reposted and the same reply is still
						// tried as a serial-number frame below.
						delayHandler.postDelayed(timeoutTask, 50);
					}
				}
				if(parseSerialNumber(response)) {
					counter = combineBytes(14, meterId);
					sendCommand(counter, confirmCommand, '\t');
					armTimeout();
				}
				else
				{
					delayHandler.postDelayed(timeoutTask, 50);
				}					
				break;
			}
			
			case 0x0b://CmdState_Ready
				if(parseModelName(response))
				{
					// Cleared so the failure message in timeoutTask switches to sync-fail.
					enabled=false;
					counter = combineBytes(15, meterId);
					sendCommand(counter, ackCommand, '\007');
					armTimeout();
				}
				else
				{
					delayHandler.postDelayed(timeoutTask, 50);		
				}
					
				break;
			
			case 0x2://CmdState_MeterData
			{
				processRecord(response);
				break;
			}
			}//switch
		}
	}	

	@Override
	protected void startSync() {
		logger.info("Audio", "MS_Bionime startSyncMeter");
		// The first firing after 2500 ms sends the handshake because ready is set.
		timeoutMs = 2500;
		ready = true;	
		delayHandler.postDelayed(timeoutTask, timeoutMs);
	}
		
	
	@Override
	public void startRecording() {
		logger.info("Audio", "MS_Bionime syncRecordData");
		logger.info("Audio", "lastRecordDataTime:" + recordStartTime);	
		// resendCount holds the record count from parseRecordTotal; with zero records the meter is
		// switched off directly.
		if(resendCount == 0)
		{			
			logger.info("Audio", "switch off");
			sendPacket(0, MeterState.switchOffCommand);
			armTimeout();
		}	
		else
		{
			// errorCount doubles as the record index, sent little-endian in bytes 2 and 3, e.g.
			// index 300 gives 0x2C then 0x01.
			errorCount = 1;	
			requestRecordCommand[2] = (char)(errorCount & 0xff);
			requestRecordCommand[3] = (char)((errorCount >> 8) & 0xff);
			counter = combineBytes(2, meterId);	
			sendCommand(counter, requestRecordCommand, '\013');
			armTimeout();
		}				
	}
		
	/**
	 * Accepts a frame starting with 0x4F whose byte 1 equals expectedCommand and whose last byte
	 * equals the byte-wrapped sum of all earlier bytes. Negative arguments are command bytes such
	 * as -7 for 0xF9.
	 */
	public boolean isValidFrame(byte[] response, byte expectedCommand)
	{
    	int length = response.length;
    	int checksumAt = length -1;						
		if(response[0] == 0x4F)
		{
			if(response[1] == expectedCommand)
			{		
				byte sum=0;
				for(int i=0;i<checksumAt;i++){					
					sum+=response[i];
				}	
				
				return sum == response[checksumAt];
			}		
		}
		
		return false;
	}	
	
	/**
	 * Like isValidFrame, but the second-to-last byte must also equal the wrapped sum of bytes 3
	 * through length-3.
	 */
	public boolean isValidFrameWithSecondChecksum(byte[] response, byte expectedCommand)
	{
    	int length = response.length;
    	int checksumAt0 = length-1;
    	int checksumAt1 = length-2;						
		if(response[0] == 0x4F)
		{
			if(response[1] == expectedCommand)
			{
				byte sum0=0;
				for(int i = 0; i < checksumAt0; i++)
				{
					sum0 += response[i];
				}	
				byte sum1=0;
				for(int i=3; i < checksumAt1; i++)
				{
					sum1 += response[i];
				}
				return sum0 == response[checksumAt0] && sum1 == response[checksumAt1];				
			}		
		}
		
		return false;
	}	
	
	/**
	 * The checksum is written into the caller's array in place, so the array's last slot is
	 * overwritten on every send.
	 */
	public void sendCommand(int counter, char[] command, char baudRate) {
		packetWriter.sendCommandWithCode(counter, appendChecksum(command), command.length, baudRate);
	}
	
	/**
	 * Returns true only when mN equals the empty literal and fwV matches one knownModels entry.
	 */
	public boolean isKnownModel(String mN,String fwV)
	{
		if(mN.equals(""))
		{
			for(int i=0;i<knownModels.length;i++)
				if(fwV.equals(knownModels[i]))
					return true;
		}
		return false;
	}	
	
    /**
     * Sums every element except the last into a 16-bit char, which wraps on overflow, and stores
     * it in the last slot of the same array.
     */
    public char[] appendChecksum(char[] cmd)
    {		
		int checksumAt=cmd.length-1;
		char sum=0;
		
		for(int i=0;i<checksumAt;i++)
		{
			sum+=cmd[i];
		}
		cmd[checksumAt]=sum;
		return cmd;
	}
    
    /**
     * Unlike sendCommand, no checksum is added; the array is sent as it stands.
     */
    @Override
    public void sendPacket(int id, char[] command)
    {  
    	   packetWriter.sendCommand(id, command, command.length);
    }
    
	//-------------------------analyze record------------------------------------  

    // Requests the next record, or switches the meter off once all records are read.
    void processRecord(byte[] response)
    {
		switch(parseRecord(response))
		{
		case success:
		{					
			// Advances to the next index and keeps requesting while it stays within resendCount
			// and totalRecords, e.g. with 3 records, success on index 3 makes it 4 and the meter
			// is switched off.
			errorCount++;
			if(errorCount >= 0 && errorCount <= resendCount && errorCount <= totalRecords)
			{ 					
				requestRecordCommand[2] = (char)(errorCount & 0xff);
				requestRecordCommand[3] = (char)((errorCount >> 8) & 0xff);
				counter = combineBytes(2, meterId);	
				sendCommand(counter, requestRecordCommand, '\013');
				armTimeout();					
			}
			else
			{	
				logger.info("Audio", "switch off");
				sendPacket(0, MeterState.switchOffCommand);	
				armTimeout();
			}						
			break;									
		}
		case error:
		{
			// A bad record frame spends a retry through the timeout path, which resends nothing
			// record-specific.
			delayHandler.postDelayed(timeoutTask, 50);
			break;
		}							
		case end:
		{						
			logger.info("Audio", "switch off");
			sendPacket(0, MeterState.switchOffCommand);	
			armTimeout();										
			break;
		}
		default:
			break;
		}
    }
    
    boolean parseStatusFrame(byte[] response)
    {
      // The frame is the reply after its first six bytes; it must be 9 bytes with command 0xF9.
      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
      if (frame == null)
        return false;
      if ((frame.length != 9) || (!isValidFrame(frame, (byte)-7)))
        return false;
      // Bit 1 of frame byte 2 sets maxRetries to 1, otherwise 0.
      if ((0x2 & frame[2]) == 0)
        maxRetries = 0;
      else
        maxRetries = 1;
      return true;
    }    
    
    boolean parseMeterDateTime(byte[] response)
    {
      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
      if ((frame.length == 9) && (isValidFrame(frame, (byte)-7)))
      {
   	      int year = frame[3];
   	      int month = 0xF & frame[4];
   	      int day = 0x1F & frame[5];
   	      int hour = 0x1F & frame[6];
   	      int minute = 0x3F & frame[7];
   	      // Hours above 23 reject the frame, which sends the handler to its 50 ms retry.
   	      if(hour > 23)	
   	    	  return false;
   	      
   	      // Adding 100 or 101 and taking two characters zero-pads each field: year 7 gives "07",
   	      // month nibble 3 gives 104 and so "04", day 5 gives "06".
   	      CharSequence dateTime = "20" + Integer.toString(year + 100).substring(1, 3) + "-" + Integer.toString(month + 101).substring(1, 3) + "-" + Integer.toString(day + 101).substring(1, 3) + " " + Integer.toString(hour + 100).substring(1, 3) + ":" + Integer.toString(minute + 100).substring(1, 3) + ":00";
	      hardwareVersion = ((String)dateTime);
	      logger.info("Audio", "MeterDateTime=" + hardwareVersion);
	      return true;
      }
      return false;
    }
    
    boolean parseTextMessage(byte[] response)
    {
      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
      if (isValidFrame(frame, (byte)-2))
      {
        // Keeps the bytes between the two header bytes and the trailing checksum as the text.
        frame = Arrays.copyOfRange(frame, 2, -1 + frame.length);
    	try
    	{
    		meterText = new String(frame, "UTF-8");
    		logger.info("Audio", meterText + "");
    	} 
    	catch (UnsupportedEncodingException e) 
    	{
    		e.printStackTrace();
    	}
        return true;
      }
      return false;
    }
    
    
    boolean isReadyFrame(byte[] response)
    {
      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
      // A ready frame carries command 0xFD and no payload that is read.
      if (!isValidFrame(frame, (byte)-3))
        return false;
      return true;
    }

    
    boolean parseModelName(byte[] response)
    {
      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
      if (isValidFrame(frame, (byte)-1))
      {
        frame = Arrays.copyOfRange(frame, 2, -1 + frame.length);
    	try
    	{
    		meterModelName = new String(frame, "UTF-8");
    		logger.info("Audio", "MeterModelName="+ meterModelName);
    	} 
    	catch (UnsupportedEncodingException e) 
    	{
    		e.printStackTrace();
    	}
        return true;
      }
      return false;
    }
    
    boolean parseSerialNumber(byte[] response)
    {
      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
      if (isValidFrameWithSecondChecksum(frame, (byte)-25))
      {
        // Drops the three leading bytes and both trailing checksums before decoding the serial
        // text into modelName.
        frame = Arrays.copyOfRange(frame, 3, -2 + frame.length);
    	try
    	{
    		modelName = new String(frame, "UTF-8");
    		logger.info("Audio", "MeterSN="+ modelName);
    	} 
    	catch (UnsupportedEncodingException e) 
    	{
    		e.printStackTrace();
    	}
        return true;
      }
      return false;
    }
    
    byte parseFlagByte(byte[] response)
    {
      byte delayTime = 0;
      if (response == null)
        return delayTime; 
      
        int length = response.length;
	      if (length > 5)
	      {
	        // Reads the raw reply at offsets 6 to 8, not a cut frame; a delay byte of at most 30
	        // gains 5, e.g. 10 becomes 15, and anything else yields 0.
	        if (response[6]==0x4F)
	        {
	          if (response[7]==(byte)(-25)) //xE7
	          {         	  
	        	byte delayByte = response[8];
	  	        if(delayByte <= 30)
	  	        	delayTime = (byte)(delayByte+5);        	
	          }    
	        }
	      }
      return delayTime;
    }
    
    
    MeterSyncController.Outcome parseRecord(byte[] response)
    {       
    	// A record reply is 17 bytes, i.e. an 11-byte frame with command 0xF8.
    	if(response.length == 17)
    	{
	      byte[] frame = Arrays.copyOfRange(response, 6, response.length);
	      if (isValidFrame(frame, (byte)-8)) 
	      {
	        int mealStatus = 0;
	        // Flag bits in frame byte 8 decide the record: 0x4 control solution is skipped; under
	        // mask 0x28, 0x20 is reported and skipped, 0x08 gives meal status 1, 0x28 gives 2 and
	        // none gives 0.
	        if((frame[8] & 0x4) == 0x4){
	        	logger.info("Audio", "Record Data is CONTROL SOLUTION ");
        		sendCommandWithParam(6, 196);
        		controlSolutionCount++;
	        	return Outcome.success;	    	    
	        }else if((frame[8] & 0x28) == 0x20){
	        	sendMessage(6, 195, "No Average");
	        	return Outcome.success;
	        }else if((frame[8] & 0x28) == 0x8){
	        	mealStatus = 1;
	        }else if((frame[8] & 0x28) == 0x28){
	        	mealStatus = 2;
	        }
	        final String YEAR_HEX = "20";
	        CharSequence dateTime = new String();
            int year = 0x7F & frame[7];
		    byte hourByte = frame[5];
		    byte dayByte = frame[4];
		    int minute = 0x3F & frame[6];
		    // The month is split across the top two bits of the hour and day bytes: hourByte 0x4A
		    // and dayByte 0x85 give 4 plus 2, so month 6 prints as "07", hour 10, day 5.
		    int monthHigh = 0xC0 & hourByte;
		    int monthLow = 0xC0 & dayByte;
		    int hour = 0x1F & hourByte;
		    int day = 0x1F & dayByte;
		    dateTime = YEAR_HEX + Integer.toString(year + 100).substring(1, 3) + "-" + Integer.toString(101 + (monthHigh >> 4) + (monthLow >> 6)).substring(1, 3) + "-" + Integer.toString(day + 101).substring(1, 3) + " " + Integer.toString(hour + 100).substring(1, 3) + ":" + Integer.toString(minute + 100).substring(1, 3) + ":00";
				
		    final String result = (String) dateTime;	
		      
		    // The timestamp decides the outcome: NewRecord is stored, OverSystemTime is reported
		    // and skipped, and any other state ends reading.
		    final MeterState.RecordStatus recordState = getRecordState(result);
		    // The value is 10 bits: the low two bits of byte 8 on top of byte 9, e.g. 1 and 0x2C
		    // give 300.
		    final float recordValue = ((frame[8] << 8) & 0x300) | (0xFF & frame[9]);
		    logger.info("Audio", "Record=" + result + "[" + recordValue + "],mealStatus=" + mealStatus);
		    if(recordState == ((MeterState.RecordStatus)null).NewRecord)
		    { 
		    	sendMealRecord(0x20, result, recordValue, 0, mealStatus);
		    	 return Outcome.success;
		    }
		    else if(recordState == ((MeterState.RecordStatus)null).OverSystemTime)
		    {
		    	logger.info("Audio", "RecordTimeOver:"+ result);
	    		sendMessage(6, 0xC5, result);
		    	return Outcome.success;
		    }
		      
		    return Outcome.end;
	      }
	      return Outcome.error;
    	}
    	return Outcome.error;
     }
    
     boolean parseRecordTotal(byte[] response)
     {
    	  byte[] frame = Arrays.copyOfRange(response, 6, response.length);
    	  if (isValidFrame(frame, (byte)-8))
    	  {
    	      // Only the reply to index 0 carries totals, so a nonzero index is treated as
    	      // invalid.
    	      int level =  ((frame[3] & 0xFF) << 8) | (frame[2] & 0xFF);
    	      if (level == 0)
    	      {
    	    	// Both counts are little-endian: bytes 4-5 give resendCount, bytes 6-7
    	    	// totalRecords, e.g. 0x2C, 0x01 gives 300.
    	    	resendCount = ((frame[5] & 0xFF) << 8) | (frame[4] & 0xFF);
    	    	totalRecords = ((frame[7] & 0xFF) << 8) | (frame[6] & 0xFF);
    	    	logger.info("Audio", "RecordTotalNum=" + resendCount + "/" + totalRecords);

    	    	sendMessage(6, 0xC3, "RecordTotalNum = "+resendCount + "/" + totalRecords);
    	    	return true;
    	      
    	      }	
    	  }  	  
    	 return false;
    }

}
