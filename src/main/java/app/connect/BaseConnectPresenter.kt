/*
 * Drives a connect/disconnect screen by turning FitbitPresenter events from the view into calls on
 * four abstract hooks that a subclass backs with data calls. Each result becomes a loading,
 * dialog, toast or state update on the view. Each path that shows the loading indicator hides it
 * again in both its success and failure callbacks. The exception is start, which hides it only on
 * success because fetchConnectionState takes no failure callback. Both click handlers check
 * NetworkMonitor first, and when disconnected they only show an error dialog without calling any
 * hook.
 */
package app.connect

import app.files3.NetworkMonitor
import app.healthconnect.ConnectView
import app.healthconnect.FitbitPresenter

abstract class BaseConnectPresenter(private val view: ConnectView) : FitbitPresenter {

    abstract fun connectWithCallbacks(onSuccess: () -> Unit, onFail: () -> Unit)
    abstract fun connectWithWebUrl(onSuccess: (String) -> Unit, onFail: () -> Unit)
    abstract fun fetchConnectionState(onSuccess: (Boolean) -> Unit)
    abstract fun checkConnectionAvailability(onSuccess: (Boolean) -> Unit, onFail: () -> Unit)

    // region Common Connection Actions
    private fun launchWebConnect() {
        connectWithWebUrl({ url ->
            view.hideLoading()
            view.openPartnerWebPage(url)
        }, {
            view.hideLoading()
            view.showNetworkErrorToast()
        })
    }

    private fun requestConnection() {
        view.showLoading()
        connectWithCallbacks({
            view.hideLoading()
            view.showConnectionState(false)
        }, {
            view.hideLoading()
            view.showNetworkErrorToast()
        })
    }
    // endregion

    // region FitbitPresenter Impl
    override fun start() {
        view.showLoading()
        fetchConnectionState({
            view.showConnectionState(it)
            view.hideLoading()
        })
    }

    override fun onDisconnectClicked() {
        if (NetworkMonitor.instance.isDisconnected) {
            view.showErrorDialog()
        } else {
            view.showLoading()
            checkConnectionAvailability({ online ->
                view.hideLoading()
                // In the disconnect flow, a true result asks the user to confirm through
                // showConnectDialog, while false just sets the view to the not-connected state.
                if (online) view.showConnectDialog() else view.showConnectionState(false)
            }, {
                view.hideLoading()
                view.showNetworkErrorToast()
            })
        }
    }

    override fun onConnectConfirmed() {
        if (NetworkMonitor.instance.isDisconnected) {
            view.showErrorDialog()
        } else {
            view.showLoading()
            // A true result needs no web flow, so loading is hidden and connected is shown. A
            // false result hands off to launchWebConnect, which hides loading itself in both of
            // its callbacks.
            checkConnectionAvailability({ online ->
                if (online) {
                    view.hideLoading()
                    view.showConnectionState(true)
                } else {
                    // Loading stays visible until the authorization URL request finishes
                    launchWebConnect()
                }
            }, {
                view.hideLoading()
                view.showNetworkErrorToast()
            })
        }
    }

    override fun onPermissionGranted() = requestConnection()
    // endregion
}
