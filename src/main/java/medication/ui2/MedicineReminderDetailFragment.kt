/*
 * Edits one medicine reminder. It takes either a full Medicine parcelable or a uid plus type from
 * its arguments, loads it into MedicineReminderDetailViewModel, and renders each emitted uiState
 * into the photo header, name field, done button and list adapter. Adapter callbacks, the photo
 * source sheet, the photo preview and the frequency picker all send edits back to the view model.
 * A custom digit keyboard opens for take-time inputs. When saveEvents emits, the saved medicine
 * goes to the activity-scoped PrescriptionViewModel and the screen closes through the host
 * MedicineView or the activity's back handling.
 */
package medication.ui2

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.MedicineReminderDetailBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import base.AnimationProvider
import base.BaseFragment
import base.FragmentNavigator
import com.h2.medication.model.data.MedicineReminderDetailUiState
import com.evvezo.android.h2syncapp.R
import sellatia.setFullScreenFlags
import kotlinx.coroutines.launch
import medication3.MedicineView
import medicine.toDiaryPhotos
import medicine.toMedicinePictureFromDiary

class MedicineReminderDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses safe calls and
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: MedicineReminderDetailBinding? = null

    /**
     * Lazy, so parentFragmentManager is first read on the first navigation, after the fragment is
     * attached.
     */
    private val navigator: FragmentNavigator by kotlin.lazy {
        FragmentNavigator(R.id.fragment_container, parentFragmentManager)
    }

    private val viewModel: medication.viewmodel.MedicineReminderDetailViewModel by viewModels {
        medication.viewmodel.MedicationViewModelFactory(
            requireContext()
        )
    }
    /**
     * Stays null unless ARGUMENT_MEDICINE holds a Medicine. Only then is the PrescriptionViewModel
     * shared with the activity resolved, so a screen built with newWithUid never pushes saved data
     * into it.
     */
    private val medicineViewModel by kotlin.lazy {
        // On API 33 and above the typed getParcelable is used; older versions use the untyped call
        // with a safe cast, which gives null for a missing or foreign value.
        val medicineArg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                ARGUMENT_MEDICINE,
                com.h2.medication.model.data.Medicine::class.java
            )
        } else {
            arguments?.getParcelable<Parcelable>(
                ARGUMENT_MEDICINE
            ) as? com.h2.medication.model.data.Medicine
        }
        medicineArg?.let {
            activityViewModels<medication.viewmodel.PrescriptionViewModel> {
                medication.viewmodel.MedicationViewModelFactory(
                    requireContext()
                )
            }.value
        }
    }
    private var loadingDialog: app.customview.CustomProgressDialog? = null
    /**
     * Set in onAttach only when the host activity implements MedicineView; its run() serves as the
     * close action for this screen.
     */
    private var listener: medication3.MedicineView? = null

    /**
     * Created on first use, which is initPhotoPicker in onViewCreated, so a binding already
     * exists. The first callback opens the full preview for a tapped photo, and the second opens
     * the camera/gallery source sheet.
     */
    private val photoHelper: ui.controllers.ImageSlideController by kotlin.lazy {
        ui.controllers.ImageSlideController.create(
            binding?.viewAppbar?.let { app.binding.PhotoTabsBinding.bind(it.root) },
            R.drawable.bg_medicine_default,
            1,
            { ph, list -> showPhotoDialog(ph, list) },
            { registerResultListener() }
        )
    }
    private var photoDialog: app.diary.ui3.PhotoPreviewDialog? = null
    private var photoPicker: photo.controller.PhotoController? = null

    /**
     * Passed to the adapter's take-time rows so that tapping an input opens the in-layout digit
     * keyboard instead of the system one.
     */
    private val keyboardListener = object : app.medication.adapter.TakeTimeViewHolder.TakeTimeListener {
        override fun showKeyboard(
            inputView: android.view.View,
            listener: com.h2.diary.view.DigitKeyboardView.KeyboardListener
        ) {
            // The row's own KeyboardListener is set on every call, so key presses always reach the
            // input that most recently asked for the keyboard.
            binding?.viewKeyboard?.run {
                setImeOption(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
                setKeyboardListener(listener)
                showWithTransition(this)
            }
            // Runs after the keyboard is shown so the measured keyboard position is its on-screen
            // one.
            scrollInputIntoViewPost(inputView)
        }

        override fun hideKeyboard(inputView: android.view.View) {
            hideKeyboardAndClearFocus(inputView)
        }
    }

    /**
     * Camera and gallery results are both converted into a MedicinePicture the same way and stored
     * in the view model.
     */
    private val photoPickerListener = object : photo.controller.PhotoController.PhotoResultListener {
        override fun onCaptureCompleted(path: String, photos: List<com.h2.models.diary.DiaryPhoto>) {
            viewModel.updatePicture(photos.toMedicinePictureFromDiary())
        }

        override fun onPhotosPicked(photos: List<com.h2.models.diary.DiaryPhoto>) {
            viewModel.updatePicture(photos.toMedicinePictureFromDiary())
        }

    }

    /**
     * The result is forwarded to photoPicker with the shared listener; if photoPicker is still
     * null, the result is dropped.
     */
    private val cameraLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> =
        flow.ActivityResultHelper.register(this) { result ->
            photoPicker?.onSelectPhotoResult(result, photoPickerListener)
        }

    private val galleryLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> =
        flow.ActivityResultHelper.register(this) { result ->
            photoPicker?.onCaptureResult(result, photoPickerListener)
        }

    /**
     * Built lazily, with callbacks that only forward edits to the view model. The serving callback
     * also enables the done button at once; the next render overwrites that with
     * isDoneButtonEnabled.
     */
    private val adapter by kotlin.lazy {
        medication.adapters.MedicineReminderDetailAdapter(
            onDailyRoutineClick = ::openSettingsPage,
            onTakeTimeMealTitleClick = { type -> viewModel.toggleExpanded(type) },
            onTakeTimeCheckChanged = { type, index, value -> viewModel.updateTakeTime(type, index, value) },
            onTakeTimeServingChanged = { type, value -> viewModel.addTakeTime(type, value);
                binding?.buttonDone?.isEnabled = true
            },
            onFrequencyDailyClick = { viewModel.updateFrequency(com.h2.medication.model.enums.FrequencyType.DAILY) },
            onFrequencyWeeklyClick = ::showFrequencyPicker,
            takeTimeItemListener = keyboardListener
        )
    }

    /**
     * Screen name of this page.
     */
    override fun getScreenName(): String = "Edit_Medication"

    /**
     * If the keyboard is visible, the first back press only hides it. Otherwise any replaced
     * picture is deleted through the view model and the host is asked to close the screen.
     * Returning true means the caller does no further back handling.
     */
    override fun onBackPressed(): Boolean {
        if (binding?.viewKeyboard?.isVisible() == true) {
            hideKeyboardAndClearFocus()
            return true
        }
        viewModel.deleteReplacedPicture()
        listener?.run()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MedicineView
    }

    /**
     * In the photo preview the delete action is shown only in landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        photoDialog?.run { setDeleteVisible(landscape) }
    }
    /**
     * Uses AnimationProvider type 1 for both enter and exit, and falls back to super when the
     * fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.run {
            // Set full screen layout flags
            window.decorView.setFullScreenFlags()
        }
        val inflated = MedicineReminderDetailBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    /**
     * The loading dialog is dismissed before the view is torn down. After the binding is released,
     * the system UI flags are reset to visible to undo the full-screen flags set in onCreateView.
     */
    override fun onDestroyView() {
        hideLoadingDialog()
        super.onDestroyView()
        binding = null

        activity?.run {
            // Set full screen layout flags
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * The status bar is transparent while the screen is started; onStop restores primary_green.
     */
    override fun onStart() {
        super.onStart()
        KeyboardUtils.setStatusBarColor(activity, R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom insets go on the list, the done bar and the keyboard so that none of them sits
        // under the navigation bar.
        binding?.coordinator?.setFullScreenFlags()
        binding?.run {
            WindowInsetsApplier.applyBottomInsets(recyclerViewReminderDetail)
            WindowInsetsApplier.applyBottomInsets(layoutButtonDone)
            WindowInsetsApplier.applyBottomInsets(viewKeyboard)
        }

        // Initialize components after UI setup completes
        initPhotoPicker()
        setupToolbar()
        setupRecyclerView()
        observeUiState()
        val medicine =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    ARGUMENT_MEDICINE,
                    com.h2.medication.model.data.Medicine::class.java
                )
            } else {
                arguments?.getParcelable<Parcelable>(
                    ARGUMENT_MEDICINE
                ) as? com.h2.medication.model.data.Medicine
            }
        // A Medicine argument takes priority. Otherwise the screen loads by uid and type: the uid
        // is -1 when there are no arguments at all, but Bundle.getLong yields 0 when a bundle
        // exists without the key. The type defaults to INSULIN.
        if (medicine != null) {
            viewModel.initFromMedicine(medicine)
        } else {
            val medicineUid = arguments?.getLong(ARGUMENT_MEDICINE_UID) ?: -1L
            val medicineType =
                arguments?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.getSerializable(
                            ARGUMENT_MEDICINE_TYPE,
                            com.h2.medication.model.enums.MedicineType::class.java
                        )
                    } else {
                        this.getSerializable(ARGUMENT_MEDICINE_TYPE) as? com.h2.medication.model.enums.MedicineType
                    }
                } ?: com.h2.medication.model.enums.MedicineType.INSULIN

            viewModel.loadMedicine(medicineUid, medicineType)
        }
    }

    private fun setupToolbar() {
        // PhotoTabsBinding is bound again on the app bar root to reach its toolbar. The navigation
        // icon calls onBackPressed, so it gets the same keyboard and picture cleanup as the system
        // back key.
        binding?.viewAppbar?.let { app.binding.PhotoTabsBinding.bind(it.root) }?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.edit_medicine_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back) { onBackPressed() }
        }
    }

    private fun setupRecyclerView() {
        // Returns early when the view is already gone.
        val recycler = binding?.recyclerViewReminderDetail ?: return
        recycler.adapter = adapter
        recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        recycler.addItemDecoration(decoration.ItemSpacingDecoration(requireContext()))

        // Saving reports back only through saveEvents, which observeUiState handles.
        binding?.buttonDone?.setOnSingleTapListener {
            viewModel.saveMedicine()
        }
    }

    private fun observeUiState() {
        // Collection runs only while the view is at least STARTED; it is cancelled on stop and
        // launched again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
                val observer = flow.FlowObserver(
                    this,
                    this@MedicineReminderDetailFragment
                )
                // The loading dialog is toggled before each render, so it follows state.isLoading
                // exactly.
                observer.observe(viewModel.uiState) { state ->
                    if (state.isLoading) showLoadingDialog() else hideLoadingDialog()
                    renderUiState(state)
                }
                // A null savedMedicine skips the shared view model update but still closes the
                // screen.
                observer.observe(viewModel.saveEvents) { savedMedicine ->
                    if (savedMedicine != null) {
                        medicineViewModel?.updateMedicine(savedMedicine)
                    }

                    // Closing through the host MedicineView is preferred; without one, the
                    // activity's back handling is used.
                    listener?.run() ?: run {
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }

    private fun renderUiState(state: MedicineReminderDetailUiState) {
        // The photos, name and button state are fully re-applied on every emission, not diffed.
        photoHelper.setPhotos(state.medicinePicture.toDiaryPhotos())
        binding?.textMedicineName?.setText(state.medicineName)
        binding?.buttonDone?.isEnabled = state.isDoneButtonEnabled
        // The list swap is posted to the RecyclerView, which defers it until after pending layout.
        // notifyDataSetChanged then rebinds every row against the new list.
        binding?.recyclerViewReminderDetail?.post {
            adapter.items = state.listItems
            adapter.notifyDataSetChanged()
        }
    }

    private fun initPhotoPicker() {
        // The controller is created once and kept across later calls. Binding an empty list also
        // forces photoHelper into existence before any state arrives.
        if (context != null && photoPicker == null)
            photoPicker = photo.controller.PhotoController(requireContext())
        photoHelper.bind(emptyList())
    }

    /**
     * The system keyboard is hidden because the in-layout one replaces it. Positions are read
     * inside post so they are measured after layout. Example: input bottom 1500 and keyboard top
     * 1200 scroll the view by 300 and collapse the app bar; an input already above the keyboard
     * causes no scroll.
     */
    private fun scrollInputIntoViewPost(inputView: View) {
        KeyboardUtils.hideKeyboard(activity)
        inputView.post {
            val inputLocation = IntArray(2)
            inputView.getLocationOnScreen(inputLocation)

            val keyboardLocation = IntArray(2)
            binding?.viewKeyboard?.getLocationOnScreen(keyboardLocation)

            val inputBottom = inputLocation[1] + inputView.height
            val keyboardTop = keyboardLocation[1]

            if (inputBottom > keyboardTop) {
                val offset = inputBottom - keyboardTop
                binding?.nestedScrollView?.smoothScrollBy(0, offset)
                photoHelper.collapseAppBar()
            }
        }
    }

    /**
     * Back presses call this without an input, so the keyboard hides but focus stays where it was.
     */
    private fun hideKeyboardAndClearFocus(inputView: View? = null) {
        binding?.viewKeyboard?.run { hideWithTransition(this) }
        inputView?.clearFocus()
    }

    /**
     * A single dialog is created on first need and reused afterwards; without a context, nothing
     * new is created.
     */
    private fun showLoadingDialog() {
        if (context != null && loadingDialog == null)
            loadingDialog = app.customview.CustomProgressDialog(requireContext())
        loadingDialog?.show()
    }

    private fun hideLoadingDialog() = loadingDialog?.dismiss()

    private fun openSettingsPage() {
        navigator.show(
            routine.fragment.DailyRoutineFragment.newInstanceWithEntryType(
                routine.RoutineEntryType.SETTING
            )
        )
    }

    /**
     * Cancelling the picker sets the frequency to DAILY rather than leaving the current value.
     */
    private fun showFrequencyPicker(current: com.h2.medication.model.enums.FrequencyType) {
        context?.let { ctx ->
            app.dialogs.ReminderDialogs.showFrequencyPicker(
                ctx,
                current,
                object : medication2.FrequencyPickerDialog.OnFrequencySelectedListener {
                    override fun onFrequencySelected(frequency: com.h2.medication.model.enums.FrequencyType) {
                        viewModel.updateFrequency(frequency)
                    }

                    override fun onCancelled() {
                        viewModel.updateFrequency(com.h2.medication.model.enums.FrequencyType.DAILY)
                    }
                }
            )
        }
    }

    /**
     * Choice 0 opens the camera through cameraLauncher and choice 1 picks from the gallery through
     * galleryLauncher; any other value does nothing.
     */
    private fun registerResultListener() {
        app.dialogs.SheetDialogs.showPhotoSource(parentFragmentManager) { w, h, result ->
            when (w) {
                0 -> photoPicker?.takePhotoFromFragment(this@MedicineReminderDetailFragment, cameraLauncher, "normal")
                1 -> photoPicker?.pickPhotosFromFragment(this@MedicineReminderDetailFragment, galleryLauncher, "normal")
            }
        }
    }

    /**
     * The orientation is unlocked while the preview is open. On cancel it returns to portrait, and
     * photoDialog is cleared so onConfigurationChanged stops updating it.
     */
    private fun showPhotoDialog(ph: com.h2.models.diary.DiaryPhoto, list: List<com.h2.models.diary.DiaryPhoto>) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        app.dialogs.SheetDialogs.createPresenter(
            app.diary.ui3.PhotoPreviewDialog.Builder(context, object : app.diary.ui3.PhotoPreviewDialog.PhotoListener {
                override fun onCancelled() {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    photoDialog = null
                }

                // Any change reported by the preview replaces the medicine picture with a default
                // MedicinePicture, whatever list is passed in.
                override fun onPhotosChanged(photos: List<com.h2.models.diary.DiaryPhoto>) {
                    viewModel.updatePicture(com.h2.medication.model.data.MedicinePicture())
                }

            })
                .setPhotos(list)
                .setPhoto(ph)
                .setMode(app.diary.ui3.PhotoPreviewDialog.DeleteMode.CAN_DELETE)
                .build()
        ).apply { photoDialog = this }?.show()
    }

    /**
     * Argument keys and factories: newWithUid makes the screen load by id and type, while
     * newWithMedicine passes the full object and enables the shared PrescriptionViewModel update
     * after saving.
     */
    companion object {
        private const val ARGUMENT_MEDICINE_UID = "ARGUMENT_MEDICINE_UID"
        private const val ARGUMENT_MEDICINE_TYPE = "ARGUMENT_MEDICINE_TYPE"
        private const val ARGUMENT_MEDICINE = "ARGUMENT_MEDICINE"

        fun newWithUid(uid: Long, medicineType: com.h2.medication.model.enums.MedicineType): MedicineReminderDetailFragment = MedicineReminderDetailFragment().apply {
            arguments = bundleOf(
                ARGUMENT_MEDICINE_UID to uid,
                ARGUMENT_MEDICINE_TYPE to medicineType
            )
        }

        fun newWithMedicine(medicine: com.h2.medication.model.data.Medicine): MedicineReminderDetailFragment = MedicineReminderDetailFragment().apply {
            arguments = bundleOf(
                ARGUMENT_MEDICINE to medicine
            )
        }
    }
}
