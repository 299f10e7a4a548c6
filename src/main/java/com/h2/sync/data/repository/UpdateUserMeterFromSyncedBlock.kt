/*
 * Applies the user meter from a synced diary batch. It copies the batch's H2 product onto the
 * meter, sends the meter to the server, and then stores it locally with the ID that the server
 * update returned.
 */
package com.h2.sync.data.repository

import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.UserMeter

internal class UpdateUserMeterFromSyncedBlock(
    private val diaryBatch: DiaryBatch,
    private val repository: SyncRepository
) {

    suspend fun run(): UserMeter? {
        // If the batch has no user meter, nothing is sent or saved and null is returned.
        val userMeterFromSynced = diaryBatch.userMeter
            ?: return null

        // Copy the batch's H2 product onto the user meter.
        diaryBatch.h2Product?.let {
            userMeterFromSynced.h2ProductId = it.productId
            userMeterFromSynced.h2ProductSerialNumber = it.serialNumber
        }

        val userMeterServerId = repository.updateUserMeterToServer(
            userMeterFromSynced,
            diaryBatch.h2Product
        )
        // This runs after the server update because it needs the ID that the server call returned.
        repository.updateUserMeterToLocal(
            userMeterFromSynced,
            diaryBatch.h2Product,
            userMeterServerId
        )

        return userMeterFromSynced
    }
}
