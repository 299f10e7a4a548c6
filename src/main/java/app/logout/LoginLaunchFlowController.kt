/*
 * Logs a user in after authentication by wiping local data when a user is already stored, then
 * saving the access token and encoded service key, then fetching launch data from
 * LaunchRepository. startLaunchProcess stores the Listener and may start the wipe, which sets
 * clearJob. A coroutine on the Main dispatcher joins clearJob before any save, so credentials are
 * written only after the wipe. launchFlow then picks the login or register fetch. On success it
 * tracks the login and calls onLaunchComplete; on error it clears session and URLs and calls
 * onLaunchError.
 */
package app.logout

import user.account.AccountManager
import analytics2.AnalyticsManager
import android.content.Context
import com.h2.garvalio.model.data.GarvalioVerificationData
import com.h2.models.user.User
import servicekey.ServiceKeyEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.launch.repository.LaunchRepository
import app.lifecycle.ServerConfig
import app.analytics2.AppLogger
import app.launch.state.OperationResult
import app.tracking2.SupportTracker
import app.tracking.PartnerTracker
import login.usecase.UseCaseFactory
import app.prefs.getAccountStore

/**
 * Controls the post-authentication launch process after a user logs in or registers.
 *
 * Responsible for saving authentication credentials, clearing stale data on re-login,
 * and fetching required application data from the server.
 */
class LoginLaunchFlowController private constructor(
    private val context: Context,
    private val accountManager: AccountManager,
    private val firebaseByCountryHelper: PartnerTracker,
    private val domainManager: ServerConfig,
    private val launchRepository: LaunchRepository
) {

    /**
     * Each launchFlow result calls exactly one of these, on the Main dispatcher.
     */
    interface Listener {
        fun onLaunchError()
        fun onLaunchComplete(isNewRegister: Boolean, garvalioVerificationData: GarvalioVerificationData?)
    }

    private var listener: Listener? = null

    /**
     * Stays null when no user was stored, so the join in startLaunchProcess returns at once;
     * joining an already finished job also returns at once.
     */
    private var clearJob: Job? = null

    /**
     * Lazy, so the factory is built only on the first wipe.
     */
    private val stateHolderLazy: UseCaseFactory by lazy {
        UseCaseFactory(context)
    }

    private fun clearLocalData() {
        clearJob = CoroutineScope(Dispatchers.Main).launch {
            val alarmUseCase = stateHolderLazy.createAlarmUseCase()
            val appResetHelper = stateHolderLazy.createAppResetHelper()
            val localDataUseCase = stateHolderLazy.getLocalDataUseCase()
            // The seven calls run concurrently as children of clearJob, so their relative order is
            // not fixed; clearJob completes only after all of them finish.
            awaitAll(
                async { alarmUseCase.cancelAll() },
                async { appResetHelper.clearAllData() },
                async { localDataUseCase.clearLocalCaches() },
                async { localDataUseCase.deleteTables() },
                async { localDataUseCase.deleteFolders() },
                async { localDataUseCase.clearUserSession() },
                async { localDataUseCase.resetTracking() },
            )
        }
    }

    private fun showError(errorMessage: String) {
        AppLogger.info(TAG, errorMessage)
        this.listener?.onLaunchError()
    }

    private fun notifyResult(isNewRegister: Boolean) {
        var garvalioVerificationData: GarvalioVerificationData? = null
        // Verification data is built only when a stored user reports needing it; otherwise the
        // listener receives null. A null birthday becomes an empty string.
        accountManager.getUser()?.takeIf { it.needsGarvalioVerification() }?.let {
            garvalioVerificationData = GarvalioVerificationData(
                it.birthday ?: "",
                it.firstName,
                it.lastName
            )
        }
        this.listener?.onLaunchComplete(isNewRegister, garvalioVerificationData)
    }

    private fun launchFlow(isNewRegister: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            // The isNewRegister flag given to startLaunchProcess selects the fetch; false means
            // login.
            val launchResult = if (!isNewRegister) {
                launchRepository.fetchDataByLogin()
            } else {
                launchRepository.fetchDataByRegister()
            }

            when (launchResult) {
                is OperationResult.SuccessResult -> {
                    if (isNewRegister) {
                        // Only a new registration sets the show-card flag, and only after a
                        // successful fetch.
                        context.getAccountStore().setShowCard(true)
                    }

                    AnalyticsManager.getInstance()
                        .trackLogin(firebaseByCountryHelper.buildPartnerKey())
                    notifyResult(isNewRegister)
                }
                is OperationResult.ErrorResult -> {
                    // A failed fetch removes the session and server URLs stored before it, so no
                    // half-finished login stays in storage.
                    accountManager.clearSession()
                    domainManager.clearUrls()
                    showError("[${launchResult.errorCode}] ${launchResult.errorMessage}")
                }
            }
        }
    }

    private fun saveAccessToken(accessToken: String) {
        accountManager.setAccessToken(accessToken)
    }

    private fun saveServiceKey(serviceKey: String) {
        // The service key is stored only in its ServiceKeyEncoder form, never as given.
        accountManager.setPrefix(ServiceKeyEncoder.encode(serviceKey))
    }

    fun startLaunchProcess(
        accessToken: String,
        isNewRegister: Boolean,
        serviceKey: String,
        listener: Listener
    ) {
        this.listener = listener

        if (accountManager.getUser() != null) {
            // Runs only on re-login, when a user is already stored. The token save and the
            // fetch below wait until the clearing finishes.
            clearLocalData()
        }

        // The steps run in a fixed order: wait for the wipe, save the token, save the key, then
        // fetch. Saving first would let the wipe erase the new credentials. launchFlow starts its
        // own coroutine, so this one ends right after calling it.
        CoroutineScope(Dispatchers.Main).launch {
            clearJob?.join()
            saveAccessToken(accessToken)
            saveServiceKey(serviceKey)
            launchFlow(isNewRegister)
        }

        // This runs at once, without waiting for the wipe or the fetch.
        if (isNewRegister) {
            SupportTracker().dispatchPending(context)
        }
    }

    companion object {
        private val TAG = LoginLaunchFlowController::class.java.simpleName

        /**
         * Wires the shared singletons; PartnerTracker gets the same AccountManager instance as the
         * controller.
         */
        fun create(context: Context): LoginLaunchFlowController {
            return LoginLaunchFlowController(
                context = context,
                accountManager = AccountManager.getInstance(),
                firebaseByCountryHelper = PartnerTracker(AccountManager.getInstance()),
                domainManager = ServerConfig.instance,
                launchRepository = LaunchRepository.create(context)
            )
        }
    }
}
