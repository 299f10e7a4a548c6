/*
 * Shows the insulin choices for a meter, lets the user pick one and then moves the host to the
 * next step of the pairing or sync flow. Data arrives as an insulin-list event from the
 * activity-scoped SharedSyncingViewModel. That event sets the toolbar title and feeds the
 * per-screen InsulinListViewModel, which the host MeterView supplies. The list and the Next
 * button's enabled state are then driven by that view model's LiveData. Row taps and Next go back
 * into the view model, and its injector result is handed to the shared view model before
 * handleNextFlow routes on the nextFlow argument.
 */
package app.sync.screens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentInsulinListOfMeterBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.toolbar.ToolbarBuilder
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.sync.data.item.UserMeterInsulinItem
import com.h2.sync.data.model.InsulinListData
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import sync.adapters.UserMeterInsulinAdapter
import sync.viewmodel.InsulinListViewModel
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import ui.BaseFragment

class InsulinSelectFragment : BaseFragment() {

    private val sharedViewModel by activityViewModels<SharedSyncingViewModel>()

    /**
     * The adapter is built with the fragment, not the view, so it outlives each view; row taps
     * reach onInsulinSelected through the bound method reference.
     */
    private val adapter: UserMeterInsulinAdapter = UserMeterInsulinAdapter(this::onInsulinSelected)

    private var listener: MeterView? = null
    private var binding: FragmentInsulinListOfMeterBinding? = null
    private var viewModel: InsulinListViewModel? = null
    private var toolbarHelper: ToolbarBuilder? = null
    /**
     * Replaced in onViewCreated by the "ARGUMENTS_NEXT_FLOW" argument, and read by
     * shouldShowBackButton, onBackPressed and handleNextFlow, so it must be set before the toolbar
     * is built.
     */
    private var nextFlow: String = "NEXT_FLOW_TO_METER_SETTINGS"

    private var progressDialog: CustomProgressDialog?=null

    private fun setupToolbar(binding: FragmentInsulinListOfMeterBinding) {
        this.toolbarHelper = ToolbarBuilder(binding.toolbar.toolbar).apply {
            setTitleStyle(R.style.Toolbar_Title)
            // With no back button the toolbar has no navigation icon at all, and onBackPressed
            // also declines to act, so both entry points agree.
            setNavigationIconIf(shouldShowBackButton(), R.drawable.ic_arrow_back, this@InsulinSelectFragment::onToolbarBackClicked)
        }
    }

    private fun onToolbarBackClicked(v: View){
        onBackPressed()
    }

    private fun setupRecyclerView(binding: FragmentInsulinListOfMeterBinding) {
        binding.recyclerViewInsulin.apply {
            val layoutManager = LinearLayoutManager(context)
            this.layoutManager = layoutManager
            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
            adapter = this@InsulinSelectFragment.adapter
        }

        binding.buttonNext.setOnClickListener(this::onNextClicked)
    }

    private fun onNextClicked(v: View){
        viewModel?.emitSelectedInjector()
    }

    private fun onInsulinSelected(content: UserMeterInsulinItem.Content) {
        // Only the uid is passed; the view model keeps the selection and reports back through
        // hasSelectedItem and injectorResult.
        viewModel?.selectInsulin(content.safeInsulin.uid)
    }

    /**
     * Only the two listed flows hide back; for example,
     * "NEXT_FLOW_TO_SYNC_COMPLETE_FROM_RALNENEX_TRIGGER" and the default
     * "NEXT_FLOW_TO_METER_SETTINGS" both show it.
     */
    private fun shouldShowBackButton(): Boolean = when(nextFlow) {
        "NEXT_FLOW_TO_SYNC_COMPLETE", "NEXT_FLOW_TO_METER_SETTINGS_FROM_RE_PAIR" -> false
        else -> true
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel?.let { viewModel ->
            viewModel.insulinItems.observe(viewLifecycleOwner, this::onInsulinListChanged)
            viewModel.hasSelectedItem.observe(viewLifecycleOwner, this::onNextEnabledChanged)
            viewModel.injectorResult.observe(viewLifecycleOwner, EventObserver(this::onInsulinPairSelected))
        }

        // The list comes only from this event: it picks the title and calls setData, after which
        // the insulinItems and hasSelectedItem observers update the screen.
        sharedViewModel.getInsulinListLiveData().observe(viewLifecycleOwner, EventObserver(this::onInsulinInfoLoaded))
    }

    private fun onInsulinListChanged(items: List<UserMeterInsulinItem>) {
        adapter.setItems(items)
        // The whole list is redrawn on each emission, because setItems replaces the content
        // without per-item change notices.
        adapter.notifyDataSetChanged()
    }

    private fun onNextEnabledChanged(isEnabled: Boolean) {
        binding?.buttonNext?.isEnabled = isEnabled
    }

    /**
     * The injector side of the pair may be null, while the insulin side never is; the shared view
     * model gets both before routing starts.
     */
    private fun onInsulinPairSelected(selectedInsulin: Pair<InsulinInjector?, Medicine.Insulin>) {
        sharedViewModel.selectInsulin(selectedInsulin.first, selectedInsulin.second)
        handleNextFlow()
    }

    private fun onInsulinInfoLoaded(insulinInfo: InsulinListData) {
        setToolbarTitle(if (insulinInfo.isInsulinInjector) R.string.select_insulin_page_title else R.string.select_insulin_pen)
        viewModel?.setData(insulinInfo)
    }

    private fun handleNextFlow() {
        // "NEXT_FLOW_ON_BACK" and "NEXT_FLOW_TO_INSULIN_INJECTION" both end in listener.run();
        // both sync-complete flows show progress and wait for the host to finish.
        when (nextFlow) {
            "NEXT_FLOW_ON_BACK" -> listener?.run()
            "NEXT_FLOW_TO_INSULIN_INJECTION" -> listener?.run()
            "NEXT_FLOW_TO_SYNC_COMPLETE_FROM_RALNENEX_TRIGGER", "NEXT_FLOW_TO_SYNC_COMPLETE" -> {
                context?.let { ctx ->
                    if (progressDialog == null) {
                        progressDialog = CustomProgressDialog(ctx).apply {
                            setMessage(ctx.getString(R.string.data_sync_in_process))
                        }
                    }
                    progressDialog?.showDialog(false)
                }
                // The host calls back when it is done, and onSyncDialogDismissed then closes the
                // dialog and asks the host for the connect dialog.
                listener?.runWhenFinished(this::onSyncDialogDismissed)
            }
            else -> listener?.setAddMeterFlow(true)
        }
    }

    private fun onSyncDialogDismissed() {
        progressDialog?.dismiss()
        listener?.showConnectDialog()
    }

    private fun setToolbarTitle(@StringRes titleResId: Int) {
        toolbarHelper?.setTitleRes(titleResId)
    }

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = this.context ?: return super.onCreateAnimation(transit, enter, nextAnim)
        return AnimationProvider.getInstance().createAnimation(context, 1, enter) ?: super.onCreateAnimation(
            transit,
            enter,
            nextAnim
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the host is not a MeterView, listener and so viewModel stay null, and every
        // viewModel?. call in this fragment does nothing.
        viewModel = listener?.getViewModel(InsulinListViewModel::class.java)
        binding = FragmentInsulinListOfMeterBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
        // The adapter field lives longer than the view, so detaching it drops the link between the
        // destroyed RecyclerView and that adapter.
        binding?.recyclerViewInsulin?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before setupToolbar, which reads nextFlow through shouldShowBackButton.
        nextFlow = arguments?.getString("ARGUMENTS_NEXT_FLOW") ?: "NEXT_FLOW_TO_METER_SETTINGS"

        binding?.let { binding ->
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = binding.toolbar.appbarLayout,
                bottomControls = binding.buttonNext
            )
            setupToolbar(binding)
            setupRecyclerView(binding)
        }

        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        if (shouldShowBackButton())
            listener?.run()
        // Returns true in every case, so back is consumed even when the button is hidden; in the
        // two hidden flows a back press does nothing here.
        return true
    }

    companion object {
        fun newInstance(nextFlow: String) = InsulinSelectFragment().apply {
            arguments = bundleOf(
                "ARGUMENTS_NEXT_FLOW" to nextFlow
            )
        }
    }
}
