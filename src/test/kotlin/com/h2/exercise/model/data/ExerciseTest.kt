package com.h2.exercise.model.data

import app.diary.enums.ExerciseIntensity
import app.exercise.custom.toRecord
import com.h2.exercise.model.entity.ExerciseDataEntity
import com.h2.exercise.model.entity.ExerciseEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExerciseTest {

    @Test
    fun durationSplitsIntoHoursAndMinutesAndNothingWhenZero() {
        assertEquals(2 to 15, Exercise.Custom(id = 1, duration = 135).getHoursAndMinutes())
        assertEquals(null to null, Exercise.Custom(id = 1, duration = 0).getHoursAndMinutes())
    }

    @Test
    fun serverEntityBecomesACustomExerciseActiveOnlyWhenMarkedActive() {
        val active = Exercise.Custom.fromEntity(
            ExerciseEntity(status = "ACTIVE", name = "Rowing", data = ExerciseDataEntity(intensity = "high"), id = 7)
        )
        val unsaved = Exercise.Custom.fromEntity(ExerciseEntity(status = "archived"))

        assertEquals(7L, active.id)
        assertTrue(active.isActive)
        assertEquals(ExerciseIntensity.HIGH, active.intensityType)
        assertFalse(unsaved.isActive)
        assertTrue(unsaved.isInvalid())
    }

    @Test
    fun aCustomExerciseIsStoredAsCustomWithItsStatus() {
        val record = Exercise.Custom(id = 3, name = "Yoga", intensityType = ExerciseIntensity.LOW, isActive = true)
            .toRecord(null)

        assertEquals("custom", record.source)
        assertEquals("active", record.status)
        assertEquals("low", record.intensity)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnsavedCustomExerciseCannotBeStored() {
        Exercise.Custom(name = "Yoga").toRecord(null)
    }
}
