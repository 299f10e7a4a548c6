/*
 * Connects the shared connect flow of BaseConnectPresenter to a WearableRepository. Each abstract
 * hook forwards its callbacks to one repository call. A successful connect request also resets the
 * stored fitbitLastSyncDate before the caller's success callback runs.
 */
package app.connect

import app.cgm.ExerciseConnectOption
import app.connect.repository.WearableRepository
import app.healthconnect.ConnectView
import preferences.AccountPreferences

class AccountConnectPresenter(
    view: ConnectView,
    private val accountPreferences: AccountPreferences,
    private val connectRepository: WearableRepository
) : BaseConnectPresenter(view) {

    override fun connectWithCallbacks(onSuccess: () -> Unit, onFail: () -> Unit) {
        connectRepository.startConnectRequest({
            // The reset happens before onSuccess, so code run from the caller's success callback
            // already sees the reset value.
            accountPreferences.fitbitLastSyncDate = ""
            onSuccess()
        }, onFail)
    }

    override fun connectWithWebUrl(onSuccess: (String) -> Unit, onFail: () -> Unit) =
        connectRepository.fetchOAuthUrl(onSuccess, onFail)

    override fun fetchConnectionState(onSuccess: (Boolean) -> Unit) =
        connectRepository.observeWearableStatusFromLocal(ExerciseConnectOption.FitbitConnectOption, onSuccess)

    override fun checkConnectionAvailability(
        onSuccess: (Boolean) -> Unit,
        onFail: () -> Unit
    ) = connectRepository.checkWearableConnected(onSuccess, onFail)
}
