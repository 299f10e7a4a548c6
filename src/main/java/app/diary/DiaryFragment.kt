/*
 * Hosts a diary screen that swaps a table page and a list page inside a child fragment container.
 * Each page fragment is paired with a search presenter built here from a lazily created
 * DiaryDataContainer, the injected FriendRepository and a DiarySyncModule's sync components.
 * pageItems keeps each page's fragment and view under "list" and "table", so the other page can be
 * told to hide its date filter and refresh, error and filter-reset calls can reach both.
 * onCreateView must run before any page switch because it creates the FragmentSwitcher, and
 * onViewCreated then applies insets, builds the toolbar and starts the externally assigned
 * presenter.
 */
package app.diary

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics2.trackEvent
import app.base.BaseFragment
import app.binding.DiariesTabBinding
import app.common.WindowInsetsApplier
import app.dialogs.ConfirmDialogs
import app.listener.DialogClickListener
import membership.MembershipButtonState
import app.navigation2.Callback2
import app.toolbar.ToolbarBuilder
import app.util.UserFlagStore
import com.dalverex.h2.H2Application
import com.dalverex.h2.MainActivity
import com.h2.diary.data.annotation.DiaryPageType
import com.h2.diary.data.model.DiaryDataContainer
import com.h2.diary.data.repository.FriendRepository
import com.h2.measurement.activity.CalriFenActivity
import com.h2.sync.activity.SyncActivity
import com.h2.toolbar.view.MembershipToolbarView
import com.evvezo.android.h2syncapp.R
import diary.ellevia.DiarySyncModule
import diary.presenter.DiaryListPresenter
import diary.presenter.DiaryTablePresenter
import sellatia.BasicView
import sellatia.DiaryPageView
import sellatia.DiarySearchPresenterView
import sellatia.DiarySearchResultView
import sellatia.DiarySearchView
import sellatia.DiaryTableView
import sellatia.FriendToolbarView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class DiaryFragment : BaseFragment(), FriendToolbarView, DiaryPageView {
    /**
     * Keys are the same strings showPageType receives. Both entries start empty and are filled the
     * first time their page is shown, then reused, so a page fragment and its presenter are kept
     * across switches.
     */
    private val pageItems: HashMap<String, DiaryPageItem> = hashMapOf(
        "list" to DiaryPageItem(),
        "table" to DiaryPageItem()
    )
    override var presenter: BasicView? = null
    private var tabController: FragmentSwitcher? = null
    private var toolbar: ToolbarBuilder? = null
    /**
     * -1L means no friend id; hasFriendId compares against it, and openFriendProfile and
     * removeFriend overwrite it before showing a page.
     */
    private var friendId = -1L
    private var binding: DiariesTabBinding? = null
    private val h2Application: H2Application? by lazy { (activity?.application as? H2Application) }

    /**
     * Koin's inject is lazy, so createFriendParameters reads friendId only when the repository is
     * first used, in one of the presenter factories. Later changes to friendId do not reach the
     * already resolved repository.
     */
    private val friendRepository: FriendRepository by inject(parameters = ::createFriendParameters)

    private fun createFriendParameters(): ParametersHolder {
        return parametersOf(friendId)
    }

    /**
     * Created on first read and then cached. While there is no context it stays null and is
     * retried on the next read, and both presenter factories return null in that case.
     */
    private var dataContainer: DiaryDataContainer? = null
        get() {
        if (field == null) {
            field = context?.let { DiaryDataContainer.newInstance(it) }
        }
        return field
    }

    var host: Callback2? = null

    companion object {
        fun newInstance(): DiaryFragment {
            return DiaryFragment()
        }
    }

    private fun createListPresenter(view: DiarySearchResultView): DiaryListPresenter? {
        val safeDataContainer = dataContainer ?: return null
        // Each factory call builds its own DiarySyncModule and keeps only its syncComponents;
        // eventTracker is null when the activity's application is not an H2Application.
        val component = DiarySyncModule(safeDataContainer, h2Application?.eventTracker)
        return DiaryListPresenter(
            view,
            friendRepository,
            component.syncComponents,
            safeDataContainer
        )
    }

    private fun createTablePresenter(view: DiaryTableView): DiaryTablePresenter? {
        val safeDataContainer = dataContainer ?: return null
        val component = DiarySyncModule(safeDataContainer, h2Application?.eventTracker)
        return DiaryTablePresenter(
            view,
            friendRepository,
            component.syncComponents,
            safeDataContainer
        )
    }

    private fun setupToolbar(binding: DiariesTabBinding) {
        val toolbarView = binding.toolbar.toolbar
        toolbar = ToolbarBuilder(toolbarView)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenu(R.menu.diary_tabs) { menuItem: MenuItem -> onToolbarMenuItem(menuItem) }
    }

    /**
     * The clicked item is not inspected, so every menu item leads to showBasicContent and a
     * view-tap event.
     */
    private fun onToolbarMenuItem(menuItem: MenuItem): Boolean {
        presenter?.showBasicContent()
        trackViewTap()
        return false
    }

    private fun hasFriendId() : Boolean {
        return friendId != -1L
    }

    /**
     * The event follows the page on screen: a DiaryListFragment gives tap_list_view, and anything
     * else, including no page yet, gives tap_table_view. Owner is "friend" once friendId differs
     * from -1.
     */
    private fun trackViewTap() {
        val owner = if (hasFriendId()) "friend" else "myself"
        if (tabController?.currentFragment is DiaryListFragment) {
            trackEvent(
                "tap_list_view",
                bundleOf("diary_page_owner" to owner)
            )
        } else {
            trackEvent(
                "tap_table_view",
                bundleOf("diary_page_owner" to owner)
            )
        }
    }

    /**
     * The item is looked up on each call and nothing changes without a toolbar or item. A missing
     * context sets a null title.
     */
    private fun setDisplayTypeTitle(@StringRes resId: Int) {
        val menuItem = toolbar?.findMenuItem(R.id.display_type)
        menuItem?.title = context?.getString(resId)
    }

    private fun onBackClicked(view: View) {
        run()
    }

    override fun run() {
        host?.run()
    }

    /**
     * The promotion flag is set before the intro dialog appears. CalriFenActivity is launched only
     * from the dialog's click callback, and nothing happens without a context.
     */
    override fun showFriendList() {
        context?.let {
            UserFlagStore.setShowCalriFenPromotion(true)
            ConfirmDialogs.showMpFeatureIntro(it, object : DialogClickListener() {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    CalriFenActivity.launch(it)
                }
            })
        }
    }

    /**
     * Shows the table page for the given id and labels the display-type item with diary_list_view.
     * A stored table fragment is reused: if it already has a presenter, that presenter refreshes
     * and then gets showError. Otherwise a new presenter is created, which stays null without a
     * context. The list page, if one exists, hides its date filter.
     */
    override fun openFriendProfile(friendId: Long) {
        this.friendId = friendId
        setDisplayTypeTitle(R.string.diary_list_view)
        var displayFragment = pageItems["table"]?.fragment as DiaryTableFragment?
        if (displayFragment == null) {
            displayFragment = DiaryTableFragment.create()
        }
        if (displayFragment.searchPresenter == null) {
            displayFragment.searchPresenter =
                createTablePresenter(displayFragment)
        } else {
            displayFragment.searchPresenter?.refreshList(false)
            displayFragment.searchPresenter?.showError()
        }
        displayFragment.indicatorListener = this
        pageItems["table"]?.fragment = displayFragment
        pageItems["table"]?.diaryPageView = displayFragment
        pageItems["list"]?.diaryPageView?.hideDateFilter()
        tabController?.showFragment(displayFragment, friendId)
    }

    /**
     * Mirrors openFriendProfile for the list page: the title becomes diary_table_view, a stored
     * list fragment is reused, and the table page, if any, hides its date filter before the
     * switch.
     */
    override fun removeFriend(friendId: Long) {
        this.friendId = friendId
        setDisplayTypeTitle(R.string.diary_table_view)
        var listFragment = pageItems["list"]?.fragment as DiaryListFragment?
        if (listFragment == null) {
            listFragment = DiaryListFragment.newInstance()
        }
        if (listFragment.searchPresenter == null) {
            listFragment.searchPresenter =
                createListPresenter(listFragment)
        } else {
            listFragment.searchPresenter?.refreshList(false)
            listFragment.searchPresenter?.showError()
        }
        listFragment.indicatorListener = this
        pageItems["list"]?.fragment = listFragment
        pageItems["list"]?.diaryPageView = listFragment
        pageItems["table"]?.diaryPageView?.hideDateFilter()
        tabController?.showFragment(listFragment, friendId)
    }

    /**
     * pageType has to match a pageItems key; any other value, or a page not yet shown, does
     * nothing. A non-null searchPresenter that is not a DiarySearchView makes the cast throw.
     */
    override fun showPageType(@DiaryPageType.Type pageType: String) {
        val item = pageItems[pageType]
        if (item != null) {
            (item.diaryPageView?.searchPresenter as DiarySearchView?)?.refreshList(false)
        }
    }

    /**
     * Does nothing until setupToolbar has created the builder. Visible adds a
     * MembershipToolbarView unless the content view already carries the tag. Default shows the tab
     * title for a null or empty name; otherwise it shows the name with a back arrow that forwards
     * to host.
     */
    override fun setToolbar(name: String?,  membershipButtonState: MembershipButtonState) {
        val safeToolbar = toolbar ?: return
        when (membershipButtonState) {
            is MembershipButtonState.Visible -> {
                val contentView = safeToolbar.getContentView()
                if (contentView?.tag != "membership_toolbar_tag") {
                    // requireContext throws if the fragment is detached at this point.
                    val membershipToolbarView = MembershipToolbarView(requireContext())
                    membershipToolbarView.setTitle(R.string.tab_diary, "diary")
                    membershipToolbarView.setMembershipType(membershipButtonState.membershipType)
                    membershipToolbarView.setTag("membership_toolbar_tag")
                    safeToolbar.addView(membershipToolbarView)
                }
            }
            is MembershipButtonState.Default -> {
                if (name.isNullOrEmpty()) {
                    safeToolbar.setTitleRes(R.string.tab_diary)
                } else {
                    safeToolbar.setTitle(name)
                    safeToolbar.setNavigationAction(R.drawable.ic_arrow_back) {
                        onBackClicked(it)
                    }
                }
            }
        }
    }

    /**
     * Only pages shown at least once have a view here, so only their presenters get showError.
     */
    override fun showPageError() {
        for (item in pageItems.values) {
            (item.diaryPageView?.searchPresenter as DiarySearchView?)?.showError()
        }
    }

    /**
     * Opens SyncActivity created with the value 5006 and uses a slide-in-from-bottom enter
     * transition; nothing happens without an activity.
     */
    override fun hidePageType() {
        activity?.let {
            val intent = SyncActivity.createIntent(it, 5006)
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.slide_in_bottom, R.anim.disappear)
        }
    }

    /**
     * true restarts each existing page's presenter through start, while false only refreshes it;
     * in both cases recent searches are hidden on every existing page.
     */
    override fun resetFilter(needResetFilter: Boolean) {
        for (item in pageItems.values) {
            val diarySearchView = item.diaryPageView?.searchPresenter as DiarySearchView?
            if (needResetFilter) {
                diarySearchView?.start()
            } else {
                diarySearchView?.refreshList(false)
            }
            item.diaryPageView?.hideRecentSearches()
        }
    }

    /**
     * Uses the same SyncActivity entry with the value 5011 and no custom transition.
     */
    override fun showPageEmpty() {
        context?.let {
            val intent = SyncActivity.createIntent(it, 5011)
            it.startActivity(intent)
        }
    }

    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = DiariesTabBinding.inflate(inflater, container, false)
        binding = newBinding
        // Created only here, so until onCreateView runs, tabController is null and the
        // showFragment calls are skipped.
        tabController = FragmentSwitcher(newBinding.fragmentContainer.id, childFragmentManager)
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // lives on; binding reads then see null until the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one.
        presenter?.hideBasicContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Inside MainActivity only the app bar takes the top inset. In other hosts the
            // fragment container is passed along with it.
            if (host is MainActivity) {
                WindowInsetsApplier.applyTopContentInsets(this.toolbar.appbarLayout)
            } else {
                WindowInsetsApplier.applyTopInsetsWithContent(
                    this.toolbar.appbarLayout,
                    this.fragmentContainer
                )
            }
            setupToolbar(this)
        }
        // presenter has to be assigned before the view is created for start to run here; otherwise
        // nothing starts.
        presenter?.start()
    }

    /**
     * Both fields start null and are set together when openFriendProfile or removeFriend shows
     * that page.
     */
    private data class DiaryPageItem(
        var diaryPageView: DiarySearchPresenterView? = null,
        var fragment: Fragment? = null
    )
}
