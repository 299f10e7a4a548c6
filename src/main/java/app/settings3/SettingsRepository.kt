/*
 * Keeps user settings in step between a local store and a remote loader, and also exposes local
 * flags, per-record-type sync tokens and package names held by the local source. Fetched settings
 * first get regional diet defaults, then resolveConflict compares update timestamps: newer local
 * settings are uploaded, otherwise persistSettings records target-range change flags and saves the
 * fetched copy. Updates stamp the current time, save locally first, then upload and persist the
 * server's reply. A separate in-memory copy holds edits until saveCachedSettings pushes them
 * through updateSettings.
 */
package app.settings3

import androidx.health.connect.client.records.Record
import app.food.FoodDetails
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import app.settings2.TargetRangeDiffFlags
import app.settings2.UserSettings
import settings3.SettingsLoader
import user.account.AccountManager
import java.util.Date
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The dispatcher, Dispatchers.IO by default, is used only by the two suspend wrappers; all other
 * methods run on the caller's thread or the loaders' callbacks.
 */
class SettingsRepository(
    private val remoteDataSource: SettingsLoader,
    private val localDataSource: HealthSyncSettings,
    private val accountManager: AccountManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * In-memory working copy, null until set or until getCachedSettings first loads it from the
     * local store.
     */
    private var cachedUserSettings: UserSettings? = null

    //region 内部辅助函数
    private fun persistSettings(
        userSettings: UserSettings,
        onComplete: (UserSettings) -> Unit
    ) {
        // Flags are computed before the local copy is overwritten, so they compare against the
        // previously stored settings. An empty clinic name clears stored flags instead, and a
        // non-empty name with an unchanged timestamp leaves existing flags untouched.
        if (userSettings.clinicName.isNotEmpty() &&
            userSettings.updatedAt != getLocalSettings().updatedAt) {
            computeChangeFlags(userSettings)
        } else if (userSettings.clinicName.isEmpty()) {
            saveDiffFlags(null)
        }

        localDataSource.setUserSettings(userSettings)
        onComplete(userSettings)
    }

    private fun updateRemote(
        userSettings: UserSettings,
        onSuccess: (UserSettings) -> Unit,
        onFail: () -> Unit
    ) {
        // The remote call both sends the given settings and hands the server's version to the
        // success callback; the failure callback receives no error details.
        remoteDataSource.loadWithSettings(
            userSettings,
            { onSuccess(it) },
            onFail,
        )
    }

    // 本地设置较新时上传本地设置，否则保存新的设置
    private fun resolveConflict(
        newUserSettings: UserSettings,
        onComplete: (UserSettings) -> Unit,
    ) {
        // Example: local at 10:00 and fetched at 09:00 uploads local; fetched at 11:00 saves the
        // fetched copy.
        val localUserSettings = getLocalSettings()
        val localUpdateTime = localUserSettings.updatedAt
        val remoteUpdateTime = newUserSettings.updatedAt

        when {
            // With no timestamps on either side, the fetched settings are passed on without being
            // saved locally or flagged.
            localUpdateTime == null && remoteUpdateTime == null -> onComplete(newUserSettings)
            // Local is newer, or the fetched copy has no timestamp: the local settings are
            // uploaded and onComplete gets the server reply, or the local copy if the upload
            // fails. Nothing is persisted on this path.
            localUpdateTime != null && (remoteUpdateTime == null || remoteUpdateTime < localUpdateTime) -> {
                if (remoteUpdateTime == null || localUpdateTime > remoteUpdateTime) {
                    updateRemote(localUserSettings,
                        { onComplete(it) },
                        { onComplete(localUserSettings) }
                    )
                } else {
                    onComplete(newUserSettings)
                }
            }

            else -> {
                // Reached when the fetched copy is newer, when both times are equal, or when only
                // the local time is null.
                persistSettings(newUserSettings, onComplete)
            }
        }

    }

    private fun getRegionConfig(): FoodDetails {
        val user = accountManager.getUser()
        val regionConfigs = RegionConfigs
        // With no signed-in user, a null country is passed to the region lookup.
        return regionConfigs.getCnCountryConfig(user?.country)
    }

    private fun withDefaultTarget(userSettings: UserSettings): UserSettings {
        val diet = userSettings.targetRange.diet
        // Balanced diets are returned as is; otherwise only the three macro percentages are
        // replaced from the region config, keeping calories, fiber and sodium.
        if (diet.isPercentBalanced()) return userSettings
        val targetDiet = getRegionConfig().macroUnit
        val newDiet = diet.copy(
            carbsPercent = targetDiet.carbsPercent,
            proteinPercent = targetDiet.proteinPercent,
            fatPercent = targetDiet.fatPercent,
        )
        // Builds new objects through copy, so the incoming settings object is left unchanged.
        return userSettings.copy(targetRange = userSettings.targetRange.copy(diet = newDiet))
    }

    private fun computeChangeFlags(newUserSettings: UserSettings) {
        val newTargetRange = newUserSettings.targetRange
        val oldTargetRange = getLocalSettings().targetRange
        // Each range flag is true when either bound differs, e.g. beforeMealFrom 4.0 against 4.4
        // with the same upper bound sets isBeforeMealChanged; goal and single-value fields are
        // compared on their own.
        val targetRangeDiffFlags = TargetRangeDiffFlags(
            isBeforeMealChanged = newTargetRange.glucose.beforeMealFrom != oldTargetRange.glucose.beforeMealFrom ||
                    newTargetRange.glucose.beforeMealTo != oldTargetRange.glucose.beforeMealTo,
            isAfterMealChanged = newTargetRange.glucose.afterMealFrom != oldTargetRange.glucose.afterMealFrom ||
                    newTargetRange.glucose.afterMealTo != oldTargetRange.glucose.afterMealTo,
            isBedtimeChanged = newTargetRange.glucose.bedtimeFrom != oldTargetRange.glucose.bedtimeFrom ||
                    newTargetRange.glucose.bedtimeTo != oldTargetRange.glucose.bedtimeTo,
            isSystolicChanged = newTargetRange.pressure.systolicFrom != oldTargetRange.pressure.systolicFrom ||
                    newTargetRange.pressure.systolicTo != oldTargetRange.pressure.systolicTo,
            isDiastolicChanged = newTargetRange.pressure.diastolicFrom != oldTargetRange.pressure.diastolicFrom ||
                    newTargetRange.pressure.diastolicTo != oldTargetRange.pressure.diastolicTo,
            isPulseChanged = newTargetRange.pressure.pulseFrom != oldTargetRange.pressure.pulseFrom ||
                    newTargetRange.pressure.pulseTo != oldTargetRange.pressure.pulseTo,
            isWeightGoalChanged = newTargetRange.weight.weightGoal != oldTargetRange.weight.weightGoal,
            isWeightChanged = newTargetRange.weight.weightFrom != oldTargetRange.weight.weightFrom ||
                    newTargetRange.weight.weightTo != oldTargetRange.weight.weightTo,
            isBodyFatGoalChanged = newTargetRange.weight.bodyFatGoal != oldTargetRange.weight.bodyFatGoal,
            isBodyFatChanged = newTargetRange.weight.bodyFatFrom != oldTargetRange.weight.bodyFatFrom ||
                    newTargetRange.weight.bodyFatTo != oldTargetRange.weight.bodyFatTo,
            isCaloriesChanged = newTargetRange.diet.calories != oldTargetRange.diet.calories,
            isCarbsPercentChanged = newTargetRange.diet.carbsPercent != oldTargetRange.diet.carbsPercent,
            isProteinPercentChanged = newTargetRange.diet.proteinPercent != oldTargetRange.diet.proteinPercent,
            isFatPercentChanged = newTargetRange.diet.fatPercent != oldTargetRange.diet.fatPercent,
            isFiberChanged = newTargetRange.diet.fiber != oldTargetRange.diet.fiber,
            isSodiumChanged = newTargetRange.diet.sodium != oldTargetRange.diet.sodium,
            isDailyStepsChanged = newTargetRange.dailySteps != oldTargetRange.dailySteps,
            isWeeklyExerciseMinutesChanged = newTargetRange.weeklyExerciseMinutes != oldTargetRange.weeklyExerciseMinutes,
        )
        // Replaces the stored flags as a whole, so a flag set earlier turns false if that field
        // now matches.
        saveDiffFlags(targetRangeDiffFlags)
    }
    //endregion

    //region 数据清理

    /**
     * 重置本地数据
     */
    fun resetLocal() {
        // Pending notifications and the first-run flag are not touched here; they have their own
        // methods.
        localDataSource.clearSectionData()
        localDataSource.clearCache()
    }

    /**
     * 清理本地待处理通知
     */
    fun clearLocalState() {
        localDataSource.clearPendingNotifications()
    }

    //endregion

    /**
     * 是否首次启动
     */
    fun hasLocalFlag(): Boolean {
        return localDataSource.isFirstLaunch()
    }

    /**
     * 本地同步是否完成
     */
    fun hasPendingSync(): Boolean {
        return localDataSource.isSyncComplete()
    }

    /**
     * 本地是否有待同步数据
     */
    fun isLocalReady(): Boolean {
        return localDataSource.getHasPendingExport()
    }

    /**
     * 饮食热量目标未设置且已开启自动同步
     */
    fun needsSetup(): Boolean {
        // Zero or negative calories count as unset, and auto sync must also be enabled.
        return getLocalSettings().targetRange.diet.calories <= 0 && localDataSource.getAutoSyncEnabled()
    }

    /**
     * 保存记录类型的同步标识
     */
    fun <T : Record> storeRecordToken(recordType: KClass<T>, token: String) {
        localDataSource.saveSyncToken(recordType, token)
    }

    /**
     * 保存记录类型的删除同步标识
     */
    fun <T : Record> removeRecordToken(recordType: KClass<T>, token: String) {
        // Deletion tokens are stored apart from the change tokens saved by storeRecordToken.
        localDataSource.saveDeletionToken(recordType, token)
    }

    /**
     * 设置包名
     */
    fun setPackageNames(packageNameSet: Set<String>) {
        localDataSource.setPackageNames(packageNameSet)
    }

    suspend fun suspendGetLocalUserSettings(): UserSettings {
        return withContext(dispatcher) {
            // The local read runs on the dispatcher instead of the caller's thread.
            getLocalSettings()
        }
    }

    /**
     * 更新用户设置并上传服务器
     *
     * @param userSettings 待更新的用户设置
     * @return UserSettings 更新后的设置
     */
    suspend fun suspendUpdateUserSettings(
        userSettings: UserSettings
    ): UserSettings {
        return withContext(dispatcher) {
            // Turns the callback into a suspension; it resumes only while still active, so a late
            // callback after cancellation is ignored, though the remote request itself keeps
            // running.
            suspendCancellableCoroutine { cont ->
                updateSettings(userSettings) { settings ->
                    if (cont.isActive) cont.resume(settings)
                }
            }
        }
    }

    /**
     * 设置缓存
     */
    fun setCachedUserSettings(userSettings: UserSettings?) {
        // Passing null makes the next getCachedSettings reload from the local store.
        cachedUserSettings = userSettings
    }

    /**
     * 保存是否设置日常作息
     */
    fun setDailyRoutine(isSetDailyRoutine: Boolean) {
        localDataSource.setDailyRoutineEnabled(isSetDailyRoutine)
    }

    /**
     * 保存目标范围差异标志
     */
    fun saveDiffFlags(targetRangeDiffFlags: TargetRangeDiffFlags?) {
        localDataSource.setTargetRangeDiffFlags(targetRangeDiffFlags)
    }

    /**
     * 更新用户设置并上传服务器
     *
     * @param userSettings 待更新的用户设置
     * @param onComplete 完成回调
     */
    fun updateSettings(
        userSettings: UserSettings,
        onComplete: ((UserSettings) -> Unit)? = null
    ) {
        // Mutates the caller's object; this stamp is what persistSettings later compares with the
        // stored timestamp.
        userSettings.updatedAt = Date()
        // Saved before the upload so the edit survives a failed upload, in which case onComplete
        // receives this same object.
        localDataSource.setUserSettings(userSettings)
        // The server reply goes through persistSettings, so its change flags are computed against
        // the copy just saved above.
        updateRemote(
            userSettings,
            { persistSettings(it) { s -> onComplete?.invoke(s) } },
            { onComplete?.invoke(userSettings) }
        )
    }

    /**
     * 保存缓存设置
     *
     * @param onComplete 缓存设置
     */
    fun saveCachedSettings(onComplete: ((UserSettings) -> Unit)? = null) {
        val s = cachedUserSettings
        if (s != null) {
            updateSettings(s, onComplete)
        } else {
            // With no cached edits, nothing is uploaded and the stored local settings are
            // reported.
            onComplete?.invoke(getLocalSettings())
        }
    }

    /**
     * 清除首次启动标记
     */
    fun clearLocalCache() {
        localDataSource.clearFirstRunFlag()
    }

    /**
     * 获取缓存设置。
     *
     * @return 缓存设置
     */
    fun getCachedSettings(): UserSettings {
        // Loads lazily from the local store once; later calls return that same object until
        // setCachedUserSettings replaces it.
        return cachedUserSettings ?: run {
            val s = getLocalSettings()
            setCachedUserSettings(s)
            s
        }
    }

    /**
     * 获取同步标识
     */
    fun <T : Record> getRecordToken(recordType: KClass<T>): String {
        // Non-null variant; getRecordKey returns null when no token is stored.
        return localDataSource.getSyncToken(recordType)
    }

    /**
     * 获取同步标识
     */
    fun <T : Record> getRecordKey(recordType: KClass<T>): String? {
        return localDataSource.getSyncTokenOrNull(recordType)
    }

    /**
     * 获取包名
     */
    fun getPackageNames(): Set<String> {
        return localDataSource.getPackageNames()
    }

    /**
     * 获取本地设置
     *
     * @return 本地设置
     */
    fun getLocalSettings(): UserSettings {
        return localDataSource.getUserSettings()
    }

    /**
     * 获取服务器设置
     *
     *
     * @param onSuccess 返回服务器设置
     * @param onFailed 获取服务器设置失败
     * @param onComplete 返回服务器设置，是否成功
     */
    fun fetchRemoteSettings(
        onSuccess: ((UserSettings) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null,
        onComplete: ((UserSettings, Boolean) -> Unit)? = null
    ) {
        remoteDataSource.load(
            {
                // Defaults are applied before the conflict check, so a saved copy carries them.
                val userSettings = withDefaultTarget(it)
                resolveConflict(
                    userSettings
                ) { resolvedSetting ->
                    onSuccess?.invoke(resolvedSetting)
                    // Reports true even when resolveConflict fell back to the local copy after a
                    // failed upload.
                    onComplete?.invoke(resolvedSetting, true)
                }
            },
            { code, message ->
                onFailed?.invoke(code, message.orEmpty())
                // The failure path leaves the local store untouched, and a null message is passed
                // on as an empty string.
                onComplete?.invoke(getLocalSettings(), false)
            }
        )
    }

    /**
     * 获取目标范围差异标志
     */
    fun getDiffFlags(): TargetRangeDiffFlags {
        // When no flags are stored, a default-constructed instance is returned instead of null.
        return localDataSource.getTargetRangeFlags() ?: TargetRangeDiffFlags()
    }

}
