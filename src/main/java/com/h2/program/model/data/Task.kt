/*
 * Models the tasks of a program as a closed set of three variants that share an id, content text,
 * duration unit, a start/end date pair, a card-visibility flag and a TaskRecord. Each variant has
 * a secondary constructor that builds it from a ProgramTaskRecord. It parses the start and end
 * date strings, written with dashes or slashes, into LocalDate values and converts the nested task
 * record with toTaskRecord. Values the record does not carry, such as duration unit, data type and
 * goal, come from the caller.
 */
package com.h2.program.model.data

import androidx.annotation.DrawableRes
import com.h2.core.database.records.program.ProgramTaskRecord
import com.h2.program.model.enum_.DurationUnit
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.enum_.ViewContentDataType
import app.datetime.parseDateDashOrSlash
import app.datetime.toLocalDate2
import program.toCustomActionEntry
import program.toTaskFilter
import program.toTaskRecord
import java.time.LocalDate

/**
 * Being sealed, a `when` over Task can be exhaustive across ViewContentPage, Custom and
 * LogDiaryData. A taskId of -1L is the default when none is given.
 */
sealed class Task(
    open val taskId: Long = -1L,
    open val taskContent: String,
    open val durationUnit : DurationUnit,
    open val dateRange : Pair<LocalDate, LocalDate>,
    open val isVisibleOnCard :Boolean,
    open val record: TaskRecord
) {
    /**
     * Both the task id and the nested record's id must match, so two tasks with the same taskId
     * but different recordIds are not the same.
     */
    fun isSame(ids: MissionIds) = taskId == ids.taskId && record.recordId == ids.recordId;

    /**
     * Variant for content shown to the user, with a thumbnail and a link. When built directly,
     * thumbnailResId defaults to 0, while the secondary constructor copies it from the record.
     */
    data class  ViewContentPage(
        override val taskId: Long = -1L,
        override val taskContent: String,
        override val durationUnit : DurationUnit,
        override val dateRange : Pair<LocalDate, LocalDate>,
        override val isVisibleOnCard :Boolean = true,
        override val record: TaskRecord,
        val dataType : ViewContentDataType,
        @DrawableRes val thumbnailResId : Int = 0,
        val thumbnail : String,
        val linkUrl: String,
    ):Task(taskId,taskContent,durationUnit, dateRange, isVisibleOnCard,record){
        /**
         * A null content or actionUrl becomes an empty string.
         */
        constructor(durationUnit: DurationUnit,dataType: ViewContentDataType,
                    record: ProgramTaskRecord) : this(
            taskId = record.taskId,
            taskContent = record.content?:"",
            durationUnit= durationUnit,
            dateRange = record.startDate.parseDateDashOrSlash().toLocalDate2() to record.endDate.parseDateDashOrSlash().toLocalDate2(),
            isVisibleOnCard = record.isVisibleOnCard,
            record = record.taskRecord.toTaskRecord(),
            dataType = dataType,
            thumbnailResId = record.thumbnailResId,
            thumbnail = record.thumbnail,
            linkUrl = record.actionUrl?:"",
        )
    }



    /**
     * Variant whose record's actionUrl is kept as protocolUrl, with an action entry and an
     * optional goal.
     */
    data class Custom(
        override val taskId:Long = -1L,
        override val taskContent:String,
        override val durationUnit : DurationUnit,
        override val dateRange : Pair<LocalDate, LocalDate>,
        override val isVisibleOnCard :Boolean = true,
        override val record: TaskRecord,
        @DrawableRes val thumbnailResId : Int = 0,
        val thumbnail : String,
        val protocolUrl : String,
        val actionEntry : CustomActionEntry,
        val goal : TaskGoal?,
    ):Task(taskId,taskContent,durationUnit, dateRange, isVisibleOnCard,record){
        /**
         * A null actionEntry on the record falls back to a default CustomActionEntry(), so
         * actionEntry is never null. A null goal is passed through as is.
         */
        constructor(
            durationUnit: DurationUnit,
            goal: TaskGoal?,
            record: ProgramTaskRecord

        ) : this(
            taskId = record.taskId,
            taskContent = record.content?:"",
            durationUnit=durationUnit,
            dateRange = record.startDate.parseDateDashOrSlash().toLocalDate2() to record.endDate.parseDateDashOrSlash().toLocalDate2(),
            isVisibleOnCard  = record.isVisibleOnCard,
            goal = goal,
            record = record.taskRecord.toTaskRecord(),
            thumbnailResId = record.thumbnailResId,
            thumbnail = record.thumbnail,
            protocolUrl = record.actionUrl?:"",
            actionEntry = record.actionEntry?.toCustomActionEntry()?: CustomActionEntry(),
        )
    }


    /**
     * Variant for logged diary data. Unlike Custom, it requires a goal, and its filter defaults to
     * null.
     */
    data class LogDiaryData(
        override val taskId: Long = -1L,
        override val taskContent: String,
        override val durationUnit : DurationUnit,
        override val dateRange : Pair<LocalDate, LocalDate>,
        override val isVisibleOnCard :Boolean = true,
        override val record: TaskRecord,
        val dataType : LogDiaryDataType,
        val filter : TaskFilter? = null,
        val dataNeededType: String,

        val templateType:Int,
        val goal: TaskGoal
    ):Task(taskId,taskContent,durationUnit, dateRange, isVisibleOnCard,record){
        /**
         * The record's filter is converted using this dataType, so the same raw filter may map
         * differently per type, and a null filter stays null. dataNeededType and templateType come
         * from the caller, not from the record.
         */
        constructor(dataType: LogDiaryDataType, durationUnit: DurationUnit,
                    dataNeededType: String,
                    templateType: Int,
                    goal: TaskGoal,
                    record: ProgramTaskRecord
        ) : this(
            taskId = record.taskId,
            taskContent =record.content?:"",
            durationUnit=durationUnit,
            dateRange = record.startDate.parseDateDashOrSlash().toLocalDate2() to  record.endDate.parseDateDashOrSlash().toLocalDate2(),
            isVisibleOnCard = record.isVisibleOnCard,
            record = record.taskRecord.toTaskRecord(),
            dataType = dataType,
            filter = record.filter?.toTaskFilter(dataType),
            dataNeededType = dataNeededType,
            templateType = templateType,
            goal = goal,
        )
    }
}
