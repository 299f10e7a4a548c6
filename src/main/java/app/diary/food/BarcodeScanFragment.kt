/*
 * Runs a camera barcode scanner inside a fragment and turns each non-empty scan into a food lookup
 * through a view model, then passes the outcome to the hosting activity. BarcodeCapture is built
 * when the view is created, started in onResume, and paused, saved and destroyed alongside the
 * fragment's own lifecycle callbacks. The scan view model reports a loading flag, which drives a
 * progress dialog, and view-mode or edit-mode events. A view-mode event opens food details, and an
 * edit-mode event shows a no-result dialog that can restart scanning.
 */
package app.diary.food

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf

import com.h2.food.model.data.FoodDetailData
import com.h2.qrcode.view.ScannerViewfinderView
import com.evvezo.android.h2syncapp.R

import app.common.WindowInsetsApplier
import app.diary.search.SharedDiaryDetailViewModel
import app.dialogs.ConfirmDialogs
import app.toolbar.ToolbarBuilder
import app.analytics2.logEvent
import app.analytics2.logEventWithBundle
import base.AnimationProvider
import app.base.BaseFragment
import app.customview.CustomProgressDialog
import app.binding.BarcodeScannerBinding
import food.viewmodel.FoodBarcodeScannerViewModel
import app.common2.EventObserver
import android.content.DialogInterface
import listeners.CancelListener
import listeners.DialogClickListener
import app.scanner.ScanIntentFactory
import com.google.zxing.ResultMetadataType
import fooddetail.FoodDetailEditView
import fooddetail.FoodDetailView
import sellatia.DiabetesMedicationView
import persistence.BarcodeCapture

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class BarcodeScanFragment : BaseFragment(),
    BarcodeCapture.ScanCallback {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only usable while the view exists.
     */
    private var binding: BarcodeScannerBinding? = null
    /**
     * Outlives the view: it is released in onDestroy rather than onDestroyView, and setupScanner
     * replaces it each time it runs.
     */
    private var capture: BarcodeCapture? = null

    /**
     * Created on the first loading event and reused afterwards, so repeated loading events show
     * the same dialog instead of stacking new ones.
     */
    private var loadingDialog: CustomProgressDialog? = null

    /**
     * Stays null when the host does not implement DiabetesMedicationView, and every navigation
     * call through it is then skipped.
     */
    private var listener: DiabetesMedicationView? = null

    /**
     * Activity-scoped, so it holds the diary entry being edited across the screens of the same
     * activity.
     */
    private val diaryViewModel: SharedDiaryDetailViewModel by activityViewModel()
    private val scanViewModel: FoodBarcodeScannerViewModel by viewModel()

    private fun setupScanner(binding: BarcodeScannerBinding, savedInstanceState: Bundle?) {
        activity?.let {
            // Releases any earlier capture before building a new one, so a recreated view does not
            // leave a second scanner behind.
            capture?.onDestroy()
            capture = BarcodeCapture(it, binding.barcodeScanner).apply {
                // Passing savedInstanceState lets the capture read back what its
                // onSaveInstanceState wrote into the fragment's bundle.
                initializeFromIntent(ScanIntentFactory().create(it), savedInstanceState)
                setScannerCallback(this@BarcodeScanFragment)
                decode()
            }
        }
    }

    private fun setupPromptText(binding: BarcodeScannerBinding) {
        context?.let {
            // The cast requires the scanner's viewfinder to be a ScannerViewfinderView; any other
            // type throws ClassCastException here.
            val scannerView = binding.barcodeScanner.viewFinder as ScannerViewfinderView
            scannerView.setPromptText(it.getString(R.string.food_msg_scan_barcode_instruction))
        }
    }

    private fun setupToolbar(binding: BarcodeScannerBinding) {
        ToolbarBuilder.FACTORY
            .create(binding.toolbar.toolbar)
            .setTitleRes(R.string.food_title_scan_barcode)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel) { listener?.onCancel() }
    }

    private fun observeViewModel() {
        with(scanViewModel) {
            getLoading().observe(viewLifecycleOwner, ::onLoadingChanged)
            // An edit-mode event is handled as a failed lookup and a view-mode event as a success;
            // both stop being observed when the view is destroyed.
            getEditMode().observe(viewLifecycleOwner, EventObserver<FoodDetailData.EditMode> { onScanFailed(it) })
            getViewMode().observe(viewLifecycleOwner, EventObserver<FoodDetailData.ViewMode> { onScanSucceeded(it) })
        }
    }

    private fun onScanFailed(data: FoodDetailData.EditMode) {
        showConfirmDialog(data)
        "scan_barcode".logEventWithBundle(
            bundleOf(
                "barcode_result" to "failed"
            )
        )
    }

    private fun onScanSucceeded(data: FoodDetailData.ViewMode) {
        listener?.showViewMode(data)
        "scan_barcode".logEventWithBundle(
            bundleOf(
                "barcode_result" to "success"
            )
        )
    }

    private fun onLoadingChanged(loading: Boolean) {
        when (loading) {
            true -> showLoading()
            else -> hideLoading()
        }
    }

    private fun startCapture() {
        // Resumes the camera and re-arms decoding. It runs from onResume and also when the
        // no-result dialog is cancelled, so scanning restarts after a failed lookup.
        capture?.run {
            onResume()
            decode()
        }
    }

    private fun showConfirmDialog(e: FoodDetailData.EditMode) {
        context?.let {
            // The positive choice opens manual editing with the data from the failed lookup, while
            // the cancel choice returns to scanning.
            ConfirmDialogs.showBarcodeNoResult(
                it,
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        listener?.openEditMode(e)
                    }
                },
                object : CancelListener() {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        startCapture()
                    }
                }
            )
        }
    }

    private fun showLoading() {
        context?.let {
            if (loadingDialog == null) {
                loadingDialog = app.customview.CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.loading))
                }
            }
            loadingDialog?.show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun getScreenName(): String = "Barcode_scan"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DiabetesMedicationView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation only when no context is attached.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(
            transit,
            enter,
            nextAnim
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BarcodeScannerBinding.inflate(inflater, container, false)
        // The assertion cannot fail because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the dialog does not remain on screen after its view is gone.
        loadingDialog?.dismiss()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onResume() {
        super.onResume()
        startCapture()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only while binding is non-null, which holds here because onCreateView has
        // just set it.
        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, barcodeScanner)
            setupToolbar(this)
            setupPromptText(this)
            setupScanner(this, savedInstanceState)
        }
        // Observation starts here because viewLifecycleOwner exists only once the view has been
        // created.
        observeViewModel()
    }

    /**
     * BarcodeCapture calls this for each decoded code, and resultMetadata is not used. When no
     * diary is being edited, editDiaryInfo or its chain is null and orEmpty sends an empty custom
     * food list with the barcode.
     */
    override fun onScanResult(text: String?, resultMetadata: Map<ResultMetadataType, Any>?) {
        // An empty scan result is ignored
        text?.takeUnless { it.isEmpty() }?.let { code ->
            scanViewModel.searchFoodBarcode(
                barcode = code,
                selectedCustomFoods = diaryViewModel.editDiaryInfo?.editDiary?.customFoodList.orEmpty()
            )
        }
    }

    companion object Factory {
        /**
         * Takes no arguments; the fragment gets everything else from its view models and the host
         * activity.
         */
        fun newInstance(): BarcodeScanFragment {
            return BarcodeScanFragment()
        }
    }
}
