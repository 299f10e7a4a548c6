/*
 * Shows lab tests in one list that puts the view model's flat test items ahead of collapsible
 * category groups, both fed by a LabTestCategoryViewModel scoped to this fragment. On view
 * creation the fragment builds the view model, subscribes to its three streams, requests a load,
 * then attaches a ConcatAdapter. Group taps go back to the view model as category toggles, and
 * test row callbacks arrive through LabTestListener. Navigation and progress calls go to the host
 * only when it implements LabTestNavigator.
 */
package app.labdata2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapters.GroupAdapter
import app.lab.model.LabTestCategoryEntry
import app.adapters.LabTestListAdapter
import app.common2.EventObserver
import app.decor.LabTestListener
import app.labtest.OperationResult
import app.labtest.ScrollCommand
import app.labtest.navigation.LabTestNavigator
import app.ui.ext.scrollToPositionWithSnap
import base.AnimationProvider
import base.BaseFragment
import com.h2.labdata.view.dialog.LabDataDialogs
import app.binding.LabtestCategoryBinding
import lab.test.LabTest
import labdata.viewmodel.LabTestCategoryViewModel
import labdata.viewmodel.OcrScanViewModelFactory

class LabDataByTestFragment : BaseFragment(), LabTestListener {
    /**
     * Created on first use and kept for the fragment's whole life, so it outlives each view and
     * keeps its groups when the view is recreated.
     */
    private val categoryAdapter: GroupAdapter by lazy { createAdapter() }
    private var binding : LabtestCategoryBinding? = null
    private val testAdapter: LabTestListAdapter = LabTestListAdapter(this@LabDataByTestFragment)

    private var listener : LabTestNavigator? = null

    private var viewModel: LabTestCategoryViewModel? = null

    private fun createAdapter(): GroupAdapter {
        return GroupAdapter(onGroupClicked = { onCategorySelected(it) }, labTestItemClickListener = this)
    }

    private fun onCategorySelected(categoryName : String) {
        viewModel?.toggleCategory(categoryName)
    }

    private fun initViewModel() {
        val ctx = context
        if (ctx != null) {
            // The provider is keyed to this fragment's own store, so the instance survives
            // configuration changes but is not shared with other screens; with no context,
            // viewModel stays null and every later call on it is skipped.
            viewModel = ViewModelProvider(viewModelStore, OcrScanViewModelFactory(ctx))[LabTestCategoryViewModel::class.java]
        }

        // All three observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed; this is why the method runs from onViewCreated and not earlier.
        viewModel?.let {
            it.labTestsState.observe(viewLifecycleOwner) { result ->
                handleResult(result)
            }
            it.listItems.observe(viewLifecycleOwner) { result ->
                updateTestList(result)
            }
            it.events.observe(viewLifecycleOwner, EventObserver { result ->
                handleUiState(result)
            })
        }
    }

    private fun handleResult(result : OperationResult<List<LabTestCategoryEntry>>) {
        // Only successful results reach the adapter; any other result leaves the current groups on
        // screen.
        if (result is OperationResult.Success) {
            categoryAdapter.submitItems(result.data)
        }
    }

    private fun updateTestList(list: List<LabTestCategoryEntry>) {
        testAdapter.setItems(list)
    }

    private fun handleUiState(uiState: ScrollCommand) {
        when (uiState) {
            ScrollCommand.ScrollToTop -> {
                context?.let { ctx -> LabDataDialogs(ctx).showFavoriteFull() }
            }
            is ScrollCommand.ScrollTo -> {
                binding?.recyclerView?.scrollToPositionWithSnap(uiState.position)
            }
        }
    }

    private fun onRefresh(b: LabtestCategoryBinding) {
        // The spinner is cleared at once and no reload is requested here.
        b.swipeRefresh.isRefreshing = false
        listener?.hideProgress()
    }

    override fun getScreenName(): String = "Lab_Results_By_Test"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? LabTestNavigator)
            .also { listener = it }
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        val context = context
        if (context != null) {
            val animation = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (animation != null) return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LabtestCategoryBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to avoid holding the
        // destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        viewModel?.loadData()
        binding?.also {
            // Test rows come first and group rows follow, in that order, within one RecyclerView.
            val concatAdapter = ConcatAdapter(testAdapter, categoryAdapter)
            it.recyclerView.adapter = concatAdapter
            val animator = it.recyclerView.itemAnimator
            if (animator is SimpleItemAnimator) {
                // With change animations off, rows do not cross-fade when a toggle or favourite
                // change rebinds them.
                animator.supportsChangeAnimations = false
            }
            it.swipeRefresh.setOnRefreshListener {
                onRefresh(it)
            }
        }
    }


    override fun onLabTestAdded(labTest: LabTest) {
        viewModel?.switchFavoriteLabTest(labTest)
    }

    override fun onLabTestRemoved(labTest: LabTest) {
        listener?.toLabTestDetailsFragment(labTest)
    }

    companion object {
        fun newInstance(): LabDataByTestFragment =
            LabDataByTestFragment()
    }
}
