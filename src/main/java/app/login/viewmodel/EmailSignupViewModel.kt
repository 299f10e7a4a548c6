/*
 * Drives email sign-up: signUp validates email, password, first name and last name, and only when
 * all four pass does it launch a coroutine asking the repository to send a verification code. Name
 * errors are kept as FormError LiveData that the screen observes. The request's outcome is
 * published once, either as the returned signup info or as an integer error code. The base's
 * loading flag is raised for the call and cleared after either outcome.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth3.EmailSignupAuthenticationInfo
import app.auth4.FormError
import app.common.result.ApiResult
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import com.h2.core.network.base.H2Api
import com.h2.models.user.utils.NameUtils
import kotlinx.coroutines.launch
import password.rules.PasswordRule
import password.rules.PasswordSignupRule

class EmailSignupViewModel(
    private val loginRepository: LoginRepository,
    corRepository: CountryRepository,
) : LoginInputViewModel(loginRepository, corRepository) {

    private val stateHolder = lazy { PasswordSignupRule() }
    override val passwordValidator: PasswordRule by stateHolder

    private val firstNameError = MutableLiveData<FormError>(FormError.NO_ERROR)
    private val lastNameError = MutableLiveData<FormError>(FormError.NO_ERROR)
    val firstNameErrorLive: LiveData<FormError> = firstNameError
    val lastNameErrorLive: LiveData<FormError> = lastNameError

    private val signupResult = MutableLiveData<ConsumableEvent<EmailSignupAuthenticationInfo>>()
    private val errorCode = MutableLiveData<ConsumableEvent<Int>>()
    val signupResultLive: LiveData<ConsumableEvent<EmailSignupAuthenticationInfo>> = signupResult
    val errorCodeLive: LiveData<ConsumableEvent<Int>> = errorCode

    /**
     * Null or empty names return EMPTY_NAME before NameUtils is consulted, so isInvalidName only
     * ever sees non-empty text.
     */
    private fun validateName(name: String?): FormError {
        return when {
            name.isNullOrEmpty() -> FormError.EMPTY_NAME
            NameUtils.isInvalidName(name) -> FormError.INVALID_NAME
            else -> FormError.NO_ERROR
        }
    }

    /**
     * As a side effect, publishes the computed error to firstNameErrorLive, and returns true only
     * for NO_ERROR; checkLastName below does the same for the last name.
     */
    fun checkFirstName(firstName: String) = validateName(firstName).apply {
        firstNameError.value = this
    } == FormError.NO_ERROR

    fun checkLastName(lastName: String) = validateName(lastName).apply {
        lastNameError.value = this
    } == FormError.NO_ERROR

    fun signUp(email: String, password: String, firstName: String, lastName: String) {
        val emailOk = validateEmail(email, false)
        val passwordOk = validatePassword(password, false)
        // All four results are taken before the combined test, so every field's error state is
        // refreshed even when an earlier field fails.
        val firstNameOk = checkFirstName(firstName)
        val lastNameOk = checkLastName(lastName)

        if (emailOk && passwordOk && firstNameOk && lastNameOk) {
            requestVerifyCode(email, password, firstName, lastName)
        }
    }

    private fun requestVerifyCode(email: String, password: String, firstName: String, lastName: String) {
        viewModelScope.launch {
            mutableLoading.value = true
            when (val result = loginRepository.sendEmailVerificationCode(
                email, password, firstName, lastName
            )) {
                is ApiResult.Error -> {
                    // An error publishes the errorCode read from the ApiException carried by the
                    // result.
                    errorCode.value = ConsumableEvent((result.throwable as H2Api.ApiException).errorCode)
                }

                is ApiResult.Success -> {
                    signupResult.value = ConsumableEvent(result.data)
                }
            }
            // Runs after both branches, so loading is cleared whichever result arrives.
            mutableLoading.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        firstNameError.value = FormError.NO_ERROR
        lastNameError.value = FormError.NO_ERROR
    }

}
