/*
 * Base fragment for a diary search screen that links a search presenter to Android UI: dialogs, a
 * date-range bottom sheet, a sync indicator banner and two activity-result launchers. Subclasses
 * supply the views, the diary loading and how a search is applied. Launch arguments are read in
 * onCreate, and onViewCreated uses them to choose between a full search and a normal list load.
 * Results from the search screen flow through searchResultLauncher into applySearch and then to
 * the presenter, while ranges confirmed in the bottom sheet go to the presenter and
 * onRangeChanged. The last bound indicator type is kept so onStop can act on sync summary or
 * failure states.
 */
package app.diary

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.customview.CustomProgressDialog
import app.diary.builder.DiaryEntryFactory
import app.diary.ui2.DateRangeBottomSheet
import app.dialogs.ErrorDialogs
import app.exercise.dialog.ExerciseDialogLauncher
import app.settings2.UserSettings
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import base.BaseFragment
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.view.DiaryIndicatorView
import com.h2.subscription.view.activity.SubscriptionActivity
import com.h2.sync.data.model.IndicatorType
import com.evvezo.android.h2syncapp.R
import diary.dialog.SearchErrorDialogs
import sellatia.DiaryPageView
import sellatia.DiarySearchPresenterView
import sellatia.DiarySearchView
import flow.ActivityResultHelper
import listener.DialogClickListener

abstract class AbstractDiarySearchFragment : BaseFragment(), DiarySearchPresenterView {

    companion object

    /**
     * Held while the date-range sheet is showing so the subscription result can enable premium in
     * it; the sheet's onDismiss sets it back to null.
     */
    private var filterDialog: DateRangeBottomSheet? = null
    /**
     * Created on the first showLoadingIndicator call and reused after that; showRecentSearches
     * nulls it, so the next loading call builds a new one.
     */
    private var progressDialog: CustomProgressDialog? = null
    open var indicatorListener: DiaryPageView? = null

    override var searchPresenter: DiarySearchView? = null
        set(value) {
            field = value
        }

    /**
     * Last indicator passed to bindIndicator, or null after clearIndicator; only onStop reads it.
     */
    private var indicatorType: IndicatorType? = null
    /**
     * Sent as the page-owner parameter of the filter-tap analytics event; onCreate switches it to
     * "friend" when a positive friend id is passed.
     */
    private var pageOwner = "myself"
    private var isOpenFromDashboard: Boolean = false

    /**
     * A missing argument bundle or a missing key falls back to -1, so only an id above zero counts
     * as a friend page; an id of 0, for example, is treated as the user's own page.
     */
    protected fun isFriendPage() =
        (arguments?.getLong("ARGUMENTS_FRIEND_ID", -1L) ?: -1L) > 0L

    /**
     * Built when the fragment is constructed, as a property initializer, and exposed to subclasses
     * through getSearchResultLauncher.
     */
    private val searchResultLauncher = ActivityResultHelper.registerForResult(
        this,
        callback = { _, result ->
            result?.let {
                // API 33 and later use the typed getSerializableExtra overload; older releases use
                // the deprecated one with a safe cast, so an extra of another type yields null.
                val search = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializableExtra(
                        "EXTRA_DIARY_SEARCH",
                        DiarySearch::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializableExtra("EXTRA_DIARY_SEARCH") as? DiarySearch
                }
                // A null result or a missing extra is ignored; otherwise the subclass applies the
                // search before the presenter shows it.
                if (search != null) {
                    applySearch(search)
                    searchPresenter?.showSearchResult(search)
                }
            }
        }
    )

    protected fun getSearchResultLauncher(): ActivityResultLauncher<Intent> {
        return searchResultLauncher
    }

    /**
     * Whatever the subscription screen returns, an open date sheet is told to enable premium and
     * the premium dialog is shown.
     */
    private val subscriptionLauncher = ActivityResultHelper.registerForResult(
        this,
        callback = { _, _ ->
            filterDialog?.enablePremium()
            showPremiumPrompt()
        }
    )

    /**
     * Shows a timed-out dialog whose action reruns the search through refreshSearch; nothing is
     * shown while the fragment has no context.
     */
    override fun hideFilterMenu() {
        context?.let {
            SearchErrorDialogs(it).showTimedOutDialog {
                refreshSearch()
            }
        }
    }

    private fun showPremiumPrompt() {
        ExerciseDialogLauncher.showDialog(childFragmentManager)
    }

    abstract fun onFullSearch()

    abstract fun loadDiaries(isFriend: Boolean)

    override fun showPremiumSearch(
        diarySearch: DiarySearch,
        isPremium: Boolean,
        limitCount: Int
    ) {
        // The sheet is seeded with the current search's range preference and date range, the
        // premium flag and the limit count.
        val builder = DateRangeBottomSheet.DateRangeSheetBuilder()
            .setListener(object : DateRangeBottomSheet.DateRangeListener {
                override fun onUpgradeRequested() {
                    context?.let {
                        // Upgrade taps open the subscription screen tagged "diary_search"; its
                        // result comes back through subscriptionLauncher.
                        val upgradeIntent = SubscriptionActivity.createIntent(
                            it,
                            "diary_search"
                        )
                        subscriptionLauncher.launch(upgradeIntent)
                    }
                }

                override fun onRangeConfirmed(
                    preference: String,
                    dateRange: DiarySearch.DateRange
                ) {
                    // The presenter receives the range before the subclass hook runs.
                    searchPresenter?.applyDateRange(preference, dateRange)
                    onRangeChanged(preference)
                }

                override fun onDismiss() {
                    filterDialog = null
                }
            }).setPreference(diarySearch.rangePreference)
            .setDateRange(diarySearch.dateRange)
            .setPremium(isPremium)
            .setLimitCount(limitCount)
        // Keeps the shown sheet so subscriptionLauncher can reach it after an upgrade.
        filterDialog = builder.show(childFragmentManager)
    }

    override fun showLoadingIndicator() {
        if (progressDialog == null) {
            // Without a context no dialog is created, and the showDialog call below is skipped.
            context?.let {
                progressDialog = CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.diary_search_searching_in_progress))
                }
            }
        }
        progressDialog?.showDialog(false)
    }

    /**
     * Dismisses and drops the progress dialog so a later showLoadingIndicator makes a fresh one.
     */
    override fun showRecentSearches() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    protected fun refreshSearch() {
        // The date filter is hidden before the presenter reloads the list.
        hideDateFilter()
        searchPresenter?.refreshList(true)
    }

    abstract fun applySearch(diarySearch: DiarySearch)

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the defaults "myself" and false stay in place.
        arguments?.let {
            pageOwner = if (isFriendPage()) {
                "friend"
            } else {
                "myself"
            }
            isOpenFromDashboard = it.getBoolean(
                "ARGUMENTS_IS_OPEN_FROM_DASHBOARD"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        searchPresenter?.showError()
    }

    override fun onStop() {
        super.onStop()
        // Only sync summary and sync failure indicators make the presenter hide search progress
        // when the fragment stops; any other indicator, or none, leaves it alone.
        when (indicatorType) {
            is IndicatorType.AutoSyncSummary, is IndicatorType.AutoSyncFailed -> {
                searchPresenter?.hideSearchProgress()
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // A dashboard launch runs a full search and updates the title; otherwise the subclass
        // loads diaries for the own or friend page and the presenter starts.
        if (isOpenFromDashboard) {
            onFullSearch()
            searchPresenter?.updateTitle()
        } else {
            loadDiaries(isFriendPage())
            searchPresenter?.start()
        }
    }

    protected fun openDiaryDetail(diary: Diary, userSettings: UserSettings) {
        context?.let {
            // The first flag is the inverse of isOpenFromDashboard, so entries opened from a
            // dashboard launch get false.
            val viewModel = DiaryEntryFactory.buildDiaryModel(
                !isOpenFromDashboard,
                diary = diary,
                userSettings = userSettings
            )
            DiaryDetailActivity.start(it, viewModel)
        }
    }

    override fun isActive(): Boolean {
        // The base activity check must pass and the fragment must also be visible.
        return isFragmentActive() && isVisible
    }

    protected fun trackFilterTap() {
        logEventWithParams(
            "tap_item_filter_table",
            bundleOf(
                "diary_page_owner" to pageOwner
            )
        )
    }

    /**
     * Shows the banner and then binds it by subtype; failed and summary states also ask the
     * presenter for its empty state. The type is stored only after binding.
     */
    protected fun bindIndicator(view: DiaryIndicatorView, indicatorType: IndicatorType) {
        showWithTransition(view)

        when (indicatorType) {
            is IndicatorType.MaintainConnectIssue -> {
                bindMaintainConnectIssue(view, indicatorType)
            }

            is IndicatorType.AutoSyncing -> {
                bindAutoSyncing(view, indicatorType)
            }

            is IndicatorType.AutoSyncFailed -> {
                bindAutoSyncFailed(view, indicatorType)
                searchPresenter?.showEmptyState()
            }

            is IndicatorType.AutoSyncSummary -> {
                bindAutoSyncSummary(view, indicatorType)
                searchPresenter?.showEmptyState()
            }
        }
        this.indicatorType = indicatorType
    }

    private fun bindMaintainConnectIssue(
        view: DiaryIndicatorView,
        indicatorType: IndicatorType.MaintainConnectIssue
    ) {
        view.setIcon(indicatorType.iconResId)
        view.setMessage(indicatorType.messageResId)
        view.setOnClick {
            onMaintainConnectIssueClick()
        }
    }

    private fun onMaintainConnectIssueClick() {
        // Tapping the connection-issue banner asks the page listener to show its empty page; the
        // sync banners below call hidePageType instead.
        indicatorListener?.showPageEmpty()
    }

    private fun bindAutoSyncing(view: DiaryIndicatorView, type: IndicatorType.AutoSyncing) {
        view.playAnimation(type.animationAssetName, true)
        view.setMessage(type.messageResId)
        view.setOnClick {
            onAutoSyncingClick()
        }
    }

    private fun onAutoSyncingClick() {
        indicatorListener?.hidePageType()
    }

    private fun bindAutoSyncSummary(
        view: DiaryIndicatorView,
        type: IndicatorType.AutoSyncSummary
    ) {
        view.playAnimation(type.animationAssetName)
        view.setMessage(type.getIndicatorMessage(view.context))
        // The banner is clickable only when at least one item failed; with failedCount 0, for
        // example, the arrow is hidden and no click handler is set.
        if (type.failedCount > 0) {
            view.setOnClick {
                onAutoSyncSummaryClick()
            }
        } else {
            view.hideArrow()
        }
    }

    private fun onAutoSyncSummaryClick() {
        indicatorListener?.hidePageType()
    }

    private fun bindAutoSyncFailed(
        view: DiaryIndicatorView,
        type: IndicatorType.AutoSyncFailed
    ) {
        view.playAnimation(type.animationAssetName)
        view.setMessage(type.messageResId)
        view.setOnClick {
            onAutoSyncFailedClick()
        }
    }

    private fun onAutoSyncFailedClick() {
        indicatorListener?.hidePageType()
    }

    /**
     * Forgetting the type stops onStop from acting on an indicator that is no longer shown.
     */
    protected fun clearIndicator(view: DiaryIndicatorView) {
        hideWithTransition(view)
        indicatorType = null
    }

    override fun showSearchHint() {
        context?.let {
            // The dialog's option reruns the search through refreshSearch.
            ErrorDialogs.showServerErrorWithOptions(it,
                false,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                        refreshSearch()
                    }
                })
        }
    }

    abstract fun onRangeChanged(range: String)
}
