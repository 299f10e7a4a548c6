/*
 * Immutable connect-screen state; its defaults mean LibreView, no steps, not connected and not
 * loading.
 */
package app.cgm

data class ConnectCGMUiState(
    val cgmSource: ConnectType = ConnectType.LibreView,
    val connectSteps: List<CGMConnectStep> = emptyList(),
    val isConnected: Boolean = false,
    val isLoading: Boolean = false
)
