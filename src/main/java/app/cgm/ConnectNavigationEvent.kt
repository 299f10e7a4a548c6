/*
 * Sealed set of navigation events for the connect flow, so an exhaustive when over it must handle
 * all five cases.
 */
package app.cgm

sealed interface ConnectNavigationEvent {

    data class OpenCGMOAuthWebPage(
        val connectType: ConnectType,
        val url: String
    ): ConnectNavigationEvent

    data object ShowServerErrorDialog : ConnectNavigationEvent

    data object ShowDisconnectConfirmDialog : ConnectNavigationEvent

    data object NavigateToDisconnected : ConnectNavigationEvent

    /**
     * Among the destinations, only this one carries which source was connected.
     */
    data class NavigateToConnected(
        val connectType: ConnectType
    ): ConnectNavigationEvent

}
