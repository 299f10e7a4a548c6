/*
 * Screenshot result carrying the URI string of image data ready for sharing.
 */
package com.h2.dashboard.model.comparison.event

data class SharedImageDataReady(val uri: String) : CGMComparisonScreenShotResult()
