/*
 * Lists lab results grouped by date and opens the host's calendar for a tapped date. The
 * fragment-scoped LabDataDateViewModel supplies the items, while a LabDataViewModel obtained from
 * the host navigator supplies sync events, and each successful sync triggers another load. Setup
 * happens in onViewCreated in a fixed order: view models and observers first, then an initial
 * load, then the RecyclerView wiring.
 */
package app.labdata2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapters.DateClickAdapter
import app.decor.SpaceDecoration
import app.lab.model.LabDataBaseItem
import app.labtest.OperationResult
import app.labtest.navigation.LabTestNavigator
import base.AnimationProvider
import base.BaseFragment
import app.binding.LabtestDateBinding
import java.util.Date
import kotlinx.coroutines.launch
import labdata.viewmodel.LabDataDateViewModel
import labdata.viewmodel.LabDataViewModel
import labdata.viewmodel.OcrScanViewModelFactory

class LabDataDateFragment : BaseFragment() {
    private val adapter: DateClickAdapter by lazy { createAdapter() }
    private var binding: LabtestDateBinding? = null

    private var dataModel: LabDataViewModel? = null
    private var viewModel: LabDataDateViewModel? = null

    private var listener: LabTestNavigator? = null

    private fun createAdapter(): DateClickAdapter {
        return DateClickAdapter(onDateClicked = { onDateSelected(it) })
    }

    private fun onDateSelected(date: Date) {
        listener?.openCalendar(date)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModel() {
        val ctx = context
        if (ctx != null) {
            viewModel = ViewModelProvider(viewModelStore, OcrScanViewModelFactory(ctx))[LabDataDateViewModel::class.java]
            // This model comes from the host, so other screens can share it; it is null when the
            // host is not a LabTestNavigator, which leaves sync reloads switched off.
            dataModel = listener?.getViewModel(LabDataViewModel::class.java)
        }
        viewModel?.getState()?.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }
        // Reload the dates after each successful sync event while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // begins again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only Success results cause a reload; every other result falls into the empty
                // branch.
                dataModel?.syncEvents?.collect { result ->
                    when (result) {
                        is OperationResult.Success -> {
                            viewModel?.loadData()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun handleResult(result: OperationResult<List<LabDataBaseItem>>) {
        if (result is OperationResult.Success) {
            adapter.setItems(result.data)
            // Every successful load rebinds the whole list, not just the rows that changed;
            // non-success results leave the previous items showing.
            adapter.notifyDataSetChanged()
        }
    }

    private fun onRefresh(b: LabtestDateBinding) {
        // Pull-to-refresh only clears the spinner and hides the host's progress, without loading
        // again.
        b.refreshLayout.isRefreshing = false
        listener?.hideProgress()
    }

    override fun getScreenName(): String = "Lab_Results_By_Date"

    override fun onAttach(context: Context) {
        // The navigator must be set here, before initViewModel runs, because that method reads the
        // shared model through it.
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
            // Falls back to the default animation when there is no context or the provider returns
            // null.
            if (animation != null) return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LabtestDateBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        // Cleared so the fragment, which outlives its view, does not keep the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        viewModel?.loadData()
        binding?.also {
            it.recyclerDate.adapter = adapter
            // Each new view has a fresh RecyclerView, so adding the decoration here does not stack
            // it, while the lazy adapter is reused across views.
            it.recyclerDate.addItemDecoration(SpaceDecoration(false))
            it.refreshLayout.setOnRefreshListener {
                onRefresh(it)
            }
        }
    }

    companion object {
        fun newInstance(): LabDataDateFragment =
            LabDataDateFragment()
    }
}
