package com.h2.diary.data.annotation

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Upload/sync of diary entries: the batch state stored with each diary record decides
 * whether it is sent again. A state the app does not know, or none, must read as pending so the
 * record is uploaded rather than dropped.
 */
class DiaryBatchStateTypeTest {

    @Test
    fun unknownOrMissingBatchStateReadsAsPending() {
        assertEquals(DiaryBatchStateType.PENDING, DiaryBatchStateType.valueOf(null))
        assertEquals(DiaryBatchStateType.PENDING, DiaryBatchStateType.valueOf("uploading"))
        assertEquals(DiaryBatchStateType.PENDING, DiaryBatchStateType.toString(""))
    }

    @Test
    fun storedBatchStatesReadBackUnchanged() {
        listOf("pending_photo", "sent", "sent_edited", "sent_photo", "synced").forEach { state ->
            assertEquals(state, DiaryBatchStateType.valueOf(state))
            assertEquals(state, DiaryBatchStateType.toString(DiaryBatchStateType.valueOf(state)))
        }
    }

    @Test
    fun meterSyncedCodesKeepTheirPlaceAndUnknownCodesBecomeEmpty() {
        val codes = DiarySyncedType.valuesOf(listOf("bw", "xyz", "bg"))
        assertEquals(listOf("bw", DiarySyncedType.EMPTY, "bg"), codes)
        assertEquals(true, DiarySyncedType.hasBodyWeight(codes))
        assertEquals(false, DiarySyncedType.hasBodyFat(codes))
    }
}
