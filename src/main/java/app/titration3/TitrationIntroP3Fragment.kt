/*
 * Shows the third introduction step of a titration plan and acts as the CompletedPlanView for a
 * DetailPresenter. The presenter and navigator are injected through the setters and should be set
 * before onViewCreated, which starts the presenter. The dose and reminder texts are filled when
 * showInsulinAndDose and showInsulinAndPeriod are called. Pressing Next finishes the plan at once
 * when the reminder switch is on, and otherwise only through the reminder dialog's callback.
 * onPlanDone then passes the plan and the switch state to the navigator to open the terms of use.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import base.AnimationProvider
import base.BaseFragment
import app.calendar2.TitrationCardHelper
import com.h2.medication.model.enums.TakeTimeType
import com.evvezo.android.h2syncapp.R
import zallenor.contract.CompletedPlanView
import zallenor.contract.DetailPresenter
import navigation.TitrationNavigator
import app.binding.TitrationIntroductionBinding2
import app.diary.titration.TitrationPlan
import app.common.WindowInsetsApplier
import app.medication.ReminderTextFormatter
import format.number.NumberFormatter.formatInt
import app.titration.dialogs.TitrationDialogs
import app.toolbar.ToolbarBuilder

@StabilityInferred(parameters = 0)
class TitrationIntroP3Fragment : BaseFragment(), CompletedPlanView {
    private var presenter: DetailPresenter? = null
    private var navigator: TitrationNavigator? = null
    private var binding: TitrationIntroductionBinding2? = null

    /**
     * A null binding counts as unchecked, so it also takes the dialog path.
     */
    private val onNextClicked: (View) -> Unit = { _: View ->
        if (binding?.injectionReminderSwitch?.isChecked == true) {
            presenter?.onDonePressed()
        } else {
            confirmLeave()
        }
    }

    private val setupToolbar = {
        binding?.toolbar?.toolbar?.apply {
            ToolbarBuilder(this)
                .setTitleRes(R.string.titration_card_pending_stopped_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, onToolbarNavigate)
        }

        Unit
    }
    private val onToolbarNavigate: (View) -> Unit = { _: View ->
        navigator?.onBackPressed()
    }

    /**
     * Does nothing without a context. leaveFlow is handed to the dialog as its callback, so
     * onDonePressed runs here only if the dialog invokes it.
     */
    private val confirmLeave = {
        context?.let {
            TitrationDialogs.showReminderDialog(it, leaveFlow)
        }
    }
    private val leaveFlow: () -> Unit = {
        presenter?.onDonePressed()
    }

    private val setupButtons = {
        binding?.buttonNext?.setOnClickListener(onNextClicked)
    }

    fun setNavigator(nav: TitrationNavigator?) {
        navigator = nav
    }

    override fun setPresenter(presenter: DetailPresenter?) {
        this.presenter = presenter
    }

    fun getNavigator(): TitrationNavigator? = navigator

    fun getPresenter(): DetailPresenter? = presenter

    /**
     * The same doseText goes both into the description and to highlightDose, which gets the full
     * sentence and the dose text to style with the heading style. For example, a dose of 12 is
     * formatted once as "12" and used in both places.
     */
    override fun showInsulinAndDose(insulinName: String, dose: Int) {
        context?.let { ctx ->
            val doseText = formatInt(dose)
            val fullText = ctx.getString(R.string.titration_intro_p3_starting_dose_description, doseText, insulinName)
            binding?.startingDoseText?.text = TitrationCardHelper.highlightDose(
                ctx,
                fullText,
                doseText,
                R.style.H2Text_Title_Primary_Heading
            )
        }
    }

    /**
     * The period text comes from the string resource id that ReminderTextFormatter returns for the
     * suggested TakeTimeType. It is then inserted into the description together with the insulin
     * name.
     */
    override fun showInsulinAndPeriod(insulinName: String, suggestedPeriod: TakeTimeType) {
        context?.let { ctx ->
            binding?.injectionReminderText?.text = ctx.getString(
                R.string.titration_intro_p3_reminder_description,
                insulinName,
                ctx.getString(ReminderTextFormatter.getPeriodResId(suggestedPeriod))
            )
        }
    }

    /**
     * Returns silently when the view is gone or no navigator was set. The switch state is read at
     * this moment, not when Next was pressed.
     */
    override fun onPlanDone(plan: TitrationPlan.PendingPlan) {
        val b = binding ?: return
        val nav = navigator ?: return
        nav.showTermsOfUse(plan, b.injectionReminderSwitch.isChecked)
    }

    override fun getScreenName(): String? = "Titration_Plan_Intro_P3"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val ctx = context ?: return super.onCreateAnimation(transit, enter, nextAnim)
        return AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitrationIntroductionBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * start runs last, after insets, toolbar and button are bound. Every step is null-safe, so a
     * missing presenter or binding just skips its part.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout, bottomControls = it.buttonNext)
        }
        setupToolbar()
        setupButtons()
        presenter?.start()
    }

    companion object {
        fun newInstance() = TitrationIntroP3Fragment()
    }
}
