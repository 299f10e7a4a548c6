package com.h2.dashboard.model.cgm

import java.time.LocalDate

/**
 * Model class representing a loading state for CGM data.
 *
 * This data class indicates that CGM data is currently being loaded for the specified date.
 *
 * @property date The date for which CGM data is being loaded
 */
data class LoadingCgmData(val date: LocalDate) : CgmDataAndDiaryResult()
