/*
 * Shows a food's details as a view-only screen. bindViews hides the photo-add, name-edit,
 * breakdown, share and delete views, shows the favorite flag container, and routes unit picks and
 * clears from the serving view to IngredientDetailViewModel. initViews subscribes to the title,
 * name and serving-pair streams, then loads data only when sharedViewModel holds an ingredient
 * mode. A serving-pair event opens a bottom sheet, and its confirmation updates both the serving
 * view and the view model. Both onDone and onBeforeClose clear the shared ingredient mode, so a
 * later screen does not reload the same ingredient.
 */
package app.diary.food

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.binding.FragmentFoodDetailBinding
import app.common2.EventObserver
import app.diary.ui3.PhotoPreviewDialog
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.food.model.data.Food
import com.h2.food.view.custom.FoodServingWithUnitView
import com.evvezo.android.h2syncapp.R
import food.serving.FoodServingBottomSheet
import food.viewmodel.IngredientDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodDetailFragment2 : AbstractFoodDetailFragment() {

    override val placeholderImageRes: Int
        get() = R.drawable.bg_food_default_pic

    /**
     * viewMode is only assigned at its declaration in this class, so the photo preview always gets
     * ONLY_VIEW here.
     */
    override val photoPickerConfig: PhotoPreviewDialog.DeleteMode
        get() = viewMode

    /**
     * Each read resolves the Koin-backed lazy declared below, so the same instance is returned for
     * the fragment's lifetime.
     */
    override val viewModel: IngredientDetailViewModel
        get() = viewModelLazy.value

    private var viewMode = PhotoPreviewDialog.DeleteMode.ONLY_VIEW

    override fun bindViews(binding: FragmentFoodDetailBinding) {
        hideViews(binding)
        showWithTransition(binding.foodNameWithFavorite.flagLayoutContainer)

        bindServingListener(binding)
    }

    private fun bindServingListener(binding: FragmentFoodDetailBinding) {
        binding.foodServingWithUnitView.setListener(object : FoodServingWithUnitView.UnitListener {
            override fun onUnitSelected(unit: String) {
                viewModel.changeUnit(unit)
            }

            // Clearing the serving view asks the view model for a fresh serving pair, which
            // reaches the serving-pair observer in initViews and reopens the bottom sheet.
            override fun onClear() {
                viewModel.publishServingPair()
            }
        })
    }

    override fun initViews() {
        viewModel.getTitle().observe(viewLifecycleOwner, Observer {
            updateFoodName(it)
        })

        viewModel.getFoodName().observe(viewLifecycleOwner, Observer {
            showNameWithBrand(it.nameWithBrand)
            showOishiKenkoUrl(it.oishiKenkoUrl)
        })


        // EventObserver wraps this stream, so the serving sheet is driven by events rather than by
        // a replayed plain value.
        viewModel.getServingPair().observe(viewLifecycleOwner, EventObserver {
            showServingSheet(it.first, it.second)
        });

        // All observers are registered before this call, and nothing loads when ingredientMode is
        // null.
        sharedViewModel.ingredientMode?.let {
            viewModel.loadData(it)
        }
    }


    override fun onDone() {
        sharedViewModel.clearIngredientMode()
        navigationListener?.run();
    }

    override fun onBeforeClose() {

        sharedViewModel.clearIngredientMode()
    }

    private val viewModelLazy = viewModel<IngredientDetailViewModel>()


    override fun getTitle(): String {
        return viewModel.getScreenName()
    }

    private fun updateFoodName(foodName: String) {
        this.toolbarBuilder?.setTitle(foodName)
    }

    /**
     * The remove option is disabled, so this sheet can only change serving and unit.
     */
    private fun showServingSheet(food: Food, serving: Float) {
        FoodServingBottomSheet.Builder()
                .withFood(food)
                .withServing(serving)
                .disableRemoveOption()
                .withListener(object : FoodServingBottomSheet.Listener {
                    override fun onConfirm(servingUpdated: Float, unit: String) {
                        // The view is updated only while the binding is non-null, but the view
                        // model below is updated either way.
                        binding?.foodServingWithUnitView?.let { view ->
                            view.setServingText(servingUpdated)
                            view.selectUnit(unit)
                        }

                        viewModel.changeServing(servingUpdated)
                        viewModel.changeUnit(unit)
                    }

                })
                .show(childFragmentManager);
    }

    private fun hideViews(binding: FragmentFoodDetailBinding) {
        hideWithTransition(binding.foodPhotoWithToolbar.imageAddFood)
        hideWithTransition(binding.editFoodNameView)
        hideWithTransition(binding.foodBreakdownView)
        hideWithTransition(binding.foodShareInDatabase.layout)
        hideWithTransition(binding.deleteCustomFoodText)
    }


    private fun showNameWithBrand(nameWithBrand: String) {
        binding?.foodNameWithFavorite?.foodNameText?.text = nameWithBrand
    }

    /**
     * This runs on every food-name emission, so each call sets both the visibility and the click
     * target again.
     */
    private fun showOishiKenkoUrl(oishiKenkoUrl: String?) {
        binding?.let {
            // A null or empty URL counts as absent. Its listener is set to null so a link from an
            // earlier emission cannot still be opened.
            if (oishiKenkoUrl?.isNotEmpty() == true) {
                showWithTransition(it.foodNameWithFavorite.textOishikenko)
                showWithTransition(it.textOishikenkoUrl)
                it.textOishikenkoUrl.setOnClickListener {
                    // The listener captures this emission's URL and opens it with a generic view
                    // intent.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(oishiKenkoUrl))
                    startActivity(intent)
                }
            } else {
                hideWithTransition(it.foodNameWithFavorite.textOishikenko)
                hideWithTransition(it.textOishikenkoUrl)

                it.textOishikenkoUrl.setOnClickListener(null)
            }
        }
    }

    companion object {
        fun create(): FoodDetailFragment2 {
            return FoodDetailFragment2()
        }
    }
}
