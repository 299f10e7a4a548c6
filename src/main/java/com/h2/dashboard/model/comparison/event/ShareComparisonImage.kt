/*
 * Data-free singleton result event for sharing the comparison image.
 */
package com.h2.dashboard.model.comparison.event

object ShareComparisonImage : CGMComparisonResultEvent()
