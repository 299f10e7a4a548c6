/*
 * Pairs a day's diet status with its date and a today flag.
 */
package com.h2.dashboard.model.diet

import com.h2.dashboard.model.annotation.DietStatus
import java.util.Date

public data class DietDailyStatus(
    @DietStatus.Type val status: String, val date: Date, val isToday: Boolean
)
