/*
 * Lets the user search for a food and attach it to a recognition result, either replacing one
 * ranked entry or adding a new manual one. Choosing a food, either through the list or through the
 * selected-food flow of the search view model, opens a serving sheet. Confirming that sheet copies
 * the food with the chosen serving. It then either asks for confirmation first or goes straight to
 * addFoodToSelection, which updates the activity-scoped RecognitionResultViewModel.
 */
package app.recognition.favorite

import android.content.Context
import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.diary.food.BaseFoodSearchFragment
import app.diary2.DiaryFoodActions
import app.food.dialog.FoodDialogLauncher
import app.pellalix.RecognitionFoodSearchViewModel
import app.pellalix.RecognitionResultViewModel
import com.h2.food.model.data.Food
import com.h2.recognition.model.data.RankFoodIds
import flow.FlowObserver
import food.recognition.RecognitionState
import food.serving.FoodServingBottomSheet
import food.viewmodel.FoodSearchViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecognitionFoodSearchFragment : BaseFoodSearchFragment() {

    companion object {
        /**
         * A null rankFoodIds makes addFoodToSelection add the food as a new manual entry rather
         * than update an existing one.
         */
        fun newInstance(rankFoodIds: RankFoodIds?): RecognitionFoodSearchFragment {
            val fragment = RecognitionFoodSearchFragment()
            fragment.arguments = bundleOf("ARG_RANK_FOOD_IDS" to rankFoodIds)
            return fragment
        }
    }

    /**
     * observeViewModel casts this back to RecognitionFoodSearchViewModel, so the delegate must
     * keep providing that type.
     */
    override val foodSearchPresenter: FoodSearchViewModel by viewModel<RecognitionFoodSearchViewModel>()
    /**
     * Activity-scoped, so the state read in hasSelectedFood is shared with the host activity's
     * other screens.
     */
    private val recognitionViewModel: RecognitionResultViewModel by activityViewModel()

    private var diaryFoodActions: DiaryFoodActions? = null

    override fun initViews() {

    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // emissions come only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@RecognitionFoodSearchFragment)
                    .observe((foodSearchPresenter as RecognitionFoodSearchViewModel).getSelectedFoodFlow()) {
                        // Flow selections always open the serving sheet with a selectedNumber of
                        // 1f.
                        onFoodSelected(it, 1f)
                    }
            }
        }
    }

    private fun addFoodToSelection(food: Food) {
        val rankFoodIds = arguments?.let {
            // The typed getParcelable overload exists only from API 33; older devices use the
            // deprecated form with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("ARG_RANK_FOOD_IDS", RankFoodIds::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("ARG_RANK_FOOD_IDS") as? RankFoodIds
            }
        }

        if (rankFoodIds != null) {
            recognitionViewModel.updateWithManualFood(food, rankFoodIds)
        } else {
            recognitionViewModel.addManualFood(food)
        }
        // Runs on both branches; it does nothing if the host does not implement DiaryFoodActions.
        diaryFoodActions?.clearSelection()
    }

    override fun onFoodSelected(food: Food, selectedNumber: Float) {
        FoodServingBottomSheet.Builder()
            .withFood(food)
            .withListener(object : FoodServingBottomSheet.Listener {
                override fun onDelete() {}

                override fun onConfirm(servingUnitNumber: Float, servingUnitNumberUnit: String) {
                    val newFood = food.copy(
                        defaultServing = servingUnitNumber,
                        defaultUnit = servingUnitNumberUnit
                    )

                    // A confirmation dialog appears only when a completed result already holds
                    // this food id under another unit.
                    if (hasSelectedFood(newFood)) {
                        confirmAndSubmitFood(newFood)
                    } else {
                        addFoodToSelection(newFood)
                    }
                }

            })
            .disableRemoveOption()
            .show(childFragmentManager)
    }

    /**
     * Checks whether the completed recognition results already contain the given [Food]
     * with a different serving unit.
     */
    private fun hasSelectedFood(
        food: Food,
    ): Boolean {
        // Any state other than Completed, or no matching item, yields false, so the food is added
        // without confirmation.
        return (recognitionViewModel.getState().value as? RecognitionState.Completed)
            ?.resultItems
            ?.filter { it.foodIds.foodId == food.id }
            ?.any { it.rankFood.defaultUnit != food.defaultUnit }
            ?: false
    }

    /**
     * Asks the user to confirm before adding the food.
     */
    private fun confirmAndSubmitFood(
        food: Food,
    ) {
        // If the fragment is detached, context is null and the food is silently not added.
        context?.let {
            FoodDialogLauncher.showConfirmDialog(it) { addFoodToSelection(food) }
        }
    }

    override fun getTitle(): String {
        return "Search"
    }

    override fun navigateBack() {
        diaryFoodActions?.navigateBack()
        clearSearchText()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host may implement DiaryFoodActions
        diaryFoodActions = context as? DiaryFoodActions
    }
}
