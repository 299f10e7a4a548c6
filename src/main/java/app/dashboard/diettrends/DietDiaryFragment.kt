/*
 * Hosts the diet diary screen as a two-page, tab-driven pager, with a toolbar whose settings menu
 * appears only when the shared view model reports the diary as the user's own. The activity-scoped
 * SharedDietViewModel is keyed by the friend id argument, and the host activity, cast to
 * DiaryInfoView, receives page changes from the menu, the pager pages and the goal dialog.
 * onViewCreated registers the observers, then builds the toolbar and tabs, and finally asks the
 * view model to update its self status.
 */
package app.dashboard.diettrends

import app.analytics2.logEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import base.AnimationProvider
import base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.evvezo.android.h2syncapp.R
import app.dialogs2.ConfirmDialogFragment
import app.binding.DietTabFragmentBinding
import app.dashboard2.DiaryInfoView
import app.common2.EventObserver
import app.common.WindowInsetsApplier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation2.Callback2
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import dashboard.adapter.TabPagerAdapter
import app.toolbar.ToolbarBuilder
import dashboard.viewmodel.SharedDietViewModel

@StabilityInferred(parameters = 0)
class DietDiaryFragment : BaseFragment() {

    companion object {
        /**
         * The id travels in the arguments bundle so that it is available again when the fragment
         * is recreated.
         */
        fun create(friendId: Long): DietDiaryFragment {
            return DietDiaryFragment().apply {
                arguments = bundleOf("ARG_FRIEND_ID" to friendId)
            }
        }
    }

    /**
     * Scoped to the activity, so sibling fragments share one instance; the friend parameters only
     * take effect when that instance is first created.
     */
    private val viewModel: SharedDietViewModel by activityViewModel {
        provideFriendParams()
    }

    private var binding: DietTabFragmentBinding? = null
    private var listener: DiaryInfoView? = null
    private var toolbarBuilder: ToolbarBuilder? = null

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement DiaryInfoView; then the pager gets no
        // adapter, and the menu and dialog actions do nothing.
        listener = context as? DiaryInfoView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    /**
     * The binding lives only between onCreateView and onDestroyView; every use goes through the
     * nullable field.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DietTabFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the toolbar exists, which works because LiveData delivers only once
        // the view lifecycle is started, after setupToolbarTitle has set toolbarBuilder.
        observeState()

        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(
                toolbarBinding.appbarLayout,
                viewPager
            )

            setupToolbarTitle(this)
            setupTabs(this)
        }

        viewModel.updateSelfStatus()
    }

    private fun provideFriendParams(): ParametersHolder {
        // Falls back to -1 only when there are no arguments at all; a bundle without the key
        // yields 0, since Bundle.getLong defaults to 0.
        return parametersOf(
            arguments?.getLong("ARG_FRIEND_ID") ?: -1L
        )
    }

    private fun observeState() {
        // The menu is inflated only when isSelf is true, and its settings item moves the host to
        // page type 5.
        viewModel.isSelfLiveData.observe(viewLifecycleOwner,) { isSelf ->
            toolbarBuilder?.inflateMenuIf(isSelf, R.menu.cgm) {
                if (R.id.item_setting == it.itemId) {
                    logEvent("tap_diet_goal_setting_in_diet")
                    listener?.setPageType(5)
                }

                false
            }
        }

        viewModel.promptLiveData.observe(viewLifecycleOwner, EventObserver {
            // Waits one transition length, then suspends until the fragment is resumed, so the
            // dialog opens after the screen animation and never while paused.
            lifecycleScope.launch {
                delay(AnimationProvider.animationDuration())
                whenResumed { showGoalDialog() }
            }
        })
    }

    private fun setupTabs(binding: DietTabFragmentBinding) {
        listener?.let { diaryListener ->
            binding.viewPager.run {
                adapter = TabPagerAdapter(
                    fragment = this@DietDiaryFragment,
                    pageCount = 2,
                    fragmentCallback = diaryListener
                )

                // Swiping is turned off, so only tab taps routed through TabLayoutMediator change
                // the page.
                isUserInputEnabled = false
            }

            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = if (position == 0) {
                    getString(R.string.cgm_daily)
                } else {
                    getString(R.string.cgm_trends)
                }
            }.attach()
        }
    }

    private fun setupToolbarTitle(binding: DietTabFragmentBinding) {
        // Kept in a field so that the isSelf observer can add the menu later; the back arrow calls
        // run() only if the host is also a Callback2.
        toolbarBuilder = ToolbarBuilder.create(binding.toolbarBinding.toolbar)
            .setTitleRes(R.string.diary_diet)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationIcon(R.drawable.ic_arrow_back) { (listener as? Callback2)?.run() }
    }

    private fun showGoalDialog() {
        // Confirming switches the host to page type 6, and the dialog is attached to the child
        // fragment manager under a fixed tag.
        ConfirmDialogFragment
            .create(R.string.dashboard_goal_promotion_diet_desc) {
                listener?.setPageType(6)
            }
            .show(childFragmentManager, "DashboardGoalDialogFragment")
    }
}
