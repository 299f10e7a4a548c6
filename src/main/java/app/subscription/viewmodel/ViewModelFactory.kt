/*
 * Creates subscription-screen view models and hands them their dependencies. Each dependency is
 * built on first request and then reused for the life of this factory. create picks a branch by
 * class with isAssignableFrom, and an unmatched class throws IllegalArgumentException. Some
 * dependencies depend on others: the food item model needs the country repository's ISO2 code, and
 * the plan repository needs that model.
 */
package app.subscription.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.country5.CountryRepository
import feature.FeatureAvailabilityRepository
import app.food.FoodItemModel
import app.subscription.data.LogDataSource
import app.premium.repository.PlanRepository
import app.region.RegionConfigs
import app.subscription.repo.SubscriptionRepositoryImpl
import com.h2.partner.model.repository.local.PartnerLocalSource
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import com.h2.program.model.repository.remote.ProgramRemoteSource
import com.h2.program.model.repository.source.ProgramRemoteDataSource
import preferences.AccountPreferences
import preferences.accountPreferences

/**
 * context is not kept as a property; the lazy initializers below capture it and use it only when a
 * dependency is first requested.
 */
class ViewModelFactory(context: Context) : ViewModelProvider.Factory {

    companion object {
        private fun createDatabase(context: Context): CountryRepository =
            CountryRepository.getInstance(context)

        private fun createCache(context: Context): FeatureAvailabilityRepository =
            FeatureAvailabilityRepository.getInstance(context)

        private fun createSettings(context: Context): AccountPreferences =
            context.accountPreferences()

        /**
         * Building this forces the country repository too, and looks up the default country
         * configuration for its countryIso2.
         */
        private fun createRepository(vmFactory: ViewModelFactory): FoodItemModel {
            val countryRepository = vmFactory.getDatabase()
            return RegionConfigs.instance
                .getDefaultCountryConfig(countryRepository.countryIso2)
        }

        private fun createPlanRepository(vmFactory: ViewModelFactory): PlanRepository {
            return PlanRepository(vmFactory.getRepository())
        }

        private fun createPartnerLocalSource(): PartnerLocalDataSource =
            PartnerLocalSource.INSTANCE

        private fun createProgramRemoteSource(): ProgramRemoteDataSource =
            ProgramRemoteSource()

        private fun createLogSource(): SubscriptionRepositoryImpl =
            SubscriptionRepositoryImpl()
    }

    /**
     * Kotlin's default lazy is synchronized, so each initializer runs at most once, even when
     * create is called from several threads.
     */
    private val database: Lazy<CountryRepository> = lazy { createDatabase(context) }
    private val cacheStore: Lazy<FeatureAvailabilityRepository> = lazy { createCache(context) }
    private val settings: Lazy<AccountPreferences> = lazy { createSettings(context) }
    private val repository: Lazy<FoodItemModel> = lazy { createRepository(this) }
    private val planRepository: Lazy<PlanRepository> = lazy { createPlanRepository(this) }
    private val partnerLocalSource: Lazy<PartnerLocalDataSource> =
        lazy { createPartnerLocalSource() }
    private val programRemoteSource: Lazy<ProgramRemoteDataSource> =
        lazy { createProgramRemoteSource() }
    /**
     * Built as SubscriptionRepositoryImpl but exposed only as LogDataSource.
     */
    private val logSource: Lazy<LogDataSource> =
        lazy { createLogSource() }

    private fun getSettings(): AccountPreferences = settings.value
    private fun getDatabase(): CountryRepository = database.value
    private fun getCache(): FeatureAvailabilityRepository = cacheStore.value
    private fun getRepository(): FoodItemModel = repository.value
    private fun getPartnerLocalSource(): PartnerLocalDataSource = partnerLocalSource.value
    private fun getProgramRemoteSource(): ProgramRemoteDataSource = programRemoteSource.value
    private fun getLogSource(): LogDataSource = logSource.value
    private fun getPlanRepository(): PlanRepository = planRepository.value

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom matches when modelClass is the listed class or one of its
            // supertypes. For example, a request for ViewModel itself matches this first branch,
            // so branch order decides the result.
            modelClass.isAssignableFrom(PremiumIntroductionViewModel::class.java) ->
                PremiumIntroductionViewModel(
                    getDatabase(), getCache(), getSettings(), getRepository(), getPlanRepository()
                ) as T
            modelClass.isAssignableFrom(PurchaseSuccessViewModel::class.java) ->
                PurchaseSuccessViewModel(getPartnerLocalSource()) as T
            modelClass.isAssignableFrom(MelteZoViewModel::class.java) ->
                MelteZoViewModel(
                    getPartnerLocalSource(), getProgramRemoteSource()
                ) as T
            modelClass.isAssignableFrom(IdentityActivationViewModel::class.java) ->
                IdentityActivationViewModel(
                    getProgramRemoteSource(), getRepository()
                ) as T
            modelClass.isAssignableFrom(RenewPlanViewModel::class.java) ->
                RenewPlanViewModel(getLogSource()) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: " +
                    modelClass.name)
        }
    }
}
