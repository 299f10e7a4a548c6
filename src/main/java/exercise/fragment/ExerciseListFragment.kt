/*
 * Hosts the exercise list as a Compose screen driven by ExerciseListViewModel, optionally for an
 * existing diary. The view model's UI state feeds the list component, and the component's clicks
 * go straight back to the view model. The view model answers through one-shot events, which this
 * fragment turns into a duration picker, a custom exercise screen launch or back navigation. A
 * picked duration is converted to total minutes and handed back to the view model. Returning from
 * the custom exercise screen refreshes the list.
 */
package exercise.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.AppTheme
import app.dialog5.DoublePickerDialog
import app.dialog5.ExercisePickerLauncher
import app.exercise.viewmodel.ExerciseListViewModel
import com.h2.exercise.view.activity.CustomExerciseActivity
import base.AnimationProvider
import base.BaseFragment
import com.h2.diary.data.model.Diary
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.ExerciseListUiEvent as ExerciseEvent
import com.h2.exercise.model.data.withDuration
import exercise.compose.ExerciseListComponent
import flow.ActivityResultHelper
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExerciseListFragment : BaseFragment() {
    private val viewModel : ExerciseListViewModel by viewModel()
    /**
     * Read from the arguments on first use inside the LaunchedEffect; it is null when no diary was
     * passed or the stored value is not a Diary.
     */
    private val diary by lazy { readDiaryArgument() }

    /**
     * Set up when the fragment is constructed, and the callback ignores both the result code and
     * the data, so any return from the launched screen refreshes the list.
     */
    private val durationLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.registerForIntentResult(this) { _, _ ->
            // Refresh the list when the launched screen returns
            viewModel.refreshList()
        }

    override fun getScreenName(): String {
        return "Exercise_Duration_V2"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With no attached context this stays null and the superclass animation is used instead.
        val animation = context?.let {
            AnimationProvider.getInstance().createAnimation(
                it,
                1,
                enter
            )
        }
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is torn down
            // with the fragment's view rather than with the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val state = viewModel.uiState.collectAsStateWithLifecycle()
                AppTheme {
                    ExerciseListComponent(
                        onItemClicked = viewModel::onItemClicked,
                        onCustomExerciseButtonClicked = viewModel::onDirectToCustomExercise,
                        onCancelClicked = viewModel::onBackPressed,
                        onSaveClicked = viewModel::onSaveClicked,
                        uiState = state.value
                    )
                    // Keyed on Unit, the effect runs once when it enters the composition: it loads
                    // the list for the diary, then collects events for as long as it stays
                    // composed.
                    LaunchedEffect(Unit) {
                        viewModel.loadList(diary)
                        viewModel.events.collect { event ->
                            when (event) {
                                is ExerciseEvent.ShowDurationPicker -> {
                                    // Show duration picker for clicked exercise
                                    showDurationPicker(event.exercise)
                                }

                                ExerciseEvent.DirectToCustomExercise -> {
                                    // Navigate to NewCustomExerciseActivity
                                    val intent =
                                        CustomExerciseActivity.newIntent(requireContext())
                                    // CLEAR_TOP removes activities above an existing instance of
                                    // the custom exercise screen instead of stacking another copy
                                    // on top.
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    durationLauncher.launch(intent)
                                }

                                ExerciseEvent.BackPressed -> {
                                    // Navigate back
                                    requireActivity().onBackPressed()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun readDiaryArgument(): Diary?{
        // The class-typed getSerializable overload exists only from API 33; older versions use the
        // untyped call with a safe cast, so a value of the wrong type yields null.
        return  if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            arguments?.getSerializable(ARG_DIARY, Diary::class.java)
        }else{
            arguments?.getSerializable(ARG_DIARY) as? Diary
        }
    }

    private fun showDurationPicker(exercise: Exercise) {
        // The exercise's hours and minutes become the picker's initial left and right values.
        val (initValueLeft, initValueRight) = exercise.getHoursAndMinutes()
        ExercisePickerLauncher.showExercisePicker(
            childFragmentManager,
            exercise.name,
            initValueLeft,
            initValueRight,
            object : DoublePickerDialog.DoneListener {
                override fun onDone(exercisePickerType: String, indexLeft: String, indexRight: String) {
                    // The left value is hours and the right value is minutes, and either one
                    // counts as 0 if it can't be parsed; for example, "1" and "30" give 60 + 30 =
                    // 90 minutes.
                    val totalMinute = TimeUnit.HOURS
                        .toMinutes(indexLeft.toLongOrNull() ?: 0L).toInt() + (indexRight.toIntOrNull() ?: 0)
                    val updatedExercise = exercise.withDuration(totalMinute)

                    // Use ViewModel to update exercise
                    viewModel.updateExercise(updatedExercise)
                }
            }
        )
    }


    companion object{
        private const val ARG_DIARY = "argument_diary"
        fun newInstance(diary: Diary?) = ExerciseListFragment().apply {
            // The literal key equals ARG_DIARY so that readDiaryArgument finds it, and a null
            // diary stores null under that key, which comes back as null.
            arguments = bundleOf(
                "argument_diary" to diary?.copy()
            )
        }
    }
}
