package app.healthconnect

/**
 * An account-connect screen (Fitbit) as its presenter drives it: loading, the connect or
 * disconnect state, the authorization web page and the error dialogs.
 */
interface ConnectView {
    val isActive: Boolean

    fun showLoading()

    fun hideLoading()

    fun showConnectionState(isConnected: Boolean)

    fun showConnectDialog()

    fun openPartnerWebPage(url: String)

    fun showErrorDialog()

    fun showNetworkErrorToast()

    fun onBackClicked()

    fun onNavigateUp()
}
