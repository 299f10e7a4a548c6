/*
 * Runs a body-composition scale sync as a state machine over three GATT characteristics: status,
 * command and data. onConnected writes initCommand, and each notification reaching handler18 is
 * appended to receiveBuffer; once the length announced in its first byte has arrived, syncState
 * advances through mode set, hardware info, two meter-info reads and user profiles. onSyncComplete
 * then reads the selected user's stored records one 32-byte address block at a time, writes the
 * clock, optionally writes the user profile, and sends endCommand. Every write goes through
 * sendCommandAndWait, which arms timeoutTask to resend the last write up to three times.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleMeterConnect;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

public class BleOmronSyncDevice extends BleMeterSession2{
	
	/**
	 * Receives notification Intents from the connection; the constructor installs it as the
	 * connection's data handler.
	 */
	protected Handler handler18;

	final int maxRecordsPerRead = 30;
	/**
	 * Per-user start addresses of record storage; sendRecordRequest adds recordCounter * 32 to the
	 * entry for selectedUser.
	 */
	final int[] recordBaseAddresses = new int[] { 608, 1600, 2592, 3584 };
	/**
	 * Per-user identifiers that writeUserProfile places in userProfileBuffer[4].
	 */
	final byte[] userSlotIds = new byte[]{32, 48, 64, 80};
	/**
	 * Step used to split a GetRecord response into records, and the size of each parsed record.
	 */
	final int recordSize = 32;
	byte[] initCommand = new byte[]{2};
	/**
	 * Byte 0 is overwritten with 0 or 1 from syncMode before each send; the remaining bytes are
	 * sent unchanged.
	 */
	byte[] setModeCommand = new byte[]{0 , 60, -119, -73, -99, 32, 26, 76, -87, -71, 62, -55, 112, -76, 39, -87, -79};
	byte[] hwInfoCommand = new byte[]{8 , 0, 0, 0, 0, 16, 0, 24};
	byte[] meterInfo01Command = new byte[] { 8, 1, 0, 1, -96, 48, 0, -104 };
	byte[] meterInfo02Command = new byte[] { 8, 1, 0, 1, -48, 48, 0, -24 };
	/**
	 * Clock frame, sent as a 16-byte write and then an 8-byte write: bytes 6..13 come from the
	 * meter status response, 14..19 hold the date and time, 20 their sum, 21 profileFlag and 23
	 * the XOR of bytes 0..22.
	 */
	byte[] setTimeBuffer = new byte[] { 24, 1, -64, 2, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Profile frame filled by writeUserProfile: 4 user id, 6..8 birthday, 9 gender, 10..11 height
	 * in tenths, 20 sum of bytes 6..19, 21 sessionFlag and 23 the XOR of bytes 0..22.
	 */
	byte[] userProfileBuffer = new byte[] { 24, 1, -64, 2, 32, 16, 0, 0, 0, 0, 0, 0, -127, -126, -125, -123, -122,
	                                        -124, 0, 0, 0, 0, 0, 0 };
	byte[] endCommand = new byte[] { 8, 15, 0, 0, 0, 0, 0, 7 };
	/**
	 * Read request rebuilt by sendRecordRequest: bytes 3..4 hold the address, 5 the length and 7
	 * the XOR of bytes 0..6.
	 */
	byte[] recordRequestBuffer = new byte[] { 8, 1, 0, 0, 0, 0, 0, 0 };
	private BluetoothGattCharacteristic statusCharacteristic;
	private BluetoothGattCharacteristic commandCharacteristic;
	private BluetoothGattCharacteristic dataCharacteristic;
	/**
	 * Current protocol step, which decides how handler18 treats the next notification.
	 */
	SyncState syncState = SyncState.waitConnect;
	/**
	 * Collects notification fragments until expectedLength bytes are present; it is reset before
	 * each new request.
	 */
	ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();
	/**
	 * Unsigned first byte of the first fragment of the current response.
	 */
	int expectedLength = 0;
	UserSlot[] userSlots = new UserSlot[4];
	/**
	 * Taken from byte 21 of the status response and written back into setTimeBuffer[21].
	 */
	byte profileFlag;
	boolean clockUnset = false;
	/**
	 * Ring position, 0..29, of the next record to read for the selected user.
	 */
	int recordCounter;
	/**
	 * Zero-based user index, set by acceptsStatus.
	 */
	int selectedUser = 0;
	boolean profileSetPending = false;
	/**
	 * Last write, kept together with lastCharacteristic so timeoutTask can resend it.
	 */
	private byte[] lastData;
	private BluetoothGattCharacteristic lastCharacteristic;
	
	public BleOmronSyncDevice(Context context, int id, String devAddr)
	{
		super(context, id, devAddr);
		this.handler18 = new Handler() {
			  @Override
			  public void handleMessage(Message msg)
			  {
			    super.handleMessage(msg);
			    // Once the session has failed, further notifications are ignored.
			    if (BleOmronSyncDevice.this.failed) {
			      return;
			    }
			    int err = msg.what;
			    // Messages whose code handleErrorCode handles stop processing here.
			    if (BleOmronSyncDevice.this.handleErrorCode(err)) {
			      return;
			    }
			    Intent in = (Intent)msg.obj;
			    if (in == null) {
			      return;
			    }
			    byte[] returnBytes = in.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
			    UUID.fromString(in.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));

			      // With autoReconnect off, which onConnected sets, any notification cancels the
			      // pending timeout for the last write.
			      if (!autoReconnect) {
			        BleOmronSyncDevice.this.handler.removeCallbacks(BleOmronSyncDevice.this.timeoutTask);
			      }
			      try {
			        // The first fragment of a response starts with the total length; a first byte
			        // of 0x36, for example, means 54 bytes are expected, and later fragments are
			        // appended until that size is reached.
			        if (receiveBuffer.size() == 0 && returnBytes.length > 0) {
			          expectedLength = (0xFF & returnBytes[0]);
			          logger.debug("BLE", "set receiveDataLen = " + expectedLength);
			        }
			        receiveBuffer.write(returnBytes);
			      } catch (IOException e) {
			        e.printStackTrace();
			      }
			      if (syncState == BleOmronSyncDevice.SyncState.BTStatus)
			      {
			        byte[] array = receiveBuffer.toByteArray();
			        // The init response must have byte 1 equal to 0. Otherwise the error is
			        // reported and timeoutTask is posted almost at once, so it resends initCommand
			        // while retries remain.
			        if (array.length < 2 || array[1] != 0)
			        {
			          logger.error("BLE", "Get Error handle");
			          BleOmronSyncDevice.this.sendMessage(6, 195, "Get error handle:" + HexUtil.toHex(array));
			          receiveBuffer.reset();
			          BleOmronSyncDevice.this.handler.postDelayed(timeoutTask, 1L);
			          return;
			        }

				      if(syncMode==true){
			 	    	  setModeCommand[0]=0;
			 	      }else
			 	    	  setModeCommand[0]=1;
			        receiveBuffer.reset();
			        syncState = BleOmronSyncDevice.SyncState.SetMode;
			        BleOmronSyncDevice.this.sendCommandAndWait(statusCharacteristic, setModeCommand);
			      } else if (syncState == BleOmronSyncDevice.SyncState.SetMode)
			      {
		          try {   
				         // Blocks the handler's thread for 2 s before the hardware-info request is
				         // sent.
				         Thread.sleep(2000);   
				      } catch (InterruptedException e) {   
				         e.printStackTrace();   
				      }
		    	  
			        receiveBuffer.reset();
			        syncState = BleOmronSyncDevice.SyncState.GetHWInfo;
			        BleOmronSyncDevice.this.sendCommandAndWait(commandCharacteristic, hwInfoCommand);
			      } else {
				        // Each remaining step waits until the announced response length has been received
				        if (syncState == BleOmronSyncDevice.SyncState.GetHWInfo)
				        {
				          // The hardware-info response is only waited for; its content is
				          // discarded.
				          if (receiveBuffer.size() < expectedLength) {
				            return;
				          }
				          receiveBuffer.reset();
				          syncState = BleOmronSyncDevice.SyncState.GetMeterInfo_01;
				          BleOmronSyncDevice.this.sendCommandAndWait(commandCharacteristic, meterInfo01Command);
				        } else if (syncState == BleOmronSyncDevice.SyncState.GetMeterInfo_01) {
				          if (receiveBuffer.size() < expectedLength) {
				            return;
				          }
				          parseMeterStatus(receiveBuffer.toByteArray());
				          receiveBuffer.reset();
				          syncState = BleOmronSyncDevice.SyncState.GetMeterInfo_02;
				          BleOmronSyncDevice.this.sendCommandAndWait(commandCharacteristic, meterInfo02Command);
				        } else if (syncState == BleOmronSyncDevice.SyncState.GetMeterInfo_02) {
				          if (receiveBuffer.size() < expectedLength) {
				            return;
				          }
				          parseUserProfiles(receiveBuffer.toByteArray());
				          receiveBuffer.reset();
				          // After user profiles are read, the device name is recorded and control
				          // passes to the base session through sendCommand(2).
				          BleOmronSyncDevice.this.deviceName = BleOmronSyncDevice.this.connection.getDeviceName();
				          BleOmronSyncDevice.this.sendCommand(2);
				        } else
				          if (syncState == BleOmronSyncDevice.SyncState.GetRecord)
				          {
				            if (receiveBuffer.size() < expectedLength) {
				              return;
				            }
				            byte[] data = receiveBuffer.toByteArray();
				            // Record payloads start at offset 6 and are 32 bytes each; for a
				            // 54-byte buffer the bound is 22, so only offset 6 is parsed.
				            for (int ii = 6; ii < data.length - recordSize; ii += recordSize) {
				              byte[] item = Arrays.copyOfRange(data, ii, ii + recordSize);
				              parseRecord(item);
				            }
				            receiveBuffer.reset();
				            // sendRecordRequest decrements notUploadedCount, so requests stop
				            // after that many reads and the clock write follows.
				            if (userSlots[selectedUser].notUploadedCount > 0) {
				              sendRecordRequest();
				            } else {
				              writeClockSettings(true);
				            }
				          }
				          else if (syncState == BleOmronSyncDevice.SyncState.SetTime_RecordStatus)
				          {
				            if (receiveBuffer.size() < expectedLength) {
				              return;
				            }
				            receiveBuffer.reset();
				            // profileSetPending decides whether a profile write comes between the
				            // clock write and the end command.
				            if (profileSetPending) {
				              writeUserProfile();
				            } else {
				              syncState = BleOmronSyncDevice.SyncState.End;
				              BleOmronSyncDevice.this.sendCommandAndWait(commandCharacteristic, endCommand);
				            }
				          } else if (syncState == BleOmronSyncDevice.SyncState.SetUserProfile)
				          {
				            if (receiveBuffer.size() < expectedLength) {
				              return;
				            }
				            receiveBuffer.reset();
				            syncState = BleOmronSyncDevice.SyncState.End;
				            BleOmronSyncDevice.this.sendCommandAndWait(commandCharacteristic, endCommand);
				          } else if (syncState == BleOmronSyncDevice.SyncState.End) {
				            if (receiveBuffer.size() < expectedLength) {
				              return;
				            }
				            // Final step; sendCommand(4) hands completion to the base session.
				            logger.debug("BLE", "---end---");
				            sendCommand(4);
				          }
			      }
			       
			  }
		};
		connection.setDataHandler(this.handler18);
		this.logger.debug("BLE", "BLE MS_BLE_OMRON_HBF254C create, id=[" + id + "],DeviceAddr=[" + devAddr + "]");
		
		this.meterType = 8;
		
		// Milliseconds each write may wait for a response before timeoutTask runs.
		this.timeout = 3000;
	}
	
	/**
	 * Accepts user numbers 1..4 and stores them zero-based, so 3 selects slot 2; other values are
	 * rejected and leave selectedUser unchanged.
	 */
	@Override
	public boolean acceptsStatus(int id)
	{
		if (id < 1 || id > 4) {
			return false;
		}
		selectedUser = (id - 1);
		return true;
	}
	
	/**
	 * Recreates the four user slots, resolves the three characteristics from one service, and
	 * starts the state machine in BTStatus by writing initCommand to the status characteristic.
	 */
	@Override
	protected void onConnected() {
		this.logger.debug("BLE", "BLE MS_BLE_OMRON_HBF254C startSyncMeter , UserTagID:" + (this.selectedUser + 1));
		try {   
	         Thread.sleep(200);   
	      } catch (InterruptedException e) {   
	         e.printStackTrace();   
	      }
	    for (int i = 0; i < 4; i++) {
	      this.userSlots[i] = new UserSlot();
	    }
	    this.autoReconnect = false;
	    this.statusCharacteristic = this.connection.findCharacteristicInService(BleMeterConnect.serviceUuid, BleMeterConnect.statusUuid);
	    this.commandCharacteristic = this.connection.findCharacteristicInService(BleMeterConnect.serviceUuid, BleMeterConnect.commandUuid);
	    this.dataCharacteristic = this.connection.findCharacteristicInService(BleMeterConnect.serviceUuid, BleMeterConnect.dataUuid);
	    this.syncState = BleOmronSyncDevice.SyncState.BTStatus;
	    this.receiveBuffer.reset();
	    sendCommandAndWait(this.statusCharacteristic, this.initCommand);
	}
	
	/**
	 * Fills setTimeBuffer with the local time and profileFlag, sets both checksums, and enters
	 * SetTime_RecordStatus before sending bytes 0..15 to the command characteristic and 16..23 to
	 * the data characteristic.
	 */
	private boolean writeClockSettings(boolean clockOnly) {
		 Calendar nowDate = new GregorianCalendar();
		 byte year;
		 
		 // The year is stored as years after 2000 in 7 bits, so 2024 gives 24; a year not after
		 // 2000 falls back to 0x11.
		 if(nowDate .get(Calendar.YEAR) > 2000)
			 year = (byte)(nowDate .get(Calendar.YEAR) -2000& 127);
		 else
			 year =0x11;

		  // Calendar months are zero-based, so one is added.
		  byte month = (byte)(nowDate.get(Calendar.MONTH)+1);

		  byte day = (byte)nowDate.get(Calendar.DATE);
		  byte hour = (byte)nowDate.get(Calendar.HOUR_OF_DAY);
		  byte minute = (byte)nowDate.get(Calendar.MINUTE);
		  byte second = (byte)nowDate.get(Calendar.SECOND);
		  String clockStr = String.format("%02d-%02d-%02d %02d:%02d", new Object[] { Byte.valueOf(year), 
				  Byte.valueOf(month), Byte.valueOf(day), Byte.valueOf(hour), Byte.valueOf(minute) });


		    this.setTimeBuffer[14] = year;
		    this.setTimeBuffer[15] = month;
		    this.setTimeBuffer[16] = day;
		    this.setTimeBuffer[17] = hour;
		    this.setTimeBuffer[18] = minute;
		    this.setTimeBuffer[19] = second;
		    this.setTimeBuffer[21] = this.profileFlag;

	    // Byte 20 is the low byte of the signed sum of bytes 14..19; for example, 24, 5, 17, 9, 30
	    // and 0 sum to 85.
	    int checksum = 0;
	    for (int ii = 14; ii < 20; ii++) {
	      checksum += this.setTimeBuffer[ii];
	    }
	    this.setTimeBuffer[20] = ((byte)(checksum & 0xFF));
	    // Bytes 10..13 hold the not-uploaded counts copied from the status response; clockOnly
	    // zeroes only the selected user's count, and this must happen before the final XOR is
	    // taken.
	    if (clockOnly) {
	      this.setTimeBuffer[(10 + this.selectedUser)] = 0;
	    }
	    // The trailing XOR covers every earlier byte, so it is computed after all other bytes are
	    // set.
	    this.setTimeBuffer[(this.setTimeBuffer.length - 1)] = computeChecksum(this.setTimeBuffer);

	    byte[] part1 = Arrays.copyOfRange(this.setTimeBuffer, 0, 16);
	    byte[] part2 = Arrays.copyOfRange(this.setTimeBuffer, 16, this.setTimeBuffer.length);
	    this.syncState = BleOmronSyncDevice.SyncState.SetTime_RecordStatus;
	    sendCommandAndWait(this.commandCharacteristic, part1);
	    sendCommandAndWait(this.dataCharacteristic, part2);
	    logger.debug("BLE", "Setting meter Clock:" + clockStr);
	    this.sendMessage(6, 195, "Setting meter Clock:" + clockStr);
	    
	    return true;
	}
	
	/**
	 * Builds userProfileBuffer from the selected user's slot, sets its sum and XOR checksums, and
	 * sends it in the same 16-plus-8-byte split in SetUserProfile state; it returns false on every
	 * path.
	 */
	private boolean writeUserProfile()
	  {
	    this.userProfileBuffer[4] = this.userSlotIds[this.selectedUser];
	    System.arraycopy(this.userSlots[this.selectedUser].birthday, 0, this.userProfileBuffer, 6, 3);
	    this.userProfileBuffer[9] = this.userSlots[this.selectedUser].gender;
	    // Height is sent in tenths, big-endian; 172.5 becomes 1725, written as 0x06 and 0xBD.
	    int height = (int)(10.0F * this.userSlots[this.selectedUser].height);
	    this.userProfileBuffer[10] = ((byte)(height >> 8 & 0xFF));
	    this.userProfileBuffer[11] = ((byte)(height & 0xFF));
	    this.userProfileBuffer[21] = this.userSlots[this.selectedUser].sessionFlag;

	    int checksum = 0;
	    // Byte 20 is the low byte of the sum of bytes 6..19; it is set before the XOR, which
	    // covers it.
	    for (int ii = 6; ii < 20; ii++) {
	      checksum += this.userProfileBuffer[ii];
	    }
	    this.userProfileBuffer[20] = ((byte)(checksum & 0xFF));
	    this.userProfileBuffer[(this.userProfileBuffer.length - 1)] = computeChecksum(this.userProfileBuffer);

	    byte[] part1 = Arrays.copyOfRange(this.userProfileBuffer, 0, 16);
	    byte[] part2 = Arrays.copyOfRange(this.userProfileBuffer, 16, this.userProfileBuffer.length);
	    this.syncState = BleOmronSyncDevice.SyncState.SetUserProfile;
	    sendCommandAndWait(this.commandCharacteristic, part1);
	    sendCommandAndWait(this.dataCharacteristic, part2);
	    return false;
	  }
	
	
	/**
	 * Requests 32 bytes at the selected user's base address plus recordCounter * 32, counts one
	 * record as read and advances recordCounter, wrapping from 29 to 0. For user slot 1 with
	 * counter 3, the address is 1600 + 96 = 1696, sent as 0x06 and 0xA0.
	 */
	private void sendRecordRequest()
	  {
	    this.syncState = BleOmronSyncDevice.SyncState.GetRecord;
	    int addr = this.recordBaseAddresses[this.selectedUser] + this.recordCounter * 32;
	    this.recordRequestBuffer[3] = ((byte)(addr >> 8 & 0xFF));
	    this.recordRequestBuffer[4] = ((byte)(addr & 0xFF));
	    this.recordRequestBuffer[5] = 32;

	    // Byte 7 is cleared first so the previous request's check value does not enter the new
	    // XOR.
	    this.recordRequestBuffer[7] = 0;
	    for (int j = 0; j < 7; j++) {
	      this.recordRequestBuffer[7] ^= this.recordRequestBuffer[j];
	    }

	    sendCommandAndWait(this.commandCharacteristic, this.recordRequestBuffer);

	    this.userSlots[this.selectedUser].notUploadedCount -= 1;

	    this.recordCounter += 1;
	    if (this.recordCounter >= 30) {
	      this.recordCounter = 0;
	    }
	  }

	
	/**
	 * Writes the clock straight away when the selected user has nothing pending. Otherwise reading
	 * starts at currentIndex minus notUploadedCount, wrapped into 0..29; currentIndex 2 with 5
	 * pending gives -3 + 30 = 27, so records 27, 28, 29, 0 and 1 are read.
	 */
	@Override
	public void onSyncComplete() {
		logger.debug("BLE", "MS_BLE_OMRON_HBF254C syncRecordData");
	    this.logger.debug("BLE", "lastRecordDataTime:" + this.dataCache);
	    this.logger.debug("BLE", "---start get record---");
	    // recordCount is set to 1 here, before any record is read.
	    this.recordCount = 1;

	    if (this.userSlots[this.selectedUser].notUploadedCount == 0) {
	        writeClockSettings(true);
	        return;
	      }
	    this.recordCounter = (this.userSlots[this.selectedUser].currentIndex - this.userSlots[this.selectedUser].notUploadedCount);
	    if (this.recordCounter < 0) {
	      this.recordCounter = (this.recordCounter + 30);
	    }
	      sendRecordRequest();
	}
	
	
	/**
	 * XOR of every byte except the last, which is the slot the result is stored in.
	 */
	private byte computeChecksum(byte[] data)
	  {
	    byte checksum = 0;
	    for (int ii = 0; ii < data.length - 1; ii++) {
	      checksum = (byte)(checksum ^ data[ii]);
	    }
	    return checksum;
	  }
	
	/**
	 * Writes the command, remembers it for resending, arms timeoutTask for timeout ms and restores
	 * three retries.
	 */
	private void sendCommandAndWait(BluetoothGattCharacteristic cc, byte[] command)
	  {
		  this.lastCharacteristic = cc;
		  this.lastData = command;
	    this.connection.sendCharacteristicCommand(cc, command);
	    this.handler.postDelayed(this.timeoutTask, this.timeout);
	    this.retryCount = 3;
	  }
	/**
	 * While retryCount is above zero it resends the last write, re-arms itself and reports through
	 * sendCommandWithParam; after three resends it reports sdk_sync_fail instead.
	 */
	final Runnable timeoutTask = new Runnable()
	  {
	    @Override
	    public void run()
	    {
	      if (failed) {
	        return;
	      }
	      // Removes any other queued copy of this task before it may be posted again.
	      BleOmronSyncDevice.this.handler.removeCallbacks(timeoutTask);
	      if (BleOmronSyncDevice.this.retryCount-- > 0)
	      {
	        BleOmronSyncDevice.this.logger.error("BLE", "TimeOut:" + retryCount);
	        BleOmronSyncDevice.this.connection.sendCharacteristicCommand(lastCharacteristic,lastData);
	    	  BleOmronSyncDevice.this.handler.postDelayed(BleOmronSyncDevice.this.timeoutTask, timeout);
	    	  sendCommandWithParam(6, 192);
	      }
	      else
	      {
	    	  sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
	      }
	    }
	  };
	

	/**
	 * Decodes one record. An impossible timestamp is reported and skipped with success; otherwise
	 * checkRecordState decides, and a new record goes to sendBodyComposition. It returns end only
	 * when the record is neither new nor later than system time.
	 */
	StepResult parseRecord(byte[] data)
	  {
	    // Date and time fields are bit-packed across several record bytes
	    int year = data[7] & 0x3F;
	    int month = data[11] & 0xF;
	    int day = data[12] >> 3 & 0x1F;
	    // The hour takes three bits from byte 12 and two from the top of byte 13; low bits 011 and
	    // top bits 10 give 01110, which is 14.
	    int hour = (data[12] << 2 & 0x1C | data[13] >> 6 & 0x3) & 0x1F;
	    int minute = data[9] & 0x3F;
	    int second = data[13] & 0x3F;

	    String dateTime = String.format("20%02d-%02d-%02d %02d:%02d:%02d", new Object[] { Integer.valueOf(year),
	            Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute),
	            Integer.valueOf(second) });
	    // A seconds field with all six bits set, or a zero year, month or day, marks an unset
	    // timestamp.
	    if ((second == 63) || (year == 0) || (month == 0) || (day == 0))
	    {

	        this.logger.debug("BLE", "time wrong:" + dateTime);
	        sendMessage(6, 198, dateTime);
	        return StepResult.success;
	    }
	      else
	      {
	        // Impedance is rounded down to a multiple of 16 and divided by 320; 0x1234 is 4660,
	        // which becomes 4656 and then 14.55.
	        int impedance = ((data[0] << 8) & 0xFF00 | data[1] & 0xFF);
	        impedance -= impedance % 16;
	        float impedanceValue = (float)impedance / 320.0F;
	        // Weight is the top 10 bits of bytes 2..3 in tenths; 0xB4 0x00 is 46080, shifted right
	        // by 6 to 720, giving 72.0.
	        float weight = (float)((data[2] << 8 & 0xFF00 | data[3] & 0xFF) >> 6) / 10.0F;
	        float fatRatio = (float)((data[6] << 8 & 0xFF00 | data[7] & 0xFF) >> 6) / 10.0F;
	        float waterRatio = (float)((data[8] << 8 & 0xFF00 | data[9] & 0xFF) >> 6) / 10.0F;
	        // BMR is the top 12 bits of bytes 4..5; age reuses the low 6 bits of byte 3, below the
	        // weight bits.
	        int bmrValue = (data[4] << 8 & 0xFF00 | data[5] & 0xFF) >> 4;
	        int age = data[3] & 0x3F;
		    byte userID = data[10];
		    MeterState.RecordStatus checkResult = checkRecordState("bw", dateTime);
		    if (checkResult == MeterState.RecordStatus.NewRecord){
		    	sendBodyComposition(dateTime,0,0F,impedanceValue,weight,fatRatio,waterRatio,bmrValue,age,userID);
		    	return StepResult.success;
		    }else if(checkResult == MeterState.RecordStatus.OverSystemTime){
		    	logger.debug("BLE", "RecordTimeOver:"+dateTime);
		    	 sendMessage(6, 197, dateTime);
		    	 return StepResult.success;
		    }else 
		    	return StepResult.end;
	      }
	  }
	
	/**
	 * Reads the meter clock, profileFlag and per-user ring counters from the first meter-info
	 * response, reports them, copies bytes 6..13 into setTimeBuffer, then parses user 0's profile
	 * from the same buffer. Responses shorter than 22 bytes report sync failure and return false.
	 */
	boolean parseMeterStatus(byte[] receiveData)
	  {
		    if (receiveData.length < 22) {
		    	sendMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
		      return false;
		    }
		 
		    byte year = receiveData[14];
		    byte month = receiveData[15];
		    byte date = receiveData[16];

		    byte hour = receiveData[17];
		    byte minute = receiveData[18];
		    byte second = receiveData[19];
		    this.profileFlag = receiveData[21];

		    // A clock reading of 15-01-01 00:00:00 sets clockUnset; any other value is formatted
		    // into hardwareVersion.
		    if ((year == 15) && (month == 1) && (date == 1) && (second == 0) && (hour == 0) && (minute == 0)) {
		        this.clockUnset = true;
		      } else {
		        this.hardwareVersion = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
		                new Object[] { Integer.valueOf(year),
		            Integer.valueOf(month),
		            Integer.valueOf(date),
		            Integer.valueOf(hour),
		            Integer.valueOf(minute),
		            Integer.valueOf(second) });
		      }
		    
		    for (int ii = 0; ii < 4; ii++) {
		    	  // The low 5 bits hold the index or count, and bit 0x40 of the index byte marks a
		    	  // full ring.
		    	  this.userSlots[ii].currentIndex = (receiveData[(6 + ii)] & 0x1F);
		    	  this.userSlots[ii].notUploadedCount = (receiveData[(10 + ii)] & 0x1F);
		    	  if ((receiveData[(6 + ii)] & 0x40) == 64) {
		    	        this.userSlots[ii].full = true;
		    	      }
		    	  }
		    // The total reported is currentIndex, or 30 once the ring is full.
		    this.recordIndex = this.userSlots[this.selectedUser].currentIndex;
		    if(this.userSlots[this.selectedUser].full)
		    	this.recordIndex = 30;
		    
		    String statusInfo = "Set [ User " + (this.selectedUser + 1) + "] \n" +
		                "User 1: [Idx=" + this.userSlots[0].currentIndex + " ,upload=" + this.userSlots[0].notUploadedCount + ",full=" + 
		    		this.userSlots[0].full + "" +
		    	      "],\nUser 2: [Idx=" + this.userSlots[1].currentIndex + " ,upload=" + this.userSlots[1].notUploadedCount + ",full=" + this.userSlots[1].full + "" +
		    	      "],\nUser 3: [Idx=" + this.userSlots[2].currentIndex + " ,upload=" + this.userSlots[2].notUploadedCount + ",full=" + this.userSlots[2].full + "" +
		    	      "],\nUser 4: [Idx=" + this.userSlots[3].currentIndex + " ,upload=" + this.userSlots[3].notUploadedCount + ",full=" + this.userSlots[3].full + "]";
		    sendMessage(6, 195, statusInfo);

		    this.logger.debug("BLE", statusInfo);
		    sendMessage(6, 195,
		            "TotalNum = " + this.recordIndex + ",NotUploadNum = " + this.userSlots[this.selectedUser].notUploadedCount );
		    
		    System.arraycopy(receiveData, 6, this.setTimeBuffer, 6, 8);
		    if (parseUser0Profile(receiveData)) {
		        return true;
		      }
		    return false;
	  }
	
	/**
	 * Needs 54 bytes. It reads user 0's birthday from bytes 38..40, gender from 41, height in
	 * tenths from big-endian bytes 42..43, and sessionFlag from 53.
	 */
	boolean parseUser0Profile(byte[] receiveData)
	  {
	    if (receiveData.length < 54) {
	    	sendMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
	      return false;
	    }
	    UserSlot slot = this.userSlots[0];
	    slot.height = ((receiveData[42] << 8 & 0xFF00 | receiveData[43] & 0xFF) / 10.0F);

	    slot.gender = receiveData[41];
	    System.arraycopy(receiveData, 38, slot.birthday, 0, 3);
	    slot.sessionFlag = receiveData[53];

	    String slotInfo;
	    // Birthday bytes of 0xFF, 0xFF mean no stored profile; otherwise the first byte is a year
	    // offset from 1900.
	    if ((slot.birthday[0] == -1) && (slot.birthday[1] == -1)) {
	      slotInfo = String.format("[ User 0 ] No profile");
	    } else {
	      slotInfo = String.format("[ User 0 ] Birthday: %04d/%02d/%02d , Height: %03.1f ,gender:%d", new Object[] { Integer.valueOf(1900 + this.userSlots[0].birthday[0]),
	              Byte.valueOf(this.userSlots[0].birthday[1]),
	              Byte.valueOf(this.userSlots[0].birthday[2]),
	              Float.valueOf(this.userSlots[0].height),
	              Byte.valueOf(this.userSlots[0].gender) });
	    }
	    sendMessage(6, 195, slotInfo);
	    this.logger.debug("BLE", slotInfo);
	    return true;
	  }

	  /**
	   * Reads users 1..3 from the second meter-info response, one 16-byte block each at offset (i
	   * - 1) * 16; user 3's height therefore sits at bytes 42..43.
	   */
	  boolean parseUserProfiles(byte[] data) {
	    if (data.length < 54) {
	    	sendMessage(5, 160, this.context.getString(StringResources.sdk_sync_fail));
	      return false;
	    }
	    for (int i = 1; i < 4; i++) {
	      int offset = (i - 1) * 16;

	      UserSlot slot = this.userSlots[i];
	      int heightValue = (data[(offset + 10)] << 8 & 0xFF00 | data[(offset + 11)] & 0xFF) ;
	      slot.height = ((float)heightValue / 10.0F);
	      slot.gender = data[(offset + 9)];
	      System.arraycopy(data, 6 + offset, slot.birthday, 0, 3);
	      slot.sessionFlag = data[(offset + 21)];
	      String infoMsg;
	      if ((slot.birthday[0] == -1) && (slot.birthday[1] == -1)) {
	        infoMsg = String.format("[ User %d ] No profile", new Object[] { Integer.valueOf(i) });
	      } else {
	        infoMsg = String.format("[ User %d ] Birthday: %04d/%02d/%02d , Height: %03.1f ,gender:%d", new Object[] { Integer.valueOf(i),
	                Integer.valueOf(1900 + this.userSlots[i].birthday[0]),
	                Byte.valueOf(this.userSlots[i].birthday[1]),
	                Byte.valueOf(this.userSlots[i].birthday[2]),
	                Float.valueOf(this.userSlots[i].height),
	                Byte.valueOf(this.userSlots[i].gender) });
	      }
	      sendMessage(6, 195, infoMsg);
	    }
	    return true;
	  }
	
	  /**
	   * Per-user state from the meter-info responses: the counters drive record reading, and the
	   * profile fields feed writeUserProfile.
	   */
	  private class UserSlot {
		    byte[] birthday = new byte[3];
		    boolean full = false;
		    float height;
		    int currentIndex;
		    int notUploadedCount;
		    byte sessionFlag;
		    byte gender;

		    private UserSlot() {
		    }
	  }
	
	/**
	 * Protocol steps, listed roughly in the order a sync visits them.
	 */
	enum SyncState {
		waitConnect, BTStatus, SetMode, GetHWInfo, GetMeterInfo_01, GetMeterInfo_02, SetTime_RecordStatus, SetUserProfile, GetRecord, End;
	
		private SyncState() {
		}
	}

}
