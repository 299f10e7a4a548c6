/*
 * Holds one diary record in the JSON shape used by the REST API, with each property bound by
 * Gson's SerializedName to its snake_case key. Every property is nullable and defaults to null, so
 * a record can be built with only some of its values. All properties except the last three
 * override members of BaseDiaryEntity, while isSkipDiary, extra and mealAIAnalysisId belong only
 * to this class. The secondary constructor fills the properties from a Diary model. It turns the
 * state and meal enums into strings through DiaryStateType and DiaryMealType, and it converts the
 * nested lists through DiaryConverter.
 */
package com.h2.diary.data.entity

import app.datetime.formatIsoSecondsLocal
import com.google.gson.annotations.SerializedName
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import diary.convert.DiaryConverter

/**
 *  Rest api 用
 */
data class UploadDiaryEntity(
    @SerializedName("batch_position")
    override val batchPosition: Int? = null,

    @SerializedName("diary_id")
    override val diaryId: Long? = null,

    @SerializedName("recorded_at")
    override val recordedAt: String? = null,

    @SerializedName("tzoffset")
    override val tzoffset: Long? = null,

    @SerializedName("state")
    override val state: String? = null,

    @SerializedName("meal_type")
    override val mealType: String? = null,

    @SerializedName("glucose")
    override val glucose: Float? = null,

    @SerializedName("systolic")
    override val systolic: Float? = null,

    @SerializedName("diastolic")
    override val diastolic: Float? = null,

    @SerializedName("pulse")
    override val pulse: Int? = null,

    @SerializedName("afib")
    override val afib: Boolean? = null,

    @SerializedName("ihb")
    override val ihb: Boolean? = null,

    @SerializedName("weight")
    override val weight: Float? = null,

    @SerializedName("body_fat")
    override val bodyFat: Float? = null,

    @SerializedName("latest_weight")
    override val latestWeight: Float? = null,

    @SerializedName("abdominal_circumference")
    override val abdominalCircumference: Float? = null,

    @SerializedName("height")
    override val height: Float? = null,

    @SerializedName("carbs")
    override val carbs: Float? = null,

    @SerializedName("detail")
    override val detail: String? = null,

    @SerializedName("feelings")
    override val feelings: List<Int>? = null,

    @SerializedName("synced")
    override val synced: List<String>? = null,

    @SerializedName("is_healthkit")
    override val isHealthKit: Boolean? = null,

    @SerializedName("oral_medicine_data")
    override val oralMedicineData: List<DiaryOralMedicineEntity>? = null,

    @SerializedName("custom_medicine_data")
    override val customMedicineData: List<DiaryCustomMedicineEntity>? = null,

    @SerializedName("insulin_data")
    override val insulinData: List<DiaryInsulinEntity>? = null,

    @SerializedName("food_data")
    override val foodData: List<DiaryFoodEntity>? = null,

    @SerializedName("modern_food_data")
    override val modernFoodData: List<DiaryModernFoodEntity>? = null,

    @SerializedName("sport_data")
    override val sportData: List<DiarySportEntity>? = null,

    @SerializedName("custom_sport_data")
    override val customSportData: List<DiarySportEntity>? = null,

    @SerializedName("is_skip_diary")
    val isSkipDiary: Boolean? = null,

    @SerializedName("extra")
    val extra: DiaryExtraEntity? = null,

    @SerializedName("meal_ai_analysis_id")
    val mealAIAnalysisId: Long? = null
) : BaseDiaryEntity {

    // Several values are turned into null instead of being passed on as placeholders. diaryId is
    // kept only when isIdExisted() is true, and latestWeight and height only when above zero, so
    // null or 0f both give null while 62.5f is kept. detail is kept only when it is not empty, and
    // synced only when the list has entries. recordedAt always ends in a literal "+0000" added to
    // the formatIsoSecondsLocal text, while tzoffset is sent as its own field. extra is wrapped in
    // DiaryExtraEntity only when present, and mealAIAnalysisId is null when dalvoTorReport is
    // null.
    constructor(diary: Diary) : this(
        batchPosition = diary.batchPosition,
        diaryId = diary.takeIf { diary.isIdExisted() }?.diaryId,
        recordedAt = "${diary.recordedAt.formatIsoSecondsLocal()}+0000",
        tzoffset = diary.tzoffset,
        state = DiaryStateType.toString(diary.state),
        mealType = DiaryMealType.toString(diary.mealType),
        glucose = diary.glucose,
        systolic = diary.systolic,
        diastolic = diary.diastolic,
        pulse = diary.pulse,
        afib = diary.hasAfib,
        ihb = diary.hasIhb,
        weight = diary.weight,
        bodyFat = diary.bodyFat,
        latestWeight = diary.latestWeight.takeIf { (it ?: 0f) > 0f },
        abdominalCircumference = diary.abdominalCircumference,
        height = diary.height.takeIf { (it ?: 0f) > 0f },
        carbs = diary.carbs,
        detail = diary.detail.takeIf { !diary.detail.isNullOrEmpty() },
        feelings = DiaryConverter.toFeelingIds(diary.feelingList),
        synced = diary.syncedList.takeIf { it.isNotEmpty() },
        isHealthKit = diary.isHealthKit,
        insulinData = DiaryConverter.toInsulinEntities(diary.insulinList),
        oralMedicineData = DiaryConverter.toOralMedicineEntities(diary.oralMedicineList),
        customMedicineData = DiaryConverter.toCustomMedicineEntities(diary.customMedicineList),
        foodData = DiaryConverter.toDiaryFoodEntities(diary.defaultFoodList),
        modernFoodData = DiaryConverter.toModernFoodEntities(diary.customFoodList),
        sportData = DiaryConverter.toSportEntities(diary.defaultExerciseList),
        customSportData = DiaryConverter.toSportEntities(diary.customExerciseList),
        isSkipDiary = diary.isSkipDiary,
        extra = diary.extra?.let { DiaryExtraEntity(it) },
        mealAIAnalysisId = diary.dalvoTorReport?.analysisId
    )
}
