/*
 * Adds email and password form validation on top of the terms-of-use flow. Each validator stores
 * its FormError in LiveData for the form to show, and returns true only for NO_ERROR; each
 * subclass supplies the password rule.
 */
package app.login.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth4.FormError
import app.auth4.FormError.NO_ERROR
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import password.rules.PasswordRule
import password.rules.validatePassword
import validation.EmailValidator

abstract class LoginInputViewModel(
    loginRepository: LoginRepository, corRepository: CountryRepository
) : BaseAuthViewModel(loginRepository, corRepository) {
    private val emailError = MutableLiveData(NO_ERROR)
    private val passwordError = MutableLiveData(NO_ERROR)
    val email: LiveData<FormError> get() = this.emailError
    val password: LiveData<FormError> get() = this.passwordError

    fun validateEmail(email: String, isIgnoreEmpty: Boolean): Boolean {
        val emailResult: FormError = EmailValidator.validateEmail(email, isIgnoreEmpty)
        this.emailError.value = emailResult
        return NO_ERROR == emailResult
    }

    fun validatePassword(password: String, isIgnoreEmpty: Boolean): Boolean {
        // Resolves to the imported extension on PasswordRule, not to this method, because it is
        // called with passwordValidator as the receiver.
        val passwordResult: FormError =
            passwordValidator.validatePassword(password, isIgnoreEmpty)
        this.passwordError.value = passwordResult
        return NO_ERROR == passwordResult
    }

    @CallSuper
    override fun onCleared() {
        // Runs the base reset of authorizationInfo and loading before clearing both field errors.
        super.onCleared()
        emailError.value = NO_ERROR
        passwordError.value = NO_ERROR
    }

    internal abstract val passwordValidator: PasswordRule
}
