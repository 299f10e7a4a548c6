/*
 * Loads another user's CGM data by friend id. Each method builds one request, hands it to call,
 * and casts the result to the ApiResult type it declares. Because of type erasure, the cast checks
 * only that the value is an ApiResult and not its payload type.
 */
package app.cgm.data

import app.cgm.entity.CGMSettingsEntity
import cgm.request.FriendCgmSettingsRequest
import app.common.result.ApiResult
import app.common.result.call
import app.dashboard.api.FriendDailyDataRequest
import app.dashboard.api.FriendDatesWithDataRequest
import app.dashboard.api.FriendTrendDataRequest
import app.slider.domain.FriendDataSource
import com.h2.dashboard.model.cgm.entity.DatesWithDataEntity
import com.h2.dashboard.model.cgm.entity.FriendDailyDataEntity
import com.h2.dashboard.model.cgm.entity.TrendDataEntity
import java.util.Date

class FriendCgmRepository : FriendDataSource {

    override suspend fun getDatesWithData(friendId: Long): ApiResult<DatesWithDataEntity> {
        return call(FriendDatesWithDataRequest(friendId)) as ApiResult<DatesWithDataEntity>
    }

    override suspend fun getFriendSummary(friendId: Long): ApiResult<CGMSettingsEntity> {
        return call(FriendCgmSettingsRequest(friendId)) as ApiResult<CGMSettingsEntity>
    }

    override suspend fun getTrendData(
        friendId: Long,
        startDate: Date,
        endDate: Date,
    ): ApiResult<TrendDataEntity> {
        // The dates are passed through unchanged; nothing here checks that startDate precedes
        // endDate.
        return call(FriendTrendDataRequest(friendId, startDate, endDate)) as ApiResult<TrendDataEntity>
    }

    override suspend fun getFriendDailyData(
        friendId: Long,
        date: Date,
    ): ApiResult<FriendDailyDataEntity> {
        return call(FriendDailyDataRequest(friendId, date)) as ApiResult<FriendDailyDataEntity>
    }
}
