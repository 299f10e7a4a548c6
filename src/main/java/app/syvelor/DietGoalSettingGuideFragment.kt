/*
 * Shows a diet goal setup screen listing the user's gender, age, height, weight, BMI, activity
 * level and target weight, all taken from an activity-scoped ObraLixViewModel. On each resume the
 * view model reloads the data, and LiveData observers registered in onViewCreated write each value
 * into its row. Tapping an editable row calls a SyveLorView callback on the host. The confirm
 * button sends the view model's confirm call through ActivityIntents.runUnlessSubscribed. The
 * saving state shows or hides a progress dialog, and a calories event shows a completion toast
 * whose dismissal passes the built user settings to the host.
 */
package app.syvelor

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.GenderType
import com.h2.models.user.enums.UserActivity
import com.evvezo.android.h2syncapp.R
import app.binding.ProfileDietGoalBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.analytics2.trackEvent
import diary.guide.ObraLixViewModel
import app.diary.guide.GuideDialogs
import app.files3.ActivityIntents
import app.files3.BmiRange
import app.files3.UnitLabels
import app.files3.WeightUnitConverter
import app.toolbar.ToolbarBuilder
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import ui2.ToastView
import sellatia.setFullScreenFlags
import diary.guide2.SyveLorView
import format.number.formatDouble
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import base.AnimationProvider
import base.BaseFragment

class DietGoalSettingGuideFragment : BaseFragment() {

    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity share the same instance and its data outlives this fragment's view.
     */
    private val viewModel by activityViewModels<ObraLixViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView; the bind methods reach it with null-safe
     * calls and do nothing while it is null.
     */
    private var binding: ProfileDietGoalBinding? = null
    private var listener: SyveLorView? = null
    /**
     * Despite the name this holds a progress dialog; showToast creates it once and reuses it, and
     * hideToast only dismisses it.
     */
    private var toast: CustomProgressDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the host does not implement SyveLorView, and every listener
        // callback then does nothing.
        listener = (context as? SyveLorView)
    }

    /**
     * Uses the provider's animation when a context exists and the provider returns one; otherwise
     * falls back to the default fragment animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            val animation = AnimationProvider.getInstance()
                .createAnimation(it, 1, enter)
            if (animation != null) return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun getScreenName(): String = "Diet_Goal_Setting_Guide"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ProfileDietGoalBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // The status bar stays transparent only while the fragment is started; onStop puts back
        // the primary green colour.
        KeyboardUtils.setStatusBarColor(activity, R.color.transparent)
    }

    override fun onStop() {
        super.onStop()

        KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume rather than once, so the view model reloads the diet goal data each
        // time the screen comes back to the foreground.
        viewModel.initDietGoalData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, which is only valid from onCreateView on, so they are
        // registered here and stop when the view is destroyed.
        observeViewModel()

        binding?.let {
            it.layoutContainer.setFullScreenFlags()
            WindowInsetsApplier.applyBottomInsets(it.layoutContent)
            WindowInsetsApplier.applyBottomInsets(it.layoutButton)
            setupToolbar(it)
            setupListeners(it)
        }
    }

    override fun onBackPressed(): Boolean {
        listener?.onBackPressed()
        // Always reports back as handled; the host decides where to go, and if there is no
        // listener the press is consumed with no effect.
        return true
    }

    private fun setupToolbar(binding: ProfileDietGoalBinding) = with(binding) {
        ToolbarBuilder.FACTORY.create(toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel) {
                // The cancel icon takes the same path as the system back button.
                onBackPressed()
            }

        applyToolbarInsets(toolbar)
    }

    // Places the toolbar below the status bar, falling back to the fixed status bar height.
    private fun applyToolbarInsets(toolbar: Toolbar) {
        val window = activity?.window ?: return
        val topInset =
            ViewCompat.getRootWindowInsets(window.decorView)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())
                ?.top ?: 0
        val bottomInset =
            ViewCompat.getRootWindowInsets(window.decorView)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())
                ?.bottom ?: 0
        // Example: a top inset of 63 px and a bottom inset of 0 give a 63 px margin; when insets
        // are missing, both are 0 and the fixed status_bar_height dimension is used.
        val insetsOffset = topInset - bottomInset

        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = when {
                insetsOffset <= 0 -> toolbar.resources.getDimensionPixelOffset(R.dimen.status_bar_height)
                else -> insetsOffset
            }
            // Reassigning the params is what applies the changed margin to the toolbar.
            toolbar.layoutParams = this
        }
    }

    private fun setupListeners(binding: ProfileDietGoalBinding) = with(binding) {
        textDataSource.setOnClickListener {
            context?.let { ctx -> GuideDialogs.showUserInfoSourceDialog(ctx) }
        }

        buttonConfirm.setOnClickListener {
            context?.let {
                ActivityIntents.runUnlessSubscribed(it) {
                    viewModel.onConfirmDietGoalClicked()
                }
            }

            // Tracked on every tap, even when there is no context or the wrapped confirm block
            // does not run.
            trackEvent("tap_diet_goal_setting_guide_confirm")
        }
    }

    private fun observeViewModel() {
        viewModel.getGenderLiveData().observe(viewLifecycleOwner, this::bindGender)
        viewModel.getAgeLiveData().observe(viewLifecycleOwner, this::bindAge)
        // The height pair is (value, unit string) and the weight pair below is (value, unit int);
        // bindHeight and bindWeight interpret them differently.
        viewModel.getHeightLiveData().observe(viewLifecycleOwner) {
            bindHeight(it.first, it.second)
        }
        viewModel.getBmiLiveData().observe(viewLifecycleOwner, this::bindBmi)
        viewModel.getWeightLiveData().observe(viewLifecycleOwner) {
            bindWeight(it.first, it.second)
        }
        viewModel.getWeightGoalLiveData().observe(viewLifecycleOwner, this::bindWeightGoal)
        // The name LiveData feeds the activity row, so its string is treated as an activity key.
        viewModel.getNameLiveData().observe(viewLifecycleOwner, this::bindActivity)
        viewModel.getValidLiveData().observe(viewLifecycleOwner) {
            // Only the first element of the validity pair is used; it enables or disables the
            // confirm button.
            setConfirmEnabled(it.first)
        }
        viewModel.getSavingLiveData().observe(viewLifecycleOwner) {
            when {
                it -> {
                    showToast()
                }

                else -> hideToast()
            }
        }
        // Shows the server error dialog only while a context is available; without one the event
        // is dropped.
        viewModel.getErrorEvent().observe(viewLifecycleOwner, EventObserver { context?.let(ErrorDialogs::showServerError) })
        viewModel.getCaloriesLiveData().observe(viewLifecycleOwner, EventObserver(this::showCalculatingToast))
        viewModel.getPremiumFlagLiveData().observe(viewLifecycleOwner, this::bindJapanInfo)
    }

    private fun bindJapanInfo(japan: Boolean) = with(binding) {
        // The premium flag LiveData chooses between the two info texts.
        this?.textInfo?.setText(when {
            japan -> R.string.diet_goal_setting_guide_info_jp
            else -> R.string.diet_goal_setting_guide_info
        })
    }

    private fun setConfirmEnabled(enabled: Boolean) = with(binding) {
        this?.buttonConfirm?.isEnabled = enabled
    }

    private fun bindAge(age: Int?) = with(binding) {
        val content = when {
            // Zero or negative ages are treated as unset and show the "please enter" prompt.
            age != null && age > 0 -> formatInt(age)
            else -> context?.getString(R.string.diary_guide_user_info_please_enter)
        }

        this?.itemAge?.setEditableContent(
            text = content.orEmpty(),
            onClicked = { listener?.showDietGoalAge() }
        )
    }

    private fun bindBmi(bmi: Double?) = with(binding) {
        val content = when {
            // A null BMI shows "-". Otherwise the formatted value is followed by the range
            // description, which is computed from the raw, unrounded BMI.
            bmi == null -> "-"
            else -> {
                val value = bmi.formatDouble(1)
                // requireContext throws if the fragment is detached; this runs from a
                // view-lifecycle observer.
                val bmiRange = BmiRange.createRange(requireContext())
                "$value${bmiRange.describe(requireContext(), bmi)}"
            }
        }

        this?.itemBmi?.setNotEditableContent(content)
    }

    private fun bindGender(gender: GenderType) = with(binding) {
        val content = when (gender) {
            // GenderType.NA is the unset case and shows the prompt instead of a gender label.
            GenderType.NA -> context?.getString(R.string.diary_guide_user_info_please_enter)
            else -> context?.getString(gender.stringResId)
        }

        this?.itemGender?.setEditableContent(
            text = content.orEmpty(),
            onClicked = { listener?.hideGuide() }
        )
    }

    private fun bindHeight(value: Float, unit: String?) = with(binding) {
        val content = when {
            // A non-positive value or a missing unit counts as unset. "in" uses the feet-and-inch
            // format, and any other unit is shown with the "cm" label.
            value <= 0 || unit.isNullOrEmpty() -> {
                context?.getString(R.string.diary_guide_user_info_please_enter)
            }

            "in" == unit -> HeightUtils.toFeetAndInchString(value)
            else -> context?.let { ctx ->
                val height = formatFloat(value, 1)
                val unitString = HeightUtils.toUnitString(ctx, "cm")
                "$height $unitString"
            }
        }

        this?.itemHeight?.setEditableContent(
            text = content.orEmpty(),
            onClicked = { listener?.showGuideStart() }
        )
    }

    private fun bindWeight(value: Float, unit: Int?) = with(binding) {
        val content = when {
            // The unit int is passed to UnitLabels as it is, so the label follows whatever unit
            // the view model reports.
            value <= 0 || unit == null -> {
                context?.getString(R.string.diary_guide_user_info_please_enter)
            }

            else -> context?.let { ctx ->
                val weight = formatFloat(value, 1)
                val weightUnit = UnitLabels.getWeightUnitLabel(ctx, unit)
                "$weight $weightUnit"
            }
        }

        this?.itemWeight?.setEditableContent(
            text = content.orEmpty(),
            onClicked = { listener?.hideLoading() }
        )
    }

    private fun bindWeightGoal(weightGoal: ObraLixViewModel.ProfileDietWeightGoal) = with(binding) {
        // When the view model has no weight unit, 0 is used both for the label and for converting
        // the stored goal and range values.
        val defaultUnit = viewModel.getWeightUnit() ?: 0

        val content = when {
            // A goal of 0 or less is treated as unset; otherwise the converted value, its unit and
            // an optional suggestion suffix form the text.
            weightGoal.weightGoal > 0 -> {
                val unit = UnitLabels.getWeightUnitLabel(requireContext(), defaultUnit)
                val value = formatFloat(WeightUnitConverter.convert(weightGoal.weightGoal, defaultUnit), 1)
                val suggestion = when {
                    weightGoal.isWeightGoalCreateBySuggestion ->
                        " (${getString(R.string.diet_goal_target_weight_suggestion)})"

                    else -> ""
                }
                "$value $unit$suggestion"
            }

            else -> getString(R.string.please_enter)
        }

        // Tapping the target weight row calls the host's showTimePicker callback.
        this?.itemWeightGoal?.setEditableContent(content, { listener?.showTimePicker() })

        if (weightGoal.weightGoalRange != null) {
            val minWeight = formatFloat(
                WeightUnitConverter.convert(weightGoal.weightGoalRange.start, defaultUnit),
                1
            )
            val maxWeight = formatFloat(
                WeightUnitConverter.convert(weightGoal.weightGoalRange.endInclusive, defaultUnit),
                1
            )

            // The localized range sentence is built first, then the "min - max" part inside it is
            // coloured.
            val weightRange = getString(R.string.diet_goal_target_weight_range, minWeight, maxWeight)
            val weightRangeValues = "$minWeight - $maxWeight"

            val descriptionText = SpannableString(weightRange)
            // Example: min "50.0" and max "65.5" give "50.0 - 65.5", and the span covers those 11
            // characters. If the localized sentence formats the numbers differently, indexOf
            // returns -1 and the text is shown without colour.
            val numbersTextIndex = weightRange.indexOf(weightRangeValues)
            if (numbersTextIndex != -1) {
                descriptionText.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_dark)),
                    numbersTextIndex,
                    numbersTextIndex + weightRangeValues.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            this?.textWeightGoalRange?.text = descriptionText
            this?.textWeightGoalRange?.visibility = View.VISIBLE
        } else {
            this?.textWeightGoalRange?.visibility = View.GONE
        }
    }

    private fun bindActivity(activityString: String?) = with(binding) {
        // Falls back to the prompt when the activity string is null or when mapping it or looking
        // up its resource yields null.
        val content = activityString
            ?.let { UserActivity.toDisplayRedIs(it) }
            ?.let { context?.getString(it) }
            ?: context?.getString(R.string.diary_guide_user_info_please_enter)

        this?.itemActivity?.setEditableContent(content.orEmpty(), { listener?.showUnitPicker() })
    }

    private fun showToast() {
        val context = context

        // With no context and no dialog yet, nothing is created and the show call below does
        // nothing.
        if (context != null && toast == null) {
            toast = CustomProgressDialog(context).apply {
                setMessage(context.getString(R.string.diet_goal_calculating_toast))
            }
        }
        // The false argument is passed on each show of the reused dialog.
        toast?.showDialog(false)
    }

    private fun hideToast() {
        toast?.dismiss()
    }

    /**
     * Returns early when the view is gone. Otherwise it fades in the toast background, shows the
     * completion toast for 2000 ms and, only on dismissal, builds user settings from the calories
     * and hands them to the host.
     */
    private fun showCalculatingToast(calories: Int) = with(binding) {
        if (this == null) return@with

        viewToastBackground.showWithTransition()

        ToastView.Builder(layoutRoot)
            .setMessage(R.string.diet_goal_calculating_complete_toast)
            .setDismissListener(object : ToastView.DismissListener {
                override fun onDismiss() {
                    listener?.updateUserSettings(viewModel.createUserSettings(calories))
                }
            })
            .build()
            .show(2000L)
    }

    companion object {

        /**
         * Takes no arguments; the fragment gets all its data from the shared view model.
         */
        fun newInstance(): DietGoalSettingGuideFragment {
            return DietGoalSettingGuideFragment()
        }
    }
}
