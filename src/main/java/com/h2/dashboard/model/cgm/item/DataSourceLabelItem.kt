/*
 * Wraps a ConnectType as a CGMDailyItem built with 6.
 */
package com.h2.dashboard.model.cgm.item

import app.cgm.ConnectType

data class DataSourceLabelItem(val connectType: ConnectType): CGMDailyItem(6)
