/*
 * Drives a Bluetooth LE insulin-injection meter session: a handshake that registers or checks the
 * device, an encrypted session, and retrieval of injection, battery, status and error records.
 * Notifications arrive as Intents on messageHandler, which dispatches by characteristic UUID.
 * Connection-status notifications step from pairing (send the registration key) to registration
 * (check or store the RID, enable the session seed) to startSession, which queues writes and
 * notification reads. Device times are seconds on a meter clock, turned into wall time through an
 * offset stored in SharedPreferences for each RID and RTC_ID. featureFlags collects the
 * current-time, EasyLog and battery replies, and once all three arrive sendCommand(2) is issued;
 * injection records are buffered, checked for DUID continuity under a retry timer, then delivered
 * through sendInsulin.
 */
package app.ble.meter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

import crypto.AesCipher;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;
import app.res.StringResources;

public class MallyaBleMeter extends BleMeterSession2 {
	
	/* UUIDs of the MALLYA characteristics */	
	public final static UUID connectionStatusUuid = UUID.fromString("0000E301-0000-1000-8000-00805f9b34fb");
	/**
	 * Target of the registration frame (0x00, 0x01, cryptKey, CRC) sent when the connection status
	 * reports 0.
	 */
	public final static UUID registrationKeyUuid = UUID.fromString("0000E302-0000-1000-8000-00805f9b34fb");
	public final static UUID sessionSeedUuid = UUID.fromString("0000E311-0000-1000-8000-00805f9b34fb");
	public final static UUID powerManagementUuid = UUID.fromString("0000E341-0000-1000-8000-00805f9b34fb");
	public final static UUID modelNameUuid = UUID.fromString("0000E352-0000-1000-8000-00805f9b34fb");
	public final static UUID meterSerialUuid = UUID.fromString("0000E353-0000-1000-8000-00805f9b34fb");
	public final static UUID hardwareVersionUuid = UUID.fromString("0000E354-0000-1000-8000-00805f9b34fb");
	public final static UUID firmwareVersionUuid = UUID.fromString("0000E355-0000-1000-8000-00805f9b34fb");
	public final static UUID softwareVersionUuid = UUID.fromString("0000E356-0000-1000-8000-00805f9b34fb");
	public final static UUID hardwareSerialUuid = UUID.fromString("0000E357-0000-1000-8000-00805f9b34fb");
	public final static UUID recordEventUuid = UUID.fromString("0000E361-0000-1000-8000-00805f9b34fb");
	public final static UUID injectionEventUuid = UUID.fromString("0000E362-0000-1000-8000-00805f9b34fb");
	public final static UUID errorEventRequestUuid = UUID.fromString("0000E381-0000-1000-8000-00805f9b34fb");
	public final static UUID errorEventUuid = UUID.fromString("0000E382-0000-1000-8000-00805f9b34fb");
	public final static UUID timestampUuid = UUID.fromString("0000E391-0000-1000-8000-00805f9b34fb");
	public final static UUID reservedUuid = UUID.fromString("0000E392-0000-1000-8000-00805f9b34fb");
	public final static UUID easylogStatusUuid = UUID.fromString("0000E3A1-0000-1000-8000-00805f9b34fb");
	public final static UUID timeRequestUuid = UUID.fromString("0000E3B1-0000-1000-8000-00805f9b34fb");
	public final static UUID currentTimeUuid = UUID.fromString("0000E3B2-0000-1000-8000-00805f9b34fb");
	public final static UUID timeServiceRequestUuid = UUID.fromString("0000E3B3-0000-1000-8000-00805f9b34fb");
	
	/**
	 * Built by initCryptKey from a per-address key id; supplies cryptKey and secretKey.
	 */
	private AesCipher cipherHelper;
	/**
	 * Shared with the connection's logger in the constructor, so both write into the one buffer
	 * that getLog dumps.
	 */
	StringBuilder logBuffer = new StringBuilder(HexUtil.BUFFER_CAPACITY);
	HexUtil log;
	/**
	 * Long-term key bytes: copied into the registration frame at offset 2, where the 18-byte frame
	 * leaves room for 16, and used as the second argument when encrypting and decrypting the
	 * stored RID.
	 */
	byte[] cryptKey;
	/**
	 * Used with sessionSeed for every session payload and with cryptKey for the stored RID; stays
	 * null if initCryptKey cannot obtain it.
	 */
	SecretKeySpec secretKey;
	/**
	 * Bytes 1 to 16 of the session-seed notification; needed before any session encrypt or
	 * decrypt, and sendRecordEventRequest refuses to run while it is null.
	 */
	byte[] sessionSeed;
	/**
	 * pairingDone and registrationSent turn repeated status-0 and status-1 notifications into
	 * no-ops; reconnected makes startSession skip its one-time writes and information reads.
	 */
	boolean pairingDone=false,registrationSent=false,reconnected=false;
	/**
	 * RTC_ID from the status-1 frame; together with rid it keys the stored clock offset.
	 */
	int rtcId;
	/**
	 * Device RID as eight uppercase hex digits, e.g. bytes 78 56 34 12 give "12345678".
	 */
	String rid;
	/**
	 * Highest DUID already delivered; -1 until onSyncComplete restores it from indexMap.
	 * processInjectionRecords both compares against it and updates it.
	 */
	private int lastDuid=-1;
	
	/**
	 * Last write, kept so timeoutTimer can resend exactly the same bytes.
	 */
	private BluetoothGattCharacteristic pendingCharacteristic;
	private byte[] pendingValue;
	/**
	 * Set on reconnect or adapter-on so the next status-2 notification starts the session; cleared
	 * once a session start is triggered.
	 */
	boolean connectInitPending = false;
	/**
	 * Each CRC retry flag allows one re-request after a bad frame; a second consecutive failure is
	 * only logged, and a good frame resets the flag.
	 */
	boolean connectStatusRetry = false;
	boolean batteryCrcRetry = false;
	boolean easylogCrcRetry = false;
	boolean errorCrcRetry = false;
	/**
	 * RTC_ID whose offset currently sits in rtcOffset, so records with the same RTC_ID do not
	 * reload preferences; rtcOffset is null when no offset is stored for that id.
	 */
	int currentRtcId = 0;
	Long rtcOffset = 0L;
	/**
	 * Bit0 current time, bit1 EasyLog status, bit2 battery received; bit3 marks that
	 * sendCommand(2) has been issued. Reset to 0 on reconnect or adapter-on.
	 */
	byte featureFlags = 0;
	/**
	 * Set when a record batch fails a CRC, length or DUID-continuity check;
	 * processInjectionRecords then discards the batch and has it requested again.
	 */
	boolean injectionRetryPending=false;
	/**
	 * retryCount4 is the number of re-requests left for the current batch, reset to 2 after
	 * delivery; retryDuidBase is the DUID every re-request starts from.
	 */
	int retryCount4=2,retryDuidBase=0;
	Handler retryHandler=new Handler();
	/**
	 * Records parsed in the current transfer, cleared after delivery or before each retry.
	 */
	public ArrayList<InjectionRecord> records = new ArrayList<InjectionRecord>();
	/**
	 * One decoded injection; as parseInjectionEvent builds it, priming holds flag2 bit6 and
	 * secondRank holds the two-byte value read when flag2 bit4 is set.
	 */
	public class InjectionRecord {
		public final String dateTime;
		public final float insulinAmount;
		public final boolean priming;
		public final int secondRank;
		public final int duid;

		public InjectionRecord(String dateTime, float insulinAmount, boolean priming, int secondRank, int duid) {
			this.dateTime = dateTime;
			this.insulinAmount = insulinAmount;
			this.priming = priming;
			this.secondRank = secondRank;
			this.duid = duid;
		}
	}
	/**
	 * Fires when no injection notification arrives for timeout ms, or 10 ms after
	 * processInjectionRecords flags a bad batch. With retryCount4 at 2 the first two firings clear
	 * the batch and re-request from retryDuidBase (2 to 1, then 1 to 0); the third sees 0 and
	 * calls processInjectionRecords, which then delivers what was collected because retryCount4 is
	 * no longer positive.
	 */
	final Runnable injectionRetryTimer = new Runnable() {
		@Override
		public void run() {
			// Once the session has failed, retries stop.
			if ( failed )
				return;
			// Drops any other queued firing so only this one acts.
			retryHandler.removeCallbacks(injectionRetryTimer);
			final String s = "---------  Injection_Retry_Timer  ----------,retry=" + retryCount4;
			log.warn("BLE", s);
			sendMessage(6, 195, s);
			if (retryCount4-- > 0) {
				injectionRetryPending = false;
				records.clear();
				sendRecordEventRequest(retryDuidBase, true);
			} else
				processInjectionRecords();
		}
	};
	/**
	 * Resends the remembered write every timeout ms while retryCount stays positive, and reports a
	 * sync failure once the retries run out.
	 */
	final Runnable timeoutTimer = new Runnable() {
		@Override
		public void run() {
			if ( failed )
				return;
			handler.removeCallbacks(timeoutTimer);
			if (retryCount-- > 0) {				
				log.warn("BLE", "TimeOut:"+ retryCount);
				connection.sendCharacteristicCommand(pendingCharacteristic,pendingValue);
				handler.postDelayed(this,timeout);
				sendCommandWithParam(6, 192);
			}	
			else
				sendMessage(5, 160,
			    		        context.getString(StringResources.sdk_sync_fail));
		}
	};
	/**
	 * Runs on the thread that created it; connection, adapter and error messages go to
	 * handleBroadcast first, and everything else is a characteristic notification carrying raw
	 * bytes and the source UUID.
	 */
	protected Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (failed)
				return;
			if (handleBroadcast(msg.what,(Intent)msg.obj))
				return;
			Intent i = (Intent) msg.obj;
			if (i == null) return;
			byte[] bytes = i.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
			UUID instance = UUID.fromString(i.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));			
			// Frames shorter than 4 bytes are dropped for every characteristic.
			if (bytes == null || bytes.length < 4)
				return;
			int status = bytes[1];
			if (instance.equals(connectionStatusUuid)) {
				log.info("BLE", new StringBuilder("Get connectionStatus").
						                append(HexUtil.formatBytes(bytes)).toString());
			    // verifyCrc checks the whole frame including its trailing CRC; byte 0 is the
			    // status, 0 paired, 1 registered, 2 connected.
			    if( verifyCrc(bytes)) {
			    	connectStatusRetry = false;
			        int connectStatus = bytes[0];
			        int flag1 = bytes[1];
			            if (connectStatus == 0x01) {				
				           if (bytes.length < 8) {
				        	   log.warn("BLE", "connectionStatus length error.");
				        	   return;
				           }
				           // RID is little-endian in bytes 2 to 5 and RTC_ID little-endian in
				           // bytes 6 and 7, which is why 8 bytes are required.
				           int ridValue = bytes[2]&0xFF|(bytes[3]&0xFF)<<8|(bytes[4]&0xFF)<<16|(bytes[5]&0xFF)<<24;
				           rtcId = ((bytes[6]&0xFF) | (bytes[7]&0xFF)<<8);
				           rid = String.format("%08X", ridValue);
					       // In sync mode the RID is stored as the reference; otherwise it must
					       // match the stored one, and a missing or undecryptable stored RID also
					       // counts as a mismatch because loadRid then returns null.
					       if( syncMode)
						       storeRid();	
					       else {
						     if ( ! rid.equals(loadRid())) {
								MallyaBleMeter.this.sendMessage(5, 102,
	                                        context.getString(StringResources.sdk_mallya_need_reset));
							    return;
							}							   
                           }
					       // Later status-1 frames in the same connection stop here, so the
					       // session-seed notification is enabled once.
					       if (registrationSent) {
						       log.info("BLE", "repeat call sessionSeed,skip." );
						       return;
					       }
					       log.info("BLE", "connectionStatus = 1, registered , RID=0x"+rid+",RTC_ID="+rtcId);
					       MallyaBleMeter.this.sendMessage(6, 195, "connectionStatus = 1, registered , RID=0x"+rid+",RTC_ID="+rtcId);
					       connection.enqueueNotifyEnable(
					    		   connection.findCharacteristicInServices(sessionSeedUuid));
					       registrationSent = true;
					       connectInitPending = false;

				        } else if (connectStatus == 0x00) {				
				    	   if ( pairingDone ) {
				           		log.warn("BLE", "repeat call pairing ,skip");
				           		return;
				       	   }
				    	   pairingDone = true;                      
				    	   log.info("BLE", "connectionStatus = 0, paired");
				    	   
				    	   // 18-byte frame: 0x00, 0x01, then cryptKey from index 2; appendCrc
				    	   // grows it to 20 bytes. arraycopy throws if cryptKey is longer than 16
				    	   // bytes.
				    	   byte[] cmd = new byte[18];
				    	   cmd[0]=0x00;
				    	   cmd[1]=0x01;
				    	   System.arraycopy(cryptKey,0,cmd,2,cryptKey.length);
				    	   byte[] cmd_crc = appendCrc(cmd);
						   log.info("BLE", "Send registration key: " + cmd_crc.length + " bytes");
						   BluetoothGattCharacteristic chara = 
								connection.findCharacteristicInServices(registrationKeyUuid);
						   writeCharacteristic(chara, cmd_crc);
							   	                       
				        } else if (connectStatus == 0x02) {
				    	   log.info("BLE", "connectionStatus = 2, connected");
					       // Reached only after a reconnect or adapter-on sets connectInitPending;
					       // a first connection starts its session from the session-seed
					       // notification instead.
					       if (connectInitPending) {
	 				           	log.info("BLE", "run  ConneectInit_step2()" );
	 							connectInitPending = false;							
	 							startSession();	
						   }
				        }
			        }
			    else {
			    	// A bad status frame re-enables the notification once to get a fresh copy.
			    	if (! connectStatusRetry ) {
			    		connection.enqueueNotifyEnable(
			    				    connection.findCharacteristicInServices(connectionStatusUuid));
			    		connectStatusRetry = true;
			    	} else
			    		log.warn("BLE", "second run_crcError_connectionStatus");
		    	   log.warn("BLE", "connectionStatus verifyCRC fail.");
			    }
			   	    	
			} else if (instance.equals(MallyaBleMeter.sessionSeedUuid)) {
				log.info("BLE", new StringBuilder("Get sessionSeed=").
						   append(HexUtil.formatBytes(bytes)).toString());
				// Byte 0 is skipped and the 16 bytes after it become the session seed;
				// startSession follows at once, so every later encrypted exchange uses this seed.
				sessionSeed = Arrays.copyOfRange(bytes, 1, 17);
				if (sessionSeed == null) {
					connection.enqueueNotifyEnable(
						    connection.findCharacteristicInServices(sessionSeedUuid));
					return;
				}    			
				startSession();
			} else if (instance.equals(MallyaBleMeter.powerManagementUuid)) {
				// Battery frames are session-encrypted; parseBattery2 checks the CRC on the
				// decrypted bytes.
				byte[] plainText = decryptPayload(bytes);
				log.info("BLE", new StringBuilder("decode powerManagement=").
						                       append(HexUtil.formatBytes(plainText)).toString());
				   parseBattery2(plainText);
				   // Marks the battery reply; maybeCompleteSetup runs only from the time and
				   // EasyLog branches, so completion needs one of those to arrive after this.
				   featureFlags |= 4;  /* set bit2 */
			} else if(instance.equals(MallyaBleMeter.meterSerialUuid)){
				// Each information characteristic is decrypted to text up to the first zero byte
				// and kept in the inherited field assigned here; the fields do not follow the
				// characteristic names, e.g. the firmware version goes into serialNumber.
				deviceName = decryptString(bytes);
				log.info("BLE", new StringBuilder("MeterSerialNumber = ").append(deviceName).
				      toString());				
			}else if(instance.equals(MallyaBleMeter.hardwareSerialUuid)) {
				manufacturer = decryptString(bytes);
				log.info("BLE", new StringBuilder("HardwareSerialNumber = ").append(manufacturer).
					   toString());				
			}else if(instance.equals(MallyaBleMeter.hardwareVersionUuid)){
				modelName = decryptString(bytes);
				log.info("BLE", new StringBuilder("HardwareVersion = ").append(modelName).
					  toString());
			}else if(instance.equals(MallyaBleMeter.firmwareVersionUuid)){
				serialNumber = decryptString(bytes);
				log.info("BLE", new StringBuilder("FirmwareVersion=").append(decryptString(bytes)).
			       toString());
			}else if(instance.equals(MallyaBleMeter.softwareVersionUuid)) {
				deviceInfo = decryptString(bytes);
			   log.info("BLE", new StringBuilder("SoftwareVersion=").append(decryptString(bytes)).
					    toString());			  
			}else if(instance.equals(MallyaBleMeter.modelNameUuid)) {
				productCode = decryptString(bytes);
			   log.info("BLE", new StringBuilder("ModelName=").append(productCode).
			        toString());				
			} else if (instance.equals(MallyaBleMeter.timestampUuid)) {
			   log.warn("BLE", "--------> get BIOCORP_MALLYA_timestampCharacteristic_UUID");
		    } else if (instance.equals(MallyaBleMeter.currentTimeUuid)) {
		    	// Taken before decryption so the offset uses the moment the frame arrived.
		    	long now = System.currentTimeMillis();
			    byte[] plain = decryptPayload(bytes);
			    if (plain == null || plain.length < 4) {
			    	log.warn("BLE", "currentDeviceTime length error.");
			    	return;
			    }
			    // Meter clock in seconds, little-endian in bytes 0 to 3.
			    long rdt = (plain[0] & 0xff) |
			    		((plain[1] & 0xff) << 8) |
		            	((plain[2] & 0xff) << 16) |
		            	((plain[3] & 0xff) << 24);
			    // offset = now - seconds*1000, so later meter times map to wall time as offset +
			    // seconds*1000; e.g. now 1,000,000,000 ms and 500 s give 999,500,000. A stored
			    // offset is replaced whenever the meter reports a non-zero time, while a report of
			    // 0 keeps it.
			    Long offset = loadRtcOffset(rid, rtcId);
				if (offset == null) {
					offset = (now - rdt*1000);
					storeRtcOffset(rid,rtcId,offset);
					rtcOffset = offset;					
				}
				else {
					rtcOffset = offset;
					if (rdt != 0) {
						offset = (now - rdt*1000);
						storeRtcOffset(rid,rtcId,offset);
						rtcOffset = offset;							
					}
				}				
			    // Marks rtcOffset as belonging to this RTC_ID so the record parsers reuse it.
			    currentRtcId = rtcId;
				// rtcOffset is set above, so decodeDateTime never unboxes a null here; the decoded
				// time lands in hardwareVersion.
				parseMeterDateTime(plain);				
				log.info("BLE", new StringBuilder("decode currentDeviceTime=").
				  append(HexUtil.formatBytes(plain)).
				  append(" ,MeterDateTime(after calculation)=")
				  .append(hardwareVersion).toString());
				// Completion fires once bits 0 to 2 are all present.
				featureFlags |= 0x01; /* set bit0 */
				maybeCompleteSetup();				
		    }else if (instance.equals(MallyaBleMeter.injectionEventUuid)) {
			   byte[] plain = decryptPayload(bytes);
			   log.info("BLE", "decode injectionEvent=" + new StringBuilder("").
			      append(HexUtil.formatBytes(plain)).toString());
			   // Each notification restarts the watchdog, so the retry timer fires only after
			   // timeout ms of silence.
			   retryHandler.removeCallbacks(injectionRetryTimer);
			   retryHandler.postDelayed(injectionRetryTimer, timeout);  
			   // end means the last-record flag was seen or the frame carried no record body; the
			   // batch is then checked and delivered at once. A null decrypt leaves the timer
			   // running.
			   if (plain != null && parseInjectionEvent(plain) == StepResult.end) {
				   retryHandler.removeCallbacks(injectionRetryTimer);
				   processInjectionRecords();
			   }
			   
			}else if(instance.equals(MallyaBleMeter.easylogStatusUuid)){
				// Passed still encrypted; parseEasyLogStatus decrypts it.
				parseEasyLogStatus(bytes);
				featureFlags |= 0x02; /* set bit1 */
				maybeCompleteSetup();			
			}else if(instance.equals(MallyaBleMeter.timeServiceRequestUuid)) {
				log.info("BLE", "Get timeServiceRequest=" + new StringBuilder("").
						append(HexUtil.formatBytes(bytes)).toString());
				MallyaBleMeter.this.sendMessage(6, 195, "timeServiceRequest, "+formatNow(false));
				// The meter asked for the time: answer with the current meter-clock time, then
				// re-read the battery.
				sendTimeRequest();
				connection.enqueueNotifyEnable(
					   connection.findCharacteristicInServices(powerManagementUuid));			
				// formatNow(true) makes lastSyncTime 30 minutes ahead of now.
				lastSyncTime = formatNow(true);				
			}else if(instance.equals(MallyaBleMeter.errorEventUuid)) {
				// A null decrypt reaches parseErrorEvent, whose verifyCrc rejects it and asks for
				// the event once more.
				byte[] plain = decryptPayload(bytes);
				log.info("BLE", "decode ErrorEvent=" + new StringBuilder("").
					  append(HexUtil.formatBytes(plain)).toString());
				parseErrorEvent(plain);				
			}
		}
	};
	/**
	 * Wires this meter's handler and log buffer into the connection built by the base constructor;
	 * indications and adapter-state receivers are switched on before any connection.
	 */
	public MallyaBleMeter(Context context,int deviceModel,String bleAddress) {
		super(context,deviceModel,bleAddress);
		connection.setDataHandler(messageHandler);
		connection.setEnableIndications(true);
		connection.setAdapterReceiverEnabled(true);
		log=new HexUtil(logBuffer);
		connection.logBuilder(logBuffer);
		log.info("Control", new StringBuilder("BLE MS_BLE_BIOCORP_MALLYA_v2 create, id=[").
	        append(deviceModel).append("] ").
		    toString());
		
	}
	/**
	 * Keyed by address, RID and RTC_ID so each meter clock has its own offset; commit writes
	 * synchronously before the log line.
	 */
	private void storeRtcOffset(String rid,int rtcId,Long rtcOffset) {
		context.getSharedPreferences("com.Health2Sync.SDK.Parameter.MALLYA_v2", Context.MODE_PRIVATE)
		       .edit()
		       .putLong("RTC_ID."+bleAddress+"."+rid+"."+rtcId, rtcOffset)
		       .commit();
		log.info("BLE", "save RTC_ID."+bleAddress+"."+rid+"."+rtcId
				   + " = "+rtcOffset);
	}
	
	/**
	 * Two passes: the first checks that DUIDs run without gaps, starting at lastDuid or
	 * lastDuid+1, since a request starts at lastDuid and may repeat it; the second, when no retry
	 * is needed, classifies and delivers each record and moves lastDuid to the last DUID seen.
	 */
	private void processInjectionRecords() {
		 // The local lastDuid tracks the previous record in the loop; the field keeps its
		 // pre-batch value until the end.
		 boolean ok=true; int n=0, lastDuid=-1;
		 for (InjectionRecord m : records) {
			 if (n==0) {
				 if (m.duid!=MallyaBleMeter.this.lastDuid &&
					 m.duid!=MallyaBleMeter.this.lastDuid+1) {
					 sendMessage(6, 195, 
					 	"injection_retryflag = true,m.DUID=" + m.duid +",lastDUID=" + MallyaBleMeter.this.lastDuid);
					 injectionRetryPending = true;
				 }
			 } else if ( m.duid != lastDuid+1 ) {
				 // A gap inside the batch also clears ok, so the 100-record exception below cannot
				 // apply to it.
				 injectionRetryPending = true;
				 sendMessage(6, 195, 
			       			"injection_retryflag = true,m.DUID=" + m.duid +",lastEntryDUID=" + lastDuid);
				 ok = false;
			 }
			 lastDuid = m.duid;
			 n++;
		 } 
		 // A gap only at the start is accepted when the batch holds exactly 100 contiguous
		 // records.
		 if (injectionRetryPending && ok && n==100)
			 injectionRetryPending = false;
	     // With no re-requests left, whatever was collected is delivered.
	     if (retryCount4 <= 0)
	    	 injectionRetryPending = false;
	     if (injectionRetryPending) {
	    	 records.clear();
	    	 // The timer does the re-request, or the final delivery, 10 ms later.
	    	 retryHandler.postDelayed(injectionRetryTimer, 10);
	    	 return;
	     }			  
		 for (InjectionRecord m : records) {
			 MeterState.RecordStatus status = checkRecordState("insulin",m.dateTime);
			 // Anything at or below the previous lastDuid is old whatever its time, e.g. the
			 // repeated first record.
			 if ( m.duid <= MallyaBleMeter.this.lastDuid)				
                 status = MeterState.RecordStatus.OldRecord;
			 if (status == MeterState.RecordStatus.NewRecord)
				 sendInsulin(m.dateTime, m.insulinAmount, m.priming, m.secondRank, m.duid);
				 
			 else if (status == MeterState.RecordStatus.OverSystemTime) {
				 log.info("BLE", "RecordTimeOver:" + m.dateTime+ "["+m.insulinAmount+"]");
				 sendMessage(6, 197, m.dateTime);
			 } else
				   log.info("BLE", new StringBuilder("Old record:[").append(m.dateTime).
						   append("], value=").
						   append(m.insulinAmount).
						   append(" ,DUID=").append(m.duid).toString());			 
		 }
		 // Saved for createIndexMap and for the next batch's continuity check.
		 MallyaBleMeter.this.lastDuid = lastDuid;
		 records.clear();
		 // Fresh retry budget for the next batch before sendCommand(4).
		 retryCount4=2;
		 sendCommand(4);		
	}
	
	/**
	 * Frame: 0x01, company code little-endian, two zero bytes, big-endian CRC, 7 bytes in all,
	 * session-encrypted. On a crypto error nothing is written.
	 */
	private void sendErrorEventRequest(int companyCode) {
		byte[] cmd = new byte[5];
		cmd[0]=(byte)0x01;
		cmd[1]=(byte)(companyCode & 0xff);
		cmd[2]=(byte)(companyCode>>8 & 0xff);
		byte[] cmd_crc ;
		cmd_crc = appendCrc(cmd);
		log.info("BLE", "Send ErrorEventRequest="+ new StringBuilder("").
	          append(HexUtil.formatBytes(cmd_crc)).toString());
		try { 
			byte[] appText = AesCipher.encrypt(secretKey, sessionSeed, cmd_crc);
			writeCharacteristic(connection.findCharacteristicInServices(errorEventRequestUuid), appText);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}	
	}
	
	/**
	 * Frame: mode byte (1 when retrieveComplete), start DUID as two little-endian bytes, two zero
	 * bytes, CRC. Only the low 16 bits of the DUID are sent, e.g. 300 becomes 2C 01 and 70000
	 * becomes 70 11.
	 */
	private void sendRecordEventRequest(int startDuid,boolean retrieveComplete) {
		if (startDuid<0)
			startDuid = 0;
		byte[] cmd = new byte[5];
        if (retrieveComplete)
        	cmd[0]=(byte)0x01;
        else
    	    cmd[0]=(byte)0x00;
		cmd[1]=(byte)(startDuid & 0xff);
		cmd[2]=(byte)(startDuid>>8 & 0xff);
				
		// Without a seed the request cannot be encrypted, so the sync is reported as failed.
		if (sessionSeed == null) {
			log.error("SendRecordEventRequest get key error, ctypt_iv is null");
			sendMessage(5, 160,
					       context.getString(StringResources.sdk_sync_fail));
			return;
		}    	
		try {
			byte[] cmd_crc = appendCrc(cmd);
			log.info("BLE", "Send RecordEventRequest="+ new StringBuilder("").
		          append(HexUtil.formatBytes(cmd_crc)).toString());
			byte[] appText = AesCipher.encrypt(secretKey, sessionSeed, cmd_crc);
		    writeCharacteristic(connection.findCharacteristicInServices(recordEventUuid), appText);
			// Starts the watchdog that re-requests the batch if no injection notification arrives.
			retryHandler.postDelayed(injectionRetryTimer, timeout);		    
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every write goes through here so timeoutTimer always resends the latest one.
	 */
	private void writeCharacteristic(BluetoothGattCharacteristic chara, byte[] value) {
		pendingCharacteristic = chara;
		pendingValue = value;
		connection.sendCharacteristicCommand(chara,value);
	}
	/**
	 * Frame: meter time in seconds as four little-endian bytes plus CRC, session-encrypted. Meter
	 * time = (now - offset)/1000, e.g. offset 999,500,000 and now 1,000,000,000 give 500; a null
	 * offset sends 0. Returns an empty array if encryption fails.
	 */
	private byte[] buildTimeRequest(Long offset) {
		byte[] cmd = new byte[4];
		int t = 0;
		if ( offset != null )
			t = (int) ((System.currentTimeMillis() - offset)/1000);
		cmd[0]=(byte)(t &0xff);
		cmd[1]=(byte)(t>>8 & 0xff);
		cmd[2]=(byte)(t>>16 & 0xff);
		cmd[3]=(byte)(t>>24 & 0xff);
		byte[] cmd_crc = appendCrc(cmd);
		log.info("BLE", "Send TimeRequest=" +
		      new StringBuilder("").append(HexUtil.formatBytes(cmd_crc)).toString());
		byte[] appText = new byte[0];
		try {
			appText = AesCipher.encrypt(secretKey, sessionSeed, cmd_crc);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}	
		return appText;	
	}	
	
    /**
     * The key id is a fixed prefix plus the Bluetooth address without colons, so each meter has
     * its own keys; failing to get secretKey leaves it null and is only printed.
     */
    private void initCryptKey() {
        final String keyId = "BIOCORP_MALLYA_" + bleAddress.replaceAll(":", "");
        cipherHelper = new AesCipher(context, keyId, syncMode);
        cryptKey = cipherHelper.getCryptKey(keyId);
        try {
            secretKey = cipherHelper.getSecretKey(keyId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        log.trace("ctypt key:" + (cryptKey == null ? "null" : "set"));
    }

	/**
	 * Acts only when featureFlags is exactly 7; once bit3 is set the value is 15 and later calls
	 * return at once. The command goes out after 200 ms, and the bit3 check inside the Runnable
	 * keeps two queued runs from both sending.
	 */
	private void maybeCompleteSetup() {
	    
	    	if ( featureFlags != 7 )
	    		return;
			// The Handler binds to the calling thread's looper.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			   @Override
			   public void run() {
				    if ((featureFlags & 8) == 0) { 
				        sendCommand(2);
				        featureFlags |= 8; /* set bit3 */				    
					}
				}
			}, 200);
	    	
	}
	/**
	 * Local time in the default zone; with round set, 30 minutes are added first.
	 */
	private String formatNow(boolean round) {
		Calendar cal = new GregorianCalendar();
		if ( round )
			cal.add(Calendar.MINUTE,30);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		        .format(cal.getTime()); 
	}
	private void sendTimeRequest() {
		// Both branches hand the stored offset, which may be null, to buildTimeRequest.
		Long offset = loadRtcOffset(rid, rtcId);
		byte[] timeRequest;
		if (offset != null)
			timeRequest = buildTimeRequest(offset);
		else
		    timeRequest = buildTimeRequest(null);
		try {
			// Blocks the calling thread, which may be the message handler's, for 500 ms before the
			// write.
			Thread.currentThread().sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		writeCharacteristic(connection.findCharacteristicInServices(MallyaBleMeter.timeRequestUuid),
                            timeRequest); 
	}
	/**
	 * Two uppercase hex digits per byte, high nibble first, e.g. {0x0A, 0xFF} gives "0AFF".
	 */
	public static String toHex(byte[] data) {
	      char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	      char[] out = new char[data.length * 2];
	      for(int i=0;i<data.length;i++) {
	        out[i*2]   = hexArray[(data[i] & 0xFF) >>> 4];
	        out[i*2+1] = hexArray[(data[i] & 0x0F)];
	      }
	      return new String(out);
	}
	/**
	 * Reverse of storeRid: reads the stored hex, decrypts it with secretKey and cryptKey and
	 * returns uppercase hex to compare with rid; returns null when nothing is stored or decryption
	 * fails.
	 */
	private String loadRid() {
		String hex = null;
		if (secretKey == null || cryptKey == null )
			initCryptKey();
		try {
		 hex = context
			   .getSharedPreferences("com.Health2Sync.SDK.Parameter.MALLYA_v2", Context.MODE_PRIVATE)
			   .getString("RID."+ bleAddress, null);
		 if (hex == null)
			  return null;
		byte[]  data = hexToBytes(hex);
		byte[] stextb = AesCipher.decrypt(secretKey, cryptKey, data);
		hex = toHex(stextb);		
		} catch (GeneralSecurityException e) {
			hex = null;
		}
		return hex;
	}	
	private Long loadRtcOffset(String rid,int rtcId) {
		  long offset = (context.getSharedPreferences("com.Health2Sync.SDK.Parameter.MALLYA_v2", Context.MODE_PRIVATE)
				   .getLong("RTC_ID."+ bleAddress+"."+rid+"."+rtcId, -1));
		  Long rtc=offset;
		  // -1 is the missing marker, so a stored offset of exactly -1 also reads as absent.
		  if (offset == -1){
			  log.info("BLE", "get RTC_ID."+bleAddress+"."+rid+"."+rtcId+" is null");
			  return null;
		  }
		  log.info("BLE", "get RTC_ID."+bleAddress+"."+rid+"."+rtcId+ " = "+rtc);			
		  return rtc;
	}
	
	/**
	 * Two hex characters per byte, high nibble first; an odd length throws.
	 */
	public static byte[] hexToBytes(String string) throws IllegalArgumentException {
		  int len = string.length();

		  if (len % 2 == 1) {
		    throw new IllegalArgumentException("Hex string must have even number of characters");
		  }

		  byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters

		  for (int i = 0; i < len; i += 2) {
		    data[i / 2] = (byte) ((Character.digit(string.charAt(i), 16) << 4)
		    		+ Character.digit(string.charAt(i + 1), 16));
		  }

		  return data;
	}
	/**
	 * The RID hex is turned into bytes, encrypted with secretKey and cryptKey and saved as hex
	 * under the address key; a crypto error leaves the old value.
	 */
	private void storeRid() {
		byte[] stextb = null;		
		try {
			byte[] data = hexToBytes(rid);
			stextb = AesCipher.encrypt(secretKey, cryptKey, data);
			SharedPreferences prefs= context.getSharedPreferences("com.Health2Sync.SDK.Parameter.MALLYA_v2", Context.MODE_PRIVATE);
			String hex = toHex(stextb);
			prefs.edit().putString("RID."+bleAddress, hex).commit();			
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Exposes lastDuid under "insulin", the key onSyncComplete reads back from indexMap.
	 */
	@Override
	public HashMap<String, Integer> createIndexMap() {
		HashMap<String, Integer> buf = new HashMap<String, Integer>();	
        buf.put("insulin", MallyaBleMeter.this.lastDuid);
		return buf;
	}
	
	/**
	 * With no zero byte the whole array is copied; decryptString turns the result into text.
	 */
	byte[] trimNullTerminated(byte[] source) {
	    /*
	     * Returns the bytes before the first zero byte,
	     * or null if the first byte is zero
	     */
       int length = 0;
	    for (byte b : source) {
			if (b==0)
				 break;
			 length++;
		}
        if ( length == 0 )
        	return null;
	    return Arrays.copyOf(source, length);
    }	
	
	/**
	 * Each reply sets its featureFlags bit in messageHandler; setEnabled calls this after
	 * resetting the flags to 1, so both replies bring the value back to 7 and the setup command is
	 * sent again.
	 */
	public void readStatusCharacteristics() {
	    /*
	     * Re-read power management and EasyLog status
	     */
		connection.enqueueNotifyEnable(
			   connection.findCharacteristicInServices(powerManagementUuid));				
		connection.enqueueNotifyEnable(
			   connection.findCharacteristicInServices(easylogStatusUuid));		
	}
	/**
	 * Takes decrypted bytes: byte 0 is a flag (bit0 low battery, bit1 charging, bit4 level
	 * present) and byte 1 the level. Low battery goes into isPaired and charging into isLocked,
	 * which sendBatteryBroadcast and getLog report; e.g. flag 0x11 reads the level from byte 1 and
	 * sets low battery.
	 */
	void parseBattery2(byte[] bytes) {
		if (verifyCrc(bytes) == false) {
			if (batteryCrcRetry==false) {
				connection.enqueueNotifyEnable(
					connection.findCharacteristicInServices(powerManagementUuid));
			    batteryCrcRetry = true;
			} else
				log.warn("BLE", "second run_crcError_Battery");
			log.warn("BLE", "parserBattery verifyCRC fail");
			return;
		}	    	
		batteryCrcRetry = false;
		if (bytes.length < 2) {
			log.warn("BLE", "parserBattery length error");
			return;
		}
		
		 byte flag1 = bytes[0];
		 
		 boolean batteryLow = (flag1&0x01)==1; // bit0
		 boolean rechargeable = (flag1>>1&0x01)==1; // bit1
		 boolean batteryLevel = (flag1>>4&0x01)==1; // bit4
		 // Without bit4 the previous resultCode is kept.
		 if (batteryLevel)
			 resultCode = bytes[1];
		 isPaired = batteryLow;
		 isLocked = rechargeable;
	     sendBatteryBroadcast();
	  
	     String s = "";
	     s += "BatteryLevel="+resultCode
				+" ,lowBattery="+isPaired
				+" ,Charging="+isLocked
				+" ,[flag=0x" + Integer.toHexString(bytes[0])+"]";
	     
	     log.info("BLE", s);
	}	    
	/**
	 * Meter summary followed by the log buffer shared with the connection.
	 */
	@Override
	public String getLog() {
	    String s="";
		s += "<--- Meter Info --->"+"\nSN:["+ deviceName+"]"
				+", MacAddress:["+bleAddress+"]"
		        +", Battery:["+resultCode
	    		+" ,low="+isPaired
	    		+ "]\n" 
	    		+ "<------------------>\n";
	    s += log.dump();
        return s;
	}

	/**
	 * Takes decrypted bytes. After the flag byte come version, length, type, subtype, RTC_ID (2),
	 * DUID (4), time (4), reason, reserved and error code (2), 19 bytes in all. Frames without
	 * bit1 are accepted but ignored, and the broadcast also needs bit3.
	 */
	void parseErrorEvent(byte[] bytes) {
		if (verifyCrc(bytes) == false) {
			if (errorCrcRetry==false) {
				sendErrorEventRequest(0);
			    errorCrcRetry = true;
			} else
				log.warn("BLE", "second run_crcError_errEvent");
			log.warn("BLE", "parserErrorEvent verifyCRC fail");
			return;
		}	    
		errorCrcRetry = false;
		if (bytes.length < 19) {
			log.warn("BLE", "parserErrorEvent length error");
			return;
		}
		int n=0;
		byte flag1=bytes[n++];  // offset 0
		 
		boolean C1 = (flag1>>1&0x01)==1; // bit1
		boolean AADEA = (flag1>>3&0x01)==1; //bit3
		 
		if (C1) {
		    // The span from index 1 up to the outer CRC must end in its own valid CRC, checked the
		    // same way as verifyCrc.
		    byte[] inbound = Arrays.copyOfRange(bytes, n, bytes.length-2);
			int rc = crc16(inbound,inbound.length);
			if (rc!=0) {
				log.warn("BLE", "parserErrorEvent C1 crc verify fail");
				return;
			}
			byte version = bytes[n++];
			byte length = bytes[n++];
			byte countType=bytes[n++];
			byte countSubType=bytes[n++];
			int ridPrefix = (bytes[n++]&0xFF)| (bytes[n++]&0xFF) << 8;
			int duid = ((bytes[n++]&0xFF))|
						((bytes[n++]&0xFF))<<8|
						((bytes[n++]&0xFF))<<16|
						((bytes[n++]&0xFF))<<24;
			
			// Read as ridPrefix but used as an RTC_ID to pick the clock offset.
			if (ridPrefix != currentRtcId) {
				currentRtcId = ridPrefix;
				rtcOffset = loadRtcOffset(rid, ridPrefix);
			}
			// Without an offset the time cannot be converted, so the event is dropped.
			if (rtcOffset == null) {
				String s = "parserErrorEvent Error, RTC_ID = " + ridPrefix + " offset not find, drop this record" ;
				log.info("BLE", s);
				sendMessage(6, 195, s);
				return;
			}			
			String dtime = decodeDateTime(Arrays.copyOfRange(bytes, n, n+=4));
			byte correctionReason=bytes[n++];
			byte rfu2=bytes[n++];
			// Little-endian, e.g. 34 12 gives 0x1234; the high byte is not masked.
			int errorCode=((bytes[n++] & 0xFF) + (bytes[n++] << 8));
			if (AADEA) {
			    sendErrorEventBroadcast(42020201,duid, errorCode, dtime);
			}			
		}		
	}   	
	
	/**
	 * The flag is a 16-bit little-endian value in bytes 0 and 1; bytes 2 to 4 are recording mode,
	 * type and internal state.
	 */
	void parseEasyLogStatus(byte[] plain1) {
		byte[] bytes = decryptPayload(plain1);
		if (verifyCrc(bytes) == false) {
			if (easylogCrcRetry==false) {
				connection.enqueueNotifyEnable(
					connection.findCharacteristicInServices(easylogStatusUuid));
			    easylogCrcRetry = true;
			} else
				log.warn("BLE", "second run_crcError_EasyLogStatus");
			log.warn("BLE", "parserEsayLogStatus verifyCRC fail");
			return;
		}
		easylogCrcRetry = false;
		log.info("BLE", new StringBuilder().append("decode EasyLogStatus=").
				   append(HexUtil.formatBytes(bytes)).toString());
		int mountingID = 0;
		// verifyCrc has already rejected null.
		if( bytes == null || bytes.length < 5)
			return;
	
		int flag =  ((bytes[1]<<8) & 0xff00) + (bytes[0] & 0xff);
		boolean partnerID= ((flag)& 0x01) == 1;	
		boolean mountID= ((flag>>1)& 0x01)== 1;
		byte easylogType  = bytes[3];
		byte recordingMode= bytes[2];
		byte internalState= bytes[4];
		
		// States 2 and 3 produce no broadcast.
		if (internalState == 0x02 || internalState == 0x03)
			return;
		// State 7 also asks for error events, then still broadcasts.
		if (internalState == 0x07) {
			sendErrorEventRequest(0x0000);
		}
		// Optional fields follow byte 4: one byte when bit0 is set, then a little-endian mounting
		// ID when bit1 is set. With both bits set the ID comes from bytes 6 and 7, read only if
		// the frame is longer than 7 bytes.
		int n=5;
		if(partnerID)n+=1;
		if(mountID && bytes.length > n+1) {
			mountingID = ((bytes[n+1]<<8) & 0xff00) + (bytes[n] & 0xff);
		}
		sendEasylogBroadcast(internalState,mountingID);
	}
	/**
	 * rtcOffset must already be set, as it is in the current-time branch that calls this.
	 */
	boolean parseMeterDateTime(byte[] buffer) {
		if (buffer == null)
			return false;
		hardwareVersion = decodeDateTime(buffer); //Storing current device time in 'hardwareVersion'
		return hardwareVersion != null;
	}
		
	/**
	 * Uses secretKey and sessionSeed; returns null on failure, which verifyCrc later rejects.
	 */
	byte[] decryptPayload(byte[] payload) {
		try {
			   return AesCipher.decrypt(secretKey, sessionSeed, payload);
			} catch (GeneralSecurityException e) {
				log.warn("BLE", "--- decrypt error ---");
				e.printStackTrace();
				return null;
			}
    }
	/**
	 * Decrypts with the session keys and ends the text at the first zero byte; returns null on a
	 * crypto error.
	 */
	String decryptString(byte[] message) {
		byte[] stextb = null;
		try {
			stextb = AesCipher.decrypt(secretKey, sessionSeed, message); 
			return new String(trimNullTerminated(stextb));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
    }
	/**
	 * Returns error on a bad or short frame (setting injectionRetryPending), end when the
	 * last-record flag (bit3) is set or bit1 is clear, success otherwise. After the flag byte come
	 * RID (4), RTC_ID (2), DUID (4), flag2, an optional extended flag, time (4), secondRank (2),
	 * then optional one-byte fields.
	 */
	StepResult parseInjectionEvent(byte[] plain1) {
		if (verifyCrc(plain1) == false || plain1.length < 1) {
			injectionRetryPending = true;			
			log.warn("BLE", "parserRecord_InjectionEvent verifyCRC fail");
			return StepResult.error;
		}
		int n = 0; 
		byte flag1=plain1[n++];  // offset 0
		
		boolean C1 = ((flag1>>1)&0x01)==1; // bit1
		boolean AADEA = ((flag1>>2)&0x01)==1; //bit2
		boolean LADEA = ((flag1>>3)&0x01)==1; //bit3
		int duid=0;
		String dateTime;
		byte flag2;
		boolean injectionComplete; 	//bit0
		boolean firstAdministration; //bit1
		boolean secondAdministration; //bit2
		boolean rfu1; //bit3
		boolean cgml; //bit4
		boolean rtc; //bit6
		boolean extended; //bit7
		byte extendedFlag;
		boolean supplementaryBolus = false;
		boolean subthresholdSupply = false;
		int rid = 0;
		int rtcId = 0;
		if (C1) {
			// 13 bytes cover the flag, RID, RTC_ID, DUID and the two CRC bytes.
			if (plain1.length < 13) {
				injectionRetryPending = true;
				log.warn("BLE", "parserRecord_InjectionEvent length error");
				return StepResult.error;
			}
			rid = plain1[n++] & 0xFF | (plain1[n++] & 0xFF)<< 8|
				  (plain1[n++] & 0xFF)<< 16| (plain1[n++] & 0xFF)<< 24;
			String ridString = String.format("%08X", rid);
			rtcId = (plain1[n++] & 0xFF) | (plain1[n++]&0xFF)<<8;
			duid = (plain1[n++] & 0xFF) | (plain1[n++] & 0xFF) << 8
					| (plain1[n++] & 0xFF) << 16 | (plain1[n++] & 0xFF) << 24;
			if ( AADEA == true && LADEA == true)
				sendMessage(6, 195,
						          "Inject DUID=" + duid + "--- firstInjection + lastInjection ---");
			else if (AADEA == true)
				sendMessage(6, 195,
						          "Inject DUID=" + duid + "--- firstInjection ---");
			else if ( LADEA == true)
				sendMessage(6, 195,
						          "Inject DUID=" + duid + "--- lastInjection ---");
			else
				sendMessage(6, 195, "Inject DUID=" + duid);
			
			// The offset is reloaded only when the RTC_ID changes; records from a clock with no
			// stored offset are skipped.
			if (rtcId != currentRtcId) {
				currentRtcId = rtcId;
				rtcOffset = loadRtcOffset(this.rid, rtcId);
			}
			if (rtcOffset == null) {
				String s = "Injection record RTC_ID = " + rtcId + " offset not find, drop this record" ;
				log.info("BLE", s);
				sendMessage(6, 195, s);
				// A dropped last record still ends the transfer.
				return LADEA ? StepResult.end : StepResult.success;
			}
			// The record's RID is compared as eight uppercase hex digits with this meter's rid.
			if (! ridString.equals(this.rid)) {
				String s= "Injection record RID wrong , RID = " + this.rid + " record RID = " + ridString;
				log.info("BLE", s);
				sendMessage(6, 195, s);
				return LADEA ? StepResult.end : StepResult.success;
			}			
			flag2 = plain1[n++];
			injectionComplete  = ((flag2)&0x01)==1; 				
			firstAdministration  = ((flag2>>1)&0x01)==1;
			secondAdministration = ((flag2>>2)&0x01)==1;	
			rfu1 = ((flag2>>3)&0x01)==1;	
			cgml = ((flag2>>4)&0x01)==1;
			rtc  = ((flag2>>6)&0x01)==1;
		    extended = ((flag2>>7)&0x01)==1;
		    
			if (extended) {
			     extendedFlag = plain1[n++];
			     supplementaryBolus = (extendedFlag & 0x01) == 1; //bit0
			     subthresholdSupply = ((extendedFlag>>1) & 0x01) == 1; //bit1
			}
			// Time and secondRank take 6 bytes and each optional field adds its size; e.g. with n
			// at 12 and only first administration set, the frame needs at least 19 bytes.
			int required = n + 6;
			if (firstAdministration) required++;
			if (secondAdministration) required++;
			if (rfu1) required++;
			if (cgml) required += 2;
			if (supplementaryBolus) required++;
			if (subthresholdSupply) required++;
			if (plain1.length < required) {
				injectionRetryPending = true;
				log.warn("BLE", "parserRecord_InjectionEvent length error");
				return StepResult.error;
			}
			dateTime = decodeDateTime(Arrays.copyOfRange(plain1, n, n+=4));
			int secondRank = ((plain1[n++] & 0xFF) + (plain1[n++] << 8));
			
			byte insulin = 0;
			// If both administrations are present the second byte overwrites the first.
			if (firstAdministration) {
				insulin = plain1[n++];
			}
			if (secondAdministration) {
				insulin = plain1[n++];
			}
			// The rfu, supplementary and subthreshold bytes are skipped; they only advance n.
			if (rfu1) {
				byte skipped = plain1[n++];
			}
			int glucoseConcentration = 0;
			if (cgml) {
		    	glucoseConcentration = (plain1[n] & 0xFF) + (plain1[n+1] << 8);
		    	n += 2;
		    }
			if (supplementaryBolus) {
				byte skipped = plain1[n++];
			}
			if (subthresholdSupply) {
				byte skipped = plain1[n];
			}
			// Same inner rule as the error event: the span from index 1 to before the outer CRC
			// must validate on its own.
			byte[] inbound = Arrays.copyOfRange(plain1, 1, plain1.length-2);
			int rc = crc16(inbound,inbound.length);
			if (rc!=0) {
				injectionRetryPending = true;
				log.warn("BLE", "parserRecord_InjectionEvent C1 crc verify fail");
				return StepResult.error;
			}
			// priming takes flag2 bit6 and the secondRank slot takes glucoseConcentration; the
			// secondRank decoded after the time is only logged.
			InjectionRecord rec = new InjectionRecord(dateTime,
		        insulin,rtc,glucoseConcentration,duid);
	        records.add(rec);   
	        log.info("BLE", new StringBuilder("Record: DUID=").append(duid).
    	 		    append(",[").append(dateTime).
    	 		    append("],INS[ ").append((int) insulin).
    	 		    append("],secondRank=").append(secondRank).
    	 		    append(",Priming:").append(rtc).
    	 		    append(",injectionComplete:").append(injectionComplete).
    	 		    append(",RID=").append(rid).
    	 		    append(",RTC_ID=").append(rtcId).
    			    toString());
	        if (LADEA) {
	        	return StepResult.end;

	        }
	        return StepResult.success;
		}
		
		// Without bit1 there is no record body, and the transfer is treated as finished.
		return StepResult.end;
	}
	/**
	 * Wall time is rtcOffset + seconds*1000, formatted in the default time zone, which the
	 * receiver parses it in. For example, in GMT an offset of 0 and 86400 seconds gives
	 * 1970-01-02 00:00:00. rtcOffset must be non-null here, because unboxing a null throws.
	 */
	String decodeDateTime(byte[] buffer) {
		   // Meter seconds, little-endian in bytes 0 to 3.
		   long rdt = (buffer[0] & 0xff) |
				      (buffer[1] & 0xff) << 8 |
			    	  (buffer[2] & 0xff) << 16|
			    	  (buffer[3] & 0xff) << 24;
		   Calendar cal = Calendar.getInstance();
		   cal.setTimeZone(TimeZone.getTimeZone("GMT"));		   
		   cal.setTimeInMillis(rtcOffset + rdt*1000);
		   return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		                  .format(cal.getTime());
	}	
	/**
	 * muted silences this class's broadcasts and the connection's. Returning to the foreground
	 * after setup while connected keeps bit0, re-reads battery and EasyLog and so resends the
	 * setup command; when not connected it sends command 10 with parameter 1.
	 */
	@Override
	public void setEnabled(boolean value) {
		log.info("BLE", "setAppLifecycle isForeground="+value);			
    	enabled = value;
    	muted = ! enabled;
    	connection.suppressBroadcasts = muted;
    	if (enabled) {
    		if ((featureFlags & 8) > 0 &&
    				state == MeterState.ConnectionInfo.ConnectionState.connected ) {
    			featureFlags = 1;
    			readStatusCharacteristics(); 
    		} else if (state != MeterState.ConnectionInfo.ConnectionState.connected)
    			sendCommandWithParam(10,1);
     	}		
	}
	/**
	 * Requires a connected state. In sync mode only sendCommand(4) is sent and sync mode ends;
	 * otherwise the stored DUID becomes both lastDuid and retryDuidBase and records are requested
	 * from it, so the first one returned may repeat the last delivered record.
	 */
	@Override
	public void onSyncComplete() {
		timeout=3000;
		if (state != MeterState.ConnectionInfo.ConnectionState.connected) {
            log.error("ConnectStatus : " + state + ", not connected call syncRecordData, return fail");
            sendMessage(5, 160,
                    context.getString(StringResources.sdk_sync_fail));
            return;
        }					
        if ( syncMode ) {
        	sendCommand(4);
        	syncMode = false;
        	return;
        }          
		log.info("BLE", "MS_BLE_BIOCORP_MALLYA_v2 syncRecordData");
        log.info("BLE", new StringBuilder("lastRecordDataTime:").append(dataCache).
			 append(" ,lastSequenceNumber:").
			 append(indexMap).toString());
        
        Integer sequence = indexMap.get("insulin");
    	if (sequence != null)
    	    lastDuid = (retryDuidBase = sequence.intValue());
        sendRecordEventRequest(lastDuid,true);
	}	          
   	/**
   	 * A frame is valid when crc16 over the message including its two CRC bytes is 0, the form
   	 * appendCrc produces.
   	 */
   	public boolean verifyCrc(byte[] Msg) {
		if (Msg == null) {
			log.warn("BLE", "verifyCRC Msg is null");
			return false;
		}
		int rc = crc16(Msg, Msg.length);
		if (rc == 0)
			return true;
		log.warn("BLE", new StringBuilder("verifyCRC error.").
				   append(HexUtil.formatBytes(Msg)).toString());
		return false;
	}	
    
    /**
     * Sets a 3 s timeout, makes sure the keys exist and enables connection-status notifications,
     * which start the handshake in messageHandler.
     */
    @Override
    protected void onConnected() {
    	
        log.info("BLE", "BLE MS_BLE_BIOCORP_MALLYA_v2 startSyncMeter");	
        timeout=3000;        
        lastSyncTime = formatNow(true);
        if (secretKey == null || cryptKey == null )
    		initCryptKey();
        connection.enqueueNotifyEnable(connection.findCharacteristicInServices(connectionStatusUuid));
    }

    @Override
    public void clearLog() {
        log.clear();
    }
	
    /**
     * Returns true when the message is a connection or adapter event handled here; otherwise
     * handleErrorCode decides.
     */
    boolean handleBroadcast(int msgWhat, Intent msgObj) {
    		
   		// 252: in sync mode the sync fails; a bonded device is marked disconnected and
   		// reconnection is requested; an unbonded one gets error_noBonded.
   		if (msgWhat == 252) {
   			
            previousTime = connectTime;
            connectTime = System.currentTimeMillis();
            if (syncMode) {
            	sendMessage(5,
	    	    252, context.getString(StringResources.sdk_sync_fail));
            	return true;
            }
            if (connection.isDeviceBonded(bleAddress)) {
                state = MeterState.ConnectionInfo.ConnectionState.disconnect;

                String s = ("--->>Mallya DISCONNECT ,call reconnect <<---")
	                	    + "\nlast during time(sec)="
	                	    + (connectTime - previousTime)/1000
	                	    + "\n" +",now:"+formatNow(false);
                log.info("BLE", s);
                sendCommandWithParam(10, 1);
                connection.requestReconnect();
            }
            else {
                 state = MeterState.ConnectionInfo.ConnectionState.error_noBonded;
            	 sendCommandWithParam(10, 1);
            }	
            return true;
    	}
    		
    	// 109 marks the link connected and resets the handshake: registrationSent false lets
    	// status 1 re-enable the seed, connectInitPending makes status 2 start the session, and
    	// reconnected makes startSession skip the one-time setup.
    	if (msgWhat == 109) {
            state = MeterState.ConnectionInfo.ConnectionState.connected;
            previousTime = connectTime;
            connectTime = System.currentTimeMillis();                      	            
            reconnected = true;
            syncMode = false;
            registrationSent = false;
            featureFlags = 0;
            connectInitPending = true;
            lastSyncTime = formatNow(true);                      
                           
            String s = "--->>Mallya reConnected <<---"
	        		+ " ,last during time(sec)="
	        		+ (connectTime - previousTime)/1000
	        		+ " ,now:"+formatNow(false);
            sendCommandWithParam(10, 1);
            log.info("BLE", s);
            return true;
    	}
    		
    	// 110 carries the adapter state: off closes the connection; on resets the same state as
    	// 109 but with reconnected false, so the next session runs in full, then connects.
    	if (msgWhat == 110) {
    		int curState = msgObj.getIntExtra("android.bluetooth.adapter.extra.STATE", 1000);
    		if( curState==BluetoothAdapter.STATE_OFF) {
                if (state != MeterState.ConnectionInfo.ConnectionState.disconnect) {
                       state = MeterState.ConnectionInfo.ConnectionState.disconnect;
                       previousTime = connectTime;
                       connectTime = System.currentTimeMillis();
                   }
                sendCommandWithParam(10, 1);
                connection.close();
    		}
    		else if( curState==BluetoothAdapter.STATE_ON) {
    			lastSyncTime = formatNow(true);           		
        		sendMessage(6, 195,"--->> bluebooth switch on <<---");
                featureFlags = 0;
                reconnected = false;
                syncMode = false;
                registrationSent = false;
                connectInitPending = true;
                this.connect();
            }	    			    		
    		return true;
    	}
    		
    	return handleErrorCode(msgWhat);
    } 
   	
    /**
     * Without reconnected, it first queues writes on six characteristics and enables notifications
     * on the six information characteristics; every run sends the time request and enables
     * battery, EasyLog and current-time notifications, whose replies fill featureFlags.
     */
    public void startSession() {
    	if (!reconnected) {
    		connection.enqueueWrite(connection.findCharacteristicInServices(currentTimeUuid));
			connection.enqueueWrite(connection.findCharacteristicInServices(powerManagementUuid));
			connection.enqueueWrite(connection.findCharacteristicInServices(injectionEventUuid));
			connection.enqueueWrite(connection.findCharacteristicInServices(easylogStatusUuid));			
			connection.enqueueWrite(connection.findCharacteristicInServices(timeServiceRequestUuid));
			connection.enqueueWrite(connection.findCharacteristicInServices(errorEventUuid));			
        }
    	sendTimeRequest();
    	if (!reconnected) {
	        connection.enqueueNotifyEnable(connection
	            .findCharacteristicInServices(modelNameUuid));
	        connection.enqueueNotifyEnable(connection
	            .findCharacteristicInServices(meterSerialUuid));
	        connection.enqueueNotifyEnable(connection
	    	    .findCharacteristicInServices(firmwareVersionUuid));
	        connection.enqueueNotifyEnable(connection
	      	    .findCharacteristicInServices(softwareVersionUuid));
	        connection.enqueueNotifyEnable(connection
	    	    .findCharacteristicInServices(hardwareSerialUuid));
	    	connection.enqueueNotifyEnable(connection
	    	    .findCharacteristicInServices(hardwareVersionUuid));

    	}    	
	    connection.enqueueNotifyEnable(connection
	    	     .findCharacteristicInServices(powerManagementUuid));
	    connection.enqueueNotifyEnable(connection
	    	     .findCharacteristicInServices(easylogStatusUuid));
	    connection.enqueueNotifyEnable(connection
	    	     .findCharacteristicInServices(currentTimeUuid));
    }	    
	   
	
	/**
	 * Appends crc16 big-endian, high byte first, e.g. a 4-byte frame becomes 6 bytes.
	 */
	public byte[] appendCrc(byte[] Msg) {
		int crc = crc16(Msg, Msg.length);
		byte[] PostCrcMsg = new byte[Msg.length + 2];
		System.arraycopy(Msg, 0, PostCrcMsg, 0, Msg.length);
		PostCrcMsg[(PostCrcMsg.length - 1)] = (byte) (crc & 0xFF);
		PostCrcMsg[(PostCrcMsg.length - 2)] = (byte) (crc >>> 8 & 0xFF);
		return PostCrcMsg;
	}

		
    /**
     * Each broadcast carries the address, COMMAND 10 and a PARAM for its kind (18 battery, 16
     * EasyLog, 17 error event), and is skipped while muted.
     */
    protected void sendBatteryBroadcast() {
    	if (muted)
    		return;
    	Intent bleMeter = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
    	bleMeter.putExtra("BLE_ADDRESS", bleAddress);
    	bleMeter.putExtra("COMMAND", 10);
    	bleMeter.putExtra("PARAM", 18);
    	context.sendBroadcast(bleMeter,MeterState.getBroadcastPermission(context));
	    log.info("Mallya_BatteryStatus", "send Mallya_BatteryStatus");
    }    
    /**
     * Also carries the internal state, the mounting ID and sync mode as 1 or 0.
     */
    protected void sendEasylogBroadcast(int mallyaInternalState, int mountingID) { 
    	if (muted)
    		return;
    	Intent bleMeter = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
    	bleMeter.putExtra("BLE_ADDRESS", bleAddress);
    	bleMeter.putExtra("COMMAND", 10);
    	bleMeter.putExtra("PARAM", 16);    	
    	bleMeter.putExtra("MallyaInternalState", mallyaInternalState);    	
    	bleMeter.putExtra("MountingID", mountingID);
    	bleMeter.putExtra("SYNCMODE", 
    			syncMode ? 1 : 0 );    	
    	context.sendBroadcast(bleMeter,MeterState.getBroadcastPermission(context));
	    log.info("Mallya_EasylogStatus", "internalState["+mallyaInternalState+"],mountingID["+mountingID+"]");
    }
    /**
     * Values come from parseErrorEvent, with the time already formatted by decodeDateTime.
     */
    protected void sendErrorEventBroadcast(int model, int duid, int errorCode, String dateTime) {
    	if (muted)
    		return;
    	Intent bleMeter = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
    	bleMeter.putExtra("BLE_ADDRESS", bleAddress);
    	bleMeter.putExtra("COMMAND", 10);
    	bleMeter.putExtra("PARAM", 17);
    	bleMeter.putExtra("Model", model);
    	bleMeter.putExtra("DUID", duid);
    	bleMeter.putExtra("DateTime", dateTime);
    	bleMeter.putExtra("ErrorEventCode", errorCode);
    	context.sendBroadcast(bleMeter,MeterState.getBroadcastPermission(context));
	    log.info("Mallya_ErrorEvent", "ErrorCode["+errorCode+"],"+dateTime);
    }    
    
}
