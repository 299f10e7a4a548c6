/*
 * Builds ProgramDetailViewModel and ProgramCollectionViewModel from dependencies held in lazy
 * properties. Each property is created on first read, from the context, a singleton getter or the
 * Koin global container, and is then reused by every later create call on the same factory. A
 * request for ProgramCollectionViewModel builds only the program repository.
 * ProgramDetailViewModel also forces networkRepository and tokenProvider, and through
 * tokenProvider six further properties.
 */
package program.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cgm.repository.CgmRepository
import app.cgm.repository.StepsRepository
import app.connect.repository.WearableRepository
import app.country5.CountryRepository
import app.food.FoodItemModel
import app.goal.CreateMissionItemsUseCase
import app.goal.EncourageModalUseCase
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.program.model.repository.ProgramRepository
import org.koin.core.context.GlobalContext
import preferences.accountPreferences

class ProgramViewModelFactory (private val context: Context) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Each lazy is synchronized by default and is initialised on first read, so the dependencies
     * of a ViewModel that is never requested are never built.
     */
    private val diaryLocalRepository: DiaryLocalRepository by lazy { createDiaryLocalRepository() }
    private val programRepository: ProgramRepository by lazy { createProgramRepository(context) }
    private val accountInfo: StepsRepository by lazy { createAccountInfo() }
    private val settingsProvider: HealthSyncSettings by lazy { createSettingsProvider() }
    private val tokenProvider: CreateMissionItemsUseCase by lazy { createTokenProvider(this) }
    private val programRepositoryLazy: CgmRepository by lazy { createProgramRepositoryLazy(context) }
    private val networkRepository: EncourageModalUseCase by lazy { createNetworkRepository(context) }
    private val membershipProvider: FoodItemModel by lazy { createMembershipProvider(context) }
    private val coroutineDispatcher: WearableRepository by lazy { createDispatcher() }

    /**
     * Tests each class in order with isAssignableFrom, which is true when the listed class is
     * modelClass itself or a subtype of it. The final cast to T is unchecked. Any other class
     * throws IllegalArgumentException with its name.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(ProgramDetailViewModel::class.java) -> {
            ProgramDetailViewModel(
                programRepository,
                tokenProvider,
                networkRepository
            )
        }
        modelClass.isAssignableFrom(ProgramCollectionViewModel::class.java) -> {
            ProgramCollectionViewModel(
                programRepository
            )
        }
        else -> {
            throw IllegalArgumentException(
                "Unknown ViewModel class: ${modelClass.name}"
            )
        }
    } as T

    companion object {
        private fun createProgramRepository(context: Context) : ProgramRepository = ProgramRepository.newInstance(context)
        private fun createProgramRepositoryLazy(context: Context): CgmRepository = CgmRepository.create(context)
        /**
         * Reads the stored two-letter country code when membershipProvider is first needed and
         * looks up the default config for it.
         */
        private fun createMembershipProvider(context: Context) : FoodItemModel = RegionConfigs.instance.getDefaultCountryConfig(CountryRepository.getInstance(context).countryIso2)
        private fun createAccountInfo(): StepsRepository = StepsRepository.getInstance()
        private fun createDispatcher(): WearableRepository = WearableRepository.getInstance()
        private fun createNetworkRepository(context: Context): EncourageModalUseCase = EncourageModalUseCase(context.accountPreferences())
        /**
         * These are Koin lookups in the global container, and they throw if Koin has not been
         * started or holds no definition for the type.
         */
        private fun createSettingsProvider(): HealthSyncSettings = GlobalContext.get().get<HealthSyncSettings>()
        private fun createDiaryLocalRepository(): DiaryLocalRepository = GlobalContext.get().get<DiaryLocalRepository>()
        /**
         * The factory is passed in because the companion has no instance of its own, and reading
         * these six properties triggers their lazy creation.
         */
        private fun createTokenProvider(factory: ProgramViewModelFactory): CreateMissionItemsUseCase = CreateMissionItemsUseCase(
            factory.diaryLocalRepository,
            factory.accountInfo,
            factory.programRepositoryLazy, factory.coroutineDispatcher, factory.settingsProvider, factory.membershipProvider)
    }
}
