/*
 * Holds the screen logic shared by meter sync screens. Each subclass supplies a presenter, and
 * observeViewModel wires each presenter event to one of three things: a dialog, a navigation call
 * on the MeterView host, or a write into the activity-scoped SharedSyncingViewModel, where other
 * screens can read the meter, diary batch and result. Each dialog helper first calls clearDialogs,
 * so both progress dialogs are dismissed before the next prompt appears. The dialog objects are
 * created in onViewCreated, and the progress dialogs are released in onDestroyView.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import h2.com.basemodule.sync.data.model.Meter
import sync.viewmodel.BaseSyncViewModel
import sync.viewmodel.SharedSyncingViewModel
import app.customview.CustomProgressDialog
import app.dialog2.SyncDialogs
import app.binding.SyncBinding
import app.common2.EventObserver
import talratix.MeterView
import base.AnimationProvider
import app.base.BaseFragment

abstract class SyncBaseFragment : BaseFragment() {
    /**
     * Supplied by each subclass. When it is null, no presenter events are observed and every
     * presenter call is skipped.
     */
    abstract val presenter: BaseSyncViewModel?
    protected val viewModel: SharedSyncingViewModel by activityViewModels()
    /**
     * Subclasses can read these, but only this class assigns them, in onAttach, onCreateView,
     * onViewCreated and onDestroyView.
     */
    protected var dialogs: SyncDialogs? = null
        private set
    protected var loadingDialog: CustomProgressDialog? = null
        private set
    protected var syncDialog: CustomProgressDialog? = null
        private set
    protected var binding: SyncBinding? = null
        private set
    protected var listener: MeterView? = null
        private set
    /**
     * Called for each emission of isMeterIndexEvent with the meter and its optional user tag id.
     */
    abstract fun onMeterSelected(meter: Meter, userTagId: Int?)

    /**
     * Reached only after the synced result has been stored in the shared view model.
     */
    private fun finishSync() {
        clearDialogs()
        listener?.showConnectDialog()
    }

    private fun closeDialog() {
        clearDialogs()
        dialogs?.showSyncCoincideWarning()
    }

    private fun showNextFlowDialog() {
        clearDialogs()
        // The first callback reopens the sync progress dialog and saves the diary batch. The
        // second callback moves on through the NEXT_FLOW_TO_SYNC_COMPLETE route.
        dialogs?.showMountingError({ _, _ ->
            syncDialog?.showDialog(false)
            presenter?.saveDiaryBatch()
        }, { _, _ ->
            listener?.navigateNext("NEXT_FLOW_TO_SYNC_COMPLETE")
        })
    }

    private fun showLowBatteryNoticeDialog() {
        clearDialogs()
        dialogs?.showMeterLowBatteryNotice()
    }

    /**
     * Subclasses that own more dialogs extend this method and must call super, so both progress
     * dialogs still close.
     */
    @CallSuper
    protected open fun clearDialogs() {
        loadingDialog?.dismiss()
        syncDialog?.dismiss()
    }

    private fun showLowBatteryErrorDialog() {
        clearDialogs()
        dialogs?.showLowBatteryError()
    }

    private fun showPairFailedDialog() {
        clearDialogs()
        dialogs?.showPairFailed()
    }

    private fun showConfirmSyncDialog() {
        clearDialogs()
        // The first callback shows the progress dialog, then tells the presenter no sync is
        // required. The second callback resets the presenter cache.
        dialogs?.showSyncTimeGapWarning({ _, _ ->
            showSyncInProgress()
            presenter?.onSyncNotRequired()
        }, { _, _ ->
            presenter?.resetCache()
        })
    }

    private fun showSyncFailedMessage() {
        context?.let { showErrorMessage(it.getString(R.string.sync_fail)) }
    }

    private fun showUnmatchedKnownDeviceDialog() {
        clearDialogs()
        dialogs?.showUnmatchedSnKnownDevice()
    }

    private fun showUnmatchedNewDeviceDialog() {
        clearDialogs()
        dialogs?.showUnmatchedSnNewDevice()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }?.let { return it }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SyncBinding.inflate(inflater, container, false).let { binding = it ; it.root }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the references are nulled. In the reverse order, dismiss would never reach
        // the dialogs that are still showing.
        clearDialogs()
        loadingDialog = null
        syncDialog = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, all three stay null and every later show or dismiss call is skipped.
        context?.let {
            dialogs = SyncDialogs(it)
            loadingDialog = CustomProgressDialog(it)
            syncDialog = CustomProgressDialog(it)
        }
        binding?.let {
            // Pads the toolbar's app bar and the sync button for the window insets.
            WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout, bottomControls = it.btnSync)
        }
    }

    protected open fun showSyncInProgress() {
        clearDialogs()
        syncDialog?.apply {
            setMessage(this@SyncBaseFragment.context?.getString(R.string.data_sync_in_process) ?: "")
            showDialog(false)
        }
    }

    /**
     * Must run after the view exists, because observers are bound to viewLifecycleOwner and are
     * removed when the view is destroyed. This class never calls it itself.
     */
    @CallSuper
    protected open fun observeViewModel() {
        presenter?.apply {

            // Observed without EventObserver, so each emitted pair goes straight to
            // onMeterSelected.
            isMeterIndexEvent?.observe(viewLifecycleOwner) { pair -> onMeterSelected(pair.first, pair.second) }
            isSyncCompEvent?.observe(viewLifecycleOwner, EventObserver { showSyncInProgress() })
            // The result is stored before finishSync, so the shared view model already holds it
            // when the host shows its connect dialog.
            isSyncedResultEvent?.observe(viewLifecycleOwner, EventObserver { result ->
                viewModel.setSyncedResult(result)
                finishSync()
            })

            isMeterEvent?.observe(viewLifecycleOwner, EventObserver { meter -> viewModel.setMeter(meter) })
            isUserMeterEvent?.observe(viewLifecycleOwner, EventObserver { meter -> viewModel.setUserMeter(meter)})
            isDiaryBatchEvent?.observe(viewLifecycleOwner, EventObserver { batch -> viewModel.setDiaryBatch(batch) })
            isSyncBusyEvent?.observe(viewLifecycleOwner, EventObserver { closeDialog() })
            isInterruptedEvent?.observe(viewLifecycleOwner, EventObserver { showConfirmSyncDialog() })
            isMeterRespondsEvent?.observe(viewLifecycleOwner, EventObserver { showSyncFailedMessage() })
            isTimeoutEvent?.observe(viewLifecycleOwner, EventObserver { showUnmatchedNewDeviceDialog() })
            isDisconnectedEvent?.observe(viewLifecycleOwner, EventObserver { showUnmatchedKnownDeviceDialog() })
            isWarningEvent?.observe(viewLifecycleOwner, EventObserver { showPairFailedDialog() })
            messageEvent1?.observe(viewLifecycleOwner, EventObserver { message -> showErrorMessage(message) })
            mountingIndexEvent?.observe(viewLifecycleOwner, EventObserver { index ->
                viewModel.setFirstIndex(index)
                showNextFlowDialog()
            })
            isSoloStarEvent?.observe(viewLifecycleOwner, EventObserver { showLowBatteryErrorDialog() })
            lowBattery?.observe(viewLifecycleOwner, EventObserver{ showLowBatteryNoticeDialog() })
        }
        // Works in the reverse direction: meter info published to the shared view model is handed
        // back to the presenter.
        viewModel.getSyncingMeterInfoLiveData().observe(viewLifecycleOwner, EventObserver{ info ->
            presenter?.onMeterInfoSynced(info)
        })
    }

    override fun onBackPressed(): Boolean {
        presenter?.resetCache()
        clearDialogs()
        // With a host listener, run() is invoked in its scope and the press counts as handled.
        // Without one, the base class decides.
        return listener?.run { run(); true } ?: super.onBackPressed()
    }

    /**
     * Whatever the message, confirming it resets the presenter cache.
     */
    protected fun showErrorMessage(message: String) {
        clearDialogs()
        dialogs?.showConfirmMessage(message, { _, _ -> presenter?.resetCache() })
    }


}
