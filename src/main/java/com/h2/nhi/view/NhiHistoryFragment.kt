/*
 * Shows a list of time strings from NhiViewModel in a RecyclerView, and switches to an empty-state
 * group when the list is empty. onCreateView inflates the binding that every later setup step
 * reads. onViewCreated then applies insets, sets up the toolbar and list, builds the ViewModel and
 * loading dialog from the context, and requests the times before observing the time list and
 * loading flag for the view's lifetime. Back navigation goes to the host through HelpScreen, and
 * onDestroyView releases the view-bound objects.
 */
package com.h2.nhi.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.lifecycle.ViewModelProvider
import com.evvezo.android.h2syncapp.R
import adapters.StringListAdapter
import app.binding.NhiHistoryRecordBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.help.HelpScreen
import app.nhi.NhiViewModel
import app.nhi.NhiViewModelFactory
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import decoration.ItemSpacingDecoration
import base.AnimationProvider
import base.BaseFragment

class NhiHistoryFragment: BaseFragment() {

    companion object {
        fun newInstance() = NhiHistoryFragment()
    }

    /**
     * Stays null when onViewCreated runs without a context; in that case nothing is fetched or
     * observed.
     */
    private var viewModel: NhiViewModel? = null
    /**
     * Created once per fragment, so it outlives each view and is detached from the RecyclerView in
     * onDestroyView.
     */
    private val adapter = StringListAdapter()
    private var binding: NhiHistoryRecordBinding? = null
    /**
     * Null when the host activity does not implement HelpScreen, which makes the back arrow do
     * nothing.
     */
    private var listener: HelpScreen? = null
    private var loadingDialog: CustomProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NhiHistoryRecordBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (binding != null) {
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = binding!!.toolbar.appbarLayout,
                content = binding!!.recyclerViewNhi
            )
        }


        // Both setup calls read binding, so they must follow onCreateView, and the adapter is
        // attached before any history arrives.
        setupToolbar()
        setupRecyclerView()

        context?.apply {
            viewModel = ViewModelProvider(this@NhiHistoryFragment,
                NhiViewModelFactory(this))[NhiViewModel::class.java]
            loadingDialog = CustomProgressDialog(this)
            loadingDialog!!.setMessage(getString(R.string.loading))
        }
        viewModel?.apply {
            // The fetch is requested before the observers are attached; LiveData still delivers
            // its latest value once an observer becomes active.
            fetchTimes()
            getTimeList().observe(viewLifecycleOwner, ::onHistoryLoaded)
            getLoading().observe(viewLifecycleOwner, ::onLoadingChanged)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? HelpScreen
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops the link between the adapter the fragment keeps and the old
        // RecyclerView, so the destroyed view can be released.
        binding?.recyclerViewNhi?.adapter = null
        binding = null
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Falls back to the default animation when the provider instance or the animation it
            // creates is null.
            return AnimationProvider.AnimationDuration.getInstance()?.createAnimation(
                it, 1, enter
            ) ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    private fun showEmptyState() {
        binding?.apply {
            noDataGroup.showWithTransition()
            recyclerViewNhi.hideWithTransition()
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.nhi_history_page_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, ::onNavigateUpClicked)
        }
    }

    private fun onNavigateUpClicked(view: View) {
        listener?.showDetail()
    }

    private fun onHistoryLoaded(timeList: List<String>?) {
        // The list is asserted non-null, and an empty list shows the no-data group instead of the
        // list.
        if (timeList!!.isNotEmpty()) {
            showHistory(timeList)
        } else {
            showEmptyState()
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    private fun setupRecyclerView() {
        binding?.apply {
            recyclerViewNhi.addItemDecoration(ItemSpacingDecoration(root.context))
            recyclerViewNhi.adapter = adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showHistory(uploadTimeList: List<String>) {
        binding?.apply {
            // The whole list is replaced, so a full data-set refresh is used rather than
            // item-level notifications.
            adapter.items = uploadTimeList
            adapter.notifyDataSetChanged()
            noDataGroup.hideWithTransition()
            recyclerViewNhi.showWithTransition()
        }
    }
}
