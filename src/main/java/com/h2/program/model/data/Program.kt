/*
 * Describes a guidance plan with its creation date, its length as a unit and quantity, a status
 * string, end-message state and tasks keyed by date. The start, update and end dates are worked
 * out again on each read from createdAt, updatedAt and TaskUtils, so they follow any change to
 * updatedAt. isEnded, isEndedPrematurely and toProgramDurationInfo all build on these dates, and
 * toProgramDurationInfo splits the plan into date ranges by unit.
 */
package com.h2.program.model.data

import app.datetime.toEndOfDayDate
import app.datetime.toLocalDate2
import app.task.calc.TaskUtils
import app.ui.util.VersionComparator
import com.h2.program.model.annotation.ProgramStatusType
import com.h2.program.model.enum_.DurationUnit
import java.time.LocalDate
import java.util.Date

// 指導計画のデータクラス

data class Program(
    val programId: Long = -1,
    /**計画の作成日*/
    val createdAt: Date,
    val displayName: String = "",
    /**指導計画の単位ラベル*/
    val durationUnit: DurationUnit,
    val durationQuantity: Int = 1,
    @ProgramStatusType.Type val status: String = "started",
    /**操作日*/
    var updatedAt: Date? = null,
    /**指導計画の終わりメッセージ*/
    val endMessage: String = "",
    /**指導計画の終わりメッセージを読んだ日*/
    var endMessageReadAt: Date? = null,
    /** このバージョンより前のアプリなら、強制アップデートが必要*/
    val lowestSupportedAppVersion: String? = null,
    /**その日のタスクを入れるためのMap*/
    var tasksByDate: Map<LocalDate, List<Task>> = mapOf(),
    /**クリニックのid*/
    val clinicId: Long = -1,
    /**利用可能な機能*/
    val customFeatures: List<String> = listOf()
) {
    /**
     * It is declared in the class body, so equals, hashCode and copy ignore it, and a copied
     * Program reads false until setIsNeedForceUpgrade runs again.
     */
    var isNeedForceUpgrade: Boolean = false
        private set

    val startDate: LocalDate
        get() = createdAt.toLocalDate2()

    val updateDate: LocalDate
        get() = updatedAt?.toLocalDate2() ?: startDate

    val endDate: LocalDate
        get() = TaskUtils.calcEndDate(startDate, durationUnit, durationQuantity)

    /**
     * The end date itself still counts as running, and a status of "done" ends the plan whatever
     * the date.
     */
    fun isEnded(today: LocalDate = LocalDate.now()) : Boolean {
        return status == "done" || today.isAfter(endDate)
    }

    val isCompletedAndRead: Boolean
        get() = status == "done" && endMessageReadAt != null

    val isEndedPrematurely: Boolean
        get() = status == "done" && updatedAt != null && updatedAt!! < endDate.toEndOfDayDate()

    fun setIsNeedForceUpgrade(appVersion: String) {
        // Only a comparison result of exactly 1 sets the flag, and any other result clears it.
        isNeedForceUpgrade = VersionComparator.compareVersions(lowestSupportedAppVersion, appVersion) == 1
    }

    /**
     * @return 指導計画の期間情報
     */
    fun toProgramDurationInfo(selectedDate: LocalDate = LocalDate.now()): ProgramDurationInfo {
        val dateRanges = when (durationUnit) {
            DurationUnit.DAY -> TaskUtils.singleDateRange(startDate, durationQuantity)
            DurationUnit.WEEK -> TaskUtils.weeklyRanges(startDate, durationQuantity)
            DurationUnit.MONTH -> TaskUtils.monthlyRanges(startDate, durationQuantity)
        }
        val dayOfWeekStringList = TaskUtils.weekDateStrings(startDate)
        return ProgramDurationInfo(startDate,
                                   durationUnit,
                                   durationQuantity,
                                   dayOfWeekStringList,
                                   dateRanges,
                                   TaskUtils.findRangeIndex(selectedDate, dateRanges))
    }
}
