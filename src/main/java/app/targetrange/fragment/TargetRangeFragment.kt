/*
 * Shows the goal settings screen for glucose, blood pressure, weight, diet and exercise, picking
 * which sections appear from a page-type argument stored by newInstance. onViewCreated applies
 * insets, builds the toolbar, reveals the sections and wires their taps, and only then calls
 * presenter start. The presenter pushes values back through the show* callbacks, and each
 * row-filling callback returns early once the binding is gone. Taps either go to the presenter
 * (navigateTo, setRange, onStop) or to listener for page routing. The diet guide is opened through
 * a result launcher whose returned UserSettings go back to the presenter. presenter and listener
 * are assigned from outside and null-checked at every use, so calls made before assignment are
 * skipped.
 */
package app.targetrange.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialog5.DoublePickerDialog
import app.dialog5.TargetRangePickerLauncher
import app.dialogs.PermissionHelper
import app.nutrition.goals.PageRouter
import app.nutrition.goals.SettingsPresenter
import app.settings2.UserSettings
import app.nutrition.goals.SettingsView
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.analytics2.logEventWithParams
import base.AnimationProvider
import base.BaseFragment
import com.h2.guide.view.activity.ObraLixActivity
import com.h2.targetrange.view.ItemTargetRangeView
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import app.binding.TargetRangeBinding2
import flow.registerForResult
import format.number.NumberFormatter
import format.number.formatDecimal
import format.number.formatPercent
import format.number.formatIntPlain
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nutrition.NutrientConverter
import ui.dialog2.UnsavedChangesDialog

class TargetRangeFragment : BaseFragment(), SettingsPresenter {
    /**
     * Read from the arguments on every access and defaults to false when there are no arguments or
     * the key is absent.
     */
    private val isFromBeginner: Boolean
        get() = arguments?.getBoolean(ARGUMENT_IS_FROM_BEGINNER, false) ?: false

    /**
     * Re-read on every access, so the rewrite done by setDefaultPageType changes later reads;
     * falls back to PAGE_TYPE_ALL.
     */
    private val pageType: Int
        get() = arguments?.getInt(ARGUMENT_PAGE_TYPE, PAGE_TYPE_ALL) ?: PAGE_TYPE_ALL

    /**
     * Non-null only between onCreateView and onDestroyView; presenter callbacks check it because
     * they can arrive while no view exists.
     */
    private var binding: TargetRangeBinding2? = null
    /**
     * Created lazily by showLoading and cleared by dismissLoading, so at most one dialog is held
     * at a time.
     */
    private var loadingDialog: CustomProgressDialog? = null
    var presenter: SettingsView? = null
    var listener: PageRouter? = null

    /**
     * The result code is ignored; any returned intent, including null, is passed to
     * onSettingsResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForResult { _: Int, data: Intent? ->
            this.onSettingsResult(
                data
            )
        }

    /**
     * DIET and the onboarding variant share one name, and PAGE_TYPE_ALL or any unknown value falls
     * to the generic name.
     */
    val trackingName: String
        get() = when (this.pageType) {
            PAGE_TYPE_BG -> "BG_Settings_Goals"
            PAGE_TYPE_BP -> "BP_Settings_Goals"
            PAGE_TYPE_WEIGHT -> "Weight_Settings_Goals"
            PAGE_TYPE_DIET, PAGE_TYPE_DIET_WITH_ONBOARDING_FLAG -> "Diet_Settings_Goals"
            else -> "Target_Settings"
        }

    /**
     * Uses the shared AnimationProvider when a context exists, and falls back to the default
     * fragment animation when there is no context or the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            val animation = AnimationProvider.getInstance().createAnimation(
                context,
                1, enter
            )
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        this.binding = TargetRangeBinding2.inflate(inflater, container, false)

        return binding!!.getRoot()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, and from then on every show* callback
        // becomes a no-op.
        binding = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            WindowInsetsApplier.applyScaffoldInsets(
                binding!!.viewToolbar.appbarLayout,
                bottomControls = binding!!.layoutButtonContainer
            )
            this.setupToolbar(binding!!)
            this.configureLayouts(binding!!)
        }
        // start is called after the sections and their listeners are set up, so the values it
        // pushes find a bound view.
        if (presenter != null) {
            presenter!!.start()
        }
    }

    /**
     * Returns true whether or not a presenter is attached; the toolbar navigation icon also routes
     * here.
     */
    public override fun onBackPressed(): Boolean {
        if (presenter != null) {
            presenter!!.onStart()
        }
        return true
    }

    private fun setupToolbar(binding: TargetRangeBinding2) {
        val toolbar = binding.viewToolbar.toolbar
        // The navigation icon calls onBackPressed, so the toolbar arrow and system back take the
        // same path.
        ToolbarBuilder(toolbar).setTitleRes(R.string.settings_goals_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun configureLayouts(binding: TargetRangeBinding2) {
        // Captured once: the more-info listener below keeps this value even after
        // setDefaultPageType rewrites the argument, so for page type 6 it still calls openPage(6).
        val pageType = this.pageType
        when (pageType) {
            PAGE_TYPE_BG -> this.setupGlucoseSection(binding)
            PAGE_TYPE_DIET-> this.setupDietSection(binding)
            // Onboarding entry: the argument is rewritten to plain DIET first, the diet section is
            // shown, then the guide is scheduled to open.
            PAGE_TYPE_DIET_WITH_ONBOARDING_FLAG-> {
                this.setDefaultPageType()
                this.setupDietSection(binding)
                this.openDietGoalSettingFlow()
            }

            PAGE_TYPE_BP -> this.setupPressureSection(binding)
            PAGE_TYPE_WEIGHT -> this.setupWeightSection(binding)
            else -> {
                this.setupGlucoseSection(binding)
                this.setupPressureSection(binding)
                this.setupWeightSection(binding)
                this.setupDietSection(binding)
                this.setupExerciseSection(binding)
            }
        }

        // ALL goes home, the five specific types open their own page, and any other value goes
        // home too; for example 4 calls openPage(4) while 9 calls openHome().
        binding.textMoreInfo.setOnClickListener {
            if (pageType == PAGE_TYPE_ALL) {
                if (listener != null) {
                    listener!!.openHome()
                }
            } else {
                when (pageType) {
                    PAGE_TYPE_BP, PAGE_TYPE_BG, PAGE_TYPE_WEIGHT, PAGE_TYPE_DIET, PAGE_TYPE_DIET_WITH_ONBOARDING_FLAG -> if (listener != null) {
                        listener!!.openPage(pageType)
                    }

                    else -> if (listener != null) {
                        listener!!.openHome()
                    }
                }
            }
        }

        // The beginner flag is handed to the presenter before onStop, then the listener opens the
        // diary and the tap is logged.
        binding.buttonConfirm.setOnSingleTapListener {
            if (presenter != null) {
                presenter!!.setBeginnerMode(isFromBeginner)
            }
            if (presenter != null) {
                presenter!!.onStop()
            }
            if (listener != null) {
                listener!!.openDiary()
            }

            "tap_confirm_goal".logEventWithParams()
        }
    }

    /**
     * Goal rows route through the listener's openPageItem, while range rows go through presenter
     * navigateTo, which is the same split used for body fat.
     */
    private fun setupWeightSection(binding: TargetRangeBinding2) {
        binding.layoutWeight.showWithTransition()
        binding.viewWeightGoal.setOnClickListener {
            if (listener != null) {
                listener!!.openPageItem(7)
            }
        }
        binding.viewWeightRange.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(8)
            }
        }
        binding.viewBodyFatGoal.setOnClickListener {
            if (listener != null) {
                listener!!.openPageItem(9)
            }
        }
        binding.viewBodyFatRange.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(10)
            }
        }
    }

    /**
     * Both exercise rows go to listener item pages, 11 for steps and 12 for minutes.
     */
    private fun setupExerciseSection(binding: TargetRangeBinding2) {
        binding.layoutExercise.showWithTransition()
        binding.viewExerciseSteps.setOnClickListener {
            if (listener != null) {
                listener!!.openPageItem(11)
            }
        }
        binding.viewExerciseMinutes.setOnClickListener {
            if (listener != null) {
                listener!!.openPageItem(12)
            }
        }
    }

    private fun setupDietSection(binding: TargetRangeBinding2) {
        binding.layoutDiet.showWithTransition()
        // The guide entry launches the ObraLix activity and logs its own event.
        binding.layoutDietSuggestion.setOnSingleTapListener {
            launchObraLix()
            "tap_diet_goal_setting_guide_entry".logEventWithParams()
        }
        // Shared by the four macro rows: each closes the page through the listener and logs the
        // same entry event.
        val action: () -> Unit = {
            if (listener != null) {
                listener!!.closePage()
            }
            "tap_diet_goal_calorie_and_nutrient_entry".logEventWithParams()

        }
        binding.viewDietCalories.setOnSingleTapListener { action() }
        binding.viewDietCarbs.setOnSingleTapListener { action() }
        binding.viewDietProtein.setOnSingleTapListener { action() }
        binding.viewDietFat.setOnSingleTapListener { action() }

        // Fiber and sodium open their own item pages instead of closing the page, yet log the same
        // event name as the macro rows.
        binding.viewDietFiber.setTitleIndented(true)
        binding.viewDietFiber.setOnSingleTapListener {
            if (listener != null) {
                listener!!.openPageItem(13)
            }
            "tap_diet_goal_calorie_and_nutrient_entry".logEventWithParams()
        }
        binding.viewDietSodium.setOnSingleTapListener {
            if (listener != null) {
                listener!!.openPageItem(14)
            }
            "tap_diet_goal_calorie_and_nutrient_entry".logEventWithParams()
        }
    }

    private fun launchObraLix() {
        // Returns without launching when the fragment has no context, or when there is no
        // presenter or it returns no settings.
        val context: Context = context ?: return
        val settings = presenter?.getUserSettings() ?: return

        // The activity slides in and out from the bottom, and its result returns through
        // settingsLauncher to onSettingsResult.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context, R.anim.slide_in_bottom, R.anim.slide_out_bottom
        )
        settingsLauncher.launch(
            ObraLixActivity.newIntentWithSettings(context, settings),
            options
        )
    }

    private fun openDietGoalSettingFlow() {
        // The steps run in sequence: wait 300 ms, show the loading dialog, wait another 300 ms,
        // dismiss it, then open the guide. The coroutine lives in lifecycleScope, so destroying
        // the fragment cancels the remaining steps except the dismissal, and the guide is not
        // launched.
        lifecycleScope.launch {
            delay(300)
            showLoading()
            try {
                delay(300)
            } finally {
                dismissLoading()
            }
            launchObraLix()
        }
    }

    private fun setDefaultPageType() {
        // Mutates the existing arguments bundle in place; with no arguments nothing changes and
        // pageType keeps reading its default.
        arguments?.let {
            it.putInt(ARGUMENT_PAGE_TYPE, PAGE_TYPE_DIET)
        }
    }

    /**
     * Systolic, diastolic and pulse rows ask the presenter to navigate to 4, 5 and 6.
     */
    private fun setupPressureSection(binding: TargetRangeBinding2) {
        binding.layoutPressure.showWithTransition()
        binding.viewSystolic.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(4)
            }
        }
        binding.viewDiastolic.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(5)
            }
        }
        binding.viewPulse.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(6)
            }
        }
    }

    /**
     * The three glucose rows ask the presenter to navigate to 1, 2 and 3.
     */
    private fun setupGlucoseSection(binding: TargetRangeBinding2) {
        binding.layoutGlucose.showWithTransition()
        binding.viewGlucoseBeforeMeal.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(1)
            }
        }
        binding.viewGlucoseAfterMeal.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(2)
            }
        }
        binding.viewGlucoseBedtime.setOnClickListener {
            if (presenter != null) {
                presenter!!.navigateTo(3)
            }
        }
    }

    override fun showCalories(calories: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewDietCalories: ItemTargetRangeView = binding!!.viewDietCalories
        // Zero or negative calories show the please_enter prompt and always clear the new icon,
        // ignoring isShowNewIcon.
        if (calories <= 0) {
            viewDietCalories.setValue(R.string.please_enter)
            viewDietCalories.clearNewNotificationIcon()
        } else {
            viewDietCalories.setValue(formatIntPlain(calories))
            viewDietCalories.setNewNotificationIcon(isShowNewIcon)
        }
    }

    /**
     * Carbs, protein and fat all delegate to bindMacroView with their own row.
     */
    override fun showCarbs(
        carbsPercent: Int,
        gramOfCarbs: Float?,
        isShowNewIcon: Boolean
    ) {
        if (binding == null) {
            return
        }
        val viewDietCarbs: ItemTargetRangeView = binding!!.viewDietCarbs
        this.bindMacroView(viewDietCarbs, carbsPercent, gramOfCarbs, isShowNewIcon)
    }

    override fun showProtein(
        proteinPercent: Int,
        gramOfProtein: Float?,
        isShowNewIcon: Boolean
    ) {
        if (binding == null) {
            return
        }
        val viewDietProtein: ItemTargetRangeView = binding!!.viewDietProtein
        this.bindMacroView(viewDietProtein, proteinPercent, gramOfProtein, isShowNewIcon)
    }

    override fun showFat(
        fatPercent: Int,
        gramOfFat: Float?,
        isShowNewIcon: Boolean
    ) {
        if (binding == null) {
            return
        }
        val viewDietFat: ItemTargetRangeView = binding!!.viewDietFat
        this.bindMacroView(viewDietFat, fatPercent, gramOfFat, isShowNewIcon)
    }

    /**
     * Fills a macro row with the percent as the main value and the grams as a bracketed sub-value;
     * unlike the other rows, a zero percent gets no please_enter prompt.
     */
    private fun bindMacroView(
        viewDiet: ItemTargetRangeView,
        percent: Int,
        gram: Float?,
        isShowNewIcon: Boolean
    ) {
        // With gram 45.25 the text is formatDecimal(45.25, 1) followed by the carbs_unit string
        // inside brackets; a null gram puts a dash where the number would be.
        var gramText: String?
        if (gram != null) {
            gramText =
                "(" + formatDecimal(gram, 1) + " " + viewDiet.getContext().getString(R.string.carbs_unit) + ")"
        } else {
            // carbs_unit is used as the gram label for protein and fat as well.
            gramText = "(- " + viewDiet.getContext().getString(R.string.carbs_unit) + ")"
        }
        viewDiet.setValue(formatPercent(percent))
        viewDiet.setSubValue(gramText)
        viewDiet.setNewNotificationIcon(isShowNewIcon)
    }

    override fun showSodium(sodium: Float, isShowNewIcon: Boolean, isSaltEquivalentSupported: Boolean) {
        if (binding == null) {
            return
        }
        val view = binding!!.viewDietSodium
        // Salt mode converts sodium through NutrientConverter and shows two decimals in grams,
        // while the other mode shows raw sodium with one decimal in milligrams.
        if (isSaltEquivalentSupported) {
            val saltEquivalent = NutrientConverter.roundSodiumPrecise(sodium)
            // Title and unit are set in both branches, so switching modes never leaves the other
            // mode's label behind.
            view.setTitle(R.string.salt_equivalent_abb)
            view.setValue(formatValue(saltEquivalent, 2))
            view.setUnit(R.string.food_label_nutrition_facts_unit_g)
        } else {
            view.setTitle(R.string.food_sodium)
            view.setValue(formatValue(sodium, 1))
            view.setUnit(R.string.food_label_nutrition_facts_unit_mg)
        }
        view.setNewNotificationIcon(isShowNewIcon)
    }

    override fun showFiber(fiber: Float, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewDietFiber: ItemTargetRangeView = binding!!.viewDietFiber
        // One decimal, with the please_enter prompt when fiber is zero or negative.
        viewDietFiber.setValue(formatValue(fiber, 1))
        viewDietFiber.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the weight range row; the unit code is turned into a label through the row's context.
     */
    override fun showRangeWithUnit(
        min: Float,
        max: Float,
        unit: Int,
        decimals: Int,
        isShowNewIcon: Boolean
    ) {
        if (binding == null) {
            return
        }
        val viewWeightRange: ItemTargetRangeView = binding!!.viewWeightRange
        viewWeightRange.setValue(formatRange(min, max, decimals))
        viewWeightRange.setUnit(UnitLabels.getWeightUnitLabel(viewWeightRange.getContext(), unit))
        viewWeightRange.setNewNotificationIcon(isShowNewIcon)
    }

    override fun showGoalUnit(goal: Float, unit: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewWeightGoal: ItemTargetRangeView = binding!!.viewWeightGoal
        // The weight goal always shows one decimal whatever the unit, while body fat uses the
        // caller's decimals.
        viewWeightGoal.setValue(formatValue(goal, 1))
        viewWeightGoal.setUnit(
            UnitLabels.getWeightUnitLabel(
                viewWeightGoal.getContext(),
                unit
            )
        )
        viewWeightGoal.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the body fat range row; no unit is set here.
     */
    override fun showRangeScaled(min: Float, max: Float, decimals: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewBodyFatRange: ItemTargetRangeView = binding!!.viewBodyFatRange
        viewBodyFatRange.setValue(formatRange(min, max, decimals))
        viewBodyFatRange.setNewNotificationIcon(isShowNewIcon)
    }

    override fun showGoalScaled(goal: Float, decimals: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewBodyFatGoal: ItemTargetRangeView = binding!!.viewBodyFatGoal
        viewBodyFatGoal.setValue(formatValue(goal, decimals))
        viewBodyFatGoal.setNewNotificationIcon(isShowNewIcon)
    }

    override fun showSteps(steps: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewExerciseSteps: ItemTargetRangeView = binding!!.viewExerciseSteps
        // Zero or negative steps show the please_enter prompt, and minutes below use the same
        // rule.
        viewExerciseSteps.setValue(formatIntOrPlaceholder(steps))
        viewExerciseSteps.setNewNotificationIcon(isShowNewIcon)
    }

    override fun showMinutes(minutes: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewExerciseMinutes: ItemTargetRangeView = binding!!.viewExerciseMinutes
        viewExerciseMinutes.setValue(formatIntOrPlaceholder(minutes))
        viewExerciseMinutes.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the after-meal glucose row, with the unit resolved to a string resource id.
     */
    override fun showRangeWithScale(
        min: Float,
        max: Float,
        unit: Int,
        decimals: Int,
        isShowNewIcon: Boolean
    ) {
        if (binding == null) {
            return
        }
        val viewGlucoseAfterMeal: ItemTargetRangeView = binding!!.viewGlucoseAfterMeal
        viewGlucoseAfterMeal.setValue(formatRange(min, max, decimals))
        viewGlucoseAfterMeal.setUnit(UnitLabels.getUnitLabelResId(unit))
        viewGlucoseAfterMeal.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the bedtime glucose row in the same way.
     */
    override fun showRangeUnit(min: Float, max: Float, unit: Int, decimals: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewGlucoseBedtime: ItemTargetRangeView = binding!!.viewGlucoseBedtime
        viewGlucoseBedtime.setValue(formatRange(min, max, decimals))
        viewGlucoseBedtime.setUnit(UnitLabels.getUnitLabelResId(unit))
        viewGlucoseBedtime.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the before-meal glucose row in the same way.
     */
    override fun showRangeWithUnitScale(
        min: Float,
        max: Float,
        unit: Int,
        decimals: Int,
        isShowNewIcon: Boolean
    ) {
        if (binding == null) {
            return
        }
        val viewGlucoseBeforeMeal: ItemTargetRangeView = binding!!.viewGlucoseBeforeMeal
        viewGlucoseBeforeMeal.setValue(formatRange(min, max, decimals))
        viewGlucoseBeforeMeal.setUnit(UnitLabels.getUnitLabelResId(unit))
        viewGlucoseBeforeMeal.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the diastolic row with whole numbers.
     */
    override fun showRange(min: Float, max: Float, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewDiastolic: ItemTargetRangeView = binding!!.viewDiastolic
        viewDiastolic.setValue(formatRange(min, max, 0))
        viewDiastolic.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the systolic row with whole numbers.
     */
    override fun showTimeRange(min: Float, max: Float, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val viewSystolic: ItemTargetRangeView = binding!!.viewSystolic
        viewSystolic.setValue(formatRange(min, max, 0))
        viewSystolic.setNewNotificationIcon(isShowNewIcon)
    }

    /**
     * Fills the pulse row; the integer bounds are widened to Float so they share formatRange with
     * zero decimals.
     */
    override fun showMinutesRange(min: Int, max: Int, isShowNewIcon: Boolean) {
        if (binding == null) {
            return
        }
        val view: ItemTargetRangeView = binding!!.viewPulse
        view.setValue(formatRange(min.toFloat(), max.toFloat(), 0))
        view.setNewNotificationIcon(isShowNewIcon)
    }

    override fun hideGoals() {
        // Skipped when the fragment has no context.
        context?.let { PermissionHelper.dismissGoals(it) }
    }

    override fun hideEmpty() {
        // The callback handed to the unsaved-changes dialog is showEmpty, so leaving through it
        // stops the presenter and runs the listener.
        context?.let { x ->
            UnsavedChangesDialog.showUnsavedChangesDialog(
                x
            ) { showEmpty() }
        }
    }

    /**
     * Needs no view or context: it only stops the presenter and then runs the listener.
     */
    override fun showEmpty() {
        if (presenter != null) {
            presenter!!.onStop()
        }
        if (listener != null) {
            listener!!.run()
        }
    }

    override fun showRangeType(type: String, min: Float, max: Float) {
        // 0 marks an unknown key; no picker is shown for it.
        var titleRes = 0
        // The mmol and mg/dL keys of each glucose slot share one title, and both weight units
        // share the range title, so "target_bw_kg" maps to settings_goals_w_range.
        when (type) {
            "target_bg_mmol_before_meal" -> titleRes = R.string.before_meal
            "target_bg_mmol_after_meal" -> titleRes = R.string.after_meal
            "target_bg_mmol_bed_time" -> titleRes = R.string.bedtime
            "target_bg_mgdl_before_meal" -> titleRes = R.string.before_meal
            "target_bg_mgdl_after_meal" -> titleRes = R.string.after_meal
            "target_bg_mgdl_bed_time" -> titleRes = R.string.bedtime
            "target_bp_systolic" -> titleRes = R.string.settings_goals_systolic
            "target_bp_diastolic" -> titleRes = R.string.settings_goals_diastolic
            "target_bp_pulse" -> titleRes = R.string.settings_goals_pulse
            "target_bw_lb" -> titleRes = R.string.settings_goals_w_range
            "target_bw_kg" -> titleRes = R.string.settings_goals_w_range
            "target_body_fat" -> titleRes = R.string.settings_goals_bf_range
        }
        if (titleRes != 0) {
            // The picker lives in the child fragment manager, so it is tied to this fragment.
            TargetRangePickerLauncher.showTargetRangePicker(
                childFragmentManager, type,
                titleRes, min, max,
                object : DoublePickerDialog.DoneListener {
                    override fun onDone(
                        pickerType: String,
                        leftValue: String,
                        rightValue: String
                    ) {
                        if (presenter != null) {
                            // The original type is passed on rather than pickerType, and both
                            // picker strings are parsed with NumberFormatter before reaching the
                            // presenter.
                            presenter!!.setRange(
                                type,
                                NumberFormatter.parseFloat(leftValue),
                                NumberFormatter.parseFloat(rightValue)
                            )
                        }
                    }
                })
        }
    }

    private fun showLoading() {
        // Reuses an existing dialog; a new one is built only when a context exists, otherwise
        // nothing is shown.
        if (this.loadingDialog == null && this.context != null) {
            this.loadingDialog = CustomProgressDialog(this.requireContext())
            loadingDialog!!.setMessage(this.getString(R.string.loading))
        }

        if (this.loadingDialog != null) {
            loadingDialog!!.show()
        }
    }

    private fun dismissLoading() {
        if (this.loadingDialog != null) {
            loadingDialog!!.dismiss()
            // Clearing the field makes the next showLoading build a fresh dialog.
            this.loadingDialog = null
        }
    }

    /**
     * The untyped getSerializableExtra call is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun onSettingsResult(data: Intent?) {
        if (data != null) {
            // API 33 and later use the typed overload; older releases cast with as?, so an extra
            // of another type yields null and is ignored like a missing one.
            val settings =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("argument_user_settings", UserSettings::class.java)
                } else {
                    data.getSerializableExtra("argument_user_settings") as? UserSettings
                }
            if (settings != null) {
                presenter?.setUserSettings(settings)
            }
        }
    }

    /**
     * Zero or negative yields the please_enter text, or an empty string when the fragment has no
     * context.
     */
    private fun formatIntOrPlaceholder(value: Int): String {
        return if (value <= 0) this.context?.getString(R.string.please_enter) ?: "" else
            NumberFormatter.formatInt(value)
    }

    /**
     * Same placeholder rule as for integers, with the decimals passed to NumberFormatter.
     */
    private fun formatValue(value: Float, decimals: Int): String {
        return if (value <= 0) this.context?.getString(R.string.please_enter) ?: "" else
            NumberFormatter.formatFloat(value, decimals)
    }

    private fun formatRange(min: Float, max: Float, decimals: Int): String {
        // The placeholder appears only when both bounds are zero or negative; min 0 and max 140
        // with zero decimals still print both formatted bounds joined by " - ".
        return if (min <= 0 && max <= 0) this.context?.getString(R.string.please_enter) ?: "" else
            (NumberFormatter.formatFloat(
                min,
                decimals
            ) + " - " + NumberFormatter.formatFloat(max, decimals))
    }

    /**
     * Argument keys and page type codes are private, so callers pick a page only through
     * newInstance.
     */
    companion object {
        private const val ARGUMENT_PAGE_TYPE = "argument_page_type"
        private const val ARGUMENT_IS_FROM_BEGINNER = "argument_is_from_beginner"

        /**
         * ALL is the default used when the argument is missing.
         */
        private const val PAGE_TYPE_ALL = 1
        private const val PAGE_TYPE_BP = 2
        private const val PAGE_TYPE_BG = 3
        private const val PAGE_TYPE_WEIGHT = 4
        private const val PAGE_TYPE_DIET = 5
        private const val PAGE_TYPE_DIET_WITH_ONBOARDING_FLAG = 6

        fun newInstance(pageType: Int, isFromBeginner: Boolean): TargetRangeFragment {
            val fragment = TargetRangeFragment()
            // Both values go into the arguments bundle, which the framework restores when it
            // recreates the fragment.
            fragment.arguments = bundleOf(
                ARGUMENT_PAGE_TYPE to pageType,
                ARGUMENT_IS_FROM_BEGINNER to isFromBeginner
            )
            return fragment
        }
    }
}
