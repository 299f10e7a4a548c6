/*
 * One table row of trough, peak and rise values, with a unit code, an optional diary and an
 * optional reminder date.
 */
package com.h2.dashboard.model.cgm

import com.h2.diary.data.model.Diary
import java.util.Date

data class CGMTableItem(
    val trough: Float,
    val peak: Float,
    val rise: Float,
    val glucoseUnit: Int,
    val diary: Diary?,
    val reminderDate: Date? = null
)
