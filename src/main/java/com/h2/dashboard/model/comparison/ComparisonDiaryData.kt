/*
 * Sealed base shared by comparison diary entry types such as diet, exercise and glucose.
 */
package com.h2.dashboard.model.comparison

sealed class ComparisonDiaryData
