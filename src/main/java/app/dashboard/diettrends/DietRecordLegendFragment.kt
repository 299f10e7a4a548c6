/*
 * Shows the diet record legend as a scrolling screen under a toolbar with a back arrow. The
 * binding exists only between onCreateView and onDestroyView. The host activity is read once at
 * attach time: it handles back navigation when it implements Callback2 and is ignored otherwise.
 */
package app.dashboard.diettrends

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentDietTrendsInfoBinding
import app.dashboard2.DiaryInfoView
import app.common.WindowInsetsApplier
import app.navigation2.Callback2
import app.toolbar.ToolbarBuilder

@StabilityInferred(parameters = 0)
class DietRecordLegendFragment : BaseFragment() {

    companion object {
        fun create(): DietRecordLegendFragment = DietRecordLegendFragment()
    }

    private var binding: FragmentDietTrendsInfoBinding? = null

    private var listener: DiaryInfoView? = null

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without DiaryInfoView leaves the back arrow inert instead of
        // crashing.
        listener = context as? DiaryInfoView
    }

    /**
     * Uses the same animation type as the diary screen and falls back to the default once the
     * fragment is detached and context is null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentDietTrendsInfoBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so that the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Top insets go to the app bar and the scroll view, so the content starts below the
            // status bar.
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, scrollView)
            setupToolbar(this)
        }
    }

    private fun setupToolbar(binding: FragmentDietTrendsInfoBinding) {
        // The builder is not stored, because this screen never changes its menu after setup.
        ToolbarBuilder
            .create(binding.toolbar.toolbar)
            .setTitleRes(R.string.diet_record_legend)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationIcon(R.drawable.ic_arrow_back) { (listener as? Callback2)?.run() }
    }
}
