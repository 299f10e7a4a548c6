/*
 * Holds one diary record as Gson reads it from JSON or writes it to JSON. Each property's
 * @SerializedName fixes its snake_case key, so renaming a Kotlin property leaves the wire format
 * unchanged, but editing an annotation changes it. The override properties fulfil BaseDiaryEntity,
 * and the class adds batch, timestamp, attachment and extension fields of its own. Every field is
 * nullable and defaults to null, so a record may carry any mix of readings, and an absent key
 * leaves its property null.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * nested lists, which compare element by element. customSportData reuses DiarySportEntity, the
 * same element type as sportData. Because every parameter has a default, Kotlin also generates a
 * no-argument constructor.
 */
data class DiaryEntity(
    @SerializedName("batch_uuid")
    val batchUUID: String? = null,

    @SerializedName("batch_position")
    override val batchPosition: Int? = null,

    @SerializedName("diary_id")
    override val diaryId: Long? = null,

    @SerializedName("recorded_at")
    override val recordedAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("sync_time")
    val syncTime: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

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

    @SerializedName("attachment_data")
    val attachmentData: AttachmentDataEntity? = null,

    @SerializedName("is_extended")
    val isExtended: Boolean? = null
): BaseDiaryEntity
