/*
 * Singleton screenshot result reporting that saving the image failed.
 */
package com.h2.dashboard.model.comparison.event

object SaveImageFail : CGMComparisonScreenShotResult()
