/*
 * Implements FriendRemoteDataSource by turning callback-style friend requests into suspend
 * functions. The diary, date-ranged diary and steps fetches each suspend until the request's
 * success or fail callback fires, then resume with the entity or with null. Settings go through
 * call and come back as an ApiResult instead of null.
 */
package com.h2.diary.data.source.remote

import app.common.result.ApiResult
import app.common.result.call
import app.dashboard.api.FriendDiaryRequest
import app.dashboard.api.FriendStepsRequest
import com.h2.dashboard.model.steps.StepsEntity
import com.h2.diary.data.entity.FetchDiariesEntity
import com.h2.diary.data.source.FriendRemoteDataSource
import diary.api.FriendDiariesRequest
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import settings.FriendSettingsRequest
import settings2.SettingsEntity

class FriendRemoteSource : FriendRemoteDataSource {
    override suspend fun fetchDiaryList(friendId: Long): FetchDiariesEntity? =
        suspendCoroutine {
            // Both handlers are chained before start(), so the request has both outcomes wired
            // when it runs; suspendCoroutine permits only one resume.
            FriendDiariesRequest(friendId)
                .success { entity ->
                    it.resume(entity)
                }
                .fail { _, _ ->
                    it.resume(null)
                }
                .start()
        }

    override suspend fun fetchDiaryListByTime(friendId: Long, startDate: Date, endDate: Date): FetchDiariesEntity? =
        suspendCoroutine {
            FriendDiaryRequest(friendId, startDate, endDate)
                .success { entity ->
                    it.resume(entity)
                }
                .fail { _, _ ->
                    it.resume(null)
                }
                .start()
        }

    override suspend fun fetchStepsByDate(friendId: Long, startDate: Date, endDate: Date): List<StepsEntity>? =
        suspendCoroutine {
            FriendStepsRequest(friendId,startDate,endDate)
                .success { entity ->
                    it.resume(entity)
                }
                .fail { _, _ ->
                    it.resume(null)
                }
                .start()
        }

    override suspend fun fetchUserSettings(friendId: Long): ApiResult<SettingsEntity?> =
        call(FriendSettingsRequest(friendId))
}
