/*
 * Sealed base for row states; every subclass must supply a date.
 */
package com.h2.dashboard.model

import java.time.LocalDate

sealed class CGMMultiDayTableItemState(open val date: LocalDate)
