/*
 * Saves or updates a user meter in the local source, but skips any meter whose serial number is
 * empty.
 */
package com.h2.sync.data.repository

import com.h2.sync.data.model.UserMeter

internal class SaveOrUpdateUserMeterBlock(
    private val userMeter: UserMeter,
    private val repository: SyncRepository
) {

    suspend fun run() {
        if (userMeter.serialNumber.isNotEmpty()) {
            repository.userMeterLocalSource.saveOrUpdate(userMeter)
        }

    }
}
