/*
 * Shows a camera QR scanner for prescriptions and lets the user pick a gallery photo to decode
 * instead. Camera decodes arrive through onScanResult(text, metadata), and picked photos arrive
 * through the activity-result launcher and PhotoController; both are handed to the view model. The
 * view model answers through a loading flow and an events flow, which are collected while the view
 * is started. Each event either forwards the prescription to the hosting PrescriptionView or shows
 * a message. Scanning resumes after a failure dialog is dismissed, or right after the scan-next
 * toast.
 */
package medication.ui2

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.zxing.ResultMetadataType
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.data.PrescriptionScannerUiEvent
import com.h2.medication.model.enums.PrescriptionMode
import com.h2.models.diary.DiaryPhoto
import com.h2.qrcode.view.ScannerViewfinderView
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentQrCodeScannerBinding
import app.toolbar.ToolbarBuilder
import app.dialogs.ConfirmDialogHelper
import app.scan.ScannerFragment
import app.common.WindowInsetsApplier
import flow.ActivityResultHelper
import flow.FlowObserver
import listener.DialogClickListener
import medication3.PrescriptionView
import medication.viewmodel.MedicationViewModelFactory
import medication.viewmodel.PrescriptionQrCodeScannerViewModel
import photo.controller.PhotoController
import persistence.BarcodeCapture
import decoder.DecoderFactory
import kotlinx.coroutines.launch

class PrescriptionQrCodeScannerFragment : ScannerFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; each use goes through
     * binding?.let, so code running without a view does nothing.
     */
    private var binding: FragmentQrCodeScannerBinding? = null
    /**
     * Set only if the host context implements PrescriptionView; otherwise it stays null and the
     * back and success callbacks do nothing.
     */
    private var prescriptionListener: PrescriptionView? = null
    /**
     * The factory needs a context, so the view model is built on first access, which happens in
     * observeViewModel after the view is created.
     */
    private val viewModel: PrescriptionQrCodeScannerViewModel by viewModels { createViewModelFactory() }
    /**
     * Built lazily on the first photo click or result, when requireContext can succeed.
     */
    private val photoPicker by lazy { createPhotoPicker() }
    /**
     * Registered as a field initializer, so it exists from construction; its results go to the
     * private onScanResult overload for picked photos.
     */
    private val scanLauncher = ActivityResultHelper.register(this) { result -> onScanResult(result) }

    override fun getScreenName(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        prescriptionListener = context as? PrescriptionView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentQrCodeScannerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to avoid holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.qrcodeScanner)
            WindowInsetsApplier.applyBottomMarginInsets(binding.buttonPhoto)
            setupToolbar(binding)
            setupPromptText(binding)
        }
        // Collection is tied to the view lifecycle, so it starts again each time a new view is
        // created.
        observeViewModel()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        this.binding?.let { binding ->
            val bc = BarcodeCapture(activity, binding.qrcodeScanner)
            bc.initialize(DecoderFactory().createDecoder(requireContext()), savedInstanceState)
            setScanner(bc)
        }
    }

    override fun onScanResult(text: String, resultMetadata: Map<ResultMetadataType, Any>?) {
        // Camera decodes go straight to the view model, which reports back through the events
        // collected in observeViewModel.
        viewModel.handleQrCodeContent(text, resultMetadata)
    }

    private fun createPhotoPicker(): PhotoController {
        return PhotoController(requireContext())
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MedicationViewModelFactory(requireContext())
    }

    private fun setupPromptText(binding: FragmentQrCodeScannerBinding) {
        (binding.qrcodeScanner.viewFinder as? ScannerViewfinderView)?.apply {
            setPromptText(context.getString(R.string.prescription_qrcode_info), ScannerViewfinderView.PromptPosition.ABOVE)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // a new FlowObserver is made each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val flowObserver = FlowObserver(this, this@PrescriptionQrCodeScannerFragment)
                flowObserver.collect(viewModel.loading) { loading ->
                    if (loading) showLoading() else hideLoading()
                }
                // Each failure branch ends in resumeScanning, either directly or after a dialog,
                // while success hands off to the listener.
                flowObserver.collect(viewModel.events) { event ->
                    when (event) {
                        is PrescriptionScannerUiEvent.ReadQrCodeFailed -> showDecodeFailed()
                        is PrescriptionScannerUiEvent.ScanOtherPrescriptionQrCode -> showScanNextToast()
                        is PrescriptionScannerUiEvent.PrescriptionSuccess -> onPrescriptionRead(event.prescription)
                        is PrescriptionScannerUiEvent.RequestPrescriptionFailed -> showErrorMessage(event.errorResId, event.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * 初始化toolbar
     */
    private fun setupToolbar(binding: FragmentQrCodeScannerBinding) {
        binding.toolbar.toolbar.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.type_qrcode)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back) { onBackClicked(it) }
        }
        binding.buttonPhoto.setOnClickListener { onPhotoClicked(it) }
    }

    private fun onBackClicked(view: View) {
        // Back navigation is delegated entirely to the listener's run; with no listener, the click
        // does nothing.
        prescriptionListener?.run()
    }

    /**
     * 从相册添加照片
     */
    private fun onPhotoClicked(view: View) {
        // 从相册添加照片
        photoPicker.pickPhotosFromFragment(this, scanLauncher, "normal", 1)
    }

    private fun showErrorMessage(@StringRes errorResId: Int, errorMessage: String?) {
        context?.run {
            // A zero resource id means none was given, so the raw message is used; for example,
            // errorResId 0 with errorMessage "Timeout" shows "Timeout".
            val message = if (errorResId != 0) {
                getString(errorResId)
            } else {
                errorMessage
            }
            ConfirmDialogHelper.showMessage(this, message!!, object : DialogClickListener() {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Scanning restarts only once the user clicks the dialog.
                    resumeScanning()
                }
            })
        }
    }

    private fun onPrescriptionRead(prescription: Prescription) {
        // The listener's run is called before onEditPrescription receives the read prescription in
        // ADD_NEW mode.
        prescriptionListener?.run()
        prescriptionListener?.onEditPrescription(PrescriptionMode.ADD_NEW, prescription)
    }

    private fun showDecodeFailed() {
        context?.run {
            ConfirmDialogHelper.showMessageRes(
                this, R.string.prescription_qrcode_decode_fail_dialog,
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        resumeScanning()
                    }
                }
            )
        }
    }

    private fun showScanNextToast() {
        Toast.makeText(context, R.string.prescription_qrcode_scan_next, Toast.LENGTH_SHORT).show()
        // Unlike the dialogs, the toast does not wait for the user, so scanning resumes at once.
        resumeScanning()
    }

    private fun onScanResult(result: ActivityResult) {
        photoPicker.onSelectPhotoResult(result, object : PhotoController.PhotoResultListener {
            override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
                // Only the first picked photo is used; an empty list or a photo without a localUrl
                // returns without calling the view model.
                val photo = diaryPhotos.firstOrNull()
                val urlStr = photo?.localUrl ?: return
                // The photo's local URL string is parsed into a Uri and handed to the view model.
                viewModel.readerQrCodeImage(Uri.parse(urlStr))
            }
        }, false)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without any argument bundle.
         */
        fun create(): PrescriptionQrCodeScannerFragment {
            return PrescriptionQrCodeScannerFragment()
        }
    }
}
