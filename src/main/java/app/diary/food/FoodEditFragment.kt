/*
 * Edits a food entry inside the food detail screen, reusing the base detail fragment's layout. It
 * reads the entry under edit from the shared view model's edit mode, loads it into
 * EditFoodDetailViewModel, and redraws name, breakdown, share switch, title and photo button from
 * that view model's LiveData streams. View listeners send edits (name, brand, unit, nutrition,
 * ingredients, photos, share flag) back to the view model. One-shot events from the view model
 * close the editor, pop back after a delete, or ask before discarding changes. Number fields use
 * an in-layout digit keyboard, and the scroll view is moved so the focused field stays above it.
 */
package app.diary.food

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.annotation.DrawableRes
import com.dalverex.h2.customview.CustomEditText
import com.h2.diary.view.DigitKeyboardView
import com.h2.food.model.annotation.EditFoodState
import com.h2.food.model.data.EditFoodCompleteStrategy
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodDetailViewData
import com.h2.food.model.data.Nutrition
import com.h2.food.view.custom.EditFoodNameView
import com.h2.food.view.custom.FoodBreakdownView
import com.h2.food.view.custom.FoodServingWithUnitView
import com.h2.food.view.custom.NutritionView
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.files3.FileUtils
import user.account.AccountManager
import app.binding.FragmentFoodDetailBinding
import app.dialogs.ConfirmDialogs
import app.dialogs.SheetDialogs
import dialog.ReadOnlyDialog
import app.common2.EventObserver
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.diary.ui3.PhotoPreviewDialog
import fooddetail.FoodEditView
import java.io.File
import app.keyboard.DigitKeyboardController
import flow.ActivityResultHelper
import listeners.CancelListener
import listeners.DialogClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import photo.controller.PhotoController
import app.ui.util.KeyboardUtils
import food.viewmodel.EditFoodDetailViewModel

/**
 * Acts as the photo result listener for its own PhotoController and as the digit keyboard
 * controller for the nutrition and name views.
 */
class FoodEditFragment :
    AbstractFoodDetailFragment(),
    PhotoController.PhotoResultListener,
    DigitKeyboardController {
    override val viewModel: EditFoodDetailViewModel by viewModel()
    /**
     * Set in onAttach only when the host activity implements FoodEditView, otherwise null; only
     * onDone's ReturnToRecognition branch reads it.
     */
    private var hostListener: FoodEditView? = null
    /**
     * Created in bindViews only when a context exists, and every use goes through ?., so photo
     * actions do nothing until then.
     */
    private var photoHelper: PhotoController? = null
    /**
     * Set by scrollToSalt and cleared by the next ensureViewVisible, which then scrolls to the
     * sodium block instead of the field that asked.
     */
    private var pendingSaltScroll = false
    /**
     * Starts as CAN_DELETE and changes to ONLY_VIEW in initViews for the "edit_recognition" state;
     * photoPickerConfig returns it.
     */
    private var deleteMode = PhotoPreviewDialog.DeleteMode.CAN_DELETE
    @DrawableRes
    override val placeholderImageRes: Int = 0

    /**
     * Created as a property, so it exists when the fragment is constructed; camera results go to
     * photoHelper with this fragment as listener.
     */
    private val cameraLauncher = ActivityResultHelper.registerFor(this) { result -> handleCameraResult(result) }

    private val galleryLauncher = ActivityResultHelper.registerFor(this) { result -> handleGalleryResult(result) }

    companion object {
        fun create(): FoodEditFragment = FoodEditFragment()
    }

    override val photoPickerConfig: PhotoPreviewDialog.DeleteMode
        get() = deleteMode

    override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
        viewModel.updatePhotos(diaryPhotos)
    }

    /**
     * The capture path is not used; only the photo list reaches the view model, just as in
     * onPhotosPicked.
     */
    override fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {
        viewModel.updatePhotos(diaryPhotos)
    }

    /**
     * Clears the shared edit mode; closeEditor calls it before popping the back stack.
     */
    override fun onBeforeClose() {
        sharedViewModel.clearEditMode()
    }

    /**
     * Nutrition edits go straight to the view model, and the nutrition fields ask this fragment to
     * show or hide the digit keyboard.
     */
    override fun onNutritionEditable() {
        binding?.nutritionView?.setValueListener(
            object : NutritionView.ValueListener {
                override fun onValueChanged(nutrition: Nutrition) {
                    viewModel.updateNutritionValues(nutrition)
                }
            },
        )
        binding?.nutritionView?.setCustomKeyboardListener(this)
    }

    fun setEditMode(mode: PhotoPreviewDialog.DeleteMode) {
        deleteMode = mode
    }

    /**
     * Runs each one-time view setup, then creates the photo controller when a context is present.
     */
    override fun bindViews(binding: FragmentFoodDetailBinding) {
        hideFooterViews(binding)
        bindEditNameView(binding)
        bindServingUnitView(binding)
        bindBreakdownListener(binding)
        bindDeleteButton(binding)
        context?.also { photoHelper = PhotoController(it) }
    }

    /**
     * Observers are attached before loadData, so the view model's data for this entry is drawn
     * through the same handlers that draw later edits.
     */
    override fun initViews() {
        val editViewModel = viewModel
        viewModel.getEditStateLiveData().observe(viewLifecycleOwner, ::onEditStateChanged)
        editViewModel.getFoodNameLiveData().observe(viewLifecycleOwner, ::bindEditFoodName)
        editViewModel.getFoodBreakdownLiveData().observe(viewLifecycleOwner, ::bindFoodBreakdown)
        editViewModel.getShareInDatabaseLiveData().observe(viewLifecycleOwner, ::onShareInDatabaseChanged)
        editViewModel.getCreatedEvent().observe(viewLifecycleOwner, EventObserver(::onSaveRequested))
        editViewModel.getSavedIdEvent().observe(viewLifecycleOwner, EventObserver(::onItemDeleted))
        editViewModel.getDiscardDialogEvent().observe(viewLifecycleOwner, EventObserver(::onDiscardRequested))
        editViewModel.getExitEvent().observe(viewLifecycleOwner, EventObserver(::onCloseRequested))
        getEditData()?.let { data ->
            if (data.food.defaultUnit.isEmpty()) {
                data.food.defaultUnit = context?.let { getServingTitle(it) }.orEmpty()
            }
            viewModel.loadData(data)
            if (data.isScrollToSalt) {
                scrollToSalt()
            }
            // Recognition edits may only view photos, not delete them; updateAddFoodButton checks
            // the same state string.
            if (data.editState == "edit_recognition") {
                setEditMode(PhotoPreviewDialog.DeleteMode.ONLY_VIEW)
            }
        }
    }

    /**
     * Stops when there is no context, or shows the read-only dialog when the account session is
     * missing; otherwise it hides the keyboard and clears focus, then acts on the entry's complete
     * strategy.
     */
    override fun onDone() {
        val currentContext = context ?: return
        if (AccountManager.getInstance().isSessionMissing()) {
            ReadOnlyDialog.show(currentContext)
            return
        }
        KeyboardUtils.hideKeyboard(activity)
        activity?.window?.decorView?.clearFocus()
        getEditData()?.let { data ->
            val food = data.food
            when (data.completeStrategy) {
                is EditFoodCompleteStrategy.ReturnToRecognition -> {
                    // Does nothing if the hosting activity is not a FoodEditView.
                    hostListener?.showEditedFood(food)
                }

                is EditFoodCompleteStrategy.SaveToDatabase -> {
                    // Turns the food's photo records into local files, which createFood receives
                    // for the new entry.
                    val photos: ArrayList<File> = FileUtils.collectLocalPhotoFiles(currentContext, food.photos)
                    viewModel.createFood(photos)
                }
            }
        }
    }

    override fun onPhotoSaved() {
        viewModel.updatePhotos(emptyList())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostListener = context as? FoodEditView
    }

    override fun getScreenName(): String = viewModel.getScreenName()

    /**
     * Hides both the digit keyboard and the system keyboard and drops focus from the name field,
     * so neither keyboard stays up while paused.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
        binding?.editFoodNameView?.clearFocus()
    }

    /**
     * Shows the digit keyboard with the given IME option and listener, hides the system keyboard
     * so both are never up at once, then scrolls the field above the keyboard.
     */
    override fun onShowDigitKeyboard(
        inputView: View,
        listener: DigitKeyboardView.KeyboardListener,
        imeOption: Int,
    ) {
        binding?.keyboardView?.let { keyboardView ->
            keyboardView.setImeOption(imeOption)
            keyboardView.setKeyboardListener(listener)
            keyboardView.showWithTransition()
        }
        KeyboardUtils.hideKeyboard(activity)
        scrollInputIntoView(inputView)
    }

    override fun onHideDigitKeyboard(isClearFocus: Boolean) {
        binding?.keyboardView?.also { view ->
            view.hideWithTransition()
        }
        if (isClearFocus) {
            this.view?.clearFocus()
        }
    }

    private fun onShareInDatabaseChanged(shareData: FoodDetailViewData.ShareInDatabaseView) {
        bindShareInDatabaseView(shareData)
    }

    private fun onEditStateChanged(state: String) {
        updateTitle(state)
        updateAddFoodButton(state)
    }

    private fun bindEditFoodName(data: FoodDetailViewData.EditFoodNameView) {
        binding?.editFoodNameView?.setData(data.food, data.barcode)
    }

    /**
     * Draws ingredients and groups first, then opens or closes the content, which may shift the
     * scroll position.
     */
    private fun bindFoodBreakdown(breakdown: FoodDetailViewData.FoodBreakdownView) {
        bindBreakdownData(breakdown)
        updateContentVisibility(breakdown.isVisible)
    }

    private fun onSaveRequested(unit: Unit) {
        sharedViewModel.syncEditedFood()
        closeEditor()
    }

    /**
     * Tells the shared view model which id was deleted, then reloads the list and leaves the
     * screen.
     */
    private fun onItemDeleted(id: Long) {
        sharedViewModel.notifyFoodDeleted(id)
        reloadAfterChange()
    }

    private fun onDiscardRequested(unit: Unit) {
        showDiscardDialog()
    }

    private fun onCloseRequested(unit: Unit) {
        closeEditor()
    }

    /**
     * Always consumes back; the view model then sends either the discard-dialog event or the exit
     * event.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        viewModel.onBackPressed()
        return true
    }

    private fun hideKeyboard() {
        onHideDigitKeyboard(isClearFocus = true)
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun closeEditor() {
        onBeforeClose()
        parentFragmentManager.popBackStack()
    }

    /**
     * Passing null resets the shared food list; the two pops leave both this editor and the screen
     * below it.
     */
    private fun reloadAfterChange() {
        sharedViewModel.initFoodList(null)
        // Navigate back two levels
        parentFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
    }

    /**
     * Visibility is read before the change so only a real switch scrolls. Example: scrollY 300 and
     * content height 200 scroll to 500 on expand and to 100 on collapse; an unchanged state does
     * not scroll.
     */
    private fun updateContentVisibility(visible: Boolean) {
        val b = binding ?: return
        val wasVisible = b.foodBreakdownView.getContentView().visibility == View.VISIBLE

        b.foodBreakdownView.setContentViewVisibility(visible)

        when {
            // expanding
            visible && !wasVisible -> {
                val targetY = b.scrollView.scrollY + b.foodBreakdownView.getContentView().height
                b.scrollView.scrollTo(0, targetY)
            }
            // collapsing
            !visible && wasVisible -> {
                val targetY = b.scrollView.scrollY - b.foodBreakdownView.getContentView().height
                b.scrollView.scrollTo(0, targetY)
            }
        }
    }

    private fun getServingTitle(context: Context): String = context.getString(R.string.food_title_foodlist_serving)

    /**
     * The flag is set even without a binding. Focus is requested in a post so it runs after the
     * collapsed app bar is laid out, and the cursor goes to the end of the text.
     */
    private fun scrollToSalt() {
        pendingSaltScroll = true
        binding?.let { b ->
            // First collapse the appbar
            b.foodPhotoWithToolbar.appBar.setExpanded(false)

            // Then focus the salt field
            view?.post {
                b.nutritionView.findViewById<CustomEditText>(R.id.edit_salt)?.apply {
                    requestFocus()
                    setSelection(text?.length ?: 0)
                }
            }
        }
    }

    private fun getEditData() = sharedViewModel.editMode

    private fun hideFooterViews(binding: FragmentFoodDetailBinding) {
        binding.foodNameWithFavorite.flagLayoutContainer.hideWithTransition()
        binding.textOishikenkoUrl.hideWithTransition()
    }

    private fun scrollInputIntoView(inputView: View) {
        binding?.let { b ->
            inputView.post { ensureViewVisible(b, inputView) }
        }
    }

    /**
     * Compares screen positions, and when the target's bottom is below the keyboard's top it
     * scrolls by the overlap plus the small margin. Example: bottom 1500, keyboard top 1200,
     * margin 16 gives a 316 px scroll. A pending salt scroll uses the sodium block as target,
     * once.
     */
    private fun ensureViewVisible(
        binding: FragmentFoodDetailBinding,
        view: View,
    ) {
        val targetView =
            if (pendingSaltScroll) {
                pendingSaltScroll = false
                binding.nutritionView.findViewById<View>(R.id.layout_sodium_info)
            } else {
                view
            }

        // getLocationOnScreen writes x into index 0 and y into index 1, so only index 1 is used
        // here.
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val targetBottom = location[1] + targetView.height
        val keyboardLocation = IntArray(2)
        binding.keyboardView.getLocationOnScreen(keyboardLocation)
        val keyboardTop = keyboardLocation[1]
        if (targetBottom > keyboardTop) {
            val distance = targetBottom - keyboardTop + resources.getDimensionPixelSize(R.dimen.small)
            binding.scrollView.smoothScrollBy(0, distance)
        }
    }

    /**
     * When hidden, the switch listener is removed so it can no longer change the view model's
     * share flag.
     */
    private fun bindShareInDatabaseView(shareInDatabaseView: FoodDetailViewData.ShareInDatabaseView) {
        binding?.foodShareInDatabase?.let { shareView ->
            if (shareInDatabaseView.isVisible) {
                shareView.layout.showWithTransition()
                shareView.shareSwitch.isChecked = shareInDatabaseView.isShared
                shareView.shareSwitch.setOnCheckedChangeListener(::onShareToggled)
            } else {
                shareView.layout.hideWithTransition()
                shareView.shareSwitch.setOnCheckedChangeListener(null)
            }
        }
    }

    private fun onShareToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.updateShared(isChecked)
    }

    private fun handleCameraResult(activityResult: ActivityResult) {
        photoHelper?.onCaptureResult(activityResult, this)
    }

    private fun handleGalleryResult(activityResult: ActivityResult) {
        photoHelper?.onSelectPhotoResult(activityResult, this)
    }

    /**
     * In the recognition state the add-photo button is hidden; in any other state it is shown and
     * opens the photo source sheet.
     */
    private fun updateAddFoodButton(state: String) {
        val b = binding ?: return
        if (state == "edit_recognition") {
            b.foodPhotoWithToolbar.imageAddFood.hideWithTransition()
        } else {
            b.foodPhotoWithToolbar.apply {
                imageAddFood.showWithTransition()
                imageAddFood.setOnClickListener(::onAddFoodImageClick)
            }
        }
    }

    private fun onAddFoodImageClick(view: View) {
        showPhotoSourceDialog()
    }

    /**
     * Does nothing, leaving the button's current visibility as is, when there is no edit data or
     * no edit state; otherwise EditFoodState decides whether delete is offered.
     */
    private fun bindDeleteButton(binding: FragmentFoodDetailBinding) {
        val editData = sharedViewModel.editMode ?: return
        val mode = editData.editState ?: return
        val isDeleteable = EditFoodState.isFoodCanDelete(mode)
        binding.deleteCustomFoodText.also {
            if (isDeleteable) {
                it.showWithTransition()
                it.setOnClickListener(::onDeleteButtonClick)
            } else {
                it.hideWithTransition()
                it.setOnClickListener(null)
            }
        }
    }

    private fun onDeleteButtonClick(view: View) {
        showDeleteFoodDialog()
    }

    private fun bindEditNameView(binding: FragmentFoodDetailBinding) {
        binding.editFoodNameView.apply {
            showWithTransition()
            setListener(
                object : EditFoodNameView.EditFoodNameListener {
                    override fun onNameChanged(name: String) {
                        viewModel.updateName(name)
                    }

                    override fun onBrandChanged(brand: String) {
                        viewModel.updateBrand(brand)
                    }
                },
            )
            setKeyboardListener(this@FoodEditFragment)
        }
    }

    private fun bindBreakdownData(breakdown: FoodDetailViewData.FoodBreakdownView) {
        binding?.foodBreakdownView?.apply {
            setIngredients(breakdown.ingredients)
            setFoodGroups(breakdown.foodGroups)
        }
    }

    /**
     * Holds the binding passed at bind time, so the calorie field and app bar it uses are those of
     * that view.
     */
    private inner class BreakdownListener(
        private val binding: FragmentFoodDetailBinding,
    ) : FoodBreakdownView.FoodBreakdownListener {
        override fun onFoodClicked(food: Food) {
            // Passes food.deepCopy() rather than the list's own instance to the ingredient screen.
            secondaryListener?.showIngredientMode(FoodDetailData.IngredientMode(food.deepCopy()))
        }

        override fun onFoodLongClicked(food: Food) {
            // Removes the ingredient at once, with no confirmation step.
            viewModel.removeIngredient(food)
        }

        override fun onAddIngredientClicked() {
            secondaryListener?.showLoading()
        }

        override fun onEnterDirectlyClicked() {
            binding.foodPhotoWithToolbar.appBar.setExpanded(false)

            // A field that already has focus will not change focus again, so it is scrolled into
            // view directly; otherwise it is focused with the cursor at the end.
            binding.nutritionView.findViewById<CustomEditText>(R.id.edit_calories)?.apply {
                if (hasFocus()) {
                    scrollInputIntoView(this)
                } else {
                    requestFocus()
                    setSelection(text?.length ?: 0)
                }
            }
        }

        override fun onFoodGroupClicked() {
            // Does nothing when the shared view model has no edit mode; otherwise opens the whole
            // food being edited.
            val editMode = sharedViewModel.editMode ?: return
            secondaryListener?.showFood(editMode.food)
        }
    }

    private fun bindBreakdownListener(binding: FragmentFoodDetailBinding) {
        binding.foodBreakdownView.setListener(BreakdownListener(binding))
    }

    private fun bindServingUnitView(binding: FragmentFoodDetailBinding) {
        binding.foodServingWithUnitView.setListener(
            object : FoodServingWithUnitView.UnitListener {
                override fun onUnitSelected(unit: String) {
                    viewModel.changeUnit(unit)
                }
            },
        )
    }

    private fun updateTitle(state: String) {
        toolbarBuilder?.setTitleRes(EditFoodState.toTitleResId(state))
    }

    private fun showDeleteFoodDialog() {
        context?.let { context ->
            val foodName = getEditData()?.food?.name ?: ""
            ConfirmDialogs.showDeleteFavoriteFood(
                context,
                foodName,
                object : DialogClickListener() {
                    override fun onClick(
                        dialogInterface: DialogInterface,
                        which: Int,
                    ) {
                        // Closes the dialog before the delete request is sent.
                        dialogInterface.dismiss()
                        viewModel.deleteFood()
                    }
                },
                DismissClickListener(),
            )
        }
    }

    /**
     * Only dismisses the dialog; nothing is deleted.
     */
    private class DismissClickListener :
        CancelListener() {
        override fun onClick(
            dialogInterface: DialogInterface,
            which: Int,
        ) {
            dialogInterface.dismiss()
        }
    }

    private fun showDiscardDialog() {
        context?.let { context ->
            ConfirmDialogs.showUnsavedChanges(context,
                    object : DialogClickListener() {
                        override fun onClick(
                            dialogInterface: DialogInterface,
                            which: Int,
                        ) {
                            // Confirming closes the editor without saving, and closeEditor clears
                            // the shared edit mode first.
                            closeEditor()
                        }
                    },
                )
        }
    }

    private fun showPhotoSourceDialog() {
        // Only the first callback value, the source flag, is used.
        SheetDialogs.showPhotoSource(childFragmentManager) { flag, _, _ ->
            onPhotoSourceSelected(flag)
        }
    }

    // 0 takes a photo with the camera, 1 picks one from the gallery
    private fun onPhotoSourceSelected(flag: Int) {
        // Both choices pass this fragment, its launcher and the tag "food"; any other flag does
        // nothing.
        when (flag) {
            0 -> {
                photoHelper?.takePhotoFromFragment(this, cameraLauncher, "food")
            }

            1 -> {
                photoHelper?.pickPhotosFromFragment(this, galleryLauncher, "food")
            }
        }
    }
}
