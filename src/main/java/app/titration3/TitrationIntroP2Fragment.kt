/*
 * Shows the second introduction page of a titration plan. It states the plan's goal either as a
 * target range alone or as a range with a duration in weeks and an end date. Both presenter
 * callbacks write the same goal text, so whichever arrives last is what the page shows. Next asks
 * the presenter to finish. When the presenter calls onPlanDone, the navigator opens the third page
 * with the plan. The binding lives from onCreateView to onDestroyView, and presenter.start runs
 * once the toolbar and button are set.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import base.BaseFragment
import app.binding.TitrationIntroductionBinding
import app.common.WindowInsetsApplier
import app.diary.titration.TitrationPlan
import app.files3.UnitLabels
import app.format2.formatSkeletonAlt
import zallenor.contract.DetailPresenter
import zallenor.contract.SchedulePlanView
import navigation.TitrationNavigator
import app.toolbar.ToolbarBuilder
import java.util.Date

/**
 * Màn hình giới thiệu mục tiêu của kế hoạch chuẩn liều.
 */
class TitrationIntroP2Fragment : BaseFragment(), SchedulePlanView {

    /**
     * Non-null only while the view exists. Goal updates after onDestroyView change nothing.
     */
    private var binding: TitrationIntroductionBinding? = null

    var presenter: DetailPresenter? = null
        private set

    var navigator: TitrationNavigator? = null

    override fun getScreenName(): String? = "Titration_Plan_Intro_P2"

    override fun setPresenter(presenter: DetailPresenter?) {
        this.presenter = presenter
    }

    override fun showTargetRange(targetPair: Pair<String, String>, glucoseUnit: Int) {
        // Without a context, the goal text is left as it was.
        val context = context ?: return

        // Pair.first and Pair.second fill the first two placeholders in that order. The label
        // resource for glucoseUnit fills the third.
        binding?.textGoal?.text = context.getString(R.string.titration_intro_p2_goal_achieve_fbg, targetPair.first, targetPair.second, context.getString(UnitLabels.getUnitLabelResId(glucoseUnit)))
    }

    override fun showScheduleWithDuration(targetPair: Pair<String, String>, glucoseUnit: Int, durationWeeks: Int, endDayBasedOnToday: Date) {
        val context = context ?: return

        // durationWeeks and the end date come after the range and unit, with the date formatted by
        // the date_with_year skeleton. For example, durationWeeks 12 fills the fourth placeholder
        // with 12.
        binding?.textGoal?.text = context.getString(R.string.titration_intro_p2_goal_fixed_duration, targetPair.first, targetPair.second, context.getString(UnitLabels.getUnitLabelResId(glucoseUnit)), durationWeeks, endDayBasedOnToday.formatSkeletonAlt("date_with_year"))
    }

    override fun onPlanDone(plan: TitrationPlan.PendingPlan) {
        // Passes the plan on, so the third page continues with the same plan.
        navigator?.showIntroP3(plan)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when there is no context or when the provider
        // returns null.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = TitrationIntroductionBinding.inflate(inflater, container, false)
                .also { binding = it }


        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Thiết lập các insets trên màn hình
        binding?.let { binding ->
            WindowInsetsApplier.applyScaffoldInsets(binding.viewToolbar.appbarLayout, bottomControls = binding.buttonNext)
        }

        setupToolbar()
        setupNextButton()

        // Started after the toolbar and button are ready, so goal callbacks find the binding in
        // place.
        presenter?.start()
    }

    /**
     * Thiết lập toolbar
     */
    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                    .setTitleRes(R.string.titration_card_pending_stopped_title)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationAction(R.drawable.ic_arrow_back) {
                        // Back on the toolbar goes straight to the navigator without involving the
                        // presenter.
                        navigator?.onBackPressed()
                    }
        }
    }

    /**
     * Thiết lập button tiếp theo
     */
    private fun setupNextButton() {
        binding?.buttonNext?.setOnClickListener {
            // Moving on happens only through onPlanDone, not in this click handler.
            presenter?.onDonePressed()
        }
    }

    companion object {

        fun newInstance(): TitrationIntroP2Fragment {
            // Creates the page with no arguments. The presenter and navigator are assigned
            // afterwards.
            return TitrationIntroP2Fragment()
        }

    }

}
