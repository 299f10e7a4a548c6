/*
 * Holds one paired Bluetooth device's settings as flat fields that can be stored as a table row.
 * The map-valued data (last measurement times, last record indexes and data-type settings) is kept
 * as Gson JSON text. A record is built either from a PairBluetooth, converting on the way in, or
 * from stored column values as they are. copySettings merges later pairing changes into an
 * existing record. getLastDateTimeByHashMap and getLastIndexByHashMap decode the JSON text back
 * into maps.
 */
package com.h2.sync.data.record;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.sync.data.model.PairBluetooth;
import com.h2.userinfo.data.annotation.H2SyncMethod;
import com.h2.utils.time.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PairBluetoothRecord {

	/**
	 * One Gson instance is shared by every record for all encoding and decoding; Gson instances
	 * are thread-safe.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Boxed so it can be null; the PairBluetooth constructor never sets it.
	 */
	private Long id; // 資料表索引值

	private int userMeterId; // 使用者裝置編號
	private long referNumber; // 裝置編號
	private String serialNumber; // 序列號
	private String name; // 名稱
	private String softwareVersion; // 韌體版本號
	private String model; // 裝置型號
	/**
	 * JSON of a map from key to date text, written by setLastDateTimeFromHashMap and read back by
	 * getLastDateTimeByHashMap.
	 */
	private String lastDateTime; // 裝置上次測量時間
	/**
	 * JSON of a map from key to integer index, decoded by getLastIndexByHashMap.
	 */
	private String lastIndexOfRecord; // 裝置紀錄上次紀錄編號
	private String macAddress; // Mac 位置
	private int userTagId;
	private boolean isAutoSync; // 是否為自動同步
	/**
	 * JSON form of the pairing's data-type settings, written with Gson in the PairBluetooth
	 * constructor and copySettings.
	 */
	private String dataTypesOfSettings;
	/**
	 * Text form produced by H2SyncMethod.Companion.toString.
	 */
	private String syncMethod; // 同步類型
	private int h2ProductId; // 同步產品編號
	private long insulinId;
	private boolean isSyncedToServer;


	public PairBluetoothRecord() {
	}

	/**
	 * 由配對資訊建立紀錄
	 */
	public PairBluetoothRecord(PairBluetooth bluetooth) {
		// Copies all sixteen fields other than id, encoding the structured values to JSON and the
		// sync method to text.
		this.userMeterId = bluetooth.getUserMeterId();
		this.referNumber = bluetooth.getReferNumber();
		this.serialNumber = bluetooth.getSerialNumber();
		this.name = bluetooth.getName();
		this.softwareVersion = bluetooth.getSoftwareVersion();
		this.model = bluetooth.getModel();
		// Dates are formatted by DateUtils before JSON encoding; the loop inside needs a non-null
		// map.
		setLastDateTimeFromHashMap(bluetooth.getLastDateTime());
		// Gson writes a null map as the text "null".
		this.lastIndexOfRecord = gson.toJson(bluetooth.getLastIndexOfRecord());
		this.macAddress = bluetooth.getMacAddress();
		this.userTagId = bluetooth.getUserTagId();
		this.isAutoSync = bluetooth.isAutoSync();
		this.dataTypesOfSettings = gson.toJson(bluetooth.getDataTypesOfSettings());
		this.syncMethod = H2SyncMethod.Companion.toString(bluetooth.getSyncMethod());
		this.h2ProductId = bluetooth.getH2ProductId();
		this.insulinId = bluetooth.getInsulinId();
		this.isSyncedToServer = bluetooth.isSyncedToServer();
	}

	/**
	 * Takes every column, id included, with JSON fields already encoded, and stores each value
	 * unchanged.
	 */
	public PairBluetoothRecord(Long id, int userMeterId, long referNumber, String serialNumber, String name, String softwareVersion, String model, String lastDateTime, String lastIndexOfRecord, String macAddress, int userTagId, boolean isAutoSync, String dataTypesOfSettings, String syncMethod, int h2ProductId, long insulinId, boolean isSyncedToServer) {
		this.id = id;
		this.userMeterId = userMeterId;
		this.referNumber = referNumber;
		this.serialNumber = serialNumber;
		this.name = name;
		this.softwareVersion = softwareVersion;
		this.model = model;
		this.lastDateTime = lastDateTime;
		this.lastIndexOfRecord = lastIndexOfRecord;
		this.macAddress = macAddress;
		this.userTagId = userTagId;
		this.isAutoSync = isAutoSync;
		this.dataTypesOfSettings = dataTypesOfSettings;
		this.syncMethod = syncMethod;
		this.h2ProductId = h2ProductId;
		this.insulinId = insulinId;
		this.isSyncedToServer = isSyncedToServer;

	}

	@Override
	public String toString() {
		// String columns are single-quoted; numbers, booleans, the sync method and the data-type
		// JSON are printed bare.
		return "PairBluetoothRecord{" +
				"id="                 + id                   +
				", userMeterId="      + userMeterId          +
				", referNumber="      + referNumber          +
				", serialNumber='"    + serialNumber  + '\'' +
				", name='"            + name          + '\'' +
				", softwareVersion='" + softwareVersion + '\'' +
				", model='"           + model         + '\'' +
				", lastDateTime='"    + lastDateTime  + '\'' +
				", lastIndexOfRecord='" + lastIndexOfRecord + '\'' +
				", macAddress='"      + macAddress    + '\'' +
				", userTagId="        + userTagId            +
				", isAutoSync="       + isAutoSync           +
				", dataTypesOfSettings=" + dataTypesOfSettings +
				", syncMethod="       + syncMethod           +
				", h2ProductId="      + h2ProductId          +
				", insulinId="        + insulinId            +
				", isSyncedToServer=" + isSyncedToServer     +
				'}';
	}

	/**
	 * 將更新過後的配對資訊複製到原有配對
	 */
	public void copySettings(PairBluetooth pairBluetooth) {

		// -1 means no new value: with a stored 12, an incoming -1 keeps 12 and an incoming 7 sets
		// 7. Serial number, model, MAC address, last times and last indexes are never touched
		// here.
		if (pairBluetooth.getUserMeterId() != -1) {
			this.setUserMeterId(pairBluetooth.getUserMeterId());
		}

		// These fields are always overwritten, even when the incoming name is null.
		this.setName(pairBluetooth.getName());
		this.setIsAutoSync(pairBluetooth.isAutoSync());
		this.setDataTypesOfSettings(gson.toJson(pairBluetooth.getDataTypesOfSettings()));
		this.setSyncMethod(H2SyncMethod.Companion.toString(pairBluetooth.getSyncMethod()));

		// The same -1 rule keeps the stored product id.
		if (pairBluetooth.getH2ProductId() != -1) {
			this.setH2ProductId(pairBluetooth.getH2ProductId());
		}

		// The long insulin id uses the same -1 rule.
		if (pairBluetooth.getInsulinId() != -1) {
			this.setInsulinId(pairBluetooth.getInsulinId());
		}
		// The server-sync flag is always overwritten, with no -1 rule.
		this.setIsSyncedToServer(pairBluetooth.isSyncedToServer());
	}

	/**
	 * 將 HashMap 的時間格式轉成 String
	 */
	public void setLastDateTimeFromHashMap(HashMap<String, Date> device) {
		// Keys are kept as they are; an empty map is stored as "{}".
		HashMap<String, String> newLastDateTime = new HashMap<String, String>();

		// 從Device取出時間轉成字串格式
		for (Map.Entry<String, Date> item : device.entrySet()) {
			newLastDateTime.put(item.getKey(), DateUtils.formatDate(item.getValue()));
		}

		// 將DeviceDateTime轉成字串
		this.lastDateTime = gson.toJson(newLastDateTime);
	}

	/**
	 * 將 String格式 的型態轉回 時間格式
	 */
	public HashMap<String, Date> getLastDateTimeByHashMap() {
		// Reverses setLastDateTimeFromHashMap: decodes the JSON into a string map, then parses
		// each value with DateUtils.parseDate under the same key.
		HashMap<String, Date> deviceDateTime = new HashMap<String, Date>();

		// 將資料格式轉回
		HashMap<String, String> deviceDateTimeString = gson.fromJson(this.lastDateTime, new TypeToken<HashMap<String, String>>() {
		}.getType());

		// 將字串轉可用時間型態
		for (Map.Entry<String, String> item : deviceDateTimeString.entrySet()) {
			deviceDateTime.put(item.getKey(), DateUtils.parseDate(item.getValue()));
		}

		return deviceDateTime;
	}

	/**
	 * 將 String格式 的型態轉回 紀錄編號
	 */
	public HashMap<String, Integer> getLastIndexByHashMap() {
		// 將資料格式轉回
		HashMap<String, Integer> lastIndexesOfRecord = gson.fromJson(this.lastIndexOfRecord, new TypeToken<HashMap<String, Integer>>() {
		}.getType());

		// Each call returns a freshly decoded map; stored text "null" decodes to null rather than
		// an empty map.
		return lastIndexesOfRecord;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getUserMeterId() {
		return this.userMeterId;
	}

	public void setUserMeterId(int userMeterId) {
		this.userMeterId = userMeterId;
	}

	public long getReferNumber() {
		return this.referNumber;
	}

	public void setReferNumber(long referNumber) {
		this.referNumber = referNumber;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLastDateTime() {
		return this.lastDateTime;
	}

	public void setLastDateTime(String lastDateTime) {
		this.lastDateTime = lastDateTime;
	}

	public String getLastIndexOfRecord() {
		return this.lastIndexOfRecord;
	}

	public void setLastIndexOfRecord(String lastIndexOfRecord) {
		this.lastIndexOfRecord = lastIndexOfRecord;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public int getUserTagId() {
		return this.userTagId;
	}

	public void setUserTagId(int userTagId) {
		this.userTagId = userTagId;
	}

	/**
	 * Boolean accessors use the getIs/setIs naming, matching the field names.
	 */
	public boolean getIsAutoSync() {
		return this.isAutoSync;
	}

	public void setIsAutoSync(boolean autoSync) {
		this.isAutoSync = autoSync;
	}

	public String getDataTypesOfSettings() {
		return this.dataTypesOfSettings;
	}

	public void setDataTypesOfSettings(String dataTypesOfSettings) {
		this.dataTypesOfSettings = dataTypesOfSettings;
	}

	public String getSyncMethod() {
		return this.syncMethod;
	}

	public void setSyncMethod(String syncMethod) {
		this.syncMethod = syncMethod;
	}

	public int getH2ProductId() {
		return this.h2ProductId;
	}

	public void setH2ProductId(int h2ProductId) {
		this.h2ProductId = h2ProductId;
	}

	public boolean getIsSyncedToServer() {
		return this.isSyncedToServer;
	}

	public void setIsSyncedToServer(boolean isSyncedToServer) {
		this.isSyncedToServer = isSyncedToServer;
	}

	/**
	 * copySettings updates this value only when the incoming id is not -1.
	 */
	public long getInsulinId() {
		return insulinId;
	}

	public void setInsulinId(long insulinId) {
		this.insulinId = insulinId;
	}

	/**
	 * Set by the PairBluetooth constructor but never changed by copySettings.
	 */
	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

}
