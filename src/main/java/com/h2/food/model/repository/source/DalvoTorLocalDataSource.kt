package com.h2.food.model.repository.source

import com.h2.food.model.data.DalvoTorReport

/**
 * Reports can be looked up by analysisId or by the diaryId and diaryRecordId pair.
 */
interface DalvoTorLocalDataSource {

    /**
     * 保存 AI 分析报告
     *
     * @param report 要保存的 AI 分析报告对象
     */
    suspend fun saveAnalysisReport(report: DalvoTorReport)

    /**
     * 更新分析报告关联的日记 ID
     *
     * @param analysisId 分析报告的唯一标识符
     * @param diaryId 日记 ID
     */
    suspend fun updateAnalysisReportDiaryId(analysisId: Long, diaryId: Long)

    /**
     * 查询 AI 分析报告 by analysisId
     *
     * @param analysisId 分析报告的唯一标识符
     *
     * @return 返回对应的 AI 分析报告对象，如果未找到则返回 null
     */
    suspend fun getAnalysisReport(analysisId: Long): DalvoTorReport?


    /**
     * 查询 AI 分析报告
     *
     * @param diaryId 日记 ID
     * @param diaryRecordId 日记记录 ID
     *
     * @return 返回对应的 AI 分析报告对象，如果未找到则返回 null
     */
    suspend fun getAnalysisReport(diaryId: Long, diaryRecordId: Long): DalvoTorReport?

    /**
     * 删除 AI 分析报告 by analysisId
     *
     * @param analysisId 分析报告的唯一标识符
     */
    suspend fun deleteAnalysisReport(analysisId: Long)

    /**
     * 删除 AI 分析报告
     *
     * @param diaryId 日记 ID
     * @param diaryRecordId 日记记录 ID
     */
    suspend fun deleteAnalysisReport(diaryId: Long, diaryRecordId: Long)


    /**
     * 标记分析报告完成问卷调查
     *
     * @param analysisId 分析报告的唯一标识符
     */
    suspend fun markAnalysisReportSurveyCompleted(analysisId: Long)


    /**
     * 标记分析报告删除
     *
     * @param analysisId 分析报告的唯一标识符
     */
    suspend fun markAnalysisReportDelete(analysisId: Long)

    /**
     * 标记分析报告删除
     *
     * @param diaryId 日记 ID
     * @param diaryRecordId 日记记录 ID
     */
    suspend fun markAnalysisReportDelete(diaryId: Long, diaryRecordId: Long)

    /**
     * 删除指定天数前的记录
     */
    suspend fun deleteRecordsOlderThanDays(days: Int)

    /**
     * Clears the stored analysis data when the user logs out.
     */
    suspend fun cleanupDataOnLogout()
}
