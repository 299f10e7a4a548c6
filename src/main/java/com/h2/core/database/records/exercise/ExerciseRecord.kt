/*
 * Room entity mapping one EXERCISE_RECORD row to an exercise's name, intensity, status, image
 * URLs, source and upload type.
 */
package com.h2.core.database.records.exercise

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "EXERCISE_RECORD")
data class ExerciseRecord(
  @PrimaryKey @ColumnInfo(name = "_id") val id: Long = 0,
  @ColumnInfo(name = "NAME") val name: String? = null,
  @ColumnInfo(name = "INTENSITY") val intensity: String? = null,
  @ColumnInfo(name = "STATUS") val status: String? = null,
  @ColumnInfo(name = "PICTURE_URL") val pictureUrl: String? = null,
  @ColumnInfo(name = "THUMBNAIL_URL") val thumbnailUrl: String? = null,
  @ColumnInfo(name = "SOURCE") val source: String? = null,
  @ColumnInfo(name = "UPLOAD_TYPE") val uploadType: String? = null,
)
