/*
 * Shows a two-tab Exercise screen, week and month, whose pages are fragments supplied by the
 * presenter field. onViewCreated applies insets, builds the toolbar and pager, and binds
 * NetworkMonitor with a need-internet message, all only when the binding is set. The
 * "argument_is_friend" flag decides whether the settings menu is inflated. presenter must be
 * assigned before onViewCreated for the pages and actions to come from it, since the pager reads
 * it once there.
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
import dashboard.adapter.FragmentSparseAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import mvp.MvpPresenter
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import u80.BaseFragment
import app.binding.ExerciseBinding
import app.files3.NetworkMonitor
import app.dashboard2.FriendDiaryView

class ExerciseTabsFragment : BaseFragment(), MvpPresenter<Any, Any> {

  companion object Factory {

    /**
     * Stores the flag under "argument_is_friend"; isFriend reads it back to hide the settings menu
     * for a friend's view.
     */
    fun newInstance(isFriend: Boolean): ExerciseTabsFragment = ExerciseTabsFragment().apply {
      arguments = bundleOf(
              "argument_is_friend" to isFriend
      )
    }

  }

  private var binding: ExerciseBinding? = null
  var presenter: FriendDiaryView? = null

  private fun setupViewPager(binding: ExerciseBinding) {
    // Swiping is turned off, so pages change only through the tabs, titled by the mediator through
    // setTabTitle.
    binding.viewPager.adapter = FragmentSparseAdapter(this, buildPagerFragments())
    binding.viewPager.setUserInputEnabled(false)
    TabLayoutMediator(binding.tabExercise, binding.viewPager) { tab, position ->
      setTabTitle(tab, position)
    }.attach()
  }

  private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
    val title = when (position) {
      // Position 0 is the week tab and any other position is month; without a context both titles
      // become empty strings.
      0 -> context?.getString(R.string.week) ?: ""
      else -> context?.getString(R.string.month) ?: ""
    }
    tab.text = title
  }


  private fun setupToolbar(binding: ExerciseBinding) {
    ToolbarBuilder
            .create(binding.toolbar.toolbar)
            .setTitleRes(R.string.exercise)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuIf(
                    !isFriend(),
                    R.menu.dashboard_exercise
            ) { item -> onMenuItemClicked(item) }
            .setNavigationIcon(R.drawable.ic_arrow_back) { v -> onBackClicked(v) }
  }

  /**
   * Settings asks the presenter to show its empty state; every branch reports false.
   */
  private fun onMenuItemClicked(item: MenuItem): Boolean =
          when (item.itemId) {
            R.id.item_setting -> {
              presenter?.showEmptyState()
              false
            }
            else -> false
          }

  private fun onBackClicked(v: View) {
    presenter?.run()
  }

  private fun buildPagerFragments(): SparseArray<Fragment> {
    return SparseArray<Fragment>().apply {
      // Keys are pager positions; a null presenter leaves both slots null.
      put(0, presenter?.getChartFragment())
      put(1, presenter?.getDiaryFragment())
    }
  }

  /**
   * A missing bundle or key gives false, so the menu is shown by default.
   */
  private fun isFriend(): Boolean =
          arguments?.getBoolean("argument_is_friend", false) ?: false

  /**
   * Reports BaseFragment's active state to MvpPresenter callers.
   */
  override fun isActive() = isFragmentActive()

  override fun getTitle(): String = ""

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    return context?.let { context ->
      AnimationProvider.getInstance().createAnimation(context, 1, enter)
    } ?: super.onCreateAnimation(transit, enter, nextAnim)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
          ExerciseBinding.inflate(inflater, container, false).also {
            binding = it
          }.root

  override fun onDestroyView() {
    super.onDestroyView()
    this.binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let {
      WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout, it.viewPager)
      setupToolbar(it)
      setupViewPager(it)
      // Receives the view lifecycle owner, root view and toast text; it is bound again each time
      // onViewCreated runs for a new view.
      NetworkMonitor.instance.bind(
              viewLifecycleOwner,
              it.root,
              getString(R.string.general_need_internet_toast)
      )
    }
  }

}
