package com.h2.food.model.repository.source

import com.h2.food.model.data.AnalyzeResult
import com.h2.food.model.data.DalvoTorRequest
import com.h2.food.model.data.DalvoTorSatisfaction

/**
 * analyzeMealWithAI may return null.
 */
interface DalvoTorRemoteDataSource {

    /**
     * 使用 AI 分析饮食图片，调用会返回分析结果
     *
     * @param request 分析请求对象
     * @return 返回分析结果 AnalyzeResult
     */
    suspend fun analyzeMealWithAI(request: DalvoTorRequest): AnalyzeResult

    /**
     * 取消 AI 饮食图片分析请求
     * 该接口用于取消之前发送的 AI 饮食图片分析请求
     */
    fun cancelAnalysis()

    /**
     * 发送饮食图片分析满意度反馈
     *
     * @param satisfaction 满意度反馈对象
     */
    fun sendSatisfaction(satisfaction: DalvoTorSatisfaction)
}
