package com.h2.sync.data.item

import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.model.MountingIdChangedInfo
import java.util.Date

/**
 * @param startDate The date when the user replaced the mounting ID.
 * @param endDate The date when the user replaced the next mounting ID.
 * @param mountingIdChangedInfo The information of user changed the mounting ID of remote glucose meter.
 * @param insulinInjector The insulin injector of previous mounting ID.
 */
data class MountingIdChangeItem(
    val startDate: Date,
    val endDate: Date?,
    val mountingIdChangedInfo: MountingIdChangedInfo,
    var insulinInjector: InsulinInjector,
    var insulin: Medicine.Insulin,
)
