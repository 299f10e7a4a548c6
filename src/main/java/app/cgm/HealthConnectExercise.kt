package app.cgm

import app.diary.enums.ExerciseIntensity

// An exercise name together with its intensity type
data class HealthConnectExercise(
    val name: String,
    val intensityType: ExerciseIntensity
)
