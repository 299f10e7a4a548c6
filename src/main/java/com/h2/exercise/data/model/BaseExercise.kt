/*
 * Serializable shape shared by exercise models: fixed id and data type, editable name, intensity
 * and duration.
 */
package com.h2.exercise.data.model

import java.io.Serializable

abstract class BaseExercise : Serializable {
    abstract val id: Long
    abstract var name: String
    abstract var intensityType: String
    abstract var duration: Int
    abstract val dataType: String
}
