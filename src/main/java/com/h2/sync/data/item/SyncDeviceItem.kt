package com.h2.sync.data.item

import com.h2.medication.model.data.Medicine
import com.h2.sync.data.model.UserMeter
import h2.com.basemodule.sync.data.model.Meter

/**
 * The information of remote glucose meter that the user has connected.
 *
 * @param meter The meter information.
 * @param userMeter The user's meter information.
 * @param insulin The user's insulin.
 * @param isMountingIdChanged The user changed the mounting ID of remote glucose meter.
 * @param isAutoSyncing The user is auto syncing the remote glucose meter.
 */
data class SyncDeviceItem(
    val meter: Meter,
    val userMeter: UserMeter,
    val insulin: Medicine.Insulin? = null,
    val isMountingIdChanged: Boolean = false,
    val isAutoSyncing: Boolean = false,
)
