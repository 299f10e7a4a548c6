/*
 * Builds the voice record view model for the food screen, wiring in a voice record repository, a
 * recorder controller and a country-specific config. Each dependency is a lazy property created on
 * the first create call and reused by later calls, while the three label strings are read from
 * resources when the factory is constructed. The repository takes five of its dependencies from
 * the global Koin container, so Koin must be started with those types registered before create is
 * first called.
 */
package app.food.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.country5.CountryRepository
import app.exercise.repository.ExerciseRepository
import app.food.FoodItemModel
import app.nfc.media.VoiceRecordController
import app.prefs.getSecureStore
import app.profile2.MedicineRepository
import app.region.RegionConfigs
import app.settings3.SettingsRepository
import voice.VoiceRecordRepository
import app.voicerecord.source.VoiceRecordRemoteSource
import com.h2.food.model.repository.FoodRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.evvezo.android.h2syncapp.R
import org.koin.core.context.GlobalContext
import preferences.AccountPreferences
import preferences.accountPreferences
import usecase.premium.VoiceDiaryUseCase

class FoodViewModelFactory(context: Context): ViewModelProvider.Factory {


    private val accountPreferences by lazy {
        createAccountPreferences(context)
    }

    private val presenter by lazy {
        createPresenter(this, context)
    }

    /**
     * Resolved once at construction; the presenter passes them into the repository as separator
     * and unit text, so they keep the values read at that time.
     */
    private val commaLabel = context.getString(R.string.comma)
    private val hoursAbbreviation = context.getString(R.string.exercise_hours_abbreviation)
    private val minutesAbbreviation = context.getString(R.string.exercise_minutes_abbreviation)

    private val dataSource by lazy {
        createDataSource(context)
    }

    private val repository by lazy {
        createRepository(context)
    }

    companion object {

        private fun createAccountPreferences(context: Context): AccountPreferences {
            return context.accountPreferences()
        }

        /**
         * Takes the factory instance because it reads the factory's lazy account preferences and
         * label fields; the use case gets both the account preferences and the secure store.
         */
        private fun createPresenter(factory: FoodViewModelFactory, context: Context): VoiceRecordRepository {
            val voiceDiaryUseCase = VoiceDiaryUseCase(
                accountPreferences = factory.accountPreferences,
                settingsPreferences = context.getSecureStore()
            )
            val voiceRecordRemoteSource = VoiceRecordRemoteSource()
            val exerciseRepo: ExerciseRepository = GlobalContext.get().get()
            val medicineRepo: MedicineRepository = GlobalContext.get().get()
            val settingsRepo: SettingsRepository = GlobalContext.get().get()
            val foodHistoryRepo: FoodRepository = GlobalContext.get().get()
            val foodSaveRepo: DefaultFoodLocalDataSource = GlobalContext.get().get()
            return VoiceRecordRepository(
                localSource = voiceDiaryUseCase,
                remoteSource = voiceRecordRemoteSource,
                exerciseRepository = exerciseRepo,
                medicineRepository = medicineRepo,
                foodRepository = foodHistoryRepo,
                defaultFoodLocalSource = foodSaveRepo,
                settingsRepository = settingsRepo,
                comma = factory.commaLabel,
                minuteUnitString = factory.minutesAbbreviation,
                hourUnitString = factory.hoursAbbreviation,
            )
        }

        private fun createDataSource(context: Context): VoiceRecordController {
            return VoiceRecordController(context)
        }

        /**
         * Maps the country ISO code from the country repository to that region's default config.
         */
        private fun createRepository(context: Context): FoodItemModel {
            val countryRepository = CountryRepository.create(context)
            val countryIso2 = countryRepository.countryIso2
            return RegionConfigs.getDefaultCountryConfig(countryIso2)
        }

    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when the requested class is VoiceRecordViewModel or one of its supertypes; any
        // other class throws.
        return if (modelClass.isAssignableFrom(VoiceRecordViewModel::class.java)) {
            VoiceRecordViewModel(
                repository = presenter,
                voiceRecordController = dataSource,
                localizationContent = repository,
                isActivePremium = accountPreferences.premium.isActive,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

}
