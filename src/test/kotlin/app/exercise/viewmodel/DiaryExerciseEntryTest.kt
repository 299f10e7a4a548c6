package app.exercise.viewmodel

import android.os.Looper
import com.dalverex.h2.AppStartRunner
import com.h2.diary.data.model.Diary
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.ExerciseItem
import com.h2.core.network.base.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * J051: on an entry's exercise list the user gives an exercise a duration and saves; the entry
 * then holds that exercise, while exercises left at no duration stay out.
 */
@RunWith(AppStartRunner::class)
class DiaryExerciseEntryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun exerciseWithADurationGoesIntoTheEntry() {
        val viewModel = GlobalContext.get().get<ExerciseListViewModel>()
        val diary = Diary(glucose = 120f)
        viewModel.loadList(diary)
        awaitMain { viewModel.uiState.value.items.isNotEmpty() }
        val walking = viewModel.uiState.value.items.filterIsInstance<ExerciseItem.Content>()
            .map { it.exercise }.filterIsInstance<Exercise.Default>().first()

        viewModel.updateExercise(walking.copy(duration = 30))
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { viewModel.uiState.value.selectedItemCount == 1 }
        viewModel.onSaveClicked()
        awaitMain { diary.defaultExerciseList.isNotEmpty() }

        assertEquals(listOf(walking.id to 30), diary.defaultExerciseList.map { it.id to it.duration })
    }
}
