/*
 * Table entry that carries only its date, for a day without meal data.
 */
package com.h2.dashboard.model

import java.time.LocalDate

data class CGMMultiDayNoData(override val date: LocalDate) : CGMMultiDayTableItemState(date)
