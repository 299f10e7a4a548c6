/*
 * Shows a static disclaimer screen with a toolbar titled from resources, whose back arrow calls
 * goBack on the MeterView host captured in onAttach. Nothing is passed in, so newInstance takes no
 * arguments.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.NovoDisclaimerBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import base.AnimationProvider
import base.BaseFragment

class DisclaimerFragment : BaseFragment() {

    companion object {
        fun newInstance() = DisclaimerFragment()
    }

    /**
     * Null when the hosting context is not a MeterView, making the back arrow a no-op.
     */
    private var host: MeterView? = null

    private var binding: NovoDisclaimerBinding? = null

    override fun getTitle(): String {
        return ""
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Builds the provider animation when a context exists, falling back to super when the
        // fragment has none.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? MeterView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = NovoDisclaimerBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view hierarchy is not kept reachable from the
        // fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, scrollView)
            ToolbarBuilder(toolbar.toolbar)
                .setTitleRes(R.string.disclaimer)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    // Routed through onBackClicked so the null check on host applies.
                    onBackClicked(it)
                }
        }
    }

    private fun onBackClicked(view: View) {
        host?.goBack()
    }
}
