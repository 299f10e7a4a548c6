/*
 * Row state that carries only its date and no meal data.
 */
package com.h2.dashboard.model

import java.time.LocalDate

data class CGMMultiDayTableItemLoadingState(
    override val date: LocalDate
) : CGMMultiDayTableItemState(date)
