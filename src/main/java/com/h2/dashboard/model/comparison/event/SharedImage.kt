/*
 * Public UI event carrying the URI string of the shared image.
 */
package com.h2.dashboard.model.comparison.event

data class SharedImage(val uri: String) : CGMComparisonUiEvent()
