/*
 * Shows a list of diary entries with a sticky date header, and redraws the search bar, filter
 * views and indicator whenever the search presenter calls the DiarySearchResultView methods. The
 * view binding exists only between onCreateView and onDestroyView, and almost every view method
 * goes through binding?.let, so calls that arrive after the view is gone do nothing. initViews
 * must run setupAdapter before setupRecyclerView so the adapter is attached to the list. Adapter
 * callbacks open diary details, a delete confirmation or a photo slider. selectFilterIndex finds
 * an entry's position in the background, scrolls to it and highlights it, and only one such job
 * can run at a time.
 */
package app.diary

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DiaryListFragmentBinding
import app.diary.list2.DiaryListAdapter
import app.diary.ui2.ResultsPreferenceDialog
import app.dialogs.ConfirmDialogs
import app.dialogs.listener.DialogClickListener
import app.toolbar.RecyclerBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import com.h2.baselib.manager.WrapContentLinearLayoutManager
import com.h2.diary.data.item.DiaryListContentItem
import com.h2.diary.data.item.DiaryListItem
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.view.DiarySearchFunctionView
import com.h2.diary.view.DiarySearchKeywordView
import com.h2.diary.view.DiarySearchPreferenceView
import com.h2.diary.view.activity.DiarySearchActivity
import com.h2.imageslider.model.data.ImageSliderModel
import com.h2.imageslider.view.ImageSliderActivity
import com.h2.models.diary.DiaryPhoto
import com.h2.sync.data.model.IndicatorType
import com.evvezo.android.h2syncapp.R
import core.async.CoroutinesManager
import sellatia.DiaryEditView
import sellatia.DiarySearchResultView
import stickyheader.StickyHeaderAdapter

class DiaryListFragment : AbstractDiarySearchFragment(), DiarySearchResultView {
    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that arrive after that find it
     * null and skip their view work.
     */
    private var binding: DiaryListFragmentBinding? = null
    /**
     * Holds the RecyclerBuilder, which wires swipe-refresh, load-more and the sticky header;
     * resetSearch and confirmSearch turn its refresh spinner on and off through this field.
     */
    private var stickyHeaderDecoration: RecyclerBuilder? = null
    /**
     * Null until initViews calls setupAdapter, so selectFilterIndex sees an empty list before then
     * and returns at the range check.
     */
    private var adapter: DiaryListAdapter? = null

    /**
     * Registered in setupRecyclerView; on pull-to-refresh it reloads search history and, once that
     * finishes, reports the "table" page type if an indicator listener is set.
     */
    private val refreshListener = object : RecyclerBuilder.OnRefreshListener {
        override fun onRefresh() {
            searchPresenter?.loadSearchHistory {
                indicatorListener?.showPageType("table")
            }
        }
    }

    /**
     * The page number is not used; each load-more calls saveSearch and then reports the same
     * "table" page type.
     */
    private val loadMoreListener = object : RecyclerBuilder.OnLoadMoreListener {
        override fun onLoadMore(page: Int) {
            searchPresenter?.saveSearch {
                indicatorListener?.showPageType("table")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DiaryListFragmentBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed and the pending scroll job is cancelled before binding is nulled,
        // so neither can reach the destroyed view; resetting scrollRequest lets a recreated view
        // start a new scroll.
        stickyHeaderDecoration?.clearScrollListeners()
        scrollRequest?.cancel()
        scrollRequest = null
        val mPresenter = presenter
        // presenter is non-null only when the search presenter also implements DiaryEditView;
        // otherwise this call is skipped.
        mPresenter?.showNoResults()
        binding = null
    }

    override fun applyFilter(diarySearch: DiarySearch?) {
        // Once the fragment is detached there is no context, and no screen is launched.
        val context = context ?: return
        val intent = DiarySearchActivity.listIntent(context, diarySearch)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom,
        )
        // The list intent slides in from the bottom, while showResultSummary launches the keyword
        // intent sliding from the right; both use the same result launcher.
        getSearchResultLauncher().launch(intent, options)
    }

    override fun showResultSummary(diarySearch: DiarySearch?) {
        val context = context ?: return
        val intent = DiarySearchActivity.keywordIntent(context, diarySearch)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.slide_in_right,
            R.anim.slide_out_right,
        )
        getSearchResultLauncher().launch(intent, options)
    }

    override fun selectFilterIndex(position: Int) {
        val result = adapter?.items
        // Only items whose itemType is 2 can be selected. Example: items [h, e, e, h, e] with the
        // e items of type 2 give targetList size 3, and position 2 maps to the fifth item, which
        // is adapter index 4.
        val targetList = result
            .orEmpty()
            .filter { item -> 2 == item.itemType }
        val invalidIndex = position < 0 || position >= targetList.size
        // Positions out of range are dropped, and so is any call made while an earlier scroll is
        // still pending.
        if (invalidIndex || scrollRequest != null) return

        // While a request is held here, later calls return early, so only one scroll-and-highlight
        // runs at a time. It is cleared again when its result arrives, or in onDestroyView.
        scrollRequest = CoroutinesManager<Int>()
            .setDoInBackground { scrollToDiaryPosition(result.orEmpty(), targetList, position, this) }
            .setOnResult { index ->
                scrollRequest = null
                // index is the adapter position returned by scrollToDiaryPosition, so the
                // highlight goes on the same row the list scrolled to.
                highlightItem(this, index)
            }
            .also { it.start() }
    }

    override fun showIndicatorType(indicatorType: IndicatorType) {
        binding?.viewDiaryIndicator?.let { indicator ->
            if (isActive()) {
                // The indicator is bound only while isActive() is true; otherwise the call does
                // nothing.
                bindIndicator(indicator, indicatorType)
            }
        }
    }

    override fun showDateFilter() {
        // The list is cleared only when it holds items, which avoids submitting an empty list
        // again.
        if (!adapter?.items.isNullOrEmpty()) {
            adapter?.submitItems(emptyList<DiaryListItem>())
        }
        binding?.let {
            hideWithTransition(it.sectionTitleView.root)
            hideWithTransition(it.recyclerDiaryList)
        }
    }

    override fun hideDateFilter() {
        binding?.let {
            with(it) {
                // Keyword and function bar are cleared before the preference row is hidden, and
                // then the keyboard is dismissed.
                viewSearchKeyword.setKeyword(null)
                viewSearchFunction.bindSearch(null)
                hideWithTransition(viewSearchPreference)
            }
        }
        searchPresenter?.hideKeyboard()
    }

    override fun applySearch(diarySearch: DiarySearch) {
        binding?.let {
            it.viewSearchKeyword.setKeyword(diarySearch.keyword)
            it.viewSearchFunction.bindSearch(diarySearch)
            showWithTransition(it.viewSearchPreference)
            // The preference row shows the search's range and result choices; the list and header
            // stay hidden until showResultItems runs.
            it.viewSearchPreference.bindPreference(diarySearch.rangePreference, diarySearch.resultPreference)

            hideWithTransition(it.sectionTitleView.root)
            hideWithTransition(it.recyclerDiaryList)
        }
    }

    override fun hideRecentSearches() {
        binding?.let {
            it.layoutConstraint?.let { viewGroup ->
                if (isActive() && viewGroup.width <= 0 && viewGroup.height <= 0) {
                    viewGroup.requestLayout()
                }
            }
        }
    }

    override fun showResultItems(result: List<DiaryListItem>) {
        binding?.let {
            // The first results after an empty state fade the list in and hide both empty views;
            // later calls find the list visible and skip these transitions.
            if (!it.recyclerDiaryList.isVisible()) {
                showWithTransition(it.recyclerDiaryList)
                hideWithTransition(it.emptyFilterView.root)
                hideWithTransition(it.emptyStateView.root)
            }
            if (!it.sectionTitleView.root.isVisible()) {
                showWithTransition(it.sectionTitleView.root)
            }
            // The header text is set from the new items before they are submitted to the adapter.
            updateSectionTitle(result)
        }
        adapter?.submitItems(result)
    }

    override fun showSearchEmpty() {
        binding?.let {
            if (it.viewDiaryIndicator != null && isActive()) {
                // Clears the indicator only when the view exists and the fragment is active.
                clearIndicator(it.viewDiaryIndicator)
            }
        }
    }

    override fun showSearchList() {
        binding?.let {
            // showSearchList shows the empty-state view and hides the empty-filter view, and
            // showFilterMenu does the reverse; both then clear and hide the list through
            // showDateFilter.
            showWithTransition(it.emptyStateView.root)
            hideWithTransition(it.emptyFilterView.root)
        }

        showDateFilter()
    }

    override fun showFilterMenu() {
        binding?.let {
            showWithTransition(it.emptyFilterView.root)
            hideWithTransition(it.emptyStateView.root)
        }

        showDateFilter()
    }

    override fun onRangeChanged(range: String) {
        binding?.viewSearchPreference?.setRangeText(range)
    }

    override fun loadDiaries(isFriendSync: Boolean) {
        binding?.let {
            if (isFriendSync) {
                // In friend-sync mode the search bar is hidden and no listeners are attached.
                onFullSearch()
                return
            }

            showWithTransition(it.layoutSearchBar)

            with(it) {
                // Each listener reaches the presenter through presenterOf, which is null unless
                // the search presenter implements DiaryEditView, so taps do nothing in that case.
                viewSearchKeyword.setListener(object : DiarySearchKeywordView.Listener {
                    override fun onKeywordClick() {
                        presenterOf(this@DiaryListFragment)?.closeEditForm()
                    }

                    override fun onClearAction() {
                        presenterOf(this@DiaryListFragment)?.showEditForm()
                    }
                })

                viewSearchFunction.setListener(object : DiarySearchFunctionView.Listener {
                    override fun onCancel() {
                        refreshSearch()
                    }

                    override fun onFilter() {
                        presenterOf(this@DiaryListFragment)?.clearSearch()
                    }
                })

                viewSearchPreference.setListener(object : DiarySearchPreferenceView.Listener {
                    override fun onResultClick() {
                        presenterOf(this@DiaryListFragment)?.showDiaryDeleted()
                    }

                    override fun onRangeClick() {
                        searchPresenter?.showSearchProgress()
                    }
                })
            }
        }
    }

    override fun onFullSearch() {
        binding?.let {
            it.layoutSearchBar?.let { layoutSearchBar ->
                hideWithTransition(layoutSearchBar)
            }
        }
    }

    override fun showResultPage(diarySearch: DiarySearch, limitCount: Int) {
        // The dialog opens with the current result preference and limit count already set. A
        // selection changes diarySearch in place, rebinds the preference row and runs the search
        // again.
        val resultsPreferenceDialog: ResultsPreferenceDialog.Builder =
            ResultsPreferenceDialog.Builder()
                .setListener(object : ResultsPreferenceDialog.ResultsListener {
                    override fun onResultPreferenceSelected(resultPreference: String) {
                        diarySearch.resultPreference = resultPreference
                        binding?.viewSearchPreference?.let {
                            it.bindPreference(diarySearch.rangePreference, resultPreference)
                        }
                        searchPresenter?.showSearchResult(diarySearch)
                    }
                })
                .setResultPreference(diarySearch.resultPreference)
                .setLimitCount(limitCount)

        resultsPreferenceDialog.show(childFragmentManager)
    }

    override fun resetSearch() {
        stickyHeaderDecoration?.setRefreshing(true)
    }

    override fun confirmSearch() {
        stickyHeaderDecoration?.setRefreshing(false)
    }

    override fun getScreenName(): String {
        return if (isFriendPage()) "Friend_Diary_List" else "Diary_List"
    }

    override fun initViews() {
        binding?.let {
            with(it.swipeRefreshLayout) {
                // Moves the refresh spinner's start position 50dp below its default; the end
                // position stays as it was.
                setProgressViewOffset(
                    false,
                    progressViewStartOffset + KeyboardUtils.dpToPx(50),
                    progressViewEndOffset,
                )
            }

            // Initialize the list
            setupAdapter()
            // Needs the adapter created on the line above, because setupRecyclerView attaches it
            // only when it is non-null.
            setupRecyclerView(it)
        }
    }

    /**
     * Non-null while a background scroll is pending; selectFilterIndex refuses new requests until
     * the result callback or onDestroyView clears it.
     */
    private var scrollRequest: CoroutinesManager<Int>? = null

    private fun setupAdapter() {
        // Callbacks: open the diary detail, show the delete dialog (only for editable diaries),
        // and open the photo slider at the tapped photo index.
        adapter = DiaryListAdapter(
            { diary, userSettings ->
                openDiaryDetail(diary, userSettings)
            },
            { diary ->
                if (diary.isEditable()) {
                    showDeleteDialog(diary)
                }
            },
            { index, photos ->
                openImageSlider(index, photos)
            },
        )
    }

    private fun setupRecyclerView(binding: DiaryListFragmentBinding) {
        // Create the RecyclerBuilder
        stickyHeaderDecoration = RecyclerBuilder
            .createWithStickyHeader(
                binding.swipeRefreshLayout,
                R.color.primary_green,
                binding.recyclerDiaryList,
                binding.sectionTitleView.titleText,
            )
            .setLayoutManager(WrapContentLinearLayoutManager(binding.root.context))
            .setOnRefreshListener(refreshListener)
            .setLoadMoreListener(loadMoreListener)
            .let {
                // When the adapter is null the builder is left without one.
                if (adapter != null) {
                    it.setAdapter(adapter!!)
                }
                it
            }
            .setFixedSize(false)
            .configureStickyHeader {
                // The sticky header callbacks are wired through the listener the builder provides.
                bindStickyHeader(binding, it)
            }
    }

    private fun bindStickyHeader(
        binding: DiaryListFragmentBinding,
        listener: StickyHeaderAdapter.ListEventListener,
    ) {
        // When a header is shown, its title shows that item's date; when it is hidden, the title
        // is cleared.
        listener.onHeaderShown { index ->
            bindStickyHeaderText(binding, index)
        }
        listener.onHeaderHidden {
            clearStickyHeaderText(binding)
        }
    }

    private fun bindStickyHeaderText(
        binding: DiaryListFragmentBinding,
        index: Int,
    ) {
        val title = binding.sectionTitleView.titleText
        // If the item at index is not a DiaryListItem, the title text becomes null.
        val item = adapter?.getItem(index) as? DiaryListItem
        title.text = item?.date
    }

    private fun clearStickyHeaderText(binding: DiaryListFragmentBinding) {
        binding.sectionTitleView.titleText.text = ""
    }

    private val presenter: DiaryEditView?
        get() = searchPresenter as? DiaryEditView

    private fun showDeleteDialog(diary: Diary) {
        context?.let {
            ConfirmDialogs.showConfirmDelete(
                it,
                object : DialogClickListener() {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // On confirm the presenter's saveDiary runs. On completion the filter is
                        // reset through the indicator listener when one exists; otherwise the list
                        // is refreshed.
                        presenterOf(this@DiaryListFragment)?.let { presenter ->
                            presenter.saveDiary(diary) {
                                if (indicatorListener != null) {
                                    indicatorListener?.resetFilter(false)
                                } else {
                                    searchPresenter?.refreshList(false)
                                }
                            }
                        }
                    }
                },
            )
        }
    }

    private fun openImageSlider(
        index: Int,
        photos: List<DiaryPhoto>,
    ) {
        val list = 10
        // This is only the starting capacity; every photo is added whatever the count.
        val modelList: ArrayList<ImageSliderModel> = ArrayList<ImageSliderModel>(list)
        for (diaryPhoto in photos) {
            modelList.add(ImageSliderModel(diaryPhoto))
        }
        startActivity(
            ImageSliderActivity.createIntentForList(
                requireContext(),
                getScreenName(),
                ArrayList(modelList),
                index,
                false,
            ),
        )
    }

    private fun updateSectionTitle(result: List<DiaryListItem>) {
        val currentPosition = (binding?.recyclerDiaryList?.layoutManager as? LinearLayoutManager)
            ?.findFirstVisibleItemPosition() ?: return
        // getOrNull covers a new result shorter than the current first visible position, for
        // example position 7 with a result of size 5, in which case the title is left unchanged.
        result.getOrNull(currentPosition)?.let {
            binding?.sectionTitleView?.titleText?.text = it.date
        }
    }

    companion object {
        fun newInstance(): DiaryListFragment = DiaryListFragment()

        /**
         * These companion accessors let the static helpers below reach the fragment's private
         * presenter and binding.
         */
        fun presenterOf(fragment: DiaryListFragment): DiaryEditView? =
            fragment.presenter

        fun getBinding(fragment: DiaryListFragment): DiaryListFragmentBinding? =
            fragment.binding

        private fun scrollToDiaryPosition(
            result: List<Any>,
            targetList: List<Any>,
            position: Int,
            fragment: DiaryListFragment,
        ): Int {
            // Runs inside the background task; View.post below moves the actual scroll back onto
            // the view's thread.
            val diaryItem = targetList[position]
            val offset = fragment.resources.getDimensionPixelSize(R.dimen.small_normal)
            val scrollPosition = result.indexOf(diaryItem)
            val binding = getBinding(fragment) ?: return scrollPosition
            // The scroll is posted so it runs after pending layout, when the section header's
            // height is known.
            binding.sectionTitleView.root.post {
                scrollToIndex(binding, scrollPosition, offset)
            }
            // The position is returned even when the binding is gone, so the result callback still
            // gets an index.
            return scrollPosition
        }

        private fun highlightItem(fragment: DiaryListFragment, position: Int) {
            (fragment.adapter?.getItem(position) as? DiaryListContentItem)?.apply {
                isShowHighlight = true
            }
            fragment.adapter?.notifyItemChanged(position)
        }

        private fun scrollToIndex(
            binding: DiaryListFragmentBinding,
            position: Int,
            offset: Int,
        ) {
            (binding.recyclerDiaryList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                position,
                offset + binding.sectionTitleView.root.height,
            )
        }
    }
}
