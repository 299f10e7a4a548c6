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
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SyncDeviceListBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.dialog2.SyncDialogs
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import com.h2.sync.data.item.SyncDeviceItem
import decoration.SyncItemDecoration
import sync.adapters.SyncDeviceAdapter
import sync.viewmodel.SharedSyncingViewModel
import sync.viewmodel.SyncDeviceListViewModel
import talratix.MeterView

/**
 * The user's meters, the first page of the sync activity. Picking one hands its device data to the
 * activity-scoped view model; the list reloads on each visit and after a meter is removed. The home
 * flow slides the page up from the bottom, the others from the right.
 */
class SyncDeviceListFragment : BaseFragment() {

    private val viewModel by activityViewModels<SharedSyncingViewModel>()
    private var listViewModel: SyncDeviceListViewModel? = null
    private var binding: SyncDeviceListBinding? = null
    private var host: MeterView? = null
    private val adapter = SyncDeviceAdapter { item -> onDeviceSelected(item) }

    private val isHomeFlow: Boolean get() = arguments?.getBoolean(KEY_HOME_FLOW, true) ?: true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, if (isHomeFlow) 3 else 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SyncDeviceListBinding.inflate(inflater, container, false)
        listViewModel = host?.getViewModel(SyncDeviceListViewModel::class.java)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(appBarLayout = it.viewToolbar.appbarLayout, content = it.recyclerSyncDeviceList)
            ToolbarBuilder(it.viewToolbar.toolbar)
                .setTitleRes(R.string.add_diary_action_sync_with_meter)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { host?.goBack() }
            it.recyclerSyncDeviceList.addItemDecoration(SyncItemDecoration(it.recyclerSyncDeviceList.context))
            it.recyclerSyncDeviceList.layoutManager = LinearLayoutManager(it.recyclerSyncDeviceList.context)
            it.recyclerSyncDeviceList.adapter = adapter
            // With no meter yet, tapping the empty page offers the meter types to add.
            it.viewEmpty.root.setOnClickListener { listViewModel?.showSupportMeterTypes() }
        }
        listViewModel?.let { model ->
            model.getDeviceItemsLiveData().observe(viewLifecycleOwner, this::onDevicesChanged)
            model.getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
                binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
            }
            model.getMeterTypesLiveData().observe(viewLifecycleOwner, EventObserver(this::showMeterTypes))
            model.refresh()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onDevicesChanged(list: List<SyncDeviceItem>) {
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
        binding?.let {
            it.viewEmpty.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            it.recyclerSyncDeviceList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun showMeterTypes(meterTypes: List<String>) {
        context?.let { SyncDialogs(it).showMeterTypeChooser(meterTypes) { type -> host?.selectMeterType(type) } }
    }

    private fun onDeviceSelected(item: SyncDeviceItem) {
        viewModel.loadDevice(SyncDeviceItem(item.meter, item.userMeter, item.insulin))
        host?.setAddMeterFlow(false)
    }

    companion object {
        private const val KEY_HOME_FLOW = "is_home_flow"

        fun newInstance(isHomeFlow: Boolean) = SyncDeviceListFragment().apply {
            arguments = bundleOf(KEY_HOME_FLOW to isHomeFlow)
        }
    }
}
