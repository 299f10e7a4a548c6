/*
 * Closed set of one-off settings-screen messages: invalid target range, server error and offline
 * error.
 */
package com.h2.dashboard.model.cgm

sealed class CGMSettingsEvent {
    data object ShowInvalidTargetRange : CGMSettingsEvent()
    data object ShowServerError : CGMSettingsEvent()
    data object ShowOfflineError : CGMSettingsEvent()
}
