package app.diary.format

import android.app.Application
import app.diary.model.VoiceDiaryExerciseEntity
import com.h2.exercise.model.data.Exercise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Voice diary: a spoken exercise joins the entry as the user's own exercise when its duration fits,
 * and is otherwise kept as text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryTextBuilderTest {

    private val walking = Exercise.Custom(id = 7, name = "Walking")

    @Test
    fun spokenHoursBecomeMinutesOfTheMatchingExercise() {
        val (custom, defaults, leftover) = DiaryTextBuilder.buildExercises(
            listOf(VoiceDiaryExerciseEntity(name = "walking", duration = 2f, unit = "hours")),
            listOf(walking), emptyList(), "min", "hr", ","
        )

        assertEquals(listOf(walking.copy(duration = 120)), custom)
        assertTrue(defaults.isEmpty())
        assertEquals("", leftover)
    }

    @Test
    fun spokenHalfHoursKeepTheirFraction() {
        val (custom, _, _) = DiaryTextBuilder.buildExercises(
            listOf(VoiceDiaryExerciseEntity(name = "Walking", duration = 1.5f, unit = "hours")),
            listOf(walking), emptyList(), "min", "hr", ","
        )

        assertEquals(listOf(walking.copy(duration = 90)), custom)
    }

    @Test
    fun aDurationOutOfRangeStaysAsText() {
        val (custom, _, leftover) = DiaryTextBuilder.buildExercises(
            listOf(VoiceDiaryExerciseEntity(name = "Walking", duration = 10f, unit = "hours")),
            listOf(walking), emptyList(), "min", "hr", ","
        )

        assertTrue(custom.isEmpty())
        assertEquals("Walking 10 hr", leftover)
    }
}
