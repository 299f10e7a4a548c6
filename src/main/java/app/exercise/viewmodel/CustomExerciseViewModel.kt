/*
 * Holds the state for listing, creating, editing and deleting custom exercises, and sends one-off
 * navigation events. The edit methods rebuild currentSelectedExercise inside the StateFlow.
 * uploadCustomExercise then sends that selection to the repository, reloads the list and emits
 * NavigateToCustomExercise. startNewExercise and editCustomExercise choose the exercise to work on
 * before they emit the detail navigation event. Repository calls run in viewModelScope, and
 * workingState reports Loading, Success or Error for create and delete.
 */
package app.exercise.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.enums.ExerciseIntensity
import app.exercise.repository.ExerciseRepository
import com.h2.exercise.model.data.CustomExerciseUiEvent
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.WorkingState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CustomExerciseUiState

class CustomExerciseViewModel(
    private val exerciseRepository: ExerciseRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(CustomExerciseUiState())
    val state: StateFlow<CustomExerciseUiState> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for the current collectors, and an event sent while
     * nothing is collecting is lost.
     */
    private val mutableEvents = MutableSharedFlow<CustomExerciseUiEvent>()
    val events = mutableEvents.asSharedFlow()

    private fun setWorkingState(state: WorkingState) {
        mutableState.update { old -> old.copy(workingState = state) }
    }

    fun updateImagePath(path: String?) {
        // Builds the copy from the current value and sets picture and thumbnail to the same path,
        // so null clears both.
        val exercise = mutableState.value.currentSelectedExercise.copy(
            pictureUrl = path,
            thumbnailUrl = path
        )

        mutableState.update {
            it.copy(currentSelectedExercise = exercise)
        }
    }

    fun updateIntensity(intensityType: ExerciseIntensity) {
        val exercise = mutableState.value.currentSelectedExercise.copy(
            intensityType = intensityType
        )

        mutableState.update {
            it.copy(currentSelectedExercise = exercise)
        }
    }

    fun updateName(name: String) {
        val exercise = mutableState.value.currentSelectedExercise.copy(
            name = name
        )

        mutableState.update {
            it.copy(currentSelectedExercise = exercise)
        }
    }

    fun uploadCustomExercise() {
        // The selection is read before the launch, so edits made while the upload runs are not
        // sent.
        val uploadExercise = mutableState.value.currentSelectedExercise
        viewModelScope.launch {
            // Only the create branch changes workingState; the update branch leaves it as it was.
            if (!uploadExercise.isInvalid()) {
                // Update the existing custom exercise
                exerciseRepository.updateCustomExercise(uploadExercise)
                // loadList and navigateToCustomExercise each launch their own coroutine, so the
                // reload can finish after the navigation event and after Success is set.
                loadList()
                navigateToCustomExercise()
            } else {
                // Create a new custom exercise
                setWorkingState(WorkingState.Loading)
                val success = exerciseRepository.createCustomExercise(uploadExercise)
                if (success) {
                    loadList()
                    navigateToCustomExercise()
                    setWorkingState(WorkingState.Success)
                } else {
                    setWorkingState(WorkingState.Error)
                }
            }
        }
    }

    fun deleteCustomExercise(customExercise: Exercise.Custom

    ) {
        // Set before the launch, so Loading shows at once rather than after the coroutine starts.
        setWorkingState(WorkingState.Loading)
        viewModelScope.launch {
            exerciseRepository.deleteCustomExercise(customExercise)
            // Removes every entry equal to the deleted one from the in-memory list instead of
            // reloading from the repository. Success is set once the repository call returns.
            val filter = mutableState.value.customExercises.filter { exercise ->
                exercise != customExercise
            }
            mutableState.update {
                it.copy(
                    customExercises = filter,
                    workingState = WorkingState.Success
                )
            }
        }
    }

    fun loadList() {
        viewModelScope.launch {
            val resourceExercises = exerciseRepository.getCustomExerciseList()
            // Replaces the whole list with the repository result.
            mutableState.update { it.copy(customExercises = resourceExercises) }
        }
    }

    fun navigateToCustomExercise() {
        viewModelScope.launch {
            mutableEvents.emit(CustomExerciseUiEvent.NavigateToCustomExercise)
        }
    }

    private fun navigateToCustomExerciseDetail() {
        viewModelScope.launch {
            mutableEvents.emit(CustomExerciseUiEvent.NavigateToCustomExerciseDetail)
        }
    }

    fun startNewExercise() {
        // Resets the selection to a default Exercise.Custom before the detail event is emitted, so
        // the detail screen sees the new selection.
        mutableState.update { it.copy(currentSelectedExercise = Exercise.Custom()) }
        navigateToCustomExerciseDetail()
    }

    fun editCustomExercise(customExercise: Exercise.Custom) {
        mutableState.update { it.copy(currentSelectedExercise = customExercise) }
        navigateToCustomExerciseDetail()
    }
}
