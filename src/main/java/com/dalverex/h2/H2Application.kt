package com.dalverex.h2

import user.account.AccountManager
import analytics2.AnalyticsManager
import analytics2.AppsFlyerTracker
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import app.analytics2.AppLogger
import app.lifecycle.ForegroundTracker
import app.lifecycle.ServerConfig
import attribution.AnalyticsConfig
import connection.CallConnection
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.core.network.base.H2Api
import com.h2.db.H2RoomDb
import com.h2.sync.data.repository.SyncRepository
import app.config2.RemoteConfigManager
import app.sync.maintain.MaintainConnectController
import app.database.DatabaseManager
import device.DeviceIdRepository
import app.di2.AppModule
import app.banner.ui.AppModuleDefinitions
import app.di2.CoreModule
import app.di2.DataModule
import app.di2.DiaryFoodModules
import app.di2.DiaryModule
import diary.listener.DiaryListenerDispatcher
import app.launch.FetchDataManager
import app.launch.FetchLifecycleObserver
import jobconfig.JobConfig
import joblog.JobLogger
import jobs.JobManager
import logging.LoggerRegistry
import logtree.LogTreeFactory
import app.migration.VersionMigrations
import app.files3.NetworkMonitor
import app.notification2.NotificationListenerHub
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import preferences.accountPreferences
import preferences.cachePreferences
import preferences.settingsPreferences
import preferences.upgradePreferences
import ui2.ListenerRegistry
import app.security.EncryptedKeys
import servicekey.ServiceKeyEncoder
import app.analytics.Analytics
import app.prefs.getLegacyStore
import app.prefs.getSecureStore
import app.sync.AutoSyncManager
import app.sync.AutoSyncController
import app.tracking2.SupportTracker
import app.upgrade.UpgradeAppController

/**
 * Order in onCreate matters: later steps depend on state set by earlier ones.
 */
class H2Application(

) : MultiDexApplication() {

    private var sessionListener: CallConnection? = null
    lateinit var jobManager: JobManager

    val reportManager: NotificationListenerHub = NotificationListenerHub()

    val eventTracker = DiaryListenerDispatcher()

    val preferences = ListenerRegistry()

    /**
     * Created on first access. The first use is the lifecycle observer registered at the end of
     * onCreate.
     */
    val networkComponent by lazy {
        createNetworkComponent(this)
    }

    val coreComponent: AutoSyncController by lazy {
        createCoreComponent(this)
    }

    val analyticsComponent: MaintainConnectController by lazy {
        createAnalyticsComponent(this)
    }

    fun setSessionListener(sessionListener: CallConnection?) {
        this.sessionListener = sessionListener
    }

    fun getSessionListener(): CallConnection? {
        return sessionListener
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so requireInstance works for everything initialized below. Calling it before
        // this line throws, because the field is lateinit.
        application = this
        // Logging is planted before the other steps so they can log.
        initLogging()
        // AccountManager must be initialized before startSyncTasks reads its access token.
        initApiClient()

        // Initialize Koin with required modules
        startKoin { configureKoin(this@H2Application, this) }

        // Listener registries start empty on each process start.
        reportManager.clearListeners()
        eventTracker.clearListeners()
        preferences.clear()

        initRemoteSettings()
        initAnalyticsSdk()
        initAppsFlyer()
        // The database is initialized and migrated before initServices runs the version migrations
        // and upgrades.
        initDatabase()
        initServices()
        // Assigns the lateinit jobManager, so startJobs throws if called before onCreate reaches
        // this step.
        initJobs()
        initRemoteConfig()

        ForegroundTracker.init(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(FetchLifecycleObserver(networkComponent))
    }

    private fun createNetworkComponent(context: H2Application) = FetchDataManager(context)

    private fun createCoreComponent(context: H2Application) = AutoSyncManager.create4(context)

    private fun createAnalyticsComponent(context: H2Application) =
        MaintainConnectController.create(context)

    private fun configureKoin(application: H2Application, koin: KoinApplication) {
        koin.androidContext(application)
        koin.modules(
            AppModule.module,
            DiaryFoodModules.module,
            DataModule.module,
            DiaryModule.module,
            AppModuleDefinitions.module,
            CoreModule.module
        )
    }

    private fun initServices() {
        DeviceIdRepository.getInstance(this).load()
        ServerConfig.instance.attachContext(this)
        startSyncTasks()
        Analytics.getInstance().initialize(this)
    }

    private fun initAppsFlyer() {
        AppLogger.setCrashCollectionEnabled(true)
        AnalyticsManager.initFirebase(this)
        AnalyticsManager.initFacebook(this)
        // The deep-link subscription is registered before the AppsFlyer start call, so links
        // arriving at launch are tracked.
        AppsFlyerLib.getInstance().subscribeForDeepLink(this::handleDeepLink)
        AnalyticsManager.initAppsFlyer(
            this,
            EncryptedKeys().encryptedNativeKey(),
            object : AppsFlyerTracker.ConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
                    // Null conversion data is ignored and nothing is reported.
                    conversionData?.let {
                        val tracker = SupportTracker()
                        tracker.reportAgency(this@H2Application, conversionData)
                    }
                }
            }
        )
    }

    private fun handleDeepLink(result: DeepLinkResult) {
        AnalyticsConfig.trackDeepLink(result.deepLink)
    }

    private fun initApiClient() {
        AccountManager.initialize(this)
        val serviceKeyHandler = ServiceKeyCallback()
        H2Api.setServiceKeyUpdateHandler(serviceKeyHandler)
    }

    private fun initJobs() {
        initJobManager()
    }

    private fun initJobManager() {
        // Between 1 and 3 consumers, load factor 3, and idle consumers are kept for 120 seconds.
        val builder = JobConfig.Builder(this)
            .setLogger(JobsLogger())
            .minConsumers(1)
            .maxConsumers(3)
            .loadFactor(3)
            .keepAliveSeconds(120)

        jobManager = JobManager(this, builder.build())
    }

    private fun initRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val typedAdapter = RemoteConfigManager(remoteConfig)
        typedAdapter.fetchAndActivate()
    }

    private fun initLogging() {
        val rootRegistry = LoggerRegistry.getInstance()
        val tree = LogTreeFactory.createTree()
        rootRegistry.plant(tree)
    }

    private fun initDatabase() {
        H2RoomDb.initialize(this)
        H2RoomDb.getInstance().initRecordDao().getAll()

        // Legacy migration runs only when that database already exists.
        if (DatabaseManager.hasDatabase(this)) {
            DatabaseManager.migrate(this)
        }
    }

    private fun startSyncTasks() {
        // The token is read once and shared by the migrations and upgrades below.
        val token = AccountManager.getInstance().getAccessToken()

        val migrations = VersionMigrations(this)
        // The migrations and the upgrade controller both receive the same version string
        // "2.106.0".
        migrations.applyForVersion(
            settingsPreferences(),
            "2.106.0",
            token
        )

        val upgradeController = UpgradeAppController(
            this,
            upgradePreferences(),
            accountPreferences(),
            settingsPreferences(),
            SyncRepository.getInstance(this)
        )
        upgradeController.runUpgrades("2.106.0", token)
    }

    private fun initRemoteSettings() {
        // The cache is marked uninitialized on every launch.
        cachePreferences().isPopupDisplayed = false
        getLegacyStore().migrateFromAccount(accountPreferences())
        getLegacyStore().migrateFromSettings(getSecureStore())
    }

    private fun initAnalyticsSdk() {
        val networkMonitor = NetworkMonitor.instance
        networkMonitor.startMonitoring(this)
    }

    fun startJobs() {
        jobManager.start()
    }

    private class ServiceKeyCallback : H2Api.ServiceKeyUpdateHandler {
        override fun onServiceKeyUpdate(serviceKey: String?) {
            // Null or empty keys are ignored, so the previous prefix stays in place.
            serviceKey?.takeIf(String::isNotEmpty)?.let {
                AccountManager.getInstance().setPrefix(ServiceKeyEncoder.encode(it))
            }
        }
    }

    private class JobsLogger : JobLogger {

        private val tag = "JOBS"

        override fun isEnabled() = true

        override fun logInfo(text: String?, vararg args: Any?) {
            // A null text logs an empty message and the args are dropped.
            AppLogger.info(tag, if (text != null) String.format(text, *args) else "")
        }

        override fun logError(text: String?, vararg args: Any?) {
            val message = if (text != null) String.format(text, *args) else ""
            // The message is wrapped in an Exception so the logger records a stack trace.
            AppLogger.errorWithCause(tag, Exception(message))
        }

        override fun logException(t: Throwable?, text: String?, vararg args: Any?) {
            val message = if (text != null) String.format(text, *args) else ""
            AppLogger.errorWithCause(tag, Exception(message, t))
        }
    }

    companion object {
        /**
         * Assigned at the start of onCreate.
         */
        private lateinit var application: H2Application

        @JvmStatic
        fun requireInstance(): H2Application {
            return application
        }
    }
}
