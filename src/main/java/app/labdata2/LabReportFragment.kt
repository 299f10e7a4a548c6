/*
 * Shows the lab report for one date as a grouped list and passes list and toolbar actions to the
 * host. The date is read from the fragment arguments. onViewCreated creates the view model,
 * observes its items and scroll events, and then asks it to load that date. Successful results go
 * to a lazily built GroupedListAdapter, whose callbacks either toggle a category in the view model
 * or call the LabTestNavigator taken from the host in onAttach.
 */
package app.labdata2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapters.GroupedListAdapter
import app.binding.LabReportBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import decoration.ItemSpacingDecoration
import app.lab.model.LabScreenEvent
import app.lab.model.LabReportItem2
import app.labtest.OperationResult
import app.labtest.navigation.LabTestNavigator
import app.toolbar.ToolbarBuilder
import app.ui.ext.scrollToPositionWithSnap
import base.AnimationProvider
import base.BaseFragment
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.dialog.LabDataDialogs
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import lab.test.LabDisplayRange
import lab.test.LabTest
import labdata.viewmodel.LabReportViewModel
import labdata.viewmodel.OcrScanViewModelFactory
import java.util.Date

class LabReportFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(date: Date): LabReportFragment {
            return LabReportFragment().apply {
                // The date is stored as epoch milliseconds under "date". onViewCreated and the
                // edit menu action both read it back with getLong.
                arguments = bundleOf("date" to date.time)
            }
        }
    }

    private var binding: LabReportBinding? = null
    private var viewModel: LabReportViewModel? = null
    /**
     * Group clicks toggle a category, item clicks open test details, reference clicks show the
     * range dialog, and see-more clicks show a note.
     */
    private val adapter: GroupedListAdapter by lazy {
        GroupedListAdapter(
            onGroupClicked = { onQueryChanged(it) },
            onItemClicked = { onReportSelected(it) },
            onReferenceClicked = { range, gender -> showRangeDialog(range, gender) },
            onSeeMoreClicked = { onTitleSelected(it) }
        )
    }
    /**
     * This is null when the host context does not implement LabTestNavigator, and then every
     * navigation call in this class does nothing.
     */
    private var listener: LabTestNavigator? = null

    private fun onQueryChanged(query: String) {
        viewModel?.toggleCategory(query)
    }

    private fun onReportSelected(labTest: LabTest) {
        listener?.toLabTestDetailsFragment(labTest)
    }

    private fun showRangeDialog(range: LabDisplayRange, gender: GenderType) {
        context?.let { LabDataDialogs(it).showReferenceRange(range, gender) }
    }

    private fun onTitleSelected(title: String) {
        listener?.showNote(title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LabTestNavigator
    }

    /**
     * Always returns true after asking the navigator to dismiss its dialog. handleUiState and the
     * toolbar back arrow reuse this path.
     */
    override fun onBackPressed() = true.also { listener?.dismissDialog() }

    override fun getScreenName() = "Lab_Report"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A non-null animation from AnimationProvider is used; with no context or a null result,
        // the base class animation applies.
        context?.let { AnimationProvider.getInstance().createAnimation(context = it, 1, enter = enter) }?.let {
            return it
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LabReportBinding.inflate(inflater).also { binding = it }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before the load below, because the view model is only created inside
        // observeViewModel and getData is called through viewModel?.
        observeViewModel()

        // getLong returns 0 when the key is absent, so this block is skipped only when there are
        // no arguments at all.
        arguments?.getLong("date")?.let { time ->
            viewModel?.getData(Date(time))
        }

        // Change animations are turned off below so that rows updated in place, such as after a
        // category toggle, are redrawn without a cross-fade.
        binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(binding.toolbar.appbarLayout, content = binding.recyclerView)

            binding.setupToolbar()

            (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))
        }
    }

    private fun LabReportBinding.setupToolbar() {
        ToolbarBuilder.create(toolbar = toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.title_lab_report)
            .inflateMenuWithListener(R.menu.lab_report) { onMenuItemClicked(it) }
            .setNavigationIcon(R.drawable.ic_arrow_back) { onBackClicked(it) }
    }

    private fun observeViewModel() {
        context?.let { context ->
            val factory = OcrScanViewModelFactory(context = context)
            // The view model is scoped to this fragment's viewModelStore, so it survives
            // configuration changes; without a context, viewModel stays null.
            viewModel = ViewModelProvider(viewModelStore, factory).get(LabReportViewModel::class.java)
        }
        // Both streams are tied to viewLifecycleOwner, so the observers are removed with the view
        // and added again on the next onViewCreated.
        viewModel?.let { viewModel ->
            viewModel.getLabReportItems().observe(viewLifecycleOwner) { handleUiState(it) }
            viewModel.getNavigationEvents().observe(viewLifecycleOwner, EventObserver { handleScrollEvent(it) })
        }
    }

    private fun handleUiState(state: OperationResult<List<LabReportItem2>>) {
        // Success replaces the adapter's items, Loading goes through onBackPressed to dismiss the
        // navigator's dialog, and any other result is ignored.
        when (state) {
            is OperationResult.Success -> adapter.submitItems(state.data)
            is OperationResult.Loading -> onBackPressed()
            else -> {}
        }
    }

    private fun handleScrollEvent(event: LabScreenEvent) {
        when (event) {
            is LabScreenEvent.ScrollToPosition ->
                binding?.recyclerView?.scrollToPositionWithSnap(event.itemPosition)
            else -> {}
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean =
        when (item.itemId) {
            // Opens the lab test page in CreateReport mode for this report's date. Returns false
            // only when there are no arguments.
            R.id.report_edit -> {
                val date = arguments?.getLong("date")
                if (date != null) {
                    listener?.toLabTestPage(
                        date = Date(date),
                        labTestPage = LabTestPage.CreateReport
                    )
                    true
                } else {
                    false
                }
            }

            else -> false
        }
}
