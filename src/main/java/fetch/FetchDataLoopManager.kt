/*
 * Polls the repository every 60 seconds on the main dispatcher. When synced it fetches pre-data by
 * the last key; otherwise, when configured, it fetches data by the saved key. A success or a
 * listed error code stores that key, and code "201" shows an error dialog and stops polling. The
 * nullable job field keeps start from launching twice, and cancelJob resets it so start can run
 * again.
 */
package fetch

import app.dialog4.DialogHelper
import app.result2.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import nhi.error.NhiErrorCodes
import nhi2.NhiRepository

class FetchDataLoopManager(
    private val repository: NhiRepository
) {

    private var job: Job? = null

    private suspend fun fetchData(fileTicket: String) {
        // A failure whose code is not listed in handleError saves nothing, so the next pass
        // retries the same key.
        when (val result = repository.fetchData(fileTicket)) {
            is Outcome.Success -> repository.saveKey(fileTicket)
            is Outcome.Failure -> handleError(result.errorCode) { repository.saveKey(fileTicket) }
        }
    }

    private suspend fun fetchPreData(preTicketNum: String) {
        when (val result = repository.fetchPreData(preTicketNum)) {
            is Outcome.Success -> repository.saveKey(preTicketNum)
            is Outcome.Failure -> handleError(result.errorCode) { repository.saveKey(preTicketNum) }
        }
    }

    // "201" 顯示錯誤並停止輪詢，其餘列出的錯誤碼捨棄該 ticket
    private fun handleError(errorCode: String?, onDiscardTicket: () -> Unit) {
        // A normalized code matching neither branch does nothing.
        when (NhiErrorCodes.normalizeErrorCode(errorCode)) {
            "undefine", "104", "105", "203", "205", "206" -> onDiscardTicket()
            "201" -> {
                DialogHelper.showError()
                cancelJob()
            }
        }
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun start() {
        if (job != null) return // 跳過，因為前面已有任務正在執行
        if (!repository.isSynced() && !repository.isConfigured()) return // 跳過，因為沒有交換鑰匙也沒有設定

        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) { // 判斷是否有呼叫過cancel()
                when {
                    // isSynced is checked first, so when both states hold only pre-data is
                    // fetched.
                    repository.isSynced() -> {
                        repository.getLastKey()?.let { fetchPreData(it) } // 以前的preTicketNum
                    }

                    repository.isConfigured() -> {
                        repository.getSavedKey()?.let { fetchData(it) } // 以前的fileTicket
                    }

                    else -> {
                        // This clears job, and the delay below then throws cancellation, which
                        // ends the loop.
                        cancelJob()
                    }
                }
                delay(60_000) // 每60秒拿一次檔案
            }
        }
    }
}
