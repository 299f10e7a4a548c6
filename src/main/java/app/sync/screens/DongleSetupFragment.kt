/*
 * Scans a barcode to pair a dongle, then returns to the previous screen. After the view is
 * created, a BarcodeCapture bound to the layout's scanner view starts decoding and passes each
 * result to scanResultCallback. That callback checks the text and, once the scanner permission is
 * granted, shows the progress dialog and hands the text to the pairing view model. The same
 * permission gate starts observing that view model and calls startSync. Its error events open
 * status dialogs whose buttons resume decoding, and its done event leaves through onBackPressed,
 * which disconnects first. The activity-scoped syncing view model passes meter updates to the
 * pairing view model.
 */
package app.sync.screens

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.activityViewModels
import app.binding.PairDongleBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialog2.SyncDialogs
import app.dialogs.PermissionHelper
import app.navigation2.Callback2
import app.permission.AppPermissionRequester
import app.toolbar.ToolbarBuilder
import com.h2.qrcode.view.ScannerViewfinderView
import com.evvezo.android.h2syncapp.R
import decoder.DecoderFactory
import kk.DialogClickListener
import talratix.MeterView
import persistence.BarcodeCapture
import sync.viewmodel.PairDongleViewModel
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import u80.BaseFragment
import validation.InputValidator
import validation.PairingValidator

class DongleSetupFragment : BaseFragment() {
    /**
     * Created in onViewCreated, then released and set to null in onDestroyView, so every lifecycle
     * method below uses a safe call and does nothing while no view exists.
     */
    private var captureManager: BarcodeCapture? = null
    private var progressDialog: CustomProgressDialog? = null
    private var binding: PairDongleBinding? = null
    /**
     * Holds the host activity when it implements MeterView, otherwise null. It supplies the
     * pairing view model and, when it is also a Callback2, handles back navigation.
     */
    private var meterView: MeterView? = null
    /**
     * Scoped to the activity, so a meter chosen on another screen reaches this fragment through
     * getMeterLiveData.
     */
    private val meterViewModel by activityViewModels<SharedSyncingViewModel>()
    private var pairingViewModel: PairDongleViewModel? = null

    /**
     * Runs for each decoded barcode. If PairingValidator rejects the result, the failure dialog
     * opens and its button resumes scanning through dialogClickListener. If it accepts the result,
     * the dongle is bound only after the scanner permission callback fires.
     */
    private val scanResultCallback = BarcodeCapture.ScanCallback { result, _ ->
        val validator = PairingValidator()
        val resultValue = validator.validate(result)
        if (resultValue == InputValidator.ValidationResult.OK) {
            AppPermissionRequester(this).requestScanner {
                progressDialog?.showDialog(false)
                pairingViewModel?.bindDongle(result ?: "")
            }
        } else {
            context?.run {
                PermissionHelper.show(this, getString(R.string.ble_dongle_pair_failed), dialogClickListener)
            }
        }
    }

    // Restarts the capture manager once a dialog button is pressed
    private val dialogClickListener = object : DialogClickListener() {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            captureManager?.onResume()
            captureManager?.decode()
        }
    }

    override fun getScreenName() = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        meterView = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 3, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Relies on onAttach having set meterView. Without a MeterView host, pairingViewModel
        // stays null and every pairing call does nothing.
        pairingViewModel = meterView?.getViewModel(PairDongleViewModel::class.java)
        binding = PairDongleBinding.inflate(inflater, container, false)
        // The binding cannot be null here because it was just assigned. Elsewhere it is read with
        // safe calls because onDestroyView clears it.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.let {
            it.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed before the view is torn down so the dialog does not outlive the screen. The
        // next onViewCreated creates a new one.
        progressDialog?.dismiss()
        progressDialog = null
        captureManager?.onDestroy()
        captureManager = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        captureManager?.let {
            it.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        captureManager?.let {
            it.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the capture manager write its own state into the bundle, which onViewCreated later
        // passes back to initialize.
        captureManager?.let {
            it.onSaveInstanceState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(
                toolbar.appbarLayout,
                barcodeScanner
            )
        }
        context?.run {
            progressDialog = CustomProgressDialog(this).apply {
                setMessage(getString(R.string.pairing))
            }
            val prompt = binding?.barcodeScanner?.viewFinder
            (prompt as? ScannerViewfinderView)?.run {
                setPromptText(getString(R.string.ble_dongle_scan_instructions))
            }
            binding?.barcodeScanner?.let {
                // The decoder is built from this fragment's context. The saved bundle is handed to
                // initialize, pairing with onSaveInstanceState above.
                captureManager = BarcodeCapture(activity, it).apply {
                    initialize(
                        DecoderFactory().createDecoder(this@run),
                        savedInstanceState
                    )
                    // The callback is set before decode() so no result is missed.
                    setScannerCallback(scanResultCallback)
                    decode()
                }
            }
        }
        setupToolbar()
        // Observing and startSync wait for the scanner permission. If the request is denied,
        // errors, pair completion and meter updates go unobserved, even though decoding was
        // already started above.
        AppPermissionRequester(this).requestScanner {
            observeViewModel()
            pairingViewModel?.startSync()
        }
    }

    private fun setupToolbar() {
        binding?.run {
            ToolbarBuilder(toolbar.toolbar)
                .setTitleRes(R.string.ble_dongle)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    onBackPressed()
                }
        }
    }

    override fun onBackPressed(): Boolean {
        // Disconnects on every back action, including when finishPairing calls it. If the host is
        // a Callback2, it handles navigation and the event is reported as consumed; otherwise the
        // base class decides.
        pairingViewModel?.disconnect()
        (meterView as? Callback2)?.run {
            run()
            return true
        } ?: run {
            return super.onBackPressed()
        }
    }

    private fun observeViewModel() {

        pairingViewModel?.run {
            // Each error event first closes the progress dialog opened by the scan callback, then
            // picks a dialog by its code.
            getErrors().observe(viewLifecycleOwner, EventObserver { errorCode ->
                showStatusDialog(errorCode)
            })
            getPairDone().observe(viewLifecycleOwner, EventObserver { finishPairing() })
        }

        meterViewModel.run {
            getMeterLiveData().observe(viewLifecycleOwner, EventObserver { meter ->
                pairingViewModel?.setMeter(meter)
            })
        }
    }

    private fun showStatusDialog(errorCode: Int) {
        progressDialog?.dismiss()
        context?.run {
            // Error codes reported by the pairing view model
            when (errorCode) {
                // Code 244 opens the power-off dialog, 245 the dongle failure dialog, and any
                // other code, zero included, the generic system failure dialog. All three resume
                // scanning through dialogClickListener when a button is pressed.
                244 -> {
                    SyncDialogs(this).showBleScanPowerOff(dialogClickListener)
                }
                245 -> {
                    SyncDialogs(this).showBleDongleFailed(dialogClickListener)
                }
                else -> {
                    SyncDialogs(this).showBleSystemFailed(dialogClickListener)
                }
            }
        }
    }

    private fun finishPairing() {
        progressDialog?.dismiss()
        // Leaving through onBackPressed also disconnects the pairing view model.
        onBackPressed()
    }

    companion object {
        fun newInstance() = DongleSetupFragment()
    }
}
