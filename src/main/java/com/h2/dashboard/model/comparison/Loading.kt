package com.h2.dashboard.model.comparison

/** The comparison before both days' data and diaries are loaded. */
object Loading : CGMComparisonUiState()
