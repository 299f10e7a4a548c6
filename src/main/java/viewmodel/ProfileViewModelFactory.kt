package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings3.SettingsRepository
import com.h2.diary.data.repository.DiaryLocalRepository
import h2.usecase.GetBmiUseCase
import h2.usecase.GetWeightUseCase
import h2.usecase.RemovePreDiabetesUseCase
import org.koin.core.context.GlobalContext
import profile.viewmodel.ProfileViewModel
import profile3.ProfileRepository
import user.account.AccountManager

/**
 * Builds the profile screens' view model ([isFromPeer]: opened from the peer community). The
 * repositories come from Koin, so it must be started before the first create call.
 */
class ProfileViewModelFactory(private val isFromPeer: Boolean) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
        val koin = GlobalContext.get()
        val accountManager = AccountManager.getInstance()
        val diaryLocalRepository = koin.get<DiaryLocalRepository>()
        return ProfileViewModel(
            isFromPeer,
            koin.get<ProfileRepository>(),
            accountManager,
            GetWeightUseCase(diaryLocalRepository, koin.get<SettingsRepository>()),
            GetBmiUseCase(diaryLocalRepository),
            RemovePreDiabetesUseCase(accountManager),
        ) as T
    }
}
