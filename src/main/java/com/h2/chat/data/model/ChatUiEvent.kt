/*
 * Signals sent once to the UI after a download succeeds or fails.
 */
package com.h2.chat.data.model

sealed class ChatUiEvent {
    data object ShowDownloadSuccessToast : ChatUiEvent()
    data object ShowDownloadErrorDialog : ChatUiEvent()
}
