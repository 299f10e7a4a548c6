/*
 * Runs the screen that shows and edits one diary entry as a RecyclerView of cards. The card view
 * holders report user actions through the listener interfaces this fragment implements. The
 * fragment turns those actions into presenter calls, dialogs or navigator calls, and the presenter
 * pushes changes back through the DiaryEntryView methods, such as showEntryItems. A custom digit
 * keyboard runs beside the soft keyboard; the fragment detects the soft keyboard from changes in
 * the root layout height and keeps the scroll arrow, hints and tooltips in step with scrolling.
 * Photo, food recognition, bolus calculator and subscription screens are opened through result
 * launchers created at construction, and their handlers pass results on to the presenter.
 */
package app.diary

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearSmoothScroller
import app.diary.search.SharedDiaryDetailViewModel
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.evvezo.android.h2syncapp.R
import sellatia.DiaryView
import flow.FlowObserver
import food.serving.FoodServingBottomSheet
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.base.BaseFragment
import app.base.UiDelays
import app.binding.EditDiaryBinding
import app.common.WindowInsetsApplier
import app.datepicker.DateTimePickerDialogFragment
import app.dialogs.ConfirmDialogs
import app.dialogs.MinuteDialogs
import app.dialogs.PermissionHelper
import app.dialogs.SheetDialogs
import app.diary.list2.DiaryItemAdapter
import app.diary.list2.DiaryPhotoListAdapter
import app.diary.ui.DiaryBubbleContainerViewHolder
import app.diary.ui.DiaryDeleteViewHolder
import app.diary.ui.DiaryDietViewHolder
import app.diary.ui.DiaryExerciseListViewHolder
import app.diary.ui.DiaryFeelingViewHolder2
import app.diary.ui.DiaryMedicationViewHolder
import app.diary.ui.DiaryNoteViewHolder
import app.diary.ui.DiaryTimePeriodViewHolder
import app.diary.ui.DiaryWeightViewHolder
import app.diary.ui.GlucoseViewHolder
import app.diary.ui.ItemButtonViewHolder
import app.diary.ui3.PhotoPreviewDialog
import app.diary.ui3.TipSnackBar
import sellatia.DiaryEntryView
import diarynavigation.DiaryNavigator
import app.hint.HintBubble
import app.medication.list.MedicationItemViewHolder
import listeners.DialogClickListener
import app.dialog5.DoublePickerDialog
import app.dialog5.ExercisePickerLauncher
import app.dialog5.PeriodPickerDialog
import flow.ActivityResultHelper
import ui2.ToastView
import app.toolbar.RecyclerBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.tooltip.TooltipHelper
import app.ui.util.KeyboardUtils
import com.h2.boluscalculator.view.activity.BolusCalculatorActivity
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryPressureValidateType
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.diary.data.item.DiaryBubbleContainerItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.diary.view.DigitKeyboardView
import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.withDuration
import com.h2.food.model.data.FoodDetailData
import com.h2.medication.model.data.Medicine
import com.h2.model.enums.SingleChoiceListType
import com.h2.models.diary.DiaryPhoto
import com.h2.models.diary.annotations.DiaryItemType
import com.h2.models.titration.SurveyDoseInfo
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.h2.recognition.view.activity.FoodRecognitionActivity
import com.h2.subscription.view.activity.SubscriptionActivity
import diary.convert.MealPeriodUtils
import diary.dialog.DiaryDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nutrition.label.NutritionLabelUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import photo.controller.PhotoController
import sharing.AccessLevel
import java.util.ArrayList
import java.util.Date

/**
 * Diary Detail Fragment
 */
class DiaryDetailFragment : BaseFragment(), DiaryEntryView, ViewTreeObserver.OnGlobalLayoutListener,
    View.OnTouchListener, OnEditDiaryListener, PhotoPreviewDialog.PhotoListener, PhotoController.PhotoResultListener,
    DiaryPhotoListAdapter.PhotoListener, DiaryTimePeriodViewHolder.DiaryTimePeriodListener, GlucoseViewHolder.OnGlucoseActionListener,
    DiaryWeightViewHolder.WeightCardListener, DiaryMedicationViewHolder.MedicationCardListener,
    DiaryFeelingViewHolder2.FeelingListener, DiaryNoteViewHolder.DiaryNotePhotoListener, DiaryDeleteViewHolder.DiaryDeleteListener,
    DiaryDietViewHolder.DiaryDietListener, DiaryExerciseListViewHolder.DiaryExerciseListener,
    ItemButtonViewHolder.OnItemButtonListener, DiaryBubbleContainerViewHolder.BubbleContainerListener {
    private val sharedViewModel: SharedDiaryDetailViewModel by activityViewModel()

    /**
     * Listener for the serving bottom sheet opened from onFoodItemClick. It writes the user's
     * choice into the food object itself before passing that same object to the presenter.
     */
    class FoodServingCallback(
        private val food: BaseFood,
        private val diaryDetailFragment: DiaryDetailFragment
    ) : FoodServingBottomSheet.Listener {
        // Deleting sets the default serving to zero, then the food goes to the presenter's
        // showFoodDetail.
        override fun onDelete() {
            food.defaultServing = 0f
            diaryDetailFragment.presenter?.showFoodDetail(food)
        }

        // The unit is stored only for Food instances; other BaseFood types keep just the serving
        // amount. The changed object is then handed to removeFood.
        override fun onConfirm(serving: Float, unit: String) {
            food.defaultServing = serving
            if (food is Food) {
                food.defaultUnit = unit
            }
            diaryDetailFragment.presenter?.removeFood(food)
        }
    }

    // Scrolls so that the target item lines up with the top of the list
    class TopSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    /**
     * Although it is an extension on Fragment, it reads this fragment's viewModel.
     * repeatOnLifecycle starts the block each time the view lifecycle reaches STARTED and cancels
     * it when the lifecycle drops below that. Both flows are therefore collected only while the
     * view is at least started, and collection starts again after each restart.
     */
    private suspend fun Fragment.observeStartedFlows() {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val flowObserver = FlowObserver(this, this@observeStartedFlows)
            // Each finalizeFlow emission shows the copy-diet message, and each
            // bolusCalculatorTipFlow emission shows the bolus calculator message. Both go through
            // the delayed showDiarySnackBar.
            flowObserver.observe(viewModel.finalizeFlow) {
                showDiarySnackBar(R.string.copy_diet_diary_toast)
            }
            flowObserver.observe(viewModel.bolusCalculatorTipFlow) {
                showDiarySnackBar(R.string.bc_log_diary_toast)
            }
        }
    }

    /**
     * Not assigned within this class. Until it is set, every presenter call here is skipped by the
     * safe call, and isPresenterReady reports false.
     */
    var presenter: DiaryView? = null
    var navigator: DiaryNavigator? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Later accesses use safe calls, so
     * callbacks posted to the view after it is destroyed do nothing.
     */
    private var binding: EditDiaryBinding? = null
    /**
     * Created once per view in setupAdapter and cleared in onDestroyView, so a recreated view gets
     * a new adapter.
     */
    private var adapter: DiaryItemAdapter? = null
    /**
     * Created on demand by setupPhotoController the first time a photo option is chosen. It is
     * then kept, so capture and selection results can be handed back to the same instance.
     */
    private var photoController: PhotoController? = null

    // Photo Preview
    private var photoViewer: PhotoPreviewDialog? = null

    // Recycler view layout state
    private var savedLayoutState: Parcelable? = null

    // Tips
    private var tooltip: TooltipHelper? = null
    /**
     * Holds at most one hint bubble, because dismissHint dismisses and clears the current one
     * before any new one is stored.
     */
    private var hintController: HintBubble? = null

    // Helper fields for keyboard
    private var initialHeight: Int = 0
    /**
     * initialHeight is the root height at the first global layout and serves as the height with no
     * soft keyboard. previousHeight is the height at the last layout, so onGlobalLayout reacts
     * only when the height changes.
     */
    private var previousHeight: Int = 0

    /**
     * Fragment-scoped view model that supplies the snack bar flows and the bolus calculator data.
     */
    private val viewModel: SharedDiaryDetailViewModel by viewModel()

    /**
     * Guards onGlobalLayout and the button toggles, so layout and visibility changes are ignored
     * once the fragment is no longer active.
     */
    override fun isActive(): Boolean =
        isFragmentActive()

    /**
     * Triggered when diary item is clicked.
     *
     * @param diaryItemType the {@link DiaryItemType}
     * @param position      the adapter position
     */
    override fun onItemButtonClick(diaryItemType: Int, position: Int) {
        // A position of -1 is RecyclerView's value for a holder that is no longer bound, so such
        // clicks are ignored.
        if (position > -1) {
            presenter?.onItemButtonClicked(diaryItemType)
            logDiaryItemEvent("tap_to_open_diary_item_v2_1", diaryItemType)
            // The presenter handles the click first; only then is the removal of a type-16 first
            // item posted.
            refreshDiaryList()
        }
    }

    /**
     * Triggered when the delete button of a diary item is clicked.
     *
     * @param diaryItemType the {@link DiaryItemType}
     */
    override fun onDeleteDiaryItemClick(diaryItemType: Int) {
        // Hides both the soft keyboard and the digit keyboard before the presenter reacts to the
        // close tap.
        hideKeyboard()
        presenter?.showMedicineType(diaryItemType)
        logDiaryItemEvent("tap_x_to_close_diary_item_v2_1", diaryItemType)
    }

    override fun onMedicineEdit(medicine: Medicine) {
        presenter?.addMedicine(medicine)
    }

    override fun onAddMedicine() {
        // Adding a medicine from this card goes to the presenter's bolus calculator handling, not
        // to addMedicine.
        presenter?.onBolusCalculatorClicked()
    }

    override fun onMedicationSectionClick() {
        // Like most navigation callbacks below, this asks the presenter to save its state before
        // the navigator call. Keep that order if either call is moved.
        presenter?.onSaveInstanceState()
        presenter?.onEditMedicationClicked()
    }

    override fun onMedicationEditClick(diabetesMedicationType: DiabetesMedicationType) {
        presenter?.onSaveInstanceState()
        navigator?.openOralFragment(diabetesMedicationType)
    }

    override fun showFoodMode(data: FoodDetailData.ViewMode) {
        presenter?.onSaveInstanceState()
        navigator?.showViewMode(data)
    }

    /**
     * Only insulin reacts; other medicines fail the safe cast and nothing happens. Insulin marked
     * as priming gets the priming choice dialog, and any other insulin gets the dose dialog.
     */
    override fun onMedicineEvent(eventListener: MedicationItemViewHolder.ServingActions, medicine: Medicine) {
        (medicine as? Medicine.Insulin)?.let { insulin ->
            if (insulin.isPriming) {
                showInsulinPrimingDialog(eventListener, insulin)
            } else {
                showInsulinDoseDialog(eventListener, insulin)
            }
        }
    }

    override fun onFeelingsChanged() {
        presenter?.onSaveInstanceState()
        navigator?.showMedicationSaved()
    }

    override fun onAddFoodClick() {
        presenter?.onSaveInstanceState()
        navigator?.showMedicationError()
    }

    override fun onAddPhotoClick() {
        presenter?.onSaveInstanceState()
        navigator?.showInsulinOptions()
    }

    override fun onEditMealClick() {
        presenter?.onSaveInstanceState()
        navigator?.hideMedicationEmpty()
    }

    override fun onDeleteMealClick() {
        presenter?.onSaveInstanceState()
        navigator?.showMedicationForm()
    }

    override fun onFooterClick() {
        presenter?.onSaveInstanceState()
        navigator?.showMedicationProgress()
    }

    override fun onShowFiberInfo() {
        // Returns early when there is no adapter. When no item has type 6, indexOfFirst gives -1
        // and no tooltip is shown.
        val position = adapter?.getItems()?.indexOfFirst { it.type == 6 } ?: return
        if (position >= 0) showTooltipForItem(position)
    }

    override fun onContainerAction() {
        dismissHint()
    }

    override fun hideEntryHint() {
        dismissHint()
    }

    override fun hideEntryList() {
        presenter?.onSaveInstanceState()
        navigator?.hideOralOptions()
    }

    override fun saveEntry() {
        // Saving from the entry view only closes the keyboards here; no presenter call is made.
        hideKeyboard()
    }

    override fun showEntryPrediction() {
        context?.let { MinuteDialogs.showCloseMessage(it, R.string.diary_future_time) }
    }

    override fun showEntryList() {
        navigator?.onBack()
    }

    override fun showEntryMenu() {
        navigator?.finishWithResult()
    }

    override fun onMedicationSetupClick(diabetesMedicationType: DiabetesMedicationType) {
        presenter?.onSaveInstanceState()
        navigator?.openInsulinFragment(diabetesMedicationType)
    }

    override fun onPeriodTypeSelected(@DiaryPeriodType.Type periodType: String) {
        // The chosen period goes back to the presenter through showPeriod. Nothing opens if the
        // fragment has no fragment manager.
        fragmentManager?.let {
            ConfirmDialogs.showDiaryPeriodChoice(
                it, periodType,
                object : PeriodPickerDialog.DoneListener {
                    override fun onDone(periodType: String) {
                        presenter?.showPeriod(periodType)
                    }
                }
            )
        }
    }

    override fun onCarbohydrateChanged(carbohydrate: Float) {
        presenter?.showCarbohydrate(carbohydrate)
    }

    override fun onNoteChanged(note: String?) {
        presenter?.showNote(note)
    }

    override fun onActionClick() {
        // The first option maps to unit 0, and every other index maps to 1.
        ConfirmDialogs.showGlucoseUnitChoice(parentFragmentManager) { index: Int, _, _ ->
            presenter?.setUnit(if (index == 0) 0 else 1)
        }
    }

    override fun onDateSelected(date: Date) {
        // The picker range runs from two years before today up to the current moment.
        fragmentManager?.let {
            ConfirmDialogs.showDateTime(
                it,
                date,
                MealPeriodUtils.getCalendarTwoYearsAgo().time,
                Date(),
                object : DateTimePickerDialogFragment.DateTimePickerListener {
                    override fun onDateSelected(date: Date) {
                        presenter?.showDate(date)
                    }

                    override fun onCancel() {
                        // No Action Needed
                    }
                }
            )
        }
        // These run as soon as the picker is requested, not after a date is chosen.
        refreshDiaryList()
        dismissHint()
    }

    override fun onFoodEditClick(food: BaseFood) {
        presenter?.removeFood(food)
    }

    override fun onPhotoAction(diaryItemType: Int, diaryPhoto: DiaryPhoto) {
        presenter?.updatePhoto(diaryItemType, diaryPhoto)
    }

    override fun onDiaryItemTypeSelected(diaryItemType: Int) {
        presenter?.showItemType(diaryItemType)
    }

    override fun onPhotosChanged(photosNew: List<DiaryPhoto>) {
        presenter?.addPhotos(photosNew)
    }

    override fun onSpikePredictionEdit(state: ElleViaPredictionState) {
        // A NoResult state shows the nutrition-unavailable dialog; every other state shows the
        // general unavailable dialog.
        context?.let {
            val dialogs = DiaryDialogs(it)
            if (state is ElleViaPredictionState.NoResult) {
                dialogs.showSpikeNutritionUnavailableDialog()
            } else {
                dialogs.showSpikeUnavailableDialog()
            }
        }
    }

    override fun showEntryHint() {
        showHintFor { viewHolder -> createMedicationHint(viewHolder) }
    }

    override fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {
        presenter?.addPhotos(diaryPhotos)
    }

    override fun hideEntryError() {
        logEvent("adds_photo_diary")
    }

    override fun onExerciseOpened(exercise: Exercise) {
        presenter?.addExercise(exercise)
    }

    override fun onAddExercise() {
        presenter?.onSaveInstanceState()
        navigator?.hideMedicationList()
    }

    override fun onExerciseToggled(exercise: Exercise) {
        // The stored duration is split into a left and a right picker value: 135 opens the picker
        // at 2 and 15. A zero duration passes null for both.
        ExercisePickerLauncher.showExercisePicker(
            parentFragmentManager,
            exercise.name,
            if (exercise.duration > 0) exercise.duration / 60 else null,
            if (exercise.duration > 0) exercise.duration % 60 else null,
            object : DoublePickerDialog.DoneListener {
                override fun onDone(pickerType: String, leftValue: String, rightValue: String) {
                    // Combines the picker strings again, so 2 and 15 give 135, and passes
                    // exercise.withDuration(135) to the presenter.
                    val duration = Integer.parseInt(leftValue) * 60 + Integer.parseInt(rightValue)
                    presenter?.onExerciseDurationChanged(exercise.withDuration(duration))
                }
            }
        )
    }

    override fun onHideDigitKeyboard() {
        // Hides the digit keyboard, then clears focus unless the soft keyboard is the one showing.
        binding?.viewKeyboard?.hideWithTransition()
        hideKeyboardIfNeeded()
    }

    override fun onShowDigitKeyboard(
        inputView: View, listener: DigitKeyboardView.KeyboardListener,
        imeOption: Int
    ) {
        // The digit keyboard takes the IME option and the listener of the field that asked for it
        // before it is shown.
        binding?.viewKeyboard?.let { binding ->
            binding.setImeOption(imeOption)
            binding.setKeyboardListener(listener)
            binding.showWithTransition()
        }

        // showKeyboardAbove hides the soft keyboard and the bottom buttons, then scrolls the field
        // above the digit keyboard. The arrow is refreshed afterwards.
        showKeyboardAbove(inputView)
        updateScrollArrow()
    }

    override fun onDiaryValueChanged(@DiaryValueType.Type valueType: String, diaryValue: Float) {
        presenter?.showValue(valueType, diaryValue)
    }

    override fun showPhotoViewer(
        diaryPhoto: DiaryPhoto, selectedPhotoList: ArrayList<DiaryPhoto?>,
        viewPhotoMode: PhotoPreviewDialog.DeleteMode
    ) {
        // Orientation is unlocked while the photo viewer is open; onCancelled locks it back to
        // portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Null entries in the selection are dropped before they reach the preview builder. The
        // dialog is kept in photoViewer so rotation can change its delete control.
        photoViewer = SheetDialogs.createPresenter(
            PhotoPreviewDialog.Builder(context, this)
                .setPhotos(selectedPhotoList.filterNotNull())
                .setPhoto(diaryPhoto)
                .setMode(viewPhotoMode)
                .setMultiple(true)
                .build()
        )
        photoViewer?.show()
    }

    override fun onCancelled() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        photoViewer = null
    }

    override fun onChangeUnit() {
        ConfirmDialogs.showWeightUnitChoice(parentFragmentManager) { index: Int, _, _ ->
            presenter?.setUnitValue(if (index == 0) 0 else 1)
        }
    }

    override fun showEntryDetail() {
        showHintFor { viewHolder ->
            createDietHint(viewHolder)
        }
    }

    override fun showPhotoMode(diaryPhoto: DiaryPhoto, isFromSelectPhoto: Boolean, mode: AccessLevel) {
        // Both paths open the same preview intent with a slide-from-bottom animation. Only the
        // launcher differs, and with it the result handler that runs.
        val context = context ?: return
        val intent: Intent = FoodRecognitionActivity.newPreviewIntent(
            context, FoodRecognitionIntent.PreviewPhoto(diaryPhoto, mode)
        )
        val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(
            context, R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )

        // Photos picked from the gallery come back through their own result handler
        if (isFromSelectPhoto) {
            selectPhotoLauncher.launch(intent, optionsCompat)
        } else {
            cameraPhotoLauncher.launch(intent, optionsCompat)
        }
    }

    override fun applySurveyDose(info: SurveyDoseInfo) {
        navigator?.openTitrationSurvey(info)
    }

    override fun showEntryLoading() {
        navigator?.showMedicationDetail()
    }

    override fun showItemKind(itemType: Int) {
        val adapter = adapter ?: return
        // Refreshes only the first adapter item whose type matches itemType.
        val adapterIndex = adapter.getItems().indexOfFirst { it.type == itemType }
        adapter.notifyItemChanged(adapterIndex)
    }

    override fun showEntryError() {
        val context = context ?: return
        // The positive button sets unit 1 and then calls hidePeriod; the negative button only
        // calls hidePeriod. showEntryPhotos does the same but with unit 0.
        PermissionHelper.showDisableSetting(context,
            object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    presenter?.setUnit(1)
                    presenter?.hidePeriod()
                }
            },
            object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    presenter?.hidePeriod()
                }
            }
        )
    }

    override fun showEntryItems(diaryItemList: List<DiaryItem>) {
        // Replaces the whole list and rebinds all of it, then checks the scroll arrow again for
        // the new content.
        adapter?.setItems(diaryItemList)
        adapter?.notifyDataSetChanged()
        updateScrollArrow()
    }

    override fun showEntryPhotos() {
        context?.let {
            PermissionHelper.showEnableSetting(it,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        presenter?.setUnit(0)
                        presenter?.hidePeriod()
                    }
                },
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        presenter?.hidePeriod()
                    }
                }
            )
        }
    }

    private fun showSettingInfo() {
        context?.let {
            PermissionHelper.showSettingInfo(it)
        }
    }

    override fun removeEntryAt(position: Int) {
        // The scroll waits 500 ms while either keyboard is visible; otherwise it is posted with no
        // delay.
        binding?.recyclerViewVertical?.postDelayed({
            smoothScrollTo(position)
        }, if (isKeyboardVisible || isDigitKeyboardVisible) 500L else 0L)
    }

    override fun hideEntryDetail() {
        context?.let { context ->
            ConfirmDialogs.showUnsavedChanges(context, object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    // Releases the presenter before leaving, then navigator.onBack runs through
                    // showEntryList.
                    presenter?.release()
                    showEntryList()
                }
            })
        }
    }

    override fun onDeleteClicked() {
        context?.let { context ->
            ConfirmDialogs.showConfirmDeleteDiary(context, object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    // Only the confirm button gets a listener; null is passed as the second
                    // listener.
                    presenter?.showFoodList()
                }
            }, null)
        }
    }

    override fun hideEntryPhotos() {
        context?.let { context ->
            ConfirmDialogs.showDuplicatedRecord(context)
        }
    }

    override fun showPhotoPicker(
        diaryPhotos: ArrayList<DiaryPhoto>,
        photoType: String, singleChoiceListType: SingleChoiceListType
    ) {
        // For a PHOTO_SOURCE list, row 0 gives 1 - 0 = 1 and opens the camera path, and row 1
        // gives 0 and opens the library. Indexes from other list types pass through unchanged.
        SheetDialogs.showSingleChoiceList(parentFragmentManager, singleChoiceListType) { index: Int, _, _ ->
            onPhotoPickerOption(
                photoType,
                diaryPhotos,
                // PHOTO_SOURCE lists "Take a photo" before "Choose from gallery", the reverse of the indexes below.
                if (singleChoiceListType == SingleChoiceListType.PHOTO_SOURCE) 1 - index else index
            )
        }
    }

    override fun setEntryEnabled(isEnabled: Boolean) {
        // The presenter enables Done only when the entry can be submitted through showValueForm.
        binding?.buttonDone?.isEnabled = isEnabled
    }

    override fun showEntryType(itemType: Int) {
        context?.let { context ->
            ConfirmDialogs.showRemoveItemConfirm(context, object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    presenter?.showDiaryItemType(itemType)
                }
            })
        }
    }

    override fun refreshEntry() {
        // The data is built before the context check; the launch and the log are skipped if the
        // fragment is detached.
        val data = viewModel.buildBolusCalculatorData()
        val context = context ?: return
        logEventWithParams(
            "tap_diary_bolus_calculator",
            bundleOf("status" to "unlocked")
        )
        // The calculator's answer comes back in bolusCalculatorLauncher.
        bolusCalculatorLauncher.launch(BolusCalculatorActivity.createIntent(context, data))
    }

    override fun isEditing() {
        val context = this.context ?: return
        logEventWithParams(
            "tap_diary_bolus_calculator",
            bundleOf("status" to "locked")
        )
        // The source bolus_calculator matches a case in showPremiumAcknowledgement, which picks
        // the message when the subscription screen returns it as the benefit extra.
        val intent = SubscriptionActivity.createPremiumPromotionIntent(context, "bolus_calculator")
        subscriptionLauncher.launch(intent)
    }

    override fun hideEntryMenu() {
        // Inserts a placeholder item at position 0 before the hint is scheduled, so the posted
        // hint lookup runs against the list that already contains it.
        addPlaceholderItem()
        showHintFor { viewHolder -> createTimePeriodHint(viewHolder) }
    }

    override fun onSpikePredictionClick(state: ElleViaPredictionState) {
        // The locked state leads to the premium promotion. Any other state saves, navigates and
        // logs: "on" for every state except FeatureOff, which logs "off".
        if (state is ElleViaPredictionState.FeatureLocked) {
            openSubscription("meal_spike_prediction")
            logEvent("tap_meal_glucose_impact_lock")
        } else {
            presenter?.onSaveInstanceState()
            navigator?.showOralOptions()
            logMealGlucoseImpact(state != ElleViaPredictionState.FeatureOff)
        }
    }

    override fun onMealTypeClick(type: String) = openSubscription(type)

    private fun openSubscription(type: String) {
        context?.let { context ->
            val intent = SubscriptionActivity.createPremiumPromotionIntent(context, type)
            subscriptionLauncher.launch(intent)
        }
    }

    override fun showPressureValidation(@DiaryPressureValidateType.Type validateType: Int) {
        // DiaryPressureValidateType.toResId picks the message shown for the failed check.
        context?.let { context ->
            MinuteDialogs.showCloseMessage(context, DiaryPressureValidateType.toResId(validateType))
        }
    }

    override fun showPrediction(hasPrediction: Boolean, entryPoint: String?) {
        // has_prediction is sent as the string "true" or "false"; entry_point is added only when
        // it is not null.
        val bundle = bundleOf("has_prediction" to hasPrediction.toString())
        if (entryPoint != null) {
            bundle.putString("entry_point", entryPoint)
        }
        logEventWithParams("tap_complete_diary", bundle)
    }

    override fun getScreenName(): String {
        // The checks run in order, so a friend's diary is reported as such even when the presenter
        // also reports a new diary.
        return if (isFriendDiary) {
            "Friend_Diary_Details"
        } else if (isObraLix()) {
            "Diary_Entry_Guide_Diary_Entry"
        } else if (isNewDiary()) {
            "New_Diary"
        } else {
            "Diary_Details"
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so this fragment always consumes back. It first closes the digit
        // keyboard. Once loading has finished, back goes through the presenter's hideValueForm;
        // while the presenter is loading or absent, it leaves through the navigator.
        if (binding?.viewKeyboard?.isVisible() == true) {
            hideKeyboard()
            return true
        }
        if (isPresenterReady()) {
            presenter?.hideValueForm()
        } else {
            showEntryList()
        }
        return true
    }

    /**
     * Logs the diary item event
     *
     * @param eventName event name to log
     * @param itemType  [DiaryItem]
     */
    private fun logDiaryItemEvent(eventName: String, @DiaryItemType.Type itemType: Int) {
        logEventWithParams(
            eventName,
            bundleOf("diary_item" to DiaryItemType.toFirebaseParameterValue(itemType))
        )
    }

    /**
     * Logs the meal glucose impact
     *
     * @param status @true - for enable
     *               @false - for disable
     */
    private fun logMealGlucoseImpact(status: Boolean) {
        logEventWithParams(
            "tap_meal_glucose_impact_detail",
            bundleOf("status" to if (status) "on" else "off")
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The delete control in the photo viewer is visible only in landscape.
        photoViewer?.setDeleteVisible(isLandscape)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditDiaryBinding.inflate(inflater, container, false)
        // The binding is assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply window insets to the root layout
        binding?.let { binding ->
            WindowInsetsApplier.applyVerticalInsets(binding.layoutRoot)
        }
        // The adapter must exist before setupRecyclerView attaches it to the list.
        setupAdapter()
        setupRecyclerView()
        bindButtonListeners()

        // Observe events from the ViewModel
        observeViewModel()

        // Start Diary Data Loading
        presenter?.start()

        // Restore layout save state
        restoreLayoutState()
    }

    override fun onStart() {
        super.onStart()
        // Uses a gray status bar while the fragment is started; onStop switches back to the green
        // color.
        KeyboardUtils.setStatusBarColorAndStyle(activity, statusBarColor(), true)
    }

    override fun onStop() {
        // Removes the listener that showSelfButtons adds, so height changes are not tracked while
        // stopped.
        binding?.layoutRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.primary_green, false)
        refreshDiaryList()
        super.onStop()
    }

    @ColorRes
    private fun statusBarColor(): Int {
        return R.color.gray_200
    }

    /**
     * Creates the diary item adapter once
     */
    private fun setupAdapter() {
        // Keeps one adapter per view. The fragment itself is passed for all thirteen listener
        // parameters.
        if (adapter == null) {
            adapter = DiaryItemAdapter(
                this, this, this, this, this, this, this,
                this, this, this, this, this, this
            )
        }
    }

    /**
     * Setup recycler view adapter and scroll behavior
     */
    private fun setupRecyclerView() {
        // Skipped when detached. The scroll listener and the touch listener both let a gesture on
        // the list close an open keyboard.
        if (context == null) return
        binding?.recyclerViewVertical?.let { recyclerView ->
            adapter?.let {
                RecyclerBuilder.create(recyclerView)
                    .setAdapter(it)
                    .setFixedSize(false)
            }

            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.setOnTouchListener(this)
        }
    }

    override fun onDestroy() {
        // The presenter's onDestroy runs only when the fragment itself is destroyed, not in
        // onDestroyView.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapter, tooltip and hint are dropped before the views go away. The binding is
        // cleared after super, so callbacks that run later find no views.
        adapter?.release()
        adapter = null
        tooltip?.dismiss()
        tooltip = null
        dismissHint()
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter?.onSaveInstanceState()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
        // Saved here and applied once, by restoreLayoutState, when the next view is created.
        savedLayoutState = binding?.recyclerViewVertical?.layoutManager?.onSaveInstanceState()
    }

    override fun onGlobalLayout() {
        // The listener stays registered from showSelfButtons until onStop, so callbacks that
        // arrive while the fragment is inactive are ignored.
        if (!isActive()) {
            return
        }
        // The first layout only records the baseline height that isKeyboardVisible compares
        // against.
        if (initialHeight == 0) {
            binding?.layoutRoot?.let { initialHeight = it.height }
            return
        }

        val rootView = binding?.layoutRoot
        // Acts only when the root height differs from the last layout. With the soft keyboard up,
        // the digit keyboard and bottom buttons are hidden; otherwise focus is cleared unless the
        // digit keyboard is showing. Example: with a baseline of 2000 and a new height of 1200,
        // isKeyboardVisible is true.
        if (rootView == null || previousHeight != rootView.height) {
            if (isKeyboardVisible) {
                hideKeyboardButtons()
            } else {
                hideKeyboardIfHidden()
            }
        }
        // Stored after the check, so the next layout compares against this one.
        binding?.layoutRoot?.let { previousHeight = it.height }
    }

    /**
     * Retrieve the recycler view layout save state.
     * The restoration is posted with a delay,
     * i.e. after the RecyclerView has been updated
     * and has called the LayoutManager to layout the items.
     */
    private fun restoreLayoutState() {
        val layoutState = savedLayoutState
        if (layoutState != null) {
            // A state saved in onPause is applied only once, because applyLayoutState clears it
            // afterwards.
            binding?.recyclerViewVertical?.postDelayed({ applyLayoutState(layoutState) }, 200)
        }
    }

    private fun applyLayoutState(state: Parcelable) {
        binding?.recyclerViewVertical?.layoutManager?.onRestoreInstanceState(state)
        savedLayoutState = null
    }

    private fun smoothScrollTo(bubblePosition: Int) {
        // Scrolls the target item to the top of the list
        val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        // The target is an adapter position, and the custom scroller brings it to the top edge
        // rather than to the nearest edge.
        scroller.targetPosition = bubblePosition
        binding?.recyclerViewVertical?.layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * Hide Keyboard buttons only while being keyboard displayed.
     */
    private fun hideKeyboardButtons() {
        binding?.viewKeyboard?.hideWithTransition()
        binding?.layoutSelfButton?.hideWithTransition()
    }

    private fun hideKeyboardIfHidden() {
        // Runs when the height changed without the soft keyboard; focus is cleared only if the
        // digit keyboard is not in use.
        if (!isDigitKeyboardVisible) {
            hideKeyboardAndFocus()
        }
    }

    private fun hideKeyboardIfNeeded() {
        // Focus stays while the soft keyboard is up, so closing the digit keyboard does not take
        // focus from a field being typed in.
        if (!isKeyboardVisible) {
            hideKeyboardAndFocus()
        }
    }

    private fun hideKeyboard() {
        // Hides the soft keyboard and the digit keyboard, then clears focus. Nothing happens when
        // the fragment is detached.
        activity?.let { activity ->
            KeyboardUtils.hideKeyboard(activity)
            binding?.viewKeyboard?.hideWithTransition()
            hideKeyboardAndFocus()
        }
    }

    private fun hideKeyboardAndFocus() {
        // Show the self buttons again when presenter is ready
        if (isPresenterReady()) {
            binding?.layoutSelfButton?.showWithTransition()
        }
        view?.clearFocus()
        binding?.recyclerViewVertical?.let { recyclerView ->
            recyclerView.stopScroll()
            // Calls the scroll listener directly with zero deltas. Its hide branch needs a
            // non-zero dy, so it is skipped and only the scroll arrow is refreshed; this also
            // keeps hideKeyboard from calling itself again.
            scrollListener.onScrolled(recyclerView, 0, 0)
        }
    }

    private fun showKeyboardAbove(inputView: View) {
        // Only the digit keyboard should show. The scroll is posted so positions are measured
        // after this frame's layout.
        KeyboardUtils.hideKeyboard(activity)
        binding?.layoutSelfButton?.hideWithTransition()
        inputView.post { scrollKeyboardIntoView(inputView) }
    }

    private fun scrollKeyboardIntoView(inputView: View) {
        val viewLocation = IntArray(2)
        inputView.getLocationOnScreen(viewLocation)
        val keyboardLocation = IntArray(2)
        binding?.viewKeyboard?.getLocationOnScreen(keyboardLocation)
        // Compares the field's bottom edge with the keyboard's top in screen coordinates. With the
        // field top at 1500, a height of 100 and the keyboard top at 1400, the list scrolls up by
        // 200. A field already above the keyboard is left where it is.
        val diff = viewLocation[1] + inputView.height - keyboardLocation[1]
        if (viewLocation[1] + inputView.height > keyboardLocation[1]) {
            binding?.recyclerViewVertical?.smoothScrollBy(0, diff)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any touch on the list closes an open keyboard. The result is whatever performClick
        // reports, or false when there is no view.
        if (isKeyboardVisible || isDigitKeyboardVisible) {
            hideKeyboard()
        }
        return v?.performClick() ?: false
    }

    override fun onFoodItemClick(baseFood: BaseFood) {
        val listener = FoodServingCallback(baseFood, this)
        val bottomSheet = FoodServingBottomSheet.Builder()
            .withFood(baseFood)
            .withListener(listener)

        // Shown in the child fragment manager, so the sheet belongs to this fragment.
        bottomSheet.show(childFragmentManager)
    }

    override fun showSelfButtons() {
        // Runs only while active. It starts keyboard tracking through onGlobalLayout and swaps the
        // friend buttons for the self buttons; showFriendButtons does the reverse but adds no
        // listener.
        if (isActive()) {
            binding?.let { binding ->
                binding.layoutRoot.viewTreeObserver
                    .addOnGlobalLayoutListener(this)
                binding.layoutSelfButton.showWithTransition()
                binding.layoutFriendButton.hideWithTransition()
            }
        }
    }

    override fun showFriendButtons() {
        if (isActive()) {
            binding?.let { binding ->
                binding.layoutSelfButton.hideWithTransition()
                binding.layoutFriendButton.showWithTransition()
            }
        }
    }

    override fun onMedicineChecked(medicine: Medicine, isChecked: Boolean) {
        presenter?.updateMedicine(medicine, isChecked)
    }

    /**
     * Scroll to the last RecyclerView item with smooth scroll
     */
    private fun scrollToLastItem() {
        val totalItems = adapter?.itemCount ?: 0
        // An empty list is not scrolled; otherwise the target is the last index, for example 7 for
        // 8 items.
        if (totalItems > 0) {
            binding?.recyclerViewVertical?.smoothScrollToPosition(totalItems - 1)
        }
    }

    /**
     * Observe events from the ViewModel.
     */
    private fun observeViewModel() {
        // Launched in the view lifecycle scope, so the collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeStartedFlows()
        }
    }

    /**
     * Shows a snack bar above the self buttons after a short delay.
     */
    private fun showDiarySnackBar(@StringRes messageRes: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(UiDelays.snackBarDelay())
            // The binding is read after the delay, because the view may have been destroyed in the
            // meantime.
            val binding = binding ?: return@launch
            TipSnackBar.Builder(this@DiaryDetailFragment, binding.root)
                .setMessage(binding.root.context.getString(messageRes))
                .setAnchorView(binding.layoutSelfButton)
                .build()
                .show()
        }
    }

    private fun onPhotoPickerOption(
        photoType: String,
        diaryPhotos: ArrayList<DiaryPhoto>,
        optionIdx: Int
    ) {
        // Creates the controller on demand. Without a context it stays null, and the option below
        // does nothing.
        setupPhotoController()

        // Option 0 picks from the library into pickPhotoLauncher. Option 1 takes a photo into
        // foodPhotoLauncher and uses the food capture only for the "food" photo type. Any other
        // index also takes a normal photo.
        when (optionIdx) {
            0 -> photoController?.pickPhotosFromFragment(this, pickPhotoLauncher, photoType, existingPhotos = diaryPhotos)
            1 -> if ("food" == photoType) {
                photoController?.takeFoodPhoto(this, foodPhotoLauncher, false, false)
            } else {
                photoController?.takePhotoFromFragment(this, foodPhotoLauncher, "normal")
            }

            else -> photoController?.takePhotoFromFragment(this, foodPhotoLauncher, "normal")
        }
    }

    private fun setupPhotoController() {
        val context = context
        if (context != null && photoController == null) {
            photoController = PhotoController(context)
        }
    }

    private fun onPhotoPickerResult(result: ActivityResult) {
        // Collect a photo from photo library
        photoController?.onSelectPhotoResult(result, this)
    }

    private fun showInsulinPrimingDialog(eventListener: MedicationItemViewHolder.ServingActions, insulinType: Medicine.Insulin) {
        // The chosen button index goes to onInsulinDialogResult; the dose dialog below uses
        // onInsulinDoseResult instead.
        ConfirmDialogs.showInjectionPrimingChoice(parentFragmentManager) { buttonIdx: Int, _, _ ->
            onInsulinDialogResult(
                insulinType,
                eventListener,
                buttonIdx
            )
        }
    }

    private fun showInsulinDoseDialog(eventListener: MedicationItemViewHolder.ServingActions, insulinType: Medicine.Insulin) {
        ConfirmDialogs.showInjectionChoice(parentFragmentManager) { buttonIdx: Int, _, _ ->
            onInsulinDoseResult(
                eventListener,
                insulinType,
                buttonIdx
            )
        }
    }

    private fun onInsulinDoseResult(
        eventListener: MedicationItemViewHolder.ServingActions,
        insulinType: Medicine.Insulin,
        buttonIdx: Int
    ) {
        // In the dose dialog, the first button focuses the serving field, and the second adds the
        // insulin and sets priming to true. Other buttons do nothing.
        when (buttonIdx) {
            0 -> eventListener.focusServingField()
            1 -> {
                presenter?.addInsulin(insulinType)
                eventListener.onPrimingChanged(true)
            }
        }
    }

    private fun onInsulinDialogResult(
        insulinType: Medicine.Insulin,
        eventListener: MedicationItemViewHolder.ServingActions,
        buttonIdx: Int
    ) {
        // In the priming dialog, only the first button acts: it adds the insulin and sets priming
        // to false.
        if (buttonIdx == 0) {
            presenter?.addInsulin(insulinType)
            eventListener.onPrimingChanged(false)
        }
    }

    /**
     * Handles the result of the Subscription screen.
     */
    private val subscriptionLauncher = ActivityResultHelper.registerResultLauncher(this) { _: Int, data: Intent? ->
        presenter?.onPremiumStateChanged()
        // Runs on every return from the subscription screen, whatever the result code. A missing
        // benefit extra falls back to the generic acknowledgement.
        showPremiumAcknowledgement(data?.getStringExtra("extra_premium_benefit_from"))
    }

    /**
     * Created as a property initializer, like the other launchers, so it exists from construction.
     * A parsed result also triggers the diary tip, and the presenter receives the result even when
     * it is null.
     */
    private val bolusCalculatorLauncher =
        ActivityResultHelper.registerResultLauncher(this) { _: Int, data: Intent? ->
            val result = BolusCalculatorActivity.parseDiaryResult(data)
            if (result != null) {
                viewModel.showBolusCalculatorDiaryTip()
            }
            presenter?.showBolusResult(result)
        }

    /**
     * Shows the premium acknowledgement after returning from the Subscription screen.
     *
     * @param type   the premium feature
     */
    private fun showPremiumAcknowledgement(type: String?) {
        binding?.layoutRoot?.let {
            // Unknown or null benefit types fall back to the generic acknowledgement message.
            val messageRes = when (type) {
                "meal_spike_prediction" -> R.string.meal_spike_prediction_premium_acknowledgement
                "bolus_calculator" -> R.string.bolus_calculator_premium_acknowledgement
                else -> R.string.amwa_premium_acknowledgement
            }

            ToastView.Builder(it)
                .setMessage(messageRes)
                .build()
                .show()
        }
    }

    /**
     * Photo picker launcher
     * This is used to pick image as eaten food
     */
    private val pickPhotoLauncher = ActivityResultHelper.registerFor(this) { result -> onPhotoPickerResult(result) }

    /**
     * Food photo launcher
     */
    private val foodPhotoLauncher = ActivityResultHelper.registerFor(this) { result -> onFoodResult(result) }

    /**
     * Launches Food Recognition Activity to preview a camera photo.
     */
    private val cameraPhotoLauncher =
        ActivityResultHelper.registerFor(this) { result -> onCameraPhotoResult(result) }

    /**
     * Launches Food Recognition Activity to preview a selected photo.
     */
    private val selectPhotoLauncher =
        ActivityResultHelper.registerFor(this) { result -> onSelectedPhotoResult(result) }

// ============================================================================
// Activity Result Handlers
// ============================================================================

    override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
        diaryPhotos.let { presenter?.showPhotos(it) }
    }

    /**
     * Handles the preview result of a camera photo.
     *
     * @param activityResult the activity result
     */
    private fun onCameraPhotoResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            // Result code 202 carries recognized foods for the diary. Code 404 carries only the
            // photo, which is shown as a one-item photo list. Other codes are ignored.
            202 -> presenter?.updateDiaryFoods(NutritionLabelUtils.getRecognizedFoods(activityResult.data))

            404 -> NutritionLabelUtils.getFoodPhoto(activityResult.data)
                ?.let { presenter?.showPhotoList(listOf(it)) }
        }
    }

    /**
     * Handles the preview result of a selected photo.
     *
     * @param activityResult the activity result
     */
    private fun onSelectedPhotoResult(activityResult: ActivityResult) {
        // The photo is read first so both branches can use it. On 202 it is added through the
        // callback passed to updateDiaryFoods; on RESULT_OK it is added directly.
        val diaryPhoto: DiaryPhoto? = NutritionLabelUtils.getFoodPhoto(activityResult.data)
        when (activityResult.resultCode) {
            202 -> {
                presenter?.updateDiaryFoods(
                    NutritionLabelUtils.getRecognizedFoods(activityResult.data)
                ) { addPhotoIfPresent(diaryPhoto) }
            }

            Activity.RESULT_OK -> addPhotoIfPresent(diaryPhoto)
            else -> {}
        }
    }

    /**
     * Adds the collected food photo, if any.
     *
     * @param diaryPhoto the collected food photo
     */
    private fun addPhotoIfPresent(diaryPhoto: DiaryPhoto?) {
        // A null photo adds nothing.
        diaryPhoto?.let { presenter?.addPhotos(listOf(it)) }
    }

    /**
     * Handles food result from the food photo flow.
     *
     * @param activityResult the activity result
     */
    private fun onFoodResult(activityResult: ActivityResult) {
        // Code 202 follows the same foods-then-photo path as a selected photo. Any other result
        // goes to the photo controller, with this fragment as its result listener.
        if (202 == activityResult.resultCode) {
            presenter?.updateDiaryFoods(
                NutritionLabelUtils.getRecognizedFoods(activityResult.data)
            ) { addPhotoIfPresent(NutritionLabelUtils.getFoodPhoto(activityResult.data)) }
        } else {
            photoController?.onCaptureResult(activityResult, this)
        }
    }

    /**
     * This method refreshes the Diary list.
     *
     * The bubble container item at the first position is removed, if present.
     */
    private fun refreshDiaryList() {
        // Posted, so the removal runs on a later pass of the main thread rather than inside the
        // calling callback.
        binding?.recyclerViewVertical?.post { removeEmptyFirstItem() }
    }

    private fun removeEmptyFirstItem() {
        val adapter = adapter ?: return
        // Only a first item of type 16 is removed; any other first item stays.
        val diaryItem = adapter.getItem(0) as DiaryItem?
        if (diaryItem != null && diaryItem.type == 16) {
            adapter.removeItem(0)
            adapter.notifyItemRemoved(0)
        }
    }

    private fun addPlaceholderItem() {
        // Inserted at 0 and reported as a single insertion, so the existing rows shift down by
        // one.
        adapter?.addItems(
            0, listOf(DiaryBubbleContainerItem())
        )
        adapter?.notifyItemInserted(0)
    }

    /**
     * Retrieves the boolean value of whether the current diary is a friend's diary.
     *
     * @return `true` if the diary is a friend's diary; `false` otherwise.
     */
    private val isFriendDiary: Boolean
        get() = arguments?.getBoolean(ARGUMENT_IS_FRIEND, false) ?: false

    /**
     * True whenever the root is shorter than the baseline from the first layout. Until that
     * baseline is recorded it is 0, and no height is below 0, so this stays false.
     */
    private val isKeyboardVisible: Boolean
        get() = binding?.layoutRoot?.let { it.height < initialHeight } ?: false

    private val isDigitKeyboardVisible: Boolean
        get() = binding?.viewKeyboard?.isVisible() ?: false

    private fun isPresenterReady(): Boolean {
        // False while the presenter is loading, and also when there is no presenter.
        return presenter?.isLoading() == false
    }

    private fun isObraLix(): Boolean {
        return presenter?.isObraLix() ?: false
    }

    private fun isNewDiary(): Boolean {
        return presenter?.isNewDiary() ?: false
    }

    /**
     * Below method checks if the last item is completely visible.
     *
     * @return true - if the last item is completely visible
     *         false - otherwise
     */
    private val isLastItemVisible: Boolean
        get() {
            val layout = binding?.recyclerViewVertical?.layoutManager as? LinearLayoutManager ?: return false
            // For 8 items the last index is 7. An empty list gives -1 on both sides and counts as
            // visible.
            return layout.findLastCompletelyVisibleItemPosition() ==
                layout.itemCount - 1
        }

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Hides a keyboard only during a real drag with vertical movement. Programmatic
                // scrolls and the zero-delta call from hideKeyboardAndFocus leave it open. The
                // arrow is refreshed on every call.
                if ((isKeyboardVisible || isDigitKeyboardVisible) &&
                    RecyclerView.SCROLL_STATE_DRAGGING == recyclerView.scrollState &&
                    Math.abs(dy) > 0
                ) {
                    hideKeyboard()
                }
                updateScrollArrow()
            }
        }

    /**
     * Updates the visibility of the scroll-down arrow
     * based on whether the content is scrollable and the scroll position.
     */
    private fun updateScrollArrow() {
        // Posted so visibility is decided after the pending layout.
        binding?.imageGoToBottom?.post { this.updateArrowVisibility() }
    }

    /**
     * Determines whether to show or hide the scroll-down arrow
     * based on diary item visibility and keyboard state.
     */
    private fun updateArrowVisibility() {
        // The arrow shows only when loading is done, the digit keyboard is closed, a type-11 item
        // exists and the last item is not fully visible. Every other case hides it.
        if (isPresenterReady() && !isDigitKeyboardVisible) {
            val mealsItem =
                adapter?.getItems()?.find { it.type == 11 }

            if (mealsItem != null && !isLastItemVisible) {
                binding?.imageGoToBottom?.showWithTransition()
                return
            }
        }
        binding?.imageGoToBottom?.hideWithTransition()
    }

    private fun onBackClick() {
        presenter?.hideValueForm()
    }

    private fun onCloseClick() {
        showEntryList()
    }

    private fun onScrollDownClick() {
        scrollToLastItem()
        logEvent("tap_arrow_to_scroll_down")
    }

    /**
     * Bind button view click listeners
     */
    private fun bindButtonListeners() {
        binding?.buttonBack?.setOnClickListener { onBackClick() }
        // Done uses a single-tap listener, unlike the other buttons.
        binding?.buttonDone?.setOnSingleTapListener { presenter?.showValueForm() }
        binding?.buttonCancel?.setOnClickListener { onCloseClick() }
        binding?.imageGoToBottom?.setOnClickListener { onScrollDownClick() }
    }

    override fun onTooltipClosed() {
        dismissHint()
    }

    override fun selectDietItem(dietItemPosition: Int) {
        binding?.recyclerViewVertical?.let { recyclerView ->
            recyclerView.post { scrollToDietItemAndShowTooltip(dietItemPosition, recyclerView) }
        }
    }

    private fun scrollToDietItemAndShowTooltip(position: Int, recyclerView: RecyclerView) {
        // Positions 0 and 1 are not scrolled; later ones are moved to the top. The tooltip is
        // posted so the holder at that position has been laid out first.
        if (position > 1) {
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
        recyclerView.post { showTooltipForItem(position) }
    }

    private fun showHintForPosition(position: Int) {
        val recyclerView = binding?.recyclerViewVertical ?: return
        // Needs a diet holder with a header view at that position; otherwise no hint is shown.
        val viewHolder = findInsulinViewHolder(position) ?: return
        val itemView = viewHolder.headerView ?: return
        dismissHint()
        hintController = HintBubble(itemView, viewLifecycleOwner).forNutrition()
        // The first scroll afterwards dismisses the nutrition hint.
        addOneShotScrollListener(recyclerView)
    }

    private fun findInsulinViewHolder(position: Int): DiaryDietViewHolder? {
        return binding?.recyclerViewVertical?.findViewHolderForAdapterPosition(position) as? DiaryDietViewHolder
    }

    private fun showTooltipForItem(position: Int) {
        val viewHolder = findInsulinViewHolder(position) ?: return
        val itemView = viewHolder.fiberBadgeView ?: return
        val activity = activity ?: return
        // The helper and its dismiss listener are created only once, so the listener keeps the
        // position from the first call. Dismissing the tooltip then shows the nutrition hint for
        // that position.
        if (tooltip == null) {
            tooltip = TooltipHelper(activity)
                .setListener(object : TooltipHelper.DismissListener {
                    override fun onDismiss() {
                        showHintForPosition(position)
                    }
                })
        }
        tooltip?.show(itemView, R.string.tooltip_update_fiber_and_sodium, true)
    }

    private fun showHintFor(hintProvider: (RecyclerView.ViewHolder) -> HintBubble?) {
        // Any current hint is dismissed before the new one is scheduled.
        dismissHint()
        binding?.recyclerViewVertical?.let { recyclerView ->
            recyclerView.post { scrollAndAttachHint(recyclerView, hintProvider) }
        }
    }

    private fun scrollAndAttachHint(
        recyclerView: RecyclerView,
        hintProvider: (RecyclerView.ViewHolder) -> HintBubble?
    ) {
        // Jumps to the top and anchors to the holder at layout position 1. Each provider returns
        // null when that holder is not of its expected type, and then no hint is stored.
        recyclerView.scrollToPosition(0)
        val viewHolder = recyclerView.findViewHolderForLayoutPosition(1) ?: return
        hintController = hintProvider(viewHolder)
        addOneShotScrollListener(recyclerView)
    }

    private fun createDietHint(viewHolder: RecyclerView.ViewHolder): HintBubble? {
        val anchor = (viewHolder as? DiaryDietViewHolder)?.footerView ?: return null
        return HintBubble(anchor, viewLifecycleOwner).forDiet()
    }

    private fun createMedicationHint(viewHolder: RecyclerView.ViewHolder): HintBubble? {
        val anchor = (viewHolder as? DiaryMedicationViewHolder)?.getHintAnchor() ?: return null
        // The presenter is told the medication hint was shown only when an anchor was found.
        presenter?.onDiaryBolusCalculatorHintShown()
        return HintBubble(anchor, viewLifecycleOwner).forMedication()
    }

    private fun createTimePeriodHint(viewHolder: RecyclerView.ViewHolder): HintBubble? {
        val anchor = (viewHolder as? DiaryTimePeriodViewHolder)?.getTooltipAnchor() ?: return null
        return HintBubble(anchor, viewLifecycleOwner).forTimePeriod()
    }

    private fun addOneShotScrollListener(recyclerView: RecyclerView) {
        // Removes itself after its first callback, so one scroll ends the hint and later scrolls
        // are not affected.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                dismissHint()
                recyclerView.removeOnScrollListener(this)
            }
        })
    }

    /**
     * A second call finds no hint and does nothing.
     */
    private fun dismissHint() {
        hintController?.dismiss()
        hintController = null
    }

    companion object {
        const val ARGUMENT_IS_FRIEND: String = "argument_is_friend"

        /**
         * isFriendDiary reads the flag back and treats missing arguments as false.
         */
        fun create(isFriend: Boolean): DiaryDetailFragment {
            val fragment = DiaryDetailFragment()
            fragment.arguments = bundleOf(ARGUMENT_IS_FRIEND to isFriend)
            return fragment
        }
    }
}
