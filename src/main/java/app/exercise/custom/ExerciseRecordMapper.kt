/*
 * Converts between the stored exercise row and the custom exercise model. Status, intensity and
 * change action go through their enums' values, and a null stored name reads back as empty. Every
 * row written is tagged as a custom source.
 */
package app.exercise.custom

import app.diary.enums.ActiveStatus
import app.diary.enums.ChangeAction
import app.diary.enums.CustomizationType
import app.diary.enums.ExerciseIntensity
import com.h2.core.database.records.exercise.ExerciseRecord
import com.h2.exercise.model.data.Exercise

/**
 * Only the status column decides isActive. The source column is not read back.
 */
fun ExerciseRecord.toCustomExercise(): Exercise.Custom =
    Exercise.Custom(
        id = id,
        intensityType = ExerciseIntensity.fromValue(intensity),
        name = name.orEmpty(),
        isActive = ActiveStatus.fromValue(status).isActive,
        pictureUrl = pictureUrl,
        thumbnailUrl = thumbnailUrl,
        uploadType = ChangeAction.fromValue(uploadType),
    )

/**
 * The caller passes the change action's value, or null when the row needs no upload. The require
 * runs while the id argument is evaluated, so an invalid id throws IllegalArgumentException before
 * the rest of the row is built.
 */
fun Exercise.Custom.toRecord(uploadType: String?): ExerciseRecord = ExerciseRecord(
    id = id.also {
        require(!isInvalid()) { "Custom exercise must have valid id" }
    },
    name = name,
    intensity = intensityType.value,
    status = if (isActive) ActiveStatus.ACTIVE.value else ActiveStatus.INACTIVE.value,
    pictureUrl = pictureUrl,
    thumbnailUrl = thumbnailUrl,
    source = CustomizationType.CUSTOM.value,
    uploadType = uploadType,
)
