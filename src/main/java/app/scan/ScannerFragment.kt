/*
 * Abstract fragment that runs a BarcodeCapture in step with the fragment lifecycle and hands
 * decoded text to subclasses. A subclass must pass its scanner to setScanner inside setupView,
 * because onViewCreated attaches the callback and starts decoding right after that. Pause, resume,
 * save-state and destroy are relayed to the scanner, and a lazily built progress dialog can wrap
 * other work.
 */
package app.scan

import android.os.Bundle
import android.view.View
import com.evvezo.android.h2syncapp.R
import com.google.zxing.ResultMetadataType
import persistence.BarcodeCapture
import app.customview.CustomProgressDialog
import base.BaseFragment

/**
 * Base fragment for barcode scanning with a [BarcodeCapture]
 */
abstract class ScannerFragment : BaseFragment() {

    private var scanner: BarcodeCapture? = null
    private var loadingDialog: CustomProgressDialog? = null
    private val resultCallback = object : BarcodeCapture.ScanCallback {
        override fun onScanResult(text: String?, resultMetadata: Map<ResultMetadataType, Any>?) {
            dispatchResult(text, resultMetadata)
        }
    }

    /** Passes the scanned [text], or "" when it is null, with its metadata to [onScanResult]*/
    private fun dispatchResult(text: String?, resultMetadata: Map<ResultMetadataType, Any>?) {
        onScanResult(text?:"",resultMetadata)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs first because only a scanner passed to setScanner there receives the
        // callback and the decode() call below.
        setupView(savedInstanceState)
        scanner?.setScannerCallback(resultCallback)
        scanner?.decode()
    }

    abstract fun setupView(savedInstanceState: Bundle?)
    abstract fun onScanResult( text: String, resultMetadata: Map<ResultMetadataType, Any>?)

    protected fun setScanner(scanner: BarcodeCapture?){
        this.scanner = scanner
    }
    /**
     * Calls onResume on the scanner and then requests another decode.
     */
    protected fun resumeScanning(){
        scanner?.onResume()
        scanner?.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanner?.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, lifecycle calls reach no scanner until setupView supplies a new one for the
        // recreated view.
        scanner = null
    }
    protected fun showLoading(){
        // The dialog is built once and reused. Without a context nothing is created, so nothing is
        // shown.
        if (loadingDialog==null){
            loadingDialog = context?.let {
                val loadingDialog = CustomProgressDialog(it)
                loadingDialog.setMessage(it.getString(R.string.loading))
                loadingDialog
            }
        }
        loadingDialog?.showDialog(false)
    }
    protected fun hideLoading(){
        loadingDialog?.dismiss()
        // Clearing the field makes the next showLoading build a new dialog.
        loadingDialog=null
    }

    override fun onPause() {
        super.onPause()
        scanner?.onPause()
    }

    override fun onResume() {
        super.onResume()
        scanner?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        scanner?.onSaveInstanceState(outState)
    }
}
