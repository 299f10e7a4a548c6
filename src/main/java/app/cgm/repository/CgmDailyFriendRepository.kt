/*
 * Serves the daily CGM screen from a friend's data fetched through FriendRepository, implementing
 * DailyCgmRepository. Most status checks return a fixed true. Diaries, steps and CGM data come
 * from the friend source. The selected filter index lives only in memory on this instance, so it
 * restarts at the first insulin filter preset whenever a new instance is created.
 */
package app.cgm.repository

import app.datetime.endOfDay
import app.datetime.startOfDay
import app.filter.FilterPresets
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.FriendRepository
import glucose.settings.CgmSettings
import java.util.Date

class CgmDailyFriendRepository(
    private val friendRepository: FriendRepository,
    private val settingsLocalDataSource: HealthSyncSettings
) : DailyCgmRepository {
    /**
     * Starts at the value of the first insulin filter preset and is never persisted;
     * setSelectedIndex only changes this field.
     */
    private var selectedIndex: Int = FilterPresets.insulinFilterList[0].value

    override suspend fun getUserSettings(): UserSettings? {
        // Falls back to locally stored settings when the friend source gives null.
        return friendRepository.getUserSettings() ?: settingsLocalDataSource.getUserSettings()
    }

    override suspend fun getUserCgmSettings(): CgmSettings? {
        return friendRepository.getUserCGMSettings()
    }

    override suspend fun getDiaryByDate(date: Date): Diary? {
        // Always null, whatever the date.
        return null
    }

    override suspend fun isExerciseConnected(): Boolean {
        return true
    }

    override suspend fun getDatesWithData(): DatesWithData? {
        return friendRepository.getCGMDatesWithData()
    }

    override suspend fun isFeatureEnabled(): Boolean {
        return true
    }

    override suspend fun hasFinishedTutorial(): Boolean {
        return true
    }

    override suspend fun getDailyDataWithState(date: Date): Pair<DailyData, Boolean?> {
        return friendRepository.getCGMDailyData(date)
    }

    override suspend fun getDiariesByDate(date: Date): List<Diary> {
        // Covers the whole calendar day of date, from its start to its end; a null result from the
        // friend source becomes an empty list.
        return friendRepository.getDiaryListByTime(date.startOfDay(), date.endOfDay())
            ?: emptyList()
    }

    override suspend fun isConnected(): Boolean {
        return true
    }

    override suspend fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override suspend fun isDataSynced(): Boolean {
        return true
    }

    override suspend fun setSelectedIndex(type: Int) {
        selectedIndex = type
    }

    override suspend fun getStepsByDate(startDate: Date, endDate: Date): List<Steps>? {
        return friendRepository.getStepsListByDate(startDate, endDate, false)
    }

    /**
     * Nothing to free, since the only state here is selectedIndex.
     */
    override fun release() {
    }
}
