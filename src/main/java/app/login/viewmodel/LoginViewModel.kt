/*
 * Extends the social-auth view model with a logout step that asks the login repository to clear
 * its session.
 */
package app.login.viewmodel

import app.country5.CountryRepository
import app.login.repository.LoginRepository

class LoginViewModel(
    private val loginRepository: LoginRepository,
    corRepository: CountryRepository
) : SocialAuthViewModel(loginRepository, corRepository) {

    fun logout() {
        loginRepository.clearSession()
    }
}
