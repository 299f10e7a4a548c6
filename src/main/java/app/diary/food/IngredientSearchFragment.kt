/*
 * Lets the user pick and size the ingredients of a food being edited, reusing the shared food
 * search screen. initViews seeds the presenter's list from the edited food's ingredients, the
 * serving sheet edits foods in place and reports them to the presenter, and navigateBack assigns
 * the list back to the edited food.
 */
package app.diary.food

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.h2.food.model.data.Food
import flow.FlowObserver
import food.serving.FoodServingBottomSheet
import food.viewmodel.FoodSearchViewModel
import food.viewmodel.IngredientFoodSearchViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class IngredientSearchFragment: BaseFoodSearchFragment() {

    /**
     * The delegate always creates an IngredientFoodSearchViewModel, so the casts to that type
     * below hold.
     */
    override val foodSearchPresenter: FoodSearchViewModel by viewModel<IngredientFoodSearchViewModel>()

    override fun observeViewModel() {
        super.observeViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it returns, so
            // no modes are pushed while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // forward every ingredient mode change to the edit host
                FlowObserver(this, this@IngredientSearchFragment)
                    .observe((foodSearchPresenter as IngredientFoodSearchViewModel).getIngredientModes()) { mode ->
                        host?.showIngredientMode(mode)
                    }
            }
        }
    }

    override fun navigateBack() {
        // store the chosen ingredients on the edited food, then hand control back to the host
        viewModel.editMode?.food?.ingredients = foodSearchPresenter.foods
        host?.run()
        clearSearchText()
    }

    override fun initViews() {
        // With no edit mode or no food, the search starts from an empty list, and navigateBack
        // then skips storing it.
        foodSearchPresenter.foods = viewModel.editMode?.food?.ingredients ?: ArrayList()
    }

    override fun onFoodSelected(food: Food, selectedNumber: Float) {
        // Both callbacks change the Food object passed in and then pass that same instance to the
        // presenter.
        val listener = object : FoodServingBottomSheet.Listener {
            override fun onDelete() {
                val presenter = foodSearchPresenter as IngredientFoodSearchViewModel
                // A deletion is sent to the presenter as a zero serving.
                food.defaultServing = 0f
                // tell the presenter that we have an updated food. 
                presenter.onFoodChanged(food)
            }
    
            override fun onConfirm(serving: Float, unit: String) {
                val presenter = foodSearchPresenter as IngredientFoodSearchViewModel
                food.defaultUnit = unit
                food.defaultServing = serving

                // tell the presenter that we have an updated food. 
                presenter.onFoodChanged(food)
            }
        }
        FoodServingBottomSheet.Builder()
            .withFood(food)
            .withServing(selectedNumber)
            .withListener(listener)
            .show(childFragmentManager)
    }
    
    override fun getScreenName(): String {
        return "Breakdown_ingredients"
    }

    companion object {
        fun create(): IngredientSearchFragment = IngredientSearchFragment()
    }
}
