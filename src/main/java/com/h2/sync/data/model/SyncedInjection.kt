/*
 * Pairs a synced insulin entry with its optional mounting id change info.
 */
package com.h2.sync.data.model

import h2.com.basemodule.sync.data.model.Insulin

data class SyncedInjection(
        val syncedInsulin: Insulin,
        val mountingIdChangedInfo: MountingIdChangedInfo?)
