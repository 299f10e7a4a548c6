/*
 * Copies either exercise subtype with a new duration, keeping its concrete type.
 */
@file:JvmName("ExerciseKt")

package com.h2.exercise.model.data

fun Exercise.withDuration(newDuration: Int): Exercise = when (this) {
    is Exercise.Default -> this.copy(duration = newDuration)
    is Exercise.Custom -> this.copy(duration = newDuration)
}
