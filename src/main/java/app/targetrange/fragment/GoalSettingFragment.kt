/*
 * Edits a single numeric goal whose kind is chosen by a fragment argument; the kind decides only
 * the reported screen name here. After start is called in onViewCreated, the presenter (a
 * GoalEditorView) supplies the title, validator, default hints and starting value. The fragment
 * sends the parsed entry back through setGoal and then hands control to the PageRouter. Input
 * comes from an on-screen keypad, and a text watcher keeps the hint, the save button and the
 * keypad action in step with whether the field is empty.
 */
package app.targetrange.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.binding.EditTargetRangeBinding
import app.common.WindowInsetsApplier
import app.nutrition.goals.GoalEditorPresenter
import app.nutrition.goals.GoalEditorView
import app.nutrition.goals.PageRouter
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import diary.convert.KeyboardHelper
import format.number.formatFloat
import format.number.parseFloat
import validation.InputValidator
import validation.WeightValidator

class GoalSettingFragment : BaseFragment(), GoalEditorPresenter {

    private var binding: EditTargetRangeBinding? = null

    /**
     * Goal kind code. Any code not listed in getScreenName, including the 0x07 default, reports
     * Weight_Goal.
     */
    private var goalType = 0x07

    var presenter: GoalEditorView? = null

    var listener: PageRouter? = null

    override fun getScreenName(): String {
        return when(goalType) {
            0x09 -> "Body_Fat_Goal"
            0x0b -> "Steps_Goal"
            0x0c -> "Exercise_Time_Goal"
            0x0d -> "Diet_Fiber_Goal"
            0x0e -> "Diet_Sodium_Goal"
            else -> "Weight_Goal"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate runs. A missing bundle and a missing key both give 0x07.
        goalType = arguments?.getInt("argument_item", 0x07) ?: 0x07
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the shared provider animation while the fragment is attached and falls back to the
        // default when context is null.
        return context?.let { context ->
            AnimationProvider.getInstance().createAnimation(context, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditTargetRangeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.viewToolbar.appbarLayout, bottomControls = it.viewKeyboard)
            setupToolbar(it)
            setupKeyboard(it)
        }
        presenter?.start()
    }

    private fun setupToolbar(binding: EditTargetRangeBinding) {
        ToolbarBuilder(binding.viewToolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun setupKeyboard(binding: EditTargetRangeBinding) {
        val editor = binding.editTextValue
        // Suppresses the system keyboard, so the keypad in this layout is what edits the value.
        editor.setShowSoftInputOnFocusAsFalse()
        binding.viewKeyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
        // The keypad's done action and the save button below act the same way: they parse the
        // field text with 0f passed as the fallback, call setGoal, then hand control to listener.
        binding.viewKeyboard.setKeyboardListener(KeyboardHelper.createKeyboardListener(editor) {
            presenter?.setGoal(binding.editTextValue.text.toString().parseFloat(0f))
            listener?.run()
        })
        // Example: deleting the last character shows the hint and disables both save and the
        // keypad action, and typing one digit reverses all three.
        editor.addTextChangedListener(KeyboardHelper.createTextWatcher { value ->
            binding.textGoalHint.visibility = if (value.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.buttonSave.isEnabled = value.isNullOrEmpty().not()
            binding.viewKeyboard.setActionEnable(value.isNullOrEmpty().not())
        })
        editor.requestFocus()
        binding.buttonSave.setOnClickListener {
            presenter?.setGoal(binding.editTextValue.text.toString().parseFloat(0f))
            listener?.run()
        }
    }

    private fun setUnitAndValue(value: Float, scale: Int, unitString: String) {
        binding?.let {
            it.textUnit.text = unitString
            // A zero or negative value counts as no goal yet. The field is emptied and saving is
            // disabled, which matches the text watcher's empty state.
            if (value > 0f) {
                it.editTextValue.insertText(value.formatFloat(scale))
                // Moves the caret to the end so further key presses append to the inserted value.
                it.editTextValue.setSelection(it.editTextValue.text.toString().length)
                it.textGoalHint.hideWithTransition()
                it.buttonSave.isEnabled = true
                it.viewKeyboard.setActionEnable(true)
            } else {
                it.editTextValue.setText("")
                it.textGoalHint.showWithTransition()
                it.buttonSave.isEnabled = false
                it.viewKeyboard.setActionEnable(false)
            }
        }
    }

    /**
     * Weight path: the unit goes to the stored validator, if there is one, and a change-unit link
     * is shown whose click calls presenter.hideSaving. The label is empty when the fragment is
     * detached.
     */
    override fun showGoal(value: Float, scale: Int, unit: Int) {
        validator?.setUnit(unit)
        binding?.textChangeUnit?.showWithTransition()
        binding?.textChangeUnit?.setOnClickListener {
            presenter?.hideSaving()
        }
        val unitString = context?.let { UnitLabels.getWeightUnitLabel(it, unit) }
        setUnitAndValue(value, scale, unitString ?: "")
    }

    /**
     * Other goals: the unit label comes from a string resource and no change-unit link is shown
     * here.
     */
    override fun showGoalWithUnit(value: Float, scale: Int, @StringRes unitRes: Int) {
        setUnitAndValue(value, scale, context?.getString(unitRes) ?: "")
    }

    /**
     * Set only by setValidator, and only when the validator is a WeightValidator.
     */
    private var validator: WeightValidator? = null

    override fun setValidator(validator: InputValidator) {
        (validator as? WeightValidator)?.also {
            this.validator = it
        }
        binding?.editTextValue?.setFilter(validator)
    }

    override fun setDefaultSodiumGoal(defaultSodiumGoal: Float) {
        // Sodium defaults are formatted with one decimal and salt with two. Each formatted value
        // appears in the hint message and as the field's placeholder.
        val sodium = defaultSodiumGoal.formatFloat(1)
        binding?.textGoalHint?.text = getString(R.string.msg_health_sodium_goal, sodium)
        binding?.editTextValue?.hint = sodium
    }

    override fun setDefaultSaltGoal(defaultSaltGoal: Float) {
        val salt = defaultSaltGoal.formatFloat(2)
        binding?.textGoalHint?.text = getString(R.string.msg_health_salt_equivalent_goal, salt)
        binding?.editTextValue?.hint = salt
    }

    override fun setDefaultFiberGoal(defaultFiberGoal: Float) {
        val fiber = defaultFiberGoal.formatFloat(1)
        // Unlike sodium and salt, the fiber message does not include the value; only the
        // placeholder shows it.
        binding?.textGoalHint?.setText(R.string.msg_health_fiber_goal)
        binding?.editTextValue?.hint = fiber
    }

    override fun setTitle(titleResId: Int) {
        binding?.viewToolbar?.toolbar?.let {
            // A new builder wraps the same toolbar, so the title can be set after setupToolbar has
            // run.
            ToolbarBuilder(it).setTitleRes(titleResId)
        }
    }

    override fun onBackPressed(): Boolean {
        // Always consumed, and leaving this way never calls setGoal, so any typed value is not
        // passed on.
        listener?.run()
        return true
    }

    companion object {

        fun newInstance(type: Int): GoalSettingFragment {
            val fragment = GoalSettingFragment()
            // Stored under the key that onCreate reads into goalType.
            fragment.arguments = bundleOf("argument_item" to type)
            return fragment
        }

    }
}
