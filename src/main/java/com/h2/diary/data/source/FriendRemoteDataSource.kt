/*
 * Contract for fetching a friend's data from the server by friend id: diary lists with optional
 * date bounds, user settings and step entries.
 */
package com.h2.diary.data.source

import com.h2.dashboard.model.steps.StepsEntity
import com.h2.diary.data.entity.FetchDiariesEntity
import app.common.result.ApiResult
import settings2.SettingsEntity
import java.util.Date

interface FriendRemoteDataSource {

    suspend fun fetchDiaryList(friendId: Long): FetchDiariesEntity?

    suspend fun fetchDiaryListByTime(
        friendId: Long,
        startDate: Date,
        endDate: Date
    ): FetchDiariesEntity?

    suspend fun fetchUserSettings(friendId: Long): ApiResult<SettingsEntity?>

    /**
     * Returns a nullable list, while fetchUserSettings wraps its result in ApiResult.
     */
    suspend fun fetchStepsByDate(
        friendId: Long,
        startDate: Date,
        endDate: Date
    ): List<StepsEntity>?

}
