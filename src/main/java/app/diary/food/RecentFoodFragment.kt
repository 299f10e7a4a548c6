/*
 * Shows the recently used foods in a Compose list inside a view-bound fragment and routes list
 * actions between two view models. The list reads recentViewModel.foodItems1, and a snapshot flow
 * over its emptiness swaps the empty layout and the Compose view. Events from the activity-scoped
 * SharedFoodViewModel (selections, favorites, the food list) are passed into the fragment-scoped
 * RecentFoodViewModel. Its view mode goes to the host activity when the host implements
 * FoodDetailView. Serving changes return through SharedFoodViewModel.updateServing, either
 * straight from a checkbox or through a bottom sheet.
 */
package app.diary.food

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.AppTheme
import app.food.compose.FoodListView
import app.food.select.FoodListListener
import app.binding.FragmentFoodRecentBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.food.model.data.Food
import com.h2.food.model.item.FoodListItem
import fooddetail.FoodDetailView
import food.serving.FoodServingBottomSheet
import food.viewmodel.RecentFoodViewModel
import food.viewmodel.SharedFoodViewModel
import flow.FlowObserver
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.AnimationProvider
import base.BaseFragment

class RecentFoodFragment : BaseFragment() {

    companion object {

        fun newInstance(): RecentFoodFragment {
            return RecentFoodFragment()
        }
    }

    override fun getScreenName(): String =
        "Recent_Food"
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callbacks null when the host does not implement FoodDetailView, and
        // view mode changes are then silently dropped.
        callbacks = context as? FoodDetailView
    }
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The provider's animation is used whenever a context exists. The default animation
        // applies only when context is null.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * This view model is scoped to the activity, so selections and serving changes made on other
     * screens of the same activity reach this fragment too.
     */
    private val foodViewModel: SharedFoodViewModel by activityViewModel()
    private val recentViewModel: RecentFoodViewModel by viewModel()
    private val itemListener = ItemActionListener()
    private var callbacks: FoodDetailView? = null

    private var binding: FragmentFoodRecentBinding? = null

    private inner class ItemActionListener : FoodListListener {
        override fun onAmountSelected(food: Food, selectedNumber: Float) {
            showServingDialog(food, selectedNumber)
        }

        override fun onFoodItemClick(foodItem: FoodListItem.FoodItem) {
            recentViewModel.onFoodItemClicked(foodItem)
        }

        override fun onFoodCheckChanged(food: Food, isChecked: Boolean) {
            // Checking a food applies its default serving. Unchecking sets 0, the same value the
            // bottom sheet's onDelete sends to remove it.
            val servingAmount = if (isChecked) food.defaultServing else 0f
            foodViewModel.updateServing(food, servingAmount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = FragmentFoodRecentBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Collectors reach the views only through binding?., so clearing it here makes any late
        // emission do nothing and stops the fragment holding the destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeRecentFoods?.setContent {
            AppTheme.Theme {
                FoodListView(
                    foodItems = recentViewModel.foodItems1,
                    listener = itemListener
                )
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view reaches STARTED and is cancelled when it drops
            // below, so every observer is re-registered after returning to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(FlowObserver(this, this@RecentFoodFragment)) {
                    // Switch between the empty view and the list whenever the list becomes empty or non-empty
                    scope.launch {
                        // snapshotFlow recomputes only when snapshot state read inside it changes.
                        // distinctUntilChanged drops equal results, so growing the list from one
                        // item to two emits nothing and the transition runs once per flip.
                        snapshotFlow {
                            recentViewModel.foodItems1.isEmpty()
                        }.distinctUntilChanged()
                            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
                            .collect { isEmpty ->
                                binding?.apply {
                                    if (isEmpty) {
                                        showWithTransition(layoutEmpty)
                                        hideWithTransition(composeRecentFoods)
                                    } else {
                                        hideWithTransition(layoutEmpty)
                                        showWithTransition(composeRecentFoods)
                                    }
                                }
                            }
                    }

                    // Every food in the shared list except the one just selected is marked first.
                    // The selected food is then applied separately through onFoodChanged.
                    observe(foodViewModel.selectedFoodEvents) { food ->
                        val selectedFoods = foodViewModel.foodList?.filter { it.id != food.id }
                            ?: emptyList()
                        recentViewModel.markSelectedFoods(selectedFoods)
                        recentViewModel.onFoodChanged(food)
                    }
                    observe(foodViewModel.favoriteEvents) { foodId ->
                        recentViewModel.updateFoodItemAfterDelete(foodId)
                    }

                    // collectLatest cancels the handling of an older mode if a newer one arrives
                    // before it finishes.
                    collectLatest(recentViewModel.viewModeFlow1) { mode ->
                        callbacks?.showViewMode(mode)
                    }
                }
            }
        }
        // This observer sits outside repeatOnLifecycle because LiveData is already bound to
        // viewLifecycleOwner. Each new list reloads the recent foods.
        foodViewModel.foodListLive.observe(viewLifecycleOwner) { foodList ->
            recentViewModel.loadRecentFoods(foodList)
        }
    }

    private fun showServingDialog(food: Food, selectedNumber: Float) {
        val builder = FoodServingBottomSheet.Builder()
            .withFood(food)
            .withServing(selectedNumber)
        // When the amount is 0 or below, the food has no serving yet, so the remove option is
        // disabled.
        if (selectedNumber <= 0f) {
            builder.disableRemoveOption()
        }
        builder.withListener(object : FoodServingBottomSheet.Listener {
            override fun onDelete() {
                foodViewModel.updateServing(food, 0f)
            }

            override fun onConfirm(serving: Float, unit: String) {
                // The chosen unit is written onto the Food object before updateServing, so the
                // update carries the new unit.
                food.defaultUnit = unit
                foodViewModel.updateServing(food, serving)
            }
        }).show(childFragmentManager)
    }
}
