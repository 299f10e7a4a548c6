/*
 * Drives the post-login terms-of-use step and reports each result to the screen through one-shot
 * LiveData events. A subclass calls checkTou, which validates the access token. If no terms are
 * needed, it routes directly. Otherwise onAgreeToU compares the stored country with the returned
 * one, and either saves it and emits success, or accepts the terms through feedBackTou and then
 * routes. Routing clears the session and reads the protected authorizationInfo field, not the
 * parameter passed to checkTou, so subclasses must set that field first. Any non-CheckResult
 * outcome ends the flow with a touDialog event.
 */
package app.login.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth3.AuthorizationInfo
import app.auth3.CheckOutcome
import app.auth3.LoginInfo
import app.auth4.SocialProvider
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.login.repository.LoginRepository

abstract class BaseAuthViewModel(
    private val loginRepository: LoginRepository, private val corRepository: CountryRepository
) : ViewModel() {

    /**
     * Read only by routeAfterAuth; if it is left null, routing emits the ready event instead of a
     * success one.
     */
    protected var authorizationInfo: AuthorizationInfo? = null
    protected val mutableLoading = MutableLiveData(false)

    protected val mutableTouState = MutableLiveData<ConsumableEvent<SocialProvider>>()
    protected val mutableTouEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val authInfo = MutableLiveData<ConsumableEvent<AuthorizationInfo>>()
    private val authFailure = MutableLiveData<ConsumableEvent<LoginInfo>>()
    private val readyAuthInfo = MutableLiveData<ConsumableEvent<AuthorizationInfo>>()
    private val pendingAuthInfo = MutableLiveData<ConsumableEvent<AuthorizationInfo>>()
    private val missingAuthEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private suspend fun onAgreeToU(authorizationInfo: AuthorizationInfo, country: String) {
        val userCountry = corRepository.countryIso2
        val currentCountry: String = country
        // Example: a stored null or "US" with response "CA" saves "CA" and emits success without
        // accepting terms; only a matching stored country goes on to feedBackTou.
        if (userCountry.isNullOrEmpty() || userCountry != currentCountry) {
            corRepository.saveUserCountryIso2(currentCountry)
            mutableLoading.value = false
            authInfo.value = ConsumableEvent(authorizationInfo)
            return
        }
        feedBackTou(authorizationInfo.accessToken, currentCountry)
    }

    private fun routeAfterAuth() {
        // The session is cleared on every routing outcome, including when the stored info is null.
        loginRepository.clearSession()
        val currentInfo: AuthorizationInfo? = authorizationInfo

        if (currentInfo == null) {
            missingAuthEvent.value = ConsumableEvent(Unit)
            return
        }

        if (currentInfo.isNameMissing()) {
            readyAuthInfo.value = ConsumableEvent(currentInfo)
        } else {
            // This is the only path that leaves loading true; checkTou and feedBackTou clear it
            // before calling here, so this raises it again.
            mutableLoading.value = true
            pendingAuthInfo.value = ConsumableEvent(currentInfo)
        }
    }

    protected suspend fun checkTou(authorizationInfo: AuthorizationInfo) {
        val accessToken: String = authorizationInfo.accessToken
        when (val response = loginRepository.validateAccessToken(accessToken)) {
            is CheckOutcome.CheckResult -> {
                if (!response.isShowTou) {
                    mutableLoading.value = false
                    routeAfterAuth()
                    return
                }
                onAgreeToU(authorizationInfo, response.country)
            }

            else -> {
                mutableLoading.value = false
                mutableTouEvent.value = ConsumableEvent(Unit)
            }
        }
    }

    protected fun postAuthFailure(authInfo: LoginInfo) {
        mutableLoading.value = false
        authFailure.value = ConsumableEvent(authInfo)
    }

    protected suspend fun feedBackTou(accessToken: String, country: String) {
        val touResponse = loginRepository.acceptTermsOfService(accessToken, country)
        mutableLoading.value = false
        when (touResponse) {
            is CheckOutcome.CheckResult -> {
                routeAfterAuth()
            }

            else -> {
                mutableTouEvent.value = ConsumableEvent(Unit)
            }
        }
    }

    val visible: LiveData<Boolean> get() = this.mutableLoading
    /**
     * Fires only when routeAfterAuth finds authorizationInfo null.
     */
    val ready: LiveData<ConsumableEvent<Unit>>
        get(
        ) = this.missingAuthEvent

    val progress: LiveData<ConsumableEvent<AuthorizationInfo>>
        get(
        ) = this.pendingAuthInfo
    val error: LiveData<ConsumableEvent<LoginInfo>> get(
    ) = this.authFailure
    val touLiveData: LiveData<ConsumableEvent<SocialProvider>>
        get(
        ) = this.mutableTouState

    val touDialog: LiveData<ConsumableEvent<Unit>>
        get(
        ) = this.mutableTouEvent

    /**
     * Fires when onAgreeToU saves a new or changed country.
     */
    val success: LiveData<ConsumableEvent<AuthorizationInfo>>
        get(
        ) = this.authInfo

    /**
     * Fires when routing finds the name missing; otherwise progress fires.
     */
    val successStateA: LiveData<ConsumableEvent<AuthorizationInfo>>
        get(
        ) = this.readyAuthInfo

    @CallSuper
    override fun onCleared() {
        // Marked CallSuper so that subclasses keep this reset of shared state.
        authorizationInfo = null
        mutableLoading.value = false
    }
}
