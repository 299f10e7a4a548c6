/*
 * Routes meal-analysis work between a local report store and a remote analysis service, and runs
 * most calls on an injected dispatcher, which defaults to IO. Report reads, saves and deletes go
 * to the local source. AI analysis goes to the remote source after the quota in account
 * preferences is updated. Survey answers go remote first and are then recorded locally.
 */
package com.h2.food.model.repository

import com.h2.food.model.data.AnalyzeResult
import com.h2.food.model.data.DalvoTorReport
import com.h2.food.model.data.DalvoTorRequest
import com.h2.food.model.data.DalvoTorSatisfaction
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.food.model.repository.source.DalvoTorRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.AccountPreferences

class DalvoTorRepository(
    private val analysisRemoteSource: DalvoTorRemoteDataSource,
    private val analysisLocalSource: DalvoTorLocalDataSource,
    private val accountPreferences: AccountPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun getAnalysisReport(analysisId: Long): DalvoTorReport? {
        return withContext(dispatcher) {
            analysisLocalSource.getAnalysisReport(analysisId = analysisId)
        }
    }

    suspend fun getAnalysisReport(diaryId: Long, diaryRecordId: Long): DalvoTorReport? {
        return withContext(dispatcher) {
            analysisLocalSource.getAnalysisReport(
                diaryId = diaryId,
                diaryRecordId = diaryRecordId,
            )
        }
    }

    /**
     * The quota is decremented before the remote request starts, so it is counted whatever that
     * request returns or throws.
     */
    suspend fun analyzeMealWithAI(request: DalvoTorRequest): AnalyzeResult {
        return withContext(dispatcher) {
            // Users without an active premium plan use up one of their remaining analyses
            if (!accountPreferences.premium.isActive) {
                accountPreferences.decrementMealAiAnalysisRemaining()
            }
            analysisRemoteSource.analyzeMealWithAI(request = request)
        }
    }

    /**
     * Not suspending and not moved to the dispatcher, so it runs on the caller's thread and can be
     * called while an analysis is running.
     */
    fun cancelAnalysis() {
        analysisRemoteSource.cancelAnalysis()
    }

    suspend fun deleteAnalysisReport(analysisId: Long) {
        return withContext(dispatcher) {
            analysisLocalSource.deleteAnalysisReport(analysisId = analysisId)
        }
    }

    suspend fun markAnalysisReportDelete(analysisId: Long) {
        return withContext(dispatcher) {
            analysisLocalSource.markAnalysisReportDelete(analysisId = analysisId)
        }
    }

    suspend fun saveAnalysisReport(report: DalvoTorReport) {
        // Reports not linked to any diary entry are not stored
        if (report.diaryId <= 0 && report.diaryRecordId <= 0) {
            return
        }

        return withContext(dispatcher) {
            analysisLocalSource.saveAnalysisReport(report = report)
        }
    }

    /**
     * Runs in the caller's coroutine context, not on the dispatcher.
     */
    suspend fun sendSatisfaction(satisfaction: DalvoTorSatisfaction) {
        analysisRemoteSource.sendSatisfaction(satisfaction = satisfaction)
        // Reached only if the remote send returns without throwing.
        analysisLocalSource.markAnalysisReportSurveyCompleted(satisfaction.dalvoTorId)
    }

}
