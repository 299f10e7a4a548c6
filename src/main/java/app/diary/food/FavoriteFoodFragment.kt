/*
 * Shows the user's favorite foods in a Compose list and connects list actions to two view models:
 * one scoped to this fragment and one shared across the activity. Each food list from the shared
 * model's LiveData is passed to the favorite model's init, together with the edit-diary flag that
 * newInstance stores in the arguments. While the view is at least STARTED, flows switch between
 * the empty view and the list, show server errors, forward view and edit modes to the host, and
 * report saved food ids back to the shared model. Serving choices made in the list and in the
 * serving sheet are written into the shared model, and its selection events then update the
 * favorite model's marks.
 */
package app.diary.food

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.snapshotFlow
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.AnimationProvider
import app.base.BaseFragment
import app.common.AppTheme
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialogs.CancelListener
import app.dialogs.ConfirmDialogs
import app.dialogs.DialogClickListener
import app.dialogs.ErrorDialogs
import app.food.compose.FoodListView
import app.food.select.FoodListListener
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.food.model.data.Food
import com.h2.food.model.item.FoodListItem
import com.evvezo.android.h2syncapp.R
import app.binding.FoodFavoriteBinding
import fooddetail.FoodDetailEditView
import flow.FlowObserver
import food.serving.FoodServingBottomSheet
import food.viewmodel.FavoriteFoodViewModel
import food.viewmodel.SharedFoodViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteFoodFragment : BaseFragment() {
    companion object {
        /**
         * The flag is stored under the key that onFoodListChanged reads with requireArguments, so
         * creating the fragment any other way leaves no arguments and that call throws.
         */
        fun newInstance(isFromEditDiary: Boolean): FavoriteFoodFragment {
            return FavoriteFoodFragment().apply {
                arguments = bundleOf("arguments_is_from_edit_diary" to isFromEditDiary)
            }
        }
    }

    /**
     * Obtained with activityViewModel, so it is the same instance for every fragment in the host
     * activity; favoriteViewModel is private to this fragment.
     */
    private val detailViewModel: SharedFoodViewModel by activityViewModel()
    private val favoriteViewModel: FavoriteFoodViewModel by viewModel()
    private val itemListener = FavoriteFoodListener()
    private var binding: FoodFavoriteBinding? = null
    /**
     * Set only when the host context implements FoodDetailEditView; otherwise it stays null and
     * every call made through it does nothing.
     */
    private var listener: FoodDetailEditView? = null
    /**
     * Created lazily by showLoading and dropped by hideLoading, so each loading phase gets a new
     * dialog.
     */
    private var progressDialog: CustomProgressDialog? = null

    override fun getScreenName() = "Favorite_Food"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FoodDetailEditView
    }

    override fun onCreateAnimation(



        transit: Int,
        enter: Boolean,
        nextAnim: Int,
    ): Animation? {
        // Uses the provider's animation when one is returned and falls back to the default when
        // there is no context or the provider gives null.
        context?.let {
            val anim =
                AnimationProvider.getInstance()
                    .createAnimation(
                        it,
                        1,
                        enter,
                    )
            if (anim != null) return anim
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(



        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Kept nullable and cleared in onDestroyView, so callbacks that arrive after the view is
        // gone hit binding?. and do nothing.
        binding = FoodFavoriteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // The empty check below uses snapshotFlow, which re-runs only when what getFoodItems
            // returns is read from Compose snapshot state.
            composeFavoriteFoods.setContent {
                AppTheme { FoodListView(favoriteViewModel.getFoodItems(), itemListener) }
            }

            buttonCreateFavoriteFood.setOnClickListener { onAddClicked(it) }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches STARTED and is cancelled at STOPPED, so
            // none of these collectors run while the screen is hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val observer = FlowObserver(this, this@FavoriteFoodFragment)

                // Swap between the empty view and the list whenever the list becomes empty or filled
                observer.scope.launch {
                    // distinctUntilChanged lets only transitions through: shrinking from 3 items
                    // to 2 emits nothing, while going from 1 to 0 emits true once.
                    snapshotFlow { favoriteViewModel.getFoodItems().isEmpty() }
                        .distinctUntilChanged()
                        .flowWithLifecycle(observer.fragment.viewLifecycleOwner.lifecycle)
                        .collect { isEmpty ->
                            binding?.apply {
                                if (isEmpty) {
                                    layoutEmptyView.showWithTransition()
                                    composeFavoriteFoods.hideWithTransition()
                                } else {
                                    layoutEmptyView.hideWithTransition()
                                    composeFavoriteFoods.showWithTransition()
                                }
                            }
                        }
                }



                // For a selection event on B with shared list [A, B, C], the model marks [A, C]
                // and then updates B on its own; a null shared list marks nothing.
                observer.collect(detailViewModel.selectedFoodEvents) { food ->
                    favoriteViewModel.markSelectedFoods(
                        detailViewModel.foodList?.filterNot { it.id == food.id } ?: emptyList(),
                    )
                    favoriteViewModel.updateChangedFood(food)
                }



                // collectLatest cancels unfinished handling of an older value when a newer one
                // arrives.
                observer.collectLatest(favoriteViewModel.emptyFlow) { context?.let { ErrorDialogs.showServerError(it) } }
                observer.collectLatest(favoriteViewModel.viewModeFlow) {
                    listener?.showViewMode(it)
                }
                observer.collectLatest(favoriteViewModel.editModeFlow) {
                    listener?.showEditMode(it)
                }
                // Ids from savedFoodIdFlow are passed on to notifyFoodDeleted in the shared model.
                observer.collectLatest(favoriteViewModel.savedFoodIdFlow) {
                    detailViewModel.notifyFoodDeleted(it)
                }
            }
        }

        // LiveData observers are registered once per view, outside the repeating block, because
        // LiveData already delivers only while the owner is active; each new list re-initializes
        // the favorite model.
        detailViewModel.foodListLive.observe(viewLifecycleOwner) {
            onFoodListChanged(it)
        }
        favoriteViewModel.getEditDiaryMode().observe(viewLifecycleOwner) { onToolbarVisibilityChanged(it) }
        favoriteViewModel.getLoading().observe(viewLifecycleOwner) { onLoadingChanged(it) }
    }

    private fun onFoodListChanged(foods: List<Food>) {
        // If no arguments bundle was set, this throws; a bundle without the key reads as false.
        val isFromEditDiary = requireArguments().getBoolean("arguments_is_from_edit_diary")
        favoriteViewModel.init(foods, isFromEditDiary)
    }

    private fun onToolbarVisibilityChanged(shouldShow: Boolean) {
        // The value is inverted, so edit-diary mode true hides the toolbar and false shows it.
        updateToolbar(!shouldShow)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onAddClicked(v: View) {
        favoriteViewModel.onCreateFoodClicked()
    }

    private fun updateToolbar(shouldShow: Boolean) {
        binding?.run {
            if (shouldShow) {
                ToolbarBuilder.create(viewToolbar.toolbar)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setTitleRes(R.string.cust_food_title)
                    .setNavigationAction(R.drawable.ic_arrow_back) { onBackClicked(it) }
                viewToolbar.root.showWithTransition()
                // Top insets are applied only when the toolbar is shown.
                WindowInsetsApplier.applyTopInsetsWithContent(
                    viewToolbar.appbarLayout,
                    composeFavoriteFoods,
                )
            } else {
                viewToolbar.root.hideWithTransition()
            }
        }
    }

    private fun onBackClicked(v: View) {
        // Back navigation is handed to the host; without a listener, pressing back does nothing.
        listener?.run()
    }

    private inner class FavoriteFoodListener : FoodListListener {
        override fun onFoodItemClick(foodItem: FoodListItem.FoodItem) {
            favoriteViewModel.onFoodItemClicked(foodItem)
        }

        override fun onAmountSelected(foodItem: Food, default: Float) {
            showServingDialog(foodItem, default)
        }

        override fun onFoodCheckChanged(food: Food, isChecked: Boolean) {
            // Checking a food sets its serving to defaultServing, and unchecking sets it to 0f,
            // the same value the serving sheet's delete uses.
            detailViewModel.updateServing(food, if (isChecked) food.defaultServing else 0f)
        }

        override fun onFoodRemoved(food: Food) {
            showDeleteConfirmation(food)
        }

        override fun onCancel() {
            favoriteViewModel.onCreateFoodClicked()
        }
    }

    private fun showDeleteConfirmation(food: Food) {
        context?.let {
            // Only the confirm listener deletes the food; the cancel listener does nothing.
            ConfirmDialogs.showDeleteFavoriteFood(





                it,
                food.name,



                object : DialogClickListener() {
                    override fun onClick(



                        dialog: DialogInterface,
                        which: Int,
                    ) {
                        favoriteViewModel.deleteFavoriteFood(food)
                    }
                },
                object : CancelListener() {
                    override fun onClick(



                        dialog: DialogInterface,
                        which: Int,
                    ) {
                    }
                },
            )
        }
    }

    private fun showServingDialog(food: Food, default: Float) {
        FoodServingBottomSheet.Builder()
            .withFood(food)
            .withServing(default)
            .apply {
                // When the current serving is 0 or below, for example an unselected food opened
                // with 0f, there is nothing to remove, so the option is disabled.
                if (default <= 0f) {
                    disableRemoveOption()
                }
            }
            .withListener(
                object : FoodServingBottomSheet.Listener {
                    override fun onDelete() {
                        detailViewModel.updateServing(food, 0f)
                    }

                    override fun onConfirm(selected: Float, unit: String) {
                        // The unit is written onto the Food object itself before the update, so
                        // the shared model receives the food already carrying the chosen unit.
                        food.defaultUnit = unit
                        detailViewModel.updateServing(food, selected)
                    }
                },
            )
            .show(childFragmentManager)
    }

    private fun showLoading() {
        context?.let {
            // An existing dialog is reused, so repeated loading=true values do not stack dialogs.
            if (progressDialog == null) {
                progressDialog =
                    CustomProgressDialog(it).apply {
                        setMessage(it.getString(R.string.loading))
                    }
            }

            // Without a context, for example when the fragment is detached, no dialog is created
            // or shown.
            progressDialog?.show()
        }
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
        // Cleared so that the next showLoading builds a new dialog instead of reusing a dismissed
        // one.
        progressDialog = null
    }
}
