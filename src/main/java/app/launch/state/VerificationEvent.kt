/*
 * Events of a verification flow: showing or hiding loading, a server error, a partner reload, and
 * opening a web page or Garvalio verification.
 */
package app.launch.state

import com.h2.garvalio.model.data.GarvalioVerificationData

sealed class VerificationEvent {
    data object ShowLoadingView : VerificationEvent()
    data object DismissLoadingView : VerificationEvent()
    /**
     * Passes a LaunchEvent state change through unchanged.
     */
    data class FetchDataStateChanged(val state: LaunchEvent) : VerificationEvent()
    data object ShowServerError : VerificationEvent()
    data class OpenWebViewPage(val url: String) : VerificationEvent()
    data object PartnerReload : VerificationEvent()
    data class OpenGarvalioVerification(val data: GarvalioVerificationData) : VerificationEvent()
}
