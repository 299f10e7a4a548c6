/*
 * Stores the epoch-millisecond time at which the tasks of each modal type were last completed. It
 * is Serializable, so the whole record can go through Java serialization.
 */
package com.h2.program.model.data

import java.io.Serializable
import java.util.Date

data class EncourageModalCompleteTime(
    var completeFirstTaskTime: Long = 0L,
    var completeDailyTasksTime: Long = 0L,
    var completeWeeklyTasksTime: Long = 0L,
    var completeMonthlyTasksTime: Long = 0L
) : Serializable {

    /**
     * Each field stays 0 until updateTime writes it, and the when must name all four modals.
     */
    fun getTime(modalType: EncourageModal): Long =
        when (modalType) {
            EncourageModal.First -> completeFirstTaskTime
            EncourageModal.Daily -> completeDailyTasksTime
            EncourageModal.Weekly -> completeWeeklyTasksTime
            EncourageModal.Monthly -> completeMonthlyTasksTime
        }

    /**
     * The default argument is evaluated on each call, so leaving out time stores the current
     * moment in milliseconds since the epoch.
     */
    fun updateTime(modalType: EncourageModal, time: Long = Date().time) {
        when (modalType) {
            EncourageModal.First -> {
                completeFirstTaskTime = time
            }
            EncourageModal.Daily -> {
                completeDailyTasksTime = time
            }
            EncourageModal.Weekly -> {
                completeWeeklyTasksTime = time
            }
            EncourageModal.Monthly -> {
                completeMonthlyTasksTime = time
            }
        }
    }

}
