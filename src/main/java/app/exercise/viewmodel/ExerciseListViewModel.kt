/*
 * Builds a sectioned exercise list for one diary entry, tracks the duration chosen for each
 * exercise, estimates the calories burned and writes the chosen exercises back into the diary.
 * loadList fills the state from the repository's default and custom exercises, grouped by
 * intensity and carrying over any durations already in the diary. updateExercise and refreshList
 * rebuild the items and recompute the selected count and calories from the current state.
 * onSaveClicked merges the selection into the diary and then emits a back event. Every method
 * except loadList reads items and diary from the state, so loadList has to run first.
 */
package app.exercise.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.enums.ExerciseIntensity
import app.exercise.repository.ExerciseRepository
import calorie.CalorieCalculator
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.ExerciseItem
import com.h2.exercise.model.data.ExerciseListUiEvent
import com.h2.exercise.model.data.ExerciseListUiState
import com.h2.exercise.model.data.withDuration
import diary.convert.MealPeriodUtils
import flow.ListMerger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ExerciseListViewModel(
    private val exerciseRepository: ExerciseRepository,
    private val diaryLocalRepository: DiaryLocalRepository
) : ViewModel() {

    /**
     * One state object holds the items, the selected count, the calorie estimate and the diary,
     * and each action replaces or copies it as a whole.
     */
    private val uiStateMutable = MutableStateFlow(ExerciseListUiState())
    val uiState: StateFlow<ExerciseListUiState> = uiStateMutable.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is lost, and emit
     * suspends until every current collector has taken the event.
     */
    private val eventsMutable = MutableSharedFlow<ExerciseListUiEvent>()
    val events: SharedFlow<ExerciseListUiEvent> = eventsMutable.asSharedFlow()

    /**
     * Initializes the ViewModel with the current diary state.
     * Loads and organizes all available exercises.
     */
    fun loadList(diary: Diary?) {
        viewModelScope.launch {
            // A null diary gives every exercise a duration of 0, so nothing starts selected and
            // the calories stay null.
            val currentItems = diary?.exerciseList ?: emptyList()
            val items = createItemList(currentItems)
            val exercises = extractExercises(items)
            val burnedCalories = getBurnedCalories(exercises, diary)

            uiStateMutable.value = ExerciseListUiState(
                items = items,
                selectedItemCount = exercises.size,
                calories = burnedCalories,
                diary = diary
            )
        }
    }

    fun onBackPressed() {
        viewModelScope.launch {
            eventsMutable.emit(ExerciseListUiEvent.BackPressed)
        }
    }

    fun onDirectToCustomExercise() {
        viewModelScope.launch {
            eventsMutable.emit(ExerciseListUiEvent.DirectToCustomExercise)
        }
    }

    fun onItemClicked(exercise: Exercise) {
        viewModelScope.launch {
            eventsMutable.emit(ExerciseListUiEvent.ShowDurationPicker(exercise))
        }
    }

    /**
     * Saves the current exercise selections to the diary.
     * Leaves out exercises with zero duration and then navigates back.
     */
    fun onSaveClicked() {
        viewModelScope.launch {
            val selectedList = extractExercises(uiStateMutable.value.items)
            // apply changes this diary object in place, with defaults and customs merged into
            // separate lists; a null diary skips the merge but still navigates back.
            val updatedDiary = uiStateMutable.value.diary?.apply {
                ListMerger.merge(defaultExerciseList, selectedList.filterIsInstance<Exercise.Default>())
                ListMerger.merge(customExerciseList, selectedList.filterIsInstance<Exercise.Custom>())
            }
            uiStateMutable.update {
                it.copy(diary = updatedDiary)
            }
            // The back event is emitted only after the state holds the merged diary.
            onBackPressed()
        }
    }

    fun refreshList() {
        viewModelScope.launch {
            // Durations are taken from the current items and reapplied by id, so rebuilding the
            // list keeps the choices while picking up exercises newly returned by the repository.
            val currentItems = uiStateMutable.value.items.filterIsInstance<ExerciseItem.Content>()
            val items = createItemList(currentItems.map { it.exercise })
            val exercises = extractExercises(items)
            val diary = uiStateMutable.value.diary
            val burnedCalories = getBurnedCalories(exercises, diary)
            uiStateMutable.update {
                it.copy(
                    items = items,
                    selectedItemCount = exercises.size,
                    calories = burnedCalories
                )
            }
        }
    }

    /**
     * Replaces the matching exercise in the list.
     * Updates both UI and data state, and adds to recent exercises.
     */
    fun updateExercise(exercise: Exercise) {
        viewModelScope.launch {
            // first update item list
            val items = uiStateMutable.value.items.map { item ->
                if (item is ExerciseItem.Content && item.exercise.id == exercise.id) {
                    item.copy(exercise = exercise)
                } else {
                    item
                }
            }
            // then update added recent exercise
            exerciseRepository.addRecentExercise(exercise)
            val selectedList = extractExercises(items)
            val diary = uiStateMutable.value.diary
            val burnedCalories = getBurnedCalories(selectedList, diary)
            uiStateMutable.update {
                it.copy(
                    items = items,
                    selectedItemCount = selectedList.size,
                    calories = burnedCalories
                )
            }
        }
    }

    private suspend fun createItemList(currentItems: List<Exercise>): List<ExerciseItem> {
        val totalExercises = generateTotalExercises()
        // The exercises are keyed by intensityType, so one intensity can hold both default and
        // custom exercises.
        val grouped = totalExercises.groupByTo(mutableMapOf()) { it.intensityType }

        val items = mutableListOf<ExerciseItem>()
        // Sections follow the order of selectableLevels, and each level gets a header even when it
        // has no exercises; exercises whose intensity is not listed there never appear.
        ExerciseIntensity.selectableLevels().forEach { intensity ->
            items += ExerciseItem.Section(resId = intensity.titleResId)
            items += grouped[intensity]
                ?.sortedWith(ExerciseSortComparator())
                ?.map { exercise ->
                    val existingDuration = currentItems.find { it.id == exercise.id }?.duration ?: 0
                    ExerciseItem.Content(exercise.withDuration(newDuration = existingDuration))
                }
                ?.toList()
                ?: emptyList()
        }
        return items
    }

    private suspend fun generateTotalExercises(): List<Exercise> {
        val defaultExercises = exerciseRepository.getDefaultExerciseList()
        val customExercises = exerciseRepository.getCustomExerciseList()
        // Defaults come before customs here, and because sortedWith is stable, that order holds
        // among exercises whose sort keys are equal.
        return defaultExercises + customExercises
    }

    /**
     * Calculates estimated calories burned based on user's current weight and selected exercises.
     */
    private suspend fun getBurnedCalories(selectedList: List<Exercise>, diary: Diary?): Int? {
        diary ?: return null
        val recentDiaryWithWeight = diaryLocalRepository.getLatestDiaryWithWeightBeforeDate(diary.recordedAt)
        val latestWeight = MealPeriodUtils.getEffectiveWeight(currentDiary = diary, previousWeightDiary = recentDiaryWithWeight)
        // A missing weight, or one of 0 or less, gives null instead of an estimate of zero.
        return if (latestWeight == null || latestWeight <= 0) null else {
            CalorieCalculator.estimateCalories(latestWeight, selectedList)
        }
    }

    /**
     * An exercise counts as selected only when its duration is above 0; for example, durations 0,
     * 15 and 40 give two selected exercises, and section headers are dropped.
     */
    private fun extractExercises(items: List<ExerciseItem>): List<Exercise> {
        return items
            .mapNotNull { item ->
                val exercise = (item as? ExerciseItem.Content)?.exercise ?: return@mapNotNull null
                exercise.takeIf { it.duration > 0 }
            }
    }

    /**
     * Custom exercises get the sort key 0, so a custom exercise comes before a default whose sort
     * is 2, and defaults are ordered by their own sort.
     */
    class ExerciseSortComparator : Comparator<Exercise> {
        override fun compare(o1: Exercise, o2: Exercise): Int {
            val sort1 = if (o1 is Exercise.Default) o1.sort else 0
            val sort2 = if (o2 is Exercise.Default) o2.sort else 0
            return compareValues(sort1, sort2)
        }
    }
}
