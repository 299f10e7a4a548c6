/*
 * Diary holds one diary entry as a serializable record: numeric measurements, lists of medicines,
 * foods, exercises, feelings and photos, and batch-edit bookkeeping. Measurement fields use -1 to
 * mean "not recorded", and markAsDeleted writes -2, which isDeleted looks for; the has* predicates
 * test against these sentinels. areContentsTheSame and areBatchPositionTheSame compare two
 * entries, while deepCopy, setBatchData and setDiaryBatchResultData move data between instances.
 * The date helpers shift recordedAt by the stored tzoffset minutes before formatting, so the
 * output reflects the zone the entry was recorded in.
 */
package com.h2.diary.data.model

import android.content.Context
import app.datetime.DateUtils2
import app.files3.WeightUnitConverter
import app.format2.DatePatternResolver
import app.format2.formatSkeletonAlt
import app.format2.formatWithSkeletonAlt
import com.h2.diary.data.annotation.DiaryBatchStateType
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.DalvoTorReport
import com.h2.medication.model.data.Medicine
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.BloodGlucoseValue
import com.h2.models.unit.mgdL
import com.h2.models.user.User
import diary.convert.DiaryConverter
import diary.convert.MealPeriodUtils
import java.io.Serializable
import java.time.Instant
import java.util.Date
import ui.diary.icons.DiaryIconSet

/**
 * The generated equals compares every constructor property, including ids, sync times and the
 * mutable lists. areContentsTheSame is the narrower, content-only comparison. Because the lists
 * are mutable and exposed, changing one after the Diary is put in a hashed collection changes its
 * hashCode.
 */
data class Diary(

    var diaryId: Long = -1,
    var batchUUID: String = "",
    var batchPosition: Int = 0,

    // 紀錄時間
    var recordedAt: Date = Date(),
    // 更新時間
    var updatedAt: Date = Date(),
    // 同步時間(伺服器)
    var syncTime: Date = Date(),
    // 建立時間
    val createdAt: Date = Date(),
    // 時區偏移 (分鐘)
    var tzoffset: Long = DateUtils2().minutesBehindUtc(Date()),

    // 時段
    @DiaryStateType.Type
    var state: String = "other",
    // 飯前/飯後
    @DiaryMealType.Type
    var mealType: String? = null,
    // 血糖 (單位:mg/dL)
    var glucose: Float = -1f,
    // 血壓-收縮壓
    var systolic: Float = -1f,
    // 血壓-舒張壓
    var diastolic: Float = -1f,
    // 心跳
    var pulse: Int = -1,
    // 血壓-疑似是否心房顫動
    val hasAfib: Boolean = false,
    // 血壓-疑似是否心律不整
    val hasIhb: Boolean = false,
    // 體重
    var weight: Float = -1f,
    // 體脂
    var bodyFat: Float = -1f,
    // 最新體重
    var latestWeight: Float? = null,
    // 腰圍
    var abdominalCircumference: Float = -1f,
    // 身高 (單位:公分)
    var height: Float? = null,

    // 胰島素
    val insulinList: MutableList<Medicine.Insulin> = mutableListOf(),
    // 口服藥
    val oralMedicineList: MutableList<Medicine.Oral> = mutableListOf(),
    // 自訂用藥
    val customMedicineList: MutableList<Medicine.Custom> = mutableListOf(),
    // 預設記錄的食物列表
    var defaultFoodList: MutableList<DefaultFood> = mutableListOf(),
    // 自訂記錄的食物列表
    var customFoodList: MutableList<Food> = mutableListOf(),
    // 預設記錄的運動列表
    val defaultExerciseList: MutableList<Exercise.Default> = mutableListOf(),
    // 自訂記錄的運動列表
    val customExerciseList: MutableList<Exercise.Custom> = mutableListOf(),
    // 碳水化合物
    var carbs: Float = 0f,
    // 日記內文
    var detail: String? = null,
    // 心情
    val feelingList: MutableList<Feeling> = mutableListOf(),
    // 同步平台列表
    val syncedList: MutableList<String> = mutableListOf(),
    // 是否為 HealthKit 資料
    var isHealthKit: Boolean = false,

    // 日記附加照片列表
    val notePhotoList: MutableList<DiaryPhoto> = mutableListOf(),
    // 食物附加照片列表
    val foodPhotoList: MutableList<DiaryPhoto> = mutableListOf(),
    // 是否跳過填寫日記
    var isSkipDiary: Boolean = false,

    // 額外資訊
    var extra: DiaryData.Extra? = null,

    // 紀錄 ID
    var recordId: Long = -1,

    // 血壓編號異動資訊 RecordId
    var mountingIdChangedInfoRecordId: Long? = null,

    // 批次編輯檔案狀態
    @DiaryBatchStateType.Type
    var batchState: String = "pending",

    // 批次編輯重試時間
    var batchRetryTime: Date? = null,

    // 是否為好友紀錄
    val isFriendDiary: Boolean = false,

    // 僅存在於遠端
    val isOnlyRemote: Boolean = false,

    // 顯示結果的設定
    val resultPreferenceCategory: Int = -1,

    // 飲食分析報告
    var dalvoTorReport: DalvoTorReport? = null

) : Serializable {

    // tzoffset is taken from the given date rather than from the current moment, so a past date
    // across a daylight-saving change gets the offset in force at that date. height comes from the
    // user through MealPeriodUtils, and every other field keeps its default.
    constructor(
        date: Date,
        @DiaryStateType.Type state: String,
        @DiaryMealType.Type mealType: String?,
        user: User?
    ) : this(
        recordedAt = date,
        tzoffset = DateUtils2().minutesBehindUtc(date),
        state = state,
        mealType = mealType,
        height = MealPeriodUtils.getHeightInCentimeters(user)
    )

    // An empty list gives true, because 0 == 0. This lets getMedicationIconRes choose the insulin
    // icon when there are insulin entries but no custom medicines.
    private fun isAllInjectableByCustomMedicines(
        customMedicines: List<Medicine.Custom>
    ): Boolean {
        val injectableMedicines = customMedicines.filter {
            it.customCategory.isInjectable()
        }
        return injectableMedicines.size == customMedicines.size
    }

    // As with the injectable check, an empty list counts as all oral.
    private fun isAllOralByCustomMedicines(
        customMedicines: List<Medicine.Custom>
    ): Boolean {
        val oralMedicines = customMedicines.filter {
            it.customCategory.isOralType()
        }
        return oralMedicines.size == customMedicines.size
    }

    // This is true only when the other diary carries a non-empty batchUUID equal to this one, both
    // share the same positive batchPosition, and DateUtils2 judges the two syncTimes to be within
    // a day. A diary after resetBatchData (empty UUID, position 0) never matches.
    fun areBatchPositionTheSame(diary: Diary): Boolean {
        fun isOverlap(other: Diary): Boolean {
            return other.batchUUID.isNotEmpty() &&
                    this.batchUUID == other.batchUUID &&
                    other.batchPosition > 0 &&
                    this.batchPosition == other.batchPosition &&
                    DateUtils2().isWithinDayOf(this.syncTime, other.syncTime)
        }
        return isOverlap(diary)
    }

    // The comparison ignores ids, batch and sync fields, tzoffset, height and the afib/ihb flags.
    // It compares period rather than state and mealType, so two state/mealType pairs that map to
    // the same period count as equal. Medicine, food and exercise lists are compared after
    // conversion by DiaryConverter, so whatever the converter leaves out is not compared. All list
    // comparisons are order-sensitive.
    fun areContentsTheSame(diary: Diary): Boolean {
        fun areInsulinsTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toInsulins(insulinList) == toInsulins(other.insulinList)
            }
        }

        fun areOralMedicinesTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toOralMedicines(oralMedicineList) == toOralMedicines(other.oralMedicineList)
            }
        }

        fun areCustomMedicinesTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toCustomMedicines(customMedicineList) == toCustomMedicines(other.customMedicineList)
            }
        }

        fun areDefaultFoodsTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toDefaultFoods(defaultFoodList) == toDefaultFoods(other.defaultFoodList)
            }
        }

        fun areCustomFoodsTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toCustomFoods(customFoodList) == toCustomFoods(other.customFoodList)
            }
        }

        fun areDefaultExercisesTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toExercises(defaultExerciseList) == toExercises(other.defaultExerciseList)
            }
        }

        fun areCustomExercisesTheSame(other: Diary): Boolean {
            return DiaryConverter.run {
                toExercises(customExerciseList) == toExercises(other.customExerciseList)
            }
        }

        // Photos match on their ordered filename lists alone, and other DiaryPhoto fields are
        // ignored. The same photos in a different order count as different.
        fun areNotePhotesTheSame(other: Diary): Boolean {
            return this.notePhotoList.map { it.filename } ==
                    other.notePhotoList.map { it.filename }
        }

        fun areFoodPhotesTheSame(other: Diary): Boolean {
            return this.foodPhotoList.map { it.filename } ==
                    other.foodPhotoList.map { it.filename }
        }

        // recordedAt 只比較到秒
        return this.recordedAt.time / 1000 == diary.recordedAt.time / 1000 &&
                this.glucose == diary.glucose &&
                this.pulse == diary.pulse &&
                this.systolic == diary.systolic &&
                this.diastolic == diary.diastolic &&
                this.weight == diary.weight &&
                this.bodyFat == diary.bodyFat &&
                this.abdominalCircumference == diary.abdominalCircumference &&
                this.carbs == diary.carbs &&
                this.period == diary.period &&
                this.detail == diary.detail &&
                this.feelingList == diary.feelingList &&
                areInsulinsTheSame(diary) &&
                areOralMedicinesTheSame(diary) &&
                areCustomMedicinesTheSame(diary) &&
                areDefaultFoodsTheSame(diary) &&
                areCustomFoodsTheSame(diary) &&
                areDefaultExercisesTheSame(diary) &&
                areCustomExercisesTheSame(diary) &&
                areNotePhotesTheSame(diary) &&
                areFoodPhotesTheSame(diary) &&
                this.dalvoTorReport == diary.dalvoTorReport
    }

    // Date fields, extra and dalvoTorReport are passed as the same references, so mutating one
    // of those objects affects both copies.
    fun deepCopy(): Diary = Diary(
        diaryId = diaryId,
        batchUUID = batchUUID,
        batchPosition = batchPosition,
        recordedAt = recordedAt,
        updatedAt = updatedAt,
        syncTime = syncTime,
        createdAt = createdAt,
        tzoffset = tzoffset,
        state = state,
        mealType = mealType,
        glucose = glucose,
        systolic = systolic,
        diastolic = diastolic,
        pulse = pulse,
        hasAfib = hasAfib,
        hasIhb = hasIhb,
        weight = weight,
        bodyFat = bodyFat,
        latestWeight = latestWeight,
        abdominalCircumference = abdominalCircumference,
        height = height,
        insulinList = insulinList.map { it.deepCopy() }.toMutableList(),
        oralMedicineList = oralMedicineList.map { it.deepCopy() }.toMutableList(),
        customMedicineList = customMedicineList.map { it.deepCopy() }.toMutableList(),
        defaultFoodList = defaultFoodList.map { it.copy() }.toMutableList(),
        customFoodList = customFoodList.map { it.deepCopy() }.toMutableList(),
        defaultExerciseList = defaultExerciseList.map { it.copy() }.toMutableList(),
        customExerciseList = customExerciseList.map { it.copy() }.toMutableList(),
        carbs = carbs,
        detail = detail,
        feelingList = feelingList.map { it.copy() }.toMutableList(),
        syncedList = syncedList.toMutableList(),
        isHealthKit = isHealthKit,
        notePhotoList = notePhotoList.map { it.copy() }.toMutableList(),
        foodPhotoList = foodPhotoList.map { it.copy() }.toMutableList(),
        isSkipDiary = isSkipDiary,
        extra = extra,
        recordId = recordId,
        mountingIdChangedInfoRecordId = mountingIdChangedInfoRecordId,
        batchState = batchState,
        batchRetryTime = batchRetryTime,
        isFriendDiary = isFriendDiary,
        isOnlyRemote = isOnlyRemote,
        resultPreferenceCategory = resultPreferenceCategory,
        dalvoTorReport = dalvoTorReport,

        )

    // This formats the tz-shifted date with formatSkeletonAlt, using the given skeleton type.
    fun formatDate(type: String): String {
        return generateRecordedDateWithTzOffset().formatSkeletonAlt(type)
    }

    // The shifted instant is formatted with a UTC formatter, so the printed fields equal the local
    // wall clock at recording. For example, recordedAt 00:00 UTC with tzoffset -480 shifts to
    // 08:00, and the output shows 08:00 whatever the device zone is.
    fun formatDateWithYearAndDay(): String {
        val skeleton = DatePatternResolver.resolvePattern("date_with_year_and_day")
        return DateUtils2().utcFormatter(
            skeleton
        ).format(generateInstantWithTzOffset())
    }

    // This uses the same shifted Date as formatDate, formatted with the "hour_and_minute" skeleton
    // through the context-aware formatter.
    fun formatTime(context: Context): String {
        return generateRecordedDateWithTzOffset().formatWithSkeletonAlt(
            context = context,
            type = "hour_and_minute"
        )
    }

    // tzoffset is in minutes, so it is multiplied by 60 000 in Long arithmetic before being
    // subtracted. For example, tzoffset -480 adds 28 800 000 ms (8 h), and tzoffset 300 subtracts
    // 5 h.
    fun generateInstantWithTzOffset(): Instant {
        // APP顯示:我時區減我時區 = 0, UTC 顯示:原始 diary 時間，兩者差值: 雙方時區偏差值
        return Instant.ofEpochMilli(
            recordedAt.time + (-1 * tzoffset * 60 * 1000)
        )
    }

    // This is the Date form of generateInstantWithTzOffset, for the formatters that take a Date.
    fun generateRecordedDateWithTzOffset(): Date {

        return Date.from(generateInstantWithTzOffset())
    }

    // glucose is stored in mg/dL, and the -1 sentinel passes through unchanged as a -1 mg/dL
    // value.
    val asGlucose: BloodGlucoseValue
        get() = glucose.mgdL

    // The result moves recordedAt by the diary's own offset and then back by the device's current
    // offset, read on every access. With the diary at -480 and the device at -480, the net shift
    // is 0. With the device at 0 (UTC), the result is 8 h later. The value changes if the device
    // zone or daylight-saving state changes.
    val dateWithTzOffset: Date
        get() {

            val tzOffsetSubstract = -1 * tzoffset // E.g. T:-480, T:-60 .. etc

            // 此 diary 原始時區
            val rawOffset = tzOffsetSubstract * 60 * 1000

            // 裝置目前所在時區
            val deviceTzOffset =
                DateUtils2().minutesBehindUtc(Date()) * 60 * 1000

            // rawOffset and deviceTzOffset are Long milliseconds, and their sum is added in one
            // step.
            val recordedTimeSinceEpochUTC = recordedAt.toInstant().plusMillis(
                rawOffset + deviceTzOffset
            )

            return Date.from(recordedTimeSinceEpochUTC)
        }

    // Custom exercises always come first; each group is sorted by ascending duration on its own
    // and then concatenated. For example, custom [30] and default [10] give [30, 10], not a merged
    // ordering.
    val exerciseList: List<Exercise>
        get() {
            return customExerciseList.sortedBy {
                it.duration
            } + defaultExerciseList.sortedBy {
                it.duration
            }
        }

    // The first matching branch wins. Carbs alone with no medicine gives the insulin icon. No oral
    // medicine, some insulin or custom medicine, and every custom one injectable also gives
    // insulin. The mirror case gives the oral icon. Mixed custom categories, or insulin together
    // with oral medicine, fall to the generic icon, as does an entry with no medicine and carbs of
    // 0.
    fun getMedicationIconRes(iconProvider: DiaryIconSet): Int {
        return when {
            carbs > 0f &&
                insulinList.isEmpty() &&
                oralMedicineList.isEmpty() &&
                customMedicineList.isEmpty() -> iconProvider.insulinIconRes
            // 只有注射類用藥
            oralMedicineList.isEmpty() &&
                (
                    insulinList.isNotEmpty() ||
                        customMedicineList.isNotEmpty()
                    ) && isAllInjectableByCustomMedicines(customMedicineList) -> iconProvider.insulinIconRes
            // 只有口服類用藥
            insulinList.isEmpty() &&
                (
                    oralMedicineList.isNotEmpty() ||
                        customMedicineList.isNotEmpty()
                    ) && isAllOralByCustomMedicines(customMedicineList) -> iconProvider.oralIconRes
            else -> iconProvider.medicationIconRes
        }
    }

    // This is recomputed on every read from state and mealType, so it is never stored and is
    // always consistent with those two fields.
    val period: @DiaryPeriodType.Type String
        get() = DiaryPeriodType.toType(state, mealType)

    // This sums exerciseList, so both exercise groups are counted; an entry with no exercises
    // gives 0.
    val totalExerciseDuration: Int
        get() {
            var duration = 0
            exerciseList.forEach {
                duration += it.duration
            }
            return duration
        }

    // The sentinels are not filtered here, so -1 or -2 goes into WeightUnitConverter as if it were
    // a weight.
    fun getWeightBySetting(weightUnit: Int): Float {
        return WeightUnitConverter.convert(this.weight, weightUnit)
    }

    // The "> -1" tests in these predicates treat both -1 (unset) and -2 (deleted) as absent.
    fun hasAbdominalCircumference(): Boolean = abdominalCircumference > -1

    fun hasBloodGlucose(): Boolean = glucose > -1

    // This is true if any one of the three readings is present, while hasPressure needs both
    // systolic and diastolic.
    fun hasBloodPressure(): Boolean = systolic > -1 || diastolic > -1 || pulse > -1

    fun hasBodyFat(): Boolean = bodyFat > -1

    // This is also true when only bodyFat was recorded and weight is still -1.
    fun hasBodyWeight(): Boolean = weight > -1 || bodyFat > -1

    fun hasExercise(): Boolean = defaultExerciseList.isNotEmpty() || customExerciseList.isNotEmpty()

    /**
     * 判斷是否為空腹血糖
     * @return TRUE: 是空腹血糖，FALSE: 不是空腹血糖
     */
    fun hasFastingBloodGlucose(): Boolean {
        // The fasting decision rests entirely on the derived period, so changing state or mealType
        // can flip it.
        return hasBloodGlucose() && DiaryPeriodType.isFastingPeriod(period)
    }

    fun hasFeeling(): Boolean = feelingList.isNotEmpty()

    // 日記中的飲食是否有資料
    fun hasFood(): Boolean = defaultFoodList.isNotEmpty() || customFoodList.isNotEmpty()

    // 日記中的飲食、飲食照片是否有資料
    fun hasFoodOrFoodPhoto(): Boolean {
        return hasFood() || foodPhotoList.isNotEmpty()
    }

    // 日記中的用藥是否有資料
    fun hasMedication(): Boolean = insulinList.isNotEmpty() || hasMedicationWithoutInsulin()

    // 日記中非胰島素用藥是否有資料
    fun hasMedicationWithoutInsulin(): Boolean =
        oralMedicineList.isNotEmpty() || customMedicineList.isNotEmpty() || carbs > 0

    // 是否有日記內容
    // 日記內容包含: 備註、備註照片
    fun hasNoteOrPhoto(): Boolean {
        // A null or empty detail both count as no note, but a blank string of spaces counts as a
        // note.
        return (detail?.isNotEmpty() ?: false) || notePhotoList.isNotEmpty()
    }

    // 其他資料: 用藥,飲食,飲食照片,運動,日記內容,心情
    fun hasOtherContent(): Boolean {
        // This covers everything except the numeric measurements. carbs > 0 counts here through
        // hasMedication.
        return hasMedication() ||
            hasFoodOrFoodPhoto() ||
            hasExercise() ||
            hasNoteOrPhoto() ||
            hasFeeling()
    }

    fun hasPressure(): Boolean = systolic > -1 && diastolic > -1

    fun hasPulse(): Boolean = pulse > -1

    fun hasWeight(): Boolean = weight > -1

    // All seven measurements must be exactly -2, as markAsDeleted sets them, and the lists are not
    // checked. A partial -2 does not count as deleted.
    fun isDeleted(): Boolean {
        return glucose == -2f && systolic == -2f &&
            diastolic == -2f && pulse == -2 && weight == -2f &&
            bodyFat == -2f && abdominalCircumference == -2f
    }

    // Friend entries and remote-only entries are read-only, and both flags are fixed at
    // construction.
    fun isEditable(): Boolean {
        return !isFriendDiary && !isOnlyRemote
    }

    // Measurements must be exactly -1, so a deleted entry (-2) is not empty. latestWeight, height,
    // hasAfib and hasIhb are not considered, and carbs must be exactly 0.
    fun isEmpty(): Boolean {
        return glucose == -1f && systolic == -1f && diastolic == -1f &&
            pulse == -1 && weight == -1f &&
            bodyFat == -1f && abdominalCircumference == -1f &&
            defaultFoodList.isEmpty() && customFoodList.isEmpty() &&
            foodPhotoList.isEmpty() && feelingList.isEmpty() &&
            defaultExerciseList.isEmpty() && customExerciseList.isEmpty() &&
            (
                carbs == 0f && insulinList.isEmpty() &&
                    oralMedicineList.isEmpty() && customMedicineList.isEmpty()
                ) &&
            (
                (
                    detail == null ||
                        detail?.isEmpty() == true
                    ) &&
                    notePhotoList.isEmpty()
                )
    }

    // The default -1 and 0 both count as having no id, which matches isIdNotExisted.
    fun isIdExisted(): Boolean = diaryId > 0

    fun isIdNotExisted(): Boolean = diaryId <= 0

    // These three batch states lock the entry; "pending" and any other state do not.
    fun isLockedState(): Boolean =
        ("sent_edited" == batchState) ||
            ("sent_photo" == batchState) ||
            ("pending_photo" == batchState)

    // 是否為手動建立
    fun isManuallyCreated(): Boolean {
        // Any entry in syncedList marks the diary as coming from a synced platform.
        return syncedList.isEmpty()
    }

    fun isRecordIdExisted(): Boolean = recordId > 0

    // This writes the -2 sentinels that isDeleted checks, leaving lists, notes and photos as they
    // were.
    fun markAsDeleted() {
        this.glucose = -2f
        this.systolic = -2f
        this.diastolic = -2f
        this.pulse = -2
        this.weight = -2f
        this.bodyFat = -2f
        this.abdominalCircumference = -2f
    }

    // This restores the constructor defaults for the four batch fields, so areBatchPositionTheSame
    // can no longer match this diary as the other side.
    fun resetBatchData() {
        batchState = "pending"
        batchUUID = ""
        batchPosition = 0
        batchRetryTime = null
    }

    /**
     * 重置飲食分析報告
     */
    fun resetDalvoTorReport(originReport: DalvoTorReport?) {
        // Only the nullness of originReport matters. When it is null, the report is cleared.
        // Otherwise the current report, if any, is replaced by a copy with analysisId -1.
        this.dalvoTorReport = originReport?.let { this.dalvoTorReport?.copy(analysisId = -1L) }
    }

    // Ids are copied only when positive on the source, so an existing local id is not overwritten
    // by a -1 default. The batch fields are copied unconditionally, including a null retry time.
    fun setBatchData(diary: Diary) {
        if (diary.isRecordIdExisted()) {
            this.recordId = diary.recordId
        }
        if (diary.isIdExisted()) {
            this.diaryId = diary.diaryId
        }
        this.batchUUID = diary.batchUUID
        this.batchPosition = diary.batchPosition
        this.batchState = diary.batchState
        this.batchRetryTime = diary.batchRetryTime
    }

    // The id follows the same positive-only rule as setBatchData, but both timestamps are always
    // overwritten from the result.
    fun setDiaryBatchResultData(result: DiaryBatchResult.Diary) {
        if (result.isIdExisted()) {
            this.diaryId = result.diaryId
        }
        this.recordedAt = result.recordedAt
        this.updatedAt = result.updatedAt
    }
}
