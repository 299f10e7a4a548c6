/*
 * Shows a list of items for a meter identified by a serial number and lets the user pick one and
 * confirm, reporting the results to the hosting activity. create puts the serial number in the
 * arguments, onAttach keeps the host as a MeterView, onCreateView takes the screen's view model
 * from that host, and onViewCreated sets up insets, toolbar and list, registers observers and only
 * then calls start. Results flow both ways between this screen's view model and the
 * activity-scoped SharedSyncingViewModel. A confirm tap shows a progress dialog that stays up
 * until the finished event or view destruction.
 */
package app.sync.screens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.MountingIdChangeBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.sync.data.model.Meter
import talratix.MeterView
import sync.adapters.MountingIdChangeAdapter
import sync.viewmodel.MountingIdChangeViewModel
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import base.BaseFragment

/**
 * Description: Fragmento para actualizar el mounting id    de SoloStar Mallya.
 */
class InsulinSyncFragment: BaseFragment() {

    companion object {
        private const val ARGUMENTS_SERIAL_NUMBER = "ARGUMENTS_SERIAL_NUMBER"

        /**
         * The serial number goes into the arguments bundle so it is kept if the fragment is
         * recreated; onViewCreated reads it back with orEmpty.
         */
        fun create(serialNumber: String): InsulinSyncFragment =
            InsulinSyncFragment().apply {
                arguments = bundleOf(
                    ARGUMENTS_SERIAL_NUMBER to serialNumber
                )
            }
    }

    // VARIABLES
    private var insulinViewModel: MountingIdChangeViewModel? = null
    private var binding: MountingIdChangeBinding? = null
    private val syncViewModel: SharedSyncingViewModel by activityViewModels()
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Built with the fragment, so it outlives each view; a tapped position goes to
     * selectMountingId and is dropped while the view model is null.
     */
    private val adapter = MountingIdChangeAdapter { pos ->
        insulinViewModel?.selectMountingId(pos)
    }
    private var listener: MeterView?= null

    // BASE FRAGMENT
    override fun getTitle(): String {
        return ""
    }

    override fun shouldShowAppBar(): Boolean {
        return true
    }

    // LIFECYCLE
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null rather than throwing when the host is not a MeterView, and every later
        // listener call then does nothing.
        listener = context as? MeterView
    }

    /**
     * Falls back to the default animation when the fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, -1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MountingIdChangeBinding.inflate(inflater, container, false)
        // The view model comes from the host; if the host is not a MeterView it stays null and
        // observing and start are skipped.
        binding?.let { b ->
            insulinViewModel = listener?.getViewModel(MountingIdChangeViewModel::class.java)
        }
        return binding!!.root
    }

    /**
     * The dialog is dismissed and released here so it does not stay on screen after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BINDINGS
        val serialNumber = arguments?.getString(ARGUMENTS_SERIAL_NUMBER).orEmpty()
        binding?.let { b ->
            WindowInsetsApplier.applyScaffoldInsets(b.viewToolbar.appbarLayout, bottomControls = b.btnComplete)
            setupToolbar(b)
            setupRecycler(b)
        }

        // Observers are attached before start so the view model's first emissions have a receiver.
        observeViewModels()
        insulinViewModel?.start(serialNumber)
    }

    // METHODS
    private fun setupToolbar(binding: MountingIdChangeBinding) {
        ToolbarBuilder(binding.viewToolbar.toolbar)
            .setTitleRes(R.string.confirm_insulin_pen)
            .setTitleStyle(R.style.Toolbar_Title)
    }

    private fun setupRecycler(binding: MountingIdChangeBinding) {
        binding.recyclerViewInsulin.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        RecyclerBuilder.Factory
            .create(binding.recyclerViewInsulin)
            .setLayoutManager(LinearLayoutManager(context))
            .setAdapter(adapter)
        // The button is disabled as the dialog shows, so repeated taps cannot call
        // updateDiariesInjector again while the update runs.
        binding.btnComplete.setOnClickListener {
            showSyncProgress()
            insulinViewModel?.updateDiariesInjector()
        }
    }

    /**
     * Each new list replaces the adapter's items and the whole list is redrawn, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModels() {
        insulinViewModel?.let { viewModel ->
            viewModel.userMeter.observe(viewLifecycleOwner, EventObserver { userMeter ->
                syncViewModel.setUserMeter(userMeter)
            })

            viewModel.meter.observe(viewLifecycleOwner, EventObserver { meter ->
                syncViewModel.setMeter(meter)
                bindMeter(meter)
            })

            viewModel.items.observe(viewLifecycleOwner) { injectors ->
                adapter.setItems(injectors)
                adapter.notifyDataSetChanged()
            }

            // The chosen pair is copied into the shared view model before navigating, so the next
            // screen can read it from there.
            viewModel.insulinPair.observe(viewLifecycleOwner, EventObserver {
                syncViewModel.selectInsulin(it.first, it.second)
                listener?.navigateNext("NEXT_FLOW_TO_INSULIN_INJECTION")
            })
            // Ends the update: resets the filter, closes the dialog, then calls finishFlow.
            viewModel.finished.observe(viewLifecycleOwner, EventObserver {
                listener?.updateFilterReset(false)
                dismissProgress()
                finishFlow()
            })
            viewModel.diaryUpdateState.observe(viewLifecycleOwner, EventObserver {
                listener?.run()
            })
        }
        // Selections made elsewhere in the activity flow back into this view model through
        // applyInsulin.
        syncViewModel.getInsulinSelectedLiveData().observe(viewLifecycleOwner, EventObserver {
            insulinViewModel?.applyInsulin(it.first, it.second)
        })
    }

    private fun bindMeter(meter: Meter) {
        binding?.let { b ->
            b.textMeterName.setText(meter.displayNameByLocal)
            context?.let {
                b.meterImage.setImageDrawable(meter.getIconByNumber(it))
            }
        }
    }

    /**
     * The dialog is built once and reused until dismissProgress clears it; if there is no context
     * and no dialog yet, nothing is shown, but the button is still disabled.
     */
    private fun showSyncProgress() {
        context?.let { ctx ->
            if (progressDialog == null) {
                progressDialog =  CustomProgressDialog(ctx)
                progressDialog?.setMessage(ctx.getString(R.string.data_sync_in_process))
            }
        }
        progressDialog?.showDialog(false)
        binding?.let { b ->
            b.btnComplete.isEnabled = false
        }
    }

    /**
     * Calls run on the host first, then showErrorDialog, in that order.
     */
    private fun finishFlow() {
        listener?.run()
        listener?.showErrorDialog()
    }

    /**
     * Clearing the field makes the next showSyncProgress build a new dialog.
     */
    private fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
