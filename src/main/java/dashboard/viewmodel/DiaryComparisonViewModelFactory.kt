/*
 * Creates the view model that compares two diary records, identified by their recorded-at
 * timestamps, and supplies its dependencies. Every dependency is a lazy property, so nothing is
 * fetched from Koin's global context, the repository locator or the context-based builders until
 * create first reads it; after that, each instance is reused by later create calls.
 */
package dashboard.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cgm.repository.CgmRepository
import app.country5.CountryRepository
import app.dashboard.usecase.CgmComparisonScreenShotUseCase
import app.dashboard.usecase.CgmComparisonScreenToBitmapUseCase
import app.dashboard.usecase.SaveCgmComparisonScreenShotUseCase
import app.di.repository.RepositoryLocator
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import com.h2.diary.data.repository.DiaryLocalRepository
import diary.ellevia.DiaryFoodListBuilder
import org.koin.core.context.GlobalContext
import nutrition.NutritionCalculator

class DiaryComparisonViewModelFactory(
    private val baseDiaryRecordedAt: Long,
    private val comparativeDiaryRecordedAt: Long,
    context: Context,
) : ViewModelProvider.Factory {

    /**
     * Koin's global context must already be started when create first runs, or this lookup throws.
     */
    private val diaryAnalyzer by lazy {
        GlobalContext.get().get<NutritionCalculator>()
    }
    private val localDatabase: CgmRepository by lazy {
        CgmRepository.create(context)
    }
    private val diaryRepository: DiaryLocalRepository by lazy {
        RepositoryLocator().diaryLocalRepository
    }
    private val statisticsRepository: HealthSyncSettings by lazy {
        GlobalContext.get().get<HealthSyncSettings>()
    }
    private val healthDataSource by lazy {
        // Default country config for the two-letter country code that the context-built country
        // repository reports.
        RegionConfigs.getDefaultCountryConfig(CountryRepository.Companion.create(context).countryIso2)
    }
    /**
     * Both screenshot use cases below receive this same instance, so it is built only once for
     * either of them.
     */
    private val syncRepository: CgmComparisonScreenToBitmapUseCase by lazy {
        CgmComparisonScreenToBitmapUseCase(context)
    }
    private val diaryUseCase: SaveCgmComparisonScreenShotUseCase by lazy {
        SaveCgmComparisonScreenShotUseCase(context, syncRepository)
    }
    private val recordUseCase: CgmComparisonScreenShotUseCase by lazy {
        CgmComparisonScreenShotUseCase(context, syncRepository)
    }
    private val insightsUseCase: DiaryFoodListBuilder by lazy {
        GlobalContext.get().get<DiaryFoodListBuilder>()
    }

    /**
     * modelClass is never checked; whatever class is asked for, a new CGMComparisonViewModel is
     * returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CGMComparisonViewModel(
            baseDiaryRecordedAt,
            comparativeDiaryRecordedAt,
            diaryRepository,
            localDatabase,
            statisticsRepository,
            diaryAnalyzer,
            healthDataSource,
            recordUseCase,
            diaryUseCase,
            insightsUseCase
        ) as T
    }
}
