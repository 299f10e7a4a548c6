/*
 * Data-free singleton result event for dismissing the dialog; equality is by identity.
 */
package com.h2.dashboard.model.comparison.event

object DismissDialog : CGMComparisonResultEvent()
