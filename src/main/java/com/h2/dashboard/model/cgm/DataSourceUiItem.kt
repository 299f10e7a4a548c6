/*
 * Pairs a connection source with a flag saying whether it is connected.
 */
package com.h2.dashboard.model.cgm

import app.cgm.ConnectType

data class DataSourceUiItem(
    val source: ConnectType,
    val isConnected: Boolean
)
