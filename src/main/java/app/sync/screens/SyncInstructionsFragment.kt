/*
 * Shows the sync instructions for the selected meter and starts a sync when the button is pressed.
 * The DongleViewModel comes from listener in onCreateView and is exposed through presenter to
 * SyncBaseFragment, which supplies binding, dialogs and the meter callback. Pressing sync requests
 * the Bluetooth scan permission before calling startSync. The view model's attempt counts update
 * the sync dialog, its completion events show a not-ready message, and its by-cable events clear
 * dialogs and show the cable prompt.
 */
package app.sync.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common2.EventObserver
import app.permission.AppPermissionRequester
import app.toolbar.ToolbarBuilder
import app.ui.ext.isHtmlTag
import app.ui.ext.toSpannedHtml
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import h2.com.basemodule.sync.data.model.Meter
import sync.viewmodel.BaseSyncViewModel
import sync.viewmodel.DongleViewModel

class SyncInstructionsFragment : SyncBaseFragment() {
    override fun getScreenName() = "Sync_Instructions"
    private var toolbarBuilder: ToolbarBuilder? = null
    private var syncViewModel: DongleViewModel? = null
    /**
     * Returning the same instance lets the base class observe and drive the DongleViewModel. It
     * stays null until onCreateView runs.
     */
    override val presenter: BaseSyncViewModel?
        get() = syncViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fetched before calling super, so presenter already returns it while the base class
        // creates the view.
        syncViewModel = listener?.getViewModel(DongleViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupSyncButton()
        observeViewModel()
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            // Kept in a field so onMeterSelected can set the title later. No title is set here; it
            // waits for a meter.
            toolbarBuilder = ToolbarBuilder(it).apply {
                setTitleStyle(R.style.Toolbar_Title)
                setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
            }
        }
    }

    private fun setupSyncButton() {
        binding?.btnSync?.setOnClickListener {
            AppPermissionRequester(this).requestBluetoothScan {
                syncViewModel?.startSync()
            }
        }
    }

    private fun onSyncFinished() {
        clearDialogs()
        dialogs?.showLockBayerCable()
    }

    private fun showMeterNotReady() {
        context?.run {
            showErrorMessage(getString(R.string.meter_not_ready))
        }
    }

    private fun showProgress(count: Int) {
        syncDialog?.run {
            // Formats the attempt count for the sync dialog. Nothing happens when no sync dialog
            // is open.
            setCount(count.formatInt())
        }
    }

    override fun onMeterSelected(meter: Meter, userTagId: Int?) {
        toolbarBuilder?.setTitle(meter.displayNameByLocal)
        context?.run {
            val stepText = meter.getSyncStepText(this)
            binding?.syncInstructionText?.run {
                // Step text that isHtmlTag accepts is shown as spanned HTML; any other text is
                // shown as plain text.
                val text = if (stepText.isHtmlTag()) { stepText.toSpannedHtml() } else stepText
                setText(text)
            }
        }
    }

    override fun observeViewModel() {
        syncViewModel?.run {
            getAttemptCounts()?.observe(viewLifecycleOwner, EventObserver {  count ->
                showProgress(count)
            })
            getCompletionEventsLive().observe(viewLifecycleOwner, EventObserver {
                showMeterNotReady()
            })
            getByCableEvents()?.observe(viewLifecycleOwner, EventObserver { onSyncFinished() })
        }
        // The base class's observers are registered after this class's own, on the same
        // viewLifecycleOwner.
        super.observeViewModel()
    }

    companion object {
        fun newInstance() = SyncInstructionsFragment()
    }
}
