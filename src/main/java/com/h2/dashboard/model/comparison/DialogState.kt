/*
 * Closed set of three dialog states: no dialog, download succeeded, download failed.
 */
package com.h2.dashboard.model.comparison

sealed class DialogState {
    data object None: DialogState()
    data object DownloadSuccess: DialogState()
    data object DownloadFailed: DialogState()
}
