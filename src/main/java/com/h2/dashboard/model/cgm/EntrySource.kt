package com.h2.dashboard.model.cgm

import androidx.annotation.StringDef

/**
 * Where a CGM reading came from: the linked CGM account's value (empty when unknown).
 */
@StringDef("", "libreview", "dexcom", "caresens", "barozen")
@Retention(AnnotationRetention.SOURCE)
annotation class EntrySource
