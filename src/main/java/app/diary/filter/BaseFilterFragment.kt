/*
 * Base for the diary search filter screens: it ties a fragment to its host activity, a search view
 * model that a subclass supplies, and a filter list adapter built on first use. setPresenter must
 * run before onViewCreated, which binds views, registers observers and then asks the view model to
 * load filters. List updates fill the adapter, and a reset event shows the range error dialog. A
 * close event hides the keyboard, and a filter event sends the result to the host. Adapter taps
 * and toolbar actions go back to the view model.
 */
package app.diary.filter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import app.common2.EventObserver
import app.diary.list.ListItem
import app.diary.search.BaseDiarySearchViewModel
import app.ui.util.KeyboardUtils
import com.h2.diary.model.data.DiarySearch
import diary.dialog.SearchErrorDialogs
import diary.filter.DiaryFilterListAdapter
import sellatia.DiaryViewModelHost
import base.AnimationProvider
import base.BaseFragment

abstract class BaseFilterFragment : BaseFragment() {

    /**
     * Set in onAttach only when the context implements DiaryViewModelHost; otherwise it stays null
     * and every host call is skipped.
     */
    private var listener: DiaryViewModelHost? = null

    /**
     * Null until setPresenter runs, and every use is null-safe, so without it the screen observes
     * and loads nothing.
     */
    private var presenter: BaseDiarySearchViewModel? = null

    /**
     * Its callbacks call getPresenter when they fire, so a presenter assigned after the adapter is
     * built is still reached.
     */
    private val adapterLazy by lazy {
        createFilterAdapter()
    }

    protected fun getListener() = listener

    protected fun getAdapter() = adapterLazy

    protected fun getPresenter() = presenter

    abstract fun bindViews()

    /**
     * Overrides must call super, or the four base streams are never observed. It uses
     * viewLifecycleOwner, so it is only valid once the view exists.
     */
    @CallSuper
    protected open fun observePresenter() {
        presenter?.run {
            listItems.observe(
                viewLifecycleOwner, Observer(::onFilterListChanged)
            )
            resetEvent.observe(
                viewLifecycleOwner, EventObserver(::onResetRequested)
            )
            closeEvent.observe(
                viewLifecycleOwner, EventObserver(::onDismissRequested)
            )
            filterEvent.observe(
                viewLifecycleOwner, EventObserver(::onSearchResult)
            )
        }
    }

    @CallSuper
    protected open fun resetFilters() {
        presenter?.clearFilters()
    }

    protected fun setPresenter(presenter: BaseDiarySearchViewModel?) {
        this.presenter = presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DiaryViewModelHost
    }

    /**
     * Falls back to the default animation when there is no context or the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.run {
            return AnimationProvider.getInstance().createAnimation(this, 3, enter)
                ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        observePresenter()
        // Loading comes last so its first results reach observers that are already registered and
        // an adapter that is already bound.
        presenter?.loadFilters()
    }

    /**
     * Add maps to turnOnToggle, remove maps to turnOffToggle, and an item tap forwards the item
     * and its new selection state.
     */
    private fun createFilterAdapter() = DiaryFilterListAdapter(
        { onAddRequested() },
        { onRemoveRequested() },
        { item, selected ->
            getPresenter()?.onItemSelected(item, selected)
        }
    )

    private fun onAddRequested() {
        getPresenter()?.turnOnToggle()
    }

    private fun onRemoveRequested() {
        getPresenter()?.turnOffToggle()
    }

    private fun onFilterListChanged(list: List<ListItem>) {
        getAdapter().setItems(list)
    }

    /**
     * The unit payload is ignored; a reset event only shows the range error dialog.
     */
    private fun onResetRequested(it: Unit) {
        showInfoDialog()
    }

    private fun showInfoDialog() {
        context?.let {
            SearchErrorDialogs(it).showRangeErrorDialog()
        }
    }

    // The flag decides between applying the search and closing the screen.
    private fun onSearchResult(pair: Pair<Boolean, DiarySearch>) {
        // For example, Pair(false, search) calls the host's run() and drops search.
        if (pair.first) {
            listener?.applySearchFilter(pair.second)
        } else {
            listener?.run()
        }
    }

    private fun onDismissRequested(it: Unit) {
        dismissKeyboard()
    }

    /**
     * Does nothing while detached. The current view, which may be null, is passed on as it is.
     */
    private fun dismissKeyboard() {
        context?.let {
            KeyboardUtils.hideKeyboard(it, view)
        }
    }
}
