/*
 * Loads the account's remote data after app launch, login or registration, and applies it to local
 * repositories, preferences and the account manager. Each path first loads LaunchInfo and passes
 * it to handleLaunchInfo, which stores the user, plan, device token, products, settings and
 * membership property. It then syncs custom info and account status, and runs independent fetches
 * in parallel. Callback APIs are turned into suspend calls with suspendCancellableCoroutine.
 * fetchDataByLaunch reports progress as ForceFetchEvent values, while login and register return an
 * OperationResult. The isFetching flag is shared with logout, which cancels pending requests.
 */
package app.launch.repository

import android.content.Context
import user.account.AccountManager
import analytics2.AnalyticsManager
import analytics2.FirebaseTracker
import app.billing.BillingManager
import app.cgm.ExerciseConnectOption
import app.chat.audio.ChatLongPollingController
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.models.calrifen.CalriFen
import com.h2.models.user.User
import com.h2.partner.model.repository.PartnerRepository
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.repository.SyncRepository
import app.connect.repository.HealthConnectMappingRepository
import app.connect.repository.WearableRepository
import app.files3.LanguageHelper
import app.files3.NetworkMonitor
import app.country5.CountryRepository
import app.medication.model.CustomInfo
import app.datetime.DateUtils2
import diary.ObraLixRepository
import app.health.data.CgmVendor
import locale.languages.LanguageTags
import launch.LaunchController
import app.launch.state.DeviceTokens
import app.launch.state.ForceFetchEvent
import app.launch.state.LaunchCancellationException
import app.launch.state.LaunchInfo
import app.launch.state.OperationResult
import calrifen.data.CalriFenRepository
import org.koin.core.context.GlobalContext
import preferences.AccountPreferences
import preferences.accountPreferences
import app.settings3.SettingsRepository
import subscription.SubscriptionRepository
import app.tracking.PushTokenRegistrar
import app.me.api.UpdateMeApi
import userinfo.controller.UserInfoController
import app.settings2.UserSettings
import java.io.Serializable
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor is private, so instances come only from create, which relies on the defaults of
 * the last three parameters.
 */
class LaunchRepository private constructor(
    private val accountManager: AccountManager,
    private val chatLongPollingController: ChatLongPollingController,
    private val userInfoController: UserInfoController,
    private val launchRemoteDataSource: LaunchController,
    private val connectRepository: WearableRepository,
    private val corRepository: CountryRepository,
    private val obraLixRepository: ObraLixRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryRepository: DiaryRepository,
    private val mappingRepository: HealthConnectMappingRepository,
    private val calriFenRepository: CalriFenRepository,
    private val partnerRepository: PartnerRepository,
    private val settingsRepository: SettingsRepository,
    private val syncRepository: SyncRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val accountPreferences: AccountPreferences,
    private val firebaseHelper: PushTokenRegistrar,
    private val firebaseTracker: FirebaseTracker = AnalyticsManager.firebase,
    private val networkUtils: NetworkMonitor = NetworkMonitor.instance,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Set only on the local-upgrade path. It is cleared when that path ends, however it
     * ends, and by logout.
     */
    private var isFetching = false

    companion object {

        /**
         * Arguments are positional. The three GlobalContext.get().get() calls resolve
         * diaryLocalRepository, diaryRepository and settingsRepository by type, so Koin must
         * already be started with those types registered, or this call throws.
         */
        fun create(context: Context): LaunchRepository {
            val accountPreferences = context.accountPreferences()
            return LaunchRepository(
                AccountManager.getInstance(),
                ChatLongPollingController.getInstance(),
                UserInfoController.getInstance(context),
                LaunchController(),
                WearableRepository.getInstance(),
                CountryRepository.getInstance(context),
                ObraLixRepository.create(context),
                GlobalContext.get().get(),
                GlobalContext.get().get(),
                HealthConnectMappingRepository.create20(),
                CalriFenRepository.create(context),
                PartnerRepository.INSTANCE,
                GlobalContext.get().get(),
                SyncRepository.getInstance(context),
                SubscriptionRepository(BillingManager(context), accountPreferences),
                accountPreferences,
                PushTokenRegistrar(context.accountPreferences()),
            )
        }
    }

    private suspend fun fetchObraLix() {
        obraLixRepository.getObraLix()
    }

    /**
     * A local diary makes the network call unnecessary. Otherwise this suspends until
     * LaunchListCallback resumes the continuation.
     */
    private suspend fun fetchDiaryList() {
        if (diaryLocalRepository.hasLocalDiary())
            return
        suspendCancellableCoroutine { continuation ->
            diaryRepository.getDiaryList(
                LaunchListCallback(continuation)
            )
        }
    }

    /**
     * Returns false without any request when the local Fitbit status is false or no diary has a
     * recordedAt. Otherwise it asks for Fitbit entries between the oldest and latest local
     * recordedAt, and the result comes from BooleanListCallback.
     */
    private suspend fun fetchFitbitDiaryList(): Boolean {
        val start = diaryLocalRepository.getOldestDiary()?.recordedAt
        val end = diaryLocalRepository.getLatestDiary()?.recordedAt
        if (!checkDataMigrated() || start == null || end == null)
            return false
        return suspendCancellableCoroutine { continuation ->
            diaryRepository.getFitbitDiaryList(start, end, BooleanListCallback(continuation))
        }
    }

    private suspend fun syncMappings() {
        mappingRepository.fetchMappingRecordList(accountManager.userId)
    }

    /**
     * Success resumes with the loaded data and the stored remaining meal AI count. Failures go to
     * LaunchInfoErrorHandler with the same continuation.
     */
    private suspend fun fetchLaunchDataFromRemote(): LaunchInfo {
        return suspendCancellableCoroutine { continuation ->
            launchRemoteDataSource.load(
                {
                    continuation.resume(
                        LaunchInfo(
                            it,
                            // 5 remaining meal AI analyses when the preference has no value
                            accountPreferences.premium.mealAIAnalysisRemaining ?: 5
                        )
                    )
                },
                LaunchInfoErrorHandler(continuation),
            )
        }
    }

    /**
     * Recent messages are requested before long polling restarts.
     */
    private fun resetChatState() {
        chatLongPollingController.apply {
            fetchRecentMessages()
            restart()
        }
    }

    private suspend fun fetchPartners() {
        partnerRepository.fetchPartners()
    }

    /**
     * The launch path passes true, so pending meter and product uploads are retried before the
     * list is fetched. Login passes false.
     */
    private suspend fun fetchUserMeterList(isNeedRetryUpload: Boolean) {
        if (isNeedRetryUpload) {
            syncRepository.retryUploadUserMeterAndProduct()
        }
        syncRepository.fetchUserMeterList()
    }

    /**
     * Suspends until either UserSettingsHandler or UserSettingsErrorHandler resumes the
     * continuation.
     */
    private suspend fun fetchAccountStatus(): UserSettings {
        return suspendCancellableCoroutine {
            settingsRepository.fetchRemoteSettings(
                UserSettingsHandler(it),
                UserSettingsErrorHandler(it),
            )
        }
    }

    private suspend fun getIpToCountry() {
        corRepository.apply {
            // When no current country is known, an empty ISO2 value is saved.
            saveCountry(getCurrentCountry()?.iso2 ?: "")
        }
    }

    private fun saveDeviceTokens(deviceTokens: DeviceTokens) {
        firebaseHelper.updateDeviceToken(deviceTokens.pushToken)
    }

    /**
     * Runs at most once per stored sync date. It skips when a date is already saved, when launch
     * gave no Fitbit date, when offline, or when there is no local diary. The date is saved only
     * when the fetch returns true, so a false result is retried on the next launch.
     */
    private suspend fun handleFitbitData(fitbitDate: String) {
        if (accountPreferences.fitbitLastSyncDate.isNotEmpty()
            || fitbitDate.isEmpty()
            || !networkUtils.isConnected
        ) {
            return
        }
        if (!diaryLocalRepository.hasLocalDiary())
            return
        if (fetchFitbitDiaryList()) {
            accountPreferences.fitbitLastSyncDate = fitbitDate
        }
    }

    /**
     * The user is handled first, before the plan, tokens, products, settings and analytics
     * property. The Fitbit date and any changed remote plan go back to the caller.
     */
    private suspend fun handleLaunchInfo(launchInfo: LaunchInfo): HandleLaunchInfoResult {
        val fitbitDate = launchInfo.wearableDateMap[CgmVendor.FITBIT]
        handleRemoteUser(launchInfo.user)
        val calriFen = launchInfo.calriFen?.let {
            resolveCalriFen(it)
        }
        saveDeviceTokens(launchInfo.deviceTokens)
        saveH2Products(launchInfo.h2ProductList)
        saveLaunchSettings(launchInfo)
        trackMembership(launchInfo.premium.isActive)
        return HandleLaunchInfoResult(fitbitDate, calriFen)
    }

    /**
     * Returns the remote plan only when the local plan is synced and differs from it; in that case
     * nothing is saved. A synced, unchanged local plan is uploaded. An unsynced local plan whose
     * updatedAt is before the remote one is replaced, with the switch on. Example: an unsynced
     * local plan from the 1st against a remote plan from the 3rd is replaced. An unsynced local
     * plan that is newer is kept untouched.
     */
    private fun resolveCalriFen(remotePlan: CalriFen): CalriFen? {
        val localCalriFen =
            calriFenRepository.getLocalPlan()
        if (localCalriFen == null) {
            // not exist diary plan before fetching data => save it
            calriFenRepository.savePlanAndSync(remotePlan, isTurnOnSwitch = null, isNeedToUpload = false)
        } else {
            if (
                calriFenRepository.isPlanSynced()
                && calriFenRepository.isPlanChanged(localCalriFen, remotePlan)
            ) {
                // exist diary plan before fetching data => if it is changed => trigger difference event
                return remotePlan
            } else {
                if (calriFenRepository.isPlanSynced()) {
                    // exist diary plan before fetching data => if it is same => upload it
                    calriFenRepository.uploadLocalPlan()
                } else if (localCalriFen.updatedAt?.before(remotePlan.updatedAt) == true) {
                    // always replace with latest modification plan
                    calriFenRepository.savePlanAndSync(remotePlan, isTurnOnSwitch = true, isNeedToUpload = false)
                }
            }
        }
        return null
    }

    private suspend fun handleRemoteUser(remoteUser: User) {
        // The local user is preferred. With none, the remote user is stored and the same object is
        // edited below, so shouldUpdateOnBoard then compares a user with itself and returns false.
        val user = accountManager.getUser() ?: remoteUser.also {
            accountManager.setUser(it)
        }
        var isChanged = false
        // A remote user with no country while the repository knows one marks the user as changed.
        // This happens even when the local user already had a country, so the upload sends it.
        if (hasLocalCountryOnly(remoteUser.country)) {
            if (user.country.isNullOrEmpty()) {
                user.country = corRepository.countryIso2
            }
            isChanged = true
        }
        // The defaults read the device language, locale and UTC offset at construction time, so
        // the values reflect the current device state.
        val currentLocaleInfo = CurrentLocaleInfo()
        if (currentLocaleInfo.isLocaleChanged(remoteUser)) {
            user.lang = currentLocaleInfo.langWithoutCountry
            user.locale = currentLocaleInfo.locale
            user.tzoffset = currentLocaleInfo.tzOffset
            isChanged = true
        }
        // Upload with the onboarding flag wins over a plain upload. With no local change, the
        // remote user replaces the local one.
        if (shouldUpdateOnBoard(remoteUser, user)) {
            uploadUserInfo(user, true)
        } else if (isChanged) {
            uploadUserInfo(user, false)
        } else {
            accountManager.setUser(remoteUser)
        }
        // Country lookup runs only when the user, the repository's ISO2 value and the cached
        // country are all empty.
        if (remoteUser.isCountryMissing()) {
            getIpToCountry()
        }
    }

    private suspend fun checkDataMigrated(): Boolean {
        return connectRepository.getWearableStatusFromLocal(ExerciseConnectOption.FitbitConnectOption)
    }

    private data class CurrentLocaleInfo(
        val langWithoutCountry: String = LanguageHelper.getLocalizedText(LanguageTags),
        val locale: String = Locale.getDefault().toString(),
        val tzOffset: Long = DateUtils2().minutesBehindUtc(Date()),
    ) : Serializable {

        /**
         * True when any value is empty or null on either side, or when a pair differs. For
         * example, device locale "en_US" against user locale "en_GB" returns true, as does any
         * difference in UTC offset minutes.
         */
        fun isLocaleChanged(user: User): Boolean {
            return langWithoutCountry.isEmpty()
                || user.lang.orEmpty().isEmpty()
                || langWithoutCountry != user.lang.orEmpty()
                || locale.isEmpty()
                || user.locale.orEmpty().isEmpty()
                || locale != user.locale.orEmpty()
                || user.tzoffset == null
                || tzOffset != user.tzoffset
        }
    }

    private data class HandleLaunchInfoResult(val fitbitDate: String?, val diffCalriFen: CalriFen?)

    private fun User.isCountryMissing() = country.isNullOrEmpty() && corRepository.countryIso2.isNullOrEmpty() && corRepository.getCachedCountry() == null

    private fun hasLocalCountryOnly(remoteCountry: String?): Boolean {
        return remoteCountry.isNullOrEmpty() && !corRepository.countryIso2.isNullOrEmpty()
    }

    /**
     * True only when onboarding is done locally but not on the remote user.
     */
    private fun shouldUpdateOnBoard(remoteUser: User, localUser: User): Boolean {
        return localUser.isOnBoard && !remoteUser.isOnBoard
    }

    /**
     * Launch values overwrite these preferences on every successful launch, login or register.
     */
    private fun saveLaunchSettings(launchInfo: LaunchInfo) {
        accountPreferences.apply {
            isShowTermOfUse = launchInfo.isShowTermOfService
            isVerifyPhoneNumber = launchInfo.isVerifiedPhoneNumber
            isVerifyEmail = launchInfo.isVerifiedEmail
            premium = launchInfo.premium
        }
    }

    private suspend fun saveH2Products(h2ProductList: List<H2Product>) {
        syncRepository.saveOrUpdateH2ProductList(h2ProductList)
    }

    private fun trackMembership(isPremium: Boolean) {
        // Sets the "app_membership" user property to "premium" or "free" from the premium state.
        firebaseTracker.setUserProperty("app_membership", if (isPremium) "premium" else "free")
    }

    /**
     * Order: launch data, then a success event, then custom info and account status, then six
     * parallel fetches, then chat reset. The upgrade path also runs the final migration.
     * fitbitDate stays empty if the launch data fails, so handleFitbitData returns early.
     */
    private fun launchDataFlow(isTriggeredByLocalUpgrade: Boolean): Flow<ForceFetchEvent> = flow {
        var fitbitDate = ""
        try {
            val launchInfo = fetchLaunchDataFromRemote()
            handleLaunchInfo(launchInfo).also { handleLaunchInfoResult ->
                handleLaunchInfoResult.fitbitDate?.let {
                    fitbitDate = it
                }
                handleLaunchInfoResult.diffCalriFen?.let {
                    // Emitted before the success event, and only when resolveCalriFen found
                    // a changed plan.
                    emit(ForceFetchEvent.CalriFenDiffEvent(it))
                }
            }
            // Success is emitted before fetchUserInfo and fetchAccountStatus. A
            // LaunchCancellationException from either of them still reaches the catch after this
            // event.
            emit(ForceFetchEvent.TriggerLaunchApiSuccessFetchEvent)
            fetchUserInfo()
            fetchAccountStatus()
        } catch (e: LaunchCancellationException) {
            val errorCode = e.errorCode
            // Error code 3 ends the flow at once with ForceFetchAuthErrorEvent. This skips the
            // parallel fetches and leaves isUpgradeDatabase as it was, though the finally in
            // fetchDataByLaunch still clears isFetching.
            if (errorCode == 3) {
                emit(ForceFetchEvent.ForceFetchAuthErrorEvent)
                return@flow
            }
            // On the upgrade path, any other failure keeps the upgrade pending for a later launch,
            // reports failure and skips all remaining steps.
            if (isTriggeredByLocalUpgrade) {
                accountPreferences.isUpgradeDatabase = true
                isFetching = false
                emit(ForceFetchEvent.ForceFetchFinishedEvent(false))
                return@flow
            } else {
                // continue with the steps that follow the failed one
                if ("LaunchInfo" == e.flowType) {
                    // Each call is wrapped separately, so a failing custom info sync does not
                    // block the account status fetch or the parallel fetches.
                    runCatching { fetchUserInfo() }
                    runCatching { fetchAccountStatus() }
                } else if ("CustomInfo" == e.flowType) {
                    runCatching { fetchAccountStatus() }
                }
            }
        }
        // coroutineScope waits for all six children. An exception in one cancels the others and
        // propagates out of the flow. Fitbit handling follows the diary fetch in the same child
        // because it needs a local diary.
        coroutineScope {
            launch { fetchObraLix() }
            launch {
                fetchDiaryList()
                handleFitbitData(fitbitDate)
            }
            launch { syncMappings() }
            launch { fetchPartners() }
            launch { fetchUserMeterList(true) }
            launch { syncSubscriptions() }
        }
        // The flag is cleared after the reset, so the chat is reset once per time the flag is set.
        if (accountPreferences.shouldFetchRecentMessage) {
            resetChatState()
            accountPreferences.shouldFetchRecentMessage = false
        }
        // A normal launch ends here. Only the upgrade path goes on to migrate.
        if (!isTriggeredByLocalUpgrade) {
            emit(ForceFetchEvent.ForceFetchDoneEvent)
            return@flow
        }
        // The upgrade flag is cleared only after migrateToMG returns. If the migration throws, the
        // flag stays true and the finally in fetchDataByLaunch clears isFetching.
        diaryLocalRepository.migrateToMG()
        accountPreferences.isUpgradeDatabase = false
        isFetching = false
        emit(ForceFetchEvent.ForceFetchFinishedEvent(true))
    }

    private suspend fun syncSubscriptions() {
        subscriptionRepository.updateSubscriptionState()
    }

    /**
     * The request is started and not awaited. Only a successful response replaces the account
     * manager's user, with the server's returned user.
     */
    private fun uploadUserInfo(user: User, isFromOnBoarding: Boolean) {
        UpdateMeApi(user, isFromOnBoarding).success {
            accountManager.setUser(it)
        }.start()
    }

    /**
     * Suspends until CustomInfoCallback resumes the continuation.
     */
    private suspend fun fetchUserInfo(): CustomInfo? {
        return suspendCancellableCoroutine { cont ->
            userInfoController.syncCustomInfo(
                CustomInfoCallback(cont)
            )
        }
    }

    /**
     * The flow is cold: each collection runs the whole sequence again. A call made while an
     * upgrade fetch is running only emits ForceFetchStartedEvent. isFetching is set only on the
     * upgrade path, so normal launches can overlap.
     */
    fun fetchDataByLaunch(): Flow<ForceFetchEvent> {
        return flow {
            if (isFetching) {
                emit(ForceFetchEvent.ForceFetchStartedEvent)
                return@flow
            }
            val isTriggeredByLocalUpgrade = accountPreferences.isUpgradeDatabase
            if (isTriggeredByLocalUpgrade) {
                isFetching = true
                emit(ForceFetchEvent.ForceFetchStartedEvent)
            }
            // Offline on the upgrade path keeps the upgrade pending and reports failure. Offline
            // on a normal launch reports done without fetching.
            if (networkUtils.isConnected) {
                try {
                    launchDataFlow(isTriggeredByLocalUpgrade).collect {
                        emit(it)
                    }
                } finally {
                    // Clears the flag whether the inner flow completes, throws or is cancelled by
                    // the collector.
                    if (isTriggeredByLocalUpgrade) isFetching = false
                }
            } else {
                if (isTriggeredByLocalUpgrade) {
                    accountPreferences.isUpgradeDatabase = true
                    isFetching = false
                    emit(ForceFetchEvent.ForceFetchFinishedEvent(false))
                } else {
                    emit(ForceFetchEvent.ForceFetchDoneEvent)
                }
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * Failures in launch data, custom info or account status become an ErrorResult. Exceptions
     * from the parallel fetches are not caught here and propagate to the caller.
     */
    suspend fun fetchDataByLogin(): OperationResult = withContext(ioDispatcher) {
        try {
            handleLaunchInfo(fetchLaunchDataFromRemote())
            fetchUserInfo()
            fetchAccountStatus()
        } catch (e: LaunchCancellationException) {
            return@withContext OperationResult.ErrorResult(e.errorCode, e.errorMessage)
        }
        val coroutineList = buildList {
            add(async { fetchObraLix() })
            add(async { fetchDiaryList() })
            add(async { syncMappings() })
            add(async { fetchUserMeterList(false) })
            add(async { fetchPartners() })
            add(async { syncSubscriptions() })
        }
        // awaitAll waits for all six fetches and rethrows the first failure.
        coroutineList.awaitAll()
        // partners request
        coroutineList[4].await()
        // Chat state is reset on every successful login, regardless of shouldFetchRecentMessage.
        resetChatState()
        OperationResult.SuccessResult
    }

    /**
     * Unlike login, this skips the custom info sync, and partners are fetched alone before the
     * chat reset.
     */
    suspend fun fetchDataByRegister(): OperationResult = withContext(ioDispatcher) {
        try {
            handleLaunchInfo(fetchLaunchDataFromRemote())
            fetchAccountStatus()
        } catch (e: LaunchCancellationException) {
            return@withContext OperationResult.ErrorResult(e.errorCode, e.errorMessage)
        }
        fetchPartners()
        resetChatState()
        OperationResult.SuccessResult
    }

    /**
     * Cancels launch, custom info sync and subscription requests, and clears isFetching so a later
     * launch is not blocked. isUpgradeDatabase is left unchanged.
     */
    fun logout() {
        launchRemoteDataSource.cancel()
        userInfoController.cancelSync()
        subscriptionRepository.cancelAllRequests()
        isFetching = false
    }
}
