/*
 * Shows food categories in a grid so the user can pick servings of default foods for a diary
 * entry, then hands the chosen foods back to the shared diary state. On view creation it sets up
 * the toolbar, grid and bottom basket, registers observers, and seeds FoodCategoryViewModel with
 * the foods of the entry being edited. Taps on grid items go through FoodSelectionListener to a
 * serving bottom sheet or straight to selectFood, and the view model reports back through the
 * category list and basket totals. Saving calls publishSelectedFoods; its defaultFoods event
 * replaces the shared diary foods and closes the flow through the host callback.
 */
package app.diary.food

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import base.BaseFragment
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.item.FoodSubcategoryItem
import com.h2.food.view.layoutmanager.FoodCategoryGridLayoutManager
import com.evvezo.android.h2syncapp.R
import app.binding.FoodCategoryFragmentBinding
import decoration.FoodCategoryItemDecoration
import app.diary.search.SharedDiaryDetailViewModel
import sellatia.DiabetesMedicationView
import sellatia.formatSelectedCount
import app.common2.EventObserver
import food.viewmodel.FoodCategoryViewModel
import app.common.WindowInsetsApplier
import ui.food.adapters.FoodCategoryListAdapter
import format.number.formatFloat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import food.serving.FoodServingBottomSheet
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import food.viewholder.FoodSubcategoryViewHolder

class CategoriesFoodFragment : BaseFragment() {

    companion object {
        fun create() = CategoriesFoodFragment()
    }

    /**
     * Scoped to the host activity, so the chosen foods reach screens outside this fragment.
     */
    private val diaryViewModel by sharedViewModel<SharedDiaryDetailViewModel>()
    private val foodViewModel by viewModel<FoodCategoryViewModel>()

    private var binding: FoodCategoryFragmentBinding? = null

    /**
     * Lazy and held by the fragment, so the same adapter instance lives across view recreation.
     */
    private val adapter by lazy {
        FoodCategoryListAdapter(FoodSelectionListener(this))
    }

    /**
     * Null if the host context does not implement DiabetesMedicationView; the close button and
     * save then update state but do not close the screen.
     */
    private var callback: DiabetesMedicationView? = null

    override fun getScreenName(): String = "Categories_Food"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host of another type leaves callback null rather than throwing.
        callback = context as? DiabetesMedicationView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With no context, it falls back to the default fragment animation.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 3, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FoodCategoryFragmentBinding.inflate(inflater, container, false)
        return binding?.root as View
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to let the destroyed RecyclerView
        // be released; nulling binding makes later safe-call uses skip.
        binding?.recyclerViewFoodCategory?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyInsets(toolbar.appbarLayout, bottomView = viewBottomBasket)
            setupToolbar(this)
            setupRecyclerView(this)
            setupBottomBasket(this)
        }
        observeViewModel()

        // Restore
        val defaultFoods = diaryViewModel.editDiaryInfo?.editDiary?.defaultFoodList
        foodViewModel.initialize(defaultFoods)
    }

    private fun setupToolbar(binding: FoodCategoryFragmentBinding) {
        binding.toolbar.toolbar.apply {

            ToolbarBuilder.FACTORY.create(this)
                .setTitleRes(R.string.diary_diet_category_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_cancel) {
                    // Closes without publishing, so the current selections are not written to the
                    // diary.
                    callback?.onCreatingFinished()
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        foodViewModel.apply {
            categoryList.observe(viewLifecycleOwner) {
                adapter.setItems(it)
                // The whole list is redrawn for each emission, because setItems carries no
                // per-item change info.
                adapter.notifyDataSetChanged()
            }
            basket.observe(viewLifecycleOwner) { basket ->
                val foodCount = basket.first.toInt()
                // The carbs and kcal values are each formatted with formatFloat(1) before being
                // put into the summary string.
                val carbs = basket.second.formatFloat(1)
                val kCals = basket.third.formatFloat(1)
                binding?.viewBottomBasket?.apply {
                    setBasketTitle(foodCount.formatSelectedCount(context))
                    setBasketDescription(
                        context.getString(
                            R.string.food_msg_basket_summary,
                            carbs,
                            kCals
                        )
                    )
                }
            }
            defaultFoods.observe(viewLifecycleOwner, EventObserver {
                // Only reached after the save action calls publishSelectedFoods; the diary is
                // updated before the screen is closed.
                diaryViewModel.replaceDefaultFoods(it)
                callback?.onCreatingFinished()
            })
        }
    }

    private fun setupBottomBasket(binding: FoodCategoryFragmentBinding) {
        binding.viewBottomBasket.apply {
            setViewEnabled(true)
            setBasketAction(R.string.diary_save) {
                foodViewModel.publishSelectedFoods()
            }
        }
    }

    private fun setupRecyclerView(binding: FoodCategoryFragmentBinding) {
        context?.let {
            binding.recyclerViewFoodCategory.apply {
                // Both the layout manager and the RecyclerView get the same adapter instance; the
                // whole setup is skipped if the fragment has no context.
                addItemDecoration(FoodCategoryItemDecoration(it))
                RecyclerBuilder.create(this)
                    .setFixedSize(false)
                    .setLayoutManager(FoodCategoryGridLayoutManager(it, this@CategoriesFoodFragment.adapter))
                    .setAdapter(this@CategoriesFoodFragment.adapter)
            }
        }
    }

    private fun showFoodDetailDialog(
        defaultFood: DefaultFood,
        selectedNumber: Float,
        isSelected: Boolean
    ) {
        val listener = object : FoodServingBottomSheet.Listener {
            override fun onDelete() {
                // Removing passes zero servings and unselected, the same as toggling an item off.
                foodViewModel.selectFood(defaultFood, 0f, false)
            }

            override fun onConfirm(serving: Float, unit: String) {
                // Confirming a serving of 0 deselects the food, while any positive amount selects
                // it.
                val isSelected = serving > 0f
                foodViewModel.selectFood(defaultFood, serving, isSelected)
            }
        }
        val foodServing = FoodServingBottomSheet.Builder().withFood(defaultFood)
            .withServing(selectedNumber)
            .apply {
                // The remove option is hidden only for a food that is unselected and has no
                // serving, e.g. a fresh item at 0; a selected item keeps it even at 0.
                if (!isSelected && selectedNumber <= 0f) {
                    disableRemoveOption()
                }
            }
            .withListener(listener)
        foodServing.show(childFragmentManager)
    }

    /**
     * A nested class that forwards row events to the fragment's private members.
     */
    class FoodSelectionListener(private val fragment: CategoriesFoodFragment) :
        FoodSubcategoryViewHolder.FoodSubcategoryListener {
        override fun onSelectedNumberClick(item: FoodSubcategoryItem) {
            fragment.showFoodDetailDialog(
                item.defaultFood,
                item.selectedNumber,
                item.isSelected
            )
        }

        /**
         * Both the add tap and the count tap open the same serving dialog, using the item's
         * current values.
         */
        override fun onAddClick(item: FoodSubcategoryItem) {
            fragment.showFoodDetailDialog(
                item.defaultFood,
                item.selectedNumber,
                item.isSelected
            )
        }

        override fun onSelectionChanged(defaultFood: DefaultFood, isSelected: Boolean) {
            // A toggle sends a serving of 0f with the new flag, leaving it to the view model to
            // decide what amount applies.
            fragment.foodViewModel.selectFood(defaultFood, 0f, isSelected)
        }

    }
}
