/*
 * Builds ObraLixViewModel from an Android Context. It gathers the view model's dependencies from
 * the Koin global context, singletons and small factory helpers. Most fields are lazy, so each is
 * created the first time create reads it and is then shared by every view model built by this
 * factory instance. The use cases are new on each create call.
 */
package diary.guide

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.RemoteConfigManager
import app.country5.CountryRepository
import app.diary.guide2.SyveLorRules
import diary.ObraLixRepository
import app.files3.BmiRange
import app.food.FoodItemModel
import app.profile3.ProfileRepository as ProfileDataSource
import profile3.ProfileRepository
import app.region.RegionConfigs
import app.settings3.SettingsRepository
import h2.usecase.GetWeightUseCase
import h2.usecase.RemovePreDiabetesUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import org.koin.core.context.GlobalContext
import user.account.AccountManager

class ObraLixViewModelFactory(
    context: Context
) : ViewModelProvider.Factory {

    /**
     * Created eagerly and passed both to the view model and to the use cases and ProfileRepository
     * built here.
     */
    private val accountManager: AccountManager = AccountManager.getInstance()
    /**
     * Looked up in the Koin global context on first access, so Koin must be started before create
     * is called.
     */
    private val guideRepository: SettingsRepository by lazy {
        GlobalContext.get().get<SettingsRepository>()
    }
    private val diaryRepository: DiaryRepository by lazy {
        GlobalContext.get().get<DiaryRepository>()
    }
    private val diaryLocalRepository: DiaryLocalRepository by lazy { createDiaryLocalRepository() }

    /**
     * Wraps the shared Firebase Remote Config instance in a RemoteConfigManager.
     */
    private val remoteConfig: RemoteConfigManager by lazy {
        RemoteConfigManager(FirebaseRemoteConfig.getInstance())
    }
    private val localStore: ObraLixRepository by lazy { createLocalStore(context) }
    /**
     * The ProfileRepository the view model uses to save the profile, backed by a new data source.
     */
    private val calendarStore: ProfileRepository by lazy {
        ProfileRepository(
            accountManager,
            ProfileDataSource()
        )
    }
    /**
     * The country config for the device's country, which the view model uses for activity tags and
     * the Japan-specific checks.
     */
    private val profileRepository: FoodItemModel by lazy { createProfileRepository(context) }
    private val eventBus: SyveLorRules = SyveLorRules()
    private val userPreferences by lazy { BmiRange.createRange(context) }

    /**
     * Only ObraLixViewModel or one of its supertypes is supported. The unchecked cast holds
     * because isAssignableFrom confirms that T can hold this instance.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ObraLixViewModel::class.java)) {
            return ObraLixViewModel(
                eventBus,
                localStore,
                accountManager,
                GetWeightUseCase(diaryLocalRepository, guideRepository),
                guideRepository,
                remoteConfig,
                diaryLocalRepository,
                calendarStore,
                diaryRepository,
                profileRepository,
                RemovePreDiabetesUseCase(accountManager),
                userPreferences
            ) as T
        }
        // Any other class fails immediately with the class name in the message.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        private fun createLocalStore(context: Context): ObraLixRepository {
            return ObraLixRepository.create(context)
        }

        private fun createDiaryLocalRepository(): DiaryLocalRepository {
            return GlobalContext.get().get<DiaryLocalRepository>()
        }

        /**
         * Resolves the default region config for the device's country ISO code and returns it as
         * the view model's FoodItemModel.
         */
        private fun createProfileRepository(context: Context): FoodItemModel {
            val countryConfig = RegionConfigs
                .getDefaultCountryConfig(
                    CountryRepository
                        .create(context)
                        .countryIso2
                )
            return countryConfig
        }
    }
}
