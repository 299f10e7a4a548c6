package app.healthconnect

/**
 * What an account-connect screen asks of its presenter: the first state, the connect and
 * disconnect buttons and the confirmed disconnect.
 */
interface FitbitPresenter {
    fun start()

    fun onConnectConfirmed()

    fun onDisconnectClicked()

    fun onPermissionGranted()
}
