/*
 * Shows the time-in-range information page under its own screen name, with a back arrow that calls
 * the activity's back handling. The binding lives from onCreateView to onDestroyView.
 * onViewCreated applies the top insets to the app bar and scroll view and then builds the toolbar.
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
import app.binding.FragmentTimeInRangeInfoBinding

class TimeInRangeInfoFragment : BaseFragment() {

    override fun getScreenName(): String = "CGM_TIR_Info"

    /**
     * Uses the shared AnimationProvider when a context exists and the default fragment animation
     * otherwise.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            val duration = AnimationProvider.getInstance()
            duration.createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimeInRangeInfoBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the assertion cannot fail here.
        return binding!!.root
    }

    private fun setupToolbar() {
        binding?.toolbar?.run {
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.time_in_range)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    onToolbarNavigate(it)
                }
        }
    }

    private fun onToolbarNavigate(view: View) {
        // Back from the toolbar follows whatever the activity does for a system back press.
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, scrollView)
        }

        setupToolbar()
    }

    /**
     * Null outside the view's lifetime. onDestroyView clears it so that no views outlive the
     * screen.
     */
    private var binding: FragmentTimeInRangeInfoBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object Factory {
        fun create(): TimeInRangeInfoFragment {
            return TimeInRangeInfoFragment()
        }
    }
}
