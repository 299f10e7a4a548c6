/*
 * Downloads records from a meter whose answers are text, each ending in four hex digits of a byte
 * sum followed by two more bytes. runStartSync initialises the UART and asks in turn for the meter
 * name, the date and a record flag, giving each request up to three attempts and broadcasting a
 * failure when all three fail. parseRecords posts recordRunnable after one second; readNextRecord
 * then fetches the whole record dump, whose first line holds the record count and each later line
 * one record. The dump is fetched again, up to eight times, while it overflows or holds a bad
 * record, and only the last buffer is reported.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class OneTouchUltra2 extends CableMeterSync {
	/**
	 * Routes every post through messageHandler; pollLimit starts at 300 and is raised to 600 when
	 * record reading begins.
	 */
	public OneTouchUltra2(Context context, int intExtra) {
		super(context,intExtra);
		log.info("Control", "OTG MS_OneTouchUltra2 create, id=[" + intExtra + "]");
		handler=messageHandler;
		this.pollLimit = 300;
		this.triggerRetries = 6;
	}

	char []  startCommand    =  {0x00, 0x03}; 
	char []  meterReadyCommand   = {};    
	char []  syncTimeCommand   = {};
	char []  recordFlagCommand   = {};
	char []  totalNumCommand   = {};
	char []  recordCommand   = {};

	@Override
	protected void readRecords() {
		handler.postDelayed(startSyncRunnable, 5);
	}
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
		log.info("Control", "MS_OneTouchUltra2 syncRecordData" );
		log.info("Control", "lastRecordDataTime:" + recordTime );
		// Refills the retry budget and resets lastError before the single delayed request for the
		// record dump.
		this.retryCount = this.retryLimit;
		this.lastError = 0;
		this.cableFlag = this.packCommand(0x2, deviceType);
		handler.postDelayed(recordRunnable, 1000L);
		this.pollLimit=600;
	}
	
	/**
	 * Uses numOffset 2, so the payload starts two characters after the echoed command.
	 */
	public String parseAscii(byte[] rawData, char[] command){
		return decodeFrame(rawData,command,2);
	}
	// The hex digits before the line end hold the byte sum of the payload; the echoed command must match too.
	public String decodeFrame(byte[] rawData, char[] command, int numOffset){
		String sourceData = null;
		boolean lengthFlag = false;
		boolean checkFlag = false;
		try {
			sourceData = new String(rawData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The reply must begin with the command minus its first four characters: for a
		// 10-character command, reply bytes 0 to 5 must equal command characters 4 to 9, and with
		// numOffset 2 the payload runs from index 8 to seven bytes before the end.
		int startIndex = command.length - 4;
		int headIndex = rawData.length - 6;
		int tailIndex = rawData.length - 2;
		if(isHexRange(sourceData, headIndex, tailIndex)){
			int count=Integer.parseInt(sourceData.substring(headIndex, tailIndex), 16);
			int sum=0;
			boolean flag=true;
			// The sum covers every byte before the last seven, added as signed Java bytes; a wrong
			// echo or sum, or digits that isHexRange rejects, give null.
			for (int i = 0; i < rawData.length-7; i++) {
				sum += rawData[i];
			    if(startIndex>i){
			    	if(rawData[i]!=(byte)command[i+4]){
			    		flag=false;
				    }
			    }
			}
			lengthFlag=(flag==true)?true:false;
			checkFlag=(sum==count)?true:false;
			if(lengthFlag==true && checkFlag==true){
				return sourceData.substring(startIndex+numOffset, rawData.length-7);
			}
		}
		return null;
	}
	/**
	 * Returns the index of the LF of the first CR LF at or after index, or 0 when none exists; 0
	 * is never a real result, since any LF found here has a CR before it.
	 */
	int findLineEnd(byte[] buffer, int index){
		if(buffer!=null && buffer.length>=index){
			for (int i = index; i < buffer.length-1; i++) {
				if(buffer[i]==0x0d){
					if(buffer[i+1]==0x0a){
						return i+1;
					}
				}
			}
		}
		return 0;
	}
	boolean parseDate(byte[] rawData) {
		String sourceData=parseAscii(rawData,syncTimeCommand);
		if(sourceData!=null){
			// Fixed columns build the text: characters 12-13 become the year after "20", 6-7 the
			// month, 9-10 the day, then characters 17 to 25 are appended.
			modelName="20"+sourceData.substring(12, 14)+"-"+sourceData.substring(6, 8)+"-"+sourceData.substring(9, 11)+" ";
			modelName+=sourceData.substring(17, 26);
			return true;
		}
		return false;
	}
	boolean parseMeterName(byte[] rawData) {
		String sourceData=parseAscii(rawData,meterReadyCommand);
		if(sourceData!=null){
			// The name drops the payload's final character.
			productName=sourceData.substring(0, sourceData.length()-1);
			return true;
		}
		return false;
	}
	boolean parseFlag(byte[] rawData) {
		String sourceData=parseAscii(rawData,recordFlagCommand);
		if(sourceData!=null){
			if(sourceData.substring(0, 5).compareTo("")==0){
				blockSize=0;
			}else{
				blockSize=1;
			}
			return true;
		}
		return false;	}
	// With dryRun set the record is only checked, nothing is broadcast for it.
	Outcome parseRecord(byte[] rawData, boolean dryRun) {
		// A record line, as cut by readNextRecord including its line end, must be exactly 61
		// bytes.
		if (rawData == null || rawData.length != 61) {
			return Outcome.error;
		}
		String sourceData=parseAscii(rawData,recordCommand);
		if (sourceData == null) {
			return Outcome.error;
		}
		String recordTimeString="20"+sourceData.substring(12, 14)+"-"+sourceData.substring(6, 8)+"-"+sourceData.substring(9, 11)+" ";
		recordTimeString+=sourceData.substring(17, 26);

		if (!isDecimalRange(sourceData, 33, 36)) {
			log.info("", "value error");
			return Outcome.error;
		}
		// The reading is the three decimal characters 33 to 35; dryRun suppresses only codes 193
		// and 196 and the record broadcast, while code 197 is sent either way.
		float value0 = Integer.parseInt(sourceData.substring(33, 36));

		MeterState.RecordStatus status = checkRecordState(recordTimeString);
		// A "?" at character 36 gives success without a record, broadcasting code 193 unless
		// dryRun is set.
		if (sourceData.substring(36, 37).equalsIgnoreCase("?")) {
			if (!dryRun) {
				this.broadcastCommandParam(6, 193);
			}
			
			
		} else {
			int foodStatus=0;
			if(sourceData.substring(31, 32).equalsIgnoreCase("")){
				
				if (!dryRun) {
					this.broadcastCommandParam(6, 196);
				}
				
			} else {
				if(sourceData.substring(40, 41).equalsIgnoreCase("")){
					
				} else if(sourceData.substring(40, 41).equalsIgnoreCase("")){
					foodStatus=2;
				} else if(sourceData.substring(40, 41).equalsIgnoreCase("")){
					foodStatus=1;
				}
				// Only this branch can return end for an old record; the "?" and code 196 branches
				// return success without looking at the status.
				if (status != MeterState.RecordStatus.NewRecord) {
					if (status == MeterState.RecordStatus.OverSystemTime) {
						log.info("", "RecordTimeOver:" + recordTimeString);
						broadcastMessage(6, 197, recordTimeString);
						
					} else {
						log.info("", "Old record , end");
						return Outcome.end;
					}
				} else {
				
					if (!dryRun) {
						broadcastRecordWithMeal(32, recordTimeString, value0, 0,foodStatus);
					}
					
				}
			}
		}
		return Outcome.success;
	}
	boolean parseTotalNum(byte[] rawData) {
		// The count line must be exactly 33 bytes; it is decoded against recordCommand with
		// numOffset 1, and its first three characters are the decimal count.
		if (rawData== null||rawData.length!=33) {
			syncFlags = 0;
			log.info("Control", "fail RecordTotalNum  --------");
			return false;
		}
		String content = decodeFrame(rawData, recordCommand, 1);
		if(!isDecimalRange(content, 0, 3)){
			syncFlags = 0;
			log.info("Control", "fail RecordTotalNum  --------");
			return false;
		}
		syncFlags =Integer.parseInt(content.substring(0, 3));
		log.info("Control", "RecordTotalNum  --------" + syncFlags);

		broadcastMessage(6, 195, "TotalNum = "+syncFlags);
		return true;
	}	
	final Runnable startSyncRunnable = new Runnable() {

		@Override
		public void run() {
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
	 * No count request is made here, because the count arrives as the first line of the record
	 * dump; command 2 is broadcast as soon as the flag parses.
	 */
	protected void runStartSync() throws InterruptedException {
		log.info("Control", "OTG OneTouchUltra2 startSyncMeter");
		initUart(startCommand);
		//MeterName
		byte[] temp = null;
		for(int i = 0; i < 3; ++i) {
			cableFlag = packCommand(12, deviceType);
			temp = requestData(cableFlag, meterReadyCommand);
			if (temp != null && parseMeterName(temp)) {
				break;
			} else if (i == 2) {
				this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_meter_not_ready));
				return;
			}
		}
		//Date&Time
		for(int i = 0; i < 3; ++i) {
			cableFlag = packCommand(14, deviceType);
			temp = requestData(cableFlag, syncTimeCommand);
			if (temp != null && parseDate(temp)) {
				break;
			} else if (i == 2) {
				this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
				return;
			}
		}
		//RecordFlag
		for(int i = 0; i < 3; ++i) {
			cableFlag = packCommand(3, deviceType);
			temp = requestData(cableFlag, recordFlagCommand);
			if (temp != null && parseFlag(temp)) {
				broadcastCommand(2);
				break;
			} else if (i == 2) {
				this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
				return;
			}
		}
	}
	int pingOffset=0;
	public void readNextRecord() {
		Outcome result=Outcome.error;
		try {
			boolean contentEnd= false;
			byte[]  local = null;
			byte[] temp = null;
			// First pass only checks the buffered records; it is re-read while it overflows or holds bad data.
			for (int i = 0; i < 8 && !contentEnd; i++) {
				// local is null on the first attempt and holds a copy of the previous buffer after
				// an overflow.
				temp = pingPongExchange(cableFlag, recordCommand,local);
				if(temp==null){
					log.e("", "PingPong buffer null ");
					switchOff();
					this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
					return;
				}
				byte[] recordData;
				int startInex=0;
				// The first line, through its LF, is the count line; endIndex then steps from line
				// end to line end.
				int endIndex=findLineEnd(temp, 0);
				recordData = Arrays.copyOfRange(temp, startInex, endIndex+1);
				if(!parseTotalNum(recordData)){
					this.broadcastMessage(5, 0xA2, context.getString(StringResources.sdk_sync_fail));
					return;
				}
				boolean wrong=false;
				// A pass succeeds once the record at index syncFlags-1 parses or an old record
				// returns end; an error sets wrong, which abandons this buffer and fetches it
				// again.
				for (int j = 0; j < syncFlags && !contentEnd && !wrong; j++) {
					if(findLineEnd(temp, endIndex+1)>0){
						recordData = Arrays.copyOfRange(temp, endIndex+1, findLineEnd(temp, endIndex+1)+1);
						endIndex=findLineEnd(temp, endIndex+1);
					}else{
						// When no further line end is found and overflowReported is set, the
						// buffer is copied into local for the next attempt, and the eighth attempt
						// fails with code 0xA7 instead.
						if(overflowReported){
							if(i==7){
								log.e("", "PingPong buffer Overflow");
								this.switchOff();
								this.broadcastMessage(5, 0xA7, context.getString(StringResources.sdk_sync_fail));
								return;
							}
							log.e("", "PingPong buffer Overflow, TryConut:["+i+"]");
							broadcastMessage(6, 195, "PingPong buffer Overflow, TryConut:["+i+"]");
							local=new byte[temp.length];
							System.arraycopy(temp, 0, local, 0, temp.length);
							break;
						}
					}

					result=parseRecord(recordData,true);
					switch (result) {
					case success:

						if(j==syncFlags-1){
							contentEnd=true;

						}
						
						break;
					case error:
						// A bad record on the eighth attempt ends the sync with code 0xA2.
						if(i==7){
							log.e("", "PingPong buffer DataWrong");
							this.switchOff();
							this.broadcastMessage(5, 0xA2, context.getString(StringResources.sdk_sync_fail));
							return;
						}
						log.e("", "PingPong buffer DataWrong TryConut:["+i+"] recordNum["+j+"]");
						broadcastMessage(6, 195, "Pingpong data wrong TryConut:["+i+"] ,recordNum["+j+"]");
						wrong=true;
						break;
					case end:

						contentEnd=true;
						break;
					}
				}
			}

			// Second pass reports the records of the last buffer.
			byte[] recordData = null;
			int startInex=0;
			// Records are sliced again from the start of the last buffer, now with dryRun off, so
			// they are broadcast.
			int endIndex=findLineEnd(temp, 0);
			recordData = Arrays.copyOfRange(temp, startInex, endIndex+1);
			if(!parseTotalNum(recordData)){
				this.broadcastMessage(5, 0xA2, context.getString(StringResources.sdk_sync_fail));
				return;
			}
			for (int i = 0; i < syncFlags; i++) {
				recordData = Arrays.copyOfRange(temp, endIndex+1, findLineEnd(temp, endIndex+1)+1);
				endIndex=findLineEnd(temp, endIndex+1);
				result=parseRecord(recordData,false);
				switch (result) {
				case success:
					break;
				case error:
					// A bad record costs one retry and is skipped with continue; once retryCount
					// is spent the sync fails.
					if (this.retryCount-- > 0) {
						this.errorCount+=1;
						this.cableFlag = packCommand(0x2, this.deviceType);
						log.e("", "Record data wrong, retry :" + this.retryCount);
						this.broadcastMessage(6, 195, "Record data wrong, retry :" + this.retryCount);
						continue;
					}
					this.switchOff();
					this.broadcastMessage(5, 0xA0, context.getString(StringResources.sdk_sync_fail));
					return;
				case end:
					
					this.switchOff();
					this.broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);		
					broadcastCommand(4);
					return;
				}
			}
			// Reached when all syncFlags records are handled without an old one; command 4 ends
			// the download.
			broadcastCommand(4);
			return;		

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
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
}
