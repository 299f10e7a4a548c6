/*
 * Defines the Room table that stores one prediction per row: a range and a level, linked to a
 * user, a diary and a diary record. Each of those three link columns has its own index for
 * lookups.
 */
package app.meal.spike

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "MEAL_SPIKE_PREDICTION_RECORD",
    indices = [
        Index(name = "IDX_MEAL_SPIKE_PREDICTION_USER_ID", value = ["USER_ID"]),
        Index(name = "IDX_MEAL_SPIKE_PREDICTION_DIARY_ID", value = ["DIARY_ID"]),
        Index(name = "IDX_MEAL_SPIKE_PREDICTION_DIARY_RECORD_ID", value = ["DIARY_RECORD_ID"]),
    ],
)
/**
 * An id of 0 lets Room generate the key on insert. The three link ids default to -1 when unset,
 * and the range bounds and level stay null until they are set.
 */
data class ElleViaPredictionRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long = 0,
    @ColumnInfo(name = "USER_ID")
    val userId: Long = -1L,
    @ColumnInfo(name = "DIARY_RECORD_ID")
    val diaryRecordId: Long = -1L,
    @ColumnInfo(name = "DIARY_ID")
    val diaryId: Long = -1L,
    @ColumnInfo(name = "RANGE_MIN")
    val rangeMin: Int? = null,
    @ColumnInfo(name = "RANGE_MAX")
    val rangeMax: Int? = null,
    @ColumnInfo(name = "LEVEL")
    val level: String? = null,
)
