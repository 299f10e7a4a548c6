/*
 * Shows when the current meter last synced and which insulin results came with it. onViewCreated
 * sets up the toolbar and subscribes to the shared view model's meter-info LiveData. Each update
 * is checked for a maintained device that has a sync time. It is then rendered either as a dated
 * message built by SyncResultHelper or as an empty-state text, and back navigation is delegated to
 * the MeterView host.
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
import app.binding.LastSyncInsulinResultsBinding
import app.common.WindowInsetsApplier
import app.format2.formatSkeleton
import app.format2.formatWithSkeleton
import app.sync.ui.SyncResultHelper
import app.toolbar.ToolbarBuilder
import app.common2.EventObserver
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.model.SyncingMeterInfo
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import base.BaseFragment
import java.util.Date

class LastSyncFragment : BaseFragment() {

    companion object {
        fun newInstance() = LastSyncFragment()
    }

    private var binding: LastSyncInsulinResultsBinding? = null

    private var host: MeterView? = null

    /**
     * Scoped to the activity, so this screen reads the same SharedSyncingViewModel instance as
     * other fragments hosted by that activity.
     */
    private val viewModel by activityViewModels<SharedSyncingViewModel>()

    override fun getTitle(): String {
        return ""
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? MeterView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LastSyncInsulinResultsBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyTopContentInsets(toolbar.appbarLayout)
            setupToolbar(this)
        }
        observeLastSync()
    }

    private fun setupToolbar(binding: LastSyncInsulinResultsBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleRes(R.string.last_sync)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationIcon(R.drawable.ic_arrow_back, ::onToolbarBackClicked)
    }

    private fun onToolbarBackClicked(view: View) {
        host?.goBack()
    }

    /**
     * Observing with viewLifecycleOwner stops delivery when the view is destroyed and subscribes
     * afresh each time the view is recreated.
     */
    private fun observeLastSync() = viewModel.getSyncingMeterInfoLiveData().observe(viewLifecycleOwner, EventObserver {
        onLastSyncChanged(it)
    })

    private fun onLastSyncChanged(syncingMeterInfo: SyncingMeterInfo) {
        val maintainDevice = syncingMeterInfo.userMeter.maintainConnectDevice
        val lastSyncDateTime = maintainDevice?.lastSyncDateTime

        // Both values are required. A maintained device whose lastSyncDateTime is null still gets
        // the empty state, as does a meter with no maintained device at all.
        if (maintainDevice != null && lastSyncDateTime != null) {
            showLastSync(lastSyncDateTime, maintainDevice.lastSyncResultList)
        } else {
            showEmptyState()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLastSync(
        lastSyncDateTime: Date,
        insulinResultList: List<SyncedDiariesResult.Insulin>
    ) {
        // Formatting needs a context; when the fragment is detached the text is left unchanged.
        val context = context ?: return
        val date = lastSyncDateTime.formatSkeleton("date_with_year")
        val time = lastSyncDateTime.formatWithSkeleton(context, "hour_and_minute")
        // Passes isSyncCompletePage = false because this screen is not the sync-complete page.
        val lastSyncMessage = SyncResultHelper.buildSyncMessage(context, insulinResultList, isSyncCompletePage = false)

        // The text is laid out as the date and time separated by a space, then one blank line,
        // then the sync message.
        binding?.lastSyncText?.text = "$date $time\n\n$lastSyncMessage"
    }

    private fun showEmptyState() {
        // Replaces any earlier last-sync text with the empty-state description.
        binding?.lastSyncText?.setText(R.string.mallya_last_sync_empty_description)
    }
}
