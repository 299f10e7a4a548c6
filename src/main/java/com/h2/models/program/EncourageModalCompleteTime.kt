/*
 * Keeps, for each encouragement modal, the time its tasks were last completed, with every field
 * starting at 0 until updateTime sets it. getTime and updateTime pick the field with a `when` over
 * the sealed type, so a new modal fails to compile until both get a branch.
 */
package com.h2.models.program

import java.io.Serializable
import java.util.Date

data class EncourageModalCompleteTime(
    var completeFirstTaskTime: Long = 0L,
    var completeDailyTasksTime: Long = 0L,
    var completeWeeklyTasksTime: Long = 0L,
    var completeMonthlyTasksTime: Long = 0L
) : Serializable {
    fun getTime(modalType: EncourageModal): Long {
        return when (modalType) {
            EncourageModal.First -> completeFirstTaskTime
            EncourageModal.Daily -> completeDailyTasksTime
            EncourageModal.Weekly -> completeWeeklyTasksTime
            EncourageModal.Monthly -> completeMonthlyTasksTime
        }
    }

    /**
     * The default is the current time in epoch milliseconds, taken from Date when the call is
     * made.
     */
    fun updateTime(modalType: EncourageModal, time: Long = Date().time) {
        when (modalType) {
            EncourageModal.First -> completeFirstTaskTime = time
            EncourageModal.Daily -> completeDailyTasksTime = time
            EncourageModal.Weekly -> completeWeeklyTasksTime = time
            EncourageModal.Monthly -> completeMonthlyTasksTime = time
        }
    }
}
