/*
 * Builds an editable exercise model, tagged with the data type "custom", from a stored record, a
 * database entity, a HealthConnectExercise or no input at all. Record and entity sources keep
 * their id, pictures and active flag, and pass intensity and flag values through the shared
 * converters. The other sources get id -1 and start inactive. Duration is never copied by the
 * secondary constructors, so it stays 0.
 */
package com.h2.exercise.data.model

import converter.FlagConverter
import converter.IntensityConverter
import entity.ExerciseEntity
import healthconnect.HealthConnectExercise
import records.ExerciseRecord

data class CustomExercise(
    override val dataType: String = "custom",
    override val id: Long,
    override var name: String,
    override var intensityType: String,
    override var duration: Int = 0,
    var isActive: Boolean,
    var pictureUrl: String? = null,
    var thumbnailUrl: String? = null
) : BaseExercise() {
    /**
     * Empty placeholder with id -1, a blank name and intensity "none".
     */
    constructor() : this(
        id = -1,
        name = "",
        intensityType = "none",
        isActive = false,
    )

    /**
     * A null record name becomes an empty string.
     */
    constructor(exerciseRecord: ExerciseRecord) : this(
        id = exerciseRecord.id,
        name = exerciseRecord.name ?: "",
        intensityType = IntensityConverter.toIntensityType(exerciseRecord.intensity),
        isActive = FlagConverter.toBoolean(exerciseRecord.isActive),
        pictureUrl = exerciseRecord.pictureUrl,
        thumbnailUrl = exerciseRecord.thumbnailUrl,
    )

    /**
     * Unlike the record path, the entity's intensity is unwrapped through its value property
     * before conversion.
     */
    constructor(exerciseEntity: ExerciseEntity) : this(
        id = exerciseEntity.id,
        name = exerciseEntity.name ?: "",
        intensityType = IntensityConverter.toIntensityType(exerciseEntity.intensity.value),
        isActive = FlagConverter.toBoolean(exerciseEntity.isActive),
        pictureUrl = exerciseEntity.pictureUrl,
        thumbnailUrl = exerciseEntity.thumbnailUrl,
    )

    /**
     * Keeps the source's intensity string unconverted and sets no pictures.
     */
    constructor(healthConnectExercise: HealthConnectExercise) : this(
        id = -1,
        name = healthConnectExercise.name,
        intensityType = healthConnectExercise.intensityType,
        isActive = false,
    )

    // A non-empty picture URL that is not a web address points to a local file
    fun hasPhotoFromLocal(): Boolean =
        !pictureUrl.isNullOrEmpty() && pictureUrl?.startsWith("http", ignoreCase = true) == false
}
