/*
 * Turns a callback-based meal analysis request into a suspending call that resumes with an
 * AnalyzeResult from the request's success or fail callback. The dalvoTorApi field holds the
 * latest request, so cancelAnalysis can reach it, and a new analysis cancels any request still
 * loading. Satisfaction reports are sent without waiting for any result.
 */
package com.h2.food.model.repository.remote

import com.h2.food.model.api.DalvoTorApi
import com.h2.food.model.api.DalvoTorSatisfactionApi
import com.h2.food.model.data.AnalyzeResult
import com.h2.food.model.data.DalvoTorReport
import com.h2.food.model.data.DalvoTorRequest
import com.h2.food.model.data.DalvoTorSatisfaction
import com.h2.food.model.repository.source.DalvoTorRemoteDataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.h2.core.network.base.H2Api

class DalvoTorRemoteSource : DalvoTorRemoteDataSource {
    private var dalvoTorApi: DalvoTorApi? = null

    override suspend fun analyzeMealWithAI(request: DalvoTorRequest) =

        suspendCoroutine { continuation ->

            // 已经在分析中，取消请求重试
            if (dalvoTorApi?.isLoading == true) {
                cancelAnalysis()
            }
            // The field is replaced before start() runs, so a later cancelAnalysis targets this
            // request.
            dalvoTorApi = DalvoTorApi(request).success {
                val result = DalvoTorReport(it)
                // A report counts as a success only when analysisId is positive; an id of 0 gives
                // ServerError.
                if (result.analysisId > 0L) {
                    continuation.resume(AnalyzeResult.Success(result))
                } else {
                    continuation.resume(AnalyzeResult.ServerError)
                }
            }.fail { code, _ ->
                if (code == H2Api.ApiErrorCode.SOCKET_TIMEOUT_ERROR || code == DalvoTorApi.OPEN_AI_TIMEOUT) {
                    continuation.resume(AnalyzeResult.TimeoutError)
                } else {
                    continuation.resume(AnalyzeResult.ServerError)
                }
            }.start()
        }

    override fun cancelAnalysis() {
        dalvoTorApi?.cancel()
        dalvoTorApi = null
    }

    override fun sendSatisfaction(satisfaction: DalvoTorSatisfaction) {
        // No callbacks are attached, so the outcome is ignored.
        DalvoTorSatisfactionApi(satisfaction).start()
    }
}
