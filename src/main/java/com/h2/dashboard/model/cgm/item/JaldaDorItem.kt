package com.h2.dashboard.model.cgm.item

import app.altabex.JaldaDor

/**
 * Inherits the base areContentsTheSame, which compares the items by equality, so a changed card
 * list counts as changed.
 */
data class JaldaDorItem(
    val list: List<JaldaDor.Card>
) : CGMDailyItem(7)
