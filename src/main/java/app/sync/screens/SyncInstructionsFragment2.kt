/*
 * Guides the user through an NFC meter sync and routes the outcome to the hosting listener. An
 * NfcViewModel obtained from listener in onCreateView serves as the base class's presenter;
 * onViewCreated then sets the sync dialog timeout, insets and toolbar, registers the observers and
 * passes the add-meter flag from the arguments. Tags arrive through onNewIntent, which is not a
 * Fragment callback and so must be called by the hosting code, and are handed to the view model.
 * The view model's events lead to a completion flow, a device-id handoff or error messages and
 * dialogs.
 */
package app.sync.screens

import android.content.DialogInterface
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import app.binding.FragmentNfcBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.sync.ui.MeterTypeHelper
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import com.h2.sync.data.model.SyncedResult
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.sync.data.model.Meter
import dialog.CancelListener
import dialog.DialogClickListener
import sync.viewmodel.BaseSyncViewModel
import sync.viewmodel.NfcViewModel
import base.AnimationProvider

class SyncInstructionsFragment2 : SyncBaseFragment() {

    /**
     * Exposes the NFC view model to SyncBaseFragment under its presenter property; it is null
     * until onCreateView has run.
     */
    override val presenter: BaseSyncViewModel?
        get() = nfcViewModel
    private var nfcViewModel: NfcViewModel? = null
    private var nfcBinding: FragmentNfcBinding? = null
    private var toolbarBuilder: ToolbarBuilder? = null

    private fun setupToolbar() {
        nfcBinding?.viewToolbar?.toolbar?.let {
            // No title is set here; the title comes later from onMeterSelected with the meter's
            // local name.
            toolbarBuilder = ToolbarBuilder(it).apply {
                setTitleStyle(R.style.Toolbar_Title)
                setNavigationAction(R.drawable.ic_arrow_back, this@SyncInstructionsFragment2::onBackClicked)
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun hideDescription() {
        nfcBinding?.let {
            // The call is skipped when the binding has no textInstructionsAction view, since that
            // property is nullable.
            it.textInstructionsAction?.hideWithTransition()
        }
    }

    /**
     * The result is stored in viewModel first, then dialogs are cleared and the listener is told
     * to move to the sync-complete flow.
     */
    private fun onSyncCompleted(syncedResult: SyncedResult) {
        viewModel.setSyncedResult(syncedResult)
        navigateToSyncComplete()
    }

    /**
     * Same storing step as onSyncCompleted, but instead of the completion flow the listener
     * receives the device ids from MeterTypeHelper.
     */
    private fun onSyncResultWithNext(syncedResult: SyncedResult) {
        viewModel.setSyncedResult(syncedResult)
        navigateWithNumbers(MeterTypeHelper.getDeviceIds())
    }

    private fun onNfcNotSupported(unit: Unit) {
        showNfcNotSupported()
    }

    private fun onNfcDisabled(unit: Unit) {
        showNfcDisabled()
    }

    private fun onDeviceNotSupported(unit: Unit) {
        showDeviceNotSupported()
    }

    /**
     * Set as the sync dialog's timeout callback in onViewCreated: the NFC cache is reset, then the
     * interrupted message is shown.
     */
    private fun onCancelSync() {
        nfcViewModel?.resetCache()
        context?.getString(R.string.nfc_scan_sync_interrupted)?.let {
            showErrorMessage(it)
        }
    }

    private fun showDeviceNotSupported() {
        context?.getString(R.string.nfc_scan_device_not_supported)?.let {
            showErrorMessage(it)
        }
    }

    private fun showNfcDisabled() {
        // Earlier dialogs are cleared before the prompt; its positive button opens the system NFC
        // settings screen, and cancel resets the NFC cache instead.
        clearDialogs()
        dialogs?.showOpenNfcSettings(
            positiveClickListener = object : DialogClickListener() {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    context?.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                }
            },
            negativeClickListener = object : CancelListener() {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    nfcViewModel?.resetCache()
                }
            }
        )
    }

    private fun showNfcNotSupported() {
        context?.getString(R.string.nfc_android_phone_not_support_nfc)?.let {
            showErrorMessage(it)
        }
    }

    private fun navigateToSyncComplete() {
        clearDialogs()
        listener?.navigateNext("NEXT_FLOW_TO_SYNC_COMPLETE")
    }

    private fun navigateWithNumbers(numbers: Array<Long>) {
        clearDialogs()
        listener?.bindNumbers(numbers)
    }

    fun onNewIntent(intent: Intent) {
        // API 33 (TIRAMISU) and later use the typed getParcelableExtra; older versions use the
        // deprecated form plus a cast, so a missing extra or a non-Tag value gives null. A null
        // tag is ignored, so an intent without EXTRA_TAG changes nothing.
        val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) as? Tag
        }
        if (tag != null) {
            nfcViewModel?.setNfcTag(tag)
        }
    }

    override fun onMeterSelected(meter: Meter, userTagId: Int?) {
        // toolbarBuilder and nfcBinding are null before onViewCreated and after onDestroyView, so
        // these calls are skipped then; the image and text also need an attached context.
        toolbarBuilder?.setTitle(meter.displayNameByLocal)
        context?.let {
                nfcBinding?.imageInstruction?.setImageDrawable(meter.getSyncStepImage(it))
                nfcBinding?.textInstructions?.setText(meter.getSyncStepText(it))
        }
    }


    override fun showSyncInProgress() {
        // Other dialogs are cleared so the progress message replaces them; a detached fragment
        // shows nothing.
        clearDialogs()
        context?.let {
            syncDialog?.setMessage(it.getString(R.string.data_sync_in_process))?.showDialog(true)
        }
    }

    /**
     * Five NFC events are registered before super.observeViewModel() runs; all use
     * viewLifecycleOwner, so they end with the view.
     */
    override fun observeViewModel() {
        nfcViewModel?.getAddMeterSyncedResult()?.observe(viewLifecycleOwner, EventObserver(this::onSyncCompleted))
        nfcViewModel?.getSyncedResult2()?.observe(viewLifecycleOwner, EventObserver(this::onSyncResultWithNext))
        nfcViewModel?.getNfcUnavailableEvent()?.observe(viewLifecycleOwner, EventObserver(this::onNfcNotSupported))
        nfcViewModel?.getNfcDisabledEvent()?.observe(viewLifecycleOwner, EventObserver(this::onNfcDisabled))
        nfcViewModel?.getCode135Event()?.observe(viewLifecycleOwner, EventObserver(this::onDeviceNotSupported))

        super.observeViewModel()
    }

    override fun onPause() {
        nfcViewModel?.startNfcReading()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        nfcViewModel?.stopNfcReading()
    }

    override fun getScreenName() = "Sync_Instructions"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resolved before inflation. If listener is null, nfcViewModel stays null and every call on
        // it does nothing.
        nfcViewModel = listener?.getViewModel(NfcViewModel::class.java)
        val binding = FragmentNfcBinding.inflate(inflater, container, false)
        this.nfcBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView(), so later binding uses, such as in onMeterSelected,
        // become no-ops.
        nfcBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        syncDialog?.setTimeoutCallback(this::onCancelSync)
        nfcBinding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(appBarLayout = it.viewToolbar.appbarLayout, content = it.scrollView)
        }
        setupToolbar()
        hideDescription()
        observeViewModel()

        // A missing arguments bundle defaults to true; newInstance always stores the flag, so the
        // default applies only when the fragment is built another way.
        nfcViewModel?.setAddMeterFlow(arguments?.getBoolean(ARGUMENT_IS_ADD_METER_FLOW) ?: true)
    }

    companion object {

        private const val ARGUMENT_IS_ADD_METER_FLOW = "arguments_is_add_meter_flow"

        /**
         * The flag travels in the arguments bundle, so the system restores it with the fragment
         * after recreation.
         */
        fun newInstance(isAddMeterFlow: Boolean) = SyncInstructionsFragment2().apply {
            arguments = bundleOf(ARGUMENT_IS_ADD_METER_FLOW to isAddMeterFlow)
        }
    }

}
