/*
 * A screen for adding or editing a prescription: a header that holds photos, a list of medicines
 * and date rows, and a Done button. It reads and changes all of its data through a
 * PrescriptionViewModel shared with the host activity. Clicks on list rows and header photos go to
 * the view model or to dialogs, and the results of those dialogs also go back to the view model. A
 * lifecycle-bound collector redraws the screen from each uiState value and reacts to one-off
 * uiEvents. Navigation goes back to the host through PrescriptionView, which is only present when
 * the host activity implements it.
 */
package medication.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.PrescriptionBinding2
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.diary.photo2.DiaryPhotoView
import app.diary.photo2.DiaryPhotoViewImpl
import app.diary.photo2.RecyclerViewSetup
import app.diary.photo2.RecyclerViewSetupImpl
import app.dialog5.SingleChoiceBottomSheetDialog
import app.dialogs.ConfirmDialogHelper
import app.dialogs.ConfirmDialogs
import app.dialogs.ErrorDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import alert.dialog.SingleChoiceDialogs
import com.h2.dialog.data.model.SingleChoiceType
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.PrescriptionUiEvent
import com.h2.medication.model.enums.EditPrescriptionDateType
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.PrescriptionMode
import com.h2.medication.model.enums.PrescriptionSource
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import sellatia.setFullScreenFlags
import flow.ActivityResultHelper
import flow.FlowObserver
import kotlinx.coroutines.launch
import medication.adapters.PrescriptionDetailAdapter
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.PrescriptionViewModel
import medication3.PrescriptionView
import photo.controller.PhotoController

/**
 * The mode, photos, medicines and dates all live in the shared view model, so this fragment keeps
 * only view helpers and dialog references.
 */
@StabilityInferred(parameters = 0)
class EditPrescriptionFragment : BaseFragment(), PhotoController.PhotoResultListener {

    /**
     * Scoped to the activity, so every fragment in the host that asks for PrescriptionViewModel
     * the same way gets this same instance and sees the same edits.
     */
    private val viewModel: PrescriptionViewModel by activityViewModels { MedicationViewModelFactory(requireContext()) }
    /**
     * Non-null only from onCreateView to onDestroyView; code that runs outside that window finds
     * it null.
     */
    private var _binding: PrescriptionBinding2? = null

    /**
     * Set in onAttach and stays null when the host does not implement PrescriptionView, so every
     * listener?.… call then does nothing.
     */
    private var listener: PrescriptionView? = null
    private var photoPicker: PhotoController? = null
    private var loadingDialog: CustomProgressDialog? = null


    /**
     * Read from the current state each time it is asked: ADD_NEW gives "New_Prescription", and any
     * other mode gives "Edit_Prescription".
     */
    override fun getScreenName(): String = if (PrescriptionMode.ADD_NEW == viewModel.uiState.value.mode) {
        "New_Prescription"
    } else {
        "Edit_Prescription"
    }

    /**
     * Built lazily on first use because requireContext() needs an attached fragment; when a photo
     * is deleted, the remaining list replaces the photos in the view model.
     */
    private val appbarHelper: DiaryPhotoView by lazy { DiaryPhotoViewImpl(requireContext(), isEditMode = true, onAddPhotoClick = { showPhotoSourceDialog() }, onPhotoDeleted = { viewModel.setPhotos(it) }) }
    private val recyclerHelper: RecyclerViewSetup by lazy { RecyclerViewSetupImpl() }

    /**
     * Always built in EDIT mode, whatever the view model's mode is; its row callbacks go to
     * PrescriptionActions.
     */
    private val adapter: PrescriptionDetailAdapter by lazy { PrescriptionDetailAdapter(PrescriptionMode.EDIT, PrescriptionActions()) }


    /**
     * Registered while the fragment is being constructed, because result launchers must exist
     * before the fragment starts; it is handed to the gallery picker, and its result is dropped if
     * photoPicker is still null.
     */
    private val photoLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) { result ->
        photoPicker?.onSelectPhotoResult(result, this)
    }

    /**
     * Handed to the camera option in showPhotoSourceDialog, and its result goes to
     * onCaptureResult.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this) { result ->
        photoPicker?.onCaptureResult(result, this)
    }

    /**
     * Turns adapter row clicks into dialogs, host callbacks or view model changes.
     */
    private inner class PrescriptionActions : PrescriptionDetailAdapter.Listener {

        override fun onAddClicked() {
            showMedicineTypePicker()
        }

        override fun onDateTypeSelected(
            dateType: EditPrescriptionDateType
        ) {
            showDatePicker(dateType)
        }

        override fun onMedicineClicked(medicine: Medicine) {
            listener?.onMedicineSelected(medicine)
        }

        override fun onMedicineRemoveClicked(medicine: Medicine) {
            // The list is not edited here; the view model emits a new state, and the observer
            // redraws the rows from it.
            viewModel.removeMedicine(medicine)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host is not a PrescriptionView.
        listener = context as? PrescriptionView
    }


    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // Uses the provider's animation of kind 1 when there is a context and the provider returns
        // one; otherwise falls back to the default.
        val ctx = context
        if (ctx != null) {
            val closeAnim = AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
            if (closeAnim != null) return closeAnim
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = PrescriptionBinding2.inflate(inflater, container, false)
        _binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The photo helper and any open loading dialog are released before the binding is cleared,
        // so neither outlives the view.
        appbarHelper.dispose()
        dismissLoading()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The status bar is transparent while the screen is started, and onStop sets it back to
        // primary_green.
        setStatusBarColor(R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        setStatusBarColor(R.color.primary_green)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The views must be set up before observeViewModel starts, because the first state value
        // at once fills the adapter and the photo header.
        _binding?.apply {
            coordinatorLayout.setFullScreenFlags()
            WindowInsetsApplier.applyBottomInsets(recyclerViewPrescription)
            WindowInsetsApplier.applyBottomInsets(layoutButtonDone)
            setupToolbar(this)
            setupButtons(this)
        }
        initPhotoPicker()
        observeViewModel()
    }

    private fun setupAppbar(bd: PrescriptionBinding2) {
        bd.viewAppbar.let {
            appbarHelper.bindView(it)
            // Starts with no photos; the photos shown come from the first uiState value.
            appbarHelper.addPhotos(emptyList())
        }
    }

    /**
     * The dialog is created once and reused until dismissLoading clears it; without a context
     * nothing is created, so show() does nothing.
     */
    private fun showLoading() {
        if (null == loadingDialog) {
            context?.let {
                loadingDialog = CustomProgressDialog(it).apply {
                    setMessage(getString(R.string.loading))
                }
            }
        }
        loadingDialog?.show()
    }

    private fun initPhotoPicker() {
        context?.also {
            if (null == photoPicker) {
                photoPicker = PhotoController(it)
            }
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        // Clearing the reference makes the next showLoading build a fresh dialog for the current
        // context.
        loadingDialog = null
    }

    private fun setupRecyclerView(bd: PrescriptionBinding2) {
        recyclerHelper.setupRecyclerView(bd.recyclerViewPrescription, adapter)
    }

    /**
     * The title is chosen once, when the view is created, so a later change of mode does not
     * change it.
     */
    private fun setupToolbar(bd: PrescriptionBinding2) {
        ToolbarBuilder(bd.viewAppbar.toolbar)
            .setTitleRes(
                if (PrescriptionMode.ADD_NEW == viewModel.uiState.value.mode) {
                    R.string.new_prescription_title
                } else {
                    R.string.edit_prescription_title
                }
            )
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    /**
     * Position 0 opens the picker with a limit of 10 and the current non-null photos passed in,
     * position 1 opens the camera, and any other position is ignored.
     */
    private fun showPhotoSourceDialog() {
        SingleChoiceDialogs.show(
            SingleChoiceType.PhotoSource,
            parentFragmentManager,
            object : SingleChoiceBottomSheetDialog.Listener {
                override fun onItemSelected(position: Int) {
                    when(position) {
                        0 -> {
                            photoPicker?.pickPhotosFromFragment(
                                this@EditPrescriptionFragment,
                                photoLauncher,
                                "normal",
                                10,
                                viewModel.uiState.value.photoList.filterNotNull()
                            )
                        }
                        1 -> {
                            photoPicker?.takePhotoFromFragment(
                                this@EditPrescriptionFragment,
                                galleryLauncher,
                                "normal"
                            )
                        }
                    }
                }
            }
        )

    }

    private fun setStatusBarColor(color: Int) {
        activity?.let {
            KeyboardUtils.setStatusBarColor(it, color)
        }
    }

    private fun setupButtons(bd: PrescriptionBinding2) {
        setupAppbar(bd)
        setupRecyclerView(bd)
        bd.buttonDone.setOnSingleTapListener {
            viewModel.savePrescription()
        }

        bd.layoutButtonDone.showWithTransition()
        // Runs after layout so the height is measured; a Done bar 120 px tall gives the list 120
        // px of bottom padding, which keeps the last row from sitting under the bar.
        bd.layoutButtonDone.post {
            val heightDoneBtn = bd.layoutButtonDone.height
            bd.recyclerViewPrescription.setPadding(
                bd.recyclerViewPrescription.paddingLeft,
                bd.recyclerViewPrescription.paddingTop,
                bd.recyclerViewPrescription.paddingRight,
                heightDoneBtn
            )
        }
    }

    /**
     * Index 0, 1 and 2 map to INSULIN, ORAL and CUSTOM; any other index also gives INSULIN. The
     * chosen type goes to the host rather than the view model.
     */
    private fun showMedicineTypePicker() {
        ConfirmDialogs.showMedicationTypeChoice(
            parentFragmentManager
        ) { index, _, _ ->
            val type = when (index) {
                0 -> MedicineType.INSULIN
                1 -> MedicineType.ORAL
                2 -> MedicineType.CUSTOM
                else -> MedicineType.INSULIN
            }
            listener?.onMedicineTypeChosen(type)
        }
    }

    /**
     * The picker opens on the date the view model holds for this type, and the chosen date is
     * written back under the same type.
     */
    private fun showDatePicker(type: EditPrescriptionDateType) {
        ConfirmDialogHelper.showDatePicker(
            parentFragmentManager,
            viewModel.getDateForType(type)
        ) { date ->
            viewModel.updateDate(type, date)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // so the current uiState is delivered again after each return to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val flowObserver = FlowObserver(this, this@EditPrescriptionFragment)
                // Each state redraws the whole screen: the loading dialog, the header photos and
                // the full list, through notifyDataSetChanged. The ADD_NEW view event is logged on
                // every such emission.
                flowObserver.observe(viewModel.uiState) { state ->
                    if (state.isLoading) showLoading()
                    else dismissLoading()
                    appbarHelper.setPhotos(state.photoList.filterNotNull())
                    adapter.setItems(state.items)
                    adapter.notifyDataSetChanged()
                    if (PrescriptionMode.ADD_NEW == state.mode) {
                        logEvent("view_new_prescription")
                    }
                }
                // Events are handled once each, as they arrive, apart from the redraws driven by
                // state.
                flowObserver.observe(viewModel.uiEvents) { event ->
                    when (event) {
                        is PrescriptionUiEvent.SaveError -> {
                            context?.let { ErrorDialogs.showNeedInternetOk(it) }
                        }
                        is PrescriptionUiEvent.SaveSuccess -> {

                            // QR_CODE sources are logged as "qr_code", and every other source is
                            // logged as "manual".
                            when (event.prescription.source) {
                                PrescriptionSource.QR_CODE -> {
                                    logEventWithParams("saves_prescription", bundleOf("prescription_method" to "qr_code"))
                                }
                                else -> {
                                    logEventWithParams("saves_prescription", bundleOf("prescription_method" to "manual"))
                                }
                            }

                            // Closing goes through onBackPressed, so cancelEditing also runs after
                            // a successful save.
                            onBackPressed()
                        }
                        is PrescriptionUiEvent.ShowUpdateMedicineDialog -> {
                           showUpdateDialog()
                        }
                        is PrescriptionUiEvent.NeedEnterStartDate -> {
                            context?.let {
                                ConfirmDialogHelper.showNeedStartDate(it)
                            }
                        }
                        is PrescriptionUiEvent.DateValidationError -> showMessage(event.messageResId)
                    }
                }
            }
        }
    }

    private fun showMessage(@StringRes messageResId: Int) {
        context?.let {
            ConfirmDialogHelper.showMessageRes(it, messageResId)
        }
    }

    /**
     * Both buttons save the prescription and differ only in the sync flag, true or false; each
     * dialog is dismissed after its save has been requested.
     */
    private fun showUpdateDialog() {
        context?.run {
            ConfirmDialogHelper.showUpdateDialog(
                this,
                { d, _ ->
                    viewModel.savePrescriptionWithSyncOption(true)
                    d.dismiss()
                },
                { d, _ ->
                    viewModel.savePrescriptionWithSyncOption(false)
                    d.dismiss()
                }
            )
        }
    }

    /**
     * Returns true to mark the back press as handled; the view model's editing is cancelled before
     * control passes to the host through run().
     */
    override fun onBackPressed(): Boolean {
        viewModel.cancelEditing()
        listener?.run()
        return true
    }

    override fun onCaptureCompleted(
        currentPhotoPath: String,
        diaryPhotos: List<DiaryPhoto>
    ) {
        // Captured photos are added to the existing list, and an empty result changes nothing;
        // picked photos instead replace the whole list through setPhotos.
        if (diaryPhotos.isNotEmpty()) {
            viewModel.addPhotos(diaryPhotos)
        }
    }

    override fun onPhotosPicked(photos: List<DiaryPhoto>) {
        viewModel.setPhotos(photos)
    }

    companion object {
        /**
         * Takes no arguments, because the mode and data come from the shared view model.
         */
        fun newInstance(): EditPrescriptionFragment = EditPrescriptionFragment()
    }
}
