/*
 * Shows a list of sync devices in a RecyclerView and hands the chosen one to an activity-scoped
 * SharedSyncingViewModel. The host activity, reached through a MeterView cast in onAttach,
 * supplies the IssueDeviceListViewModel in onCreateView and receives the back and selection calls.
 * onViewCreated sets up the toolbar and the list, then observes the list view model: a device list
 * update shows the list views, and an empty event switches to the empty-content text. The binding
 * exists only between onCreateView and onDestroyView, so the show methods do nothing outside that
 * window.
 */
package app.sync.screens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.IssueDeviceListBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.sync.data.item.SyncDeviceItem
import com.evvezo.android.h2syncapp.R
import decoration.SyncItemDecoration
import talratix.MeterView
import sync.adapters.SyncDeviceAdapter
import sync.viewmodel.IssueDeviceListViewModel
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import base.BaseFragment

class DeviceListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this instance is shared with the other fragments of the same
     * activity rather than owned by this fragment.
     */
    private val viewModel by activityViewModels<SharedSyncingViewModel>()
    /**
     * Set in onCreateView from host; if the activity is not a MeterView it stays null and no
     * observers are registered.
     */
    private var deviceListViewModel: IssueDeviceListViewModel? = null
    private var binding: IssueDeviceListBinding? = null
    private var toolbarBuilder: ToolbarBuilder? = null
    private var host: MeterView? = null

    /**
     * Created with the fragment, not with the view, so it outlives view recreation; each row tap
     * goes to onDeviceSelected.
     */
    private val adapter = SyncDeviceAdapter { item -> onDeviceSelected(item)}

    private fun setupToolbar(binding: IssueDeviceListBinding) {
        // Title, style and back arrow are fixed here; the back arrow calls onBackClicked, which
        // forwards to host.
        toolbarBuilder = binding.viewToolbar.toolbar.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.device_issue_list_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, this::onBackClicked)
        }
    }

    private fun onBackClicked(view: View) {
        host?.run()
    }

    private fun setupRecyclerView(binding: IssueDeviceListBinding) {
        binding.recyclerDeviceList.let {
            // A decoration is added on each call; setupRecyclerView runs once per view from
            // onViewCreated, so each new RecyclerView gets exactly one.
            it.addItemDecoration(SyncItemDecoration(it.context))

            RecyclerBuilder.Factory
                .create(it)
                .setLayoutManager(LinearLayoutManager(it.context))
                .setAdapter(adapter)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observers with the view, which is why this
        // is called from onViewCreated rather than earlier.
        deviceListViewModel?.syncDevices?.observe(viewLifecycleOwner, this::onDevicesChanged)
        deviceListViewModel?.emptyEvent?.observe(viewLifecycleOwner, EventObserver(this::onLoadingChanged))
    }

    /**
     * Replaces the whole list and redraws every row, then shows the list views even when the new
     * list is empty.
     */
    private fun onDevicesChanged(list: List<SyncDeviceItem>) {
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
        showContent()
    }

    private fun onLoadingChanged(unit: Unit) {
        showLoading()
    }

    private fun showLoading() {
        binding?.let {
            it.textEmptyContent.showWithTransition()
            it.textDescription.hideWithTransition()
            it.viewDivider.hideWithTransition()
            it.recyclerDeviceList.hideWithTransition()
            it.progressBar.hideWithTransition()
        }
    }

    /**
     * Shows the description, divider and list and hides the empty text and progress bar;
     * binding?.let turns this into a no-op once the view is destroyed.
     */
    private fun showContent() {
        binding?.let {
            it.textDescription.showWithTransition()
            it.viewDivider.showWithTransition()
            it.recyclerDeviceList.showWithTransition()
            it.textEmptyContent.hideWithTransition()
            it.progressBar.hideWithTransition()
        }
    }

    private fun onDeviceSelected(item: SyncDeviceItem) {
        // Hand over a new item that carries only the device data of the selection
        viewModel.loadDevice(SyncDeviceItem(item.meter, item.userMeter, item.insulin))
        host?.setAddMeterFlow(false)
    }

    override fun getScreenName() = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: if the activity is not a MeterView, host stays null and back and selection
        // do nothing.
        host = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With a context, every transition uses the provider's animation for both enter and exit;
        // only a detached fragment falls back to the default.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IssueDeviceListBinding.inflate(inflater, container, false)
        // host is set in onAttach, which runs before onCreateView, so it is already available
        // here.
        deviceListViewModel = host?.getViewModel(IssueDeviceListViewModel::class.java)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view tree is not held while the fragment itself lives on, for
        // example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(appBarLayout = it.viewToolbar.appbarLayout, content = it.recyclerDeviceList)
            setupToolbar(it)
            setupRecyclerView(it)
        }
        observeViewModel()
    }

    companion object {

        fun newInstance() = DeviceListFragment()
    }

}
