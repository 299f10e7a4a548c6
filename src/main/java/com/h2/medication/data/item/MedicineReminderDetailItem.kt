/*
 * Models one row of a medicine reminder detail list. The TYPE tag is set by whichever secondary
 * constructor built the row, and only that constructor's lateinit payload is set, so reading any
 * other payload throws UninitializedPropertyAccessException. The nested classes hold mutable
 * per-row state and map their kinds to string resources. DailyRoutineTimeItem builds its display
 * string from the e.a_2 getters.
 */
package com.h2.medication.data.item

import androidx.annotation.StringRes
import com.h2.medication.data.enums.FrequencyType
import com.h2.medication.data.enums.TakeTimeType
import com.evvezo.android.h2syncapp.R
import wx.e

/**
 * The primary constructor, with its NONE default, leaves every payload unset. Each secondary
 * constructor calls it first and then overwrites type.
 */
class MedicineReminderDetailItem(var type: TYPE = TYPE.NONE) {

    lateinit var name: String
    @StringRes
    var titleResId: Int? = null
    lateinit var dailyRoutineTimeItem: DailyRoutineTimeItem
    lateinit var takeItem: TakeItem
    lateinit var takeTimeTitleItem: TakeTimeTitleItem
    lateinit var frequencyDetailItem: FrequencyDetailItem

    /**
     * Each entry carries a fixed integer value, from 0 through 6.
     */
    enum class TYPE(val value: Int) {
        NONE(0),
        NAME(1),
        DAILY_ROUTINE_TIME(2),
        GROUP_TITLE(3),
        TAKE_TIME_TITLE(4),
        TAKE_TIME_ITEM(5),
        FREQUENCY_ITEM(6)
    }

    enum class GroupTitleType {
        TAKE_TITLE, FREQUENCY_TITLE
    }

    constructor(name: String) : this() {
        type = TYPE.NAME
        this.name = name
    }

    constructor(groupTitleType: GroupTitleType) : this() {
        type = TYPE.GROUP_TITLE
        // The when covers both GroupTitleType entries, so GROUP_TITLE rows always get a resource
        // id. Every other row keeps titleResId null.
        titleResId = when (groupTitleType) {
            GroupTitleType.FREQUENCY_TITLE -> R.string.edit_medicine_frequency_hint
            GroupTitleType.TAKE_TITLE -> R.string.edit_medicine_period_hint
        }
    }

    constructor(dailyRoutineTimeItem: DailyRoutineTimeItem) : this() {
        type = TYPE.DAILY_ROUTINE_TIME
        this.dailyRoutineTimeItem = dailyRoutineTimeItem
    }

    constructor(takeTimeTitleItem: TakeTimeTitleItem) : this() {
        type = TYPE.TAKE_TIME_TITLE
        this.takeTimeTitleItem = takeTimeTitleItem
    }

    constructor(takeItem: TakeItem) : this() {
        type = TYPE.TAKE_TIME_ITEM
        this.takeItem = takeItem
    }

    constructor(frequencyDetailItem: FrequencyDetailItem) : this() {
        type = TYPE.FREQUENCY_ITEM
        this.frequencyDetailItem = frequencyDetailItem
    }

    /**
     * isExpand is a var so it can be toggled in place. titleResId is fixed from type when the
     * object is built.
     */
    class TakeTimeTitleItem(val type: TYPE, var isExpand: Boolean) {
        enum class TYPE { BEFORE, AFTER }

        @StringRes
        val titleResId: Int = when (type) {
            TYPE.BEFORE -> R.string.period_before_meal
            TYPE.AFTER -> R.string.period_after_meal
        }
    }

    class TakeItem(
        val timeType: TakeTimeType,
        var isChecked: Boolean,
        var serving: Float? = null,
        var unit: String
    )

    class FrequencyDetailItem(var type: TYPE, var frequencyType: FrequencyType) {
        enum class TYPE { DAILY, WEEKLY }
    }

    enum class DailyRoutineTimeType {
        MEAL, BED
    }


    class DailyRoutineTimeItem(private val dailyRoutine: e.a_2, var type: DailyRoutineTimeType) {
        /**
         * Starts empty and is filled by init, which runs after the titleResId initializer because
         * Kotlin runs initializers in declaration order.
         */
        var time: String = ""

        @StringRes
        val titleResId: Int = when (type) {
            DailyRoutineTimeType.MEAL -> R.string.edit_medicine_meal_time
            DailyRoutineTimeType.BED -> R.string.period_bedtime
        }

        init {
            updateDailyRoutineTime()
        }

        /**
         * Call again after the routine data changes to refresh time. MEAL joins b(), d() and c()
         * in that order with " / " between them, and BED uses a() alone.
         */
        fun updateDailyRoutineTime() {
            time = when (type) {
                DailyRoutineTimeType.MEAL -> "${dailyRoutine.b()} / ${dailyRoutine.d()} / ${dailyRoutine.c()}"
                DailyRoutineTimeType.BED -> dailyRoutine.a()
            }
        }
    }
}
