package com.h2.sync.data.item;

/**
 * 同步子項目基礎
 */
public class SyncMeterItem {
	/** 項目類型 */
	public final int getItemType() {
		return this.itemType;
	}

	/** 項目類型 */
	private final int itemType;

	/** 量測計類型 */
	private final String meterType;

	/**
	 * 同步子項目基礎資料
	 *
	 * @param itemType  項目類型
	 * @param meterType 量測計類型
	 */
	public SyncMeterItem(int itemType, String meterType) {
		super();
		// Both fields are fixed at construction, and the final getters keep subclasses from
		// changing what they return.
		this.itemType = itemType;
		this.meterType = meterType;
	}

	/** 量測計類型 */
	public final String getMeterType() {
		return this.meterType;
	}

	/** 輸出項目的詳細資訊 */
	@Override
	public String toString() {
		return "itemType = " + this.itemType + ", meterType = " + this.meterType;
	}
}
