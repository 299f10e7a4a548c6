/*
 * Shows a list of goal options whose toolbar back arrow and six text rows forward to a PageRouter
 * listener assigned from outside. The view binding is created in onCreateView, used in
 * onViewCreated to apply insets, build the toolbar and wire clicks, and released in onDestroyView.
 * Four rows open pages 2 to 5, and two rows open profile and settings. While listener is null,
 * every tap is ignored.
 */
package app.targetrange.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.binding.TargetRangeInfoOptionsBinding
import app.nutrition.goals.PageRouter

class GoalsInfoFragment : BaseFragment() {

    companion object {

        fun newInstance() = GoalsInfoFragment()
    }

    /**
     * Public so the creator can assign it, because this class never sets it itself.
     */
    var listener: PageRouter? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so it does not keep a destroyed view
     * tree alive.
     */
    private var binding: TargetRangeInfoOptionsBinding? = null

    private fun setupToolbar(binding: TargetRangeInfoOptionsBinding) {
        with(binding.viewToolbar.toolbar) {
            ToolbarBuilder(this)
                .setTitleRes(R.string.goals_info_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { onToolbarNavigate(it) }
        }
    }

    /**
     * Back navigation is handed to the router's run instead of popping the back stack here.
     */
    private fun onToolbarNavigate(v: View) {
        listener?.run()
    }

    /**
     * Each row maps to one router call; for example, tapping textWeight calls openPage(4).
     */
    private fun bindClickListeners(binding: TargetRangeInfoOptionsBinding) {
        binding.textPressure.setOnClickListener { onOption2Click(it) }
        binding.textGlucose.setOnClickListener { onOption3Click(it) }
        binding.textWeight.setOnClickListener { onOption4Click(it) }
        binding.textDiet.setOnClickListener { onOption5Click(it) }
        binding.textExercise.setOnClickListener { onHelpClick(it) }
        binding.textSteps.setOnClickListener { onLearnMoreClick(it) }
    }

    private fun onOption2Click(v: View) {
        listener?.openPage(2)
    }

    private fun onOption3Click(v: View) {
        listener?.openPage(3)
    }

    private fun onOption4Click(v: View) {
        listener?.openPage(4)
    }

    private fun onOption5Click(v: View) {
        listener?.openPage(5)
    }

    private fun onHelpClick(v: View) {
        listener?.openProfile()
    }

    private fun onLearnMoreClick(v: View) {
        listener?.openSettings()
    }

    override fun getScreenName(): String {
        return ""
    }
    /**
     * Falls back to the default fragment animation when the provider returns null or there is no
     * context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.run {
            return AnimationProvider.getInstance().createAnimation(
                this, 1, enter
            ) ?: super.onCreateAnimation(transit, enter, nextAnim)
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TargetRangeInfoOptionsBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // onViewCreated runs after onCreateView, so binding is set here and the setup always
            // runs.
            WindowInsetsApplier.applyTopContentInsets(viewToolbar.appbarLayout)

            // setup toolbar
            setupToolbar(this)

            bindClickListeners(this)
        }
    }
}
