package com.h2.dashboard.model.cgm.item

import app.altabex.JaldaDor

/**
 * Inherits the base areContentsTheSame, which always returns true, so card changes go undetected.
 */
data class JaldaDorItem(
    val list: List<JaldaDor.Card>
) : CGMDailyItem(7)
