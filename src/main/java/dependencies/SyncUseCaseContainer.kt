/*
 * Builds the sync feature's use cases from the shared CoreDependencies, the SyncFactory and the
 * maintain-connect alarm handler. Private factory methods each construct a new use case from
 * repositories held by dataContainer. The public properties expose anonymous interface objects and
 * nested classes whose getters call those factories, so every property read returns a fresh
 * instance and none is cached. Nested classes extend BaseUseCase for a common set of getters and
 * add operations that go straight to syncRepository, contextStore, settings or the alarm handler.
 * Extended collaborators such as productCatalog and deviceManager are reached only through a safe
 * cast to DiaryExtendedDependencies, so they are null for a plain CoreDependencies.
 */
package dependencies

import com.h2.models.user.User
import com.h2.sync.data.entity.SyncLogEntity
import com.h2.sync.data.model.AutoSyncResult
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter
import app.files3.CountryChecker
import app.files3.NetworkMonitor
import consent3.request.ConsentRequest
import consent3.request.ConsentUrlRequest
import device.sync.SyncFactory
import h2.com.basemodule.sync.data.model.Meter
import app.sync.ui.MallyaStateHelper
import app.sync.maintain.MaintainConnectAlarmHandler
import app.network.SyncLogApi
import app.sync.usecase.UpdateMaintainConnectDeviceUseCase
import app.sync.usecase.UserMeterListUseCase
import app.sync.usecase.InsulinOfUserMeterUseCase
import app.sync.usecase.LocalUserMeterUseCase
import app.sync.usecase.ProductListUseCase
import app.sync.usecase.CreateIssueDeviceItemsUseCase
import app.sync.usecase.MountingIdChangesUseCase
import app.sync.usecase.UploadSyncedDiariesUseCase
import app.sync.usecase.AutoSyncSizeUseCase
import app.sync.usecase.CreateInsulinItemsUseCase
import app.sync.usecase.UpdateUserMeterLastRecordUseCase
import app.sync.usecase.UpdateUserMeterFromSettingsUseCase
import app.sync.usecase.CreateMeterItemsUseCase
import app.sync.usecase.MountingIdMatchUseCase
import app.sync.usecase.MaintainConnectListUseCase
import app.sync.usecase.DeleteUserMeterUseCase
import app.sync.usecase.CreateSyncDeviceItemsUseCase
import app.sync.usecase.CreateMountingIdChangeItemsUseCase
import app.sync.usecase.SelectedProductUseCase
import app.sync.usecase.UpdateDiariesInjectorUseCase
import app.sync.usecase.SyncedRecordsToDiariesUseCase
import app.sync.usecase.CreateDiaryBatchUseCase
import app.sync.usecase.MeterFromJsonUseCase
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state of its own; every use case is rebuilt on demand from the three
 * constructor dependencies.
 */
class SyncUseCaseContainer(
    private val dataContainer: CoreDependencies,
    private val syncManager: SyncFactory,
    private val maintainConnectAlarmHandler: MaintainConnectAlarmHandler
) {

    /**
     * The productCatalog argument is null unless dataContainer is a DiaryExtendedDependencies; the
     * network monitor is the shared NetworkMonitor.instance rather than a new object.
     */
    private fun createAutoSyncConfig(): ConsentRequest {
        return ConsentRequest(
            (dataContainer as? DiaryExtendedDependencies)?.productCatalog,
            NetworkMonitor.instance
        )
    }

    private fun createDeviceConfig(): ConsentUrlRequest {
        // Uses the same safe cast as createAutoSyncConfig, so the catalog may be null here too.
        return ConsentUrlRequest((dataContainer as? DiaryExtendedDependencies)?.productCatalog)
    }

    private fun createUploadTask(): SyncedRecordsToDiariesUseCase {
        return SyncedRecordsToDiariesUseCase(dataContainer.profileRepository, dataContainer.settings)
    }

    private fun createUserDataTask(): CreateDiaryBatchUseCase {
        return CreateDiaryBatchUseCase(dataContainer.syncRepository)
    }

    private fun createProductTask(): CreateInsulinItemsUseCase {
        // Reads the stored user at the moment of the call, so each new instance captures whatever
        // user (possibly null) settings holds then; a later user change is not seen by an already
        // built instance.
        return CreateInsulinItemsUseCase(dataContainer.settings.getUser())
    }

    private fun createMeterTask(): CreateIssueDeviceItemsUseCase {
        return CreateIssueDeviceItemsUseCase(dataContainer.syncRepository, dataContainer.mountingIdSource)
    }

    private fun createSettingsTask(): CreateMeterItemsUseCase {
        return CreateMeterItemsUseCase(dataContainer.syncRepository)
    }

    private fun createSyncStateTask(): CreateMountingIdChangeItemsUseCase {
        return CreateMountingIdChangeItemsUseCase(
            dataContainer.healthRepository,
            dataContainer.mountingIdSource,
            dataContainer.diaryLocalRepository
        )
    }

    private fun createSyncRequestTask(): CreateSyncDeviceItemsUseCase {
        return CreateSyncDeviceItemsUseCase(
            dataContainer.contextStore,
            dataContainer.syncRepository,
            dataContainer.mountingIdSource
        )
    }

    /**
     * The only factory that receives syncManager and the alarm handler besides the repository and
     * context store.
     */
    private fun createSyncRepositoryTask(): DeleteUserMeterUseCase {
        return DeleteUserMeterUseCase(
            dataContainer.syncRepository,
            dataContainer.contextStore,
            syncManager,
            maintainConnectAlarmHandler
        )
    }

    private fun createStatusTask(): MountingIdMatchUseCase {
        return MountingIdMatchUseCase(dataContainer.contextStore)
    }

    private fun createDeviceTask(): InsulinOfUserMeterUseCase {
        return InsulinOfUserMeterUseCase(dataContainer.healthRepository)
    }

    private fun createSyncLogTask(): MaintainConnectListUseCase {
        return MaintainConnectListUseCase(dataContainer.syncRepository, dataContainer.mountingIdSource)
    }

    private fun createUserTask(): MeterFromJsonUseCase {
        return MeterFromJsonUseCase(dataContainer.syncRepository)
    }

    private fun createMeterSettingsTask(): ProductListUseCase {
        // Along with createSyncRepositoryTask, one of only two factories that pass syncManager
        // into the use case.
        return ProductListUseCase(dataContainer.syncRepository, syncManager)
    }

    private fun createSyncTimeTask(): SelectedProductUseCase {
        return SelectedProductUseCase(dataContainer.syncRepository)
    }

    /**
     * Fully qualified because the nested SyncLogUseCase declared at the bottom of this class would
     * otherwise be chosen for the unqualified name.
     */
    private fun createRetryTask(): app.sync.usecase.SyncLogUseCase {
        return app.sync.usecase.SyncLogUseCase()
    }

    private fun createProvisionTask(): UpdateUserMeterLastRecordUseCase {
        // Takes no dependencies, so each call simply yields a new empty-constructed instance.
        return UpdateUserMeterLastRecordUseCase()
    }

    private fun createAlarmTask(): UpdateMaintainConnectDeviceUseCase {
        return UpdateMaintainConnectDeviceUseCase(dataContainer.syncRepository)
    }

    private fun createScheduleTask(): UpdateUserMeterFromSettingsUseCase {
        return UpdateUserMeterFromSettingsUseCase(dataContainer.syncRepository)
    }

    private fun createPeripheralTask(): UploadSyncedDiariesUseCase {
        return UploadSyncedDiariesUseCase(dataContainer.diaryRepository, dataContainer.syncRepository)
    }

    private fun createAutoSyncTask(): UserMeterListUseCase {
        return UserMeterListUseCase(dataContainer.syncRepository)
    }

    private fun createProductSettingsTask(): AutoSyncSizeUseCase {
        return AutoSyncSizeUseCase(dataContainer.syncRepository)
    }

    val userInfoUseCases: ReportHolder = object : ReportHolder {
        // Built inline rather than through a factory; each read creates a new
        // LocalUserMeterUseCase.
        override val localUserMeterUseCase get() = LocalUserMeterUseCase(dataContainer.syncRepository)
    }

    val syncStateUseCases: SessionStore = object : SessionStore {
        // Three getters here, each calling its factory on every access.
        override val account get() = createSyncRepositoryTask()
        override val history get() = createSyncRequestTask()
        override val config get() = createSettingsTask()
    }

    val syncRequestUseCases: StoreHolder = object : StoreHolder {
        override val userMeterListUseCase get() = createAutoSyncTask()
        // Shares createSettingsTask with syncStateUseCases.config, but each property read still
        // produces a separate instance.
        override val createMeterItemsUseCase get() = createSettingsTask()
    }

    val meterSettingsUseCases: MeterState = object : MeterState {
        override val account get() = createSyncRepositoryTask()
        override val localUserMeterUseCase get() = LocalUserMeterUseCase(dataContainer.syncRepository)
        override val selectedProductUseCase get() = createSyncTimeTask()
        // Resolves userProvider at read time; because this is a getter, it is not touched while
        // the object is created, even though userProvider is declared further down. Yields null
        // when no user is stored or the user has no age.
        override val count get() = userProvider.user?.age
        override val settings get() = createAutoSyncConfig()

        // Returns true when at least one mounting-id change entry exists for the given record; an
        // empty list gives false.
        override suspend fun isRecordSaved(userMeterRecordId: Long): Boolean {
            return dataContainer.mountingIdSource.getMountingIdChangedInfoList(userMeterRecordId)
                .isNotEmpty()
        }

        override val status get() = createMeterSettingsTask()

        override val isActive: Boolean
            get() {
                // Falls back to an empty string when the container is not extended, the device
                // manager is null, or no ISO code is available, so CountryChecker never receives
                // null.
                val iso2 = (dataContainer as? DiaryExtendedDependencies)?.deviceManager?.countryIso2.orEmpty()
                return CountryChecker(iso2).isJapan()
            }
        override val schedule get() = createScheduleTask()
        override val config get() = createProductSettingsTask()
        override val cacheState get() = createDeviceConfig()
    }

    /**
     * Exposes the selected-product use case plus the app.sync.usecase SyncLogUseCase built by
     * createRetryTask.
     */
    val syncLogUseCases: SyncStore = object : SyncStore {
        override val selectedProductUseCase get() = createSyncTimeTask()
        override val sessionState get() = createRetryTask()
    }

    val userProvider: UserHolder = object : UserHolder {
        // Reads settings on every access instead of caching the user.
        override val user: User? get() = dataContainer.settings.getUser()
    }

    /**
     * Puts the upload-pending flag and the diary retry behind one interface; reset sets the flag,
     * isReady reports it, and nothing in this object clears it again.
     */
    val uploadUseCases: ResettableSync = object : ResettableSync {
        override suspend fun clearCache() {
            // Delegates to the diary repository's retry and does not touch the pending flag.
            dataContainer.diaryRepository.retryUploadDiaries()
        }

        override fun reset() {
            dataContainer.settings.uploadPending = true
        }

        override fun isReady() = dataContainer.settings.uploadPending
    }

    val autoSyncUseCases: StoreProvider = object : StoreProvider {
        override val insulinOfUserMeterUseCase get() = createDeviceTask()
        override val createInsulinItemsUseCase get() = createProductTask()
    }

    /**
     * history and dataStore both need mountingIdSource and diaryLocalRepository; history is the
     * only getter here that passes five dependencies.
     */
    val productUseCases: ReportStore = object : ReportStore {
        override val userMeterListUseCase get() = createAutoSyncTask()
        override val reports get() = createUserTask()
        override val history
            get() = UpdateDiariesInjectorUseCase(
                dataContainer.diaryLocalRepository,
                dataContainer.diaryRepository,
                dataContainer.syncRepository,
                dataContainer.contextStore,
                dataContainer.mountingIdSource,
            )
        override val dataStore get() = createSyncStateTask()
    }

    val meterUseCases: ConfigProvider = object : ConfigProvider {
        override val maintainConnectListUseCase get() = createSyncLogTask()
        override val createIssueDeviceItemsUseCase get() = createMeterTask()
    }

    /**
     * Passing this during construction works because BaseUseCase and its subclasses only store the
     * container and call its factories later, inside getters.
     */
    val settingsUseCases: ProductProvider = SettingsUseCase(this)

    val productRepositoryUseCases: H2ProductService = ProductUseCase(this, dataContainer)

    val statusUseCases: ReportProvider = SyncStatusUseCase(this)

    val userUseCases: UserProvider = UserUseCase(this, dataContainer)

    val autoSyncRepositoryUseCases: MeterSyncService = AutoSyncUseCase(this, dataContainer)

    val syncLogRepositoryUseCases: SyncCallbacks = SyncLogUseCase(this, dataContainer)

    /**
     * Nested, not inner, so it reaches the container's private factories through the explicit
     * useCaseContainer reference; a nested class may call private members of its enclosing class.
     */
    open class BaseUseCase(private val useCaseContainer: SyncUseCaseContainer) : BaseService {
        // Each of these getters forwards to a private factory, so every subclass inherits
        // fresh-instance behaviour for account, deviceStore and the rest.
        override val account get() = useCaseContainer.createSyncRepositoryTask()
        override val deviceStore get() = useCaseContainer.createAutoSyncTask()
        override val sessionState get() = useCaseContainer.createRetryTask()
        override val meterState get() = useCaseContainer.createStatusTask()
        override val remoteSource get() = useCaseContainer.createProvisionTask()
        override val dataStore get() = useCaseContainer.createUserDataTask()
        override val localStore get() = useCaseContainer.createUploadTask()
        override val syncState get() = useCaseContainer.createPeripheralTask()
        override val uploadState get() = useCaseContainer.createAlarmTask()
    }

    class AutoSyncUseCase(
        useCaseContainer: SyncUseCaseContainer,
        private val dataContainer: CoreDependencies
    ) : BaseUseCase(useCaseContainer), MeterSyncService {

        override suspend fun fetchUserMeters(): List<UserMeter> {
            // Passes the repository's auto-sync list through unchanged.
            return dataContainer.syncRepository.getAutoSyncList()
        }

        /**
         * Records the device and user tag currently being auto-synced in the context store;
         * reportAutoSync later overwrites both values.
         */
        override fun assignUserTag(macAddress: String, userTagId: Int) {
            dataContainer.contextStore.setAutoSyncingMacAddress(macAddress)
            dataContainer.contextStore.setAutoSyncingUserTagId(userTagId)
        }

        override suspend fun fetchMeters(): List<Meter> {
            // orEmpty turns a null result into an empty list, so callers never receive null.
            return dataContainer.syncRepository.getSupportMeterListFromJson().orEmpty()
        }

        // Clears the pending auto-sync target and stores its result
        override fun reportAutoSync(result: AutoSyncResult) {
            dataContainer.contextStore.setAutoSyncingMacAddress("")
            dataContainer.contextStore.setAutoSyncingUserTagId(1)
            dataContainer.contextStore.setAutoSyncResult(result)
            // Converts 10 seconds into 10,000 milliseconds and stores it as the remaining time for
            // the auto-sync summary.
            dataContainer.contextStore.setAutoSyncSummaryRemainingMillis(TimeUnit.SECONDS.toMillis(10))
        }
    }

    class UserUseCase(
        useCaseContainer: SyncUseCaseContainer,
        private val dataContainer: CoreDependencies
    ) : BaseUseCase(useCaseContainer), UserProvider {
        /**
         * Same lookup as userProvider, re-read from settings on every access.
         */
        override val user: User? get() = dataContainer.settings.getUser()
    }

    class SettingsUseCase(
        private val useCaseContainer: SyncUseCaseContainer
    ) : BaseUseCase(useCaseContainer), ProductProvider {
        override val productStore get() = useCaseContainer.createSyncTimeTask()
    }

    class ProductUseCase(
        private val useCaseContainer: SyncUseCaseContainer,
        private val dataContainer: CoreDependencies
    ) : BaseUseCase(useCaseContainer), H2ProductService {
        override val deviceStore get() = useCaseContainer.createAutoSyncTask()
        override val dataStore get() = useCaseContainer.createUserDataTask()
        /**
         * Returns null when the repository has no selected product.
         */
        override suspend fun fetchProduct(): H2Product? {
            return dataContainer.syncRepository.getSelectedH2Product()
        }

        override suspend fun fetchProductById(productId: Int): H2Product? {
            // Passes the id straight to the repository; an unknown id yields whatever the
            // repository returns, possibly null.
            return dataContainer.syncRepository.getH2ProductByProductId(productId)
        }
    }

    class SyncLogUseCase(
        private val useCaseContainer: SyncUseCaseContainer,
        private val dataContainer: CoreDependencies
    ) : BaseUseCase(useCaseContainer), SyncCallbacks {

        override val maintainConnectListUseCase get() = useCaseContainer.createSyncLogTask()
        /**
         * Built inline from mountingIdSource on every read, without a factory.
         */
        override val mountingIdChangesUseCase get() = MountingIdChangesUseCase(dataContainer.mountingIdSource)

        override fun logSdkResult(referNumber: Long, macAddress: String, sdkLog: String) {
            // Builds a log entity whose title embeds the refer number and MAC address; for refer
            // number 42 the title starts with "insulin_data(42): " followed by the MAC. start() is
            // called on a new SyncLogApi, and its outcome is not used.
            SyncLogEntity(
                "insulin_data($referNumber): $macAddress",
                sdkLog
            ).also { SyncLogApi(it).start() }
        }

        override fun renameMeterRecord(userMeterRecordId: Long, userMeterName: String) {
            // Reaches the outer class's private alarm handler through the stored container and
            // adds or updates the entry with the expiry date from MallyaStateHelper.
            useCaseContainer.maintainConnectAlarmHandler.addOrUpdate(
                userMeterRecordId,
                userMeterName,
                MallyaStateHelper.getExpiryDate()
            )
        }

        override fun resetSync() {
            // Has the same effect as uploadUseCases.reset(): it sets the upload-pending flag.
            dataContainer.settings.uploadPending = true
        }
    }

    class SyncStatusUseCase(
        private val useCaseContainer: SyncUseCaseContainer
    ) : BaseUseCase(useCaseContainer), ReportProvider {
        /**
         * Builds a new use case from createUserTask on each read.
         */
        override val reports get() = useCaseContainer.createUserTask()
    }
}
