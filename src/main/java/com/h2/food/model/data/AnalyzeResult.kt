/*
 * Analysis outcome: a report on success, otherwise a server or timeout error.
 */
package com.h2.food.model.data

sealed interface AnalyzeResult {
    data class Success(
        val data: DalvoTorReport
    ): AnalyzeResult
    data object ServerError: AnalyzeResult
    data object TimeoutError: AnalyzeResult
}
