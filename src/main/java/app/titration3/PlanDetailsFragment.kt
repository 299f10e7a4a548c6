/*
 * Displays titration plan details: a goal line, three numbered steps and a completion line, with
 * text pushed in by a Presenter through the PlanListView methods. The Presenter arrives via
 * setListener and is started at the end of onViewCreated, so the binding and toolbar exist before
 * any show call. Each show method formats a string resource with the context and does nothing once
 * the binding or context is gone. A progress dialog is built lazily, and hideLoading dismisses it;
 * onDestroyView also calls hideLoading. Back navigation goes through run to the ProductInfoHost in
 * presenter.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import base.BaseFragment
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.format2.formatSkeletonAlt
import zallenor.contract.PlanListView
import zallenor.contract.Presenter
import contract.ProductInfoHost
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import app.binding.TitrationAboutPlanBinding
import format.number.NumberFormatter.formatInt
import java.util.Date

class PlanDetailsFragment : BaseFragment(), PlanListView {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: TitrationAboutPlanBinding? = null

    /**
     * Plan presenter set through setListener, returned by getPresenterOrNull and started once the
     * view is ready.
     */
    private var listener: Presenter? = null

    /**
     * Host that handles back navigation through run; while it is null, back does nothing.
     */
    var presenter: ProductInfoHost? = null

    /**
     * Reused across showLoading calls; null after hideLoading.
     */
    private var loadingDialog: CustomProgressDialog? = null

    companion object {
        fun newInstance(): PlanDetailsFragment = PlanDetailsFragment()
    }

    override fun getScreenName(): String = "Titration_Plan_Details"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitrationAboutPlanBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dismisses the dialog before the view goes, so it is not left showing over a destroyed
        // screen.
        hideLoading()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = b.toolbar.appbarLayout,
                content = b.scrollView
            )
        }

        setupToolbar()

        // Step numbers are fixed at 1, 2 and 3; only their formatting through formatInt can vary.
        bindPlanItems()

        // Started last so that the presenter's show calls find the binding and toolbar already in
        // place.
        getPresenterOrNull()?.start()
    }

    private fun bindPlanItems() {
        binding?.textStepNo1?.text = formatInt(1)
        binding?.textStepNo2?.text = formatInt(2)
        binding?.textStepNo3?.text = formatInt(3)
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            val tb = ToolbarBuilder(it)
            tb.setTitleRes(R.string.titration_settings_about_plan)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    run()
                }
        }
    }

    /**
     * Null until setListener has been called.
     */
    override fun getPresenterOrNull(): Presenter? = listener

    override fun setListener(listener: Presenter?) {
        this.listener = listener
    }

    /**
     * The first and second values of targetPair fill the first two placeholders, and the label for
     * glucoseUnit fills the third.
     */
    override fun showGoal(targetPair: Pair<String, String>, glucoseUnit: Int) {
        context?.let { context ->
            binding?.textGoal?.text = context.getString(
                R.string.titration_plan_your_goal_description,
                targetPair.first,
                targetPair.second,
                context.getString(UnitLabels.getUnitLabelResId(glucoseUnit))
            )
        }
    }

    /**
     * minimumFBGDays fills the first placeholder and observationPeriod the second, the reverse of
     * the parameter order.
     */
    override fun showStep1Text(observationPeriod: Int, minimumFBGDays: Int) {
        binding?.textStep1Hint?.text = this.context?.getString(
            R.string.titration_plan_instructions_step1_part2,
            minimumFBGDays,
            observationPeriod
        )
    }

    override fun showStep3Text(insulinName: String) {
        binding?.textStep3?.text = this.context?.getString(
            R.string.titration_plan_instructions_step3_part1,
            insulinName
        )
    }

    override fun showStep2Text(insulinName: String) {
        binding?.textStep2?.text = this.context?.getString(
            R.string.titration_plan_instructions_step2,
            insulinName
        )
    }

    /**
     * As in showStep1Text, the minimum-days count goes before observationPeriod in the format
     * arguments.
     */
    override fun showStep3HintText(observationPeriod: Int, minimumInsulinDays: Int) {
        binding?.textStep3Hint?.text = this.context?.getString(
            R.string.titration_plan_instructions_step3_part2,
            minimumInsulinDays,
            observationPeriod
        )
    }

    /**
     * Formats the date with the date_with_year skeleton and inserts it into the fixed-duration
     * completion text.
     */
    override fun showPlanCompletionDate(expirationDate: Date) {
        binding?.textPlanCompletion?.text = this@PlanDetailsFragment.context?.getString(
            R.string.titration_plan_plan_completion_fixed_duration,
            formatSkeletonAlt(expirationDate, "date_with_year")
        )
    }

    /**
     * Writes to the same view as showPlanCompletionDate, so whichever of the two runs last decides
     * the text.
     */
    override fun showPlanCompleted() {
        binding?.textPlanCompletion?.text = this@PlanDetailsFragment.context?.getString(
            R.string.titration_plan_plan_completion_achieved_fbg
        )

    }

    override fun showLoading() {

        // With no context, no new dialog is made, but an existing one is still shown.
        this.context?.let { context ->
            loadingDialog = loadingDialog ?: run {
                CustomProgressDialog(context).apply {
                    setMessage(context.getString(R.string.loading))
                }
            }
        }

        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        // Dropping the reference makes the next showLoading build a fresh dialog with the current
        // context.
        loadingDialog = null
    }

    /**
     * Also serves as the toolbar back action; forwards to the host and does nothing while
     * presenter is null.
     */
    override fun run() {
        presenter?.run()
    }
}
