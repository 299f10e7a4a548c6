/*
 * Records a mounting id change for a user meter record; recordId defaults to -1.
 */
package com.h2.sync.data.model

data class MountingIdChangedInfo(
        var recordId: Long = -1,
        val userMeterRecordId: Long,
        val mountingId: Int,
        var insulinId: Long,
        var insulinInjectorId: Long)
