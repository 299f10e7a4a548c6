/*
 * Acts as a service locator around an Android Context, handing out preference stores, repositories
 * and use cases to the rest of the app. Some members are resolved from Koin through inject(), and
 * most others are built on first read by lazy delegates calling the private factory functions
 * below. Each factory gets this same instance and may read other members, so the first read of one
 * property can create a chain of others; for example, reading chatRepository first creates
 * authClient. Only deviceSnapshot is recomputed on every read; every other member is built once
 * and reused for the life of this object.
 */
package app.di3

import user.account.AccountManager
import android.content.Context
import app.billing.BillingManager
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import bolus.usecase.ShouldShowSettingsBolusCalculatorNewIconUseCase
import app.cgm.repository.JaldaDorRepository
import app.cgm.repository.JaldaDorRepositoryImpl
import app.cgm.repository.BeginnerProgress
import app.cgm.repository.CgmRepository
import app.cgm.repository.ExpandableSupplements
import app.cgm.repository.ProgramSupplementRepositoryImpl
import app.cgm.repository.SliderRepository
import app.cgm.repository.StepsRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.partner.model.repository.PartnerRepository
import com.h2.partner.model.repository.remote.InvitationRemoteSource
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import com.h2.program.model.repository.ProgramRepository
import com.h2.program.model.repository.local.ProgramLocalSource
import com.h2.program.model.repository.source.ProgramLocalDataSource
import app.config2.RemoteConfigManager
import app.connect.repository.WearableRepository
import app.country5.CountryRepository
import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.deeplink2.DeepLinkRouter
import diary.ObraLixRepository
import feature.FeatureAvailabilityRepository
import app.food.FoodItemModel
import app.labdata.repository.LabDataRepository
import app.labdata.repository.LabDataRepositoryImpl
import app.launch.repository.LaunchRepository
import calrifen.data.CalriFenRepository
import repository.ChatRepository
import membership.GetMembershipButtonStateUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.AccountPreferences
import preferences.AlarmPreferences
import preferences.BolusCalculatorPreferences
import preferences.UpgradePreferences
import preferences.UpgradePromotionPrefs
import preferences.accountPreferences
import preferences.cachePreferences
import preferences.settingsPreferences
import preferences.upgradePreferences
import preferences.userPreferences
import app.region.RegionConfigs
import app.reminder2.ReminderAlarmScheduler
import retry.TitrationRepository
import app.settings.data.HealthSyncSettings
import app.shop.ShopSessionProvider
import app.shop.link.ShopRedirectResolver
import subscription.SubscriptionRepository
import app.prefs.AppConfig
import app.prefs.AppSettings
import app.prefs.DiaryPreferences
import app.prefs.getAccountStore
import app.prefs.getDeviceStore
import app.prefs.getSecureStore
import app.prefs.getSettingsStore

/**
 * The context is kept for the whole lifetime of this object, and nearly every factory reaches it
 * through the passed-in instance rather than through the constructor parameter directly.
 */
class AppServices(
    val context: Context,
) : KoinComponent {
    /**
     * Shared by chatRepository, diaryDataSource and purchaseStore, which all get this one cached
     * instance; the default lazy mode lets only one thread run the initializer, so concurrent
     * first reads still produce a single object.
     */
    val authClient by lazy { createAuthClient(this) }
    /**
     * First read also resolves userStore from Koin, because the factory passes it to the
     * constructor; callers only see the JaldaDorRepository interface, not the Impl type.
     */
    val adBridge: JaldaDorRepository by lazy { createAdBridge(this) }
    /**
     * Koin's inject() is lazy too: the lookup runs on first read, so a missing Koin definition
     * fails at that read, not when AppServices is constructed.
     */
    val timelineStore: TitrationRepository by inject()
    /**
     * Built from the account store on the context plus the injected diaryLocalRepository, so it
     * needs Koin to be able to supply DiaryLocalRepository.
     */
    val contentCache by lazy { createContentCache(this) }
    val sessionManager by lazy { createSessionManager(this) }
    val adClient by lazy { createAdClient(this) }
    val diaryRepository: DiaryRepository by inject()
    val cloudStorage by lazy { createCloudStorage(this) }
    /**
     * The preferences are chosen by appSettings.userId as read at first access; because the result
     * is cached, a later change of userId keeps returning the store for the earlier id.
     */
    val deviceClient by lazy { createDeviceClient(this) }
    val userProfileStore: ChatRepository by inject()
    val syncWorker by lazy { createSyncWorker(this) }
    val deviceInfo by lazy { createDeviceInfo(this) }
    val notificationCenter by lazy { createNotificationCenter(this) }
    /**
     * Caches a reference to WearableRepository.instance, so it points at the same object as any
     * other code that uses that instance.
     */
    val appConfig by lazy { createAppConfig() }
    val calendarStore by lazy { createCalendarStore(this) }
    val goalStore by lazy { createGoalStore(this) }
    val photoStore by lazy { createPhotoStore(this) }
    val cloudStorageProvider by lazy { createCloudStorageProvider(this) }
    /**
     * Holds the shared PartnerRepository.INSTANCE rather than a new object.
     */
    val partnerRepository by lazy { createPartnerRepository() }
    val programRepository by lazy { createProgramRepository(this) }
    val reminderScheduler by lazy { createReminderScheduler() }
    val themeProvider by lazy { createThemeProvider() }
    /**
     * Creating this also creates authClient if it does not exist yet, and a fresh BillingManager
     * that belongs only to this repository.
     */
    val chatRepository by lazy { createChatRepository(this) }

    /**
     * Reads deviceSnapshot once, during creation, so the country config baked into this source is
     * the one for the country at first access and is not refreshed if the country code changes
     * later.
     */
    val diaryDataSource by lazy { createDiaryDataSource(this) }
    val favoriteStore by lazy { createFavoriteStore(this) }
    val purchaseStore by lazy { createPurchaseStore(this) }
    val programLocalSource by lazy { createProgramLocalSource() }
    val invitationRemoteSource by lazy { createInvitationRemoteSource() }
    val reportStore by lazy { createReportStore() }
    val lockScreen by lazy { createLockScreen(this) }
    val localeProvider by lazy { createLocaleProvider(this) }
    val appSettings by lazy { createAppSettings() }
    val analytics by lazy { createAnalytics(this) }
    /**
     * Wraps the default Firebase Remote Config instance; it may be created indirectly the first
     * time diaryDataSource is read.
     */
    val remoteConfig by lazy { createRemoteConfig() }

    val syncService: CheckBolusCalculatorAvailableUseCase by inject()
    val syncClient: ShouldShowSettingsBolusCalculatorNewIconUseCase by inject()
    val dataStore: CheckBolusCalculatorTouchLimitUseCase by inject()
    val userStore: HealthSyncSettings by inject()
    /**
     * The only lazy member built inline, directly from the context, instead of through a factory.
     */
    val notificationStore by lazy { NotificationPromptStore(context) }
    val premiumChecker by lazy { createPremiumChecker(this) }
    val subscriptionClient by lazy { createSubscriptionClient(this) }
    val diaryLocalRepository: DiaryLocalRepository by inject()

    // Not cached: resolved from the current country code on every access.
    val deviceSnapshot: FoodItemModel
        get() = RegionConfigs.getDefaultCountryConfig(deviceInfo.countryIso2)

    /**
     * The services parameter is always this instance; factories read from it so that dependencies
     * go through the same cached properties.
     */
    private fun createAuthClient(services: AppServices): AccountPreferences {
        val context = services.context
        return context.accountPreferences()
    }

    /**
     * Uses the injected userStore property, so Koin resolution happens inside this lazy
     * initializer.
     */
    private fun createAdBridge(services: AppServices): JaldaDorRepositoryImpl {
        return JaldaDorRepositoryImpl(services.userStore)
    }

    private fun createAdClient(services: AppServices): AlarmPreferences {
        val context = services.context
        return context.cachePreferences()
    }

    private fun createContentCache(services: AppServices): BeginnerProgress {
        val accountStore = services.context.getAccountStore()
        val diaryLocalRepository = services.diaryLocalRepository
        return BeginnerProgress(accountStore, diaryLocalRepository)
    }

    /**
     * Reading appSettings here may create the AccountManager singleton reference as a side effect.
     */
    private fun createDeviceClient(services: AppServices): BolusCalculatorPreferences {
        val context = services.context
        // Example: if userId is "a" when deviceClient is first read, the cached store stays the
        // one for "a" even after the account switches to "b".
        val userId = services.appSettings.userId
        return context.userPreferences(userId)
    }

    private fun createSessionManager(services: AppServices): CgmRepository {
        return CgmRepository.create(services.context)
    }

    /**
     * Takes no services argument, because it reads only a static instance.
     */
    private fun createAppConfig(): WearableRepository {
        return WearableRepository.instance
    }

    private fun createDeviceInfo(services: AppServices): CountryRepository {
        return CountryRepository.getInstance(services.context)
    }

    private fun createNotificationCenter(services: AppServices): ObraLixRepository {
        return ObraLixRepository.create(services.context)
    }

    private fun createCalendarStore(services: AppServices): FeatureAvailabilityRepository {
        return FeatureAvailabilityRepository.getInstance(services.context)
    }

    private fun createGoalStore(services: AppServices): LabDataRepository {
        return LabDataRepositoryImpl.create(services.context)
    }

    private fun createPhotoStore(services: AppServices): LaunchRepository {
        return LaunchRepository.create(services.context)
    }

    private fun createCloudStorageProvider(services: AppServices): CalriFenRepository {
        return CalriFenRepository.create(services.context)
    }

    private fun createPartnerRepository(): PartnerRepository {
        return PartnerRepository.INSTANCE
    }

    private fun createProgramRepository(services: AppServices): ProgramRepository {
        return ProgramRepository.newInstance(services.context)
    }

    /**
     * Unlike most factories here, this builds a new object with no arguments instead of reading a
     * shared instance; the lazy property makes it one per AppServices.
     */
    private fun createReminderScheduler(): SliderRepository {
        return SliderRepository()
    }

    private fun createThemeProvider(): StepsRepository {
        return StepsRepository.getInstance()
    }

    /**
     * A BillingManager is created on each call, but the lazy property calls this at most once, so
     * there is one per AppServices.
     */
    private fun createChatRepository(services: AppServices): SubscriptionRepository {
        val billingClient = BillingManager(services.context)
        val accountClient = services.authClient
        return SubscriptionRepository(billingClient, accountClient)
    }

    /**
     * Argument order decides creation order on first access: remoteConfig first, then
     * deviceSnapshot, which may create deviceInfo to read the country code, then authClient.
     */
    private fun createDiaryDataSource(services: AppServices): ExpandableSupplements {
        return ProgramSupplementRepositoryImpl(
            services.remoteConfig,
            services.deviceSnapshot,
            services.authClient
        )
    }

    private fun createFavoriteStore(services: AppServices): ReminderAlarmScheduler {
        return ReminderAlarmScheduler(services.context)
    }

    /**
     * Combines the account preferences with the injected local diary repository; both are shared
     * with other members, not copied.
     */
    private fun createPurchaseStore(services: AppServices): GetMembershipButtonStateUseCase {
        val store = services.authClient
        val repository = services.diaryLocalRepository
        return GetMembershipButtonStateUseCase(store, repository)
    }

    private fun createProgramLocalSource(): ProgramLocalDataSource {
        return ProgramLocalSource.newInstance()
    }

    private fun createInvitationRemoteSource(): InvitationRemoteDataSource {
        return InvitationRemoteSource()
    }

    /**
     * The concrete ShopSessionProvider is exposed only through the ShopRedirectResolver type, so
     * callers cannot reach its other members without a cast.
     */
    private fun createReportStore(): ShopRedirectResolver {
        return ShopSessionProvider()
    }

    private fun createLockScreen(services: AppServices): DiaryPreferences {
        return services.context.getDeviceStore()
    }

    private fun createLocaleProvider(services: AppServices): AppSettings {
        return services.context.getSecureStore()
    }

    /**
     * Caches the process-wide AccountManager instance; deviceClient depends on it for the user id.
     */
    private fun createAppSettings(): AccountManager {
        return AccountManager.getInstance()
    }

    private fun createCloudStorage(services: AppServices): AppConfig {
        val context = services.context
        return context.getSettingsStore()
    }

    /**
     * The upgrade and settings stores both come from context extension functions, so each factory
     * only forwards the context.
     */
    private fun createPremiumChecker(services: AppServices): UpgradePreferences {
        val context = services.context
        return context.upgradePreferences()
    }

    private fun createSubscriptionClient(services: AppServices): UpgradePromotionPrefs {
        val context = services.context
        return context.settingsPreferences()
    }

    private fun createAnalytics(services: AppServices): ExerciseConnectionStateChecker {
        return ExerciseConnectionStateChecker.create(services.context)
    }

    private fun createSyncWorker(services: AppServices): DeepLinkRouter {
        return DeepLinkRouter(services.context)
    }

    /**
     * FirebaseRemoteConfig.getInstance() uses the default FirebaseApp, which must already be
     * initialized, or this throws on first read of remoteConfig or of anything built from it.
     */
    private fun createRemoteConfig(): RemoteConfigManager {
        val firebase = FirebaseRemoteConfig.getInstance()
        return RemoteConfigManager(firebase)
    }
}
