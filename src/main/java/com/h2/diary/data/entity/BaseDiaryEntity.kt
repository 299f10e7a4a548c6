/*
 * Shared read-only contract for a diary record, covering its readings, notes, feelings and food,
 * medicine, insulin and sport entries. Every property is nullable, so an implementer can leave any
 * of them unset.
 */
package com.h2.diary.data.entity

interface BaseDiaryEntity {
    /**
     * Numeric readings are Float except pulse, which is Int; the list properties hold the entity
     * types for food, medicine, insulin and sport entries.
     */
    val diaryId: Long?
    val batchPosition: Int?
    val synced: List<String>?
    val tzoffset: Long?
    val recordedAt: String?
    val glucose: Float?
    val weight: Float?
    val latestWeight: Float?
    val bodyFat: Float?
    val systolic: Float?
    val abdominalCircumference: Float?
    val diastolic: Float?
    val pulse: Int?
    val mealType: String?
    val detail: String?
    val feelings: List<Int>?
    val afib: Boolean?
    val height: Float?
    val carbs: Float?
    val foodData: List<DiaryFoodEntity>?
    val oralMedicineData: List<DiaryOralMedicineEntity>?
    val insulinData: List<DiaryInsulinEntity>?
    val customMedicineData: List<DiaryCustomMedicineEntity>?
    val sportData: List<DiarySportEntity>?
    val customSportData: List<DiarySportEntity>?
    val modernFoodData: List<DiaryModernFoodEntity>?
    val state: String?
    val ihb: Boolean?
    val isHealthKit: Boolean?
}
