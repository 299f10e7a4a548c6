/*
 * Picks one meter object per connection type and drives it: a BLE protocol session, an audio-jack
 * meter, an OTG cable meter or a USB reader, each kept in its own field and built from a numeric
 * meter id. The connect methods first record meterId and cableType. They build the matching object
 * only when its field is null, stamp it with a time 30 minutes ahead and start it. An id with no
 * case leaves the field null, and the call returns false. The getters, requestSync and the other
 * accessors then dispatch on the stored cableType (3 BLE, 2 OTG, 4 USB, anything else audio), so
 * they report on whatever type the last connect or pair call set. disconnectMeter stops and nulls
 * every field so the next connect builds fresh objects, and for audio a headset broadcast receiver
 * tears the session down when the cable is pulled.
 */
package meter.protocol;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import app.audio.AccuChekCompactPlusMeter;
import app.audio.BionimeAudioMeter;
import app.audio.ContourMeter;
import app.audio.EmbraceProAudio;
import audio.ForaAudioMeter;
import app.audio.FreeStyleMeter;
import app.audio.GlucoLeaderMeter;
import app.audio.MeterSyncController;
import app.audio.MsForaGd40aMeter;
import app.audio.OmnisEmbraceMeter;
import app.audio.OneTouchMiniAudio;
import app.audio.OneTouchMiniSync;
import app.audio.OneTouchUltra2Sync;

import app.ble.meter.AccuChekCompactPlusSync;
import app.ble.meter.AllianceDsMeter;
import app.ble.meter.ArkrayGt1830Device;
import app.ble.meter.ArkrayGt1830Meter;
import app.ble.meter.BayerContourSession;
import app.ble.meter.BleBpMeterSync;
import app.ble.meter.BleMeterSession2;
import app.ble.meter.BleMeterDevice;
import app.ble.meter.BleMeterSession;
import app.ble.meter.BleOmronSyncDevice;
import app.ble.meter.BloodPressureSync;
import app.ble.meter.BpMeterProtocol;
import ble.EasyCheckBPMeterSession;
import app.ble.meter.ForaGd40Meter;
import app.ble.meter.ForaGd40bMeter;
import ble.ForaH30BleMeter;
import app.ble.meter.ForaW310BleMeter;
import app.ble.meter.FreeStyleMeterSession;
import ble.GT1521Session;
import ble.GenericBleMeter;
import app.ble.meter.GlucoseMeterSync;
import app.ble.meter.GlucoseSyncService;
import app.ble.meter.Hem6320tSync;
import app.ble.meter.Hem7280tSync;
import app.ble.meter.MultiUserBloodPressureSync;
import app.ble.meter.NiproBleRecordSync;
import ble.OmronBpBleMeter;
import app.ble.meter.OmronHbf228tScale;
import app.ble.meter.OneTouchMiniBle;
import app.ble.meter.MallyaBleMeter;
import app.ble.meter.OneTouchUltra2Ble;
import app.ble.meter.OneTouchUltraPlusFlexSync;
import app.ble.meter.SandacareAduraMeter;
import app.ble.meter.SolusProBleMeter;
import app.ble.meter.Uc421SyncHandler;
import ble.WBT411SSession;

import ble.SyncRequest;
import ble.UserInfo;

import meter.sync.AccuChekCompactPlus;
import meter.sync.BayerContourSyncTask;
import meter.sync.BayerSyncTask;
import meter.sync.BionimeMeter;
import meter.sync.CableMeterSync;
import meter.sync.EmbraceProMeter;
import meter.sync.ForaGd40aMeter;
import meter.sync.HmdBioMeter;
import meter.sync.OneTouchMini;
import meter.sync.OneTouchMiniMeter;
import meter.sync.OneTouchUltra2;

import ble.BleMeterConnect;

import sync.cable.PatternStep;

import app.res.StringResources;

import app.meter.BaseMeter;
import app.meter.LibreReader;

public class MeterConnector {
	Context context;
	/**
	 * Exists only while an audio session runs: registerHeadsetReceiver replaces it on each audio
	 * connect, and onHeadsetPlugOut or disconnectMeter unregisters it.
	 */
	HeadsetPlugReceiver headsetPlugReceiver = null;
	/**
	 * At most one object is held per field. The connect methods reuse a non-null one instead of
	 * building another, even for a different meter id, until disconnectMeter or an unplug clears
	 * it.
	 */
	MeterSyncController audioMeter = null;
	CableMeterSync otgMeter = null;
	BleMeterSession2 currentMeter = null;
	BaseMeter usbMeter = null;
	BleMeterConnect bleHelper = null;
	/**
	 * Set by connectByCableType, pairMeter and connectBleMeter. The getters treat 3 as BLE, 2 as
	 * OTG, 4 as USB and any other value, including the initial 0, as audio.
	 */
	int cableType;
	/**
	 * Starts at 0xFF and is overwritten from request.getRecordType() on every BLE connect or pair.
	 * Only meter id 51413051 hands it to its session.
	 */
	int pairingChannel = 0xFF;
	/**
	 * Taken from request.getUserTagId() before connectProtocolMeter runs, because several cases
	 * pass it to the new session through acceptsStatus.
	 */
	int pairingKey;
	public int meterId;
	public String bleAddress = null;
	private HexUtil logger = new HexUtil();
	/**
	 * When non-null, it is copied into the audio meter's patterns and patternCount at connect
	 * time. It is set back to null whenever the audio session ends.
	 */
	PatternStep[] meterRecords = null;

	/**
	 * Watches headset plug broadcasts during an audio session and ends the session when the jack
	 * reports removal.
	 */
	private class HeadsetPlugReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts that carry the state extra are handled. A state of 0 is taken as
			// unplugged, and every other value is ignored.
			if(intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", 0);
				if(state == 0) {
					if(audioMeter != null) {
						// The writer is stopped and the meter flagged before the message is sent,
						// and only then is the session torn down. The message carries codes 5 and
						// 0x0A3 plus the cable-not-connected text.
						audioMeter.packetWriter.playing = false;
						audioMeter.stopped = true;
						audioMeter.sendMessage(5, 0x0A3, MeterConnector.this.context.getString(StringResources.sdk_cable_not_connected_text));
						// The teardown nulls audioMeter, so any further unplug broadcast does
						// nothing until the next audio connect.
						MeterConnector.callHeadsetPlugOut(MeterConnector.this);
					}
				}
			}
		}
	}

	public void setDebugLogEnabled(boolean enabled) {
		logger.setEnabled(enabled);
	}

	public MeterConnector(Context context){
		this.context = context;
	}

	private void registerHeadsetReceiver() {
		if(headsetPlugReceiver != null) {
			try {
				context.unregisterReceiver(headsetPlugReceiver);
			} catch (IllegalArgumentException e) {
				// Already unregistered by onHeadsetPlugOut or disconnectMeter.
			}
		}
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		// Called on every audio connect. Each registration is undone here on the next connect,
		// or in onHeadsetPlugOut or disconnectMeter.
		ContextCompat.registerReceiver(context, headsetPlugReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
	}

	/**
	 * Returns local time 30 minutes from now as yyyy-MM-dd HH:mm:ss. The calendar rolls the date
	 * over, so at 23:50:00 it yields 00:20:00 of the next day. Each connect path stamps this value
	 * on its meter object.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getExpiryTime() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.add(Calendar.MINUTE, 30);//cal.add(int field,int amount),amount>0 for add amount
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	/**
	 * Static bridge the receiver uses to run the outer instance's private teardown.
	 */
	static void callHeadsetPlugOut(MeterConnector thiz) {
		thiz.onHeadsetPlugOut();
	}

	/**
	 * Builds a session only if none is held. An unknown id with no held session returns false with
	 * nothing else changed. The mode, level and time stamp below are applied on every call,
	 * including when an existing session is reused, and always before connect().
	 */
	private boolean connectProtocolMeter(int meterId, String mac, boolean sync, int level, SyncRequest request) {
		if(currentMeter == null) {
			switch(meterId) {
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 26:
				case 27:
					// The ids in this switch also appear in the audio and OTG switches, but each
					// path maps them to its own class.
					currentMeter = new AccuChekCompactPlusSync(context, meterId, mac);
					break;
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
					currentMeter = new GlucoseMeterSync(context, meterId, mac);
					break;
				case 56:
					currentMeter = new BloodPressureSync(context, meterId, mac);
					break;
				case 57:
				case 313:
				case 569:
					// Three ids share one class, and the class itself receives the meterId to tell
					// them apart.
					currentMeter = new ArkrayGt1830Meter(context, meterId, mac);
					break;
				case 58:
				case 314:
					currentMeter = new ArkrayGt1830Device(context, meterId, mac);
					break;
				case 59:
					currentMeter = new app.ble.meter.OmnisEmbraceMeter(context, meterId, mac);
					break;
				case 60:
					currentMeter = new GT1521Session(context, meterId, mac);
					break;
				case 64:
				case 65:
					currentMeter = new OneTouchUltra2Ble(context, meterId, mac);
					break;
				case 96:
					currentMeter = new OneTouchMiniBle(context, meterId, mac);
					break;
				case 97:
				case 99:
				case 106:
					currentMeter = new app.ble.meter.BionimeMeter(context, meterId, mac);
					break;
				case 144:
				case 145:
				case 146:
				case 147:
				case 148:
				case 149:
				case 152:
				case 400:
				case 401:
				case 402:
				case 403:
				case 408:
					currentMeter = new BayerContourSession(context, meterId, mac);
					break;
				case 32784:
				case 32928:
				case 12010501:
				case 12010503:
				case 12010504:
				case 12150401:
				case 12180201:
				case 16875685:
				case 16875686:
				case 16875687:
				case 17268753:
				case 17268754:
					currentMeter = new ForaGd40Meter(context, meterId, mac);
					break;
				case 12010701:
				case 12150101:
				case 16810152:
				case 16810153:
				case 16810154:
					currentMeter = new Hem6320tSync(context, meterId, mac);
					break;
				case 12010801:
					currentMeter = new GenericBleMeter(context, meterId, mac);
					break;
				case 32827:
				case 12060207:
				case 16810555:
				case 16810811:
				case 33587259:
					currentMeter = new ForaGd40bMeter(context, meterId, mac);
					break;
				case 12090101:
				case 12090102:
					currentMeter = new OneTouchUltraPlusFlexSync(context, meterId, mac);
					break;
				case 12190101:
					currentMeter = new GlucoseSyncService(context, meterId, mac);
					break;
				case 12200301:
					currentMeter = new AllianceDsMeter(context, meterId, mac);
					break;
				case 12200302:
					currentMeter = new EasyCheckBPMeterSession(context, meterId, mac);
					break;
				case 16810045:
					currentMeter = new FreeStyleMeterSession(context, meterId, mac);
					break;
				case 17203361:
				case 17203617:
					currentMeter = new BleMeterDevice(context, meterId, mac);
					break;
				case 17269171:
				case 17269427:
					currentMeter = new ForaH30BleMeter(context, meterId, mac);
					break;
				case 17465522:
				case 17465778:
					currentMeter = new BpMeterProtocol(context, meterId, mac);
					break;
				case 22140201:
				case 22150201:
				case 22150206:
				case 33718707:
				case 33718963:
				case 33784243:
				case 33980595:
					currentMeter = new BleMeterSession(context, meterId, mac);
					break;
				case 22150202:
				case 22150203:
				case 22150204:
				case 22150207:
				case 1502020201:
					// Multi-user ids receive the whole request right after construction, before
					// connect runs.
					currentMeter = new MultiUserBloodPressureSync(context, meterId, mac);
					currentMeter.acceptsRecord(request);
					break;
				case 22150205:
				case 34767024:
					currentMeter = new Hem7280tSync(context, meterId, mac);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 22180301:
					currentMeter = new ForaW310BleMeter(context, meterId, mac);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 32060201:
				case 68190268:
					currentMeter = new BleBpMeterSync(context, meterId, mac);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 32140201:
				case 68387010:
					currentMeter = new Uc421SyncHandler(context, meterId, mac);
					// pairMeter arrives here with sync true and hands over the request.
					// connectBleMeter arrives with sync false and hands over pairingKey instead.
					if(sync) {
						currentMeter.acceptsRecord(request);
					} else {
						currentMeter.acceptsStatus(pairingKey);
					}
					break;
				case 32828:
					currentMeter = new WBT411SSession(context, meterId, mac);
					break;
				// Same class as the 32827 group, but this id also receives pairingKey. Id 51413051
				// below receives pairingChannel first and then pairingKey.
				case 33587258:
					currentMeter = new ForaGd40bMeter(context, meterId, mac);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 33718452:
					currentMeter = new OmronBpBleMeter(context, meterId, mac);
					break;
				case 33718704:
					currentMeter = new Hem7280tSync(context, meterId, mac);
					break;
				case 34701384:
					currentMeter = new SolusProBleMeter(context, meterId, mac);
					break;
				case 34767284:
					currentMeter = new OmronBpBleMeter(context, meterId, mac);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 42020201:
				case 42020202:
				case 42020203:
					currentMeter = new MallyaBleMeter(context, meterId, mac);
					break;
				case 51413051:
					currentMeter = new ForaGd40bMeter(context, meterId, mac);
					currentMeter.acceptsCommand(pairingChannel);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 67272897:
					currentMeter = new SandacareAduraMeter(context, meterId, mac);
					break;
				case 68321457:
				case 68321712:
				case 68321713:
					currentMeter = new BleOmronSyncDevice(context, meterId, mac);
					currentMeter.acceptsStatus(pairingKey);
					break;
				case 134447618:
					currentMeter = new NiproBleRecordSync(context, meterId, mac);
					break;
				case 1502030201:
					currentMeter = new OmronHbf228tScale(context, meterId, mac);
					if(sync) {
						currentMeter.acceptsRecord(request);
					} else {
						currentMeter.acceptsStatus(pairingKey);
					}
					break;
			}
		}

		if(currentMeter != null) {
			currentMeter.syncMode = sync;
			currentMeter.setLevel(level);
			currentMeter.lastSyncTime = getExpiryTime();
			MeterState.ConnectResult ret = currentMeter.connect();
			// Both connectSuccess and waitPermission count as success, so a call that is still
			// waiting for the user's permission returns true.
			return (ret == MeterState.ConnectResult.connectSuccess) || (ret == MeterState.ConnectResult.waitPermission);
		}
		return false;
	}
	
	/**
	 * Id 106 gets its own class here. In the BLE switch it shares a class with 97 and 99, and in
	 * the OTG switch it also has its own class.
	 */
	private boolean connectAudioMeter(int meterId) {
		if(audioMeter == null){
			switch(meterId) {
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 26:
				case 27:
					audioMeter = new AccuChekCompactPlusMeter(context, meterId);
				break;
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
					audioMeter = new EmbraceProAudio(context, meterId);
				break;
				case 56:
					audioMeter = new GlucoLeaderMeter(context, meterId);
				break;
				case 57:
				case 313:
				case 569:
					audioMeter = new MsForaGd40aMeter(context, meterId);
				break;
				case 58:
				case 314:
					audioMeter = new ContourMeter(context, meterId);
				break;
				case 59:
					audioMeter = new OmnisEmbraceMeter(context, meterId);
				break;
				case 60:
					audioMeter = new ForaAudioMeter(context, meterId);
				break;
				case 64:
				case 65:
					audioMeter = new OneTouchUltra2Sync(context, meterId);
				break;
				case 96:
					audioMeter = new OneTouchMiniSync(context, meterId);
				break;
				case 97:
				case 99:
					audioMeter = new BionimeAudioMeter(context, meterId);
				break;
				case 106:
					audioMeter = new OneTouchMiniAudio(context, meterId);
				break;
				case 144:
				case 145:
				case 146:
				case 147:
				case 148:
				case 149:
				case 152:
				case 400:
				case 401:
				case 402:
				case 403:
				case 408:
					audioMeter = new FreeStyleMeter(context, meterId);
				break;
			}
		}
		if(audioMeter != null) {
			// Pattern steps are handed over only when the caller has set them. Otherwise the meter
			// keeps whatever patterns it already has.
			if(meterRecords != null) {
				audioMeter.patterns = meterRecords;
				audioMeter.patternCount = meterRecords.length;
			}
			// The receiver is registered before start, so an unplug broadcast that arrives while
			// the meter starts reaches it. start runs on every call, including when an existing
			// audio object is reused.
			registerHeadsetReceiver();
			audioMeter.systemEndTime = getExpiryTime();
			audioMeter.start();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only ids 16777282 and 16777283 have a USB reader. Any other id returns false. The success
	 * rule is the same as for BLE: connectSuccess or waitPermission.
	 */
	private boolean connectUsbMeter(int meterId) {
		this.meterId = meterId;
		if(usbMeter == null) {
			switch(meterId) {
				case 16777282:
				case 16777283:
					usbMeter = new LibreReader(context, meterId);
					break;
			}
		}
		if(usbMeter != null) {
			usbMeter.lastSyncTime = getExpiryTime();
			MeterState.ConnectResult ret = usbMeter.readRecords();
			return (ret == MeterState.ConnectResult.connectSuccess) || (ret == MeterState.ConnectResult.waitPermission);
		} else {
			return false;
		}
	}
	
	/**
	 * Same pattern as the audio path, but with OTG classes. startSync's result decides the return
	 * value by the connectSuccess or waitPermission rule.
	 */
	private boolean connectOtgMeter(int meterId) {
		if(otgMeter == null){
			switch(meterId) {
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 26:
				case 27:
					otgMeter = new AccuChekCompactPlus(context, meterId);
					break;
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
					otgMeter = new EmbraceProMeter(context, meterId);
					break;
				case 56:
					otgMeter = new HmdBioMeter(context, meterId);
					break;
				case 57:
				case 313:
				case 569:
					otgMeter = new ForaGd40aMeter(context, meterId);
					break;
				case 58:
				case 314:
					otgMeter = new BayerContourSyncTask(context, meterId );
					break;
				case 59:
					otgMeter = new meter.sync.OmnisEmbraceMeter(context, meterId);
					break;
				case 60:
					otgMeter = new BayerSyncTask(context, meterId);
					break;
				case 64:
				case 65:
					otgMeter = new OneTouchUltra2(context, meterId );
					break;
				case 96:
					otgMeter = new OneTouchMiniMeter(context, meterId);
					break;
				case 97:
				case 99:
					otgMeter = new BionimeMeter(context, meterId);
					break;
				case 106:
					otgMeter = new OneTouchMini(context, meterId);
					break;
				case 144:
				case 145:
				case 146:
				case 147:
				case 148:
				case 149:
				case 152:
				case 400:
				case 401:
				case 402:
				case 403:
				case 408:
					otgMeter = new meter.sync.FreeStyleMeter(context, meterId);
					break;
			}
		}
		if(otgMeter != null) {
			otgMeter.systemTime = getExpiryTime();
			MeterState.ConnectResult ret = otgMeter.startSync();
			return (ret == MeterState.ConnectResult.connectSuccess) || (ret == MeterState.ConnectResult.waitPermission);
		} else {
			return false;
		}
	}

	//内部方法, 不需要对外调用
	private void onHeadsetPlugOut() {
		logger.log("H2SyncFunction", "HandsetPlugOut call disconnectMeter");
		// When audioMeter is already null, nothing happens, and the receiver is not unregistered
		// here.
		if(audioMeter != null) {
			audioMeter.stop();
			audioMeter.restoreVolume();
			audioMeter = null;
			meterRecords = null;

			try {
				context.unregisterReceiver(headsetPlugReceiver);
			} catch (IllegalArgumentException e) {
				logger.error("unregisterReceiver(headsetPlugReceiver) error");
			}
		}
	}
	
	/**
	 * Like the other accessors below, this returns whatever the object for the stored cableType
	 * reports. It returns null when that object is absent, for example before a connect or after
	 * disconnectMeter.
	 */
	public String getMeterIdentifier() {
		if(cableType == 3) {
			if(currentMeter == null) return null;
			return currentMeter.getDeviceInfo();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getLabel();
		} else if(cableType == 4) {
			if(usbMeter == null) return null;
			return usbMeter.getFirmwareVersion();
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getDefaultName();
		}
	}
	
	/**
	 * BLE returns the session's serial number, OTG the manufacturer name, and USB and audio the
	 * device id.
	 */
	public String getMeterName() {
		if(cableType == 3) {
			if(currentMeter == null) return null;
			return currentMeter.getSerialNumber();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getManufacturerName();
		} else if(cableType == 4) {
			if(usbMeter == null) return null;
			return usbMeter.getDeviceId();
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getDeviceId();
		}
	}
	
	/**
	 * Uses the BLE session's log whenever a session is held, whatever the cableType. Otherwise it
	 * falls back to the logger's last error.
	 */
	public String getLastErrorMessage() {
		if(currentMeter != null)
			return currentMeter.getLog();
		else
			return logger.getLastError();
	}

	/**
	 * Uses a throwaway helper just for the needsPairing check. The shared bleHelper field is
	 * replaced and left null, so a helper started by initMeterSession is no longer reachable by
	 * stopBleSession afterwards.
	 */
	public boolean searchMeter(int meterId, String addr) {
		this.meterId = meterId;
		bleHelper = new BleMeterConnect(context);
		boolean bRet = bleHelper.needsPairing(meterId, addr);
		bleHelper = null;
		return bRet;
	}

	/**
	 * The request must be non-null. Its user tag, record type and address are stored before
	 * connecting because connectProtocolMeter reads pairingKey and pairingChannel while building
	 * the session. Only cableType 3 is accepted, and the session runs with sync true and level 0.
	 */
	public boolean pairMeter(int meterId, int cableType, SyncRequest request) {
		logger.reset();
		this.meterId = meterId;
		pairingKey = request.getUserTagId();
		pairingChannel = request.getRecordType();
		this.cableType = cableType;
		bleAddress = request.getAddress();
		if(cableType == 3){
			logger.log("H2SyncFunction", "Run pairingMeter, MeterID="+meterId+",Addr:"+request.getAddress());
			return connectProtocolMeter(meterId, request.getAddress(),true, 0, request);
		}else{
			logger.log("H2SyncFunction pairingMeter", "unKnow cableType="+cableType+", MeterID="+meterId);
		}
		return false;
	}
	
	/**
	 * Like searchMeter, this replaces and then clears the shared bleHelper field, and returns the
	 * bond-removal result for addr.
	 */
	public MeterState.ConnectResult2 queryMeterState(String addr) {
		bleHelper = new BleMeterConnect(context);
		MeterState.ConnectResult2 ret = bleHelper.removeBondByAddress(addr);
		bleHelper = null;
		return ret;
	}
	
	/**
	 * A helper is created only when none is held, so a second call with another id keeps the first
	 * helper and its selected type. stopBleSession is what clears it.
	 */
	public void initMeterSession(int meterId, String address) {
		this.meterId = meterId;
		if(bleHelper == null){
			bleHelper = new BleMeterConnect(context);
			bleHelper.selectMeterType(meterId, address);
		}
	}
	
	public void setDataReceiving(boolean auto) {
		if(currentMeter != null)
			currentMeter.setEnabled(auto);
	}

    /**
     * records must be non-null since it is logged first. The session receives a clone, so later
     * changes to the caller's map do not reach it. Without a BLE session the values are dropped.
     */
    public void setLastIndexOfRecord(HashMap<String,Integer> records){
		logger.log("H2SyncFunction", "setLastIndexOfRecord:"+records.toString());
		if(currentMeter != null){
			currentMeter.indexMap = (HashMap<String, Integer>) records.clone();
		}
    }

	/**
	 * Values land only on meter objects that already exist, so this must follow a connect call.
	 * Audio and OTG take only the bg entry, while BLE and USB copy every non-null entry. Each T
	 * becomes a space, so a date-time with a T separator matches the yyyy-MM-dd HH:mm:ss layout of
	 * getExpiryTime.
	 */
	public void setLastRecordDate(HashMap<String, String> records) {
		logger.log("H2SyncFunction", "setLastRecordDate:"+records.toString());
		if(audioMeter != null){
			audioMeter.recordStartTime = records.get("bg");
			if(audioMeter.recordStartTime!= null) audioMeter.recordStartTime = audioMeter.recordStartTime.replace("T"," ");
		}
		if(otgMeter != null){
			otgMeter.recordTime = records.get("bg");
			if(otgMeter.recordTime!= null) otgMeter.recordTime = otgMeter.recordTime.replace("T"," ");
		}
		if(currentMeter != null){
			for(String key: records.keySet()){
				if(records.get(key)!= null){
					currentMeter.dataCache.put(key,records.get(key).replace("T"," "));
				}
			}
		}
		if(usbMeter != null) {
			for (String key : records.keySet()) {
				if (records.get(key) != null) {
					usbMeter.recordTimes.put(key, records.get(key).replace("T", " "));
				}
			}
		}
	}

	/**
	 * Stops scanning before disconnecting, then drops the helper so the next initMeterSession
	 * builds a new one.
	 */
	public void stopBleSession() {
		if(bleHelper != null){
			bleHelper.stopScanning();
			bleHelper.disconnect();
			bleHelper = null;
		}
	}
	
	/**
	 * Dispatches on the stored cableType to the active object. The call is silently skipped when
	 * that object is null.
	 */
	public void requestSync() {
		if(cableType == 3) {
			if(currentMeter != null)
				currentMeter.onSyncComplete();;
		} else if(cableType == 2) {
			if(otgMeter != null)
				otgMeter.parseRecords();
		} else if(cableType == 4) {
			if(usbMeter != null)
				usbMeter.stopSync();
		} else {
			if(audioMeter != null)
				audioMeter.startRecording();
		}
	}
	
	public void setMeterOption(int id, boolean cmdProtocol) {
		// When cmdProtocol is true the id is replaced, so setMeterOption(3, true) passes 0xEF
		// (239) to the session.
		if(cmdProtocol)id = 0xEF;
		if(currentMeter != null)
			currentMeter.isCommandSupported(id);
	}

	public UserInfo getCurrentMeterData() {
		if(currentMeter != null)
			return currentMeter.getRecordInfo();
		return null;
	}

	public void setMeterSettings(UserInfo item) {
		if(currentMeter != null)
			currentMeter.acceptsRecordType(item);
	}

	public MeterState.SyncMode getSyncState() {
		if(currentMeter != null)
			return currentMeter.getMode();
		// With no BLE session held, SyncRequestAfterPairing is reported.
		return MeterState.SyncMode.SyncRequestAfterPairing;
	}

	/**
	 * Only clears logs, from the session if one is held and otherwise from the logger. No
	 * connection is closed.
	 */
	public void stopMeter() {
		if(currentMeter != null)
			currentMeter.clearLog();
		else
			logger.clear();
	}

	/**
	 * Resets the logger first. cableType 3 is not handled here and returns false, because BLE goes
	 * through connectBleMeter or pairMeter.
	 */
	public boolean connectByCableType(int meterId, int cableType) {
		logger.reset();
		this.meterId = meterId;
		this.cableType = cableType;
		if(cableType == 2){
			logger.log("H2SyncFunction", "Run OTG, MeterID="+meterId);
			return connectOtgMeter( meterId);
		}else if(cableType == 1){
			logger.log("H2SyncFunction", "Run Audio, MeterID="+meterId);
			return connectAudioMeter(meterId);
		}else if(cableType == 4){
			logger.log("H2SyncFunction", "Run USB, MeterID="+meterId);
			return connectUsbMeter(meterId);
		}else{
			logger.log("H2SyncFunction", "unKnow cableType="+cableType+", MeterID="+meterId);
		}
		return false;
	}

	/**
	 * The request must be non-null. Connects with sync false and uses request.getTimeout() as the
	 * session level. Otherwise this follows the same order of state updates as pairMeter.
	 */
	public boolean connectBleMeter(int meterId, int cableType, SyncRequest request) {
		logger.reset();
		this.meterId = meterId;
		pairingKey = request.getUserTagId();
		pairingChannel = request.getRecordType();
		this.cableType = cableType;
		bleAddress = request.getAddress();
		if(cableType == 3) {
			logger.log("H2SyncFunction", "Run BLE, MeterID="+meterId+",Addr:"+request.getAddress());
			return connectProtocolMeter(meterId, request.getAddress(), false, request.getTimeout(), request);
		} else {
			logger.log("H2SyncFunction connectMeter", "unKnow cableType="+cableType+", MeterID="+meterId);
		}
		return false;
	}
	
	/**
	 * Stops and clears the audio, OTG, BLE and USB objects in that order, so the next connect
	 * builds fresh ones. cableType is kept, so afterwards most getters hit their null checks,
	 * while getRecordCount still gives 10 for OTG and the USB branches still give empty strings.
	 */
	public void disconnectMeter() {
		if(logger != null){
			logger.log("H2SyncFunction", "call disconnectMeter");
			logger.clear();
		}
		if(audioMeter != null){
			audioMeter.stop();
			audioMeter.restoreVolume();
			audioMeter = null;
			meterRecords = null;
			// The receiver may already be gone after an unplug teardown, so the exception is
			// logged rather than thrown.
			try {
				context.unregisterReceiver(headsetPlugReceiver);
			} catch (IllegalArgumentException e) {
				logger.error("unregisterReceiver(headsetPlugReceiver) error");
			}
		}
		if(otgMeter != null) {
			otgMeter.release();	
			otgMeter = null;
		}

		if(currentMeter != null) {
			currentMeter.stop();
			currentMeter = null;
		}

		if(usbMeter != null){
			// USB teardown calls startSync on the reader before dropping it.
			usbMeter.startSync();
			usbMeter = null;
		}
	}
	
	/**
	 * Passes the bytes to the BLE session and returns its answer. Without a session it returns
	 * false.
	 */
	public boolean writeBytes(byte[] val) {
		if(currentMeter != null) {
			return currentMeter.isDataSupported(val);
		}
		return false;
	}
	
	public MeterState.ConnectionInfo getBleMeterConnectStatus() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getConnectionInfo();
		}
		return null;
	}
	
	/**
	 * BLE returns the session's battery level and audio its signal level. OTG always returns 10
	 * and USB always returns 0.
	 */
	public int getRecordCount() {
		if(cableType == 3){
			if(currentMeter == null) return 0;
			return currentMeter.getBatteryLevel();
		} else if(cableType == 2) {
			return 10;
		} else if(cableType == 4){
			return 0;
		} else {
			if(audioMeter == null) return 0;
			return audioMeter.getSignalLevel();
		}
	}
	
	/**
	 * USB returns an empty string rather than null, even before any connect.
	 */
	public String getMeterVersion() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getFirmwareVersion();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getSerialNumber();
		} else if(cableType == 4){
			return "";
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getFirmwareVersion();
		}
	}
	
	public String getMeterFirmware() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getDeviceId();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getFirmwareVersion();
		} else if(cableType == 4){
			return "";
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getDeviceAddress();
		}
	}
	
	public MeterState.BatteryEntry getMeterBatteryValue() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getStatus();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getResult();
		} else if(cableType == 4){
			if(usbMeter == null) return null;
			return usbMeter.buildStatus();
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getResult();
		}
	}

	public String getMeterDataType() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getProductCode();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getDeviceAddress();
		} else if(cableType == 4){
			if(usbMeter == null) return null;
			return usbMeter.getUserName();
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getSoftwareVersion();
		}
	}
	
	public String getMeterInfo() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getHardwareVersion();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getModelName();
		} else if(cableType == 4){
			if(usbMeter == null) return null;
			return usbMeter.getSerialNumber();
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getHardwareVersion();
		}
	}

	/**
	 * Only BLE has a value here. Every other cableType returns null.
	 */
	public String getMeterDate() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getManufacturer();
		} else {
			return null;
		}
	}

	public String getMeterTime() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getModelName();
		} else {
			return null;
		}
	}

	/**
	 * Returns a fresh empty map rather than null when there is no BLE session, so callers can
	 * iterate without a null check.
	 */
	public HashMap<String,Integer> getRecordIndexMap() {
		if(cableType == 3){
			if(currentMeter == null) return  new HashMap<>();
			return currentMeter.createIndexMap();
		} else {
			return  new HashMap<>();
		}
	}

	/**
	 * BLE returns the device name, OTG the product name, and USB and audio the model name.
	 */
	public String getMeterAddressInfo() {
		if(cableType == 3){
			if(currentMeter == null) return null;
			return currentMeter.getDeviceName();
		} else if(cableType == 2) {
			if(otgMeter == null) return null;
			return otgMeter.getProductName();
		} else if(cableType == 4){
			if(usbMeter == null) return null;
			return usbMeter.getModelName();
		} else {
			if(audioMeter == null) return null;
			return audioMeter.getModelName();
		}
	}
}
