/*
 * Carries sign-in results between launch steps and runs the launch flow. Callers set flowResult
 * and the other public fields; submitFlow then passes the stored access token, new-register flag
 * and service key to LoginLaunchFlowController and turns its completion or error callback into a
 * one-shot LiveData event.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth3.AuthorizationInfo
import app.auth3.EmailSignupAuthenticationInfo
import app.auth3.LoginInfo
import app.common2.ConsumableEvent
import app.logout.LoginLaunchFlowController
import com.h2.garvalio.model.data.GarvalioVerificationData
import user.account.AccountManager

class LaunchFlowViewModel(
    private val launchFlowController: LoginLaunchFlowController
) : ViewModel() {
    var newRegister = false

    var flowResult: AuthorizationInfo? = null
    var garvalioResult: EmailSignupAuthenticationInfo? = null
    var errorType: LoginInfo? = null

    /** The token of the sign-in in progress, else the signed-in account's. */
    val authToken: String
        get() = flowResult?.accessToken ?: AccountManager.getInstance().getAccessToken().orEmpty()

    var requestId: String = ""
    var destination: String = ""

    private val verificationLive = MutableLiveData<ConsumableEvent<Pair<Boolean, GarvalioVerificationData?>>>()
    private val navigationLive = MutableLiveData<ConsumableEvent<Unit>>()
    val navigation: LiveData<ConsumableEvent<Unit>> = navigationLive
    val verification: LiveData<ConsumableEvent<Pair<Boolean, GarvalioVerificationData?>>> = verificationLive

    fun submitFlow() {
        // Does nothing while flowResult is null, so flowResult must be set before submitFlow is
        // called.
        flowResult?.let {
            launchFlowController.startLaunchProcess(
                it.accessToken,
                it.isNewRegister,
                it.serviceKey,
                object : LoginLaunchFlowController.Listener {
                    override fun onLaunchComplete(
                        isNewRegister: Boolean,
                        garvalioVerificationData: GarvalioVerificationData?
                    ) {
                        // Completion publishes the controller's new-register flag together with
                        // the optional verification data as one pair; this uses setValue, which
                        // LiveData allows only on the main thread.
                        verificationLive.value = ConsumableEvent(Pair(isNewRegister, garvalioVerificationData))
                    }

                    override fun onLaunchError() {
                        // Errors publish a bare navigation event that carries no detail.
                        navigationLive.value = ConsumableEvent(Unit)
                    }
                }
            )
        }
    }
}
