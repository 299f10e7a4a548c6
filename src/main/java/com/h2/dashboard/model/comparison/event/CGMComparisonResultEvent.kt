/*
 * Sealed root for the comparison screen's events; Kotlin keeps every subclass in this package and
 * module.
 */
package com.h2.dashboard.model.comparison.event

sealed class CGMComparisonResultEvent
