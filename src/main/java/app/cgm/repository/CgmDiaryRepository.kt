/*
 * Declares a source of CGM readings paired with diary entries over LocalDate ranges. It offers
 * settings lookup, refresh, range loading and a loading flag, plus a Flow of combined results for
 * a start and end date.
 */
package app.cgm.repository

import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.CgmDataAndDiaryResult
import glucose.settings.CgmSettings
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface CgmDiaryRepository {
    suspend fun getUserSettings(): UserSettings?

    suspend fun getUserCgmSettings(): CgmSettings?

    suspend fun refreshCgmData()

    fun clearCache()

    suspend fun loadDateRange(startDate: LocalDate, endDate: LocalDate)

    fun getDateRange(): List<LocalDate>

    fun isLoading(): Boolean

    fun getCgmDataAndDiaryFlow(
        startDate: LocalDate,
        endDate: LocalDate
    ): Flow<List<CgmDataAndDiaryResult>>
}
