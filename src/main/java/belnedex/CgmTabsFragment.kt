/*
 * Hosts a three-page tab screen whose pages come from the attached DiaryHostView, with start-up
 * and loading driven through the AgpPageView callbacks. The view is inflated in onCreateView, and
 * onViewCreated applies insets and builds the toolbar before presenter.start() is called. The
 * pager itself is built only when showAgpList is invoked. host and presenter are public fields set
 * from outside, and every use of them is null-safe, so nothing happens while they are unset. The
 * binding and the progress dialog live only until onDestroyView, which releases both.
 */
package belnedex

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dashboard.adapter.FragmentsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.customview.CustomProgressDialog
import base.AnimationProvider
import u80.BaseFragment
import app.analytics2.logEvent
import app.binding.CgmFragmentBinding
import app.files3.runUnlessSubscribed
import app.dashboard2.AgpPageView
import app.dashboard2.DiaryHostView
import app.dashboard2.EmptyView

class CgmTabsFragment : BaseFragment(), AgpPageView {

  companion object Factory {

    /**
     * Stores the id under "argument_friend_id", which isNotFriend reads back. An id of 0 or less
     * makes the toolbar inflate the settings menu.
     */
    fun newInstance(friendId: Long): CgmTabsFragment {
      val fragment = CgmTabsFragment()
      val args = bundleOf("argument_friend_id" to friendId)
      fragment.arguments = args
      return fragment
    }

  }

  /**
   * Logs an analytics event only when the tab at position 1 becomes selected; reselecting it or
   * selecting any other tab logs nothing.
   */
  private class CgmTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
      when (tab.position) {
        1 -> {
          logEvent("tap_multiday_spike_table_tab")
        }
        else -> {}
      }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

  }

  private var binding: CgmFragmentBinding? = null
  var host: DiaryHostView? = null
  var presenter: EmptyView? = null
  private var loader: CustomProgressDialog? = null

  private fun isNotFriend(): Boolean {
    // A missing bundle or key yields 0, so both newInstance(0) and a bare constructor count as not
    // a friend and show the menu.
    val friendId = arguments?.getLong("argument_friend_id") ?: 0L
    return friendId <= 0L
  }

  private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
    // Positions 0 and 1 get fixed titles; any other position, which is 2 in the three-page pager,
    // falls through to the trends title.
    val title = when (position) {
      0 -> getString(R.string.cgm_daily)
      1 -> getString(R.string.meal_bg_spikes_table)
      else -> getString(R.string.cgm_trends)
    }
    tab.text = title
  }

  private fun setupToolbar(binding: CgmFragmentBinding) {
    ToolbarBuilder
            .create(binding.viewToolbar.toolbar)
            .setTitleRes(R.string.cgm)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuIf(
                    isNotFriend(),
                    R.menu.cgm
            ) { item -> onMenuItemClicked(item) }
            .setNavigationIcon(R.drawable.ic_arrow_back) { v -> onBackClicked(v) }
  }

  private fun onBackClicked(v: View) {
    host?.run()
  }

  /**
   * SparseArray keys are the pager positions; when host is null each slot is stored as null.
   */
  private fun buildPagerFragments(): SparseArray<Fragment> {
    return SparseArray<Fragment>().apply {
      put(0, host?.getWeeklyFragment())
      put(1, host?.getTabFragment())
      put(2, host?.getDailyFragment())
    }
  }

  /**
   * The settings action runs inside runUnlessSubscribed on the context, so with no context
   * attached nothing runs; every branch reports false.
   */
  private fun onMenuItemClicked(item: MenuItem): Boolean =
          when (item.itemId) {
            R.id.item_setting -> {
              context?.runUnlessSubscribed {
                onSettingsClicked()
              }
              false
            }
            else -> false
          }

  private fun onSettingsClicked() {
    host?.scrollToTop()
    logEvent("tap_cgm_setting")
  }

  override fun getTitle(): String = ""

  /**
   * Uses the shared AnimationProvider with type 1 whenever a context exists, otherwise falls back
   * to the default fragment animation.
   */
  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    return context?.let { context ->
      AnimationProvider.getInstance().createAnimation(context, 1, enter)
    } ?: super.onCreateAnimation(transit, enter, nextAnim)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
          CgmFragmentBinding.inflate(inflater, container, false).also {
            this.binding = it
          }.root


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let {
      WindowInsetsApplier.applyTopInsetsWithContent(it.viewToolbar.appbarLayout, it.layoutContainer)
      setupToolbar(it)
    }
    // Started after the toolbar and insets are in place; a later showAgpList callback relies on
    // the binding set in onCreateView.
    presenter?.start()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismisses any dialog still showing and clears its reference before the binding is dropped,
    // so neither outlives the view.
    hideLoading()
    this.binding = null
  }

  override fun showAgpList() {
    binding?.run {
      binding?.viewPager?.adapter = FragmentsPagerAdapter(this@CgmTabsFragment, buildPagerFragments())
      // Swiping is disabled, so pages change only through the tabs, whose titles the mediator
      // takes from setTabTitle.
      binding?.viewPager?.setUserInputEnabled(false)
      TabLayoutMediator(tabCgm, viewPager) { tab, position ->
        setTabTitle(tab, position)
      }.attach()
      tabCgm.addOnTabSelectedListener(CgmTabSelectedListener())
    }
  }

  /**
   * The dialog is created once per view when a context exists and is reused until hideLoading
   * clears it; show is called only on an existing dialog.
   */
  override fun showLoading() {
    context?.run {
      if (loader == null) {
        CustomProgressDialog(this).apply {
          setMessage(getString(R.string.loading))
          loader = this
        }
      }
    }
    loader?.show()
  }

  override fun hideLoading() {
    loader?.dismiss()
    loader = null
  }
}
