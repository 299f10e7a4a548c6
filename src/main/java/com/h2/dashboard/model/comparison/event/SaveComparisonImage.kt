/*
 * Data-free singleton result event for saving the comparison image.
 */
package com.h2.dashboard.model.comparison.event

object SaveComparisonImage : CGMComparisonResultEvent()
