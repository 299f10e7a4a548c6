/*
 * Drives email sign-in: login checks the email and password, and only when both pass starts a
 * coroutine that calls the repository. That coroutine maps each AuthResult to state on this model
 * or its LoginInputViewModel base: the loading flag, stored authorization data, or one-shot events
 * the screen observes through the exposed LiveData.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth3.AuthResult
import app.auth3.EmailAuthAgainInfo
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import kotlinx.coroutines.launch
import password.rules.PasswordLoginRule
import password.rules.PasswordRule

class EmailLoginViewModel(
    private val loginRepository: LoginRepository,
    corRepository: CountryRepository,
) : LoginInputViewModel(loginRepository, corRepository) {

    /**
     * Lazy holder for the password rule; the delegated property below builds PasswordLoginRule on
     * first read and reuses that instance afterwards.
     */
    private val stateHolder = lazy { PasswordLoginRule() }
    override val passwordValidator: PasswordRule by stateHolder

    private val loginSuccess = MutableLiveData<ConsumableEvent<Unit>>()
    private val registrationRequired = MutableLiveData<ConsumableEvent<Unit>>()
    val loginSuccessLive: LiveData<ConsumableEvent<Unit>> = loginSuccess
    val registrationRequiredLive: LiveData<ConsumableEvent<Unit>> = registrationRequired

    /**
     * Validates and submits an email login request.
     */
    fun login(email: String, password: String, token: String? = null) {
        // Both checks are stored before the test, so each validator runs even when the other one
        // fails.
        val emailOk = validateEmail(email, false)
        val passwordOk = validatePassword(password, false)

        if (emailOk && passwordOk) {
            requestLogin(email, password, token)
        }
    }

    private fun requestLogin(email: String, password: String, token: String?) {
        // The coroutine runs in viewModelScope, so clearing the model cancels the request; the
        // loading flag is raised before the suspending call.
        viewModelScope.launch {
            mutableLoading.value = true
            val result = loginRepository.emailLogin(email, password, token)

            when (result) {
                is AuthResult.AuthorizedResult -> {
                    // Success keeps the data on the base and passes it to checkTou; this branch
                    // leaves mutableLoading unchanged.
                    authorizationInfo = result.data
                    checkTou(result.data)
                }

                is AuthResult.UnauthorizedError -> {
                    mutableLoading.value = false
                    loginSuccess.value = ConsumableEvent(Unit)
                }

                is AuthResult.InvalidationError -> {
                    // Code -162 forwards the email and password to postAuthFailure without
                    // touching loading, and -165 publishes registrationRequired. Any other code,
                    // like any unmatched result type, clears loading and publishes
                    // mutableTouEvent.
                    when (result.errorCode) {
                        -162 -> {
                            postAuthFailure(
                                EmailAuthAgainInfo(
                                    email,
                                    password,
                                )
                            )
                        }

                        -165 -> {
                            registrationRequired.value = ConsumableEvent(Unit)
                            mutableLoading.value = false
                        }

                        else -> {
                            mutableLoading.value = false
                            mutableTouEvent.value = ConsumableEvent(Unit)
                        }
                    }
                }

                else -> {
                    mutableLoading.value = false
                    mutableTouEvent.value = ConsumableEvent(Unit)
                }
            }
        }
    }
}
