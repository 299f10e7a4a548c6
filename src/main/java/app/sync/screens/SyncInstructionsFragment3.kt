/*
 * Shows the sync instructions for the selected meter and starts a sync when the button is tapped,
 * working through a CableViewModel obtained from the listener. The tap handler chooses between a
 * direct cable session, audio auto-detection or an error message. Observers on the view model turn
 * attempt counts, failures and low battery into dialog updates. The view model is assigned in
 * onCreateView, before onViewCreated installs the listener and the observers, all of which go
 * through viewModel4.
 */
package app.sync.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common2.EventObserver
import app.hardware.AudioUtils
import app.hardware.OtgUtils
import sync.viewmodel.BaseSyncViewModel
import sync.viewmodel.CableViewModel
import app.toolbar.ToolbarBuilder
import app.ui.ext.isHtmlTag
import app.ui.ext.toSpannedHtml
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import h2.com.basemodule.sync.data.model.Meter

/*
    Sync Instructions
 */
class SyncInstructionsFragment3 : SyncBaseFragment() {

    companion object {
        fun newInstance(): SyncInstructionsFragment3 {
            return SyncInstructionsFragment3()
        }
    }

    /**
     * Stays null until onCreateView fetches it from listener; every call uses ?., so without it
     * those calls do nothing.
     */
    private var viewModel4: CableViewModel? = null
    private var toolbarHelper: ToolbarBuilder? = null

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            toolbarHelper = ToolbarBuilder(it).apply {
                setTitleStyle(R.style.Toolbar_Title)
                setNavigationAction(R.drawable.ic_arrow_back) {
                    onBackPressed()
                }
            }
        }

    }


    /**
     * Branch order matters: status 1 is checked before wired audio, so a connected cable wins over
     * headphones, while status 0 with wired audio output still takes the auto-detect branch rather
     * than the not-connected message. Any other status shows the OTG-unsupported message.
     */
    private fun setupButtonListener() {
        binding?.btnSync?.setOnClickListener {
            val cableStatus: Int =   OtgUtils.getOtgStatus(it.context)

            when {
                // cable connected
                1 == cableStatus -> {
                    // prepareSession runs before startSync on the cable path; on the audio path
                    // startAutoDetect takes its place.
                    viewModel4?.prepareSession()
                    viewModel4?.startSync()
                }
                AudioUtils.hasWiredAudioOutput(it.context) -> {
                    syncDialog
                        ?.setMessage(getString(R.string.auto_detect_message))
                        ?.showSubMessage()
                        ?.showDialog(false)
                    viewModel4?.startAutoDetect()
                    viewModel4?.startSync()
                }
                // cable not connected
                0 == cableStatus ->
                    showCableNotConnected()
                else -> showErrorMessage(getString(R.string.otg_not_support))
            }

        }
    }

    private fun showAutoDetectNotSupported() {
        showErrorMessage(getString(R.string.auto_detect_not_support))
    }

    private fun showCableNotConnected() {
        showErrorMessage(getString(R.string.cable_not_connected_text))
    }

    private fun finishSyncFlow() {
        clearDialogs()
        dialogs?.showLockBayerCable()
    }

    private fun updateProgress(count: Int) {
        syncDialog?.setCount(count.formatInt())
    }

    /**
     * The base class sees the view model through presenter, which simply returns viewModel4 and so
     * is null until onCreateView runs.
     */
    override val presenter: BaseSyncViewModel?
        get() = viewModel4

    override fun onMeterSelected(meter: Meter, userTagId: Int?) {
        toolbarHelper?.setTitle(meter.displayNameByLocal)
        context?.let {
            val syncText = meter.getSyncStepText(it, false)
            // Step text that contains HTML tags is converted to spans, and plain text is shown as
            // it is; if context is null the text is left unchanged.
            binding?.syncInstructionText?.text = if (syncText.isHtmlTag()) syncText.toSpannedHtml() else syncText
        }
    }

    override fun observeViewModel() {
        viewModel4?.getAttemptCount()?.observe(viewLifecycleOwner, EventObserver { updateProgress(it) })

        viewModel4?.getNotSuccess()?.observe(viewLifecycleOwner, EventObserver {
            showCableNotConnected()
        })

        viewModel4?.getAutoDetectFailed()?.observe(viewLifecycleOwner, EventObserver {
            showAutoDetectNotSupported()
        })

        viewModel4?.getLowBattery()?.observe(viewLifecycleOwner, EventObserver {
            finishSyncFlow()
        })

        // This fragment's four observers are registered before the base class adds its own.
        super.observeViewModel()

    }

    override fun getScreenName(): String {
        return "Sync_Instructions"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before super.onCreateView, so presenter is already set while the base class
        // creates the view.
        viewModel4 = listener?.getViewModel(CableViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupButtonListener()
        observeViewModel()
    }
}
