/*
 * Shows a static steps-goal information page with a toolbar whose back arrow defers to the
 * activity's back handling. The view binding is created in onCreateView. In onViewCreated it fits
 * the app bar and scroll content to the top insets and builds the toolbar. It is cleared in
 * onDestroyView.
 */
package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import app.binding.StepsInfoBinding

class StepsGoalFragment : BaseFragment() {

    override fun getScreenName(): String = ""

    //region UI
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            val duration = AnimationProvider.getInstance()
            duration.createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StepsInfoBinding.inflate(inflater, container, false)
        // binding was set on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    private fun setupToolbar() {
        binding?.toolbar?.run {
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.steps_goal)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    onToolbarNavigate(it)
                }
        }
    }

    private fun onToolbarNavigate(view: View) {
        // Hands the press to the activity rather than popping this fragment directly.
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment instance lives
        // on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, scrollView)
        }

        setupToolbar()
    }
    //endregion UI

    private var binding: StepsInfoBinding? = null

    companion object Factory {
        fun create(): StepsGoalFragment {
            return StepsGoalFragment()
        }
    }
}
