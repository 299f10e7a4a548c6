/*
 * Read-only catalogue exercise, tagged "default", built from a stored entity plus a display name
 * the caller supplies, so the shown name need not come from the entity. Its private icon name is
 * resolved to drawable resources through ExerciseImageResolver.
 */
package com.h2.exercise.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import converter.IntensityConverter
import entity.DefaultExerciseEntity
import resource.ExerciseImageResolver

data class DefaultExercise(
    override val dataType: String = "default",
    override val id: Long,
    override var name: String,
    override var intensityType: String,
    override var duration: Int = 0,
    val sort: Int,
    val met: Double,
    private val iconName: String
) : BaseExercise() {

    constructor(
        entity: DefaultExerciseEntity,
        displayName: String,
    ) : this(
        id = entity.id,
        name = displayName,
        intensityType = IntensityConverter.toIntensityType(entity.intensity),
        sort = entity.sort,
        met = entity.met,
        iconName = entity.iconName
    )

    @DrawableRes
    fun getImageResId(context: Context): Int =
        ExerciseImageResolver.getDrawableResId(context, iconName)

    /**
     * The selected variant adds a suffix, so icon "run" looks up "run_s".
     */
    @DrawableRes
    fun getSelectedImageResId(context: Context): Int =
        ExerciseImageResolver.getDrawableResId(context, "${iconName}_s")
}
