/*
 * Wraps one SyncingMeterInfo as a sync item, always with item type 1 and the meter type read from
 * that info.
 */
package com.h2.sync.data.item;

import com.h2.sync.data.model.SyncingMeterInfo;

/**
 * 同步量測計內容項目。
 */
public final class SyncMeterContentItem extends SyncMeterItem {

	public final SyncingMeterInfo getSyncingMeterInfo() {
		return this.syncingMeterInfo;
	}

	private final SyncingMeterInfo syncingMeterInfo;

	/**
	 * @param syncingMeterInfo Sync Meter Content
	 */
	public SyncMeterContentItem(SyncingMeterInfo syncingMeterInfo) {
		// Reads the meter type before the field is set, so a null syncingMeterInfo fails right
		// here.
		super(1, syncingMeterInfo.getMeterType());
		this.syncingMeterInfo = syncingMeterInfo;
	}

	/** 輸出整個元素的資訊 */
	@Override
	public String toString() {
		return "syncingMeterInfo = " + this.syncingMeterInfo;
	}
}
