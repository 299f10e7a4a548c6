/*
 * Searches for foods to add to the diary, using DiaryFoodSearchViewModel as the base class's
 * presenter. The presenter starts with a copy of the current diary food list. Picking a food opens
 * a serving bottom sheet. Confirming stores the unit and serving, deleting sends a serving of -1,
 * and both then leave through the host and clear the search text.
 */
package app.diary.food

import app.common2.EventObserver
import com.h2.food.model.data.Food
import food.serving.FoodServingBottomSheet
import food.viewmodel.DiaryFoodSearchViewModel
import food.viewmodel.FoodSearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodSearchFragment : BaseFoodSearchFragment() {
    private val searchViewModel by viewModel<DiaryFoodSearchViewModel>()

    companion object {
        fun create(): FoodSearchFragment {
            return FoodSearchFragment()
        }
    }

    override val foodSearchPresenter: FoodSearchViewModel
        get() = searchViewModel

    override fun navigateBack() {
        host?.run()
        clearSearchText()
    }

    override fun initViews() {
        // toMutableList gives the presenter its own copy. It takes an empty list when the live
        // value is null.
        searchViewModel.foods = viewModel.foodListLive.value?.toMutableList() ?: ArrayList()
    }


    override fun observeViewModel() {
        super.observeViewModel()
        // View-mode events are handed to the host, and they are dropped while host is null.
        searchViewModel.viewModeEvent.observe(viewLifecycleOwner, EventObserver {
            host?.showViewMode(it)
        })
    }

    override fun onFoodSelected(food: Food, selectedNumber: Float) {
        val builder = FoodServingBottomSheet.Builder()
                .withFood(food)
                .withServing(selectedNumber)
                .withListener(object : FoodServingBottomSheet.Listener {
                    override fun onDelete() {
                        viewModel.updateServing(food, -1f)
                        navigateBack()
                    }

                    override fun onConfirm(serving: Float, unit: String) {
                        // The unit is written onto the food before updateServing, so the call
                        // receives it with the chosen unit.
                        food.defaultUnit = unit
                        viewModel.updateServing(food, serving)
                        navigateBack()
                    }
                })
        // A selectedNumber of 0 or less, such as 0, means the food has no serving yet, so Remove
        // is hidden.
        if (selectedNumber <= 0)
            builder.disableRemoveOption()
        builder.show(childFragmentManager);
    }

    override fun getTitle(): String {
        return "Search"
    }
}
