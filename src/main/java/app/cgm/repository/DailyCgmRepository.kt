/*
 * Declares the data a daily CGM view needs for one date: settings, CGM readings with a state flag,
 * diaries, steps, connection and feature flags, and a selected filter index.
 * CgmDailyFriendRepository and CgmDailyRepositoryImpl implement it, and release lets a caller drop
 * cached data.
 */
package app.cgm.repository

import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import glucose.settings.CgmSettings
import java.util.Date

interface DailyCgmRepository {
    suspend fun getUserSettings(): UserSettings?

    suspend fun getUserCgmSettings(): CgmSettings?

    suspend fun getDiaryByDate(date: Date): Diary?

    suspend fun isExerciseConnected(): Boolean

    suspend fun getDatesWithData(): DatesWithData?

    suspend fun isFeatureEnabled(): Boolean

    suspend fun hasFinishedTutorial(): Boolean

    suspend fun getDailyDataWithState(date: Date): Pair<DailyData, Boolean?>?

    suspend fun getDiariesByDate(date: Date): List<Diary>

    suspend fun isConnected(): Boolean

    suspend fun getSelectedIndex(): Int

    suspend fun isDataSynced(): Boolean

    suspend fun setSelectedIndex(type: Int)

    suspend fun getStepsByDate(startDate: Date, endDate: Date): List<Steps>?

    fun release()
}
