/*
 * Shows a static AGP info screen under a toolbar. The view binding is inflated in onCreateView,
 * used in onViewCreated to apply top window insets and build the toolbar, and cleared in
 * onDestroyView. The toolbar's back arrow hands navigation to the host activity's back press.
 */
package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.AgpChartInfoBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R

class AgpInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): AgpInfoFragment = AgpInfoFragment()
    }

    override fun getScreenName(): String = "CGM_AGP_Info"

    /**
     * This is non-null only between onCreateView and onDestroyView, so every later access is
     * null-safe and does nothing when no view exists.
     */
    private var binding: AgpChartInfoBinding? = null

    /**
     * With a context, both enter and exit use the shared provider's animation. Once detached, it
     * falls back to the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = AgpChartInfoBinding.inflate(inflater, container, false)
        // The !! cannot fail here because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack. Dropping the binding
        // stops it holding a destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets are applied before the toolbar is built, and the scroll view is passed in as
        // content alongside the app bar.
        binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = binding.toolbar.appbarLayout,
                content = binding.scrollView
            )
        }
        setupToolbar()
    }


    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.agp)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { view ->
                    navigateBack(view)
                }
        }
    }

    private fun navigateBack(view: View) {
        this.activity?.onBackPressed()
    }

}
