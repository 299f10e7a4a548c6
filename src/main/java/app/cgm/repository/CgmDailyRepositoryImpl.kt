/*
 * Implements DailyCgmRepository for the device's own data by handing each call to a local source.
 * CGM readings and dates come from CgmRepository, diaries from DiaryLocalRepository, and settings
 * and flags from HealthSyncSettings. Connection states come from the exercise checker and
 * WearableRepository. Steps are read from a local store first and fetched from the server only
 * when that store returns nothing. release clears the steps cache held by StepsRepository.
 */
package app.cgm.repository

import app.dashboard.usecase.ExerciseConnectionStateChecker
import app.connect.repository.WearableRepository
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import glucose.settings.CgmSettings
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CgmDailyRepositoryImpl(
    private val repository: CgmRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val stepsRepository: StepsRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val exerciseConnectionStateChecker: ExerciseConnectionStateChecker,
    private val connectRepository: WearableRepository
) : DailyCgmRepository {

    override suspend fun getUserSettings(): UserSettings? {
        return settingsLocalDataSource.getUserSettings()
    }

    override suspend fun getUserCgmSettings(): CgmSettings? {
        return repository.getSettingsFromLocal()
    }

    override suspend fun getDiaryByDate(date: Date): Diary? {
        // Returns the latest diary that carries a weight before date, rather than a diary on that
        // exact day.
        return diaryLocalRepository.getLatestDiaryWithWeightBeforeDate(date)
    }

    override suspend fun isExerciseConnected(): Boolean {
        return exerciseConnectionStateChecker.isExerciseConnected()
    }

    override suspend fun getDatesWithData(): DatesWithData? {
        return repository.getDatesWithData()
    }

    override suspend fun isFeatureEnabled(): Boolean {
        return settingsLocalDataSource.isDailyRoutineSet()
    }

    override suspend fun hasFinishedTutorial(): Boolean {
        // Answers from the sync-in-progress flag in HealthSyncSettings.
        return settingsLocalDataSource.isSyncInProgress()
    }

    override suspend fun getDailyDataWithState(date: Date): Pair<DailyData, Boolean> {
        return repository.getDailyData(date)
    }

    override suspend fun getDiariesByDate(date: Date): List<Diary> {
        return diaryLocalRepository.getDiaryListByDate(date)
    }

    override suspend fun isConnected(): Boolean {
        return connectRepository.hasCGMConnected()
    }

    override suspend fun getSelectedIndex(): Int {
        // Reads the sync status value from HealthSyncSettings. setSelectedIndex writes through
        // setRetryCount, so the index is held in settings and shared across instances.
        return settingsLocalDataSource.getSyncStatus()
    }

    override suspend fun isDataSynced(): Boolean {
        return repository.hasLocalData()
    }

    override suspend fun setSelectedIndex(type: Int) {
        settingsLocalDataSource.setRetryCount(type)
    }


    override suspend fun getStepsByDate(startDate: Date, endDate: Date): List<Steps>? {
        val stepsFromLocal = stepsRepository.getStepsFromLocal(startDate, endDate, false)
        // An empty local list counts as a miss and triggers the server request below; a non-empty
        // one is returned without any network call.
        if (stepsFromLocal.isNotEmpty()) {
            return stepsFromLocal
        }
        // Nothing cached locally: fetch from the server, an error yields null
        return suspendCoroutine { continuation ->
            stepsRepository.getStepsFromServer(
                startDate,
                endDate,
                false,
                { continuation.resume(it) },
                { _, _ -> continuation.resume(null) }
            )
        }
    }

    override fun release() {
        // Only the steps cache is cleared; the other sources are left as they are.
        stepsRepository.clearCache()
    }

}
