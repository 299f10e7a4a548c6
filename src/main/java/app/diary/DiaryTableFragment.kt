/*
 * Shows diary entries as a table under a spinner of measurement filters, together with the search
 * and empty-state views, and carries out the DiaryTableView calls made by the search presenter.
 * The binding is created in onCreateView and set to null in onDestroyView. Each view-touching call
 * goes through a null-checked binding, so calls that arrive when no view exists change no views.
 * Picking a filter hides the table and tells the presenter. The next showTableItems call shows the
 * table again and rebinds the column titles for that filter.
 */
package app.diary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DiaryTableBinding
import app.filter.Filter
import app.toolbar.RecyclerBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import app.diary.list2.DiaryFilterSpinnerAdapter
import app.diary.list2.DiaryListAdapter2
import com.h2.diary.data.item.DiaryTableGlucoseItem
import com.h2.diary.data.item.DiaryTableItem
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.view.DiarySearchFunctionView
import com.h2.diary.view.DiarySearchPreferenceView
import com.h2.diary.view.activity.DiarySearchActivity
import com.h2.sync.data.model.IndicatorType
import com.h2.baselib.manager.WrapContentLinearLayoutManager
import com.evvezo.android.h2syncapp.R
import core.async.CoroutinesManager
import sellatia.DiaryFilterView
import sellatia.DiaryTableView

class DiaryTableFragment : AbstractDiarySearchFragment(), DiaryTableView {
    /**
     * Present only between onCreateView and onDestroyView; initViews needs it to be set, or
     * nothing gets built.
     */
    private var binding: DiaryTableBinding? = null
    /**
     * Built in setupRefreshAndList; resetSearch and confirmSearch use it to switch the refresh
     * spinner, and onDestroyView clears its scroll listeners.
     */
    private var loader: RecyclerBuilder? = null

    private var adapter: DiaryListAdapter2? = null
    private var filterAdapter: DiaryFilterSpinnerAdapter? = null

    /**
     * Position of the current filter in the spinner list; onItemSelected compares against it to
     * skip re-selection, and applyFilter reads the filter value at it.
     */
    private var selectedFilterIndex = 0
    /**
     * Non-null while a scroll-and-highlight run from selectFilterIndex is in progress; that method
     * refuses to start another until the result step clears it.
     */
    private var pendingTask: CoroutinesManager<Unit>? = null
    /**
     * Null when the presenter is not a DiaryFilterView, which turns every listPresenter call into
     * a no-op.
     */
    private val listPresenter get() = searchPresenter as? DiaryFilterView

    /**
     * Pull-to-refresh reloads the search history, then switches the indicator to the list page.
     */
    private val refreshListener = RecyclerBuilder.OnRefreshListener {
        searchPresenter?.loadSearchHistory {
            indicatorListener?.showPageType("list")
        }
    }

    /**
     * The page number is not read; a load-more only saves the search and then switches the
     * indicator to the list page.
     */
    private val pageListener = RecyclerBuilder.OnLoadMoreListener { page ->
        searchPresenter?.saveSearch {
            indicatorListener?.showPageType("list")
        }
    }

    /**
     * The header, its divider and the list are hidden as a group; showTableItems checks only the
     * list's visibility to decide whether to show all three again.
     */
    private fun hideTableViews() {
        val binding = this@DiaryTableFragment.binding ?: return

        binding.viewTableHeader.root.hideWithTransition()
        binding.viewTableHeaderDivider.hideWithTransition()
        binding.recyclerDiaryTable.hideWithTransition()
    }

    /**
     * The !! cannot fail because binding was assigned on the line before.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiaryTableBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * Cancelling the pending task and setting it to null lets selectFilterIndex run again once a
     * new view exists; the presenter is then told to show no results before the binding is
     * dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        loader?.clearScrollListeners()

        pendingTask?.cancel()
        pendingTask = null

        listPresenter?.showNoResults()

        binding = null
    }

    /**
     * The adapter has to exist before setupRefreshAndList, because that method attaches it only
     * when it is non-null.
     */
    override fun initViews() {
        binding?.let { binding ->
            with(binding.swipeRefreshLayout) {
                // Moves the refresh indicator's start position 50 dp lower, while its end offset
                // stays the same.
                setProgressViewOffset(
                    false,
                    progressViewStartOffset + KeyboardUtils.dpToPx(50),
                    progressViewEndOffset
                )
            }

            createAdapter()

            setupRefreshAndList(binding)
        }
    }

    private fun createAdapter() {
        // A row tap passes the diary and the user settings on to openDiaryDetail.
        adapter = DiaryListAdapter2 { diary, userSettings -> openDiaryDetail(diary, userSettings) }
    }

    private fun setupRefreshAndList(binding: DiaryTableBinding) {
        val context = binding.root.context

        val builder = RecyclerBuilder.createWithRefresh(
            binding.swipeRefreshLayout,
            R.color.primary_green,
            binding.recyclerDiaryTable,
        ).setLayoutManager(WrapContentLinearLayoutManager(context))
            .setOnRefreshListener(refreshListener)
            .setLoadMoreListener(pageListener)

        adapter?.let { builder.setAdapter(it) }

        loader = builder.setFixedSize(false)
    }

    override fun showFilterOptions(
        filterList: List<Filter<Int>>,
        currentFilter: Filter<Int>,
    ) {
        // If currentFilter is not in filterList, indexOf gives -1, so whatever the spinner first
        // selects counts as a change.
        selectedFilterIndex = filterList.indexOf(currentFilter)

        binding?.let { binding ->
            // Update column titles
            binding.bindColumnTitles(currentFilter.value)

            binding.spinnerItem.let { spinner ->
                filterAdapter = DiaryFilterSpinnerAdapter(
                    spinner.context,
                    filterList,
                    currentFilter
                )

                spinner.adapter = filterAdapter
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // For example, with index 0 and the user picking position 2, the table is
                        // hidden, filterList[2] becomes the adapter's current filter and is sent
                        // to the presenter. The position is recorded and tracked even when
                        // getOrNull finds no filter there.
                        if (selectedFilterIndex != position) {
                            filterList.getOrNull(position)?.let { filter ->
                                hideTableViews()

                                filterAdapter?.setCurrentFilter(filter)

                                listPresenter?.selectFilter(filter)
                            }

                            selectedFilterIndex = position
                            trackFilterTap()
                        }

                        // Runs on every selection callback, including a repeat of the current
                        // position.
                        listPresenter?.showFilterList()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

                // Posted so the selection is set only after the spinner has taken its new adapter.
                // If this fires onItemSelected with the same index, the guard above skips the
                // filter change.
                spinner.post {
                    spinner.setSelection(selectedFilterIndex)
                }
            }
        }
    }

    /**
     * Shows the search's range preference and hides the table; the table comes back when the
     * presenter next sends items.
     */
    override fun applySearch(diarySearch: DiarySearch) {
        binding?.let { binding ->
            binding.viewSearchFunction.bindSearch(diarySearch)
            binding.viewSearchPreference.showWithTransition()
            binding.viewSearchPreference.bindPreference(diarySearch.rangePreference, null)

            hideTableViews()
        }
    }

    /**
     * Clears the bound search, hides the preference row and asks the presenter to hide the
     * keyboard.
     */
    override fun hideDateFilter() {
        binding?.let { binding ->
            binding.viewSearchFunction.bindSearch(null)
            binding.viewSearchPreference.hideWithTransition()
        }

        searchPresenter?.hideKeyboard()
    }

    /**
     * The two empty views are shown one at a time; each path then clears the list and hides the
     * table through showDateFilter.
     */
    override fun showSearchList() {
        binding?.viewEmpty?.root?.showWithTransition()
        binding?.viewEmptyFilter?.root?.hideWithTransition()

        showDateFilter()
    }

    override fun showFilterMenu() {
        binding?.viewEmptyFilter?.root?.showWithTransition()
        binding?.viewEmpty?.root?.hideWithTransition()

        showDateFilter()
    }

    /**
     * Hides the spinner, the search bar and the top shadow so the search results take up the
     * screen.
     */
    override fun onFullSearch() {
        binding?.let {
            it.spinnerItem.hideWithTransition()
            it.viewSearchFunction.hideWithTransition()
            it.viewTopShadow.hideWithTransition()
        }
    }

    override fun onRangeChanged(range: String) {
        binding?.viewSearchPreference?.bindPreference(range, null)
    }

    override fun showSearchEmpty() {
        // Returns early when isActive() is false, so the indicator is left alone.
        if (!isActive()) return

        binding?.let { clearIndicator(it.viewDiaryIndicator) }
    }

    override fun showIndicatorType(indicatorType: IndicatorType) {
        if (!isActive()) return

        binding?.let { bindIndicator(it.viewDiaryIndicator, indicatorType) }
    }

    /**
     * Only the first call after the table was hidden shows the views again and rebinds the titles.
     * Later calls just replace the items, and submitList runs even without a binding.
     */
    override fun showTableItems(items: List<DiaryTableItem>, currentFilter: Filter<Int>) {
        binding?.let { binding ->
            if (!binding.recyclerDiaryTable.isVisible()) {
                binding.viewTableHeader.root.showWithTransition()
                binding.viewTableHeaderDivider.showWithTransition()
                binding.recyclerDiaryTable.showWithTransition()

                // Hide empty text
                binding.viewEmpty.root.hideWithTransition()
                binding.viewEmptyFilter.root.hideWithTransition()

                // Update columns titles
                binding.bindColumnTitles(currentFilter.value)
            }
        }

        adapter?.submitList(items)
    }

    /**
     * Friend pages hide the search bar and attach no listeners; the user's own page gets cancel,
     * filter and range callbacks.
     */
    override fun loadDiaries(isFriend: Boolean) {
        binding?.let { binding ->
            if (isFriend) {
                binding.viewSearchFunction.hideWithTransition()
            } else {
                binding.viewSearchFunction.showWithTransition()

                binding.viewSearchFunction.setListener(object : DiarySearchFunctionView.Listener {
                    override fun onCancel() {
                        refreshSearch()
                    }

                    override fun onFilter() {
                        listPresenter?.clearSearch()
                    }
                })

                binding.viewSearchPreference.setListener(object : DiarySearchPreferenceView.Listener {
                    override fun onRangeClick() {
                        searchPresenter?.showSearchProgress()
                    }

                    override fun onResultClick() {}
                })
            }
        }
    }

    /**
     * Turns the refresh spinner on; confirmSearch turns it off.
     */
    override fun resetSearch() {
        loader?.setRefreshing(true)
    }

    override fun confirmSearch() {
        loader?.setRefreshing(false)
    }

    /**
     * Opens the table search screen with the selected filter's value, or 1 when the adapter or
     * that item is missing, and slide-from-bottom animations.
     */
    override fun applyFilter(diarySearch: DiarySearch?) {
        getContext()?.let { context ->
            val filterValue = filterAdapter?.getItem(selectedFilterIndex)?.value
                ?: 1

            val intent = DiarySearchActivity.tableIntent(context, filterValue, diarySearch)

            val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
            )

            getSearchResultLauncher().launch(intent, options)
        }
    }

    /**
     * Submits an empty list only when there are items, so an already empty list is not submitted
     * again.
     */
    override fun showDateFilter() {
        if (adapter?.items?.isNotEmpty() == true) {
            adapter?.submitList(emptyList())
        }

        hideTableViews()
    }

    override fun hideTable() {
        refreshSearch()
    }

    /**
     * Asks for a layout only while the constraint layout still has no width and no height.
     */
    override fun hideRecentSearches() {
        binding?.let { binding ->
            if (isActive() && binding.layoutConstraint.width <= 0 && binding.layoutConstraint.height <= 0) {
                binding.layoutConstraint.requestLayout()
            }
        }
    }

    /**
     * Only the left header column's weight changes; it applies only when its params are
     * LinearLayout params.
     */
    private fun DiaryTableBinding.setColumnWeight(weight: Float) {
        (viewTableHeader.textLeft.layoutParams as? LinearLayout.LayoutParams)
            ?.weight = weight
    }

    private fun DiaryTableBinding.bindColumnTitles(
        measure: Int,
    ) {
        // 2: pressure and pulse columns, 3: weight and body fat columns
        when (measure) {
            2 -> {
                setOtherColumnVisible(true)
                // The left column is widened to 1.5 for pressure, against 1 for the other filters.
                setColumnWeight(1.5f)

                viewTableHeader.textLeft.setText(R.string.diary_pressure)
                viewTableHeader.textRight.setText(R.string.diary_pulse)
            }

            3 -> {
                setOtherColumnVisible(true)
                setColumnWeight(1f)

                viewTableHeader.textLeft.setText(R.string.diary_weight)
                viewTableHeader.textRight.setText(R.string.diary_body_fat)
            }

            else -> {
                // Any value other than 2 or 3 hides the extra column and uses the before and after
                // titles.
                setOtherColumnVisible(false)
                setColumnWeight(1f)

                viewTableHeader.textLeft.setText(R.string.diary_before_title)
                viewTableHeader.textRight.setText(R.string.diary_after_title)
            }
        }

        // Relayout is needed so the new weight and the visibility changes take effect.
        viewTableHeader.root.requestLayout()
    }

    private fun DiaryTableBinding.setOtherColumnVisible(isShow: Boolean) {
        if (isShow) {
            viewTableHeader.viewDividerOther.showWithTransition()
            viewTableHeader.imageOther.showWithTransition()
        } else {
            viewTableHeader.viewDividerOther.hideWithTransition()
            viewTableHeader.imageOther.hideWithTransition()
        }
    }

    /**
     * Returns "Friend_Diary_Table" on a friend's page, otherwise "Diary_Table".
     */
    override fun getScreenName(): String {
        return if (isFriendPage()) {
            "Friend_Diary_Table"
        } else {
            "Diary_Table"
        }
    }

    override fun selectFilterIndex(index: Int) {
        val items = adapter?.items

        // Rejects an index outside the list, for example index 5 with 5 items, and any call made
        // while a previous run is pending.
        if (items == null || index < 0 || index >= items.size || pendingTask != null) {
            return
        }

        // Scrolls the list to the row first; the result step then clears pendingTask, marks the
        // row highlighted if it is a glucose item, and redraws that row.
        pendingTask = CoroutinesManager<Unit>().setDoInBackground {
            val manager = binding?.recyclerDiaryTable?.layoutManager as? LinearLayoutManager

            manager?.scrollToPosition(index)
        }.setOnResult { _ ->
            pendingTask = null
            (adapter?.getItem(index) as? DiaryTableGlucoseItem)
                ?.isShowHighlight = true

            adapter?.notifyItemChanged(index)
        }

        pendingTask?.start()
    }

    companion object {
        /**
         * Returns a new fragment with no arguments.
         */
        fun create(): DiaryTableFragment {
            return DiaryTableFragment()
        }
    }
}
