/*
 * Edits one lab report, either a new one or an existing one. The fragment feeds a RecyclerView
 * from LabReportEditViewModel LiveData and turns adapter, toolbar and popup actions into view
 * model calls. It answers view model results with dialogs, a loading indicator or navigation
 * through the host's LabTestNavigator. The view model lives in a store owned by the hosting
 * activity through ClearableOwner, so every exit path clears that store before leaving. The
 * arguments bundle carries the diagnosed date, the update-mode flag and an initial page, and the
 * fragment rewrites the first two as the user picks dates. Photos for OCR are captured through a
 * swappable PhotoSource and a PhotoController, and the results go to the navigator's OCR input
 * editor.
 */
package app.labdata2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.dialog.LabDataDialogs
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import lab.test.LabTest
import app.lab.model.LabEditItem
import app.labtest.OcrScanResult
import labdata.viewmodel.OcrScanViewModelFactory
import labdata.viewmodel.LabReportEditViewModel
import photo.controller.PhotoController
import app.labtest.navigation.LabTestNavigator
import app.toolbar.ToolbarBuilder
import fragment.BaseFragment
import base.AnimationProvider
import app.customview.CustomProgressDialog
import app.common2.ClearableOwner
import app.common2.EventObserver
import app.adapters.LabReportEditAdapter
import app.binding.LabReportEditBinding
import app.lab.model.LabTestEditItem
import app.lab.model.LabScreenEvent
import app.labtest.OperationResult
import app.labtest.isSuccess
import app.ui.util.KeyboardUtils
import app.dialogs.ErrorDialogs
import app.common.WindowInsetsApplier
import app.analytics2.logEventWithParams
import app.ui.tooltip.TooltipHelper
import app.ui.ext.scrollToPositionWithSnap
import flow.ActivityResultHelper
import app.datetime.startOfDay
import java.util.Date
import kotlin.collections.emptyList
import com.h2.core.network.base.H2Api

/**
 * Implements View.OnTouchListener so it can be set as the RecyclerView's touch listener, which
 * hides the soft keyboard when the list is touched.
 */
class LabReportEditFragment : BaseFragment(), View.OnTouchListener {

    /**
     * Strategy for starting photo capture; the photoSource field switches between the direct
     * implementation and the one-time demo-prompt implementation.
     */
    private interface PhotoSource {
        fun launchCamera()
        fun launchGallery()
    }

    /**
     * Null when the host is not a LabTestNavigator; every navigation call goes through ?., so in
     * that case navigation does nothing.
     */
    private var listener: LabTestNavigator? = null
    /**
     * Non-null only between onCreateView and onDestroyView; view-touching code reads it through ?.
     * or returns early.
     */
    private var binding: LabReportEditBinding? = null
    /**
     * Created on demand by showLoading and set back to null by hideLoading, so at most one
     * progress dialog is kept at a time.
     */
    private var loadingDialog: CustomProgressDialog? = null

    /**
     * Lazy on the fragment instance, so a recreated view reuses the same adapter.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Set in onAttach; reading viewModel before attach fails because the store producer
     * dereferences this.
     */
    private lateinit var viewModelStoreProvider: ClearableOwner
    /**
     * The store belongs to the host, not to this fragment, so the view model outlives view and
     * fragment recreation until clearViewModelStore runs; the factory reads the arguments only
     * when the view model is first created in that store.
     */
    private val viewModel: LabReportEditViewModel by createViewModelLazy(
        LabReportEditViewModel::class,
        storeProducer = { viewModelStoreProvider.viewModelStoreOwner.viewModelStore },
        factoryProducer = { createViewModelFactory() }
    )
    /**
     * Reading viewModel here means the title is available only after onAttach.
     */
    override fun getTitle(): String {
        return viewModel.screenName
    }

    /**
     * Initial page from the arguments, passed to viewModel.init; onPageChanged sets it to null
     * after it has been handled.
     */
    private var labTestPage: LabTestPage? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that is not a LabTestNavigator leaves listener null instead of
        // failing.
        listener = context as? LabTestNavigator
        // Unlike the navigator, the store owner is mandatory, so attaching to a host without it
        // throws.
        viewModelStoreProvider = context as? ClearableOwner
            ?: throw IllegalStateException("The Activity hosting LabReportEditFragment must implement LabReportEditViewModelStoreProvider interface.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        labTestPage = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later use the typed getParcelable overload; older versions use the
                // deprecated one with a safe cast, so a value of the wrong type becomes null.
                args.getParcelable(ARGUMENT_LAB_TEST_PAGE, LabTestPage::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(ARGUMENT_LAB_TEST_PAGE) as? LabTestPage
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses AnimationProvider while attached; without a context it falls back to the default
        // animation.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 3, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the binding in the field for later view access and returns its root.
        val binding = LabReportEditBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any open progress dialog before the binding is dropped, so it does not outlive
        // the view.
        hideLoading()
        binding = null
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Hides the keyboard only when it is visible, then forwards the touch as a click; a null
        // view yields false.
        if (with(KeyboardUtils) { isKeyboardVisible() }) {
            KeyboardUtils.hideKeyboard(activity)
        }
        return view?.performClick() ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = it.toolbar.appbarLayout,
                bottomControls = it.viewBottomBasket
            )
        }

        // Order matters: the adapter, photo picker and observers are in place before
        // viewModel.init, so the data and page events that init produces have somewhere to go.
        setupRecyclerView()
        initPhotoPicker()
        observeViewModel()
        setupToolbar()
        viewModel.init(labTestPage)
    }

    /**
     * With unsaved edits, asks for confirmation and stays on screen. Otherwise it clears the store
     * and leaves via listener.run(). It returns true on every path, so back handling is never
     * passed on. A missing context skips the edit check.
     */
    override fun onBackPressed(): Boolean {
        context?.let { context ->
            if (viewModel.isUserEdited) {
                LabDataDialogs(context).showDiscardEdits { onCloseConfirmed() }
                return true
            }
        }

        clearViewModelStore()
        listener?.run()
        return true
    }

    private fun clearViewModelStore() {
        viewModelStoreProvider.clear()
    }

    /**
     * create stores 0L when there is no date, and getLong also returns 0 for a missing key, so
     * takeIf maps both to null. For example, create(null, page) gives diagnosedAt null and
     * isUpdateMode false.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val context = requireContext()
        val args = arguments

        val isUpdateMode: Boolean = args?.getBoolean(ARGUMENT_IS_UPDATE_MODE) ?: false
        val dateMillis: Long? = args?.getLong(ARGUMENT_DIAGNOSED_AT)?.takeIf { it > 0L }
        val diagnosedAt: Date? = dateMillis?.let { Date(it) }

        return OcrScanViewModelFactory(context, isUpdateMode = isUpdateMode, diagnosedAt = diagnosedAt)
    }

    private fun showDeleteDialog() {
        context?.let {
            LabDataDialogs(it).showDeleteLabReport { deleteReport() }
        }
    }

    private fun deleteReport() {
        viewModel.deleteReport()
    }

    /**
     * Wires list callbacks to fragment actions. A date click loads the report dates, which come
     * back through labDataDatesLive to handleDatesLoaded and the date picker.
     */
    private fun createAdapter() = LabReportEditAdapter(
        onDateClicked = { refreshLabs() },
        onNoteTextChanged = { note ->
            onNoteChanged(note)
        },
        onNoteClicked = { onDiscardRequest() },
        onFilterClicked = { onResetRequested() },
        onGroupClicked = { categoryName ->
            onCategoryChanged(categoryName)
        },
        onLabTestClicked = { item ->
            onLabTestSelected(item)
        },
        onDeleteClicked = { showDeleteDialog() }
    )

    /**
     * Initial title comes from the argument flag; updateTitle later replaces it from editModeLive.
     */
    private fun setupToolbar() {
        val isUpdateMode = arguments?.getBoolean(ARGUMENT_IS_UPDATE_MODE) ?: false
        val titleRes =
            if (isUpdateMode) R.string.title_edit_lab_report else R.string.title_add_lab_report

        binding?.let {
            ToolbarBuilder
                .create(it.toolbar.toolbar)
                .setTitleStyle(R.style.Toolbar_Title)
                .setTitleRes(titleRes)
                .inflateMenuWithListener(R.menu.lab_report_edit) { item ->
                    onToolbarMenuItemClick(it, item)
                }
                .setNavigationIcon(R.drawable.ic_cancel, this::onNavigationClick)
        }
    }

    /**
     * Only the OCR item reacts, by opening the source popup; returning false leaves the click
     * unreported as consumed.
     */
    private fun onToolbarMenuItemClick(binding: LabReportEditBinding, item: MenuItem): Boolean {
        if (R.id.report_edit_ocr == item.itemId) {
            showOcrPopup(binding.toolbar.toolbar)
        }
        return false
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        // Turns off change animations, so updated rows are rebound in place instead of
        // cross-faded.
        val binding = binding ?: return
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setOnTouchListener(this)
        // Save runs through the view model; its outcome arrives on dateLoadStateLive and is
        // handled by handleSaveState.
        binding.viewBottomBasket.setBasketAction(R.string.diary_save) { onBasketClick() }
    }

    private fun onBasketClick() { viewModel.onSaveClicked() }

    private fun observeViewModel() {
        viewModel.run {
            // All observers use viewLifecycleOwner, so callbacks stop once the view is destroyed
            // even though the view model lives on.
            labItemsLive.observe(viewLifecycleOwner) { a -> onEntriesLoaded(a) }
            dateStateLive.observe(viewLifecycleOwner) { a -> handleDateState(a) }
            deleteStateLive.observe(viewLifecycleOwner) { a -> handleDeleteState(a) }
            scrollEventLive.observe(viewLifecycleOwner, EventObserver { onMessage(it) })
            itemCountLive.observe(viewLifecycleOwner) { count -> updateBasketCount(count) }
            diagnosedDateLive.observe(viewLifecycleOwner, EventObserver { date -> onDateSelected(date) })
            labDataDatesLive.observe(viewLifecycleOwner, EventObserver { a -> handleDatesLoaded(a) })
            selectedTestLive.observe(viewLifecycleOwner, EventObserver { onEditItem(it) })
            closeEventLive.observe(viewLifecycleOwner, EventObserver { onRefresh() })

            dateLoadStateLive.observe(viewLifecycleOwner) { a -> handleSaveState(a) }
            loadingLive.observe(viewLifecycleOwner) { b -> onLoadingChanged(b) }
            demoModeLive.observe(viewLifecycleOwner) { b -> updateMenuVisibility(b) }

            //ocr
            ocrResultsLive.observe(viewLifecycleOwner, EventObserver { showResultsDialog(it) })
            surveyEventLive.observe(viewLifecycleOwner, EventObserver { showOcrTooltip() })
            ocrFeedbackEvent.observe(viewLifecycleOwner, EventObserver { selectChooser() })
            demoEvent.observe(viewLifecycleOwner, EventObserver { showOcrDialog() })

            editModeLive.observe(viewLifecycleOwner) { b -> updateTitle(b) }
            directOcrPageLive.observe(viewLifecycleOwner, EventObserver { onPageChanged(it) })
        }
    }

    /**
     * Results other than success are ignored, so the list keeps its current items.
     */
    private fun onEntriesLoaded(a: OperationResult<*>) {
        if (a.isSuccess) {
            // Unchecked casts: the success payload of labItemsLive is expected to be a
            // List<LabEditItem>.
            adapter.submitItems((a as OperationResult.Success<*>).data as List<LabEditItem>)
        }
    }


    /**
     * On success the store is cleared before navigating to the returned date, so the next screen
     * does not receive this view model.
     */
    private fun handleDateState(a: OperationResult<*>) {
        when (a) {
            is OperationResult.Success -> {
                clearViewModelStore()
                listener?.navigateToDate(a.data as Date)
                hideLoading()
            }

            is OperationResult.Failure -> {
                hideLoading()
                showErrorMessage(a)
            }

            is OperationResult.Idle, OperationResult.Loading -> showLoading()
        }
    }

    /**
     * A successful delete leaves the screen the same way a back press does: clear the store, then
     * listener.run().
     */
    private fun handleDeleteState(a: OperationResult<*>) {
        when (a) {
            is OperationResult.Success -> {
                clearViewModelStore()
                listener?.run()
                hideLoading()
            }

            is OperationResult.Failure -> {
                hideLoading()
                showErrorMessage(a)
            }

            is OperationResult.Idle, OperationResult.Loading -> showLoading()
        }
    }

    private fun onMessage(it: LabScreenEvent) {
        when (it) {
            is LabScreenEvent.ScrollToPosition ->
                binding?.recyclerView?.scrollToPositionWithSnap(it.itemPosition)
        }
    }

    /**
     * A zero count disables the basket; any positive count enables it and shows the count in the
     * title. For example, 3 filled results give an enabled button titled with 3.
     */
    private fun updateBasketCount(count: Int) {
        binding?.viewBottomBasket?.let {
            it.setViewEnabled(count > 0, count > 0)

            val title = it.context.getString(R.string.number_filled_lab_results, count)
            it.setBasketTitle(title)
        }
    }

    private fun onDateSelected(date: Date) {
        showDateDialog(date)
    }

    /**
     * The success payload is a Triple of existing report dates, the preselected date and an
     * overwrite flag. Idle shows loading, and every other non-success state hides it.
     */
    private fun handleDatesLoaded(a: OperationResult<*>) {
        when (a) {
            is OperationResult.Success -> {
                hideLoading()
                // Only the dates and the preselected date are needed to open the picker; the whole
                // Success object is passed on so onDateChosen can read the flag.
                val (dates, chosenDate) = a.data as Triple<List<Date>, Date, Boolean>
                LabDataDialogs.showDatePicker(
                    childFragmentManager, ArrayList(dates), chosenDate
                ) { onDateChosen(a, it)}
            }

            is OperationResult.Idle -> {
                showLoading()
            }

            else -> hideLoading()
        }
    }

    /**
     * Matching uses startOfDay of the picked date, so entries in the dates list must be day
     * starts. If the flag is set and the day exists, only a warning is shown. If the day exists
     * without the flag, the existing-report dialog opens. A new day becomes the report date.
     */
    private fun onDateChosen(
        a: OperationResult.Success<*>,
        it: Date
    ) {
        val (dates, _, canOverwriteAll) = a.data as Triple<List<Date>, Date, Boolean>
        val exists = dates.contains(it.startOfDay())

        if (canOverwriteAll && exists) {
            showWarning()
        } else if (exists) {
            showDateDialog(it)
        } else {
            viewModel.onDateChanged(it)
            // Keeps the arguments in step with the chosen date, so a factory built from them later
            // starts from this date.
            arguments?.putLong(ARGUMENT_DIAGNOSED_AT, it.time)
        }
    }

    private fun onEditItem(item: LabTestEditItem) {
        showLabDialog(item)
    }

    private fun onRefresh() {
        showDiscardDialog()
    }

    /**
     * Idle shows loading and Loading falls into else, which does nothing. On success the fragment
     * navigates to the saved date, then clears the store.
     */
    private fun handleSaveState(a: OperationResult<*>) {
        when (a) {
            is OperationResult.Idle -> showLoading()
            is OperationResult.Success -> {
                hideLoading()
                listener?.navigateToDate(a.data as Date)
                clearViewModelStore()
            }
            is OperationResult.Failure -> {
                hideLoading()
                showErrorMessage(a)
            }
            else -> {}
        }
    }

    private fun onLoadingChanged(b: Boolean) {
        if (b) showLoading() else hideLoading()
    }

    /**
     * Shows or hides the OCR toolbar item according to the flag from demoModeLive.
     */
    private fun updateMenuVisibility(b: Boolean) {
        binding?.toolbar?.toolbar?.menu?.findItem(R.id.report_edit_ocr)?.let { item ->
            item.isVisible = b
        }
    }

    /**
     * Confirming sends a positive OCR survey with the results; rejecting opens the reasons dialog
     * for the same results.
     */
    private fun showResultsDialog(results: List<OcrScanResult>) {
        val context = requireContext()
        LabDataDialogs(context).showConfirmDialog(
            childFragmentManager,
            { viewModel.sendOcrSurvey(true, results = results) },
            { showRejectDialog(results) }
        )
    }

    /**
     * Reuses the existing dialog if there is one, so repeated calls do not stack dialogs.
     */
    private fun showLoading() {
        context?.let { context ->
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(context).apply {
                    setMessage(context.getString(R.string.loading))
                }
            }
            loadingDialog?.show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The first callback sends a negative survey with the chosen reason and comment; the second
     * sends a negative survey without them.
     */
    private fun showRejectDialog(results: List<OcrScanResult>) {
        val context = requireContext()
        LabDataDialogs(context).showReasonsDialog(
            childFragmentManager,
            { dissatisfactionReason, comment ->
                viewModel.sendOcrSurvey(false, dissatisfactionReason, comment, results)
            },
            { viewModel.sendOcrSurvey(false, results = results) }
        )
    }

    /**
     * Returns silently when the OCR menu item has no view yet, for example when it is hidden or
     * not laid out.
     */
    private fun showOcrTooltip() {
        val binding = binding ?: return

        val toolbar = binding.toolbar.toolbar
        val anchorView = toolbar.findViewById<View>(R.id.report_edit_ocr) ?: return
        TooltipHelper(requireActivity()).show(anchorView, R.string.lab_ocr_promoted_view)
    }

    /**
     * Swaps in the demo-prompt source, so the next camera or gallery request goes through
     * PhotoSourceChooser.
     */
    private fun selectChooser() {
        photoSource = PhotoSourceChooser()
    }

    private fun showOcrDialog() {
        val context = requireContext()

        LabDataDialogs(context).showTrialEnding()
    }

    /**
     * True selects the edit title, false the add title.
     */
    private fun updateTitle(b: Boolean) {
        binding?.toolbar?.toolbar?.title = getString(
            if (b) R.string.title_edit_lab_report else R.string.title_add_lab_report
        )
    }

    /**
     * Launches the capture path the view model asks for, then clears labTestPage so a later init
     * from a recreated view passes null instead of the original page.
     */
    private fun onPageChanged(page: LabTestPage) {
        when (page) {
            is LabTestPage.CreateReportTakePicture -> {
                photoSource.launchCamera()
            }

            is LabTestPage.CreateReportGallery -> {

                photoSource.launchGallery()
            }
            else -> {}
        }
        labTestPage = null
    }

    /**
     * Same exit path as a back press without edits, used after the discard is confirmed.
     */
    private fun onCloseConfirmed() {
        clearViewModelStore()
        listener?.run()
    }


    /**
     * Only NETWORK_NOT_AVAILABLE gets the connectivity dialog; every other error code shows the
     * server error dialog.
     */
    private fun showErrorMessage(a: OperationResult.Failure) {
        context?.let { context ->
            if (H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE == a.errorCode) {
                ErrorDialogs.showNeedInternet(context)
            } else {
                ErrorDialogs.showServerError(context)
            }
        }
    }

    private fun onGalleryResult(it: ActivityResult) {
        photoPicker?.onSelectPhotoResult(it, photoCallback)
    }

    private fun showWarning() {
        context?.let {
            LabDataDialogs(it).showExamDateNotAllowed()
        }
    }


    /**
     * Saving a value or clearing it updates the view model and then dismisses the dialog.
     */
    private fun showLabDialog(item: LabTestEditItem) {
        LabDataDialogs.createLabTestDialog(
            item.value, item.preferUnit, item.labTest,
            { labTest, value, preferUnit, dialog -> viewModel.updateLabValue(labTest, value, preferUnit)
                dialog.dismiss()},
            { labTest, dialog -> viewModel.clearLabValue(labTest); dialog.dismiss()},
            childFragmentManager
        )
    }

    private fun onLabTestSelected(labTest: LabTest) { viewModel.onTestSelected(labTest) }

    private fun showDiscardDialog() {
        context?.let {
            LabDataDialogs(it).showDiscardEdits { refreshLabs() }
        }
    }

    /**
     * Null until initPhotoPicker runs; while it is null, the ?. calls make camera and gallery
     * launches do nothing.
     */
    private var photoPicker: PhotoController? = null
    /**
     * Camera and gallery results both open the OCR input editor with the photos and a tag for
     * their source.
     */
    private val photoCallback = object : PhotoController.PhotoResultListener {
        override fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {
            listener?.showOcrInputEditor(LabEditOCRInput(diaryPhotos, LabEditOCRInput.From.Camera))
        }

        override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
            listener?.showOcrInputEditor(LabEditOCRInput(diaryPhotos, LabEditOCRInput.From.Gallery))
        }
    }
    /**
     * Both launchers are registered in field initializers, that is, while the fragment is
     * constructed, before any lifecycle callback.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.register(this) { onCameraResult(it) }

    private val galleryLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.register(this) { onGalleryResult(it) }

    /**
     * Default source launches capture directly; selectChooser can replace it.
     */
    private var photoSource: PhotoSource = CameraGalleryPhotoSource()

    /**
     * Camera capture uses the "lab_ocr" tag; gallery picking uses "normal" and allows at most 4
     * photos.
     */
    private inner class CameraGalleryPhotoSource : PhotoSource {
        override fun launchCamera() {
            photoPicker?.takePhotoFromFragment(this@LabReportEditFragment, cameraLauncher, "lab_ocr")
        }

        override fun launchGallery() {
            photoPicker?.pickPhotosFromFragment(
                this@LabReportEditFragment,
                galleryLauncher,
                "normal",
                maxPhotos = 4
            )
        }
    }

    // Shows the OCR demo prompt once, then falls back to the regular camera/gallery source.
    private inner class PhotoSourceChooser : PhotoSource {
        /**
         * Restores the direct source before prompting, so even a dismissed prompt is not shown
         * again. The first callback opens the editor with no photos and the demo flag set; the
         * second starts a real capture.
         */
        override fun launchCamera() {
            photoSource = CameraGalleryPhotoSource()
            viewModel.dismissNotice()
            val context = requireContext()
            LabDataDialogs(context).showDemoPrompt(
                this@LabReportEditFragment,
                LabEditOCRInput.From.Camera,
                { listener?.showOcrInputEditor(LabEditOCRInput(emptyList(), LabEditOCRInput.From.Camera, true)) },
                {
                    photoPicker?.takePhotoFromFragment(
                        this@LabReportEditFragment,
                        cameraLauncher, "lab_ocr")
                }
            )
        }

        /**
         * Same steps as launchCamera, for the gallery, with the same 4-photo limit.
         */
        override fun launchGallery() {
            photoSource = CameraGalleryPhotoSource()
            viewModel.dismissNotice()
            val context = requireContext()
            LabDataDialogs(context).showDemoPrompt(
                this@LabReportEditFragment,
                LabEditOCRInput.From.Gallery,
                {
                    listener?.showOcrInputEditor(
                        LabEditOCRInput(emptyList(), LabEditOCRInput.From.Gallery, true)
                    )
                },
                {
                    photoPicker?.pickPhotosFromFragment(
                        this@LabReportEditFragment,
                        galleryLauncher, "normal", maxPhotos = 4
                    )
                }
            )
        }
    }

    /**
     * Anchors the popup to the OCR toolbar item, tints both icons gray_900 and forces icons to
     * show in the popup.
     */
    private fun showOcrPopup(toolbar: Toolbar) {
        val anchorView = toolbar.findViewById<View>(R.id.report_edit_ocr)

        val context = anchorView.context
        val popup = PopupMenu(context, anchorView)
        popup.menuInflater.inflate(R.menu.popup_lab_report_edit_ocr, popup.menu)

        val color = ContextCompat.getColor(context, R.color.gray_900)

        popup.menu.findItem(R.id.report_edit_ocr_camera).icon?.setTint(color)
        popup.menu.findItem(R.id.report_edit_ocr_gallery).icon?.setTint(color)
        popup.setOnMenuItemClickListener { onPopupItemClick(it) }
        popup.setForceShowIcon(true)
        popup.show()
    }

    /**
     * Launches through the current photoSource, then logs the tap with its source; returning true
     * marks every popup click as handled.
     */
    private fun onPopupItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.report_edit_ocr_camera -> {
                photoSource.launchCamera()
                logEventWithParams("tap_lab_report_ocr", bundleOf("photo_source" to "camera"))
            }

            R.id.report_edit_ocr_gallery -> {
                photoSource.launchGallery()
                logEventWithParams("tap_lab_report_ocr", bundleOf("photo_source" to "photo_library"))
            }
        }

        return true
    }
    /**
     * Both choices switch the fragment to update mode for that date, either starting a fresh
     * report or merging into the existing data, and record this in the arguments.
     */
    private fun showDateDialog(date: Date) {
        context?.let {
            LabDataDialogs(it).showExistingReport(
                date,
                {
                    viewModel.startNewReport(date)
                    arguments?.putBoolean(ARGUMENT_IS_UPDATE_MODE, true)
                    arguments?.putLong(ARGUMENT_DIAGNOSED_AT, date.time)
                },
                {
                    viewModel.mergeLabData(date)
                    arguments?.putBoolean(ARGUMENT_IS_UPDATE_MODE, true)
                    arguments?.putLong(ARGUMENT_DIAGNOSED_AT, date.time)
                }
            )
        }
    }
    private fun onNoteChanged(note: String) {
        viewModel.updateNote(note)
    }

    private fun onDiscardRequest() {
        showDiscardDialog()
    }

    /**
     * Toggles the changed flag, then reloads the data.
     */
    private fun onResetRequested() {
        viewModel.toggleDataChanged()
        viewModel.loadData()
    }

    private fun onCategoryChanged(categoryName: String) {
        viewModel.toggleCategory(categoryName)
    }

    /**
     * A null date is stored as 0L with update mode false; a non-null date stores its millis and
     * sets update mode true.
     */
    companion object Factory {
        fun create(dateOfDiagnosis: Date?, labTestPage: LabTestPage): LabReportEditFragment {
            return LabReportEditFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_DIAGNOSED_AT to (dateOfDiagnosis?.time ?: 0L),
                    ARGUMENT_IS_UPDATE_MODE to (dateOfDiagnosis != null),
                    ARGUMENT_LAB_TEST_PAGE to labTestPage
                )
            }
        }

        private const val ARGUMENT_DIAGNOSED_AT = "argument_diagnosed_at"
        private const val ARGUMENT_IS_UPDATE_MODE = "argument_is_update_mode"
        private const val ARGUMENT_LAB_TEST_PAGE = "argument_lab_test_page"
    }

    /**
     * Needs a context, so it is called from onViewCreated.
     */
    private fun initPhotoPicker() {
        context?.let {
            photoPicker = PhotoController(it)
        }
    }

    /**
     * Starts loading report dates; the result comes back through labDataDatesLive.
     */
    private fun refreshLabs() {
        viewModel.loadLabDataDates()
    }

    /**
     * Hands the camera result to the controller, which reports the captured photos through
     * photoCallback.
     */
    private fun onCameraResult(it: ActivityResult) {
        photoPicker?.onCaptureResult(it, photoCallback)
    }

}
