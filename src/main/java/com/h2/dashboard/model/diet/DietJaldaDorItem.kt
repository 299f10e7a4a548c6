/*
 * Wraps a list of JaldaDor cards as one diet daily item.
 */
package com.h2.dashboard.model.diet

import app.altabex.JaldaDor

public data class DietJaldaDorItem(val list: List<JaldaDor.Card>) : DietDailyItem()
