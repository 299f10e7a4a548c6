package app.slider.domain

import app.cgm.entity.CGMSettingsEntity
import app.common.result.ApiResult
import com.h2.dashboard.model.cgm.entity.DatesWithDataEntity
import com.h2.dashboard.model.cgm.entity.FriendDailyDataEntity
import com.h2.dashboard.model.cgm.entity.TrendDataEntity
import java.util.Date

/**
 * Friend queries keyed by friendId. Every call suspends and returns its result wrapped in
 * ApiResult, so callers must check that wrapper.
 */
interface FriendDataSource {
    /**
     * Retrieves the summary data of the specified friend.
     */
    suspend fun getFriendSummary(friendId: Long): ApiResult<CGMSettingsEntity>

    /**
     * Retrieves the dates containing data associated with the given friend.
     */
    suspend fun getDatesWithData(friendId: Long): ApiResult<DatesWithDataEntity>

    /**
     * Retrieves daily data of the given friend for the given date.
     */
    suspend fun getFriendDailyData(friendId: Long, date: Date): ApiResult<FriendDailyDataEntity>

    /**
     * Retrieves trend data from start to end date of the given friend
     */
    suspend fun getTrendData(friendId: Long, startDate: Date, endDate: Date): ApiResult<TrendDataEntity>
}
