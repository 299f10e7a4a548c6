package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EmbraceProMeter extends BleMeterSession2 {

	public EmbraceProMeter(Context context, int meterId, String deviceAddress) {
		super(context, meterId, deviceAddress);
		connection.setDataHandler(messageHandler);
		logger.info("","BLE MS_EmbracePro create, id=["+meterId+"],DeviceAddr=["+deviceAddress+"]");
	}

	@Override
	protected void onConnected() {
		logger.info("","BLE MS_EmbracePro startSyncMeter");
		autoReconnect =true;
		sendWithTimeout(0, MeterState.START_SYNC);
	}

	final Runnable timeoutTask = new Runnable(){
		@Override
		public void run() {
			if(failed)
				return;
			handler.removeCallbacks(timeoutTask);
			if(retryCount--<=0){
				sendMessage(5,160,context.getString(active?StringResources.sdk_meter_not_ready:StringResources.sdk_sync_fail));
			}else{
				logger.e("", "TimeOut:"+retryCount);
				connection.sendPendingCommand();
				handler.postDelayed(timeoutTask, timeout);
				sendCommandWithParam(0X06, 0XC0);
			}
		}
	};

	static final String[] blankArgs = {"","",""};
	char[] buffer = {};
	final char frameHeader = '\u0080';
	final char charZero = '\0';
	final char charOne = '\u0001';
	final char charTwo = '\u0002';
	final char charThree = '\u0003';
	final char charFour = '\u0004';
	int reserved = 0;
	protected Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message message){
			super.handleMessage(message);
			if(failed) return;
			if(handleErrorCode(message.what)) return;
			byte[] buffer  = (byte[])message.obj;
			if(!autoReconnect)
			handler.removeCallbacks(timeoutTask);

			switch (buffer[0] & 0x0F) {
				case 0X00:
					switch (buffer[7]){
						case 0X02:
							sendCommand(4);
							break;
						case 0X03:
							sendCommand(1);
							if(syncMode){
								notifyPairSuccess();
							}else{
								timeout = 1500;
								pendingCount = combineBytes(12,meterId);
								sendFrameWithType(pendingCount, buildFrame((char) 9, null),(byte)13);
							}
							break;
						case 0x05:
							firmwareVersion =parseFirmware(buffer);
							batteryStrength =parseBattery(buffer);
							pendingCount = 0;
							sendWithTimeout(0, EmbraceProMeter.this.buffer);
							break;
						case 0X06:
							autoReconnect =false;
							handler.removeCallbacks(timeoutTask);
							deviceId = parseFirmware(buffer);
							pendingCount = 0;
							sendWithTimeout(0,MeterState.READ_DEVICE_ID);
							break;
					}
					break;
				case 0X0C:
					if(parseMeterSerial(buffer)){
						if(deviceName == "")
							sendCurrentTime();
						else{
							active = false;
							pendingCount = combineBytes(1, meterId);
							sendFrameWithType(pendingCount, buildFrame((char) 0, null),(byte)0x08);
						}
					}else{
						handler.postDelayed(timeoutTask, 50);
					}
					break;

				case 0X01:
					if(parseRecordTotal(buffer)) {
						sendCommand(2);
						if(syncMode){
							notifyPairSuccess();
						}
					}else{
						handler.postDelayed(timeoutTask, 50);
					}
					break;

				case 0X02:
					handleRecordData(buffer);
					break;
			}
		}};

	private void sendWithTimeout(int meterStatus,char[] cmd){
		MeterState.InfoType type = meterStatus==0? MeterState.InfoType.CableInfo: MeterState.InfoType.MeterInfo;
		byte[] bytes = connection.buildCommand(meterStatus, cmd);
		connection.sendCommand(bytes, 0,type);
		handler.postDelayed(timeoutTask, timeout);
		retryCount=3;
	}
	
	private void sendFrameWithType(int meterStatus,char[] cmd,byte type){
		MeterState.InfoType infoType = meterStatus==0? MeterState.InfoType.CableInfo: MeterState.InfoType.MeterInfo;
		byte[] bytes = connection.buildCommandWithChecksum(meterStatus,cmd,cmd.length,type);
		connection.sendCommand(bytes,0,infoType);
		handler.postDelayed(timeoutTask, timeout);
	}

	@Override
	public void onSyncComplete(){

		logger.info("","MS_EmbracePro syncRecordData");
		logger.info("","lastRecordDataTime:" + dataCache);

		if (recordIndex == 0) {
			logger.info("","switch off");
			pendingCount = 0;
			sendWithTimeout(0, MeterState.STOP_SYNC);
		} else{
			recordCount = 0;
			char[] cmd = {0,0};
			pendingCount = combineBytes(2,meterId);
			sendFrameWithType(pendingCount, buildFrame((char)1, cmd),(byte)14);
		}
	}


	public boolean isValidFrame(byte[] packet) {
		if(packet == null||packet.length <6)
			return false;
		int len = packet.length;
		if(packet[0] != (byte)0X80) return false;
		byte ck0  = packet[0];
		byte ck1 =packet[1];
		for(int i=2; i < len - 2; i++){
			if(i % 2 == 0)
				ck0 ^= packet[i];
			else
				ck1 ^= packet[i];
		}
		return (packet[len-2] == ~ck0) && (packet[len - 1] == ~ck1);

	}

	/**
		 * Builds a frame: header, length, inverted length, command, data and two XOR checksums.
		 * @param cmd  command byte
		 * @param  data optional payload, may be null
		 */
	public char[] buildFrame(char cmd, char[] data){

		int len = 1;
		if(data != null) len += data.length;
		char[] frame = new char[6 + len - 1];
		frame[0] = (char)0x80;
		frame[1] = (char) (len & 0x00FF);
		frame[2] = (char) (~len & 0x00FF);
		frame[3] = cmd;
		if(data !=null) System.arraycopy(data, 0, frame, 4, data.length);
		char ck0 = frame[0];
		char ck1 = frame[1];
		for(int i = 2; i < frame.length - 2; i++)
		{
			if(i % 2 == 0 )
				ck0 ^= frame[i];
			else
				ck1 ^= frame[i];
		}
		frame[frame.length-2] = (char) ~ck0;
		frame[frame.length - 1] = (char) ~ck1;
		return frame;
	}
	void handleRecordData(byte[] packet){
		StepResult result = parseRecord(packet);
		switch (result) {
			case success:
				int index = ++recordCount;
				if (index < recordIndex) {
					final char[] cmd ={(char) ((index >>> 8) & 0xFF),(char) (index & 0xFF)};
					pendingCount = combineBytes(2,meterId);
					sendFrameWithType(pendingCount, buildFrame((char)1, cmd),(byte)14);
				} else{
					logger.info("","switch off");
					pendingCount = 0;
					sendWithTimeout(0, MeterState.STOP_SYNC);
				}
				break;
			case end:
				logger.info("","switch off");
				pendingCount =0;
				sendWithTimeout(0, MeterState.STOP_SYNC);
				break;	
		}
	} 
	
	@SuppressWarnings("all")
	boolean parseMeterSerial(byte[] packet){
		byte[] buffer  = Arrays.copyOfRange(packet, 6, packet.length);
		if(isValidFrame(buffer)){
			byte[] sn  = Arrays.copyOfRange(buffer, 4, buffer.length - 2);
			if(sn.length >= 3&&sn[0] == (byte)0XFF&&sn[1] == (byte)0XFF&&sn[2]== (byte)0XFF)
				deviceName = "";
			else if(sn.length < 7)
				return false;
			else{
				deviceName = String.format("", sn[0],sn[1], sn[2],sn[3],sn[4], sn[5], sn[6]);
				logger.info("","meter SN:"+deviceName);				
			}
			return true;
		}
		return false;
			
	}
	StepResult parseRecord(byte[] packet){
		if(packet.length!= 20){
			return StepResult.error;
		}
		logger.info("","parserRecord");
		byte[] buffer  = Arrays.copyOfRange(packet, 6, packet.length);
		if(isValidFrame(buffer)){
			byte[] data  = Arrays.copyOfRange(buffer, 6, packet.length - 2);
			String time = new String();
			byte b0 = data[0];
			byte b1 = data[1];
			byte b2 = data[2];
			byte b3 = data[3];
			byte b4 = data[4];
			byte b5 = data[5];
			// date and time are bit-packed into bytes 0, 1, 4 and 5
			time = time + Integer.toString(2000 + ((b0 >> 1) & 0x7F)) + "-";
			time = time + Integer.toString(100+(((b0 & 0x01) << 3) | ((b1 & 0xE0) >> 5))).substring(1, 3) + "-";
			time = time + Integer.toString(100 + (b1 & 0x1F)).substring(1, 3) + " ";
			time = time + Integer.toString(100+(((b4 & 0x03) << 2) | ((b5 & 0xC0) >> 6))).substring(1, 3)+ ":";
			time = time + Integer.toString(100+(b5 & 0x3F)).substring(1, 3)+ ":00";

			int foodFlag = (b4 >> 6) &0X03;
			int food = 0;
			if(foodFlag == 1){
				food = 2;
			} else if(foodFlag == 2){
				food = 1;
			} else if(foodFlag == 3){
				logger.info("Control", "Record Data is CONTROL SOLUTION ");
				sendCommandWithParam(6, 196);
				return StepResult.success;
			}
			
			float glucoseValue = (b2 & 0x03) << 8 | b3&0xFF;
			MeterState.RecordStatus status = checkRecordState("", time);
			if(status == MeterState.RecordStatus.NewRecord){
				sendGlucoseMeal(32, time, glucoseValue, 0, food);
				logger.info("","isNewRecord");
				return StepResult.success;
			} else if(status == MeterState.RecordStatus.OverSystemTime){
				logger.info("","RecordTimeOver:"+time);
				sendMessage(6, 197,time);
				return StepResult.success;
			}else{
				logger.info("","end");
				return StepResult.end;
			}
		}
		return StepResult.error;
	}
	
	
	// Reads the number of stored records
	boolean parseRecordTotal(byte[] packet){
		byte[] buffer  = Arrays.copyOfRange(packet, 6, packet.length);
		if(isValidFrame(buffer)){
			recordIndex = ((buffer[4]<< 8) & 0xFF00) | (buffer[5]&0xFF);
			logger.info("Control","RecordTotalNum  --------"+recordIndex);
			sendMessage(6,195,"TotalNum = "+recordIndex);
			return true;
		}
		recordIndex = 0;
		logger.info("Control","fail RecordTotalNum  --------");
		return false;
		
	}
	
	void sendCurrentTime(){
		Calendar calendar = new GregorianCalendar();
		int year = calendar.get(Calendar.YEAR);
		char[] cmd ={(char) ((year >> 8)&0xFF),(char) (year &0xFF),(char) (calendar.get(Calendar.MONTH) + 1),(char) calendar.get(Calendar.DAY_OF_MONTH),
		             (char)calendar.get(Calendar.HOUR_OF_DAY),(char)calendar.get(Calendar.MINUTE),(char) calendar.get(Calendar.SECOND)};
		pendingCount =combineBytes(12,meterId);
		sendFrameWithType(pendingCount, buildFrame((char)8, cmd),(byte)13);
	}
}
