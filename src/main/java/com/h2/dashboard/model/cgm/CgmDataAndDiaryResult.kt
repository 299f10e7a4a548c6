/*
 * Sealed root for CGM-and-diary results, so its subclasses must live in this package and module.
 */
package com.h2.dashboard.model.cgm

sealed class CgmDataAndDiaryResult
