/*
 * Drives a calorie and macronutrient goal screen. Calories are typed on a digit keypad inside the
 * layout instead of the system keyboard, and macro shares are set with a three-part range slider.
 * User edits go out to the MacroGoalsView held in presenter: showMessage gets the current text and
 * showMacroPercentages gets the slider values. That object pushes state back through hideDiet,
 * showDiet and setMacroEnabled. Every view access goes through the nullable binding, so callbacks
 * that arrive after onDestroyView do nothing, and leaving the screen is handed to the attached
 * PageRouter.
 */
package app.targetrange.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.get
import app.binding.EditDietBinding
import app.common.WindowInsetsApplier
import app.nutrition.goals.MacroGoalsPresenter
import app.nutrition.goals.MacroGoalsView
import app.nutrition.goals.PageRouter
import app.settings2.TargetRange
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import base.BaseFragment
import com.h2.diary.view.DigitKeyboardView
import com.h2.view.H2RangeSlider
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatInt
import format.number.formatIntPlain
import validation.ShortCodeValidator

class DietGoalSettingFragment : BaseFragment(), MacroGoalsPresenter {

    /**
     * Receives user edits and the reset and complete actions; its start is called only after all
     * views and listeners are wired in onViewCreated.
     */
    var presenter: MacroGoalsView? = null

    var listener: PageRouter? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: EditDietBinding? = null

    override fun getScreenName(): String {
        return "Diet_Goal_Setting_Input"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement PageRouter; then showLoading and back
        // presses with the keypad hidden do nothing.
        this.listener = context as? PageRouter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditDietBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.viewToolbar.appbarLayout, bottomControls = it.frameButton)
            // Suppresses the system soft keyboard, so gaining focus opens the custom keypad
            // through the focus listener below instead.
            it.editCalories.setShowSoftInputOnFocus(false)
            it.editCalories.setFilter(ShortCodeValidator())
            it.editCalories.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showKeyboard()
                }
            }
            // Installed on the whole tree so that tapping anywhere outside the keypad and text
            // fields closes the keypad.
            setTouchListenersRecursive(it.root)
            it.buttonComplete.setOnSingleTapListener {
                presenter?.hideProgress()
            }
            it.textReset.setOnClickListener {
                presenter?.reset()
            }
            it.sliderNutrition.setMinSeparationValue(1f)
            // Each slider move reports the carbs, protein and fat shares to the presenter in left,
            // middle, right order, the same order showDiet writes them back.
            it.sliderNutrition.setEventListener(object : H2RangeSlider.PercentageListener {
                override fun onChanged(leftPercentage: Int, middlePercentage: Int, rightPercentage: Int) {
                    presenter?.showMacroPercentages(leftPercentage, middlePercentage, rightPercentage)
                }
            })
            // Requested last, so the focus listener above is already attached and the keypad opens
            // as soon as the view is built.
            it.editCalories.requestFocus()
        }
        // Runs after every listener exists, so state the presenter pushes back lands on a fully
        // wired view.
        presenter?.start()
    }

    /**
     * Hiding the keypad alone would leave the field focused, and the focus listener fires only on
     * gaining focus. Clearing focus lets the next tap on the field call showKeyboard again.
     */
    private fun clearKeyboardFocus() {
        binding?.viewKeyboard?.hideWithTransition()
        binding?.editCalories?.clearFocus()
    }

    /**
     * 화면을 터치하면 키보드와 선택된 포커스를 제거한다.
     * @param viewGroup 최상위 뷰그룹
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListenersRecursive(viewGroup: ViewGroup) {
        // Returns false so the touch is not consumed and buttons, the slider and other children
        // still get their own events. Only an ACTION_DOWN while the keypad is visible closes it.
        val toucher = View.OnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                binding?.let {
                    if (it.viewKeyboard.visibility == View.VISIBLE) {
                        clearKeyboardFocus()
                    }
                }
            }
            false
        }

        // The keypad subtree gets no listener, otherwise pressing a digit would close the keypad
        // before the digit mattered.
        if (viewGroup is DigitKeyboardView) {
            return
        }

        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            // Child ViewGroups are walked recursively and get the listener at the end of their own
            // call. EditText leaves are skipped, so tapping the calorie field keeps the keypad
            // open.
            when (val childView = viewGroup[i]) {
                is ViewGroup -> setTouchListenersRecursive(childView)
                !is EditText -> childView.setOnTouchListener(toucher)
            }
        }
        viewGroup.setOnTouchListener(toucher)
    }

    private fun showKeyboard() {
        binding?.let {
            it.viewKeyboard.showWithTransition()
            // Re-registered on every focus gain, replacing the listener set the previous time.
            it.viewKeyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
            it.viewKeyboard.setKeyboardListener(object : DigitKeyboardView.KeyboardListener {
                override fun onDigitClick(digit: Int) {
                    // After each key the whole field text is reported, not just the digit.
                    // Example: typing 5 after 180 sends "1805".
                    it.editCalories.insertText(formatInt(digit))
                    presenter?.showMessage(it.editCalories.text?.toString())
                }

                override fun onBackClick() {
                    it.editCalories.backspace()
                    presenter?.showMessage(it.editCalories.text?.toString())
                }

                // Separators are ignored, so the keypad only ever adds digits or removes
                // characters.
                override fun onSeparatorClick(separator: Char) {
                    // Do nothing
                }

                override fun onActionClick() {
                    clearKeyboardFocus()
                }
            })
        }
    }

    fun setupToolbar() {
        binding?.let {
            ToolbarBuilder.FACTORY.create(it.viewToolbar.toolbar)
                .setTitleRes(R.string.diet_goals_info_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationIcon(R.drawable.ic_arrow_back) { onBackPressed() }
        }
    }

    override fun setMacroEnabled(enabled: Boolean) {
        binding?.buttonComplete?.isEnabled = enabled
    }

    /**
     * Fills the calorie field and four nutrient rows from one target. The fiber row gets no
     * percentage, only its value, and reuses the carbs colour.
     */
    override fun hideDiet(diet: TargetRange.DietTarget) {
        binding?.let {
            // Comparing first skips setText when the field already shows the same value, so the
            // text and caret are not reset while the user is typing.
            if (it.editCalories.text?.toString() != diet.calories.formatIntPlain()) {
                it.editCalories.setText(diet.calories.formatIntPlain())
            }
            it.viewCarbs.setViews(
                R.color.diet_diary_carbs_circle, R.string.food_title_macronutrient_ratios_carbs,
                diet.carbsPercent, diet.carbsCalories
            )
            it.viewProtein.setViews(
                R.color.diet_diary_protein_circle, R.string.food_title_macronutrient_ratios_protein,
                diet.proteinPercent, diet.proteinCalories
            )
            it.viewFat.setViews(
                R.color.diet_diary_fat_circle, R.string.food_title_macronutrient_ratios_fat,
                diet.fatPercent, diet.fatCalories
            )
            it.viewFiber.setViews(R.color.diet_diary_carbs_circle, R.string.food_fiber, null, diet.fiber)
        }
    }

    override fun showDiet(diet: TargetRange.DietTarget) {
        // Only the slider is updated here; the three values go in the order the slider listener
        // reports them.
        binding?.sliderNutrition?.setPercentageValues(diet.carbsPercent, diet.proteinPercent, diet.fatPercent)
    }

    override fun showLoading() {
        listener?.run()
    }

    override fun onBackPressed(): Boolean {
        // A back press while the keypad is showing only closes it, and the next one reaches
        // listener. Returning true marks every back press as handled.
        if (binding?.viewKeyboard?.isVisible() == true){
            clearKeyboardFocus()
        } else {
            listener?.run()
        }
        return true
    }

    companion object {

        fun newInstance(): DietGoalSettingFragment {
            return DietGoalSettingFragment()
        }

    }
}
