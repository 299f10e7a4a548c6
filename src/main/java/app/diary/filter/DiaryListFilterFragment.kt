/*
 * Diary list filter screen: onCreateView inflates the binding and takes a DiaryFilterViewModel
 * from the host as the presenter, and bindViews then sets up the toolbar, two lists and the done
 * button. The record-type list uses this class's own adapter, which adds select-all, deselect-all
 * and a detail dialog. The period list uses the base adapter. Besides the base streams, it
 * observes the view model's items for the record-type list and logs summary-text events as
 * analytics. The binding lives only from onCreateView to onDestroyView.
 */
package app.diary.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.analytics2.logEventWithParams
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.diary.list.ListItem
import app.diary.search.DiaryFilterViewModel
import app.diary.ui2.DiaryFilterDialog
import app.toolbar.ToolbarBuilder
import com.h2.diary.model.data.DiaryFilterDetail
import com.evvezo.android.h2syncapp.R
import app.binding.DiaryListSearchBinding
import diary.filter.DiaryFilterListAdapter

class DiaryListFilterFragment : BaseFilterFragment() {

    private var binding: DiaryListSearchBinding? = null

    /**
     * Separate from the base class's private adapter, so the screen holds two adapters.
     */
    private val adapterLazy by lazy {
        createFilterAdapter()
    }

    /**
     * Null if the host returned another view model type; list-specific calls are then skipped.
     */
    private fun getListPresenter() = getPresenter() as? DiaryFilterViewModel

    private fun getFilterAdapter() = adapterLazy


    private fun bindClickListeners(binding: DiaryListSearchBinding) {
        binding.buttonDone.setOnClickListener {
            // The confirmed search comes back through the base class's filter event, which hands
            // it to the host.
            getPresenter()?.confirmFilter()
        }
    }

    private fun setupAdapters(binding: DiaryListSearchBinding) {
        binding.recyclerViewRecordType.adapter = getFilterAdapter()
        // Filled by the base class's listItems observer.
        binding.recyclerViewPeriodType.adapter = getAdapter()
    }

    private fun setupToolbar(binding: DiaryListSearchBinding) {
        val toolbar = binding.layoutToolbar.toolbar
        ToolbarBuilder(toolbar).setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.diary_search_filter_header)
            .inflateMenuWithListener(R.menu.diary_search) {
                // Only the reset item is handled, and it clears filters through the presenter. The
                // listener returns false for every item.
                if (R.id.reset == it.itemId) {
                    resetFilters()
                }
                false
            }.setNavigationAction(R.drawable.ic_cancel) {
                // Calls the host's run(), the same call the base class makes for a filter event
                // whose flag is false.
                getListener()?.run()
            }
    }

    /**
     * Separate from the base method of the same name; this one feeds the record-type adapter from
     * getItems.
     */
    private fun onFilterListChanged(list: List<ListItem>) {
        getFilterAdapter().setItems(list)
    }

    private fun createFilterAdapter() = DiaryFilterListAdapter(
        { getListPresenter()?.selectAll() },
        { getListPresenter()?.deselectAll() },
        { item, selected -> getPresenter()?.onItemSelected(item, selected) },
        { recordCategory, filterDetail ->
            openFilterDetail(recordCategory, filterDetail)
        }
    )

    /**
     * The dialog opens with the current detail, and the chosen detail is applied under the same
     * recordCategory.
     */
    private fun openFilterDetail(recordCategory: Int, defaultFilterDetail: DiaryFilterDetail) {
        DiaryFilterDialog.Builder().setFilterData(defaultFilterDetail)
            .show(recordCategory, childFragmentManager) { filterDetail ->
                getListPresenter()?.applyFilterDetail(recordCategory, filterDetail)
            }
    }

    /**
     * Logs the event with the view model's summary string as the filter_combination parameter.
     */
    private fun logFilterCombination(filterCombination: String) {
        "tap_done_diary_list_filter".logEventWithParams(
            bundleOf("filter_combination" to filterCombination))
    }

    override fun bindViews() {
        // Returns early when there is no binding, for example once the view has been destroyed.
        val binding = binding ?: return
        val root = binding.layoutToolbar.appbarLayout
        WindowInsetsApplier.applyInsets(root, bottomView = binding.layoutBottom)
        setupToolbar(binding)
        setupAdapters(binding)
        bindClickListeners(binding)
    }

    override fun getScreenName() = "Diary_List_Filter"

    override fun observePresenter() {
        // Base streams are registered first; a view model of another type stops after them.
        super.observePresenter()
        val presenter = getListPresenter() ?: return
        presenter.getItems().observe(
            viewLifecycleOwner,
            Observer(::onFilterListChanged)
        )
        presenter.summaryText.observe(
            viewLifecycleOwner, EventObserver(::logFilterCombination)
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DiaryListSearchBinding.inflate(inflater, container, false)
        // The presenter is set here, before onViewCreated uses it. The listener is already known
        // because onAttach precedes onCreateView.
        setPresenter(getListener()?.obtainViewModel(DiaryFilterViewModel::class.java))
        // The !! holds because binding was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once the view is gone, so later calls to bindViews return early.
        binding = null
    }

    companion object {
        fun newInstance() = DiaryListFilterFragment()
    }
}
