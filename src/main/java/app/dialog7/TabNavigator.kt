/*
 * Connects five tab views to fragment navigation, keeping the selection and each tab's cached
 * fragment in a lazily built TabItemManager. A tab click runs showTab, which records the
 * previously active type, selects the new one, navigates and then notifies the listener; the click
 * handler adds onTabReselected after every click. Type 2 opens a dialog rather than a fragment,
 * and its callback restores the recorded type. Other types create their fragment once and reuse
 * it. The type-lookup helpers only match fragments already cached on a TabItem.
 */
package app.dialog7

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.binding.ActivityMainBinding
import app.dashboard2.DashboardPageView
import sellatia.DiaryPageView
import sellatia.FriendToolbarView
import app.fragment.FragmentNavigator
import app.partner.invite.PartnersFragment
import app.tabs.TabItem

class TabNavigator private constructor(
    private val fragmentManager: FragmentManager,
    private val fragmentHelper: FragmentNavigator,
    private val tabFragmentController: TabFragmentFactory,
    private val tabItemList: List<TabItem>,
    private val listener: TabListener,
) {
    /**
     * Type active before the latest showTab, or null if none was active; only flushPendingTab
     * consumes it.
     */
    private var pendingTabType: Int? = null

    private val tabStateStore: TabItemManager by lazy {
        createTabStateStore()
    }

    private val transitionHelper: TabItemSubscriber by lazy {
        createTransitionHelper()
    }

    /**
     * Neither step builds tabStateStore; it is created lazily the first time a click, the ready
     * callback or a public method touches it.
     */
    init {
        bindTabClicks()
        registerInitialCheck()
    }

    private fun createTabStateStore(): TabItemManager {
        return TabItemManager(tabItemList)
    }

    private fun createTransitionHelper(): TabItemSubscriber {
        return TabItemSubscriber(tabStateStore)
    }

    private fun registerInitialCheck() {
        fragmentHelper.whenReady {
            checkInitialSelection()
        }
    }

    private fun checkInitialSelection() {
        val fragment = fragmentHelper.currentFragment()
        // Notifies the listener only if the fragment current when ready belongs to one of the
        // tabs.
        if (fragment != null && hasTabFor(fragment)) {
            listener.onFragmentReady()
        }
    }

    private fun bindTabClicks() {
        for (tabItem in tabItemList) {
            tabItem.h2TabView.setOnClickListener(
                View.OnClickListener { view -> onTabClicked(tabItem, view) },
            )
        }
    }

    private fun onTabClicked(tabItem: TabItem, view: View) {
        showTab(tabItem.itemType)
        listener.onTabReselected()
    }

    private fun navigateToTab(arguments: Bundle?) {
        val tabItem = tabStateStore.findActive() ?: return

        // The add-diary tab is shown as a dialog instead of a tab fragment
        if (tabItem.itemType == 2) {
            // Caller arguments replace the default payload entirely, so the beginner flag from the
            // transition helper is only sent when arguments is null.
            val payload = arguments
                ?: bundleOf("argument_is_from_beginner" to transitionHelper.isLoading)

            // Example: dashboard (0) active, tab 2 tapped: pendingTabType is 0, and when this
            // callback fires the store selects 0 again and the pending value is cleared.
            tabFragmentController.showDialog(fragmentManager, payload) {
                flushPendingTab()
            }
        } else {
            tabFragmentController.dismissDialog()

            var fragment = tabItem.fragment
            // Fragments are created once per tab and cached on the TabItem, so later visits reuse
            // the same instance.
            if (fragment == null) {
                fragment = tabFragmentController.createFragment(tabItem.itemType)
                tabItem.fragment = fragment
            }

            // When navigateTo returns false, a diaries fragment has its presenter restarted and a
            // partners fragment receives the arguments; other types get nothing.
            if (!fragmentHelper.navigateTo(fragment, arguments)) {
                if (isDiariesFragment(fragment)) {
                    val friendToolbar = fragment as? FriendToolbarView
                    if (friendToolbar != null) {
                        friendToolbar.presenter?.start()
                    }
                } else if (isPartnersFragment(fragment)) {
                    val partnersFragment = fragment as? PartnersFragment
                    partnersFragment?.handleInviteArgument(arguments)
                }
            }
        }
    }

    private fun flushPendingTab() {
        val pending = pendingTabType
        if (pending != null) {
            tabStateStore.selectType(pending)
            pendingTabType = null
        }
    }

    fun refreshSelectedTab() {
        // Does nothing if the diaries fragment has not been created yet or is not a DiaryPageView.
        val diaryFragmentView = tabStateStore.findByType(1)?.fragment as? DiaryPageView
        diaryFragmentView?.showPageError()
    }

    fun clearTransitionHelper() {
        transitionHelper.unsubscribe()
    }

    fun isDashboardFragment(fragment: Fragment?): Boolean {
        // Compared against the cached fragment, so this is false before the dashboard tab's
        // fragment has been created.
        return fragment != null && tabStateStore.findByType(0)?.fragment == fragment
    }

    fun isDiariesFragment(fragment: Fragment?): Boolean {
        return fragment != null && tabStateStore.findByType(1)?.fragment == fragment
    }

    fun hasTabFor(fragment: Fragment?): Boolean {
        return fragment != null && tabStateStore.findByFragment(fragment) != null
    }

    fun isPartnersFragment(fragment: Fragment?): Boolean {
        return fragment != null && tabStateStore.findByType(3)?.fragment == fragment
    }

    fun resetFilters(needResetFilter: Boolean) {
        val dashboardFragment = tabStateStore.findByType(0)?.fragment
        if (dashboardFragment is DashboardPageView) {
            // Dashboard refresh always passes false; only the diaries reset uses needResetFilter.
            dashboardFragment.dashboardPresenter?.refreshDashboard(false)
        }

        val diariesFragment = tabStateStore.findByType(1)?.fragment
        if (diariesFragment is DiaryPageView) {
            diariesFragment.resetFilter(needResetFilter)
        }
    }

    fun setTabUnreadCount(count: Long) {
        val tabItem = tabStateStore.findByType(3)
        tabItem?.h2TabView?.setUnread(count)
    }

    fun setSettingsUnread(isUnread: Boolean) {
        val tabItem = tabStateStore.findByType(4)
        tabItem?.h2TabView?.setUnread(isUnread)
    }

    /**
     * Paired with clearTransitionHelper, which unsubscribes the same lazily created helper.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        transitionHelper.subscribe(lifecycleOwner)
    }

    fun showTab(type: Int, arguments: Bundle? = null) {
        // Captured before selectType changes the active item, so it holds the previous type; with
        // no active item it becomes null.
        pendingTabType = tabStateStore.findActive()?.itemType
        tabStateStore.selectType(type)
        navigateToTab(arguments)
        listener.onTabSelected(type)
    }

    interface TabListener {
        fun onFragmentReady()
        fun onTabSelected(tabItemType: Int)
        fun onTabReselected()
    }

    companion object TabNavigatorFactory {
        fun create(
            fragmentManager: FragmentManager,
            fragmentHelper: FragmentNavigator,
            binding: ActivityMainBinding,
            tabFragmentController: TabFragmentFactory,
            listener: TabListener,
        ): TabNavigator {
            // Tab types: 0 dashboard, 1 diaries, 2 add diary, 3 partners, 4 settings
            val tabItemList = listOf(
                TabItem(0, binding.tabDashboard),
                TabItem(1, binding.tabDiaries),
                TabItem(2, binding.tabAddDiary),
                TabItem(3, binding.tabPartners),
                TabItem(4, binding.tabSettings),
            )
            // The constructor is private, so this is the way to build a navigator with the fixed
            // five-item list.
            return TabNavigator(
                fragmentManager = fragmentManager,
                fragmentHelper = fragmentHelper,
                tabFragmentController = tabFragmentController,
                tabItemList = tabItemList,
                listener = listener,
            )
        }
    }
}
