/*
 * Tracks one auto-sync pass. init sets the expected total and clears the counters, then each
 * statistical call bumps the not-found, failed or successful count. The status checks compare the
 * sum of those three against totalCount, so the completion-based results turn true only once every
 * item is accounted for. Successful batches also add per-category record counts to recordCountMap.
 */
package com.h2.sync.data.model

import com.h2.diary.data.model.DiaryBatch
import java.util.Date
import java.util.HashMap

data class AutoSyncResult(var totalCount: Int = 0,
                          var notFoundCount: Int = 0,
                          var failedCount: Int = 0,
                          var successfulCount: Int = 0,
                          var recordCountMap: HashMap<String, Int> = HashMap(),
                          var syncedDate: Date? = null) {

    /**
     * Call before a pass starts; it keeps the same map instance and only empties it.
     */
    fun init(totalCount: Int) {
        this.totalCount = totalCount
        this.notFoundCount = 0
        this.failedCount = 0
        this.successfulCount = 0
        this.recordCountMap.clear()
        this.syncedDate = null
    }

    fun getHandlingCompletedCount(): Int {
        return (notFoundCount + failedCount + successfulCount)
    }

    fun statisticalNotFound() {
        notFoundCount++
    }

    fun statisticalFail() {
        failedCount++
    }

    /**
     * Counts each diary at most once per category: bp covers bp or hr tags, and bw covers bw or
     * bf, so a diary tagged both bp and hr adds 1 to bp. A null batch or list still increments
     * successfulCount.
     */
    fun statisticalSuccess(diaryBatch: DiaryBatch?) {
        diaryBatch?.diaryList?.let {
            var countBg = recordCountMap["bg"] ?: 0
            if (it.isNotEmpty()) {
                it.forEach { diary ->
                    if (diary.syncedList.contains("bg")) {
                        countBg += 1
                    }
                }
            }
            recordCountMap["bg"] = countBg

            var countBp = recordCountMap["bp"] ?: 0
            if (it.isNotEmpty()) {
                it.forEach { diary ->
                    if (diary.syncedList.contains("bp") ||
                            diary.syncedList.contains("hr")) {
                        countBp += 1
                    }
                }
            }
            recordCountMap["bp"] = countBp

            var countBw = recordCountMap["bw"] ?: 0
            if (it.isNotEmpty()) {
                it.forEach { diary ->
                    if (diary.syncedList.contains("bw") ||
                            diary.syncedList.contains("bf")) {
                        countBw += 1
                    }
                }
            }
            recordCountMap["bw"] = countBw

            var countInsulin = recordCountMap["insulin"] ?: 0
            if (it.isNotEmpty()) {
                it.forEach { diary ->
                    if (diary.syncedList.contains("insulin")) {
                        countInsulin += 1
                    }
                }
            }
            recordCountMap["insulin"] = countInsulin
        }
        successfulCount++
    }

    fun isSyncing(): Boolean {
        return totalCount > 0 && isCompleted().not()
    }

    fun isAllFailed(): Boolean {
        if (isCompleted() && failedCount > 0) {
            // Failed and not-found items both count toward all-failed; for example, total 4 with 3
            // failed and 1 not found returns true, while 2 failed and 1 successful returns false.
            if (failedCount + notFoundCount >= totalCount) {
                return true
            }
        }
        return false
    }

    fun isContainsSuccessfulResult(): Boolean {
        return isCompleted() && successfulCount > 0
    }

    fun isCompleted(): Boolean {
        // True only when totalCount is positive and the handled count has reached it; for example,
        // total 3 with 2 handled is false, and with 3 handled it is true.
        return totalCount in 1..getHandlingCompletedCount()
    }

    fun isNotEmptyRecord(): Boolean {
        // A zero total returns false even if the map still holds counts from an earlier pass.
        return if (totalCount > 0) {
            val values = recordCountMap.values
            if (values.sum() > 0) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }
}
