package app.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cor.viewmodel.CORViewModel
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import app.logout.LoginLaunchFlowController

/**
 * Factory class for creating instances of login-related ViewModels.
 *
 * This factory lazily initializes the required dependencies such as [LoginRepository],
 * [CountryRepository], and [LoginLaunchFlowController]. It also provides type-safe creation
 * of various login ViewModels based on their class type.
 *
 * ### Supported ViewModels
 * - [LaunchFlowViewModel]
 * - [LoginViewModel]
 * - [EditFullNameViewModel]
 * - [EmailLoginViewModel]
 * - [EmailSignupViewModel]
 * - [ConsentByCountryViewModel]
 * - [CORViewModel]
 *
 * @param context The context used to initialize repositories and controllers.
 */
class ViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    private val loginRepository by lazy { LoginRepository.create(context) }
    private val corRepository by lazy { CountryRepository.create(context) }
    private val launchFlowController by lazy {
        LoginLaunchFlowController.create(context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(LaunchFlowViewModel::class.java) -> {
                LaunchFlowViewModel(launchFlowController)
            }

            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(loginRepository, corRepository)
            }

            modelClass.isAssignableFrom(EditFullNameViewModel::class.java) -> {
                EditFullNameViewModel(loginRepository)
            }

            modelClass.isAssignableFrom(EmailLoginViewModel::class.java) -> {
                EmailLoginViewModel(loginRepository, corRepository)
            }

            modelClass.isAssignableFrom(EmailSignupViewModel::class.java) -> {
                EmailSignupViewModel(loginRepository, corRepository)
            }

            modelClass.isAssignableFrom(ConsentByCountryViewModel::class.java) -> {
                ConsentByCountryViewModel(loginRepository, corRepository)
            }

            modelClass.isAssignableFrom(CORViewModel::class.java) -> {
                CORViewModel(corRepository)
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
