/*
 * Sealed root type for comparison screen states, such as CGMComparisonState.
 */
package com.h2.dashboard.model.comparison

sealed class CGMComparisonUiState
