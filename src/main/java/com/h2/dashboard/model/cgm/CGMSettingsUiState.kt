/*
 * Immutable snapshot of the CGM settings screen; its defaults describe a screen that is not
 * loading, has nothing connected, holds no settings and has its items enabled.
 */
package com.h2.dashboard.model.cgm

import app.cgm.ConnectType
import glucose.settings.CgmSettings

data class CGMSettingsUiState(
    val isLoading: Boolean = false,
    val isCGMConnected: Boolean = false,
    val cgmSettings: CgmSettings? = null,
    val dataSourceItems: List<DataSourceUiItem> = emptyList(),
    val isExerciseConnected: Boolean = false,
    val isItemsEnabled: Boolean = true,
    val connectedCGMSources: List<ConnectType> = emptyList()
) {
    /**
     * True only when more than one CGM source is connected: two sources give true, one or zero
     * give false.
     */
    val showFAQBrandSelector: Boolean
        get() = connectedCGMSources.count().let { it > 1 }
}
