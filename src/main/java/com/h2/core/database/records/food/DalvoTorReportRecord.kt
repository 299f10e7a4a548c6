/*
 * Room entity storing one meal analysis report, with its DalvoTor id, rating, feedback texts,
 * survey state, diary record and diary ids, and UTC creation time.
 */
package com.h2.core.database.records.food

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the key on insert, and mealRating defaults to 0 and
 * isSurveyCompleted to false.
 */
@Entity(tableName = "MEAL_ANALYSIS_REPORT_RECORD")
data class DalvoTorReportRecord(
  @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long? = null,
  @ColumnInfo(name = "MEAL_ANALYSIS_ID")
  val dalvoTorId: Long? = null,
  @ColumnInfo(name = "MEAL_RATING") val mealRating: Int = 0,
  @ColumnInfo(name = "OVERALL_FEEDBACK") val overallFeedback: String? = null,
  @ColumnInfo(name = "DETAILED_FEEDBACK") val detailedFeedback: String? = null,
  @ColumnInfo(name = "IS_SURVEY_COMPLETED") val isSurveyCompleted: Boolean = false,
  @ColumnInfo(name = "DIARY_RECORD_ID")
  val diaryRecordId: Long? = null,
  @ColumnInfo(name = "DIARY_ID")
  val diaryId: Long? = null,
  @ColumnInfo(name = "CREATED_AT_UTC_MILLIS") val createdAtUtcMillis: Long? = null,
)
