/*
 * Shows a read-only detail screen for one food and keeps it in sync with a screen-level view model
 * and a shared view model. initViews subscribes to the view model's LiveData for the title, the
 * name header, the favorite state, the menu, serving requests and dismiss events, then starts
 * loading from the shared view model's view mode. User actions go to the view model: favorite
 * toggles, unit changes and serving edits. A dismiss event shows a salt tooltip, and the first tap
 * or scroll after it calls confirmFood once. onDone writes the chosen serving back to the shared
 * view model and then hands control to a secondary or navigation listener.
 */
package app.diary.food

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.FragmentFoodDetailBinding
import app.diary.ui3.PhotoPreviewDialog
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailViewData
import com.h2.food.view.custom.FoodServingWithUnitView
import com.evvezo.android.h2syncapp.R
import app.common2.EventObserver
import sellatia.DiabetesMedicationView
import food.serving.FoodServingBottomSheet
import food.viewmodel.ViewFoodDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.h2.food.view.custom.NutritionView

class FoodDetailFragment : AbstractFoodDetailFragment() {

    companion object {
        fun create(): FoodDetailFragment {
            return FoodDetailFragment()
        }
    }

    /**
     * Set the first time the salt section counts as seen, and never reset here, so confirmFood
     * runs at most once per fragment instance.
     */
    private var scrolledToSalt = false

    @DrawableRes
    private val defaultImageRes: Int = R.drawable.bg_food_default_pic
    /**
     * Never reassigned, so photoPickerConfig always reports ONLY_VIEW.
     */
    private var viewMode: PhotoPreviewDialog.DeleteMode = PhotoPreviewDialog.DeleteMode.ONLY_VIEW

    override val viewModel: ViewFoodDetailViewModel
            by viewModel()

    override val placeholderImageRes: Int get() = defaultImageRes

    override val photoPickerConfig: PhotoPreviewDialog.DeleteMode get() = viewMode

    override fun getScreenName(): String = viewModel.getScreenName()

    /**
     * Sets up the views for view-only use: editing controls are hidden, the flag container is
     * shown, and listeners are wired for serving and nutrition.
     */
    override fun bindViews(binding: FragmentFoodDetailBinding) {
        with(binding) {
            hideEmptyViews(binding)

            foodNameWithFavorite.flagLayoutContainer.showWithTransition()

            // Configure UI component
            setupServingView(binding)

            // Adds listener for nutritions
            setNutritionListener(binding)
        }
    }

    override fun initViews() {
        viewModel.getFoodName().observe(viewLifecycleOwner, ::setToolbarTitle)

        // Any updateType other than 1 rebuilds the whole header: the name, the favorite control
        // and the link.
        viewModel.getFoodNameView().observe(viewLifecycleOwner) { data: FoodDetailViewData.FoodNameView ->
            // Update type 1 only refreshes the favorite state
            if (data.updateType == 1) {
                bindFavorite(data.favoriteViewData)
            } else {
                setNameWithBrand(data.nameWithBrand)
                bindFavorite(data.favoriteViewData)
                bindOishiKenkoUrl(data.oishiKenkoUrl)
            }
        }

        // A null state clears the menu. A non-null state inflates the menu once and sets the edit
        // title.
        viewModel.getFavoriteState().observe(viewLifecycleOwner, ::updateMenu)

        // Runs after a favorite toggle. The shared view model is given the same flag for this food
        // id.
        viewModel.getFoodDataEvent().observe(viewLifecycleOwner, EventObserver { food: Food ->
            showFavoriteToast(food)
            sharedViewModel.setFavorite(food.id, food.isFavorite)
        })

        viewModel.getServingData().observe(viewLifecycleOwner, EventObserver { pair ->
            showServingDialog(pair.first, pair.second)
        })

        // A dismiss event arms the salt tooltip together with its tap and scroll triggers.
        viewModel.getDismissEvent().observe(viewLifecycleOwner, EventObserver {
            setupSaltScroll()
        })

        // Loading happens only when a view mode exists. When it is null, the observers above never
        // receive data from this call.
        val data = sharedViewModel.viewMode
        if (data != null) {
            viewModel.loadData(data)
        }
    }

    /**
     * The serving is written back first, so whatever screen comes next already sees the update.
     */
    override fun onDone() {
        sharedViewModel.viewMode?.run {
            sharedViewModel.updateServing(food, serving)
        }

        val listener = secondaryListener
        if (listener is DiabetesMedicationView) {
            listener.hideInsulinOptions()
        } else {
            navigationListener?.run()
        }
    }

    /**
     * If the tooltip is still showing when the screen closes, the food is confirmed before the
     * selection is reset.
     */
    override fun onBeforeClose() {
        onSaltSectionVisible()
        sharedViewModel.resetSelection()
    }

    /**
     * Acts only while the tooltip is visible and not yet handled. The flag is set before anything
     * else, so further scroll callbacks arriving during the hide do nothing.
     */
    private fun onSaltSectionVisible() {
        binding?.run {
            if (saltTooltipText?.visibility == View.VISIBLE && !scrolledToSalt) {
                scrolledToSalt = true

                viewModel.confirmFood()

                saltTooltipText?.hideWithTransition(coordinatorLayout)
                // The cast picks NestedScrollView's overload, because a bare null would match
                // View's setOnScrollChangeListener as well.
                scrollView?.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            }
        }
    }

    private fun hideEmptyViews(binding: FragmentFoodDetailBinding) {
        with(binding) {
            foodPhotoWithToolbar.imageAddFood.hideWithTransition()
            editFoodNameView.hideWithTransition()
            foodBreakdownView.hideWithTransition()
            foodShareInDatabase.layout.hideWithTransition()
            deleteCustomFoodText.hideWithTransition()
        }
    }

    /**
     * Forwards only checkbox changes made by the user, because bindFavorite detaches it while it
     * sets the checked state itself.
     */
    private val favoriteCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.updateFavorite(isChecked)
        }

    private fun showFavoriteToast(food: Food) {
        // Skipped when the fragment has no context, so no toast appears after detach.
        context?.run {
            Toast.makeText(
                context,
                if (food.isFavorite) R.string.added_to_favorites else R.string.removed_from_favorites,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun scrollToSaltSection() {
        binding?.run {
            foodPhotoWithToolbar.appBar.setExpanded(false)
            // Posted so the scroll runs after the app bar collapse has been queued and layout
            // settles. The target is the salt row's y offset plus the nutrition view's own offset.
            view?.post {
                // If the salt row is absent, nothing scrolls. For example, a nutrition view at
                // y=400 with a salt row at y=250 gives scrollTo(0, 650).
                nutritionView.findViewById<ConstraintLayout>(R.id.layout_salt)?.let {
                    scrollView.scrollTo(0, (nutritionView.y + it.y).toInt())
                }
            }
        }
    }

    private fun bindFavorite(data: FoodDetailViewData.FavoriteView?) {
        binding?.foodNameWithFavorite?.run {
            // With no favorite data, both the flag and the checkbox are hidden.
            if (data == null) {
                customFlagImage.hideWithTransition()
                favoriteCheckBox.hideWithTransition()
                favoriteCheckBox.setOnCheckedChangeListener(null)
            } else {
                when {
                    // Customized foods show the custom flag instead of a favorite checkbox.
                    data.isCustomized -> {
                        customFlagImage.showWithTransition()
                        favoriteCheckBox.hideWithTransition()
                        favoriteCheckBox.setOnCheckedChangeListener(null)
                    }
                    else -> {
                        customFlagImage.hideWithTransition()
                        favoriteCheckBox.showWithTransition()
                        // Detaching first stops the isChecked assignment below from calling
                        // updateFavorite with the state the view model just sent.
                        favoriteCheckBox.setOnCheckedChangeListener(null)
                        favoriteCheckBox.isChecked = data.isFavorite
                        favoriteCheckBox.setOnCheckedChangeListener(favoriteCheckListener)
                    }
                }
            }
        }
    }

    private fun setNameWithBrand(nameWithBrand: String?) {
        binding?.foodNameWithFavorite?.run {
            foodNameText?.text = nameWithBrand
        }
    }

    private fun setNutritionListener(binding: FragmentFoodDetailBinding) {
        binding.nutritionView.setActionListener(object : NutritionView.ActionListener {
            // Tapping fix opens edit mode and asks it to scroll to salt.
            override fun onFixClick() = navigateToEditMode(true)
        })
    }

    private fun bindOishiKenkoUrl(url: String?) {
        binding?.run {
            // A null or empty URL hides both the label and the link and removes the click handler.
            // Any other value makes the link open the URL in a VIEW intent.
            if (url.isNullOrEmpty()) {
                with(foodNameWithFavorite) {
                    textOishikenko.hideWithTransition()
                }

                textOishikenkoUrl.hideWithTransition()
                textOishikenkoUrl.setOnClickListener(null)
            } else {
                with(foodNameWithFavorite) {
                    textOishikenko.showWithTransition()
                }

                textOishikenkoUrl.showWithTransition()
                textOishikenkoUrl.setOnClickListener {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                }
            }
        }
    }

    private fun setupServingView(binding: FragmentFoodDetailBinding) {
        with(binding) {
            foodServingWithUnitView.setListener(object : FoodServingWithUnitView.UnitListener {
                // Clearing the field only asks the view model to emit serving data. The
                // getServingData observer in initViews is what opens showServingDialog.
                override fun onClear() {
                    viewModel.emitServingData()
                }

                override fun onUnitSelected(unit: String) {
                    viewModel.changeUnit(unit)
                }
            })
        }
    }

    private fun updateMenu(isCustomFood: Boolean?) {
        toolbarBuilder?.run {
            if (isCustomFood == null) {
                getMenu().clear()
                return
            }

            // The menu is already inflated, so later state changes keep the existing title. For
            // example, a food that becomes custom after the first inflate still shows the
            // customize title.
            if (getMenu().findItem(R.id.menu_edit) != null) return

            inflateMenu(R.menu.food_detail) {
                // Returning false from the menu callback after navigating leaves the click
                // unconsumed.
                navigateToEditMode(false)
                false
            }

            // If there is no context, the title becomes an empty string.
            getMenu().findItem(R.id.menu_edit)?.title =
                context?.getString(
                    if (isCustomFood)
                        R.string.food_action_edit
                    else
                        R.string.food_action_customize
                ) ?: ""
        }
    }

    private fun setToolbarTitle(foodName: String) {
        toolbarBuilder?.setTitle(foodName)
    }

    private fun setupSaltScroll() {
        binding?.run {
            // Arms the tooltip only if it is not already visible, so repeated dismiss events do
            // not stack listeners. Tapping both confirms and scrolls, while a scroll only
            // confirms.
            saltTooltipText?.takeUnless { it.isVisible() }?.apply {
                showWithTransition(coordinatorLayout)

                setOnClickListener {
                    onSaltSectionVisible()
                    scrollToSaltSection()
                }

                binding?.scrollView?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
                    onSaltSectionVisible()
                }
            }
        }
    }

    /**
     * The bottom sheet opens with its remove option disabled. On confirm, the serving view is
     * updated first, then the view model receives the serving and then the unit.
     */
    private fun showServingDialog(food: Food, serving: Float) {
        FoodServingBottomSheet.Builder()
            .withFood(food)
            .withServing(serving)
            .disableRemoveOption()
            .withListener(object : FoodServingBottomSheet.Listener {
                override fun onConfirm(newServing: Float, newUnit: String) {
                    binding?.run {
                        foodServingWithUnitView?.run {
                            setServingText(newServing)
                            selectUnit(newUnit)
                        }
                    }

                    viewModel.changeServing(newServing)
                    viewModel.changeUnit(newUnit)
                }
            }).show(childFragmentManager)
    }

    private fun navigateToEditMode(isScrollToSalt: Boolean) {
        // If createEditMode returns null, or there is no secondary listener, nothing happens.
        sharedViewModel.createEditMode(isScrollToSalt)?.let { secondaryListener?.showEditMode(it) }
    }
}
