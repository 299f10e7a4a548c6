package app.exercise.viewmodel

import app.exercise.custom.ExerciseJsonSource
import app.exercise.data.CustomExerciseDataSource
import app.exercise.data.CustomExerciseRepository
import app.exercise.data.RecentExerciseRepository
import app.exercise.repository.ExerciseRepository
import app.files3.StringLookup
import com.h2.diary.data.model.RecentExercise
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.WorkingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CustomExerciseViewModelTest {

    /** The device's copy of the user's custom exercises: as the app's store, save keeps a local deletion, delete stores a copy as given. */
    private class LocalExercises : CustomExerciseRepository {
        val items = mutableListOf<Exercise.Custom>()
        override suspend fun saveCustomExercise(customExercise: Exercise.Custom) { items.removeAll { it.id == customExercise.id } }
        override suspend fun getCustomExercise(id: Long) = items.firstOrNull { it.id == id }
        override suspend fun updateCustomExercise(customExercise: Exercise.Custom) {
            items.replaceAll { if (it.id == customExercise.id) customExercise else it }
        }
        override suspend fun getCustomExercises(): List<Exercise.Custom> = items.filter { it.isActive }
        override suspend fun getPendingCustomExercises(): List<Exercise.Custom> = emptyList()
        override suspend fun deleteCustomExercise(customExercise: Exercise.Custom) {
            items.removeAll { it.id == customExercise.id }
            items += customExercise
        }
    }

    /** The server: answers insert with [inserted] (null = the request failed). */
    private class Server(var inserted: Exercise.Custom?) : CustomExerciseDataSource {
        override suspend fun exists(customExercise: Exercise.Custom) = true
        override suspend fun insertCustomExercise(customExercise: Exercise.Custom) = inserted
        override suspend fun refreshCustomExercise(customExercise: Exercise.Custom): Exercise.Custom? = null
    }

    private val local = LocalExercises()
    private val server = Server(null)
    private lateinit var viewModel: CustomExerciseViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val recent = object : RecentExerciseRepository {
            override suspend fun getRecentExercises(): List<RecentExercise> = emptyList()
            override suspend fun saveRecentExercise(recentExercise: RecentExercise) {}
        }
        val json = ExerciseJsonSource("[]", object : StringLookup {
            override fun lookup(key: String): String = key
        })
        viewModel = CustomExerciseViewModel(ExerciseRepository(json, recent, local, server))
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun renamingAnExistingExerciseSavesTheNewNameAndListsIt() {
        local.items += Exercise.Custom(id = 5, name = "Rowing", isActive = true)
        viewModel.loadList()
        viewModel.editCustomExercise(viewModel.state.value.customExercises.single())

        viewModel.updateName("Kayaking")
        viewModel.uploadCustomExercise()

        assertEquals(listOf("Kayaking"), viewModel.state.value.customExercises.map { it.name })
    }

    @Test
    fun aNewExerciseTheServerRefusesShowsTheError() {
        viewModel.startNewExercise()
        viewModel.updateName("Kayaking")
        viewModel.uploadCustomExercise()

        assertEquals(WorkingState.Error, viewModel.state.value.workingState)
    }
}
