package launchstate

/**
 * What the main screen's view model asks the screen to show: the tab unread marks and the page a
 * resolved shop link opens.
 */
sealed class MainUiEvent {
    data class PartnersUnread(val count: Long) : MainUiEvent()
    data class SettingsUnread(val isUnread: Boolean) : MainUiEvent()
    data class OpenWebPage(val url: String) : MainUiEvent()
}
